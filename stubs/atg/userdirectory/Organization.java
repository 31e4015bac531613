// Stand-in for the outside user directory package: an organization of a user directory, with its
// child organizations, its users and the roles defined relative to it.
package atg.userdirectory;

import java.util.Collection;
import java.util.List;

/** An organization. */
public interface Organization extends OrganizationalEntity {
  Collection getChildOrganizations();

  Collection getChildUsers();

  /** The roles defined relative to this organization. */
  List getRelativeRoles();
}
