// Stand-in for the outside user directory package: a directory of users, organizations and roles.
package atg.userdirectory;

import java.util.Collection;

/** A user directory. Look-ups give null for an unknown key or path. */
public interface UserDirectory {
  Organization getRootOrganization();

  Organization findOrganizationByPrimaryKey(Object pKey);

  User findUserByPrimaryKey(Object pKey);

  Role findRoleByPrimaryKey(Object pKey);

  RoleFolder getRootRoleFolder();

  RoleFolder getRoleFolderByPath(String pPath);

  /** Every role of the directory. */
  Collection getRoles();
}
