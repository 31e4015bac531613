package atg.ui.common.propeditor;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** Custom renderers and editor of one property; null means the table's own. */
public class DisplayDescriptor {
  public TableCellRenderer getNameCellRenderer(PropertyTable pTable, int pRow, int pColumn) { return null; }
  public TableCellRenderer getValueCellRenderer(PropertyTable pTable, int pRow, int pColumn) { return null; }
  public TableCellEditor getValueCellEditor(PropertyTable pTable, int pRow, int pColumn) { return null; }
}
