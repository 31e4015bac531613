package atg.ui.userdirectory.picker.model;

/**
 * Leaf for one user. Its type is always the user display type, so equality depends on the key and
 * directory name.
 */
public class UserNode extends UserDirectoryDisplayNode {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserNode.java#3 $$Change: 1174377 $";

  /**
   * A UserNode designed to represent a User in a user directory tree.
   * 
   * @param pUserDirectoryName the name of the user directory associated with this node
   * @param pName the name of this node as it should be displayed to the user.
   */
  public UserNode(String pUserDirectoryName, String pName, Object pPrimaryKey) {
    super(pUserDirectoryName, pName, pPrimaryKey);
  }
  
  /**
   * @return a string representing the type of this user node
   */
  public String getType() {
    // A user node always reports the user display type
    return USER_DISPLAY_TYPE;
  }

  /** @return "individualsIcon" */
  public String getIconResourceString() {
    return "individualsIcon";
  }

  /** User nodes do not recurse, so return false.*/
  public boolean getAllowsChildren() {
    // With asksAllowsChildren set in the tree model, this makes user nodes leaves.
    return false;
  }
}
