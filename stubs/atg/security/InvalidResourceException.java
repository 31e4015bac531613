// Stand-in for an exception of the outside security package (written from its callers).
package atg.security;

/** Thrown for a resource key that a security domain does not know. */
public class InvalidResourceException extends SecurityException {
  public InvalidResourceException() {
  }

  public InvalidResourceException(String pMessage) {
    super(pMessage);
  }
}
