// Stand-in for an exception of the outside security package (written from its callers).
package atg.security;

/** Thrown for an account attribute the manager does not allow; the message names it. */
public class InvalidAttributeException extends Exception {
  public InvalidAttributeException() {
  }

  public InvalidAttributeException(String pMessage) {
    super(pMessage);
  }
}
