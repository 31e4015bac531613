package atg.ui.userdirectory.picker.model;

/**
 * Used to represent a OrganizationRoleRootNode.
 */

public class OrganizationRoleRootNode extends OrganizationRootNode {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/OrganizationRoleRootNode.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Creates a OrganizationRoleRootNode.
   * @beaninfo preferred: false
   */
  public OrganizationRoleRootNode(String[] pUserDirectoryNames, String name){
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

  //========================================================================
  // Protected methods
  //========================================================================
  
  /** Creates a UserDirectoryOrgRoleNode object. */
  protected UserDirectoryDisplayNode createUserDirectoryNode(String userDirName,
                                                             String name) {
    // Each directory under this root becomes an organization role node; the other behaviour comes
    // from OrganizationRootNode.
    return new UserDirectoryOrgRoleNode(userDirName, name);
  }

} // end of class
