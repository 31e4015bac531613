// Stand-in for an exception of the outside security package (written from its callers).
package atg.security;

/** Thrown for an access right that a security domain does not know. */
public class InvalidAccessRightException extends SecurityException {
  public InvalidAccessRightException() {
  }

  public InvalidAccessRightException(String pMessage) {
    super(pMessage);
  }
}
