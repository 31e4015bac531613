// Stand-in for the outside user directory package: a folder of global roles.
package atg.userdirectory;

import java.util.Collection;

/** A folder of roles and of other folders. */
public interface RoleFolder {
  String getName();

  /** The folder's path from the root folder, e.g. "/Sales/East". */
  String getPathName();

  Collection getRoleFolders();

  Collection getRoles();
}
