// Stand-in for an exception of the outside security package (written from its callers).
package atg.security;

/** Thrown when an account of the asked name already exists. */
public class AccountExistsException extends Exception {
  public AccountExistsException() {
  }

  public AccountExistsException(String pMessage) {
    super(pMessage);
  }
}
