// Stand-in for pv.util.PVImage: paints the small pictures (triangles, dots) drawn on the
// buttons of the pv.jfcx widgets.
package pv.util;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Button pictures.
 */
public class PVImage {
  /**
   * Paints a picture in the square at (pX, pY) of side pSize. pStyle bits 0-2: 0 three dots,
   * otherwise a filled triangle; bits 5-6 its direction: 0 up, 1 down, 2 left, 3 right; bit 4
   * draws it one pixel lower and to the right (pressed). The picture is drawn in pColor's
   * darkest shade, or in pOutline when given.
   */
  public static void triangle(Graphics pGraphics, Color pColor, Color pOutline, int pX, int pY,
                              int pSize, int pStyle) {
    if ((pStyle & 0x10) != 0) {
      pX++;
      pY++;
    }
    Color c = pOutline != null ? pOutline : (pColor != null ? pColor : Color.gray).darker().darker().darker();
    pGraphics.setColor(c);
    int cx = pX + pSize / 2, cy = pY + pSize / 2, h = Math.max(2, pSize / 3);
    if ((pStyle & 7) == 0) {
      for (int i = -1; i <= 1; i++)
        pGraphics.fillRect(cx + i * (h / 2 + 2) - 1, cy, 2, 2);
      return;
    }
    int[] xs, ys;
    switch ((pStyle >> 5) & 3) {
      case 1: xs = new int[] { cx - h, cx + h, cx }; ys = new int[] { cy - h / 2, cy - h / 2, cy + h / 2 + 1 }; break;
      case 2: xs = new int[] { cx + h / 2, cx + h / 2, cx - h / 2 - 1 }; ys = new int[] { cy - h, cy + h, cy }; break;
      case 3: xs = new int[] { cx - h / 2, cx - h / 2, cx + h / 2 + 1 }; ys = new int[] { cy - h, cy + h, cy }; break;
      default: xs = new int[] { cx - h, cx + h, cx }; ys = new int[] { cy + h / 2, cy + h / 2, cy - h / 2 - 1 }; break;
    }
    pGraphics.fillPolygon(xs, ys, 3);
  }
}
