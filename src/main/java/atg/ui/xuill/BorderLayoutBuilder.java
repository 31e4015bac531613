/*
 * Sets a BorderLayout on a container and places each child in the region named by its element's
 * 'anchor' attribute. configureContainer must run before addToContainer, since the string
 * constraints only take effect under the BorderLayout it installs.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import org.w3c.dom.Element;

/**
 * This builder creates a BorderLayout on its parent container.  Children
 * can be anchored in the 'center', 'north', 'south', 'east' or 'west'
 * using the 'anchor' attribute.  'center' is the default anchor.
 *
 * @see java.awt.BorderLayout
 */
public class BorderLayoutBuilder implements ContainerBuilder
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/BorderLayoutBuilder.java#3 $$Change: 1174377 $";

  public BorderLayoutBuilder()
  {
  }

  public void configureContainer(ContextBuilder pBuilder,
                                 Object        pParent,
                                 Element       pContainerElement)
    throws XclException
  {
    // A 'gap' attribute, parsed by XuillUtils.parseDimension, gives the horizontal spacing as its
    // width and the vertical spacing as its height; when parsing yields null, BorderLayout's
    // default of no gap applies.
    Dimension gap = XuillUtils.parseDimension(pContainerElement.getAttribute("gap"));
    if (gap != null) {
      ((Container)pParent).
        setLayout(new BorderLayout(gap.width, gap.height));
    } else {
      ((Container)pParent).
        setLayout(new BorderLayout());
    }
  }

  public void addToContainer(ContextBuilder pBuilder,
                             Object        pParent,
                             Object        pChild,
                             Element       pComponentElement)
    throws XclException
  {
    String anchor = pComponentElement.getAttribute("anchor");
    String constraint = null;

    // An absent attribute reads as an empty string, so no 'anchor' means center, the same as
    // anchor="center"; any unknown word such as "top" raises XclException and the child is not
    // added.
    if (anchor.equals("north"))
      constraint = BorderLayout.NORTH;
    else if (anchor.equals("south"))
      constraint = BorderLayout.SOUTH;
    else if (anchor.equals("east"))
      constraint = BorderLayout.EAST;
    else if (anchor.equals("west"))
      constraint = BorderLayout.WEST;
    else if (anchor.equals("center") || (anchor.length() == 0))
      constraint = BorderLayout.CENTER;
    else
      throw new XclException("Invalid anchor value for BorderLayout: " + anchor);

    ((Container)pParent).add((Component)pChild, constraint);
  }
}
