// Stand-in for the server framework's ComponentCreateDeniedException: the user may not create a component.
package atg.nucleus;

/**
 * Thrown when the user lacks the create right on a component.
 */
public class ComponentCreateDeniedException extends ComponentSecurityException {
  public ComponentCreateDeniedException(String pPathname) {
    super(pPathname);
  }
}
