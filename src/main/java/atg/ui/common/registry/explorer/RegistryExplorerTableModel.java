package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DefaultSortableTableModel;

public class RegistryExplorerTableModel extends DefaultSortableTableModel {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/explorer/RegistryExplorerTableModel.java#3 $$Change: 1174377 $";
 
  /*----------------------------------------------------------------------------
   * Member Variables
   *---------------------------------------------------------------------------*/

  /** What column contains the RegistryTreeObject **/
  
  private int mItemNameColumnIndex;
  
  /** What column contains the Folder pathname **/
  
  private int mFolderColumnIndex;
  
  /** What indicates folder column will be built **/
  
  private boolean mFolderColumnVisible;
  
  /*----------------------------------------------------------------------------
   * Constructor
   *---------------------------------------------------------------------------*/

  public RegistryExplorerTableModel() {
    initColumns();
  }
  
  /*----------------------------------------------------------------------------
   * Replaced/Extended methods
   *---------------------------------------------------------------------------*/
  
  /**
   *  Since the item name column contains RegistryTreeObject objects,
   *    override this method to return their class.
   **/
  
  public Class getColumnClass(int columnIndex) {
    if (columnIndex == getItemNameColumnIndex()) {
      return(RegistryTreeObject.class);
    } else {
      return(super.getColumnClass(columnIndex));
    }
  } // end getColumnClass()
  
  /**
   *  Always returns false, the cells should NOT be editable
   **/
  
  public boolean isCellEditable(int pRow, int pColumn) {
    return(false);
  }

  /*----------------------------------------------------------------------------
   * Other Methods
   *---------------------------------------------------------------------------*/
  
  /**
   *  Create the columns.  This method may be overriden to introduce 
   *    new column names, but this override must call super so that the 
   *    item-column is embedded.  It must also call setItemNameColumnIndex() 
   *    after creating that column.
   **/
  
  protected void initColumns() {
    setRowCount(0);
    setColumnCount(0);
    
    addColumn(RegistryExplorerResources.getString("tableColumnTitles.itemName"));
    // The item column is always index 0. Overrides that add columns must keep this index, or call
    // setItemNameColumnIndex() again.
    setItemNameColumnIndex(0);
    
    // During construction this flag is still false, so the folder column appears only after
    // setFolderColumnVisible(true) rebuilds the columns.
    if (mFolderColumnVisible) {
      addColumn(RegistryExplorerResources.getString("tableColumnTitles.folder"));
      setFolderColumnIndex(1);
    } // end if folder column is shown
    
  } // end initColumns()
  
  /**
   *  Build a row using the specified row data and data object.
   *
   *  The object is placed at column getItemNameColumnIndex().
   **/
  
  protected void buildRow(Object[] pRowData, RegistryTreeObject pRegistryTreeObject) {
    pRowData[getItemNameColumnIndex()] = pRegistryTreeObject;
    
    if (mFolderColumnVisible) {
      pRowData[getFolderColumnIndex()] = pRegistryTreeObject.getParentPathname();
    }
    
  } // end buildRow()

  /**
   *  Return the column index that holds the RegistryTreeObject objects.
   **/
  
  public int getItemNameColumnIndex() {
    return mItemNameColumnIndex;
  }

  /**
   *  Set the column index that will hold the RegistryTreeObject objects.
   **/
  
  public void setItemNameColumnIndex(int pItemNameColumnIndex) {
    mItemNameColumnIndex = pItemNameColumnIndex;
  }

  /**
   *  Return the column index that holds the folder pathnames
   **/
  
  public int getFolderColumnIndex() {
    return mFolderColumnIndex;
  }

  /**
   *  Set the column index that will hold the folder pathnames
   **/
  
  public void setFolderColumnIndex(int pFolderColumnIndex) {
    mFolderColumnIndex = pFolderColumnIndex;
  }

  /**
   *  Whether or not the folder pathname column is visible
   **/
  
  public boolean isFolderColumnVisible() {
    return mFolderColumnVisible;
  }

  public void setFolderColumnVisible(boolean pFolderColumnVisible) {
    mFolderColumnVisible = pFolderColumnVisible;
    // Rebuilding the columns also clears every row, so the data must be set again afterwards.
    initColumns();
  }
  
  /**
   *  Populate the table with data, one row per RegistryTreeObject.
   **/

  public void setRegistryTreeObjects(RegistryTreeObject[] pRegistryTreeObjects) {
    setRowCount(0);
    
    if (pRegistryTreeObjects == null) {
      return;
    } // end if there's no need to continue
    
    // The row data.
    
    Object[] rowData = null;
    
    // A single array is reused for every row. This works only if addRow() copies the values rather
    // than keeping the array.
    rowData = new Object[getColumnCount()];
    
    // Place registryObjects on their own column.
    
    for (int i=0; i < pRegistryTreeObjects.length; i++) {
      buildRow(rowData, pRegistryTreeObjects[i]);
      addRow(rowData);
    } // end for each registry object

  } // end setRegistryTreeObjects()

  /**
   *  Return the RegistryTreeObject at the indicated row, or
   *    null if the row number isn't valid.
   **/
  
  public RegistryTreeObject getItemFromRow(int pRow) {
    // Out-of-range rows, including -1, give null instead of an exception.
    if ((pRow < 0) || (pRow >= getRowCount())) {
      return(null);
    } else {
      return((RegistryTreeObject)getValueAt(pRow, getItemNameColumnIndex()));
    }
  } // end getItemFromRow()

  /**
   *  Rebuild a row by regenerating all of its values using the specified
   *    registry tree object.  Note that the object must be valid and
   *    the row must be valid.
   **/
  
  public void rebuildRow(int pRow, RegistryTreeObject pItem) {
    // The row and item are not checked; a bad row index fails in setValueAt().
    int numColumns = getColumnCount();
    Object[] rowData = new Object[numColumns];
    buildRow(rowData, pItem);
    
    for (int i=0; i < numColumns; i++) {
      setValueAt(rowData[i], pRow, i);
    } // end for each column
    
  } // end rebuildRow()
  
} // end class
