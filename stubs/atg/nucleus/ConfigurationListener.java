// Stand-in for the server framework's ConfigurationListener: hears configurations change.
package atg.nucleus;

/**
 * Added to a Nucleus to hear each configuration its updaters write or delete.
 */
public interface ConfigurationListener extends java.util.EventListener {
  public void configurationUpdated(ConfigurationEvent pEvent);
  public void configurationDeleted(ConfigurationEvent pEvent);
}
