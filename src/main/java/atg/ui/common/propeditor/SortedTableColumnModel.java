package atg.ui.common.propeditor;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

//-----------------------------------------------------------------------------
//  Class:   SortedTableColumnModel
//-----------------------------------------------------------------------------

/**
 * Subclass of default table column model that always adds columns
 * in alphabetical order.
 */
public
class SortedTableColumnModel extends DefaultTableColumnModel
{
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/SortedTableColumnModel.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // Public methods.

    //-------------------------------------
    /**
     * Add a column to this model in alphabetical order.
     */
    public void addColumn (TableColumn pTableColumn)
    {
        // The column is appended first, so sortedIndexOf counts it and finds it last. For headers
        // a, c plus b: a, c, b, then b moves from 2 to 1.
        super.addColumn (pTableColumn);

        //Move the column to the appropriate position
        moveColumn (getColumnCount () - 1, sortedIndexOf (pTableColumn));
    }

    //-----------------------------------
    /**
     * Return the index that the passed in column should be sorted at.
     */
    protected int sortedIndexOf (TableColumn pTableColumn)
    {
        int columnCount = getColumnCount ();
        String name = pTableColumn.getHeaderValue().toString();

        for (int i = 0; i < columnCount; i++)
        {
            // Ordering uses String.compareTo, so it is case-sensitive. A new column lands before
            // any equal header. Header values must be non-null.
            if (name.compareTo (getColumn (i).getHeaderValue().toString())
                <= 0)
                return i;
        }

        return columnCount;
    }
}
