// Stand-in for the outside user directory package: a user or an organization, which roles can be
// assigned to.
package atg.userdirectory;

import java.util.Collection;

/** A principal that holds roles. */
public interface OrganizationalEntity extends DirectoryPrincipal {
  /** The roles assigned to this entity itself. */
  Collection getAssignedRoles();

  /** Every principal this entity acts as: itself, its roles and its organizations' roles... */
  Collection getEffectivePrincipals();
}
