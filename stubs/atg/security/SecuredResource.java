// Stand-in for the outside security package: a resource of a security domain, which answers
// access checks for users.
package atg.security;

/** A resource that can tell whether a user holds an access right on it. */
public interface SecuredResource {
  boolean hasAccess(User pUser, AccessRight pRight) throws SecurityException;
}
