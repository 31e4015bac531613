/*
 * Edits a property value as text in a form. With a DynamicPropertyDescriptor set, setValue and
 * getValue convert through PropertyUtils using the descriptor's UI property editor and property
 * type; without one, values pass through as plain strings. Setting the property name adds a key
 * listener that fires an unnamed property change on each key press.
 */
package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.DevTextField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditor;

public class FormTextField extends DevTextField implements FormComponent
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/FormTextField.java#3 $$Change: 1174377 $";

  String mPropertyName;

  PropertyEditor mPropertyEditor;

  DynamicPropertyDescriptor mDynamicPropertyDescriptor;

  boolean mAllowNull = true;

  boolean mReadOnly = false;


  public void setValue(Object pValue)
  {
    String val = null;

    // Without a descriptor the value's own string form is shown.
    if(mDynamicPropertyDescriptor != null)
      val = PropertyUtils.convertToString(pValue, mDynamicPropertyDescriptor.getUIPropertyEditor(), mDynamicPropertyDescriptor.getPropertyType());
    else if(pValue != null)
      val = pValue.toString();

    setText(val);
  }

  public Object getValue()
  {
    // Without a descriptor the raw text is returned, so an empty field yields an empty string
    // rather than null; mAllowNull is not consulted here.
    if(mDynamicPropertyDescriptor != null)
      return PropertyUtils.convertFromString(getText(), mDynamicPropertyDescriptor.getUIPropertyEditor(), mDynamicPropertyDescriptor.getPropertyType());

    return getText();
  }

  public String getPropertyName() 
  {
    return mPropertyName;
  }

  public void setPropertyName(String pName)
  {
    mPropertyName = pName;

    // Each call adds one more listener, so setting the name twice fires two events per key press.
    addKeyListener(new KeyAdapter() {
	public void keyPressed(KeyEvent pE) {
	  // Old and new values are both null, which still fires, so listeners must call getValue to
	  // learn the new value.
	  firePropertyChange("", null, null);
	}
      } );
  }

  public void setDynamicPropertyDescriptor(DynamicPropertyDescriptor pDescriptor)
  {
    mDynamicPropertyDescriptor   = pDescriptor;
    // A null descriptor turns off conversion in setValue and getValue but leaves the previously
    // stored editor in place.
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


  public void firePropertyChange(String pName, Object pOldValue, Object pNewValue)
  {
    super.firePropertyChange(pName, pOldValue, pNewValue);
  }


  /**
   * Set whether this component should be read-only.
   * @param pReadOnly Specifies the read-only state of this component
   **/

  public void setReadOnly(boolean pReadOnly)
  {
    mReadOnly = pReadOnly;
  }


  /**
   * Determine whether this component is read-only.
   * @return the components current read-only flag
   **/

  public boolean isReadOnly()
  {
    return (mReadOnly);
  }
}
