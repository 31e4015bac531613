package atg.ui.common;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.Action;
import javax.swing.JTable;

/**
 * Special adapter providing "activation" browsing of shutter
 * tables.  Renders a special "underline" when the user
 * moves the cursor over the column.  When the column is selected
 * via a mouse-click, a (double-click equivalent) selection adapter
 * event is fired.
 */
public abstract class SingleClickTableAdapter
extends TablePopupAdapter
implements KeyListener, MouseMotionListener
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/SingleClickTableAdapter.java#3 $$Change: 1174377 $";

  /**
   * The cell under the mouse is stored as table client properties, so a renderer can draw the
   * underline.
   */
  public static final String TABLE_PROPERTY_ROW = "SingleClickSelectedRow";
  public static final String TABLE_PROPERTY_COL = "SingleClickSelectedCol";

  /** true if key event was armed by a "press" **/
  boolean mArmed = false;

  /**
   * Specified column index for which single click table navigation behavior
   * is enabled.  Specifying -1 disables all single click table
   * navigation behavior.
   */
  int mSingleClickColumn = -1;

  /**
   * Constructs listener adapter for specified single click column.
   * @param pTable table component
   * @param pColumn column for which single click table navigation behavior
   * is enabled
   */
  public SingleClickTableAdapter(JTable pTable, int pColumn)
  {
    // A column of -1 turns off the single-click behaviour, because columnAtPoint gives -1 only
    // outside every column.
    super(pTable);
    mSingleClickColumn = pColumn;
  }

  /**
   * Extends behavior from parent to cause table to select row
   * sitting at current popup cursor.
   */
  public void popupElementMenu(Component component,
			       int row,
			       int column,
			       int x,
			       int y)
  {
    // If there is not already a selection or the current selection
    // is different than the row currently being popped up, set
    // the current selection.
    if (mTable.getSelectedRow() != row) {
      // A right-click on a row that is not selected replaces the selection, so the popup acts on
      // that row.
      mTable.clearSelection();
      mTable.addRowSelectionInterval(row, row);
    }
    super.popupElementMenu(component, row, column, x, y);
  }

  /**
   * For a given point selection - determines the action to
   * apply..
   */
  public abstract Action getOpenAction(int pRow, int pColumn);

  /**
   * For a given point selection - finds the action to apply
   * and applies it.
   */
  void applyOpenAction(int pRow, int pColumn)
  {
    // If column & row both available, continue.
    if (pRow == -1 ||
	pColumn == -1) {
      // A -1 row or column means the point was outside the table or nothing is selected.
      return;
    }
    // Obtain the appropriate waiting action.
    Action action = getOpenAction(pRow, pColumn);
    // No point continuing if there is no waiting action or it is not enabled.
    if (action == null || !action.isEnabled()) {
      return;
    }
    // Apply action.
    //@ToDo: Avoid use of certain magic numbers.
    action.actionPerformed(new ActionEvent(this, 1001, null));

    // The underline is cleared because the action may have changed the table's contents.
    resetHighlight();
  }

  /**
   * Resets shutter table appearance to previous condition.
   */
  void resetHighlight()
  {
    int row = -1;
    int column = -1;

    Object value = mTable.getClientProperty(TABLE_PROPERTY_ROW);
    if (value != null)
      row = ((Integer)value).intValue();

    value = mTable.getClientProperty(TABLE_PROPERTY_COL);
    if (value != null)
      column = ((Integer)value).intValue();

    // The client properties are cleared before the repaint, so the renderer draws the cell without
    // the underline.
    mTable.putClientProperty(TABLE_PROPERTY_COL, null);
    mTable.putClientProperty(TABLE_PROPERTY_ROW, null);

    if (row != -1 && column != -1) {
      // Was this previously the highlighted column?
      if (column == mSingleClickColumn) {
				// Yes - so cause underline to disappear.
				mTable.repaint(mTable.getCellRect(row, column, false));
      }
    }
  }

  //
  // MouseListener Methods
  //
  /**
   * On a double click, or a single left-button click in the single click
   * column, applies the open action.
   * @param e event
   */
  public void mouseClicked(MouseEvent e)
  {
    Point p = e.getPoint();

    // A double click works in any column; a single click works only with the left button in the
    // single-click column.
    if (e.getClickCount() == 2) {
      // Double click.
      // Apply the action.
      applyOpenAction(mTable.rowAtPoint(p),
		      mTable.columnAtPoint(p));
    } else if (e.getClickCount() == 1 && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
      // Sigle click.
      int column = mTable.columnAtPoint(p);

      if (column == mSingleClickColumn) {
				applyOpenAction(mTable.rowAtPoint(p),
					column);
      }
    }
  }

  /**
   * Causes table to rewrite itself to eliminate underline caused by
   * previous mouse positioning.
   * @param e event
   */
  public void mouseExited(MouseEvent e)
  {
    resetHighlight();
  }

  /**
   * Tracks current mouse position.  Causes table to be updated to reflect
   * appropriate column selected.
   * @param e event
   */
  public void mouseMoved(MouseEvent e)
  {
    Point p = e.getPoint();
    int column = mTable.columnAtPoint(p);
    int row = mTable.rowAtPoint(p);

    // Over the single click column, display "hot" cursor.
    if (column == mSingleClickColumn) {
      mTable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    } else {
      mTable.setCursor(Cursor.getDefaultCursor());
    }

    int previousRow = -1;
    int previousColumn = -1;

    Object value = mTable.getClientProperty(TABLE_PROPERTY_ROW);
    if (value != null)
      previousRow = ((Integer)value).intValue();

    value = mTable.getClientProperty(TABLE_PROPERTY_COL);

    if (value != null)
      previousColumn = ((Integer)value).intValue();

    if (previousRow != -1 &&
	previousColumn != -1) {
      // The old cell is repainted only when the mouse has left it, so moving within a cell causes
      // no repaint.
      if (previousRow != row || previousColumn != column) {
				// Was this previously the highlighted column?
				if (previousColumn == mSingleClickColumn) {
					// Yes - so cause underline to disappear.
					mTable.repaint(mTable.getCellRect(previousRow, previousColumn, false));
				}
      }
    }

    // The new cell is stored before the repaint so the renderer sees it as the hot cell.
    mTable.putClientProperty(TABLE_PROPERTY_ROW, new Integer(row));
    mTable.putClientProperty(TABLE_PROPERTY_COL, new Integer(column));

    if (column == mSingleClickColumn) {
      if (previousRow != row || previousColumn != column) {
        mTable.repaint(mTable.getCellRect(row, column, false));
      }
    }
  }

  /**
   * Catches mouse draggings.  NOT USED.
   *
   * @param pEvent Mouse event.
   */
  public void mouseDragged(MouseEvent pEvent)
  {
  }

  //
  // KeyListener Methods
  //
  /**
   * Listens for the ENTER key "pressed" signal and arms processing for
   * the "release" signal.
   */
  public void keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      // ENTER key selection.
      mArmed = true;
      // The press is consumed so the table does not move its selection to the next row before the
      // release.
      e.consume();
    }
  }

  /**
   * Listens for appropriate primed "released" signal and if
   * appropriate causes the invocation of the registered
   * action.
   */
  public void keyReleased(KeyEvent e)
  {
    // Only a release that follows a press seen by this listener runs the action, not a stray
    // release from another component.
    if (mArmed && e.getKeyCode() == KeyEvent.VK_ENTER) {
      // Apply the action.
      int selectedRow = mTable.getSelectedRow();
      int selectedCol = mTable.getSelectedColumn();
      applyOpenAction(selectedRow, selectedCol);
      mArmed = false;
      e.consume();
    }
  }

  public void keyTyped(KeyEvent e)
  {
  }
}
