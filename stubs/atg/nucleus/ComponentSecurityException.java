// Stand-in for the server framework's ComponentSecurityException: the base of the "access to a
// component denied" exceptions, carrying the path of the component.
package atg.nucleus;

/**
 * A security exception about one component; getPathname names it (it may be null).
 */
public class ComponentSecurityException extends atg.security.SecurityException {
  String mPathname;

  public ComponentSecurityException(String pPathname) {
    super(pPathname);
    mPathname = pPathname;
  }

  public String getPathname() {
    return mPathname;
  }
}
