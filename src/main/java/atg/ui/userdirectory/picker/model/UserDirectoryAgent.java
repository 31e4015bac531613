package atg.ui.userdirectory.picker.model;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * This is the remote interface that must be implemented to support
 * the ATG J2EE principals picker and organization tree pickers.
 */

public interface UserDirectoryAgent extends Remote {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryAgent.java#3 $$Change: 1174377 $";

  /** Registration Name Constant */
  public static final String USERDIRECTORY_AGENT = "/atg/devtools/UserDirectoryAgent";

  //========================================================================
  // Version Info
  //========================================================================

  /** Returns the version. */
  public String getVersionId() throws RemoteException;

  //========================================================================
  // DevDisplayNode Methods
  //========================================================================
  
  /**
   * Returns the list of available user directories.
   */
  public UserDirectoryNode[] listUserDirectories() throws RemoteException;

  /**
   * Returns the root organization.
   */
  public OrganizationNode getRootOrganization(String userDirectoryName) 
    throws RemoteException;
  /**
   * Returns the organizations directly under the given parent node in the named user directory.
   */
  public OrganizationNode[] getChildOrganizations(Object mParent, 
                                                  String userDirectoryName) 
    throws RemoteException;

  /**
   * Gets the list of role principals that are in an organization genealogy.
   * @param parent the parent OrganizationNode.
   */
  public RoleNode[] getRelativeRoles(Object parent, String userDirectoryName) 
    throws RemoteException;

  /**
   * Returns the global role root node.
   */
  public RoleFolderNode getRootRoleFolder(String userDirectoryName) throws 
    RemoteException;

  /**
   * Returns the roles assigned to the given principal.
   */
  public Collection getAssignedRoles(Object role, 
                                     String name, String userDirectoryName) 
    throws RemoteException;

  /**
   * Returns a collection of the effective principals.
   */
  public Collection getEffectivePrincipals(Object principal,
                                           String userDirectoryName, 
                                           String name) 
    throws RemoteException;

  /**
   * Returns a collection of the assignees of a role.
   */
  public Collection getAssignees(Object role, String userDirectoryName) 
    throws RemoteException;

  /**
   * Returns the path of the given role within the named user directory.
   */
  public String getRolePath(Object role, String userDirectoryName) 
    throws RemoteException;

  /** 
   * Returns whether the global role folder exists.
   */
  boolean globalRolesExist(String userDirectoryName) throws RemoteException;

  /**
   * Gets the list of global role principals from this user authority.
   */
  public RoleNode[] getGlobalRoles(String userDirectoryName, 
                                   String lookupPath) throws RemoteException;

  /**
   * Gets the list of child role folders from this user authority.
   */
  public RoleFolderNode[] getChildFolders(String userDirectoryName, 
                                          String lookupPath) 
    throws RemoteException;

  /**
   * Gets the list of group principals from this user authority.
   */
  public GroupNode[] getGroups(String userDirectoryName)
    throws RemoteException;

  /**
   * Gets the list of user principals that are in an organization genealogy.
   * @param parent the parent OrganizationNode.
   */
  public UserNode[] getUsers(Object parent, String userDirectoryName) 
    throws RemoteException;

  /**
   * Detects whether the currently configured UserAuthority is LDAP Secured.
   */
  public boolean isDCCUserAuthorityLDAPSecured()
    throws RemoteException;

} // end of interface
