/*
 * Installs a HorizontalBarLayout on a container, taking its alignment and gap from the container
 * element. Children are then added with no constraints, in the order addToContainer is called.
 */
package atg.ui.xuill;

import atg.ui.common.HorizontalBarLayout;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.Component;
import java.awt.Container;

import org.w3c.dom.Element;

public class HorizontalBarLayoutBuilder implements ContainerBuilder{

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/HorizontalBarLayoutBuilder.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------

  public void configureContainer(ContextBuilder pBuilder,
                                 Object pParent,
                                 Element pContainerElement)
    throws XclException
  {
    // alignment codes: 2 = left, 0 = center, 4 = right
    int align = 2;
    // An absent align attribute keeps left. Only the exact words left, center and right are
    // accepted, and any other value stops the build with an XclException naming that value. The
    // numbers match SwingConstants LEFT, CENTER and RIGHT.
    String alignmentValue = pContainerElement.getAttribute("align");
    if (alignmentValue.length() > 0) {
      if (alignmentValue.equals("left")) {
        align = 2;
      } else
      if (alignmentValue.equals("center")) {
        align = 0;
      } else
      if (alignmentValue.equals("right")) {
        align = 4;
      } else {
        throw new XclException("Invalid alignment value for HorizontalBarLayout: " + alignmentValue);
      }
    }

    // gap is 0 when absent and must otherwise be a plain integer; text such as "4px" makes
    // Integer.parseInt throw NumberFormatException, not an XclException.
    int gap = 0;
    String gapValue = pContainerElement.getAttribute("gap");
    if (gapValue.length() > 0) {
      gap = Integer.parseInt(gapValue);
    }

    ((Container) pParent).setLayout(new HorizontalBarLayout(align, gap));
  }

  /**
   * The parent must be a Container and the child a Component.
   */
  public void addToContainer(ContextBuilder pBuilder,
                             Object pParent,
                             Object pChild,
                             Element pComponentElement)
    throws XclException
  {
    ((Container) pParent).add((Component) pChild);
  }

}
