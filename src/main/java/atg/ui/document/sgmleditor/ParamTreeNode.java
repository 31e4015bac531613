/*
 * A tree node that holds a ParamTreeObject and records whether its children have been loaded.
 * ParamTreeModel.populateNode reads and sets that flag. Before any children exist,
 * getAllowsChildren predicts whether the bean type has readable, non-Class properties that would
 * become children.
 */
package atg.ui.document.sgmleditor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;

import javax.swing.tree.DefaultMutableTreeNode;

public class ParamTreeNode extends DefaultMutableTreeNode {
    
    //---------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------
    
    // class version string
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ParamTreeNode.java#3 $$Change: 1174377 $";
    
    // Construction
    //---------------------------------------------------------------------------
    
    /**
     * Serial version UID.
     */
    static final long serialVersionUID = -2856823937148845342L;
     
    /**
     * False until ParamTreeModel.populateNode has filled this node. It is reset only through
     * setPopulated.
     */
    private boolean mPopulated;
    
    public ParamTreeNode() {
        mPopulated = false;
    }
    
    public ParamTreeNode(ParamTreeObject obj) {
        super(obj);
        mPopulated = false;
    }
    
    public ParamTreeObject getParamTreeObject() {
        return (ParamTreeObject) getUserObject();
    }

    public void setParamTreeObject(ParamTreeObject obj) {
        setUserObject(obj);
    }
        
    public boolean isPopulated() {
        return mPopulated;
    }
    
    public void setPopulated(boolean flag) {
        mPopulated = flag;
    }
    
    // TreeNode functionnality 
    public boolean getAllowsChildren() {
        // A node without a ParamTreeObject, such as the model's root, always reports that it may
        // have children.
        ParamTreeObject pto = getParamTreeObject();
        if (null == pto)
            return true;
        boolean allowsChildren = false;
        try
        {
            // getDynamicBeanInfo returns null when there is no bean info for the class, and the
            // result is then false.
            DynamicBeanInfo dbi = pto.getDynamicBeanInfo();
            if (null != dbi) {
                DynamicPropertyDescriptor[] dpd =
                    dbi.getPropertyDescriptors();
                for (int i = 0;
                     (!allowsChildren) && (i < dpd.length);
                     i++) {
                    // This test matches the filter in ParamTreeModel.populateNode. If the two
                    // differ, nodes may show an expand handle and then open empty, or hide real
                    // children.
                    if (dpd[i].isReadable()
                        && dpd[i].getPropertyType() != Class.class) {
                            allowsChildren = true;
                            break;
                        } // end of if ()
                } // end of for ()
            } // end of if ()
        }  // end of try
        catch( Exception exception )
        {
        }  // end of catch
        // Any exception while reading the descriptors also leaves this false.
        return allowsChildren;
    }
}
