// Stand-in for the outside user directory package: anything a user directory holds (users,
// organizations, roles), known by a primary key.
package atg.userdirectory;

import java.security.Principal;

/** A principal of a user directory. */
public interface DirectoryPrincipal extends Principal {
  Object getPrimaryKey();

  String getDescription();
}
