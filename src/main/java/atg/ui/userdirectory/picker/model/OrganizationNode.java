package atg.ui.userdirectory.picker.model;

/**
 * This class is used to represent an organization node object
 * for the Developer Display JTree.
 */

public class OrganizationNode extends UserDirectoryDisplayNode {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/OrganizationNode.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /** 
   * Creates an OrganizationNode object. 
   * @beaninfo
   * preferred: false
   */
  public OrganizationNode(String pUserDirectoryName, String pName, 
                          Object pPrimaryKey) {
    // Keeps the directory name so child lookups query the same user directory.
    super(pUserDirectoryName, pName, pPrimaryKey);
  }
  
  //========================================================================
  // DevDisplayNode methods
  //========================================================================
  
  /** Returns "organizations" node type indicator. */
  public String getType() {
    return "organizations";
  }
  
  //========================================================================
  // Tree node support methods
  //========================================================================

  /** Returns the organization icon resource name. */
  public String getIconResourceString() {
    return "organizationsIcon";
  } 
  
  /** 
   * Returns organization children. 
   */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient
                                                  mUserDirectoryClient) { 
    // Stays null if the lookup throws, so a failed call looks the same as having no children.
    OrganizationNode[] childNodes = null; 
    // Get child organizations; on failure no children are returned.
    try {
      // Any exception, remote or otherwise, is swallowed here and never reaches the tree.
      childNodes = mUserDirectoryClient.
        getChildOrganizations(this, getUserDirectoryName());
    } catch (Exception e) {}
    // Return child organizations.
    return childNodes;
  }

} // end of class
