// Stand-in for the outside security package: answers whether a user may use a resource, the
// resource being known by a key.
package atg.security;

import java.util.Enumeration;

/** Access checks on resources known by keys. */
public interface SecurityDomain {
  boolean hasAccess(User pUser, AccessRight pDesiredAccess, Object pResourceKey)
    throws InvalidResourceException, InvalidAccessRightException;

  /** Make pResourceKey a resource of this domain, owned by pUser, with the given first ACL. */
  SecuredResource createResourceAsUser(User pUser, Object pObject, Object pResourceKey,
                                       AccessControlEntry[] pInitialAcl)
    throws InvalidResourceException, InvalidAccessControlEntryException, PermissionDeniedException;

  /** The resource of that key, or null if the key is not secured. */
  SecuredResource getResource(Object pResourceKey)
    throws InvalidResourceException, PermissionDeniedException;

  /** The keys of the domain's resources. */
  Enumeration getResources() throws PermissionDeniedException;
}
