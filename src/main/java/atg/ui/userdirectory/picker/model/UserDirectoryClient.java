/*
 * Declares the picker API that UI code calls. It mirrors the remote agent's queries without
 * RemoteException; only getRootOrganization and getChildOrganizations declare a general Exception.
 * Where a parent is an organization or a role folder, it takes node objects rather than raw keys
 * or paths.
 */
package atg.ui.userdirectory.picker.model;

import java.util.Collection;

public interface UserDirectoryClient {

  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryClient.java#3 $$Change: 1174377 $";

  public static final String USERDIRECTORY_AGENT = "/atg/devtools/UserDirectoryAgent";

  UserDirectoryNode[] listUserDirectories();

  OrganizationNode getRootOrganization(String pDirectoryName) throws Exception;

  OrganizationNode[] getChildOrganizations(OrganizationNode pDmsOrganization, String pDirectoryName) throws Exception;

  RoleFolderNode getRootRoleFolder(String pDirectoryName);

  RoleNode[] getRelativeRoles(Object pParentOrganizationKey, String pDirectoryName);

  Collection getAssignedRoles(Object pPrimaryKey, String pDirectoryName, String pPrincipalType);

  Collection getEffectivePrincipals(Object pPrimaryKey, String pDirectoryName, String pPrincipalType);

  Collection getAssignees(Object pRoleKey, String pDirectoryName);

  String getRolePath(Object pRoleKey, String pDirectoryName);

  boolean globalRolesExist(String pDirectoryName);

  /**
   * Implementations pass the folder node's path to the agent, so a root folder node with path ""
   * selects the root folder.
   */
  RoleNode[] getGlobalRoles(RoleFolderNode pParentFolder, String pDirectoryName);

  RoleFolderNode[] getChildFolders(RoleFolderNode pParentFolder, String pDirectoryName);

  GroupNode[] getGroups(String pDirectoryName);

  UserNode[] getUsers(OrganizationNode pParentOrganization, String pDirectoryName);

  boolean isDCCUserAuthorityLDAPSecured();
} // end of interface UserDirectoryClient
