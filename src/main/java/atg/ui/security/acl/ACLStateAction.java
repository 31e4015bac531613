package atg.ui.security.acl;

import atg.ui.xuill.XuillAction;

import java.awt.event.ActionEvent;

//--------------------------------------------------------------------------
/**
  * This class is a new type of action handler for cell action. 
**/
//--------------------------------------------------------------------------

public class ACLStateAction extends XuillAction {

  //--------------------------------------------------------------------
  // class members

  public static String CLASS_VERSION = 
		    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/ACLStateAction.java#3 $$Change: 1174377 $";



  //--------------------------------------------------------------------
  // member variables
  
  int mACLState;
  int mRow;
  int mColumn;
  ACLTableModel mModel;

  //-------------------------------------
  /**
    Sets the configured state on the configured cell, if it holds a cell state.
   */
   
  public void actionPerformed(ActionEvent pE) {
    // setModel and setCell must be called before the action fires.
    Object obj = mModel.getValueAt(mRow, mColumn);
    // Icon, title and marker cells hold no cell state and are ignored.
    if (obj != null && obj instanceof ACLCellState) {
      ACLCellState cell = (ACLCellState)obj;
      // This also updates the shared ACL model, not only the cell.
      cell.setRightState(mACLState);

      // update UI
      mModel.fireTableCellUpdated(mRow, mColumn);
    }
  }

  public void setCell(int pRow, int pColumn) {
    mRow = pRow;
    mColumn = pColumn;
  }  

  public void setACLState(int pState) {
    mACLState = pState;
  }

  public void setModel(ACLTableModel pModel) {
    mModel = pModel;
  }
}
