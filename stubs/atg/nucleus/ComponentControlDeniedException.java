// Stand-in for the server framework's ComponentControlDeniedException: the user may not control a component.
package atg.nucleus;

/**
 * Thrown when the user lacks the control right on a component.
 */
public class ComponentControlDeniedException extends ComponentSecurityException {
  public ComponentControlDeniedException(String pPathname) {
    super(pPathname);
  }
}
