// Stand-in for the server framework's PostStartupAction: work run once the Nucleus has started.
package atg.nucleus;

/**
 * An action that Nucleus performs after its initial services have started (at once if it has
 * already started).
 */
public interface PostStartupAction {
  public void performAction();
}
