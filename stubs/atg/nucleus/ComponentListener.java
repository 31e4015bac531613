// Stand-in for the server framework's ComponentListener: hears live components come and go.
package atg.nucleus;

/**
 * Added to a Nucleus to hear each component it activates or deactivates.
 */
public interface ComponentListener extends java.util.EventListener {
  public void componentActivated(ComponentEvent pEvent);
  public void componentDeactivated(ComponentEvent pEvent);
}
