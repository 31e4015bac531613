package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;

/**
 * Common contract for form widgets that show one property value, bound by name and descriptor,
 * with null and read-only flags.
 */
public interface FormComponent {
    String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/FormComponent.java#3 $$Change: 1174377 $";
    

  /**
   * Set the current value of the component.
   * @param pValue of the component
   */
  void setValue(Object pValue);


  /**
   * Retrieve the current value of the component.
   * @return the value of the component
   */
  Object getValue();


  /**
   * Retrieve the property name that is associated with this form component.
   * @return String representing the property name.
   */
  String getPropertyName();


  /**
   * Set the name of the property this form component should display.
   * @param pValue the property name
   */
  void setPropertyName(String pValue);


  /**
   * Set the DynamicPropertyDescriptor associated with this form component.
   * @param pDescriptor DynamicPropertyDescriptor
   */
  void setDynamicPropertyDescriptor(DynamicPropertyDescriptor pDescriptor);

    
  /**
   * Set whether the current component value is allowed to be null.
   * @param pAllowNull Specifies the null acceptability state of this component
   */
  void setAllowNull(boolean pAllowNull);


  /**
   * Determine whether the current component value is allowed to be null.
   * @return the components current null acceptability flag
   */
  boolean getAllowNull();


  /**
   * Whether the user may edit the value; some implementations report a fixed answer.
   */
  boolean isReadOnly();
  
  void setReadOnly( boolean pReadOnly );
}
