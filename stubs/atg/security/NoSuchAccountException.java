// Stand-in for an exception of the outside security package (written from its callers).
package atg.security;

/** Thrown when a named account does not exist. */
public class NoSuchAccountException extends Exception {
  public NoSuchAccountException() {
  }

  public NoSuchAccountException(String pMessage) {
    super(pMessage);
  }
}
