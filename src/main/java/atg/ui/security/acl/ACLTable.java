package atg.ui.security.acl;

import atg.security.AccessRight;
import atg.ui.common.DevTable;
import atg.ui.common.VerticalLabel;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

//--------------------------------------------------------------------------
/**
  * A table that shows the access rights of principals and personae.
**/
//--------------------------------------------------------------------------

public class ACLTable extends DevTable {

  //--------------------------------------------------------------------
  // class members

  public static String CLASS_VERSION = 
                    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/ACLTable.java#3 $$Change: 1174377 $";

  private JPanel mRightsHeader;

  //--------------------------------------------------------------------

  public ACLTable() {
  }

  //-------------------------------------

  public ACLTable( TableModel pTableModel ) {
    super( pTableModel );
  }

  //-------------------------------------

  public ACLTable( int pNumRows, int pNumColumns ) {
    super( pNumRows, pNumColumns );
  }

  //-------------------------------------

  public ACLTable( Object[][] pDataValues, Object[] pColumnNames ) {
    super( pDataValues, pColumnNames );
  }

  //-------------------------------------
  /**
    This method is used for sizing the column names for the Table, which 
    is a maintainable way to handling automatically changing the display
    if Right changes for the model. 
   **/

  public void configureACLTable(ClientACLEditable pObj) {
    // create the a model
    ACLTableModel tableModel = new ACLTableModel(pObj);
    SecurityTableCellRenderer renderer = new SecurityTableCellRenderer();

    // The columns are built by hand below, so auto-creation is turned off before setModel to keep
    // the model from replacing them.
    setAutoCreateColumnsFromModel(false);
    setModel(tableModel);

    setDefaultRenderer(TableColumn.class, renderer);

    // Model column 0 is the icon, 1 the title, and 2 onward one column per right.
    addColumn(getIconColumn(0, renderer));
    // this is for the Label
    addColumn(getTitleColumn(1, renderer));
    // the remaining columns hold the rights
    int aclHeaderWidth = 0;
    int aclHeaderHeight = 0;
    for (int i = 2; i < tableModel.getColumnCount();
	 i++) {
      TableColumn iconCol = getIconColumn(i, renderer);
      // Each right column is 20 pixels wide, so its width adds up for the header panel.
      aclHeaderWidth += iconCol.getWidth();
      addColumn(iconCol);
    }

    // for these sections, we do not need a table header since it is a header
    // panel for the cell columns.
    setTableHeader(null);

    AccessRight[] rights = null;
    if (pObj != null)
      rights = pObj.getAccessRights();
    // With no rights there is no header panel, and getRightsHeaderPanel returns null.
    if (rights == null)
      return;

    // One grid cell per right, in the same order as the right columns.
    mRightsHeader  = new JPanel(new GridLayout(1, rights.length));
    for (int i = 0; i < rights.length; i++) {
      VerticalLabel vLabel = new VerticalLabel(SecurityTableCellRenderer.getAccessRightDisplayName(rights[i]));
      // The header height is that of the tallest vertical label.
      if (vLabel.getPreferredSize().getHeight() > aclHeaderHeight)
	  aclHeaderHeight = (int)vLabel.getPreferredSize().getHeight();
      mRightsHeader.add(vLabel);
    }
    
    // account for the borders
    aclHeaderWidth += (rights.length-1) * getColumnModel().getColumnMargin();
    // For example 9 rights at 20 pixels with a margin of 1 give 180 + 8 = 188 pixels.
    Dimension d = new Dimension(aclHeaderWidth, aclHeaderHeight);
    // Preferred, minimum and maximum are all the same so the header cannot drift out of line with
    // the fixed-width columns.
    mRightsHeader.setPreferredSize(d);
    mRightsHeader.setMaximumSize(d);
    mRightsHeader.setMinimumSize(d);
  }

  //-------------------------------------

  private TableColumn getIconColumn(int pIndex, TableCellRenderer pRenderer) {
    TableColumn col = new TableColumn(pIndex, 20);
    col.setCellRenderer(pRenderer);
    col.setHeaderRenderer(null);
    col.setHeaderValue(null);
    // Equal minimum and maximum keep the column at 20 pixels even though it is marked resizable.
    col.setMaxWidth(20);
    col.setMinWidth(20);
    col.setResizable(true);

    return col;
  }

  //-------------------------------------

  private TableColumn getTitleColumn(int pIndex, TableCellRenderer pRenderer) {
    TableColumn col = new TableColumn(pIndex, 100);
    col.setCellRenderer(pRenderer);
    col.setHeaderRenderer(null);
    col.setHeaderValue(null);
    col.setMinWidth(100);
    // The title column can grow from 100 up to 2048 pixels and takes up any extra width.
    col.setMaxWidth(2048);
    col.setResizable(true);

    return col;
  }

  //-------------------------------------

  public JPanel getRightsHeaderPanel() {
    return mRightsHeader;
  }

}
