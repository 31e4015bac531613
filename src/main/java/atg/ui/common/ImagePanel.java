/*
 * Displays one image stretched to fill the component's current bounds. The icon field is the only
 * state: setImageIcon and setImage replace it, paintComponent draws it scaled to width and height,
 * and getPreferredSize reports the icon's natural size so a layout that honors preferred sizes
 * shows it unscaled.
 */
package atg.ui.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Component that draws an image scaled to its size.
 */
public class ImagePanel extends JComponent {

static public String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ImagePanel.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  ImageIcon mIcon;

  //--------------------------------------------------------------------------
  /**
   * Draws image.
   */
  protected void paintComponent(Graphics pGraphics) {
    // With no icon set, nothing is drawn here.
    if (mIcon != null)
      pGraphics.drawImage(mIcon.getImage(), 0, 0, getWidth(), getHeight(), this);
  }

  //--------------------------------------------------------------------------
  /**
   * Sets the image to draw.
   */
  public void setImageIcon(ImageIcon pIcon) {
    mIcon = pIcon;
  }

  //--------------------------------------------------------------------------
  /**
   * Returns the image being drawn.
   */
  public ImageIcon getImageIcon() {
    return mIcon;
  }

  //--------------------------------------------------------------------------
  /**
   * Sets the image to draw.
   */
  public void setImage(Image pImage) {
    mIcon = new ImageIcon(pImage);
  }

  //--------------------------------------------------------------------------
  /**
   * Returns the image being drawn.
   */
  public Image getImage() {
    if (mIcon != null)
      return mIcon.getImage();
    else
      return null;
  }

//---------------------------------------------------------------------------
  public Dimension getPreferredSize() {
    // Example: a 200 by 100 icon gives a preferred size of 200x100, and if the layout then sizes
    // the panel to 400x400, paintComponent stretches the image to fill it.
    if (mIcon != null)
      return new Dimension(mIcon.getIconWidth(), mIcon.getIconHeight());
    else
      return super.getPreferredSize();
  }

}
