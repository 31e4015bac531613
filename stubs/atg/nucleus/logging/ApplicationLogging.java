// Stand-in for the server framework's logging interface: the four log levels, a switch for each
// and log calls taking a message, a Throwable or both.
package atg.nucleus.logging;

/**
 * An object that logs at the levels error, warning, info and debug, each of which can be turned
 * on and off.
 */
public interface ApplicationLogging {
  public boolean isLoggingError();
  public void setLoggingError(boolean pLogging);
  public boolean isLoggingWarning();
  public void setLoggingWarning(boolean pLogging);
  public boolean isLoggingInfo();
  public void setLoggingInfo(boolean pLogging);
  public boolean isLoggingDebug();
  public void setLoggingDebug(boolean pLogging);

  public void logError(String pMessage);
  public void logError(Throwable pThrowable);
  public void logError(String pMessage, Throwable pThrowable);
  public void logWarning(String pMessage);
  public void logWarning(Throwable pThrowable);
  public void logWarning(String pMessage, Throwable pThrowable);
  public void logInfo(String pMessage);
  public void logInfo(Throwable pThrowable);
  public void logInfo(String pMessage, Throwable pThrowable);
  public void logDebug(String pMessage);
  public void logDebug(Throwable pThrowable);
  public void logDebug(String pMessage, Throwable pThrowable);
}
