package atg.ui.xuill;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.StringTokenizer;

/**
 *  Some XML configuration utilities.
 */
public class XuillUtils {
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/XuillUtils.java#3 $$Change: 1174377 $";

  /**
    *  Parses a <code>Dimension</code> from "width,height"; null if the string
    *  is null, empty or has no comma.
    */
  public static Dimension parseDimension(String s) {
    Dimension d = null;
    if (s != null && s.length() > 0) {
      // Only the first comma splits, so "10,20,30" fails parsing "20,30"; non-numeric parts throw
      // NumberFormatException.
      int ix = s.indexOf(",");
      if (ix >= 0) {
        d = new Dimension(Integer.parseInt(s.substring(0, ix)), Integer.parseInt(s.substring(ix + 1)));
      }
    }
    return d;
  }

  /**
    *  Parses a <code>Point</code> from "x,y"; null if the string is null,
    *  empty or has no comma.
    */
  public static Point parsePoint(String s) {
    Point p = null;
    if (s != null && s.length() > 0) {
      int ix = s.indexOf(",");
      if (ix >= 0) {
        p = new Point(Integer.parseInt(s.substring(0, ix)), Integer.parseInt(s.substring(ix + 1)));
      }
    }
    return p;
  }

  /**
   *  Parse an <code>Insets</code> value from a <code>String</code>.  The
   *  string is expected in the format: "top,left,bottom,right".
   *
   *  @param s 
   *    <code>String</code> in the format: "top,left,bottom,right"
   *  @return
   *    <code>Insets</code> object set to the values specified in the string 
   *    or null if a null or empty string was passed in.
   */
  public static Insets parseInsets(String s) {
    if (s == null || s.length() == 0)
      return null;
    else {
      // Fewer than four comma-separated values throws NoSuchElementException, and extra values are
      // ignored.
      StringTokenizer st = new StringTokenizer(s, ",");
      int t = Integer.parseInt(st.nextToken());
      int l = Integer.parseInt(st.nextToken());
      int b = Integer.parseInt(st.nextToken());
      int r = Integer.parseInt(st.nextToken());
      return new Insets(t, l, b, r);
    }
  }
}
