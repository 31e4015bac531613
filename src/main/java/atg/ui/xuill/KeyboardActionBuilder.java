/*
 * Registers a keyboard binding when this property is assigned. The value carries the action,
 * command, keystroke and condition, and all four are passed unchanged to
 * JComponent.registerKeyboardAction.
 */
package atg.ui.xuill;

import atg.xcl.ContextBuilder;
import atg.xcl.PropertyBuilder;
import atg.xcl.XclException;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.w3c.dom.Element;

public class KeyboardActionBuilder implements PropertyBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/KeyboardActionBuilder.java#3 $$Change: 1174377 $";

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
    // The value must already be an XuillKeyboardAction, or this cast throws ClassCastException.
    XuillKeyboardAction ka = (XuillKeyboardAction) pValue;
    JComponent c;
    // A JFrame is not a JComponent, so the binding goes on its content pane. The cast holds for
    // the standard JPanel content pane and throws ClassCastException if the pane is not a
    // JComponent.
    if (pObject instanceof JFrame) {
      c = (JComponent) ((JFrame) pObject).getContentPane();
    } else {
      c = (JComponent) pObject;
    }
   
    c.registerKeyboardAction(ka.getAction(), ka.getCommand(), ka.getKeyStroke(), ka.getCondition());
  }

}
