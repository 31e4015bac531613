package atg.ui.userdirectory.picker;

import atg.ui.common.DevTree;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.userdirectory.picker.model.UserDirectoryClient;
import atg.ui.userdirectory.picker.model.UserDirectoryDisplayNode;
import atg.ui.userdirectory.picker.model.UserDirectoryTreeModel;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class defines a generic tree that can be used to manipulate objects 
 * that extend the UserDirectoryItem interface. Do not create an root version of
 * this object.
 */
public class UserDirectoryTree 
  extends DevTree
  implements TreeExpansionListener
{
  /**
   * Development version
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/UserDirectoryTree.java#3 $$Change: 1174377 $";

  /**
   * The user directory client used to populate the tree.
   */
  protected UserDirectoryClient mUserDirectoryClient;

  /**
   * Used to update the tree's model
   */
  UserDirectoryTreeModel mUserDirectoryTreeModel;

  // public methods

  /**
   * Constructor
   */
  public UserDirectoryTree()
  {
    // The tree listens to its own expansion events, so children are loaded lazily when a node is
    // first expanded.
    addTreeExpansionListener(this);
    // this tree is always root less even if there is only one node to 
    // display
    setRootVisible(false);
    setShowsRootHandles(true);
  }

  /**
   * Set the tree's project model object. This is used to initialize the tree.
   * This function will create a root node, if there is a project model
   * defined for the tree.
   * @param model The projectModel that represents the tree's datasource.
   * @param userDirectoryClient An object that interfaces with the project model.
   * @param rootObject To be used as the tree's root object, this is normally
   *                   a UserDirectoryRootNode, but it could be any object
   *                   that derives from UserDirectoryDisplayNode.
   */
  public void setProjectModel(ProjectModel model, 
                              UserDirectoryClient userDirectoryClient,
                              UserDirectoryDisplayNode rootObject)
  {
    // With a null model, the client and tree model are left unchanged, and the tree keeps its
    // previous model.
    if (model != null)
    {
      mUserDirectoryClient = userDirectoryClient;
      UserDirectoryTreeNode root = new UserDirectoryTreeNode(rootObject);
      mUserDirectoryTreeModel = new UserDirectoryTreeModel(root, mUserDirectoryClient);
      setModel(mUserDirectoryTreeModel);
    }
  }

  /**
   * Handle tree collapased.
   */
  public void treeCollapsed(TreeExpansionEvent e) 
  {
  } 

  /**
   * Handle tree expanded. This method finds the children of the node 
   * that was expanded and display them.
   */
  public void treeExpanded(TreeExpansionEvent e) 
  {
    // The loading happens after expansion, so the node's children appear once populateNode has
    // finished.
    populateNode((UserDirectoryTreeNode)e.getPath().getLastPathComponent());
  }

  /**
   * Populate the node with the group, organizations  and users contained in
   * the organization specified by the node object.
   * @param pNode The tree node to be populated.
   */
  public void populateNode(UserDirectoryTreeNode pNode) 
  {
    // Already-populated nodes are skipped, so repeated expansions do not query the client again.
    if (!pNode.isPopulated()) 
    {
      // this operation may take some time so use the busy cursor
      UIUtilities.startBusyOperation(this);
      try {
        ((UserDirectoryTreeModel)getModel()).populateNode(pNode);
      } finally {
        UIUtilities.endBusyOperation(this);
      }
    }
  }

  /**
   * Move the source node to the newParent node. 
   */
  public boolean doMove(UserDirectoryTreeNode source, 
                        UserDirectoryTreeNode target)
  {
    // Moving is not supported; this always returns false.
    return false;
  }
  
  /**
   * Copy the source node to the newParent node. 
   */
  public boolean doCopy(UserDirectoryTreeNode source, 
                        UserDirectoryTreeNode target)
  {
    return false;
  }

  /**
   * Refresh the tree.
   */
  public void refresh()
  {
  }

  /**
   * Use this method to enable and disable multi-selection.
   * @param pMulti Use true for multiselect mode otherwise false.
   */
  public void setMultiSelect(boolean pMulti) {
    // Multi-select allows disjoint selections, and single mode keeps at most one path.
    getSelectionModel().setSelectionMode(pMulti ? 
       TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : 
       TreeSelectionModel.SINGLE_TREE_SELECTION);
  }

  /**
   * Get the user directory display node from the specified tree path.
   * @param pPath The path.
   * @return UserDirectoryDisplayNode The display node contained in the 
   *  specified path or if it doesn't have a display node null.
   */
  public UserDirectoryDisplayNode getUserDirectoryDisplayNodeFromPath(
                                                     TreePath pPath)
  {
    DefaultMutableTreeNode node = 
      (DefaultMutableTreeNode)pPath.getLastPathComponent();

    // A node whose user object is not a display node gives null, which checkTreeSelection ignores.
    if (node != null)
    {
      Object obj = node.getUserObject();
      if (obj instanceof UserDirectoryDisplayNode)
        return ((UserDirectoryDisplayNode)obj);
    }

    return null;
  }
}
