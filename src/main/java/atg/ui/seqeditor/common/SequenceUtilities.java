package atg.ui.seqeditor.common;

import atg.ui.seqeditor.view.ViewContainerPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * SequenceUtilities contains utility methods used by various components in the
 * sequence editor.
 */

public class SequenceUtilities implements SequenceConstants {

  public static String CLASS_VERSION =
   "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/common/SequenceUtilities.java#3 $$Change: 1174377 $";

  /** Offset for drawing a diamond from the center of a point. */
  public static final int DX = DIAMOND_SIZE.width / 2;
  /**
   * With the 8x8 DIAMOND_SIZE both offsets are 4, so a diamond spans 8 pixels centered on the
   * point.
   */
  public static final int DY = DIAMOND_SIZE.height / 2;

  /** Standard method for drawing a diamond shape. */
  public static void drawDiamond(Graphics g, int x, int y, Color lineColor, boolean fill) {
    // Vertices run left, bottom, right, top, so the polygon closes without crossing itself.
    int[] xPoints = { x-DX, x, x+DX, x };
    int[] yPoints = { y, y+DY, y, y-DY };
    // The fill is drawn first and the outline on top, so the line color stays visible at the
    // edges.
    g.setColor( fill ? FOREGROUND_COLOR : BACKGROUND_COLOR );
    g.fillPolygon(xPoints, yPoints, 4);
    g.setColor(lineColor);
    g.drawPolygon(xPoints, yPoints, 4);
  }

  /** Method for drawing a diamond shape with the left half missing, where the point
    * passed in represents the center of the full diamond.  Strings can be lined up
    * with the flat part of this diamond.
    */
  public static void drawDiamondRightHalf(Graphics g, int x, int y, Color lineColor, boolean fill) {
    // The flat edge is the vertical line through x, so text starting at x lines up with it.
    int[] xPoints = { x, x+DX, x };
    int[] yPoints = { y+DY, y, y-DY };
    g.setColor( fill ? FOREGROUND_COLOR : BACKGROUND_COLOR );
    g.fillPolygon(xPoints, yPoints, 3);
    g.setColor(lineColor);
    g.drawPolygon(xPoints, yPoints, 3);
  }

  public static void drawDiamondLeftHalf(Graphics g, int x, int y, Color lineColor, boolean fill) {
    int[] xPoints = { x, x-DX, x };
    int[] yPoints = { y-DY, y, y+DY };
    g.setColor( fill ? FOREGROUND_COLOR : BACKGROUND_COLOR );
    g.fillPolygon(xPoints, yPoints, 3);
    g.setColor(lineColor);
    g.drawPolygon(xPoints, yPoints, 3);
  }

  /** Method for drawing a diamond shape with the bottom missing, where the point
    * passed in represents the midpoint of the flat side.
    */
  public static void drawDiamondTopHalf(Graphics g, int x, int y, Color lineColor, boolean fill) {
    // The flat edge lies along y, so the half diamond points up from the given midpoint.
    int[] xPoints = { x+DX, x-DX, x };
    int[] yPoints = { y, y, y-DY };
    g.setColor( fill ? FOREGROUND_COLOR : BACKGROUND_COLOR );
    g.fillPolygon(xPoints, yPoints, 3);
    g.setColor(lineColor);
    g.drawPolygon(xPoints, yPoints, 3);
  }

  public static void drawDiamondBottomHalf(Graphics g, int x, int y, Color lineColor, boolean fill) {
    int[] xPoints = { x+DX, x-DX, x };
    int[] yPoints = { y, y, y+DY };
    g.setColor( fill ? FOREGROUND_COLOR : BACKGROUND_COLOR );
    g.fillPolygon(xPoints, yPoints, 3);
    g.setColor(lineColor);
    g.drawPolygon(xPoints, yPoints, 3);
  }

  /** Draw a horizontal dotted line at y, from x1 to x2, with dots on even
    * x coordinates.
    */
  public static void drawHorizontalDottedLine(Graphics g, int x1, int x2, int y) {
    if ( x1 < x2 ) {
      // Adding the low bit moves an odd start to the next even x; for example x1=5 gives dots at
      // 6, 8 and so on. Equal endpoints take the else branch.
      for ( int x = x1 + (x1&1) ; x <= x2 ; x += 2 )
        g.drawLine(x, y, x, y);
    } else {
      // Going right to left, an odd start is moved down to the previous even x, so dots still fall
      // on even coordinates.
      for ( int x = x1 - (x1&1) ; x >= x2 ; x -= 2 )
        g.drawLine(x, y, x, y);
    }
  }

  /** Draw a vertical dotted line at x, from y1 to y2, with dots on even
    * y coordinates.
    */
  public static void drawVerticalDottedLine(Graphics g, int x, int y1, int y2) {
    if ( y1 < y2 ) {
      // The same parity rule as the horizontal line applies: y1=3 starts at 4.
      for ( int y = y1 + (y1&1) ; y <= y2 ; y += 2 )
        g.drawLine(x, y, x, y);
    } else {
      for ( int y = y1 - (y1&1) ; y >= y2 ; y -= 2 )
        g.drawLine(x, y, x, y);
    }
  }

  /** Transform an x coordinate in the coordinates of a component to an x
    * coordinate in the coordinates of the enclosing ViewContainerPanel.
    */
  public static int convertXToViewContainer(Component c, int x) {
    // An argument is always a Component here unless it is null, so this check only stops the walk
    // for a null argument.
    boolean done = !(c instanceof Component);
    boolean foundContainer = false;
    while ( !done ) { 
      int px;
      if ( c instanceof JComponent )
        px = ((JComponent) c).getX();
      else {
        Rectangle b = c.getBounds();
        px = b.x;
      }
      x += px;
      c = c.getParent();
      // The walk adds offsets up to and including the first ViewContainerPanel, stopping at the
      // first parent past it that is not one, or at the top of the hierarchy.
      if ( c == null || (foundContainer && !(c instanceof ViewContainerPanel)) )
        done = true;
      else if ( c instanceof ViewContainerPanel ) 
        foundContainer = true;
    }
    return x;
  }

  /** Draw a thick horizontal dotted line at y, from x1 to x2, with the dot
    * phase aligned to the enclosing ViewContainerPanel.
    */
  public static void drawThickHorizontalDottedLine(Graphics g, Component c, int x1, int x2, int y) {
    // Phase comes from x1's parity in container coordinates, so dotted lines drawn in different
    // child components line up on one pixel grid.
    int dotPhase = convertXToViewContainer(c, x1) & 1;
    if ( x1 < x2 ) {
      for ( int x = x1 + dotPhase ; x <= x2 ; x += 2 ) {
        g.drawLine(x, y, x, y);
        // Dots at y-2 and y+2 make a three-row band; rows sharing the same x keep the pattern
        // aligned.
        g.drawLine(x, y-2, x, y-2);
        g.drawLine(x, y+2, x, y+2);
      }
    } else {
      for ( int x = x1 - dotPhase ; x >= x2 ; x -= 2 ) {
        g.drawLine(x, y, x, y);
        g.drawLine(x, y-2, x, y-2);
        g.drawLine(x, y+2, x, y+2);
      }
    }
  }

  /**
  * Helper method used by 2D Objects in their paint methods.
  * Returns the proper color based on the input states.
  *
  * @param pHighlighted the highlight state of this object, one of the
  *    HIGHLIGHT_ constants.  Any state other than HIGHLIGHT_NONE
  *    gives ROLLOVER_COLOR.
  * @param pTraversalStatus the object's selection status, one of
  *    UNSELECTED, SELECTED or PARENT_SELECTED.  SELECTED gives
  *    BACKGROUND_COLOR and PARENT_SELECTED gives ERROR_COLOR,
  *    regardless of the highlight state.
  */
  public static Color getDrawingColor(int pHighlighted,
                                      int pTraversalStatus) {
    // Selection state is checked before highlight, so a selected object keeps its selection color
    // during rollover.
    if (pTraversalStatus == SELECTED)
      return BACKGROUND_COLOR;
    else if (pTraversalStatus == PARENT_SELECTED)
      return ERROR_COLOR;
    if (pHighlighted != HIGHLIGHT_NONE)
      return ROLLOVER_COLOR;
    return FOREGROUND_COLOR;
  }



}
