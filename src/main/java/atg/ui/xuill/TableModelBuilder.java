package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Element;

public class TableModelBuilder implements ObjectBuilder, ContainerBuilder {
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/TableModelBuilder.java#3 $$Change: 1174377 $";

    /**
     * Returns a XuillTableModel; addToContainer casts it to DefaultTableModel, so each row child
     * must be a Vector.
     */
    public Object buildObject(ContextBuilder pBuilder, Element pElement)
        throws XclException
    {
        // Here, we build the table model.
        return new XuillTableModel();
    }

    public void configureContainer(ContextBuilder pBuilder,
                                   Object pParent,
                                   Element pContainerElement)
    {
        // Table models have no method of configuring the container for
        // generic table models.  We could do it for existing table
        // models though - it would just be a matter of seeing what
        // kind of table model we have and using the appropriate
        // method if it is declared.
    }

    /**
     * Rows are appended in child order; a child that is not a Vector throws ClassCastException.
     */
    public void addToContainer(ContextBuilder pBuilder,
                               Object pParent,
                               Object pChild,
                               Element pComponentElement)
        throws XclException
    {
        // In our table model, we have the parent be a table model and
        // the child be a vector.  The child would not want to add
        // to the parent, so we have the parent do it.
        ((DefaultTableModel)pParent).addRow((Vector)pChild);
    }
}
