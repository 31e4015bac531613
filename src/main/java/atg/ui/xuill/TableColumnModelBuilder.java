/*
 * Builds a DefaultTableColumnModel and appends each TableColumn child, numbering model indexes by
 * position so the columns line up with table model columns in declaration order.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.w3c.dom.Element;

public class TableColumnModelBuilder implements ObjectBuilder,
                                                ContainerBuilder {
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/TableColumnModelBuilder.java#3 $$Change: 1174377 $";

    public Object buildObject (ContextBuilder pBuilder, Element pElement)
        throws XclException
    {
        return new DefaultTableColumnModel ();
    }

    public void configureContainer (ContextBuilder pBuilder,
                                    Object pParent,
                                    Element pContainerElement)
    {
    }

    public void addToContainer (ContextBuilder pBuilder,
                                Object pParent,
                                Object pChild,
                                Element pComponentElement)
        throws XclException
    {
        DefaultTableColumnModel dtcm = (DefaultTableColumnModel)pParent;
        TableColumn tc = (TableColumn)pChild;

        // The index is read before addColumn, so it equals the column's position: with two columns
        // already present, the new one gets index 2. Any model index set on the column earlier is
        // overwritten.
        tc.setModelIndex(dtcm.getColumnCount());
        dtcm.addColumn(tc);
    }
}
