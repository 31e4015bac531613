/*
 * Base for border functions: apply gets a border from the subclass's createBorder and adds it to
 * the JComponent in the first argument, which it then returns.
 */
package atg.ui.xuill;

import atg.xcl.ContextBuilder;
import atg.xcl.Function;
import atg.xcl.XclValue;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

import org.w3c.dom.Element;

public abstract class BorderFunction
  implements Function
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/BorderFunction.java#3 $$Change: 1174377 $";

  /**
   * Apply the function to a constant or variable and arguments not
   * used for building the constant or instantiating the variable.
   */
  public Object apply(ContextBuilder pBuilder,
                      XclValue[] pArguments,
                      Element pElement)
  {
    Border border = createBorder(pElement);
    
    // The first argument must hold a JComponent.
    JComponent component = (JComponent) pArguments[0].value;
    if (component.getBorder() == null) {
      component.setBorder(border);
    } else {
      // An existing border is kept inside the new one, so repeated calls nest with the newest
      // border outermost.
      component.setBorder(BorderFactory.createCompoundBorder(
        border,
        component.getBorder()));
    }
    return component;
  }

  abstract public Border createBorder(Element pElement);
}
