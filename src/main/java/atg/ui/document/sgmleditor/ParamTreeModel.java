/*
 * Builds a lazily filled tree of bean properties for parameter beans. Each node's children are
 * found only when populateNode is called on it, and the node is then marked so later calls do
 * nothing. ParamTreeNode.getAllowsChildren applies the same property filter, so a node shows as
 * expandable only if populating it would add children. The root holds no ParamTreeObject, so
 * populating it adds nothing.
 */
package atg.ui.document.sgmleditor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.model.ProjectModel;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model of parameter bean properties.
 */
public class ParamTreeModel extends DefaultTreeModel {
    
    //---------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------
    
    // class version string
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ParamTreeModel.java#3 $$Change: 1174377 $";
    
    /**
     * Serial version UID.
     */
    static final long serialVersionUID = 4299732781224941922L;
     
    // Construction
    //---------------------------------------------------------------------------
        
    public ParamTreeModel(ProjectModel model) {
        // The root made by the ParamTreeNode no-arg constructor has no user object, so its
        // getAllowsChildren returns true.
        super(new ParamTreeNode());
        // With this set, isLeaf is decided by ParamTreeNode.getAllowsChildren rather than by the
        // current child count, so unpopulated nodes still show an expand handle.
        setAsksAllowsChildren(true);
        setProjectModel(model);
    }
    
    /**
     * Left empty so edits made through a tree cell editor never replace a node's ParamTreeObject.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    // Model Properties
    //---------------------------------------------------------------------------
        
    ProjectModel mProjectModel;

    /**
     * Setting the model also tries to populate the root.
     */
    public void setProjectModel(ProjectModel model) {
        mProjectModel = model;
        populateNode((ParamTreeNode)getRoot());
    }
    
    public ProjectModel getProjectModel() {
        return mProjectModel;
    }

    /**
     * Gives a node whose object has pathname "/" and no name or bean class.
     */
    static ParamTreeNode createRoot() {
        ParamTreeObject root = new ParamTreeObject();
        return new ParamTreeNode(root);
    }

    /**
     * Locking the node keeps two callers from both passing the populated check and inserting the
     * same children twice.
     */
    public void populateNode(ParamTreeNode node) {
        synchronized(node) {
            // Both checks are needed: an already populated node is skipped, and a node without a
            // ParamTreeObject has no bean class to inspect.
            if (! node.isPopulated() && null != node.getParamTreeObject()) {
                ParamTreeObject pto = node.getParamTreeObject();
                DynamicBeanInfo dbi = pto.getDynamicBeanInfo();
                if (null != dbi) {
                    DynamicPropertyDescriptor[] dpd =
                        dbi.getPropertyDescriptors();
                    int nodeCount = 0;
                    // For example, properties "class" (type Class), "name" (readable) and a
                    // write-only "id" give one child, "name", at index 0.
                    for (int i = 0; i < dpd.length; i++) {
                        if (dpd[i].isReadable()
                            && dpd[i].getPropertyType() != Class.class) {
                                ParamTreeObject newPto =
                                    new ParamTreeObject(
                                        dpd[i].getName(),
                                        pto.getPathname(),
                                        dpd[i].getPropertyType());
                            node.insert(new ParamTreeNode(newPto), nodeCount++);
                        } // end of if ()
                    } // end of for ()
                } // end of if ()
                // The node is marked populated even when no bean info was found, so a failed
                // lookup is not retried.
                node.setPopulated(true);
                // Tells listeners to reload this node's whole subtree.
                nodeStructureChanged(node);
            } // end of if ()
        } // end of synchronized ()
    }
}
