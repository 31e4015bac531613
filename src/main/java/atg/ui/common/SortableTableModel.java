package atg.ui.common;

/**
 * TableModel interface that supports sorting.  A client registers one
 * or more columns for sorting, and also indicates whether or not those
 * columns are sorted in ascending or descending order.  The client uses
 * coordinates of the selection event to determines the row that was
 * selected.  To accommodate sorting, a client can use the
 * {@link #rowAt} method to obtain the actual row that
 * was selected.<p>
 *
 * To reverse the order of the sort, a client should use the
 * {@link #sort(int, boolean)} method, passing the column ID
 * of the previously sorted, but passing the opposite order.
 *
 */
public interface SortableTableModel {

  /**
   * Row positions in the sorted view are mapped back to the original elements through rowAt and
   * indexOfRow.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/SortableTableModel.java#3 $$Change: 1174377 $";

  /**
   * Causes the model to sort using the contents
   * of the identified column.<p>
   *
   * <b>NOTE:</b> This method is used as an action causing the model
   * to sort, *not* as an implicit model request for a general
   * sorting.  Use {@link #sort()} method for a general sort
   * request (such as upon insertion of a new element).
   *
   * @param pColumn Column ID.  Refer to TableModel convention
   * for column IDs.
   * @param pAsc Flag pertaining to sorting order. True indicates ascending,
   * false indicates descending.
   */
  void sort(int pColumn, boolean pAsc);

  /**
   * Causes model to resort the original elements using the
   * previously registered sort order.
   */
  void sort();

  /**
   * For a given row (index place starting a 0) denoting the
   * current position, the corresponding original row is returned.
   * Therefore, this method always returns the correct object
   * out out original collection, independent of the sort order.
   *
   * @param pRow Current sort order row position - starting at
   * 0.
   * @return Row in original unsorted order.
   */
  Object rowAt(int pRow);

  /**
   * Returns the index of the row currently sitting at the
   * supplied position.  This method implies that the row
   * sits at a different position than originally in the cdv.
   * Returns CdvTable.INVALID_ENTRY_ID if the supplied
   * row is not part of the original list.
   */
  int indexOfRow(Object pRow);

  /**
   * Returns column ID representing column
   * previously sorted.
   */
  int getSortedColumn();

  /**
   * Indicates whether or not the previous sort
   * order was ascending.
   */
  boolean isInAscendingSortOrder();

  /**
   * Returns whether or not the column is sortable.
   *
   * @param pColumnID Column ID
   * @return true if column is sortable.
   */
  boolean isColumnSortable(int pColumnID);
}
