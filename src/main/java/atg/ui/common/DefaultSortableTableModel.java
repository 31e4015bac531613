package atg.ui.common;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

//-------------------------------------
/**
 * This class provides a simple implementation of the sortable table model
 * interface.
 *
 * @see atg.ui.common.SortableTableModel
 */

public
class
DefaultSortableTableModel
  extends DefaultTableModel
  implements SortableTableModel {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DefaultSortableTableModel.java#3 $$Change: 1174377 $";

  //-------------------------------------

  /**
   * Ascending order versus descending order.
   */

  private
  boolean 
  mAscendingOrder = false;

  /**
   * Current column being sorted by. -1 means not sorted.
   */

  private
  int 
  mSortedColumn = -1;

  /**
   * 
   * The sorting method used.
   */

  private
  Comparator
  mComparator; 

  //----------------------------
  /**
   * Constructs a DefaultSortableTableModel.
   */

  public
  DefaultSortableTableModel() {

    // The cast picks the Vector-of-names constructor, giving a model with no columns and no rows.
    this( (Vector) null, 0 );

  } // DefaultSortableTableModel()


  //----------------------------
  /**
   * Constructs a DefaultSortableTableModel with the specified number of rows 
   * and columns.
   */

  public
  DefaultSortableTableModel( int pNumRows, int pNumColumns ) {

    super( pNumRows, pNumColumns );
    init();

  } // DefaultSortableTableModel()


  //----------------------------
  /**
   * Constructs a DefaultSortableTableModel with the specified column names and 
   * number of rows.
   */

  public
  DefaultSortableTableModel( Vector pColumnName, int pNumRows ) {

    super( pColumnName, pNumRows );
    init();

  } // DefaultSortableTableModel()


  //----------------------------
  /**
   * Constructs a DefaultSortableTableModel with the specified column names and 
   * number of rows.
   */

  public
  DefaultSortableTableModel( Object[] pColumnNames, int pNumRows ) {

    super( pColumnNames, pNumRows );
    init();

  } // DefaultSortableTableModel()


  //----------------------------
  /**
   * Constructs a DefaultSortableTableModel for the given data and column 
   * names.
   */

  public
  DefaultSortableTableModel( Vector pData, Vector pColumnNames ) {

    super( pData, pColumnNames );
    init();

  } // DefaultSortableTableModel()


  //----------------------------
  /**
   * Constructs a DefaultSortableTableModel for the given data and column 
   * names.
   */

  public
  DefaultSortableTableModel( Object[][] pData, Object[] pColumnNames ) {

    super( pData, pColumnNames );
    init();

  } // DefaultSortableTableModel()


  //----------------------------
  /**
   * Perform any necessary initialization of the table model.
   */

  private
  void
  init() {

  } // init()


  //-------------------------------------
  // interface atg.ui.common.SortableTableModel

  //------------------------
  /**
   * SortableTableModel interface implementation.
   * 
   * @see atg.ui.common.SortableTableModel
   */

  @Override
  public
  void
  sort( int pColumnIndex, boolean pAscending ) {

    // The state is stored before the comparator is built because the comparator reads these fields
    // each time it compares.
    mAscendingOrder = pAscending;
    mSortedColumn = pColumnIndex;
    mComparator = createComparator();
    sort();

  } // sort()

  
  //------------------------
  /**
   * SortableTableModel interface implementation.
   * 
   * @see atg.ui.common.SortableTableModel
   */
  @Override
  public
  void
  sort() {

    // Until sort(int, boolean) has set a comparator, this does nothing, so a fresh model keeps its
    // insertion order.
    if ( mComparator != null ) {
      // The rows are reordered in place inside the data vector, so any earlier row index no longer
      // points to the same row after sorting.
      Collections.sort( getDataVector(), mComparator );
      // With no rows this reports the range 0 to -1.
      fireTableRowsUpdated( 0, getRowCount() - 1 );
    }

  } // sort()
  

  //------------------------
  /**
   * SortableTableModel interface implementation
   * 
   * @see atg.ui.common.SortableTableModel
   */

  @Override
  public
  Object
  rowAt( int pRowIndex ) {

    return getDataVector().elementAt( pRowIndex );

  } // rowAt()


  //------------------------
  /**
   * SortableTableModel interface implementation.
   * 
   * @see atg.ui.common.SortableTableModel
   */

  @Override
  public
  int
  indexOfRow( Object pRowObject ) {

    return getDataVector().indexOf( pRowObject );

  } // indexOfRow()


  //------------------------
  /**
   * SortableTableModel interface implementation.
   * 
   * @see atg.ui.common.SortableTableModel
   */

  @Override
  public
  int
  getSortedColumn() {

    return mSortedColumn;

  } // getSortedColumn()


  //------------------------
  /**
   * SortableTableModel interface implementation.
   * 
   * @see atg.ui.common.SortableTableModel
   */

  @Override
  public
  boolean
  isInAscendingSortOrder() {

    return mAscendingOrder;

  } // isInAscendingSortOrder()


  //------------------------
  /**
   * Sortable implementation that is sortable by default.
   */

  @Override
  public
  boolean
  isColumnSortable( int pColumnIndex ) {

    // Every column reports as sortable, but sorting a column whose values are not Comparable, or
    // contain null, will throw when compared.
    return true;

  } // isColumnSortable()


  //-------------------------------------
  /**
   * Creates and returns a new comparator for the sorted column.
   *
   * By default, this returns a comparator that compares the cell values of
   * the sorted column, which are expected to implement Comparable, in
   * ascending or descending order.
   *
   */

  protected
  Comparator
  createComparator() {

    // The comparator reads the fields on each call rather than capturing them, so a later
    // sort(int, boolean) also changes how an older comparator instance orders rows.
    Comparator comparator = new Comparator() {

      @Override
      public
      int
      compare(Object o1, Object o2) {

        if ( mAscendingOrder ) {
          return ((Comparable) ((Vector)o1).elementAt(mSortedColumn)).compareTo( ((Vector)o2).elementAt(mSortedColumn) );
        }
        else {
          // Descending order is produced by swapping the operands instead of negating the result.
          return ((Comparable) ((Vector)o2).elementAt(mSortedColumn)).compareTo( ((Vector)o1).elementAt(mSortedColumn) );
        }
      }
    };

    return(comparator);

  } // createComparator()

  //-------------------------------------

} // DefaultSortableTableModel
