/*
 * Wraps a UserDirectoryAgent for UI code. Each method forwards to the agent, turning node
 * arguments into the primary keys or paths the agent expects. When a RemoteException occurs, it
 * calls the inherited handleRemoteException and then returns null or false. The list of
 * directories is fetched once in the constructor and served from memory afterwards, so directories
 * added later are not seen by listUserDirectories.
 */
package atg.ui.userdirectory.picker.model;

import atg.ui.common.model.BasicClientImpl;
import atg.userdirectory.DirectoryModificationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;

public class UserDirectoryClientImpl extends BasicClientImpl implements UserDirectoryClient {

  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryClientImpl.java#3 $$Change: 1174377 $";

  protected UserDirectoryAgent mAgent;

  /**
   * Filled once by initializeUserDirectoryData. It stays null if that remote call fails.
   */
  UserDirectoryNode[] mUserDirectories;
  
  HashMap mWeakRepositoryItems;
  HashMap mWeakDirectoryPrincipals;

  //-------------------------  
  public UserDirectoryClientImpl(UserDirectoryAgent pAgent) {
    mAgent = pAgent;
    // Runs in the constructor, so listUserDirectories never makes a remote call.
    initializeUserDirectoryData();
  } 

  public UserDirectoryAgent getAgent() {
    return mAgent;
  } 

  //-------------------------  
  public UserDirectoryNode[] listUserDirectories() {
    // Returns the cached array itself, so every caller shares the same array.
    return mUserDirectories;
  } 

  //-------------------------  
  public OrganizationNode getRootOrganization(String pDirectoryName) {
    try {
      return mAgent.getRootOrganization(pDirectoryName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 

  //-------------------------  
  public OrganizationNode[] getChildOrganizations(OrganizationNode pParentOrganization, String pDirectoryName) {
    try {
      // Only the node's primary key goes to the agent. A null node throws NullPointerException
      // here, before any remote call is made.
      return mAgent.getChildOrganizations(pParentOrganization.getPrimaryKey(), pDirectoryName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 
  
  //-------------------------  
  public RoleFolderNode getRootRoleFolder(String pDirectoryName) {
    try {
      return mAgent.getRootRoleFolder(pDirectoryName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 

  //-------------------------  
  public RoleNode[] getRelativeRoles(Object pParentOrganizationKey, String pDirectoryName) {
    try {
      return mAgent.getRelativeRoles(pParentOrganizationKey, pDirectoryName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 

  //-------------------------  
  public Collection getEffectivePrincipals(Object pPrimaryKey, String pDirectoryName, String pPrincipalType) {
    try {
      return mAgent.getEffectivePrincipals(pPrimaryKey, pDirectoryName, pPrincipalType);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 

  //-------------------------  
  public Collection getAssignedRoles(Object pPrimaryKey, String pDirectoryName, String pPrincipalType) {
    try {
      return mAgent.getAssignedRoles(pPrimaryKey, pDirectoryName, pPrincipalType);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 

  //-------------------------  
  public Collection getAssignees(Object pRolePrimaryKey, String pDirectoryName) {
    try {
      return mAgent.getAssignees(pRolePrimaryKey, pDirectoryName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 
  
  //-------------------------  
  public String getRolePath(Object pRolePrimaryKey, String pDirectoryName) {
    try {
      return mAgent.getRolePath(pRolePrimaryKey, pDirectoryName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 

  //-------------------------  
  public boolean globalRolesExist(String pDirectoryName) {
    try {
      return mAgent.globalRolesExist(pDirectoryName);
    } catch (RemoteException exc) {
      // After the exception is handled, false is returned, which callers cannot tell apart from
      // "no global roles".
      handleRemoteException(exc);
    }
    return false;
  } 

  //-------------------------  
  public RoleNode[] getGlobalRoles(RoleFolderNode pFolder, String pDirectoryName) {
    try {
      // A root folder node's path is "", which makes the agent read the root folder.
      return mAgent.getGlobalRoles(pFolder.getPath(), pDirectoryName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 

  //-------------------------  
  public RoleFolderNode[] getChildFolders(RoleFolderNode pFolder, String pDirectoryName) {
    try {
      // The agent builds each child's path from this path, so the returned nodes can be passed
      // back here to go one level deeper.
      return mAgent.getChildFolders(pFolder.getPath(), pDirectoryName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 

  //-------------------------  
  public GroupNode[] getGroups(String pDirectoryName) {
    try {
      return mAgent.getGroups(pDirectoryName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 

  //-------------------------  
  public UserNode[] getUsers(OrganizationNode pParentOrganization, String pDirectoryName) {
    try {
      return mAgent.getUsers(pParentOrganization.getPrimaryKey(), pDirectoryName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } 
  
  //-------------------------  
  void initializeUserDirectoryData() {
    try {
      mUserDirectories = mAgent.listUserDirectories();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  } 

  // ==============================================================    

  protected void handleDirectoryModificationException(DirectoryModificationException pException) {
  } 

  /**
   * Answers locally with false, without asking the agent.
   */
  public boolean isDCCUserAuthorityLDAPSecured() {
    return false;
  } 
    
} // end of class
