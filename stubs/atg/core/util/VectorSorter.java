// Stand-in for the outside vector sorter: sorts a Vector in place by a SortOrder.
package atg.core.util;

import java.util.Vector;

/** Sorts Vectors by a SortOrder. */
public class VectorSorter {

  static final SortOrder ALPHA = new SortOrder() {
    public int order(Object pObject1, Object pObject2) {
      return String.valueOf(pObject1).compareTo(String.valueOf(pObject2));
    }
  };

  /** Alphabetical order of the elements' String forms. */
  public static SortOrder alpha() {
    return ALPHA;
  }

  /** Sorts pVector in place (stable) and returns it. */
  public static Vector sort(Vector pVector, SortOrder pOrder) {
    if (pVector != null) pVector.sort(pOrder::order);
    return pVector;
  }
}
