/*
 * Shows a property value as label text in a form, optionally through a MessageFormat pattern, and
 * reports that displayed text back as its value. The descriptor, property editor, name and null
 * flag are only stored, and the label always reports itself as read-only.
 */
package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.DevLabel;

import java.beans.PropertyEditor;
import java.text.MessageFormat;

public class FormLabel extends DevLabel implements FormComponent
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/FormLabel.java#3 $$Change: 1174377 $";

  String mPropertyName;

  PropertyEditor mPropertyEditor;

  DynamicPropertyDescriptor mDynamicPropertyDescriptor;

  boolean mAllowNull = true;

  String  mFormatString;
  

  public void setValue(Object pValue)
  {
    String text;
    
    if (pValue == null)
    {
      // Null is shown as a single space, so getValue then returns " " rather than null.
      text = new String(" ");
    }
    else if (mFormatString != null && mFormatString.length() > 0)
    {
      // The value must be a String and fills the pattern's {0} slot, e.g. pattern "Size: {0}" with
      // "12" shows "Size: 12".
      text = MessageFormat.format(mFormatString, (String)pValue);
    }
    else
    {
      text = (String)pValue;
    }

    setText(text);
  }

  public Object getValue()
  {
    return getText();
  }

  public String getPropertyName() 
  {
    return mPropertyName;
  }

  public void setPropertyName(String pName)
  {
    mPropertyName   = pName;
  }

  public void setDynamicPropertyDescriptor(DynamicPropertyDescriptor pDescriptor)
  {
    mDynamicPropertyDescriptor   = pDescriptor;
    if (pDescriptor != null)
    {
      mPropertyEditor = mDynamicPropertyDescriptor.getUIPropertyEditor();        
    }
  }

  public void setAllowNull(boolean pAllowNull)
  {
    mAllowNull = pAllowNull;
  }

  public boolean getAllowNull()
  {
    return mAllowNull;
  }

  public boolean isReadOnly()
  {
    // Fixed true whatever setReadOnly was given, since that setter discards its argument.
    return true;
  }

  public void setReadOnly(boolean pReadOnly)
  {
  }
  

  public void setFormatString(String pFormatString)
  {
    mFormatString = pFormatString;
  }
}
