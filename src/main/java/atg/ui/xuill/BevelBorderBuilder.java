/*
 * Supplies bevel borders: the builder returns itself as the Function, and the inherited apply
 * calls createBorder, which picks the bevel from the 'type' attribute.
 */
package atg.ui.xuill;

import atg.xcl.ContextBuilder;
import atg.xcl.Function;
import atg.xcl.FunctionBuilder;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import org.w3c.dom.Element;

/**
 * This function adds a bevel border to the function's component argument.
 */
public class BevelBorderBuilder extends BorderFunction
  implements FunctionBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/BevelBorderBuilder.java#3 $$Change: 1174377 $";

  /**
   * One lowered-bevel instance shared by every element that has no 'type'.
   */
  final static Border DEFAULT_BORDER = BorderFactory.createLoweredBevelBorder();
  public
  BevelBorderBuilder()
  {
  }

  public Function
  buildFunction(ContextBuilder pBuilder,
                Element        pElement)
  {
    return this;
  }

  public Border createBorder(Element pElement) {
    String typeAttr = pElement.getAttribute("type");
    // Only 'raised' gives a raised bevel; any other non-empty value falls back to lowered.
    if (typeAttr.length() == 0)
      return DEFAULT_BORDER;
    else if (typeAttr.equals("raised"))
      return BorderFactory.createRaisedBevelBorder();
    else
      return BorderFactory.createLoweredBevelBorder();
  }
}
