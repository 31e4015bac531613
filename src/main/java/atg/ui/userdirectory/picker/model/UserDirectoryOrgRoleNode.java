package atg.ui.userdirectory.picker.model;

/**
 * Lists the root organization's children, each rewrapped as a RoleOrganizationNode.
 */
public class UserDirectoryOrgRoleNode extends UserDirectoryNode {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryOrgRoleNode.java#3 $$Change: 1174377 $";

  /**
   * A UserDirectoryNode designed to represent the Roles associated with organizations beneath the top-level node in a user directory tree.
   * 
   * @param pUserDirectoryName the name of the user directory associated with this node
   * @param pName the name of this node as it should be displayed to the user.
   */
  public UserDirectoryOrgRoleNode(String pUserDirectoryName, String pName) {
    super(pUserDirectoryName, pName);
  }

  /**
   * Return the child organizations of the root organization as role organization nodes.
   * 
   * @param pUserDirectoryClient the UserDirectoryClient for accessing the user directory data.
   * @return an array of UserDirectoryNodes representing all of the children beneath this node
   */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient pUserDirectoryClient) {
    RoleOrganizationNode orgRoleNode;

    // Get all of the child organization nodes
    UserDirectoryDisplayNode[] childNodes = super.getChildren(pUserDirectoryClient);
    OrganizationNode org;

    if (childNodes != null) {
      for (int i = 0; i < childNodes.length; i++) {
        // Every child from the base lookup must be an OrganizationNode, otherwise this cast throws
        // ClassCastException.
        org = (OrganizationNode) childNodes[i];

        orgRoleNode = new RoleOrganizationNode(org.getUserDirectoryName(), org.getName(), org.getPrimaryKey());
        // The array is rewritten in place. Directory name, name and primary key carry over, so
        // display and equality stay the same.
        childNodes[i] = orgRoleNode;
      }
    }

    return childNodes;
  }
}
