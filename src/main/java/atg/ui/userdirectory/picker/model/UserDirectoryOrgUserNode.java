package atg.ui.userdirectory.picker.model;

/**
 * Children are the users and sub-organizations of the root organization.
 */
public class UserDirectoryOrgUserNode extends UserDirectoryNode {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryOrgUserNode.java#3 $$Change: 1174377 $";

  public UserDirectoryOrgUserNode(String pUserDirectoryName, String pName) {
    super(pUserDirectoryName, pName);
  }

  /**
   * Return all of the users and organizations beneath the root organization.
   * 
   * @param pUserDirectoryClient the UserDirectoryClient for accessing the user directory data.
   * @return an array of UserDirectoryNodes representing all of the children beneath this node
   */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient pUserDirectoryClient) {
    UserDirectoryDisplayNode[] childNodes = null;

    try {
      // Find the root organization
      OrganizationNode root = pUserDirectoryClient.getRootOrganization(this.getUserDirectoryName());
      // The root is rewrapped so that its children include users. A null root throws here and,
      // like any exception, yields null.
      UserOrganizationNode rootOrg = new UserOrganizationNode(root.getUserDirectoryName(), root.getName(), root.getPrimaryKey());

      // Return all of the children for the root organization
      childNodes = rootOrg.getChildren(pUserDirectoryClient);
    } catch (Exception exc) {}

    return childNodes;
  }
}
