// Stand-in for the outside security package: security helpers.
package atg.security;

/** Static helpers. */
public class SecurityUtils {
  /**
   * The authority underneath any authorities that wrap another one. No authority here wraps
   * another, so it is pAuthority itself.
   */
  public static UserAuthority baseUserAuthority(UserAuthority pAuthority) {
    return pAuthority;
  }
}
