package atg.ui.document.sgmleditor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer for params and attributes.  Delegates to the table's
 * default renderer for the value's class, falling back to the given
 * renderer.
 *
 **/

public class ParamCellRenderer implements TableCellRenderer {
  
    /**
    * Constant describing the version of this class as a String.
    **/
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ParamCellRenderer.java#3 $$Change: 1174377 $";

    TableCellRenderer defaultRenderer;

    public ParamCellRenderer(TableCellRenderer defaultRenderer) {
        this.defaultRenderer = defaultRenderer;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {

        // A null value has no class, so the Object renderer is looked up instead.
        TableCellRenderer tcr = table.getDefaultRenderer(value != null ? value.getClass() : Object.class);

        // Falling back when the table returns this renderer stops it calling itself without end.
        if ( tcr == this || tcr == null )
            tcr = defaultRenderer;

        Component comp = tcr.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        return comp;
    }
    
}
