package atg.ui.common;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JSeparator;
import javax.swing.JTable;

/**
 * Mouse adapter that pops up a menu of the actions for the table cell under the pointer. The
 * subclass supplies the actions through getActions; a null entry in them becomes a separator.
 */
public abstract class TablePopupAdapter
  extends MouseAdapter
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/TablePopupAdapter.java#3 $$Change: 1174377 $";

  /** The table whose cells this adapter serves */
  protected JTable mTable;

  /**
   * Creates an adapter for no table yet; DevTable.addPopupAdapter sets the table.
   */
  public TablePopupAdapter()
  {
  }

  public TablePopupAdapter(JTable pTable)
  {
    mTable = pTable;
  }

  public JTable getTable()
  {
    return mTable;
  }

  public void setTable(JTable pTable)
  {
    mTable = pTable;
  }

  /**
   * Returns the actions offered for the given cell, or null for no menu.
   */
  public abstract Action[] getActions(int pRow, int pColumn);

  public void mousePressed(MouseEvent e)
  {
    // Checked on both press and release, because platforms differ in which one is the popup
    // trigger.
    maybePopup(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    maybePopup(e);
  }

  /**
   * Pops up the menu when the event is the platform's popup trigger over a cell.
   */
  void maybePopup(MouseEvent e)
  {
    // Events are ignored until a table is set.
    if (!e.isPopupTrigger() || mTable == null)
      return;
    Point p = e.getPoint();
    int row = mTable.rowAtPoint(p);
    int column = mTable.columnAtPoint(p);
    // Clicks below the last row or past the last column give -1 and show no menu.
    if (row >= 0 && column >= 0)
      popupElementMenu(e.getComponent(), row, column, e.getX(), e.getY());
  }

  /**
   * Shows the actions for the given cell in a popup menu at x, y of the component.
   */
  public void popupElementMenu(Component pComponent, int pRow, int pColumn, int pX, int pY)
  {
    Action[] actions = getActions(pRow, pColumn);
    // Null means no menu; an empty array still shows an empty one.
    if (actions == null)
      return;
    DevPopupMenu menu = new DevPopupMenu();
    for (int i = 0; i < actions.length; i++) {
      if (actions[i] != null)
        menu.add(actions[i]);
      else
        menu.add(new JSeparator());
    }
    // The event's x and y are in its component's coordinates, the component the menu is shown on.
    menu.show(pComponent, pX, pY);
  }
}
