// Stand-in for the server framework's ComponentRenameDeniedException: the user may not rename a component.
package atg.nucleus;

/**
 * Thrown when the user lacks the rename right on a component.
 */
public class ComponentRenameDeniedException extends ComponentSecurityException {
  public ComponentRenameDeniedException(String pPathname) {
    super(pPathname);
  }
}
