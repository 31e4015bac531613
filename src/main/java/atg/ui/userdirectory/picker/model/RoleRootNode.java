package atg.ui.userdirectory.picker.model;

/**
 * Used to represent the top-level "Roles" node in Dev Studio JTree.
 */

public class RoleRootNode extends UserDirectoryDisplayNode {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/RoleRootNode.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /** User directory names */
  String[] mUserDirectoryNames;

  //-------------------------------------
  /**
   * Creates a RoleRootNode object.
   * @beaninfo
   * preferred:  false
   */
  public RoleRootNode(String[] pUserDirectoryNames) {
    // The fixed "InvisibleRoot" directory name and empty display name mark this as a synthetic
    // root.
    super("InvisibleRoot", "", null);
    mUserDirectoryNames = pUserDirectoryNames;
  }
  
  //========================================================================
  // Public methods
  //========================================================================
  
  /** Get Children Nodes */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient
                                                mUserDirectoryClient) {
    // There are always two children, global roles then organization roles, whatever the directory
    // list holds; the client is not used.
    UserDirectoryDisplayNode[] childNodes = new UserDirectoryDisplayNode[2];
    childNodes[0]= new GlobalRoleRootNode(mUserDirectoryNames, "");
    childNodes[1]= new OrganizationRoleRootNode(mUserDirectoryNames, "");
    return childNodes;
  }

  /** Return the icon resource string */
  public String getIconResourceString() {
    return "userDirectoryIcon";
  }

} // end of class
