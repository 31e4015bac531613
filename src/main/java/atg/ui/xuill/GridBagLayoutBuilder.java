/*
 * Lays out children with GridBagLayout and builds each child's GridBagConstraints from attributes
 * on that child's element. configureContainer installs the GridBagLayout that the constraints
 * built in addToContainer are meant for. An absent attribute comes back from the DOM as an empty
 * string and leaves the library default, except fill, which becomes BOTH, and insets, which become
 * STANDARD_INSETS.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import org.w3c.dom.Element;

public class GridBagLayoutBuilder implements ContainerBuilder {

  //----------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------
  /** Version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/GridBagLayoutBuilder.java#3 $$Change: 1174377 $";
  
  /**
   * A 5-pixel margin on every side, shared by every child whose insets attribute is absent or
   * makes parseInsets return null.
   */
  static final Insets STANDARD_INSETS = new Insets(5, 5, 5, 5);

  //----------------------------------------------------------------------------
  // METHODS
  //----------------------------------------------------------------------------

  public void configureContainer(ContextBuilder pBuilder,
                                 Object pParent,
                                 Element pContainerElement)
    throws XclException
  {
    ((Container) pParent).setLayout(new GridBagLayout());
  }

  public void addToContainer(ContextBuilder pBuilder,
                             Object pParent,
                             Object pChild,
                             Element pElement)
    throws XclException
  {
    // A new constraint object for each child, so settings never carry over from one child to the
    // next.
    GridBagConstraints gbc = new GridBagConstraints();

    String fill = pElement.getAttribute("fill");
    // An empty fill or "both" stretches the child both ways; an unrecognised word matches no
    // branch and keeps the library default, NONE.
    if ((fill.length() == 0) || fill.equals("both")) {
      gbc.fill = GridBagConstraints.BOTH;
    } else if (fill.equals("none")) {
      gbc.fill = GridBagConstraints.NONE;
    } else if (fill.equals("vertical")) {
      gbc.fill = GridBagConstraints.VERTICAL;
    } else if (fill.equals("horizontal")) {
      gbc.fill = GridBagConstraints.HORIZONTAL;
    }

    String anchor = pElement.getAttribute("anchor");
    // An empty or unrecognised anchor still ends up centered: empty and "center" set CENTER here,
    // and any other word keeps the library default, which is also CENTER.
    if ((anchor.length() == 0) || anchor.equals("center")) {
      gbc.anchor = GridBagConstraints.CENTER;
    } else if (anchor.equals("north")) {
      gbc.anchor = GridBagConstraints.NORTH;
    } else if (anchor.equals("south")) {
      gbc.anchor = GridBagConstraints.SOUTH;
    } else if (anchor.equals("east")) {
      gbc.anchor = GridBagConstraints.EAST;
    } else if (anchor.equals("west")) {
      gbc.anchor = GridBagConstraints.WEST;
    } else if (anchor.equals("northeast")) {
      gbc.anchor = GridBagConstraints.NORTHEAST;
    } else if (anchor.equals("northwest")) {
      gbc.anchor = GridBagConstraints.NORTHWEST;
    } else if (anchor.equals("southeast")) {
      gbc.anchor = GridBagConstraints.SOUTHEAST;
    } else if (anchor.equals("southwest")) {
      gbc.anchor = GridBagConstraints.SOUTHWEST;
    }

    // When parsePoint yields null, gridx and gridy stay RELATIVE, so the child is placed next to
    // the one added before it.
    Point cell = XuillUtils.parsePoint(pElement.getAttribute("grid"));
    if (cell != null) {
      gbc.gridx = cell.x;
      gbc.gridy = cell.y;
    }

    String weight = pElement.getAttribute("weight");
    // weight is split at the first comma, so "0.5,1" gives weightx 0.5 and weighty 1.0. A value
    // with no comma leaves both weights at 0. Non-numeric text makes Double.valueOf throw
    // NumberFormatException, which leaves this method unchecked.
    if (weight.length() > 0) {
      int ix = weight.indexOf(",");
      if (ix >= 0) {
        gbc.weightx = Double.valueOf(weight.substring(0, ix)).doubleValue();
        gbc.weighty = Double.valueOf(weight.substring(ix + 1)).doubleValue();
      }
    }

    // Extra internal padding added to the child's minimum size, width to ipadx and height to
    // ipady; a null parse keeps both at 0.
    Dimension ipad = XuillUtils.parseDimension(pElement.getAttribute("ipad"));
    if (ipad != null) {
      gbc.ipadx = ipad.width;
      gbc.ipady = ipad.height;
    }

    // The number of columns and rows the child spans; a null parse keeps the default of one cell
    // each way.
    Dimension size = XuillUtils.parseDimension(pElement.getAttribute("gridsize"));
    if (size != null) {
      gbc.gridwidth = size.width;
      gbc.gridheight = size.height;
    }

    Insets insets = XuillUtils.parseInsets(pElement.getAttribute("insets"));
    if (insets != null) {
      gbc.insets = insets;
    } else {
      gbc.insets = STANDARD_INSETS;
    }

    ((Container) pParent).add((Component) pChild, gbc);
  }

}
