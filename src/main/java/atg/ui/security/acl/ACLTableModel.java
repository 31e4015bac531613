package atg.ui.security.acl;

import atg.security.AccessRight;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

//--------------------------------------------------------------------------------
/** Table model exposing the access rights of a ClientACLEditable object
 *  to a JTable.
 *
 *  Each row is backed by an ACLRowValue: one row per category and one row
 *  per principal. The first columns show the row itself, the remaining
 *  columns show the value for each access right.
 */
class ACLTableModel extends AbstractTableModel {

  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/ACLTableModel.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------------------------
  static final int MIN_COLUMNS = 2;

  /**
   * Rights columns start right after the two row columns, so right index = column -
   * FIRST_RIGHT_COLUMN; for example, column 3 shows right 1.
   */
  static final int FIRST_RIGHT_COLUMN = MIN_COLUMNS;


  //--------------------------------------------------------------------------------
  /** The object being viewed.  */
  private ClientACLEditable mObj;

  /** not maintained; the row count is taken from mRows */
  private int mNumRows = 0;

  /** The number of columns of this model. */
  private int mNumColumns = MIN_COLUMNS;

  /** The list of rows. There are two kinds of rows stored in this vector.
       1. rows for categories
       2. rows for principals
       These rows contain an id for the category of the principal
  */
  private Vector mRows = new Vector();

  /**
   * Holds only category rows, each also present in mRows; getCategoryRow and
   * doesCategoryAlreadyExist search this list, not mRows.
   */
  private Vector mCategoryRows = new Vector();

  private AccessRight[] mAccessRights;
  

  //--------------------------------------------------------------------------------
  /** Constructor for a specific object. This defines the columns using
   *  the rights used for the type of object being viewed, and adds a
   *  category row and a principal row for each principal persona.
   */
  public ACLTableModel(ClientACLEditable pObj) {
    mObj = pObj;
    if (pObj != null) {
      AccessRight[] rights = mObj.getAccessRights();
  
      // With no rights the column count stays at MIN_COLUMNS and no rows are added, even when
      // personae exist.
      if (rights == null) {
        mAccessRights = new AccessRight[0];
      } else {
        
        mAccessRights = rights;
        // For example, three rights give five columns: two for the row itself and one per right.
        mNumColumns = MIN_COLUMNS + rights.length;
  
        PrincipalPersona[] pps = mObj.getPrincipalPersonae();
        if (pps != null) {
          for (int i = 0; i < pps.length; i++) {
            // The category row has to exist before its principal row, because insertPrincipalRow
            // places principals after their category row.
            if (!doesCategoryAlreadyExist(pps[i].getPrincipalType())) {
              insertCategoryRow(pps[i]);
            }
            if (!doesPrincipalAlreadyExist(pps[i].getPrincipal())) {
              insertPrincipalRow(pps[i], null);
            }
    
          }
        }
      }
    }
    
  }

  //--------------------------------------------------------------------------------
  /** Returns the number of rows in this table.
   *  @return an int specifying the number of rows
   */
  public int getRowCount() {
    return mRows.size();
  }

  /** Returns the number of columns in this table, which is
   *  initialized at creation time.
   *  @return an int specifying the number of columns
   */
  public int getColumnCount() {
    return mNumColumns;
  }

  /** Returns the data object stored at the specified row and column.
   *  @param  row an int value
   *  @param  column an int value
   *  @return an Object containing the information for the specified cell
   */
  public Object getValueAt(int row, int column) {
    // Every column of a row returns the same ACLRowValue or its per-right value, so one row object
    // serves both kinds of cell.
    ACLRowValue rowValue = ((ACLRowValue) mRows.get(row));
    if (column < MIN_COLUMNS) {
      return rowValue;
    } else {
      // Shift by MIN_COLUMNS to map the table column onto the right's index in mAccessRights.
      return rowValue.getAccessRightValue(column - MIN_COLUMNS);
    }
  } //-- method: getValueAt() --//

  /** Returns true if the specified cell is editable.
   *  @return always false; cells are changed through the popup adapter
   */
  public boolean isCellEditable(int row, int column) {
    return false;
  } //-- method: isCellEditable() --//

  //--------------------------------------------------------------------------------
  public void insertPrincipalRow(PrincipalPersona pPP, Integer pDefaultRightState) {
    /** check if principal already exists */
    if (doesPrincipalAlreadyExist(pPP.getPrincipal()))
      return;

    /** create the new row */
    ACLRowValue row = new ACLRowValue(pPP, mObj, pDefaultRightState);

    /** check if category already exists.
         if doesn't exist, create one
         if exists, find the row and start looking for the next principal
    */
    if (!doesCategoryAlreadyExist(pPP.getPrincipalType())) {
      // A new category row is appended at the end, so its first principal goes straight after it,
      // and only the category row's insertion is reported.
      insertCategoryRow(pPP);
      mRows.add(row);
    } else {

      // The lookup uses getCategory() while the existence check uses getPrincipalType(); both must
      // yield the same key or indexOf returns -1 and the scan starts at row 0.
      ACLRowValue categoryRow = getCategoryRow(pPP.getCategory());

      /** find the next row: check the category. if matches category then compare display
          names. Keep going until find row that has a different category */
      int startIndex = mRows.indexOf(categoryRow) + 1;    // first row after the category

      int i;
      // Walks past principals of the same category whose display names sort before the new one
      // (case ignored), so each category's rows stay in alphabetical order.
      for (i=startIndex; i<mRows.size(); i++) {
        if (((ACLRowValue) mRows.get(i)).getCategory().equals(row.getCategory())) {
            /* if matches category: compare the display names */
            if (((ACLRowValue) mRows.get(i)).getDisplayName().compareToIgnoreCase(row.getDisplayName()) < 0) {
                // should keep going, otherwise insert row in this place
            } else {
                break;
            }
        } else {
            // breaking out of this for loop
            // categories no longer match
            break;
        }
      }
      // The index i is where the category run stops or the first name that is not smaller sits; if
      // the list runs out, i equals size and the row is appended.
      mRows.add(i, row);
      fireTableRowsInserted(i, i);
    }

  } // method: insertPrincipalRow()


  //--------------------------------------------------------------------------------
    public void removeRow(ACLRowValue pRow) {
        // An unknown row gives index -1, and get(-1) then throws.
        int index = mRows.indexOf(pRow);
        removeRow(index);

    } // method: removeRow()


    public void removeRow(int pIndex) {
        ACLRowValue row = (ACLRowValue) mRows.get(pIndex);
        // Marker rows (categories) have no persona on the object, so only principal rows detach
        // from mObj; the category row is not removed from mCategoryRows.
        if (!row.isMarker()) {
            // remove the persona association to the object
            mObj.removePrincipalPersona(row.getPrincipalPersona());
        }
        mRows.remove(pIndex);
        fireTableRowsDeleted(pIndex, pIndex);
    } // method: removeRow()
    

    //--------------------------------------------------------------------------------
    // goes through this model's categories,
    // returns a matching ACLRowValue. If no matching is found,
    // returns null.
    private ACLRowValue getCategoryRow(String pName) {
        if (pName != null) {
            for (int i = 0; i < mCategoryRows.size(); i++) {
                ACLRowValue row = (ACLRowValue) mCategoryRows.get(i);
                // Returns the first match; categories are kept unique by doesCategoryAlreadyExist.
                if (row.getCategory().equals(pName))
                    return row;
            }
        }
        return null;
    } // method: getCategoryRow()

    //--------------------------------------------------------------------------------
    private void insertCategoryRow(PrincipalPersona pPP) {
        ACLRowValue row = new ACLRowValue(pPP);
        mCategoryRows.add(row);
        // Category rows always go at the end, so the rows of existing categories keep their
        // positions.
        mRows.add(row); // will insert it at the end of the row vector
        this.fireTableRowsInserted(mRows.size()-1, mRows.size()-1);
    } // method: insertCategoryRow()


    //--------------------------------------------------------------------------------
    private boolean doesPrincipalAlreadyExist(String pId) {
        if (pId != null) {
            for (int i = 0; i < mRows.size(); i++) {
                ACLRowValue rowVal = (ACLRowValue) mRows.get(i);
                // A null id always counts as absent, so rows with no principal can be added more
                // than once.
                if (pId.equals(rowVal.getPrincipal()))
                    return true;
            }
        }
        return false;
    } // method: doesPrincipalAlreadyExist()


    //--------------------------------------------------------------------------------
    private boolean doesCategoryAlreadyExist(String pId) {
    if (pId != null) {
        for (int i = 0; i < mCategoryRows.size(); i++) {
            ACLRowValue rowVal = (ACLRowValue) mCategoryRows.get(i);
            if (pId.equals(rowVal.getCategory()))
                return true;
        }
    }
    return false;
    } // method: doesCategoryAlreadyExist()

    //--------------------------------------------------------------------------------
} // class ACLTableModel
//--------------------------------------------------------------------------------
