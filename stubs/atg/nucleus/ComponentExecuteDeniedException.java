// Stand-in for the server framework's ComponentExecuteDeniedException: the user may not execute a component.
package atg.nucleus;

/**
 * Thrown when the user lacks the execute right on a component.
 */
public class ComponentExecuteDeniedException extends ComponentSecurityException {
  public ComponentExecuteDeniedException(String pPathname) {
    super(pPathname);
  }
}
