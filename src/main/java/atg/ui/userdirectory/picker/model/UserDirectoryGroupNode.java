package atg.ui.userdirectory.picker.model;

/**
 * Lists every group of the directory as direct children. The tree model looks up this node's
 * display name under its name plus "Groups".
 */
public class UserDirectoryGroupNode extends UserDirectoryNode {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryGroupNode.java#3 $$Change: 1174377 $";

  /**
   * A UserDirectoryNode designed to represent a group in the user directory picker tree.
   * 
   * @param pUserDirectoryName the name of the user directory associated with this node
   * @param pName the name of this node as it should be displayed to the user.
   */
  public UserDirectoryGroupNode(String pUserDirectoryName, String pName) {
    super(pUserDirectoryName, pName);
  }

  /**
   * @return null to allow the parent to set a class-specific type.
   */
  public String getType() {
    // Always null, so equals returns false for every group node.
    return  (String) null;
  }

  /**
   * Return all of the groups of this node's user directory.
   * 
   * @param pUserDirectoryClient the UserDirectoryClient for accessing the user directory data.
   * @return an array of UserDirectoryNodes representing all of the children beneath this node
   */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient pUserDirectoryClient) {
    UserDirectoryDisplayNode[] childNodes = null;

    // Get all of the labels for the group tree's children
    try {
      // On failure the stack trace is printed and null is returned, so the tree node gets no
      // children.
      childNodes = pUserDirectoryClient.getGroups(this.getUserDirectoryName());
    } catch (Exception exc) {
      exc.printStackTrace();
    }

    return childNodes;
  }
}
