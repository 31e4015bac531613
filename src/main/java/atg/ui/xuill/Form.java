package atg.ui.xuill;

import atg.ui.common.propeditor.FormComponent;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * This container holds components with specific property bindings.  A FormProcessor
 * should be used with a Form to provide binding to certain foundation objects.
 *
 * @see atg.ui.xuill.FormProcessor
 */
public class Form
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/Form.java#3 $$Change: 1174377 $";

  public static final String
    PROPERTY_NAME_KEY = "atg.ui.xuill.FormPropertyName";

  public static final String
    PROPERTY_VALUE_KEY = "atg.ui.xuill.FormPropertyValue";

  /**
   * Components are kept in the order added, and duplicates are not filtered.
   */
  Vector mComponents = new Vector();

  public Form()
  {
  }

  /**
   * Add a component to the form.  If a JComponent that implements FormComponent is
   * given, it's Property name and value will be used in a FormProcessor.  If a standard
   * JComponent is specified, it's client property key atg.ui.xuill.FormPropertyName
   * will be used to get the property name.  This component's value is expected to be
   * a string representation of the property.  Once a string is parsed into an object
   * the property value is expected to be of type java.lang.Object.
   *
   * @param pComponent the component to add to the form
   * @see atg.ui.common.propeditor.FormComponent
   * @see atg.ui.xuill.FormProcessor
   */
  public void addComponent(JComponent pComponent)
  {
    mComponents.addElement(pComponent);
  }

  /**
   * Get an enumeration of the components associated with this form.
   */
  public Enumeration listComponents()
  {
    // The Vector's live enumeration is returned, so adding components while it is read affects
    // what it yields.
    return mComponents.elements();
  }

  /**
   * This returns the name of the property associated with the component.  If a FormComponent
   * is passed, it's getPropertyName will be used.  Otherwise, the client property
   * atg.ui.xuill.FormPropertyName will be used.  This property value should be a
   * string naming a property.
   */
  public static String getPropertyName(JComponent pComponent)
  {
    if (pComponent instanceof FormComponent) {
      return ((FormComponent) pComponent).getPropertyName();
    } else {
      // The client property must hold a String, or the cast throws; null means no property is
      // bound.
      return (String) pComponent.getClientProperty(PROPERTY_NAME_KEY);
    }
  }

  /**
   * This returns the current value of the specified component as a string.  If a FormComponent
   * is passed, it's getValue method will be used.  Otherwise, the client property
   * atg.ui.xuill.FormPropertyValue will be used.  This should return the property value as a
   * string.  This will then be parsed using its associated PropertyEditor.
   * @see atg.ui.xuill.FormProcessor
   */
  public static String getPropertyValue(JComponent pComponent)
  {
    if (pComponent instanceof FormComponent) {
      // A FormComponent's value must be a String, or this cast throws ClassCastException.
      return (String) ((FormComponent) pComponent).getValue();
    } else {
      return (String) pComponent.getClientProperty(PROPERTY_VALUE_KEY);
    }
  }
}
