/*
 * Gives a container a GridLayout whose row count, column count and gaps come from the container
 * element's attributes. Children are then added with no constraints and fill the grid row by row
 * in the order they are added.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;

import org.w3c.dom.Element;

public class GridLayoutBuilder implements ContainerBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/GridLayoutBuilder.java#3 $$Change: 1174377 $";

  /**
   * Horizontal and vertical gap of 5 pixels, used when the gap attribute makes parseDimension
   * return null.
   */
  static final Dimension DEFAULT_GAP = new Dimension(5, 5);

  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------

  public void configureContainer(ContextBuilder pBuilder,
                                 Object pParent,
                                 Element pContainerElement)
    throws XclException
  {
    Dimension gap = XuillUtils.parseDimension(pContainerElement.getAttribute("gap"));
    if (gap == null) {
      gap = DEFAULT_GAP;
    }

    // An absent rows or columns attribute means 0, which GridLayout reads as "as many as needed":
    // columns="3" alone gives 0 rows, so 7 children take 3 rows. If both are absent, both are 0
    // and the GridLayout constructor throws IllegalArgumentException. Non-numeric text makes
    // Integer.parseInt throw NumberFormatException.
    int rows = 0;
    if (pContainerElement.getAttribute("rows").length() > 0) {      
      rows = Integer.parseInt(pContainerElement.getAttribute("rows"));
    }
    int columns = 0;
    if (pContainerElement.getAttribute("columns").length() > 0) {      
      columns = Integer.parseInt(pContainerElement.getAttribute("columns"));
    }

    ((Container) pParent).setLayout(new GridLayout(rows, columns, gap.width, gap.height));
  }

  /**
   * The parent must be the Container configured above, so that the GridLayout places the child.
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
