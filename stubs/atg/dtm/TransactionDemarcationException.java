// Stand-in for the server framework's TransactionDemarcationException: a transaction could not be
// begun or ended.
package atg.dtm;

/**
 * Thrown by TransactionDemarcation when the transaction manager fails.
 */
public class TransactionDemarcationException extends Exception {
  public TransactionDemarcationException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
