package atg.ui.userdirectory.picker.model;

import atg.core.util.ArraySorter;
import atg.ui.common.DevApp;
import atg.ui.userdirectory.picker.UserDirectoryResources;
import atg.ui.userdirectory.picker.UserDirectoryTreeNode;

import javax.swing.tree.DefaultTreeModel;

/**
 * Tree model that fills each node's children once through the client and then marks the node
 * populated.
 */
public class UserDirectoryTreeModel extends DefaultTreeModel {
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryTreeModel.java#3 $$Change: 1174377 $";

  /** Resource bundle string for the global role root */
  final static String GLOBAL_ROLE_ROOT;


  /** Resource bundle string for the organization role root */
  final static String ORGANIZATION_ROLE_ROOT;

  static {
    // Add this resource bundle
    DevApp.addResourceBundle("atg.ui.userdirectory.picker.OrganizationAppResources");

    // The resource bundle is registered first so that these keys can be resolved.
    GLOBAL_ROLE_ROOT = UserDirectoryResources.getString("globalRoleRoot");
    ORGANIZATION_ROLE_ROOT = UserDirectoryResources.getString("organizationRoleRoot");
  }

  /**
   * UserDirectoryClient used to access the user directory for tree information
   */
  UserDirectoryClient mUserDirectoryClient;

  /**
   * Create a TreeModel that uses UserDirectoryDisplayNodes for node data.
   *
   * @param rootNode TreeNode containing the UserDirectoryDisplayNode user data to be used
   *  as the root node of this tree.
   * @param pUserDirectoryClient the client used to interact with the user directory.
   */
  public UserDirectoryTreeModel(UserDirectoryTreeNode rootNode,
                                UserDirectoryClient pUserDirectoryClient) {
                                  
    super(rootNode);
    mUserDirectoryClient = pUserDirectoryClient;
    // Leaf status comes from getAllowsChildren rather than child count, so unpopulated nodes can
    // still be expanded.
    setAsksAllowsChildren(true);
    // The root's children are loaded during construction.
    populateNode(rootNode);
  }

  /**
   * Populate the children for the passed in node. This will retrieve the
   * UserDirectoryDisplayNode children for the passed in node and generate
   * UserDirectoryTreeNodes for those children.
   * @param node
   */
  public void populateNode(UserDirectoryTreeNode node) {
    // Locking on the node together with the populated flag ensures that only one caller fills a
    // node.
    UserDirectoryDisplayNode[] childRepDisplayNodes = null;

    // Don't allow something else to populate it while we are running this
    synchronized(node) {

      // Make sure it hasn't been populated already
      if (! node.isPopulated()) {

        // Remove the children of this node, you're about ready to
        // insert new ones
        node.removeAllChildren();

        // A failed lookup is printed, and the node is still marked populated with no children, so
        // it is not retried.
        try {

          // Get the children for the node
          UserDirectoryDisplayNode nodeObject = (UserDirectoryDisplayNode) node.getUserObject();
          childRepDisplayNodes = nodeObject.getChildren(mUserDirectoryClient);
        } catch (Exception exc) {
          exc.printStackTrace();
        }

        // Insert the new children
        if (childRepDisplayNodes != null) {
          for (int i = 0; i < childRepDisplayNodes.length; i++) {
            UserDirectoryDisplayNode child = childRepDisplayNodes[i];

            // Usually, we want to set the name to the resource string for the resource bundle.
            // These nodes must be handled specially
            if (child instanceof UserDirectoryNode) {
              // For these nodes the name is a resource key. A group node named "sales" is looked
              // up as "salesGroups".
              String resourceName = child.getName();
              if (child instanceof UserDirectoryGroupNode) {
                resourceName = resourceName + "Groups";
              }

              String resourceString = UserDirectoryResources.getString(resourceName);
              if (resourceName != null) child.setName(resourceString);
            } else if (child instanceof GlobalRoleRootNode) {
              child.setName(GLOBAL_ROLE_ROOT);
            } else if (child instanceof OrganizationRoleRootNode) {
              child.setName(ORGANIZATION_ROLE_ROOT);
            }
          }
          // Let the nodes sort themselves... Organizations always first
          childRepDisplayNodes = (UserDirectoryDisplayNode[]) ArraySorter.sort(childRepDisplayNodes, UserDirectorySortOrder.createOrder());

          // Insert the new children into the model
          for (int i = 0; i < childRepDisplayNodes.length; i++) {
            UserDirectoryDisplayNode child = childRepDisplayNodes[i];
            // Inserting at index i keeps the sorted order, with organizations first. After the
            // loop one structure change is fired for the node.
            node.insert(new UserDirectoryTreeNode(child), i);
          }
        }

        // Mark the node as populated
        node.setPopulated(true);

        // Make sure that the model is notified
        this.nodeStructureChanged(node);
      }
    }
  }
}
