package atg.ui.security.acl;

import atg.ui.common.TablePopupAdapter;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JTable;

//--------------------------------------------------------------------------------
/**
 *  A custom popup menu adapter for access right
 */
public class ACLTablePopupAdapter extends TablePopupAdapter {

  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/ACLTablePopupAdapter.java#3 $$Change: 1174377 $";

  //------------------------------------
  Action[] mACLActions = null;

  //------------------------------------

  public ACLTablePopupAdapter () {}

  public ACLTablePopupAdapter (JTable pTable) {
    super(pTable);
  }

  //------------------------------------
  // overridden: a press on a right cell cycles its state
  public void mousePressed(MouseEvent e) {
    Point p = e.getPoint();
    int column = getTable().columnAtPoint(p);
    int row = getTable().rowAtPoint(p);
    if (row != -1 && column != -1) {
      Object obj = getTable().getValueAt(row, column);
      // Only ACLCellState values react; clicks on other cells do nothing, and super runs only when
      // the click falls outside any cell.
      if (obj != null && obj instanceof ACLCellState) {
        ACLCellState cell = (ACLCellState) obj;
        cell.cycleRightState();

        // notify the table that the data have changed
        ((ACLTableModel) getTable().getModel()).fireTableCellUpdated(row, column);
      }
    } else {
      super.mousePressed(e);
    }
  } // method: mousePressed()

  // overridden, this one is empty since the work is done in mousePressed()
  public void mouseReleased(MouseEvent e) {}

  // An object that specifies the AccessRight Actions.
  public void setActions (Action[] a) {
    mACLActions = a;
  }

  public Action[] getActions (int row, int column) {

    Action[] retValue = null;

    Object obj = getTable().getValueAt(row, column);
    if (obj != null && obj instanceof ACLCellState) {
      ACLCellState cell = (ACLCellState) obj;
      // Actions apply only to rights columns on non-marker rows; every action is first pointed at
      // this cell so it acts on the clicked position.
      if ((column >= ACLTableModel.FIRST_RIGHT_COLUMN) && !cell.isMarker()) {
        // setActions must be called first; with mACLActions still null this loop throws.
        for (int i = 0; i < mACLActions.length; i++) {
          ((ACLStateAction) mACLActions[i]).setCell(row, column);
        }
        retValue = mACLActions;
      }
    }
    return retValue;
  }
} // class ACLTablePopupAdapter
//--------------------------------------------------------------------------------
