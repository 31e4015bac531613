package atg.ui.userdirectory.picker.model;

/**
 * This class is used to represent a role node object
 * for the Developer Display JTree.
 */

public class RoleNode extends UserDirectoryDisplayNode {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/RoleNode.java#3 $$Change: 1174377 $";

  /**
   * Creates a RoleNode.
   * @beaninfo
   * preferred:  false
   */
  public RoleNode(String pUserDirName, String pName, Object pPrimaryKey) {
    // The description stays null unless the four-argument constructor or setDescription supplies
    // one.
    super(pUserDirName, pName, pPrimaryKey);
  }

  /**
   * Creates a RoleNode.
   */
  public RoleNode(String pUserDirName, String pName, Object pPrimaryKey,
                  String pDescription) {
    super(pUserDirName, pName, pPrimaryKey);
    // This sets the same field that setDescription later overwrites; null is allowed.
    setDescription(pDescription);
  }

  //========================================================================
  // DevDisplayNode methods
  //========================================================================
  
  /** Returns "roles" as the type for role nodes. */
  public String getType() {
    return "roles";
  }

  //========================================================================
  // Tree node support methods
  //========================================================================
  
  /** Returns the role icon resource name. */
  public String getIconResourceString() {
    return "rolesIcon";
  }
  
  /** Returns false (no children). */
  public boolean getAllowsChildren() {
    // Roles are always leaves, so they are never expanded in the tree.
    return false;
  }

  //---------------------------------------
  // Property: isOrganizationalRole
  //---------------------------------------

  /** Used for OrganizationRolePrincipal vs RolePrincipal concept */
  boolean mIsOrganizationalRole = false;
  
  /** Setter for property isOrganizationalRole. */
  public void setIsOrganizationalRole(boolean pIsOrganizationalRole) {
    mIsOrganizationalRole = pIsOrganizationalRole;
  }

  /** Getter for property isOrganizationalRole. */
  public boolean isOrganizationalRole() {
    return mIsOrganizationalRole;
  }

  //---------------------------------------
  // Property: description
  //---------------------------------------

  /** property description. */
  String mDescription;

  /**
   * Set the role's description.
   * @param pDescription the description.
   * @beaninfo description: The description for the role.
   */
  public void setDescription(String pDescription) {
    mDescription = pDescription;
  }

  /**
   * Get the role's description.
   * @return Returns the description.
   */
  public String getDescription() {
    return mDescription;
  }

} // end of class
