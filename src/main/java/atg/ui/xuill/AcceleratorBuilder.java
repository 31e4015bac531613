package atg.ui.xuill;

import atg.ui.common.UIUtilities;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;

import org.w3c.dom.Element;

/**
 * This Builder takes a string description of a keyboard accelerator and
 * returns the internal KeyStroke object that the AWT will use.  For example,
 * &lt;component&gt;.add(&lt;accelerator value="ctrl o"/&gt;, "open");
 * would register ctrl-o as an accelerator to the component for the "open"
 * command.  The specified accelerator string must follow the rules set forth
 * in atg.ui.common.UIUtilities.getKeyStroke(String accelName).
 */
public class AcceleratorBuilder
  implements ObjectBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/AcceleratorBuilder.java#3 $$Change: 1174377 $";

  public AcceleratorBuilder()
  {
  }

  /**
   * Build an object.
   * @param pBuilder The current context builder.
   * @param pElement The XML Element (with possible children)
   *                 to convert into a (e.g.) JList instance.
   * @return The constructed object.
   */
  public Object buildObject(ContextBuilder pBuilder,
                            Element pElement)
  {
    // A missing attribute passes an empty string, and the result then depends on
    // UIUtilities.getKeyStroke.
    String accel = pElement.getAttribute("value");
    return UIUtilities.getKeyStroke(accel);
  }
}
