package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.beans.PropertyEditor;

import javax.swing.JComboBox;

/**
 * Combo box whose items are the null string (when nulls are allowed) followed by the property
 * editor's tags, or six placeholder items at design time or without an editor.
 */
public class FormComboBox extends JComboBox implements FormComponent {
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/FormComboBox.java#3 $$Change: 1174377 $";
    

  /**
   * Default null value string
   **/

  public static final String DEFAULT_NULL_VALUE = "<null>";


  /** 
   * Null value string. Defaults to "<null>".
   **/

  private String mNullValue = DEFAULT_NULL_VALUE;


  /** This value is used as the FormComboBox's property name **/

  private String mPropertyName;


  /** The property editor to use for this component **/

  private transient PropertyEditor mPropertyEditor;
  
  /** The DynamicPropertyDescriptor corresponding to this component**/
  private transient DynamicPropertyDescriptor mDynamicPropertyDescriptor;

  /** The type of data this component represents **/

  private transient Class mType;


  /** Determines whether this component should allow the null value **/

  private boolean mAllowNull;

  private boolean mReadOnly = false;


  /**
   * Default constructor
   **/

  public FormComboBox() {
    init();
  }


  /**
   * Indicate that a null value should be treated as nullValue
   * @param pNullValue null value to use
   **/

  public void setNullValue(String pNullValue) {
    // A null argument falls back to the default rather than clearing the null item; init rebuilds
    // the list so the new string appears.
    mNullValue = (pNullValue == null)?DEFAULT_NULL_VALUE:pNullValue;
    init();
  }


  /**
   * Retrieve the null value to use
   * @return the null value string to use
   **/

  public String getNullValue() {
    return mNullValue;
  }


  public PropertyEditor getPropertyEditor() {
    return (mPropertyEditor);
  }


  /**
   * Initialization is separated from construction so that components added to
   * a form can be initialized after the form is shown.
   * This method can safely be called multiple times.
   **/

  protected void init() {
    // Every call rebuilds the whole list, so repeated calls never duplicate items.
    removeAllItems();

    if(getAllowNull()) {
      String nullValue = getNullValue();
      addItem((nullValue==null)?DEFAULT_NULL_VALUE:nullValue);
    }

    // Tags come from the editor only at run time with an editor set; otherwise placeholder items
    // stand in so the box shows something in a builder.
    if(! Beans.isDesignTime() && mPropertyEditor != null) {
      /* We only populate the editor in run-time mode. We also look to the 
         propertyEditor as a source of available tags. */
    
      if(mPropertyEditor != null) {

        String[] tags = mPropertyEditor.getTags();
        if(tags != null) {
          for(int i = 0 ; i < tags.length ; i++) {
            addItem(tags[i]);
          }
        }
      }
    }
    else {
      int ii;

      for(ii=0;ii<6;++ii) {
        addItem("Option " + ii);
      }
    }
  }


  /**
   * A string representation of the value is selected
   **/

  public void setValue(Object pValue) {
    if(pValue == null) {
      if(getAllowNull()) {
        // Selects the item equal to the null string, which init put first when nulls are allowed.
        setSelectedItem(mNullValue);
      }
      else {
        // Without a null item, a null value selects the first tag instead.
        setSelectedIndex(0);
      }
    }
    else {
      // Needs a descriptor set beforehand; a value that converts to null is selected as the raw
      // object.
      String val = PropertyUtils.convertToString(pValue, mPropertyEditor, mDynamicPropertyDescriptor.getPropertyType());
      if(val != null)
        setSelectedItem(val);
      else
        setSelectedItem(pValue);
    }
  }


  /**
   * Returns the value converted from the selected item or null
   **/

  public Object getValue() {
    // Items are always strings here, so the cast holds for anything init added.
    String valStr = (String)getSelectedItem();
    
    // Only the null item maps back to null; every other item goes through the editor.
    if(getAllowNull() && (valStr != null && valStr.equals(mNullValue))) {
      return null;
    }

    return PropertyUtils.convertFromString(valStr, mPropertyEditor, mDynamicPropertyDescriptor.getPropertyType());
  }
  
  public String getPropertyName() {
    return (mPropertyName);
  }


  public void setPropertyName(String pName) {
    mPropertyName = pName;

    // Each call adds another listener, so calling this twice fires two change events per
    // selection.
    addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent pE) {
        firePropertyChange("", null, null);
      }
    });
  }


  public void setDynamicPropertyDescriptor(DynamicPropertyDescriptor pDescriptor) {
    mDynamicPropertyDescriptor = pDescriptor;
    // Resets the editor and rebuilds the items from its tags; the descriptor must not be null.
    mPropertyEditor = pDescriptor.getUIPropertyEditor();        
    init();
  }


  public void setAllowNull(boolean pAllowNull) {
    mAllowNull = pAllowNull;
    init();
  }


  public boolean getAllowNull() {
    return (mAllowNull);
  }


  public void firePropertyChange(String pName, Object pOldValue, Object pNewValue)
  {
    super.firePropertyChange(pName, pOldValue, pNewValue);
  }


  /**
   * Set whether this component should be read-only.
   * @param pReadOnly Specifies the read-only state of this component
   **/

  public void setReadOnly(boolean pReadOnly) {
    mReadOnly = pReadOnly;
  }


  /**
   * Determine whether this component is read-only.
   * @return the components current read-only flag
   **/

  public boolean isReadOnly() {
    return (mReadOnly);
  }
}
