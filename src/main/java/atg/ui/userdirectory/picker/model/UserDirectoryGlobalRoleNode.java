package atg.ui.userdirectory.picker.model;

/**
 * Lists the children of the directory's root role folder.
 */
public class UserDirectoryGlobalRoleNode extends UserDirectoryNode {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryGlobalRoleNode.java#3 $$Change: 1174377 $";

  /**
   * A UserDirectoryNode designed to represent the global role node in the user directory picker tree.
   * 
   * @param pUserDirectoryName the name of the user directory associated with this node
   * @param pName the name of this node as it should be displayed to the user.
   */
  public UserDirectoryGlobalRoleNode(String pUserDirectoryName, String pName) {
    super(pUserDirectoryName, pName);
  }

  /**
   * Return all of the children for the root global role tree.
   * 
   * @param pUserDirectoryClient the UserDirectoryClient for accessing the user directory data.
   * @return an array of UserDirectoryNodes representing all of the children beneath this node
   */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient pUserDirectoryClient) {
    UserDirectoryDisplayNode[] childNodes = null;

    // Any exception from the folder lookup or its children is dropped, and null is returned.
    try {
      // Find the first folder to reference global roles
      RoleFolderNode rootRoleFolder = pUserDirectoryClient.getRootRoleFolder(this.getUserDirectoryName());

      // If it exists, return all of the children for this node
      if (rootRoleFolder != null) childNodes = rootRoleFolder.getChildren(pUserDirectoryClient);
    } catch (Exception exc) {}

    // Null when no root role folder exists, which leaves the tree node empty.
    return childNodes;
  }
}
