package atg.ui.common;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Provides multiple icons combined into a single icon
 *
 */
public class CompoundIcon implements Icon {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/CompoundIcon.java#3 $$Change: 1174377 $";

  // List of icons we're using
  Icon[] mIcons;

  // Total width of compound
  int mWidth;

  // Maxiumum height
  int mHeight;

  /**
   * The array is kept, not copied. Null entries are allowed and take no space. A null array fails
   * in initDimensions.
   */
  public CompoundIcon (Icon[] pIcons) {
    mIcons = pIcons;
    initDimensions ();
  }

  /**
   * Paints the non-null icons side by side, from left to right.
   */
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (int i=0; i < mIcons.length; i++)
      if (mIcons[i] != null) {
        mIcons[i].paintIcon (c, g, x, y);
        // Icons abut with no gap, all top-aligned at y.
        x += mIcons[i].getIconWidth ();
      }
  }

  /**
   * Returns the icon's width.
   *
   * @return an int specifying the fixed width of the icon.
   */
  public int getIconWidth() {
    return mWidth;
  }

  /**
   * Returns the icon's height.
   *
   * @return an int specifying the fixed height of the icon.
   */
  public int getIconHeight() {
    return mHeight;
  }

  /**
   * Width and height are recomputed only here. Edits made directly to the array passed in leave
   * them stale.
   */
  public void setIconAt (int index, Icon icon) {
    mIcons[index] = icon;
    initDimensions ();
  }

  /**
   * Width is the sum and height the max. For example, 16x16 and 8x20 give 24x20.
   */
  private void initDimensions () {
    mWidth = mHeight = 0;
    for (int i=0; i < mIcons.length; i++)
      if (mIcons[i] != null) {
        mWidth += mIcons[i].getIconWidth ();
        mHeight = Math.max (mHeight, mIcons[i].getIconHeight ());
      }
  }

  public Icon getIconAt (int index) {
    return mIcons[index];
  }

  public int getNumIcons () {
    return mIcons.length;
  }


}
