// Stand-in for the outside e-mail package: the checked exception of a failed send.
package atg.service.email;

/** Thrown when an e-mail message cannot be sent. */
public class EmailException extends Exception {
  public EmailException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
