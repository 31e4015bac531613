/*
 * Builds the children of an organization node in a role picker: the organization's relative roles,
 * flagged as organizational, followed by its child organizations rewrapped as
 * RoleOrganizationNode. getChildren fetches roles by primary key, reuses
 * OrganizationNode.getChildren for the child organizations, and merges both arrays, roles first.
 */
package atg.ui.userdirectory.picker.model;

import java.util.Vector;

/**
 * Dev Studio JTree node to represent relative organization nodes.
 */

public class RoleOrganizationNode extends OrganizationNode {
  //-------------------------------------
  /** Version Id */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/model/RoleOrganizationNode.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /** 
   * Creates a RoleOrganizationNode object. 
   */
  public RoleOrganizationNode(String pUserDirectoryName, String pName, 
                              Object pPrimaryKey) {
    super(pUserDirectoryName, pName, pPrimaryKey);
  }
  
  //========================================================================
  // Public methods
  //========================================================================
 
   /** Returns relative role (org) children */
  public UserDirectoryDisplayNode[] getChildren(UserDirectoryClient
                                               mUserDirectoryClient) {
    UserDirectoryDisplayNode[]childNodes = null;
    RoleOrganizationNode[] childRoleOrgNodes = null;
    
    // The lookup passes this node's primary key, whereas the inherited organization lookup passes
    // the node itself.
    RoleNode[] childRoles = mUserDirectoryClient.
      getRelativeRoles(getPrimaryKey(), mUserDirectoryName);
    // mark the roles as organizational roles
    if (childRoles != null) {
      for (int i = 0; i < childRoles.length; i++)
        childRoles[i].setIsOrganizationalRole(true);
    }
    // The inherited lookup returns null when the client call throws, so a failure reads as having
    // no child organizations.
    UserDirectoryDisplayNode[] childOrgNodes = super.getChildren
      (mUserDirectoryClient);
    if (childOrgNodes != null) {
      // Wrap the child organizations as role organization nodes.
      childRoleOrgNodes = new 
        RoleOrganizationNode[childOrgNodes.length];
      // Each child is rewrapped so that expanding it again lists roles as well as organizations;
      // it keeps this node's directory name.
      for (int i = 0; i < childOrgNodes.length; i++)
        childRoleOrgNodes[i] = new RoleOrganizationNode(mUserDirectoryName,
                                                        childOrgNodes[i].getName
                                                        (), 
                                                        childOrgNodes[i].
                                                        getPrimaryKey());
    }
    // If there are no roles, the wrapped organizations are returned, or null when neither lookup
    // found anything.
    if (childRoles == null) {
      return childRoleOrgNodes;
    }
    if (childRoleOrgNodes == null) { 
      return childRoles;
    }
    // For example, 2 roles and 3 organizations give an array of 5: the roles at indexes 0–1 and
    // the organizations at 2–4.
    childNodes = 
      new UserDirectoryDisplayNode[childRoles.length + childRoleOrgNodes.length];

    Vector kids = new Vector();    
    for (int i = 0; i < childRoles.length; i++)
      kids.add(childRoles[i]);
    for (int i = 0; i < childRoleOrgNodes.length; i++)
      kids.add(childRoleOrgNodes[i]);
    kids.copyInto(childNodes);
    return childNodes;
  }

}
