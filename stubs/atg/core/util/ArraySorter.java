// Stand-in for the outside array sorter: sorts an array in place by a SortOrder (stable merge
// sort from the JDK) and returns the same array.
package atg.core.util;

import java.util.Arrays;

/** Sorts arrays by a SortOrder. */
public class ArraySorter {

  /** Orders the strings (or objects) by their String form, lexically. */
  public static final SortOrder STRING_ORDER = new SortOrder() {
    public int order(Object pObject1, Object pObject2) {
      return String.valueOf(pObject1).compareTo(String.valueOf(pObject2));
    }
  };

  /** Sorts pArray in place and returns it, so the result keeps the array's runtime type. */
  public static Object[] sort(Object[] pArray, SortOrder pOrder) {
    if (pArray != null) Arrays.sort(pArray, pOrder::order);
    return pArray;
  }
}
