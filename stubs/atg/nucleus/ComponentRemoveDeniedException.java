// Stand-in for the server framework's ComponentRemoveDeniedException: the user may not remove a component.
package atg.nucleus;

/**
 * Thrown when the user lacks the remove right on a component.
 */
public class ComponentRemoveDeniedException extends ComponentSecurityException {
  public ComponentRemoveDeniedException(String pPathname) {
    super(pPathname);
  }
}
