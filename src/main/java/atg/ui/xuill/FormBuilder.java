/*
 * Attaches a Swing component to a named form when this property is assigned. The property value is
 * read as the form name. The first component naming a form creates the Form and stores it in the
 * builder's context. Later components with the same name look it up there and join the same Form,
 * so the context is the shared registry that groups them.
 */
package atg.ui.xuill;

import atg.xcl.ContextBuilder;
import atg.xcl.PropertyBuilder;
import atg.xcl.XclException;

import javax.swing.JComponent;

import org.w3c.dom.Element;

public class FormBuilder implements PropertyBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/FormBuilder.java#3 $$Change: 1174377 $";
  
  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------

  public void assignProperty(ContextBuilder pBuilder,
                             Object pObject,
                             String pName,
                             Object pValue,
                             Element pElement)
    throws XclException
  {
    // Objects that are not JComponents are skipped, so assigning this property to them has no
    // effect.
    if (pObject instanceof JComponent) {
      JComponent c = (JComponent) pObject;
      String formName = (String) pValue;
      Form form = (Form) pBuilder.getContext().getElement(formName);
      // A null lookup means no component has named this form yet; it is registered before the add,
      // so the next component with this name finds it.
      if (form == null) {
        form = new Form();
        pBuilder.getContext().putElement(formName, form);
      }
      form.addComponent(c);
    }
  }

}
