// Stand-in for the outside checked exception that wraps a failure inside a container (parsing,
// configuration or I/O).
package atg.core.exception;

/** A checked wrapper of the failure that caused it. */
public class ContainerException extends Exception {
  public ContainerException(String pMessage) {
    super(pMessage);
  }

  public ContainerException(Throwable pCause) {
    super(pCause);
  }

  public ContainerException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
