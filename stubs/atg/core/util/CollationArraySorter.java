// Stand-in for the outside collating sorter: sorts strings with the default locale's Collator and
// can report and replay the permutation it applied.
package atg.core.util;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;

/** Locale-aware string array sorting. */
public class CollationArraySorter {

  /** Returns a sorted copy of pStrings (null for null). */
  public static String[] sort(String[] pStrings) {
    return sort(pStrings, null);
  }

  /**
   * Returns a sorted copy of pStrings; if pOrder is given it is filled so that pOrder[i] is the
   * original index of the string now at position i.
   */
  public static String[] sort(String[] pStrings, int[] pOrder) {
    if (pStrings == null) return null;
    final String[] strings = pStrings;
    final Collator collator = Collator.getInstance();
    Integer[] idx = new Integer[strings.length];
    for (int i = 0; i < idx.length; i++) idx[i] = i;
    Arrays.sort(idx, new Comparator<Integer>() {
      public int compare(Integer a, Integer b) {
        return collator.compare(strings[a], strings[b]);
      }
    });
    String[] ret = new String[strings.length];
    for (int i = 0; i < idx.length; i++) {
      ret[i] = strings[idx[i]];
      if (pOrder != null && i < pOrder.length) pOrder[i] = idx[i];
    }
    return ret;
  }

  /** Returns pStrings reordered by a permutation from sort: result[i] = pStrings[pOrder[i]]. */
  public static String[] applyOrder(String[] pStrings, int[] pOrder) {
    if (pStrings == null || pOrder == null) return pStrings;
    String[] ret = new String[pStrings.length];
    for (int i = 0; i < ret.length; i++) ret[i] = pStrings[pOrder[i]];
    return ret;
  }
}
