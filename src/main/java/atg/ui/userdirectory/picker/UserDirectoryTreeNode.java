package atg.ui.userdirectory.picker;

import atg.ui.userdirectory.picker.model.UserDirectoryDisplayNode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A class representing a node of the UserDirectoryTreeModel for the
 * User Directory Picker JTree.
 */

public class UserDirectoryTreeNode extends DefaultMutableTreeNode {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/UserDirectoryTreeNode.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /** Flag set after node is populated (prevents repopulation) */
  boolean mPopulated = false;
  
  /** Creates a default node. */
  public UserDirectoryTreeNode() {
    // Leaves the user object null, so getAllowsChildren reports false until setDevDisplayNode
    // supplies a display node.
    super();
  }
  
  /** Creates a new node with the specified UserDirectoryDisplayNode. */
  public UserDirectoryTreeNode(UserDirectoryDisplayNode obj) {
    super(obj);
  }
  
  //========================================================================
  // Populated flag
  //========================================================================
  
  /** Returns <code>true</code> if this node has been populated. */
  public boolean isPopulated() {
    // Stays false until a caller sets it; nothing in this class sets it.
    return mPopulated;
  }
  
  /** Sets the populated flag to the specified value. */
  public void setPopulated(boolean flag) {
    mPopulated = flag;
  }
  
  //========================================================================
  // UserDirectoryDisplayNode
  //========================================================================
  
  /** Returns this node's UserDirectoryDisplayNode object. */
  public UserDirectoryDisplayNode getDevDisplayNode() {
    // The cast fails with ClassCastException if setUserObject was called directly with another
    // type.
    return (UserDirectoryDisplayNode)getUserObject();
  }
  
  /** Sets this node's UserDirectoryDisplayNode to the specified object. */
  public void setDevDisplayNode(UserDirectoryDisplayNode obj) {
    setUserObject(obj);
  }
  
  //========================================================================
  // Leaf Node
  //========================================================================
  
  /** Returns true if this node can have child nodes. */
  public boolean getAllowsChildren() {
    // With no display node the tree treats this node as a leaf, so it is never expanded.
    if ( getDevDisplayNode() != null )
      return getDevDisplayNode().getAllowsChildren();
    else return false;
  }
  
  //========================================================================
  // Drop Target
  //========================================================================
  
  /** Test drop target operation. */
  public boolean isDropOK(DefaultTreeModel model, UserDirectoryTreeNode node) {
    // Any drop is accepted as long as both the model and the target node are non-null; the node's
    // type is not examined.
    if ( model != null && node != null )
      return true;
    else return false;
  }

} // end of class
