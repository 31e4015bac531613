package atg.ui.userdirectory.picker.model;

import java.util.Vector;

/**
 * This class is used to represent a role folder node object
 * for the Developer Display JTree.
 */

public class RoleFolderNode extends UserDirectoryDisplayNode {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/RoleFolderNode.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Creates a RoleFolderNode.
   * @beaninfo
   * preferred:  false
   */
  public RoleFolderNode(String pUserDirName, String pName, String pPath) {
    // Folders have no primary key; the path is what identifies them in child lookups.
    super(pUserDirName, pName, null, pPath);
  }

  //========================================================================
  // Public methods
  //========================================================================
 
   /** Returns global role (folder) children */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient
                                                mUserDirectoryClient) {
    UserDirectoryDisplayNode[]childNodes = null;
    RoleOrganizationNode[] childRoleOrgNodes = null;
    
    // Both lookups always run, even if one returns null.
    RoleNode[] childRoles = mUserDirectoryClient.
      getGlobalRoles(this, mUserDirectoryName);
    RoleFolderNode[] childFolders = mUserDirectoryClient.
      getChildFolders(this, mUserDirectoryName);

    // If roles are null, folders are returned as they are, possibly null too.
    if (childRoles == null) {
      return childFolders;
    }
    if (childFolders == null) { 
      return childRoles;
    }
    // The merged array lists roles first, then folders; for example, 2 roles and 3 folders give 5
    // entries.
    childNodes = 
      new UserDirectoryDisplayNode[childRoles.length + childFolders.length];

    Vector kids = new Vector();    
    for (int i = 0; i < childRoles.length; i++)
      kids.add(childRoles[i]);
    for (int i = 0; i < childFolders.length; i++)
      kids.add(childFolders[i]);
    kids.copyInto(childNodes);
    return childNodes;
  }

} // end of class
