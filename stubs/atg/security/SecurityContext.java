// Stand-in for the outside security package: what secured objects share: the user authority their
// personae come from, the policy that reads their ACLs and the access rights they have.
package atg.security;

/** A JavaBean holding a user authority, a security policy and access rights. */
public class SecurityContext {
  private UserAuthority mUserAuthority;
  private final SecurityPolicy mSecurityPolicy = new SecurityPolicy();
  private AccessRight[] mAccessRights = new AccessRight[0];

  public UserAuthority getUserAuthority() {
    return mUserAuthority;
  }

  public void setUserAuthority(UserAuthority pUserAuthority) {
    mUserAuthority = pUserAuthority;
  }

  public SecurityPolicy getSecurityPolicy() {
    return mSecurityPolicy;
  }

  public AccessRight[] getAccessRights() {
    return mAccessRights;
  }

  public void setAccessRights(AccessRight[] pAccessRights) {
    mAccessRights = pAccessRights;
  }
}
