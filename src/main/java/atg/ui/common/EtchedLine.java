package atg.ui.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/* <ATGEN>
<BEANINFO GENERATE="true" TYPE="INCLUDE"></BEANINFO> 
</ATGEN> */

public
class EtchedLine
  extends javax.swing.JComponent
{
  //-------------------------------------
  /**
   Class members
   **/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/EtchedLine.java#3 $$Change: 1174377 $";

  //-------------------------------------
  public static final int RAISED = 0;
  /**
   * RAISED shares the value 0 with HORIZONTAL; any value other than LOWERED paints as raised.
   */
  public static final int LOWERED = 1;

  public static final int HORIZONTAL = 0;
  /**
   * Any direction other than HORIZONTAL is sized and painted as vertical.
   */
  public static final int VERTICAL = 1;

  //-------------------------------------
  /**
   Properties
   **/
  protected int     mDirection;
  protected int     mEtchType;
  protected Color   mHighlight;
  protected Color   mShadow;
    
  //-------------------------------------
  /**
   Convenience constructor for constructing a lowered horizontal etched line
   **/
  public static EtchedLine createHorizontalLine() {
    return new EtchedLine(LOWERED, HORIZONTAL, null, null);
  }
  //-------------------------------------
  /**
   Convenience constructor for constructing an etched horizontal line
   @param etchType Whether the etched line is raised or lowered
   **/
  public static EtchedLine createHorizontalLine(int etchType) {
    return new EtchedLine(etchType, HORIZONTAL, null, null);
  }

  //-------------------------------------
  /**
   Convenience constructor for constructing a lowered vertical etched line
   **/
  public static EtchedLine createVerticalLine() {
    return new EtchedLine(LOWERED, VERTICAL, null, null);
  }
  //-------------------------------------
  /**
   Convenience constructor for constructing an etched vertical line
   @param etchType Whether the etched line is raised or lowered
   **/
  public static EtchedLine createVerticalLine(int etchType) {
    return new EtchedLine(etchType, VERTICAL, null, null);
  }

  //-------------------------------------
  /**
   Construct an etched line component with the specified characteristics
   @param etchType Whether the etched line is raised or lowered
   @param direction Whether the etched line is horizontal or vertical
   @param highlight The highlight color, if null then default to the background brighter scheme
   @param shadow The shadow color, if null then default to the background darker scheme
   **/
  public EtchedLine( int etchType, int direction,
                     Color highlight, Color shadow ) {
    mDirection   = direction;
    mEtchType    = etchType;
    mHighlight   = highlight;
    mShadow      = shadow;

    // Thickness is 2 pixels to hold the two 1-pixel lines painted below. Preferred length 0 leaves
    // the length to the layout, up to Short.MAX_VALUE.
    if(direction == HORIZONTAL) {
      setMinimumSize(new Dimension(0,2));
      setMaximumSize(new Dimension(Short.MAX_VALUE,2));
      setPreferredSize(new Dimension(0,2));
    } else {
      setMinimumSize(new Dimension(2,0));
      setMaximumSize(new Dimension(2,Short.MAX_VALUE));
      setPreferredSize(new Dimension(2,0));
    }
  }

  //-------------------------------------
  /**
   @return The direction of the etched line
   **/
  public int getDirection() { return mDirection; }

  //-------------------------------------
  /**
   @return The state of the etch on this line
   **/
  public int getEtchType() { return mEtchType; }

  //-------------------------------------
  /**
   Get the highlight color of the etched line.
   **/
  public Color getHighlightColor() {
    // Derived from the current background on first use and cached until setBackground clears it.
    if(mHighlight == null)
      mHighlight = getBackground().brighter();
    return mHighlight;
  }

  //-------------------------------------
  /**
   Get the shadow color of the etched line.
   **/
  public Color getShadowColor() {
    if(mShadow == null)
      mShadow = getBackground().darker();
    return mShadow;
  }

  //-------------------------------------
  /**
   Set the etch type on this etched line.
   @param type The etched type to set (should be EtchedLine.RAISED or LOWERED)
   **/
  public void setEtchType(int type) { mEtchType = type; }

  //-------------------------------------
  /**
   Set the highlight color for this etched line.
   **/
  public void setHighlightColor(Color c) {
    mHighlight = c;
  }

  //-------------------------------------
  /**
   Set the shadow color for this etched line.
   **/
  public void setShadowColor(Color c) {
    mShadow = c;
  }

  //-------------------------------------
  /**
   Overridden to update the highlight/shadow colors properly.
   **/
  public void setBackground(Color bg) {
    // Afterwards both colors are cleared, including ones passed to the constructor or setters, so
    // they are derived again from the new background.
    super.setBackground(bg);

    // set to non-set color
    mHighlight = null;
    mShadow = null;
  }

  //-------------------------------------
  /**
   Paint the component.
   **/
  public void paintComponent(Graphics g) {
    int x1,y1,x2,y2;
    int movex,movey;
    int w = getWidth();
    int h = getHeight();

    if(mDirection == HORIZONTAL) {
      x1 = 0;
      y1 = 0;
      x2 = w;
      y2 = 0;

      movex = 0;
      movey = 1;
    } else {
      x1 = 0;
      y1 = 0;
      x2 = 0;
      y2 = h;

      movex = 1;
      movey = 0;
    }

    // For a lowered horizontal line, y=0 gets the shadow and y=1 the highlight; raised swaps the
    // two.
    g.setColor(mEtchType == LOWERED ? getShadowColor() : getHighlightColor());
    g.drawLine(x1,y1,x2,y2);

    g.setColor(mEtchType == LOWERED ? getHighlightColor() : getShadowColor());
    g.drawLine(x1+movex,y1+movey,x2+movex,y2+movey);
  }

  /* <ATGEN> Bean Information */
  /* </ATGEN> */
}
