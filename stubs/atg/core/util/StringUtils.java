// Stand-in for the outside string utilities: splitting, replacing and trimming helpers written
// from what the project's callers expect of them.
package atg.core.util;

import java.util.ArrayList;
import java.util.List;

/** Static string helpers. */
public class StringUtils {

  /** True for null or the empty string. */
  public static boolean isEmpty(String pStr) {
    return pStr == null || pStr.length() == 0;
  }

  /**
   * Splits at every occurrence of pChar, keeping empty pieces, so "/a/b" gives "", "a", "b".
   * A null string gives null.
   */
  public static String[] splitStringAtCharacter(String pStr, char pChar) {
    if (pStr == null) return null;
    List<String> parts = new ArrayList<>();
    int start = 0;
    for (int i = 0; i < pStr.length(); i++) {
      if (pStr.charAt(i) == pChar) {
        parts.add(pStr.substring(start, i));
        start = i + 1;
      }
    }
    parts.add(pStr.substring(start));
    return parts.toArray(new String[parts.size()]);
  }

  /**
   * Splits at single occurrences of pChar; a doubled pChar stands for one literal pChar inside a
   * piece, so "a,,b,c" gives "a,b" and "c".
   */
  public static String[] splitStringAtCharacterWithQuoting(String pStr, char pChar) {
    if (pStr == null) return null;
    List<String> parts = new ArrayList<>();
    StringBuilder cur = new StringBuilder();
    for (int i = 0; i < pStr.length(); i++) {
      char c = pStr.charAt(i);
      if (c == pChar) {
        if (i + 1 < pStr.length() && pStr.charAt(i + 1) == pChar) {
          cur.append(c);
          i++;
        } else {
          parts.add(cur.toString());
          cur.setLength(0);
        }
      } else {
        cur.append(c);
      }
    }
    parts.add(cur.toString());
    return parts.toArray(new String[parts.size()]);
  }

  /** Replaces every occurrence of pOld with pNew. */
  public static String replace(String pStr, String pOld, String pNew) {
    if (pStr == null || pOld == null || pOld.length() == 0) return pStr;
    return pStr.replace(pOld, pNew == null ? "" : pNew);
  }

  /** Replaces every occurrence of the character pOld with the string pNew. */
  public static String replace(String pStr, char pOld, String pNew) {
    return replace(pStr, String.valueOf(pOld), pNew);
  }

  /** Returns the string with every whitespace character removed. */
  public static String removeWhiteSpace(String pStr) {
    if (pStr == null) return null;
    StringBuilder sb = new StringBuilder(pStr.length());
    for (int i = 0; i < pStr.length(); i++) {
      char c = pStr.charAt(i);
      if (!Character.isWhitespace(c)) sb.append(c);
    }
    return sb.toString();
  }

  /** Strips the last extension of the final path element: "dir/foo.ear" gives "dir/foo". */
  public static String removeExtension(String pStr) {
    if (pStr == null) return null;
    int dot = pStr.lastIndexOf('.');
    int sep = Math.max(pStr.lastIndexOf('/'), pStr.lastIndexOf('\\'));
    return (dot > sep) ? pStr.substring(0, dot) : pStr;
  }
}
