// Stand-in for the outside sort-order interface used by the array and vector sorters.
package atg.core.util;

/** An ordering of two objects, like a Comparator. */
public interface SortOrder {
  /** Negative, zero or positive as pObject1 sorts before, with or after pObject2. */
  int order(Object pObject1, Object pObject2);
}
