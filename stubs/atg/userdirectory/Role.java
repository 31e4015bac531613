// Stand-in for the outside user directory package: a role of a user directory. A role that cannot
// be assigned is a group.
package atg.userdirectory;

import java.util.Collection;

/** A role or group. */
public interface Role extends DirectoryPrincipal {
  /** Whether users and organizations can be assigned this role (if not, it is a group). */
  boolean isAssignable();

  /** The users and organizations the role is assigned to. */
  Collection getAssignees();

  /** The folder holding the role, or null for a relative role. */
  RoleFolder getParentFolder();
}
