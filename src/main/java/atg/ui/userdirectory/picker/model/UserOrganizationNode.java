package atg.ui.userdirectory.picker.model;

import java.util.Vector;

/**
 * Organization node that lists its users alongside its sub-organizations.
 */
public class UserOrganizationNode extends OrganizationNode {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserOrganizationNode.java#3 $$Change: 1174377 $";

  /**
   * A UserOrganizationNode designed to represent an Organization together with its users
   * in a user directory tree.
   * 
   * @param pUserDirectoryName the name of the user directory associated with this node
   * @param pName the name of this node as it should be displayed to the user.
   */
  public UserOrganizationNode(String pUserDirectoryName, String pName, Object pPrimaryKey) {
    super(pUserDirectoryName, pName, pPrimaryKey);
  }

  /**
   * @return an array containing all of the children repository elements beneath this organization.
   */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient pUserDirectoryClient) {
    UserDirectoryDisplayNode[] childNodes = null;

    // Get the children of this organization node
    UserOrganizationNode[] childUserOrgNodes = null;
    // Users are fetched for this organization before the sub-organizations.
    UserNode[] childUsers = pUserDirectoryClient.getUsers(this, this.mUserDirectoryName);
    UserDirectoryDisplayNode[] childOrgNodes = super.getChildren(pUserDirectoryClient);

    // Convert the organization nodes into UserOrgNodes
    if (childOrgNodes != null) {
      childUserOrgNodes = new UserOrganizationNode[childOrgNodes.length];

      for (int i = 0; i < childOrgNodes.length; i++) {
        // Sub-organizations are rewrapped so they also list users when expanded. They take this
        // node's directory name.
        childUserOrgNodes[i] = new UserOrganizationNode(this.mUserDirectoryName, childOrgNodes[i].getName(), childOrgNodes[i].getPrimaryKey());
      }
    }

    // If one list is null the other is returned as is, possibly null. Otherwise users come first,
    // then organizations, so 3 users and 2 organizations give 5 entries. The tree model's sort
    // later moves the organizations to the front.
    if (childUsers == null)
      childNodes = childUserOrgNodes;
    else if (childUserOrgNodes == null)
      childNodes = childUsers;
    else {
      // Add all of the children into one array
      childNodes = new UserDirectoryDisplayNode[childUsers.length + childUserOrgNodes.length];
      Vector kids = new Vector();

      for (int i = 0; i < childUsers.length; i++) {
        kids.add(childUsers[i]);
      }

      for (int i = 0; i < childUserOrgNodes.length; i++) {
        kids.add(childUserOrgNodes[i]);
      }

      // The array was sized to the sum of both lengths, so copyInto fills it exactly.
      kids.copyInto(childNodes);
    }

    return childNodes;
  }
}
