package atg.ui.document.sgmleditor;

import atg.ui.common.DevTable;
import atg.ui.common.event.ParamSelectEvent;
import atg.ui.common.event.ParamSelectListener;
import atg.ui.common.model.ProjectModel;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

/**
 * A sheet of the parameters of a page element: a table over a SheetModel, whose rows are the
 * element's parameters. Selecting a row tells the ParamSelectListeners which parameter it is.
 * The sheet listens to the keys of its cell editors so that Escape cancels an edit.
 */
public abstract class ElementSheet extends DevTable implements KeyListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ElementSheet.java#3 $$Change: 1174377 $";

  /** The project of the page edited */
  ProjectModel mProjectModel;

  //-------------------------------------
  public ElementSheet(ProjectModel pProjectModel, SheetModel pSheetModel)
  {
    super(pSheetModel);
    mProjectModel = pProjectModel;
    // Single selection means getSelectedRow always names the one parameter that valueChanged
    // reports.
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    getTableHeader().setReorderingAllowed(false);
  }

  //-------------------------------------
  public ProjectModel getProjectModel()
  {
    return mProjectModel;
  }

  public SheetModel getSheetModel()
  {
    return (SheetModel)getModel();
  }

  //-------------------------------------
  /**
   * Returns the element of the page that a change of the sheet's model is about, or null if the
   * page has no such element yet.
   */
  public abstract SGMLElement getSGMLElementFromEvent(TableModelEvent pEvent);

  //-------------------------------------
  /**
   * Tells the ParamSelectListeners about the parameter of the newly selected row.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    super.valueChanged(e);
    // Intermediate events fire while the selection is still moving, so listeners only hear the
    // settled row.
    if (e.getValueIsAdjusting())
      return;
    int row = getSelectedRow();
    // The row is -1 when the selection is cleared, and a selection can outlast rows after the
    // model shrinks.
    if (row < 0 || row >= getRowCount())
      return;
    ParamSelectEvent selectEvent = null;
    Object[] listeners = listenerList.getListenerList();
    // listenerList holds class and listener pairs, walked from the end so the last added hears
    // first. The event is built once, and only if a ParamSelectListener is present.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ParamSelectListener.class) {
        if (selectEvent == null)
          selectEvent = new ParamSelectEvent(this, row, getSheetModel().getName(row));
        ((ParamSelectListener)listeners[i + 1]).paramSelect(selectEvent);
      }
    }
  }

  //-------------------------------------
  // KeyListener of the cell editors

  public void keyPressed(KeyEvent e)
  {
    // getCellEditor is only set while editing, hence the isEditing check.
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE && isEditing())
      getCellEditor().cancelCellEditing();
  }

  public void keyReleased(KeyEvent e)
  {
  }

  public void keyTyped(KeyEvent e)
  {
  }
}
