package atg.ui.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Makes icons that draw a small mark, a plus sign or a check mark, over the lower right corner of
 * another icon, to flag a state of the object the icon stands for.
 */
public class StencilIcons
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/StencilIcons.java#3 $$Change: 1174377 $";

  /** Side of the square the mark is drawn in, in pixels */
  static final int MARK_SIZE = 7;

  /** Mark kinds */
  static final int PLUS_SIGN = 0;
  static final int CHECK_MARK = 1;

  /**
   * Returns the icon with a plus sign over its corner; the component gives the colours.
   */
  public static Icon createPlusSignIcon(Icon pIcon, Component pComponent)
  {
    return new StencilIcon(pIcon, PLUS_SIGN, pComponent);
  }

  /**
   * Returns the icon with a check mark over its corner; the component gives the colours.
   */
  public static Icon createCheckedIcon(Icon pIcon, Component pComponent)
  {
    return new StencilIcon(pIcon, CHECK_MARK, pComponent);
  }

  /**
   * An icon painted as a base icon with a mark over it. It keeps the base icon's size, or the
   * mark's size when there is no base icon.
   */
  static class StencilIcon implements Icon
  {
    Icon mBase;
    int mMark;
    Component mComponent;

    StencilIcon(Icon pBase, int pMark, Component pComponent)
    {
      mBase = pBase;
      mMark = pMark;
      mComponent = pComponent;
    }

    public int getIconWidth()
    {
      // For example, a 16 by 16 base gives 16, and a base 4 pixels wide gives 7.
      return (mBase != null) ? Math.max(mBase.getIconWidth(), MARK_SIZE) : MARK_SIZE;
    }

    public int getIconHeight()
    {
      return (mBase != null) ? Math.max(mBase.getIconHeight(), MARK_SIZE) : MARK_SIZE;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      if (mBase != null)
        mBase.paintIcon(c, g, x, y);

      // Colours come from the given component, then the painting component, then white on black.
      Component colors = (mComponent != null) ? mComponent : c;
      Color background = (colors != null && colors.getBackground() != null) ? colors.getBackground() : Color.white;
      Color foreground = (colors != null && colors.getForeground() != null) ? colors.getForeground() : Color.black;

      // The mark sits in the lower right corner on a square of the background colour, so it shows
      // over any base icon.
      int mx = x + getIconWidth() - MARK_SIZE;
      int my = y + getIconHeight() - MARK_SIZE;
      Color old = g.getColor();
      g.setColor(background);
      g.fillRect(mx, my, MARK_SIZE, MARK_SIZE);
      g.setColor(foreground);
      // With MARK_SIZE 7, mid is 3.
      int mid = MARK_SIZE / 2;
      if (mMark == PLUS_SIGN) {
        // Plus sign: lines from offset 1 to 5 through the centre at 3, leaving a one pixel margin.
        g.drawLine(mx + 1, my + mid, mx + MARK_SIZE - 2, my + mid);
        g.drawLine(mx + mid, my + 1, mx + mid, my + MARK_SIZE - 2);
      }
      else {
        // Any mark other than PLUS_SIGN draws the check: a short stroke down from (1, 3) to (2,
        // 5), then a long one up to (6, 0).
        g.drawLine(mx + 1, my + mid, mx + mid - 1, my + MARK_SIZE - 2);
        g.drawLine(mx + mid - 1, my + MARK_SIZE - 2, mx + MARK_SIZE - 1, my);
      }
      // Restores the colour so the caller's Graphics is left as it was.
      g.setColor(old);
    }
  }
}
