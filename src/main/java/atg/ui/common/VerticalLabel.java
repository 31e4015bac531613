package atg.ui.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * A label drawn turned a quarter turn, either clockwise or counter clockwise. Sizes are those of
 * the unrotated label with width and height swapped.
 */
public class VerticalLabel extends DevLabel
{
  //-------------------------------------
  /**
   ** Class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/VerticalLabel.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   ** Constant representing a clockwise rotation of 90 degrees in radians.
   */
  static final double sClockwiseTheta = (Math.PI / 2);

  //-------------------------------------
  /**
   ** Constant representing a counter clockwise rotation of 90 degrees in
   ** radians.
   */
  static final double sCounterClockwiseTheta = -(Math.PI /2 );

  //-------------------------------------
  /**
   ** Whether the label is rotated clockwise (true) or counter clockwise
   ** (false).
   */
  boolean mIsRotatedClockwise = false;

  //-------------------------------------
  /*
   *  Constructors.
   */

  //-------------------------------------
  public VerticalLabel()
  {
    super();
  }

  //-------------------------------------
  public VerticalLabel( String pLabelText )
  {
    super(pLabelText);
  }

  //-------------------------------------
  public VerticalLabel( LocaleString pLabelText )
  {
    super(pLabelText);
  }

  //-------------------------------------
  public VerticalLabel( String pLabelText, int pHorizontalAlignment)
  {
    super(pLabelText, pHorizontalAlignment);
  } 

  //-------------------------------------
  public VerticalLabel(String pLabelText, Component pComponent)
  {
    super(pLabelText);
  }

  //-------------------------------------
  public VerticalLabel(String pLabelText, Component pComponent, 
                       Character pMnemonic)
  {
    super(pLabelText);
  }

  //-------------------------------------
  public VerticalLabel( String pLabelText, Icon pIcon, int pAlign )
  {
    super(pLabelText, pIcon, pAlign);
  }

  //-------------------------------------
  public VerticalLabel( LocaleString pLabelText, Icon pIcon, int pAlign )
  {
    super(pLabelText, pIcon, pAlign);
  }

  //-------------------------------------
  public VerticalLabel( String pLabelText, Icon pIcon, int pAlign, 
                        Component pAssociatedComponent, Character pMnemonic)
  {
    super(pLabelText, pIcon, pAlign, pAssociatedComponent, pMnemonic);
  }

  //-------------------------------------
  /*
   *  Implementation methods.
   */

  //-------------------------------------
  /**
   ** Set the rotation direction.
   */
  public void setRotationClockwise( boolean pState )
  {
    // Takes effect on the next paint. The preferred size does not depend on the direction, so no
    // revalidate is needed.
    mIsRotatedClockwise = pState;
  }

  //-------------------------------------
  /**
   ** Return the preferred size of this vertical label; this means we swap
   ** the width and height required by the 'real' label to account for the
   ** rotation.
   */
  public Dimension getPreferredSize()
  {
    Dimension realSize = super.getPreferredSize();

    // Example: a label that would be 80 wide and 16 high when horizontal asks for 16 wide and 80
    // high.
    return(new Dimension( realSize.height, realSize.width ));
  }

  //-------------------------------------
  /**
   ** Paint this label rotated 90 degrees. We use the Swing component
   ** 'SwingUtilities.layoutCompoundLabel()' static method to layout the text
   ** as though the label is painted horizontally and then, after we have a
   ** string that will fit within the label width, rotate the label by the
   ** appropriate number of degrees and then paint using the component
   ** information.
   */
  public void paint( Graphics pGraphics )
  {
    // super.paint is never called here, so only the icon and text are drawn. The cast relies on
    // Swing passing a Graphics2D context.
    Graphics2D  g2d        = (Graphics2D)pGraphics;
    FontMetrics fm         = g2d.getFontMetrics();
    String      text       = this.getText();
    Icon        icon       = this.getIcon();
    Insets      viewInsets = new Insets(0, 0, 0, 0);
    Rectangle   viewRect   = new Rectangle(0, 0, 0, 0);
    Rectangle   iconRect   = new Rectangle(0, 0, 0, 0);
    Rectangle   textRect   = new Rectangle(0, 0, 0, 0);
    String      drawText;

    //-------------------------------------------------------------------
    // Compute the actual text that we're painting into the space using
    // the SwingUtilities layoutCompoundLabel() to create an appropriate
    // string (based on font etc) that can be rotated and painted into
    // the label space.
    //
    viewInsets = this.getInsets(viewInsets);

    viewRect.x      = viewInsets.left;
    viewRect.y      = viewInsets.top;
    // The view rectangle is expressed in the rotated space. The component's width becomes the room
    // across the text, and its height the length available to the text.
    viewRect.height = this.getWidth() - (viewInsets.left + viewInsets.right);
    viewRect.width  = this.getHeight() - (viewInsets.top + viewInsets.bottom);

    // Fills iconRect and textRect in rotated coordinates. Returns the text, cut short with an
    // ellipsis if it does not fit the rotated length.
    drawText = 
      SwingUtilities.layoutCompoundLabel(this,
                                         fm,
                                         text,
                                         icon,
                                         this.getVerticalAlignment(),
                                         this.getHorizontalAlignment(),
                                         this.getVerticalTextPosition(),
                                         this.getHorizontalTextPosition(),
                                         viewRect,
                                         iconRect,
                                         textRect,
                                         this.getIconTextGap());

    //-------------------------------------------------------------------
    // Rotate the graphics context.
    //
    if ( mIsRotatedClockwise )
    {
      // A +90 degree rotation alone sends everything to the left of the component. Translating by
      // the width brings it back, so the text reads top to bottom.
      g2d.rotate(sClockwiseTheta);
      g2d.translate(0, -this.getWidth());
    }
    else
    {
      // A -90 degree rotation alone sends everything above the component. Translating by the
      // height brings it back, so the text reads bottom to top.
      g2d.rotate(sCounterClockwiseTheta);
      g2d.translate(-this.getHeight(),0);
    }

    //-------------------------------------------------------------------
    // Now paint...
    //
    if ( icon != null )
    {
      icon.paintIcon( this, g2d, iconRect.x, iconRect.y );
    }

    if ( text != null )
    {
      // textRect.y is the top of the text box, but drawString needs the baseline, hence the
      // ascent.
      g2d.drawString(drawText, textRect.x, textRect.y + fm.getAscent());
    }
  }
}
