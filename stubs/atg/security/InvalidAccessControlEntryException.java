// Stand-in for an exception of the outside security package (written from its callers).
package atg.security;

/** Thrown for an access control entry that cannot be applied. */
public class InvalidAccessControlEntryException extends SecurityException {
  public InvalidAccessControlEntryException() {
  }

  public InvalidAccessControlEntryException(String pMessage) {
    super(pMessage);
  }
}
