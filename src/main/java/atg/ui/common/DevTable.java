package atg.ui.common;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.dnd.DragSource;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Table with the tools' registered font, plus the helpers the tools share: stopping an edit,
 * scrolling a row into view, sorting a SortableTableModel by a header click, moving rows by
 * dragging them, and popup and single-click adapters.
 */
public class DevTable
  extends JTable
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevTable.java#3 $$Change: 1174377 $";

  FontRefreshSupport mSupport;

  /** Moves rows by dragging, installed by allowDnD */
  RowDragger mRowDragger;

  /** Sorts the model when a header is clicked, installed by setSortByColumnSelection */
  MouseListener mHeaderSorter;

  //---------------------------------------------------------------------------

  public DevTable()
  {
    super();
    // mSupport already exists here, because the JTable constructor called updateUI before this
    // line.
    setFont("defaultFont");
  }

  public DevTable(TableModel pModel)
  {
    super(pModel);
    setFont("defaultFont");
  }

  public DevTable(int pNumRows, int pNumColumns)
  {
    super(pNumRows, pNumColumns);
    setFont("defaultFont");
  }

  public DevTable(Object[][] pRowData, Object[] pColumnNames)
  {
    super(pRowData, pColumnNames);
    setFont("defaultFont");
  }

  //---------------------------------------------------------------------------
  // editing and viewing

  /**
   * Stops the cell edit in progress, if any, so its value reaches the model.
   */
  public void stopEditing()
  {
    // getCellEditor is null when nothing is being edited, hence the check.
    if (isEditing())
      getCellEditor().stopCellEditing();
  }

  /**
   * Starts editing the given cell, unless it is already being edited, and gives the editor the
   * focus.
   */
  public void editAndSelectCell(int pRow, int pColumn)
  {
    // Returning early keeps the current edit going; editCellAt would otherwise stop it and start
    // again.
    if (isEditing() && getEditingRow() == pRow && getEditingColumn() == pColumn)
      return;
    // editCellAt returns false for a cell that cannot be edited, and then nothing takes the focus.
    if (editCellAt(pRow, pColumn)) {
      Component editor = getEditorComponent();
      if (editor != null)
        editor.requestFocus();
    }
  }

  /**
   * Scrolls the enclosing viewport so that the given row shows.
   */
  public void ensureRowIsVisible(int pRow)
  {
    // Out of range rows, such as -1 from a failed lookup, scroll nothing.
    if (pRow >= 0 && pRow < getRowCount())
      scrollRectToVisible(getCellRect(pRow, 0, true));
  }

  /**
   * Returns the width the given view column needs to show its header and every cell at their
   * preferred widths.
   */
  public int getMaxColumnWidth(int pColumn)
  {
    TableColumn column = getColumnModel().getColumn(pColumn);
    int width = 0;

    TableCellRenderer header = column.getHeaderRenderer();
    if (header == null && getTableHeader() != null)
      header = getTableHeader().getDefaultRenderer();
    if (header != null)
      width = header.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, pColumn)
        .getPreferredSize().width;

    // Renders every row, so the cost grows with the row count.
    for (int row = 0; row < getRowCount(); row++) {
      Component c = prepareRenderer(getCellRenderer(row, pColumn), row, pColumn);
      width = Math.max(width, c.getPreferredSize().width);
    }
    // For example, a widest cell of 80 pixels and an intercell spacing of 1 give 81.
    return width + getIntercellSpacing().width;
  }

  //---------------------------------------------------------------------------
  // sorting

  /**
   * Turns sorting by a click on a column header on or off. Only a SortableTableModel sorts; a
   * second click on the same column reverses the order.
   */
  public void setSortByColumnSelection(boolean pSort)
  {
    // A table with no header cannot be clicked for sorting, so the request is dropped.
    if (getTableHeader() == null)
      return;
    // Turning sorting on twice keeps a single listener.
    if (pSort && mHeaderSorter == null) {
      mHeaderSorter = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          // The header gives a view index and sorting works on model columns, so it is converted;
          // a click outside any column gives -1.
          int column = convertColumnIndexToModel(getTableHeader().columnAtPoint(e.getPoint()));
          if (column < 0 || !(getModel() instanceof SortableTableModel))
            return;
          SortableTableModel model = (SortableTableModel)getModel();
          // For example, with column 2 sorted ascending, a click on 2 sorts it descending and a
          // click on 3 sorts 3 ascending.
          boolean ascending = (model.getSortedColumn() != column) || !model.isInAscendingSortOrder();
          sort(column, ascending);
        }
      };
      getTableHeader().addMouseListener(mHeaderSorter);
    }
    else if (!pSort && mHeaderSorter != null) {
      getTableHeader().removeMouseListener(mHeaderSorter);
      mHeaderSorter = null;
    }
  }

  /**
   * Sorts a SortableTableModel on the given model column; other models are left as they are.
   */
  public void sort(int pColumn, boolean pAscending)
  {
    if (!(getModel() instanceof SortableTableModel))
      return;
    SortableTableModel model = (SortableTableModel)getModel();
    if (!model.isColumnSortable(pColumn))
      return;
    // The edit is committed first, so its value lands in the row it was started in before the rows
    // are reordered.
    stopEditing();
    model.sort(pColumn, pAscending);
    if (getTableHeader() != null)
      getTableHeader().repaint();
    repaint();
  }

  //---------------------------------------------------------------------------
  // popups

  /**
   * Shows the adapter's popup menus over this table's cells.
   */
  public void addPopupAdapter(TablePopupAdapter pAdapter)
  {
    // An adapter already bound to a table keeps that table.
    if (pAdapter.getTable() == null)
      pAdapter.setTable(this);
    addMouseListener(pAdapter);
  }

  /**
   * Installs a single click adapter for its mouse, motion and key events.
   */
  public void addSingleClickAdapter(SingleClickTableAdapter pAdapter)
  {
    // addPopupAdapter also binds the adapter to this table.
    addPopupAdapter(pAdapter);
    addMouseMotionListener(pAdapter);
    addKeyListener(pAdapter);
  }

  //---------------------------------------------------------------------------
  // row drag and drop

  /**
   * Turns moving rows by dragging them on or off. A drop calls doMove, or doCopy when the
   * control key is down.
   */
  public void allowDnD(boolean pAllowDnD)
  {
    if (pAllowDnD && mRowDragger == null) {
      mRowDragger = new RowDragger();
      addMouseListener(mRowDragger);
      addMouseMotionListener(mRowDragger);
    }
    else if (!pAllowDnD && mRowDragger != null) {
      removeMouseListener(mRowDragger);
      removeMouseMotionListener(mRowDragger);
      mRowDragger = null;
    }
  }

  /**
   * Moves a row of a DefaultTableModel to the target row; returns false if the indexes are out of
   * range.
   */
  public boolean doMove(int pSourceRow, int pTargetRow)
  {
    // Negative rows and models other than DefaultTableModel are refused. Rows past the end are
    // caught below.
    if (pSourceRow < 0 || pTargetRow < 0 || !(getModel() instanceof DefaultTableModel))
      return false;
    try {
      ((DefaultTableModel)getModel()).moveRow(pSourceRow, pSourceRow, pTargetRow);
    }
    catch (ArrayIndexOutOfBoundsException e) {
      return false;
    }
    return true;
  }

  /**
   * Copies a row to the target row. Plain tables have no way to copy a row, so this does nothing
   * and returns false; subclasses that can copy override it.
   */
  public boolean doCopy(int pSourceRow, int pTargetRow)
  {
    return false;
  }

  /** Drags a row onto another one and drops it there through doMove or doCopy */
  class RowDragger extends MouseAdapter
  {
    /** Row under the press that may start a drag, -1 when none */
    int mDragRow = -1;

    /** True once the pointer has moved with the button down */
    boolean mDragging = false;

    /** Cursor to restore when the drag ends */
    Cursor mCurrentCursor = null;

    public void mousePressed(MouseEvent pEvent)
    {
      // A press outside every row gives -1, and the drag is then ignored.
      mDragRow = rowAtPoint(pEvent.getPoint());
      mDragging = false;
    }

    public void mouseDragged(MouseEvent pEvent)
    {
      // No row drag while editing, so dragging inside an editor does not move rows.
      if (mDragRow < 0 || isEditing())
        return;
      mDragging = true;
      // The cursor is saved only once per drag, so the drag cursor never replaces the one to
      // restore.
      if (mCurrentCursor == null)
        mCurrentCursor = getCursor();
      setCursor(pEvent.isControlDown() ? DragSource.DefaultCopyDrop : DragSource.DefaultMoveDrop);
    }

    public void mouseReleased(MouseEvent pEvent)
    {
      // The cursor comes back on every release, even when the drop does nothing.
      if (mCurrentCursor != null) {
        setCursor(mCurrentCursor);
        mCurrentCursor = null;
      }
      int target = rowAtPoint(pEvent.getPoint());
      // A drop on the row it came from, or outside every row, does nothing.
      if (mDragging && mDragRow >= 0 && target >= 0 && target != mDragRow) {
        boolean done = pEvent.isControlDown() ? doCopy(mDragRow, target) : doMove(mDragRow, target);
        // The selection follows the row only when the move or copy succeeded.
        if (done)
          setRowSelectionInterval(target, target);
      }
      // Cleared so the next drag needs a new press.
      mDragRow = -1;
      mDragging = false;
    }
  }

  //---------------------------------------------------------------------------
  // fonts

  public void setFont(Font pFont)
  {
    super.setFont(mSupport.setFont(pFont));
  }

  /**
   * registered font name, not an actual font name.
   */
  public void setFont(String pRegisteredFontName)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }

  public void updateUI()
  {
    // Called from the JTable constructor before the field initializers run, so the support object
    // is made here.
    if (mSupport == null)
      mSupport = new FontRefreshSupport(this);
    super.setFont(mSupport.getFont());
    super.updateUI();
  }
}
