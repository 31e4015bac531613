package atg.ui.support;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * This panel uses a linear gradient to paint its background.
 */
public class GradientPanel extends JPanel {
  
  //-----------------------------------
  // class members
  //-----------------------------------  
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/GradientPanel.java#3 $$Change: 1174377 $";


  //-----------------------------------
  // member variables
  //-----------------------------------  
  private Color mBeginColor;
  private Color mEndColor;


  /** 
   * Creates a GradientPanel which will paint from the specified begin Color to
   * the specified end Color.
   * @param pBeginColor the Color this panel will paint at it's West edge.
   * @param pEndColor the Color this panel will paint at it's East edge.
   */ 
  public GradientPanel(Color pBeginColor, Color pEndColor) {
    mBeginColor = pBeginColor;
    mEndColor = pEndColor;
  }
  
  /**
   * Paints this component's background with a linear gradient from the begin
   * Color to the end Color, then paints its children.
   * @param pG the "paint bucket" to paint with.
   */
  public void paint(Graphics pG) {
    int width = getWidth();
    int height = getHeight();
    
    // use a gradient to paint the panel.
    for (int i = 0; i < width; i++) {
      // Integer interpolation across the width. With 0 and 255 over a width of 100, column 50 gets
      // 0-(0-255)*50/100 = 127. The end colour itself is never quite reached.
      int red = mBeginColor.getRed() - (mBeginColor.getRed() - mEndColor.getRed()) * i / width;
      int green = mBeginColor.getGreen() - (mBeginColor.getGreen() - mEndColor.getGreen()) * i / width;
      int blue = mBeginColor.getBlue() - (mBeginColor.getBlue() - mEndColor.getBlue()) * i / width;
      pG.setColor(new Color(red, green, blue));
      pG.drawLine(i, 0, i, height);
    }
    // paint is overridden instead of paintComponent, so the children are painted here. Border
    // painting is skipped.
    paintChildren(pG);
  }
}
