package atg.ui.seqeditor.view;

import atg.ui.seqeditor.common.SequenceConstants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * A simple LayoutManager for a ViewContainer. The Layout Algorithm can
 * be summarized with the following steps:
 * <p>
 * <ul>
 * <li>1) Iterate through components and determine (a) height assuming bottom
 *        alignment, (b) distance from top of component to app parent node, and
 *        (c) distance from top of component to following app parent node.
 * <li>2) Determine maximum distance from top of component to app parent node
 *        and distance from following app parent node to bottom
 *        (c) maximum overall height.
 * <li>3) Layout components, shifting each down by determined maximum amount.
 * </ul>
 *
 */
public class SequenceLayout implements LayoutManager2, SequenceConstants
{


  //--------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/SequenceLayout.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------
  // Member Variables
  //--------------------------------------------------------------

  private int mGap;

  //--------------------------------------------------------------
  // LayoutManager2 Methods
  //--------------------------------------------------------------

  /**
   * Dummy implementation.
   */
  public void addLayoutComponent(String pName, Component pComp)
  {
  }

  /**
   * Dummy implementation.
   */
  public void removeLayoutComponent(Component pComp)
  {
  }

  /**
   * Calculates preferred size.  Returns the width = to the sum of the
   * preferred widths of all components plus the gap between them, and
   * the height covering all components once aligned on their ports.
   */
  public Dimension preferredLayoutSize(Container pParent)
  {
    // Be sure that the preferred height takes into account potential
    // "vertical doglegs", where an spot exists above the topmost element
    // or below the bottomost element.
    SequenceLayoutInfo info = new SequenceLayoutInfo(pParent);
    // The result of this line is discarded; the next line builds the returned size.
    new Dimension(info.getWidth(), info.getMaxHeight());
    return new Dimension(info.getWidth(), info.getMaxHeight());
  }

  /**
   * Calculates minimum size.
   * @see #preferredLayoutSize
   */
  public Dimension minimumLayoutSize(Container pParent)
  {
    // Minimum equals preferred, so the sequence is never squeezed below its aligned size.
    return preferredLayoutSize(pParent);
  }

  /**
   * Lays out the container.
   */
  public void layoutContainer(Container pParent)
  {
    SequenceLayoutInfo info = new SequenceLayoutInfo(pParent);

    // Figure out the current x location
    int x = pParent.getInsets().left;

    // Process all Components of the Parent
    int numComponents = pParent.getComponentCount();
    // Each child is placed directly right of the previous one, separated by mGap, at the y its
    // ports require.
    for (int i=0; i<numComponents; i++)
    {
      // Grab the components bounds
      Component c = pParent.getComponent(i);
      Dimension d = c.getPreferredSize();

      // Adjust the width if it's the last element and the child isn't linked to a right node
      int width = d.width;
      // A trailing Connector with no right node takes all remaining width, e.g. parent 500, total
      // 300 of which this connector is 40: width = 500 - 260 = 240.
      if (i == (numComponents-1) && c instanceof Connector && ((Connector)c).getRightNode() == null)
        width = (pParent.getBounds().width - (info.getWidth() - d.width));

      // Set the bounds
      c.setBounds(x, info.getHeight(i), width, d.height);
      x += width;
      x += mGap;
    }
  }


  //--------------------------------------------------------------
  // LayoutManager2 Methods
  //--------------------------------------------------------------

  /**
   * Dummy implementation.
   */
  public void addLayoutComponent(Component pComp, Object pConstraints)
  {
  }

  /**
   * Returns an arbitrary maximum size for the layout.
   */
  public Dimension maximumLayoutSize(Container pTarget)
  {
    // Short.MAX_VALUE keeps width and height sums clear of int overflow in enclosing layouts.
    return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
  }

  /**
   * Returns a constant value for the container's X alignment in
   * its parent container.
   */
  public float getLayoutAlignmentX(Container pTarget)
  {
    return Component.LEFT_ALIGNMENT;
  }

  /**
   * Returns a constant value for the container's Y alignment in
   * its parent container.
   */
  public float getLayoutAlignmentY(Container pTarget)
  {
    return Component.CENTER_ALIGNMENT;
  }

  /**
   * Dummy implementation.
   */
  public void invalidateLayout(Container pTarget)
  {
  }

  //--------------------------------------------------------------
  // Utility Classes
  //--------------------------------------------------------------

  /**
   * Gives information about the layout required.  The formula used is that
   * each item will be placed directly to the right of the previous
   * item.  The dimension information is calculated based on the preferred sizes
   * and the overlap of connection ports between components.
   */
  private class SequenceLayoutInfo
  {
    /**
     * All y values are relative to the first left port at 0 and may be negative until shifted by
     * minY.
     */
    private int width;    // The overall width
    private int minY;     // The top-most and bottom-most y locations
    private int maxY;
    private int[] y;      // The y location of each item in the container.
    private Insets insets;// The container's insets

    public SequenceLayoutInfo(Container pParent)
    {
      insets = pParent.getInsets();
      y = new int[pParent.getComponentCount()];

      // Now go through and get information about the overall size, port locations,
      // and spread information.
      int portY = 0;
      // Only SequenceableViews move the port line; other components add width but leave portY
      // unchanged.
      for (int i=0; i<pParent.getComponentCount(); i++)
      {
        // Grab the component and bounds
        Component c = pParent.getComponent(i);
        Dimension d = c.getPreferredSize();

        if (c instanceof SequenceableView)
        {
          // Grab the ports for the view
          SequenceableView sv = (SequenceableView)c;

          // Update the y location
          y[i] = portY - sv.getLeftPortHeight();

          // Track the minimum and max heights.  If we come up with values other
          // than 0 then the connector points are somewhat offset relative to the
          //current item
          minY = Math.min(minY, y[i]);
          // Example: portY 0, left port 10, height 30 gives y -10 and bottom 20; a right port of
          // 25 then sets portY to 15.
          maxY = Math.max(maxY, d.height + y[i]);

          // Grab the new port information
          portY = y[i] + sv.getRightPortHeight();
        }

        // Update the width
        width += d.width;
        // With no components this leaves width at -mGap after the subtraction below, before insets
        // are added.
        width += mGap;
      }
      // Get rid of the excess gap added on.
      width -= mGap;

      // Leave at least the minimum leeway above and below the ports
      minY = Math.min(minY, Math.min(0, portY) - MINIMUM_SEQUENCE_PORT_LEEWAY);
      // Leeway is kept around both the starting port line (0) and the final portY, so connectors
      // have room even past the tallest child.
      maxY = Math.max(maxY, Math.max(0, portY) + MINIMUM_SEQUENCE_PORT_LEEWAY);
    }

    /**
     * Returns the width
     */
    public int getWidth()
    {
      return width + insets.left + insets.right;
    }

    /**
     * Returns the height for the given index.  This is calculated based on the
     * maximum and minimum distances and ensure that everything is
     * bottom aligned.
     */
    public int getHeight(int i)
    {
      // Shifting by -minY makes the top-most child start at the top inset, e.g. y -10 with minY
      // -10 and inset 0 gives 0.
      return (y[i] - minY + insets.top);
    }

    /**
     * Returns the overall height.
     */
    public int getMaxHeight()
    {
      // Spans from the highest top to the lowest bottom of all children, plus vertical insets.
      return (maxY - minY + insets.top + insets.bottom);
    }
  }

}
