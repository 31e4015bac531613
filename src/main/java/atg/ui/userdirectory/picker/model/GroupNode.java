package atg.ui.userdirectory.picker.model;

/**
 * This class is used to represent a "group" node for the
 * User Directory Picker JTree.
 */

public class GroupNode extends UserDirectoryDisplayNode {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/GroupNode.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Creates a GroupNode.
   * @beaninfo
   * preferred: false
   */
  public GroupNode(String pUserDirName, String pName, Object pPrimaryKey) {
    super(pUserDirName, pName, pPrimaryKey);
  }

  //========================================================================
  // DevDisplayNode methods
  //========================================================================
  
  /** Returns "groups" as the type of this node. */
  public String getType() {
    // The type string is fixed per subclass; callers can use it to tell groups from roles and
    // organizations.
    return "groups";
  }

  //========================================================================
  // Tree node support methods
  //========================================================================
  
  /** Returns the respective groups icon resource name. */
  public String getIconResourceString() {
    return "groupsIcon";
  }
  
  /** Returns false (no children). */
  public boolean getAllowsChildren() {
    // Groups are always leaves, so they are never expanded in the tree.
    return false;
  }

} // end of class
