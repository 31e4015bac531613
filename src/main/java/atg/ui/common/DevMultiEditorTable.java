package atg.ui.common;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 *  <code>DevMultiEditorTable</code> is a <code>DevTable</code> subclass that
 *  allows different editors for the same class, on the same column.  Normally
 *  in JTable, default renderers and editors are chosen simply by the class of
 *  the data in the cell.  Here the cell editor is looked up by row and column.
 *
 *@see atg.ui.common.DevTable
 */
public abstract class DevMultiEditorTable extends DevTable {

  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevMultiEditorTable.java#3 $$Change: 1174377 $";


  /**
   * Create a default DevMultiEditorTable.
   */
  public DevMultiEditorTable() {
    super();
  }

  /**
   * Create a DevMultiEditorTable with the supplied model.
   *
   * @param pModel determines how the table displays its data
   */
  public DevMultiEditorTable(TableModel pModel) {
    super(pModel);
  }

  /**
   * Clear the default renderers for each column class.
   * @see #getDefaultRenderer(int, int)
   * @see javax.swing.JTable#setDefaultRenderer(Class, TableCellRenderer)
   */
  public void clearDefaultRenderers(){
    // Empties the JTable map of class-keyed renderers, so later lookups by class return null until
    // new defaults are set.
    defaultRenderersByColumnClass.clear();
  }

  /**
   * Clear the default editors for each column class.
   * @see #getDefaultEditor(int, int)
   * @see javax.swing.JTable#setDefaultEditor(Class, TableCellEditor)
   */
  public void clearDefaultEditors(){
    // Empties the JTable map of class-keyed editors; getDefaultEditor(int, int) then yields null
    // unless overridden.
    defaultEditorsByColumnClass.clear();
  }

  /**
   * Get the editor responsible for this particular cell.
   * DevMultiEditorTable overrides this method in order
   * to pass the row and column on to getDefaultEditor(int, int).
   *
   * @return  cell editor responsible for displaying this column
   * @param row  index of the row
   * @param col  index of column in the view
   *
   * @see javax.swing.JTable#getCellEditor
   * @see #getDefaultEditor(int, int)
   */
  public TableCellEditor getCellEditor(int row, int col) {
    // The cell editor is chosen through the row and column overload, so subclasses can pick a
    // different editor for cells of the same class in the same column.
    return getDefaultEditor(row, col);
  }

  /**
   * Get the editor for this column.
   * The editor can be based on the content of the cell's value
   * at the specified <code>row</code> and <code>column</code>.
   * If the editor defaults for the cell's class don't yield
   * an editor that is appropriate for a particular cell's contents,
   * this override allows to return the appropriate editor from
   * some other source (such as a table of instances of TableCellEditor).
   *
   * @param row  row in the view (not the model) of the cell
   * @param column  column in the view (not the original model) of cell
   * @return the cell editor for this cell
   */
  public TableCellEditor getDefaultEditor(int row, int column){
    // By default this falls back to the per-class lookup, matching plain JTable behaviour until a
    // subclass overrides it.
    return getDefaultEditor(getColumnClass(column));
  }

  /**
   * Get the renderer for this column.
   * The renderer can be based on the content of the cell's value
   * at the specified <code>row</code> and <code>column</code>.
   * If the renderer defaults for the cell's class don't yield
   * a renderer that is appropriate for a particular cell's contents,
   * this override allows to return the appropriate renderer from
   * some other source (such as a table of instances of TableCellRenderer).
   *
   * @param row  row in the view (not the original model) of the cell
   * @param column  column in the view (not the original model) of cell
   * @return the cell renderer for this cell
   */
  public TableCellRenderer getDefaultRenderer(int row, int column){
    // This overload is not called by getCellRenderer here, so only callers that ask for it by row
    // and column use it.
    return getDefaultRenderer(getColumnClass(column));
  }
}
