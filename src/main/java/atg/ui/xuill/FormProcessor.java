package atg.ui.xuill;

import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.ui.common.propeditor.FormComponent;

import java.beans.PropertyEditor;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Moves values between a Form's components and a property source through property editors.
 * Subclasses supply editors, descriptors and the get/set access.
 */
public abstract class FormProcessor {


  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/FormProcessor.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------
  // VARIABLES
  //----------------------------------------------------------------------------

  /** Form to process. */
  protected Form mForm;

  //----------------------------------------------------------------------------
  // CONSTRUCTORS
  //----------------------------------------------------------------------------

  /**
   * Creates a new form processor.
   */

  public FormProcessor() {
  }


  /**
   * Creates a new form processor for the given <tt>Form</tt>.
   */

  public FormProcessor(Form pForm) {
    setForm(pForm);
  }


  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------

  /**
   * Sets the <tt>Form</tt> to process.
   */

  public void setForm(Form pForm) {
    mForm = pForm;
  }


  /**
   * Gets the <tt>Form</tt> being processed.
   */

  public Form getForm() {
    return(mForm);
  }


  /**
   * Gets a property editor for the given property.
   */

  protected abstract PropertyEditor getPropertyEditor(String pName)
    throws PropertyNotFoundException;


  /**
   * Gets the dynamic property descriptor for the given property.
   */

  protected abstract DynamicPropertyDescriptor getDynamicPropertyDescriptor(String pName)
    throws PropertyNotFoundException;


  /**
   * Gets the value of the given property.
   */

  protected abstract Object getPropertyValue(String pName)
    throws PropertyNotFoundException;


  /**
   * Sets the value of the given property.
   */

  protected abstract void setPropertyValue(String pName, Object pValue)
    throws PropertyNotFoundException;


  /**
   * Sets the value in the given component.
   */

  protected void resetComponent(JComponent pComponent)
    throws PropertyNotFoundException
  {
    // Components without a property name are skipped.
    String name = Form.getPropertyName(pComponent);
    if (name != null) {
      PropertyEditor pe = getPropertyEditor(name);
      Object value = getPropertyValue(name);
      // The editor is loaded with the current value first, so getAsText below renders that value.
      pe.setValue(value);
            
      if (pComponent instanceof FormComponent) {
        FormComponent fc = (FormComponent) pComponent;
        fc.setDynamicPropertyDescriptor(getDynamicPropertyDescriptor(name));
        fc.setValue(pe.getAsText());
      } else if (pComponent instanceof JTextComponent) {
        ((JTextComponent) pComponent).setText(pe.getAsText());
      } else if (pComponent instanceof AbstractButton) {
        // With no button value the property is read as a Boolean; a non-Boolean value throws
        // ClassCastException. With a button value, the button is selected when the text matches
        // and otherwise left unchanged, so radio-style groups pick one member.
        AbstractButton button = (AbstractButton) pComponent;

        // look at the property value and button's configuration

        String buttonValue = Form.getPropertyValue(button);
        if (buttonValue == null) {
          button.setSelected(((Boolean) value).booleanValue());
        } else if (pe.getAsText().equals(buttonValue)) {
          button.setSelected(true);
        }
      }
    }
  }


  /**
   * Gets the value in the given component.
   */

  public void updateComponent(JComponent pComponent)
    throws PropertyNotFoundException
  {
    // Reverse of resetComponent: each component's text is parsed by the editor and written back to
    // the property.
    String name = Form.getPropertyName(pComponent);
    if (name != null) {
      PropertyEditor pe = getPropertyEditor(name);

      if (pComponent instanceof FormComponent) {
        pe.setAsText((String) ((FormComponent) pComponent).getValue());
        setPropertyValue(name, pe.getValue());
      } else if (pComponent instanceof JTextComponent) {
        pe.setAsText(((JTextComponent) pComponent).getText());
        setPropertyValue(name, pe.getValue());
      } else if (pComponent instanceof AbstractButton) {
        AbstractButton button = (AbstractButton) pComponent;

        // look at the button configuration and selection

        String buttonValue = Form.getPropertyValue(button);
        // Boolean buttons always write their state; value buttons write only when selected, so
        // unselected members of a group never overwrite the choice.
        if (buttonValue == null) {
          setPropertyValue(name, ((button.isSelected()) ? Boolean.TRUE : Boolean.FALSE));
        } else if (button.isSelected()) {
          pe.setAsText(buttonValue);
          setPropertyValue(name, pe.getValue());
        }
      }
    }
  }


  /**
   * Resets all controls.
   */

  public void reset()
    throws PropertyNotFoundException
  {
    // A null form makes this a no-op. The first PropertyNotFoundException stops the loop, leaving
    // later components unreset.
    if (mForm != null) {
      Enumeration e = mForm.listComponents();
      while (e.hasMoreElements()) {
        JComponent c = (JComponent) e.nextElement();
        resetComponent(c);
      }
    }
  }


  /**
   * Updates all components.
   */

  public void update()
    throws PropertyNotFoundException
  {
    // A null form makes this a no-op. An exception part way leaves earlier properties already
    // written.
    if (mForm != null) {
      Enumeration e = mForm.listComponents();
      while (e.hasMoreElements()) {
        JComponent c = (JComponent) e.nextElement();
        updateComponent(c);
      }
    }
  }

}
