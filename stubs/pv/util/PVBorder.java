// Stand-in for pv.util.PVBorder: paints the coded 3D borders and drop shadows of the pv.jfcx
// widgets.
package pv.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Border and shadow painting. A border code holds in its low 15 bits up to three rings, four bits
 * each from the outside in (bits 0-3, 4-7, 8-11), and in bits 12-14 how many times more each ring
 * is repeated. A ring gives the shade of its top-left and of its bottom-right sides, two bits
 * each (top-left in the low bits): 0 none, 1 lighter, 2 darker, 3 darkest. Bits 15-29 hold the
 * code of the pressed look, which callers swap in themselves.
 */
public class PVBorder {
  private static Color shade(Color pColor, int pShade) {
    switch (pShade) {
      case 1: return pColor.brighter();
      case 2: return pColor.darker();
      case 3: return pColor.darker().darker();
      default: return null;
    }
  }

  /**
   * Paints the border coded by pCode in pColor's shades around pRect, and shrinks pRect to the
   * area inside it.
   */
  public static void draw(Graphics pGraphics, Rectangle pRect, int pCode, Color pColor) {
    int code = pCode & 0x7fff;
    int repeat = ((code >> 12) & 7) + 1;
    if (pColor == null)
      pColor = Color.gray;
    for (int ring = 0; ring < 3; ring++) {
      int bits = (code >> (ring * 4)) & 15;
      if (bits == 0)
        break;
      Color topLeft = shade(pColor, bits & 3);
      Color bottomRight = shade(pColor, bits >> 2);
      for (int n = 0; n < repeat && pRect.width > 1 && pRect.height > 1; n++) {
        int x = pRect.x, y = pRect.y, r = x + pRect.width - 1, b = y + pRect.height - 1;
        if (topLeft != null) {
          pGraphics.setColor(topLeft);
          pGraphics.drawLine(x, y, r, y);
          pGraphics.drawLine(x, y, x, b);
        }
        if (bottomRight != null) {
          pGraphics.setColor(bottomRight);
          pGraphics.drawLine(x, b, r, b);
          pGraphics.drawLine(r, y, r, b);
        }
        pRect.grow(-1, -1);
      }
    }
  }

  /**
   * Paints a drop shadow pWidth pixels wide inside pRect and shrinks pRect to the area it leaves.
   * pDirection: 0 none, 1 right-bottom, 2 left-bottom, 3 left-top, 4 right-top. The corners the
   * shadow leaves open are filled with pBackground.
   */
  public static void shadow(Graphics pGraphics, Rectangle pRect, Color pShadow,
                            Color pBackground, int pDirection, int pWidth) {
    if (pDirection < 1 || pDirection > 4 || pWidth <= 0 ||
        pRect.width <= pWidth || pRect.height <= pWidth)
      return;
    boolean right = pDirection == 1 || pDirection == 4;
    boolean bottom = pDirection == 1 || pDirection == 2;
    int x = pRect.x, y = pRect.y, w = pRect.width, h = pRect.height, s = pWidth;
    pRect.setBounds(right ? x : x + s, bottom ? y : y + s, w - s, h - s);
    // One strip runs down the shadow side and one across; each is offset by the shadow width
    // along the edge, and the corner it leaves bare gets the background.
    int vx = right ? x + w - s : x, vy = bottom ? y + s : y;
    int hx = right ? x + s : x, hy = bottom ? y + h - s : y;
    if (pBackground != null) {
      pGraphics.setColor(pBackground);
      pGraphics.fillRect(vx, bottom ? y : y + h - s, s, s);
      pGraphics.fillRect(right ? x : x + w - s, hy, s, s);
    }
    pGraphics.setColor(pShadow != null ? pShadow : Color.darkGray);
    pGraphics.fillRect(vx, vy, s, h - s);
    pGraphics.fillRect(hx, hy, w - s, s);
  }
}
