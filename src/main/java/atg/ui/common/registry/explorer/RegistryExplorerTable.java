package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryTreeObject;
import atg.ui.common.DevTable;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class RegistryExplorerTable extends DevTable {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/explorer/RegistryExplorerTable.java#3 $$Change: 1174377 $";

  /*----------------------------------------------------------------------------
   * Constructor
   *---------------------------------------------------------------------------*/

  public RegistryExplorerTable() {
    setRowSelectionAllowed(true);
    setSortByColumnSelection(true);
    setShowHorizontalLines(false);
    setShowVerticalLines(false);
    // This renderer draws the RegistryTreeObject cells, which getColumnClass() reports for the
    // item name column.
    setDefaultRenderer(RegistryTreeObject.class, new RegistryTreeObjectTableCellRenderer());
  }
  
  /*----------------------------------------------------------------------------
   * Other Methods
   *---------------------------------------------------------------------------*/

  /**
   *  Return the selected registry tree object.
   **/

  public RegistryTreeObject getSelectedRegistryTreeObject() {
    int selectedRow = getSelectedRow();
    TableModel model = getModel();
    if (model instanceof RegistryExplorerTableModel) {
      // With no selected row, getSelectedRow() returns -1, which getItemFromRow() maps to null.
      return(((RegistryExplorerTableModel)model).getItemFromRow(selectedRow));
    } else {
      return(null);
    } // end if model is a RegistryExplorerTableModel
  } // end getSelectedRegistryTreeObject()
  
  /**
   *  Select an item in the table.
   **/
  
  public void selectItem(RegistryTreeObject pItem) {
    int row = getRowIndexOfItem(pItem);
    if (row >= 0) {
      getSelectionModel().setSelectionInterval(row, row);
    } // end if row is selectable
  } // end selectItem()
  
  /**
   *  Rebuild a row using a new item.
   **/
  
  public void updateItem(RegistryTreeObject pItem) {
    int row = getRowIndexOfItem(pItem);
    if (row >= 0) {
      ((RegistryExplorerTableModel)getModel()).rebuildRow(row, pItem);
    } // end if the row is accessible
  } // end updateItem()
  
  /**
   *  Remove a row, using a pathname.  Nothing happens if no row has it.
   **/
  
  public void removeItem(String pPathname) {
    int row = getRowIndexOfItem(pPathname);
    if (row >= 0) {
      ((DefaultTableModel)getModel()).removeRow(row);
    } // end if the row is accessible
  } // end removeItem()
  
  /**
   *  Return the row index (0 .. mRowCount) of an item.  Return
   *    -1 if the item can't be found.
   **/
  
  public int getRowIndexOfItem(RegistryTreeObject pItem) {
    TableModel tableModel = getModel();
    if (!(tableModel instanceof RegistryExplorerTableModel)) {
      return (-1);
    } // end if the model isn't the expected type of model
    
    RegistryExplorerTableModel model = (RegistryExplorerTableModel)tableModel;
    int numRows = getRowCount();
    for (int i=0; i < numRows; i++) {
      // pItem must be non-null; matching uses the item's equals(), not the pathname.
      if (pItem.equals(model.getItemFromRow(i))) {
	return (i);
      }
    } // end for each row
    
    return(-1);
  } // end getRowIndexOfItem()

  /**
   *  Return the row index (0 .. mRowCount) of an item with a pathname.  
   *    Return -1 if the item can't be found.
   *
   *  Note: The table model must be a RegistryExplorerTableModel for this to work.
   **/

  public int getRowIndexOfItem(String pPathname) {
    TableModel tableModel = getModel();
    if (!(tableModel instanceof RegistryExplorerTableModel)) {
      return (-1);
    } // end if the model isn't the expected type of model
    
    RegistryExplorerTableModel model = (RegistryExplorerTableModel)tableModel;
    int numRows = getRowCount();
    for (int i=0; i < numRows; i++) {
      // Every row is assumed to hold an item; a null cell would throw here.
      if (pPathname.equals(model.getItemFromRow(i).getPathname())) {
	return (i);
      }
    } // end for each row
    
    return(-1);
  } // end getRowIndexOfItem()
  
} // end class
