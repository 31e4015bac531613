// Stand-in for the outside security package: an object guarded by an access control list and an
// owner, within a security context.
package atg.security;

/** An object with an ACL and an owner. The unsecured getters read them without an access check. */
public interface SecuredObject {
  SecurityContext getSecurityContext();

  /** The object's own ACL, or null if it has none. */
  AccessControlList unsecuredGetAccessControlList() throws SecurityException;

  /** The object's owner, or null. */
  Persona unsecuredGetOwner();
}
