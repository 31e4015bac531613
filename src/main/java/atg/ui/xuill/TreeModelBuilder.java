package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import org.w3c.dom.Element;

public class TreeModelBuilder implements ObjectBuilder, ContainerBuilder {
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/TreeModelBuilder.java#3 $$Change: 1174377 $";
    
    public Object buildObject( ContextBuilder pBuilder,
                               Element pElement) 
        throws XclException
    {
        // Starts with an empty placeholder root, which a child added later replaces.
        return new DefaultTreeModel(new DefaultMutableTreeNode());
    }

    public void configureContainer( ContextBuilder pBuilder,
                                    Object pParent,
                                    Element pContainerElement) 
    {
        // tree models have no method of configuring themselves.  We 
        // could do it for existing tree models though.
    }

    /**
     * Each child replaces the root, so with several children only the last one remains the tree.
     */
    public void addToContainer( ContextBuilder pBuilder,
                                Object pParent,
                                Object pChild,
                                Element pComponentElement) 
        throws XclException 
    {
        // In this case, we have the parent as the tree model, and the child
        // as the tree node.  The tree node wouldn't know how to add
        // itself, so we have the tree model do it
        ((DefaultTreeModel)pParent).setRoot((MutableTreeNode)pChild);
    }

}
