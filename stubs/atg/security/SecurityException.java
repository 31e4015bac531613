// Stand-in for an exception of the outside security package (written from its callers).
package atg.security;

/** The checked exception that access checks and secured calls throw. */
public class SecurityException extends Exception {
  public SecurityException() {
  }

  public SecurityException(String pMessage) {
    super(pMessage);
  }
}
