// Stand-in for the server framework's ServiceException: a service failed to start or stop.
package atg.nucleus;

/**
 * Thrown when a service cannot start or stop.
 */
public class ServiceException extends Exception {
  public ServiceException(String pMessage) {
    super(pMessage);
  }

  public ServiceException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
