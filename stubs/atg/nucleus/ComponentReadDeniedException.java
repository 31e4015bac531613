// Stand-in for the server framework's ComponentReadDeniedException: the user may not read a component.
package atg.nucleus;

/**
 * Thrown when the user lacks the read right on a component.
 */
public class ComponentReadDeniedException extends ComponentSecurityException {
  public ComponentReadDeniedException(String pPathname) {
    super(pPathname);
  }
}
