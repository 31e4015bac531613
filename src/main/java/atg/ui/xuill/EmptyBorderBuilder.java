/*
 * Supplies empty borders for the inherited BorderFunction.apply: the builder returns itself as the
 * Function, and createBorder turns the element's 'insets' attribute into an empty border, reusing
 * one instance per distinct attribute string.
 */
package atg.ui.xuill;

import atg.xcl.ContextBuilder;
import atg.xcl.Function;
import atg.xcl.FunctionBuilder;

import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import org.w3c.dom.Element;

/**
 * This function adds an empty border to the function's component argument.
 */
public class EmptyBorderBuilder extends BorderFunction
  implements FunctionBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/EmptyBorderBuilder.java#3 $$Change: 1174377 $";

  /**
   * Keyed by the exact insets text, so two spellings of the same insets create two separate
   * entries.
   */
  static Hashtable sBorderCache = new Hashtable(16);
  final static Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(5,5,5,5);
  
  public EmptyBorderBuilder()
  {
  }

  public Function
  buildFunction(ContextBuilder pBuilder,
                Element        pElement)
  {
    return this;
  }

  public Border createBorder(Element pElement) {
    String insetsAttr = pElement.getAttribute("insets"); 
    if (insetsAttr.length() == 0)
      return DEFAULT_BORDER;

    Border border = (Border) sBorderCache.get(insetsAttr);
    if (border == null) {
      Insets insets = XuillUtils.parseInsets(insetsAttr);
      // Insets are passed as top, left, bottom, right, the order createEmptyBorder expects.
      border = BorderFactory.createEmptyBorder(
        insets.top, insets.left, insets.bottom, insets.right);
      sBorderCache.put(insetsAttr, border);
    }
    return border;
  }
}
