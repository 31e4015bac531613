package atg.ui.userdirectory.picker.model;

/**
 * This class is used to represent a user directory node object
 * for the User Directory Picker JTree.
 */

public class GlobalRoleRootNode extends OrganizationRootNode {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/GlobalRoleRootNode.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Creates a GlobalRoleRootNode.
   * @beaninfo
   * preferred: false
   */
  public GlobalRoleRootNode(String[] pUserDirectoryNames, String name) {
    super(pUserDirectoryNames, name);
  }

  //========================================================================
  // Tree node support methods
  //========================================================================
  
  /** Returns user directory icon resource name. */
  public String getIconResourceString() {
    // Overrides the organizations icon inherited from OrganizationRootNode.
    return "userDirectoryIcon";
  }

  /** Creates a new global role user directory node. */
  protected UserDirectoryDisplayNode createUserDirectoryNode(String userDirName,
                                                             String name) {
    // Each directory under this root becomes a global role node, so expansion lists global roles,
    // not organizations.
    return new UserDirectoryGlobalRoleNode(userDirName, name);
  }

} // end of class
