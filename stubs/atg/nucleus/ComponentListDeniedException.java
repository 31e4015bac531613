// Stand-in for the server framework's ComponentListDeniedException: the user may not list a component.
package atg.nucleus;

/**
 * Thrown when the user lacks the list right on a component.
 */
public class ComponentListDeniedException extends ComponentSecurityException {
  public ComponentListDeniedException(String pPathname) {
    super(pPathname);
  }
}
