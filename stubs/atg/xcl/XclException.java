// Stand-in for the outside UI template package: the unchecked exception that template loading and
// building throw, optionally wrapping the exception that caused it.
package atg.xcl;

/**
 * Thrown when a template cannot be found, read or built. Unchecked, so the builders' throws
 * clauses are only documentation.
 */
public class XclException extends RuntimeException {
  public XclException(String pMessage) {
    super(pMessage);
  }

  public XclException(Throwable pCause) {
    super(pCause.toString(), pCause);
  }

  public XclException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }

  /** Returns the wrapped exception, or null. */
  public Throwable getException() {
    return getCause();
  }
}
