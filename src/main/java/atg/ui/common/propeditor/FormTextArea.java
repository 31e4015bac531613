package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.DevTextArea;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditor;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Bordered multi-line text area; with a descriptor its text is converted through the property
 * editor.
 */
public class FormTextArea extends DevTextArea implements FormComponent {
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/FormTextArea.java#3 $$Change: 1174377 $";
    

  /**
   * This value is used as the component's property name
   **/

  private String mPropertyName;


  private DynamicPropertyDescriptor mDescriptor;
  private PropertyEditor mPropertyEditor;


  /**
   * Determines whether this component should allow the null value
   **/

  private boolean mAllowNull = false;


  /**
   * Determines whether this component should convert the empty value
   * to a null value
   **/

  private boolean mEmptyIsNull = false;


  /**
   * Define the {@link java.awt.Component}'s TextArea read-only state.
   **/

  private boolean mReadOnly = false;


  /**
   * Default constructor
   */

  public FormTextArea() {
    Border bevel = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    Border line  = BorderFactory.createLineBorder(Color.black);

    setBorder(BorderFactory.createCompoundBorder(bevel, line));
  }


  /**
   * Specify whether this TextArea should be involved in
   * the traversal cycle.
   * @see java.awt.Component
   * @return false
   **/

  public boolean isManagingFocus() {
    // Returning false lets Tab move focus out of the area instead of inserting a tab.
    return( false );
  }


  /**
   * A string value passed in is stored as-is; other values are converted
   * to text through the descriptor's property editor
   **/

  public void setValue(Object pValue) {
    if (mDescriptor != null && pValue != null && !(pValue instanceof String)) {
      setText(PropertyUtils.convertToString(pValue, mDescriptor.getUIPropertyEditor(),
                                            mDescriptor.getPropertyType()));
      return;
    }
    // Without a descriptor the value must be a String; other types fail the cast.
    setText((String)pValue);
  }


  /**
   * Returns the value converted from the text, the text itself, or null
   **/

  public Object getValue() {
    if (mDescriptor != null)
    {
      // The descriptor's UI editor is used here, not the locale editor stored by
      // setDynamicPropertyDescriptor, and empty-is-null is not applied.
      return PropertyUtils.convertFromString(getText(), 
                                             mDescriptor.getUIPropertyEditor(), 
                                             mDescriptor.getPropertyType());
    }


    String value = getText();

    // Blank or all-whitespace text counts as empty only when no descriptor is set.
    if(getEmptyIsNull() && (value == null || value.trim().length() == 0))
      return( null );

    return( value );
  }


  public String getPropertyName() {
    return( mPropertyName );
  }


  public void setPropertyName(String pName) {
    mPropertyName = pName;

    // Fires on every key press, before the text changes; repeated calls add more listeners.
    addKeyListener(new KeyAdapter() {
	public void keyPressed(KeyEvent pE) {
	  firePropertyChange("", null, null);
	}
      } );
  }


  public void setDynamicPropertyDescriptor(DynamicPropertyDescriptor pDescriptor) {
    mDescriptor     = pDescriptor;
    // The descriptor must not be null.
    mPropertyEditor = mDescriptor.createLocalePropertyEditor();        
  }


  /**
   * Set whether {@link java.lang.String} with an empty value
   * should be converted into null value.
   * @param pEmptyIsNull Specifies the empty to null conversion state of this component
   **/

  public void setEmptyIsNull(boolean pEmptyIsNull) {
    mEmptyIsNull = pEmptyIsNull;
  }


  /**
   * Determines whether this component converts {@link java.lang.String}
   * with an empty value into null values.
   * @return the components current empty to null conversion flag
   **/

  public boolean getEmptyIsNull() {
    return (mEmptyIsNull);
  }
    

  /**
   * Set whether this component should be allow a null value
   * @param pAllowNull Specifies the null acceptability state of this component
   **/

  public void setAllowNull(boolean pAllowNull) {
    mAllowNull = pAllowNull;
  }


  /**
   * Determine whether this component allows a null value.
   * @return the components current null acceptability flag
   **/

  public boolean getAllowNull() {
    return (mAllowNull);
  }


  /**
   * Call upon parent to fire a PropertyChange event.
   * @param pName the name of the property
   * @param pOldValue the old value of the property
   * @param pNewValue the new value of the property
   **/

  public void firePropertyChange(String pName, Object pOldValue, Object pNewValue)
  {
    super.firePropertyChange(pName, pOldValue, pNewValue);
  }


  /**
   * Set whether this component should be read-only.
   * @param pReadOnly Specifies the read-only state of this component.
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
