/*
 * Serves a directory picker over RMI. Each public query looks up a named user directory through
 * the configured UserDirectoryManager, finds an organization, role, user or role folder in it, and
 * turns the result into node objects or sets of primary keys. Every node carries the directory
 * name, the entity's name and its primary key, so a caller can pass that key back to drill down,
 * for example root organization, then child organizations, then users. An unknown directory or
 * entity gives null, an empty path or false rather than an exception. RuntimeExceptions are logged
 * when error logging is on and then rethrown; every query except listUserDirectories also prints
 * the stack trace. setUserDirectoryManager must be called before any query, and globalRolesExist
 * caches its answer in two fields that invalidateGlobalRoleCheck also sets.
 */
package atg.ui.userdirectory.picker.model;

import atg.nucleus.GenericRMIService;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.Organization;
import atg.userdirectory.OrganizationalEntity;
import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;
import atg.userdirectory.User;
import atg.userdirectory.UserDirectory;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class UserDirectoryAgentImpl extends GenericRMIService implements UserDirectoryAgent {
  static final long serialVersionUID = -8319030287925568187L;

  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/UserDirectoryAgentImpl.java#3 $$Change: 1174377 $";

  static final boolean DEBUG = true;

  //-------------------------------------
  public static final String USERDIRECTORY_AGENT_VERSION_ID = "5.2";

  //-------------------------------------
  // member variables
  //-------------------------------------
  UserDirectoryManager mUserDirectoryManager;
  
  int mMaxQueryCount = 200;
  
  /**
   * While true, the next globalRolesExist call asks the directory again. It starts true, so the
   * first call always looks up. globalRolesExist reads it but never clears it; only
   * invalidateGlobalRoleCheck(true) sets it false.
   */
  boolean mGlobalRoleCheckInvalid = true;
  /**
   * Cached answer of globalRolesExist. It is held once for the whole agent, not per directory
   * name, so a check made for one directory answers later calls for any directory.
   */
  boolean mGlobalRolesPresent = false;

  //-------------------------------------
  // ctors
  //-------------------------------------
  /**
   * Creates a UserDirectoryAgentImpl instance.
   * 
   * @exception java.rmi.RemoteException
   *              if the object handle cannot be constructed
   */
  public UserDirectoryAgentImpl() throws RemoteException {
  } // end of UserDirectoryAgentImpl()

  /**
   * getVersionId
   * 
   * @return String
   */
  public String getVersionId() {
    return USERDIRECTORY_AGENT_VERSION_ID;
  } // end of getVersionId()

  /**
   * listUserDirectories
   * 
   * @return UserDirectoryNode[]
   */
  public UserDirectoryNode[] listUserDirectories() {
    UserDirectoryNode[] nodes;
    try {
      // Delegates fully to the manager, with no directory lookup of its own. On failure the error
      // is logged but, unlike the other queries, the stack trace is not printed.
      nodes = mUserDirectoryManager.listUserDirectories();
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      throw pExc;
    }

    return nodes;
  } // end of listUserDirectories

  /**
   * getRootOrganization
   * 
   * @param pUserDirectory
   *            String
   * @return OrganizationNode
   * @throws java.rmi.RemoteException
   */
  public OrganizationNode getRootOrganization(String pUserDirectory) throws RemoteException {
    OrganizationNode orgNode = null;
    try {
      // A directory name the manager cannot resolve leaves orgNode null, and null is returned.
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

      if (userDir != null) {
        Organization rootOrg = userDir.getRootOrganization();

        if (rootOrg != null) {
          // The node keeps the directory name and primary key so that getChildOrganizations,
          // getRelativeRoles or getUsers can find this organization again later.
          orgNode = new OrganizationNode(pUserDirectory, rootOrg.getName(), rootOrg.getPrimaryKey());
        }

      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      // Rethrown after logging, so the remote caller still receives the failure instead of a null
      // result.
      throw pExc;
    }

    return orgNode;
  } // end of getRootOrganization()

  /**
   * getChildOrganizations
   * 
   * @param pParentOrganizationKey
   *            Object
   * @param pUserDirectory
   *            String
   * @return OrganizationNode[]
   * 
   * @throws java.rmi.RemoteException
   */
  public OrganizationNode[] getChildOrganizations(Object pParentOrganizationKey, String pUserDirectory)
      throws RemoteException {
    OrganizationNode[] childNodes = null;
    try {
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

      if (userDir != null) {
        Organization parentOrg = userDir.findOrganizationByPrimaryKey(pParentOrganizationKey);
        // An unknown key or a null child collection leaves childNodes null. An organization with
        // no children gives an empty array instead.
        Collection children = (parentOrg != null) ? parentOrg.getChildOrganizations() : null;

        if (children != null) {
          Iterator kidIterator = children.iterator();
          // The array is sized from size() and filled in iteration order. Every element is cast to
          // Organization; a ClassCastException is logged and rethrown like any other
          // RuntimeException.
          childNodes = new OrganizationNode[children.size()];

          int i = 0;
          while (kidIterator.hasNext()) {
            Organization child = (Organization) kidIterator.next();

            childNodes[i++] = new OrganizationNode(pUserDirectory, child.getName(), child.getPrimaryKey());
          }

        }
      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      throw pExc;
    }

    return childNodes;
  } // end of getChildOrganizations()

  /**
   * getRootRoleFolder
   * 
   * @param pUserDirectory
   *            String
   * @return RoleFolderNode rootRoleFolder
   * @throws java.rmi.RemoteException
   */
  public RoleFolderNode getRootRoleFolder(String pUserDirectory) throws RemoteException {
    RoleFolderNode rootFolder = null;
    try {
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

      if (userDir != null) {
        RoleFolder root = userDir.getRootRoleFolder();

        if (root != null) {
          // The root folder gets the empty path. getGlobalRoles and getChildFolders read "" as a
          // request for the root folder, matching UserDirectoryConstants.ROOT_FOLDER_PATH.
          rootFolder = new RoleFolderNode(pUserDirectory, root.getName(), "");
        }

      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      throw pExc;
    }

    return rootFolder;
  } // end of getRootRoleFolder()

  /**
   * getRelativeRoles
   * 
   * @param pParentOrganizationKey
   *            Object
   * @param pUserDirectory
   *            String
   * @return RoleNode[]
   * @throws java.rmi.RemoteException
   */
  public RoleNode[] getRelativeRoles(Object pParentOrganizationKey, String pUserDirectory) throws RemoteException {
    RoleNode[] childRoles = null;
    try {
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

      if (userDir != null) {
        Organization organization = userDir.findOrganizationByPrimaryKey(pParentOrganizationKey);

        if (organization != null) {
          // These roles are the ones the organization defines for itself, as opposed to the
          // folder-based roles returned by getGlobalRoles.
          List kids = organization.getRelativeRoles();

          if (kids != null) {
            Iterator kidIterator = kids.iterator();
            childRoles = new RoleNode[kids.size()];

            int i = 0;
            while (kidIterator.hasNext()) {
              Role role = (Role) kidIterator.next();

              // Unlike organization and user nodes, role nodes also carry the role's description.
              childRoles[i++] = new RoleNode(pUserDirectory, role.getName(), role.getPrimaryKey(), role
                  .getDescription());
            }
          }

        }
      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      throw pExc;
    }

    return childRoles;
  } // end of getRelativeRoles()

  /**
   * getEffectivePrincipals
   * 
   * @param pPrimaryKey
   *            Object
   * @param pUserDirectory
   *            String
   * @param pType
   *            String
   * @return Set
   * @throws java.rmi.RemoteException
   */
  public Collection getEffectivePrincipals(Object pPrimaryKey, String pUserDirectory, String pType)
      throws RemoteException {
    HashSet effectivePrincipalKeys = null;
    try {
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

      if (userDir != null) {
        OrganizationalEntity orgEntity = null;

        Object o;
        // Only the exact string "organizations" selects an organization lookup. Any other value,
        // such as "individuals", looks up a user. A null pType throws NullPointerException, which
        // is logged and rethrown.
        if (pType.equals("organizations")) {
          o = userDir.findOrganizationByPrimaryKey(pPrimaryKey);
        } else {
          o = userDir.findUserByPrimaryKey(pPrimaryKey);
        }

        if (o != null) {
          // Both lookups return entities that are handled through the OrganizationalEntity view,
          // so a single code path serves both users and organizations.
          Collection effectivePrincipals = ((OrganizationalEntity) o).getEffectivePrincipals();

          // A null or empty collection leaves the result null, so callers get null rather than an
          // empty set.
          if ((effectivePrincipals != null) && (effectivePrincipals.size() > 0)) {
            effectivePrincipalKeys = new HashSet();
            Iterator effectivePrincipalList = effectivePrincipals.iterator();
            while (effectivePrincipalList.hasNext()) {
              DirectoryPrincipal effectivePrincipal = (DirectoryPrincipal) effectivePrincipalList.next();
              // Only primary keys are returned, not the principals themselves. The HashSet drops
              // any key that appears twice.
              effectivePrincipalKeys.add(effectivePrincipal.getPrimaryKey());
            }
          }
        }
      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      throw pExc;
    }

    return effectivePrincipalKeys;
  } // end of getEffectivePrincipals()

  /**
   * getAssignedRoles
   * 
   * @param pPrimaryKey
   *            Object
   * @param pUserDirectory
   *            String
   * @param pType
   *            String
   * @return Set
   * @throws java.rmi.RemoteException
   */
  public Collection getAssignedRoles(Object pPrimaryKey, String pUserDirectory, String pType)
      throws RemoteException {
    HashSet roleKeys = null;
    try {
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

      if (userDir != null) {
        OrganizationalEntity orgEntity = null;

        Object o;
        // Uses the same type switch as getEffectivePrincipals: "organizations" selects an
        // organization, and anything else selects a user.
        if (pType.equals("organizations")) {
          o = userDir.findOrganizationByPrimaryKey(pPrimaryKey);
        } else {
          o = userDir.findUserByPrimaryKey(pPrimaryKey);
        }

        if (o != null) {
          Collection roles = ((OrganizationalEntity) o).getAssignedRoles();

          // As in getEffectivePrincipals, no roles means a null result rather than an empty set,
          // and only the role keys are kept.
          if ((roles != null) && (roles.size() > 0)) {
            roleKeys = new HashSet();
            Iterator roleList = roles.iterator();
            while (roleList.hasNext()) {
              Role role = (Role) roleList.next();
              roleKeys.add(role.getPrimaryKey());
            }
          }
        }
      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      throw pExc;
    }

    return roleKeys;
  } // end of getAssignedRoles()

  /**
   * getAssignees
   * 
   * @param pRolePrimaryKey
   *            Object
   * @param pUserDirectory
   *            String
   * @return Collection of UserDirectoryDisplayNode
   * @throws java.rmi.RemoteException
   */
  public Collection getAssignees(Object pRolePrimaryKey, String pUserDirectory) throws RemoteException {
    Vector orgEntities = null;

    try {
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

      if (userDir != null) {
        Role role = userDir.findRoleByPrimaryKey(pRolePrimaryKey);

        if (role != null) {
          // A role whose assignee collection is present but empty gives an empty Vector. This
          // differs from getAssignedRoles, which returns null when there is nothing to report.
          Collection assignees = role.getAssignees();
          if (assignees != null) {
            orgEntities = new Vector();

            Iterator assigneeList = assignees.iterator();
            while (assigneeList.hasNext()) {
              UserDirectoryDisplayNode node;

              OrganizationalEntity entity = (OrganizationalEntity) assigneeList.next();

              String principalType = null;
              // These type strings are the same values that getAssignedRoles and
              // getEffectivePrincipals accept as pType, so a node's type can be passed straight
              // back.
              if (entity instanceof User) {
                principalType = "individuals";
              } else if (entity instanceof Organization) {
                principalType = "organizations";
              }

              // Assignees that are neither a User nor an Organization are skipped and do not
              // appear in the result.
              if (principalType != null) {
                node = new UserDirectoryDisplayNode(pUserDirectory, entity.getName(), entity.getPrimaryKey());
                node.setType(principalType);

                orgEntities.add(node);
              }
            }
          }
        }
      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      throw pExc;
    }

    return orgEntities;
  } // end of getAssignees()

  /**
   * getRolePath
   * 
   * @param pRolePrimaryKey
   *            Object
   * @param pUserDirectory
   *            String
   * @return String
   * @throws java.rmi.RemoteException
   */
  public String getRolePath(Object pRolePrimaryKey, String pUserDirectory) throws RemoteException {
    // Starts empty, so an unknown directory, an unknown role or a role without a parent folder all
    // yield "", the same value getGlobalRoles treats as the root folder.
    String path = "";

    try {
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

      if (userDir != null) {
        Role role = userDir.findRoleByPrimaryKey(pRolePrimaryKey);

        if (role != null) {
          RoleFolder folder = role.getParentFolder();

          if (folder != null) {
            path = folder.getPathName();
          }
        }
      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      throw pExc;
    }

    return path;
  } // end of getRolePath()

  /**
   * globalRolesExist
   * 
   * @param pUserDirectory
   *            String
   * @return boolean
   * @throws java.rmi.RemoteException
   */
  public boolean globalRolesExist(String pUserDirectory) throws RemoteException {
    if (mGlobalRoleCheckInvalid) {
      try {
        // Reset before the lookup, so a directory name that does not resolve caches false.
        mGlobalRolesPresent = false;
        UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

        if (userDir != null) {
          RoleFolder rootFolder = userDir.getRootRoleFolder();

          // Global roles count as present whenever the directory has a root role folder, whether
          // or not that folder holds any roles.
          mGlobalRolesPresent = (rootFolder != null);
        }
      } catch (RuntimeException pExc) {
        if (isLoggingError()) {
          logError(pExc);
        }

        pExc.printStackTrace();

        throw pExc;
      }
    } 

    return mGlobalRolesPresent;
  } // end of globalRolesExist()

  /**
   * With true, records that global roles exist and switches off further lookups in
   * globalRolesExist. With false, makes the next globalRolesExist call look again.
   */
  protected void invalidateGlobalRoleCheck(boolean pAddedRole) {
    if (pAddedRole) {
      mGlobalRoleCheckInvalid = false;
      mGlobalRolesPresent = true;
    } else {
      mGlobalRoleCheckInvalid = true;
    }
  } // end of invalidateGlobalRoleCheck()

  /**
   * getGlobalRoles
   * 
   * @param pRoleFolderPath
   *            String
   * @param pUserDirectory
   *            String
   * @return RoleNode[]
   * @throws java.rmi.RemoteException
   */
  public RoleNode[] getGlobalRoles(String pRoleFolderPath, String pUserDirectory) throws RemoteException {
    RoleNode[] childRoles = null;
    try {
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

      if (userDir != null) {
        RoleFolder roleFolder;
        // The empty path stands for the root folder, matching the path that getRootRoleFolder puts
        // on its node. Any other path goes to getRoleFolderByPath. A null path throws
        // NullPointerException.
        if (pRoleFolderPath.equals("")) {
          roleFolder = userDir.getRootRoleFolder();
        } else {
          roleFolder = userDir.getRoleFolderByPath(pRoleFolderPath);
        }

        if (roleFolder != null) {
          // Only the roles directly in this folder are returned. Roles in its subfolders need a
          // separate call with the subfolder's path.
          Collection roles = roleFolder.getRoles();

          if (roles != null) {
            childRoles = new RoleNode[roles.size()];
            Iterator roleIterator = roles.iterator();
            int i = 0;
            while (roleIterator.hasNext()) {
              Role role = (Role) roleIterator.next();

              childRoles[i++] = new RoleNode(pUserDirectory, role.getName(), role.getPrimaryKey(), role
                  .getDescription());
            }
          }

        }
      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      throw pExc;
    }

    return childRoles;
  } // end of getGlobalRoles()

  /**
   * getChildFolders
   * 
   * @param pRoleFolderPath
   *            String
   * @param pUserDirectory
   *            String
   * @return RoleFolderNode[]
   * @throws java.rmi.RemoteException
   */
  public RoleFolderNode[] getChildFolders(String pRoleFolderPath, String pUserDirectory) throws RemoteException {
    RoleFolderNode[] childFolderNodes = null;

    try {
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);
      if (userDir != null) {
        RoleFolder roleFolder = null;

        if (pRoleFolderPath.equals("")) {
          roleFolder = userDir.getRootRoleFolder();
        } else {
          roleFolder = userDir.getRoleFolderByPath(pRoleFolderPath);
        }

        if (roleFolder != null) {
          // A null collection of subfolders leaves the result null, while an empty one gives an
          // empty array.
          Collection roleFolders = roleFolder.getRoleFolders();
          if (roleFolders != null) {
            Vector childFolders = new Vector();
            Iterator roleFolderIterator = roleFolders.iterator();
            int i = 0;

            while (roleFolderIterator.hasNext()) {
              RoleFolder kidFolder = (RoleFolder) roleFolderIterator.next();
              String folderName = kidFolder.getName();

              // ignore repository organization groups
              if (!folderName.equals("repositoryItemGroupFolder")) {
                // The child's path is the parent path plus the delimiter plus the name. For
                // example, the root path "" with child "Admin" gives "/Admin", and its child "Ops"
                // gives "/Admin/Ops".
                childFolders.add(new RoleFolderNode(pUserDirectory, folderName, pRoleFolderPath
                    + UserDirectoryConstants.PATH_DELIMITER + folderName));
              }

            }

            // Filtering can drop entries, so the array is sized from the filtered Vector rather
            // than from roleFolders.size().
            childFolderNodes = new RoleFolderNode[childFolders.size()];
            childFolders.copyInto(childFolderNodes);
          }

        }
      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      throw pExc;
    }

    return childFolderNodes;
  } // end of getChildFolders()

  /**
   * getGroups
   * 
   * @param pUserDirectory
   *            String
   * @return GroupNode[]
   * @throws java.rmi.RemoteException
   */
  public GroupNode[] getGroups(String pUserDirectory) throws RemoteException {
    GroupNode[] groups = null;
    // Created outside the try block so that the size check after it can run whatever the directory
    // lookup found.
    Vector groupList = new Vector();
    try {
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

      if (userDir != null) {
        // Scans every role in the directory, not just one folder, so groups from any folder are
        // included.
        Collection roles = userDir.getRoles();
        if (roles != null) {
          // collect the non-assignable roles as groups
          Iterator roleIterator = roles.iterator();
          while (roleIterator.hasNext()) {
            Role role = (Role) roleIterator.next();
            if (!role.isAssignable()) {
              GroupNode group = new GroupNode(pUserDirectory, role.getName(), role.getPrimaryKey());

              groupList.add(group);
            }
          }
        }
      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      throw pExc;
    }

    // With no groups, or no directory, the result stays null rather than an empty array.
    if (groupList.size() > 0) {
      groups = new GroupNode[groupList.size()];
      groupList.copyInto(groups);
    }

    return groups;
  } // end of getGroups()

  /**
   * getUsers
   * 
   * @param pParentOrganizationKey
   *            Object
   * @param pUserDirectory
   *            String
   * @return UserNode[]
   * @throws java.rmi.RemoteException
   */
  public UserNode[] getUsers(Object pParentOrganizationKey, String pUserDirectory) throws RemoteException {
    UserNode[] childUsers = null;

    try {
      UserDirectory userDir = mUserDirectoryManager.getUserDirectory(pUserDirectory);

      if (userDir != null) {
        Organization parentOrganization = userDir.findOrganizationByPrimaryKey(pParentOrganizationKey);

        if (parentOrganization != null) {
          // Only the users directly under this organization are returned. Users of child
          // organizations need a call with each child's key.
          Collection users = parentOrganization.getChildUsers();
          if (users != null) {

            Iterator userIterator = users.iterator();
            // The array is sized from size(); an organization with no users gives an empty array,
            // while a null collection gives null.
            childUsers = new UserNode[users.size()];
            int i = 0;

            while (userIterator.hasNext()) {
              User user = (User) userIterator.next();
              childUsers[i++] = new UserNode(pUserDirectory, user.getName(), user.getPrimaryKey());
            }

          }
        }
      }
    } catch (RuntimeException pExc) {
      if (isLoggingError()) {
        logError(pExc);
      }

      pExc.printStackTrace();

      throw pExc;
    }

    return childUsers;
  } // end of getUsers()

  /**
   * isDCCUserAuthorityLDAPSecured
   * 
   * @return boolean
   * @throws java.rmi.RemoteException
   */
  public boolean isDCCUserAuthorityLDAPSecured() throws RemoteException {

    // This agent always answers false, without consulting the directory.
    return false;
  } // end of isDCCUserAuthorityLDAPSecured()

  //---------------------------------------------------
  // property: UserDirectoryManager
  //---------------------------------------------------

  /**
   * Sets the UserDirectoryManager
   */
  public void setUserDirectoryManager(UserDirectoryManager pUserDirectoryManager) {
    // Must be set before any query, because every query method dereferences this field without a
    // null check.
    mUserDirectoryManager = pUserDirectoryManager;
  }

  /**
   * Retreives the UserDirectoryManager
   */
  public UserDirectoryManager getUserDirectoryManager() {
    return mUserDirectoryManager;
  }
} // end of UserDirectoryAgentImpl
