/*
 * Installs a FlowLayout on a container, taking alignment from the 'align' attribute and spacing
 * from 'gap'. It then adds children in document order without constraints, so the order of
 * addToContainer calls is the flow order.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import org.w3c.dom.Element;

/**
 * This builder creates a FlowLayout on it parent container.
 *
 * @see     java.awt.FlowLayout
 */
public class FlowLayoutBuilder
  implements ContainerBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/FlowLayoutBuilder.java#3 $$Change: 1174377 $";
 
  public FlowLayoutBuilder()
  {
  }

  public void configureContainer(ContextBuilder pBuilder,
                                 Object        pParent,
                                 Element       pContainerElement)
    throws XclException
  {
    // Center is the default when 'align' is absent or empty; 'left', 'center' and 'right' are the
    // only accepted values, and anything else, e.g. 'LEFT' because matching is case-sensitive,
    // throws XclException.
    int align = FlowLayout.CENTER;
    String alignmentValue = pContainerElement.getAttribute("align");
    if (alignmentValue.length() > 0) {
      if (alignmentValue.equals("left"))
        align = FlowLayout.LEFT;
      else if (alignmentValue.equals("center"))
        align = FlowLayout.CENTER;
      else if (alignmentValue.equals("right"))
        align = FlowLayout.RIGHT;
      else
        throw new XclException("Invalid alignment value for FlowLayout: "+alignmentValue);
    }

    // A null gap keeps FlowLayout's default spacing of 5 pixels; otherwise gap.width sets the
    // horizontal spacing and gap.height the vertical spacing.
    Dimension gap = XuillUtils.parseDimension(pContainerElement.getAttribute("gap"));
    if (gap != null) {
      ((Container)pParent).
        setLayout(new FlowLayout(align, gap.width, gap.height));
    } else {
      ((Container)pParent).
        setLayout(new FlowLayout(align));
    }
  }

  public void addToContainer(ContextBuilder pBuilder,
                             Object        pParent,
                             Object        pChild,
                             Element       pComponentElement)
    throws XclException
  {
    ((Container)pParent).add((Component)pChild);
  }
}
