// Stand-in for the server framework's ComponentWriteDeniedException: the user may not write a component.
package atg.nucleus;

/**
 * Thrown when the user lacks the write right on a component.
 */
public class ComponentWriteDeniedException extends ComponentSecurityException {
  public ComponentWriteDeniedException(String pPathname) {
    super(pPathname);
  }
}
