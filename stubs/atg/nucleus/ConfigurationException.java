// Stand-in for the server framework's ConfigurationException: a configuration could not be
// written or applied to a component.
package atg.nucleus;

/**
 * Thrown when a configuration cannot be saved or its values cannot be set on a component;
 * getRootException gives the underlying cause, if any.
 */
public class ConfigurationException extends Exception {
  public ConfigurationException(String pMessage) {
    super(pMessage);
  }

  public ConfigurationException(String pMessage, Throwable pRootException) {
    super(pMessage, pRootException);
  }

  public Throwable getRootException() {
    return getCause();
  }
}
