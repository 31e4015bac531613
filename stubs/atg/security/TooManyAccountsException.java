// Stand-in for an exception of the outside security package (written from its callers).
package atg.security;

/** Thrown when a listing would return more accounts than the manager allows. */
public class TooManyAccountsException extends Exception {
  public TooManyAccountsException() {
  }

  public TooManyAccountsException(String pMessage) {
    super(pMessage);
  }
}
