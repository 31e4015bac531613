/*
 * Builds DefaultMutableTreeNode objects and attaches children to them, so nested elements form a
 * tree of nodes.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import org.w3c.dom.Element;

public class TreeNodeBuilder implements ObjectBuilder, ContainerBuilder {
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/TreeNodeBuilder.java#3 $$Change: 1174377 $";
    
    public Object buildObject( ContextBuilder pBuilder,
                               Element pElement) 
        throws XclException
    {
        return new DefaultMutableTreeNode();
    }
    
    public void configureContainer( ContextBuilder pBuilder,
                                    Object pParent,
                                    Element pContainerElement) 
    {
        // tree nodes have no method of configuring themselves.  We 
        // could do it for existing tree nodes though.
    }
    
    public void addToContainer( ContextBuilder pBuilder,
                                Object pParent,
                                Object pChild,
                                Element pComponentElement) 
        throws XclException
    {
        // A child that is already a tree node is attached directly. Any other object is wrapped in
        // a new DefaultMutableTreeNode as its user object; e.g. a String child becomes a leaf
        // holding that String. DefaultMutableTreeNode.add detaches the child from any previous
        // parent and appends it at the end. The parent must be a DefaultMutableTreeNode, not just
        // any MutableTreeNode, or the cast fails.
        if(pChild instanceof MutableTreeNode)
        {
            ((DefaultMutableTreeNode)pParent).
                add((MutableTreeNode)pChild);
        }
        else
        {
            ((DefaultMutableTreeNode)pParent).
                add(new DefaultMutableTreeNode(pChild));                
        }
    }
}
