// Stand-in for an exception of the outside security package (written from its callers).
package atg.security;

/** Thrown when the caller may not do what it asked. */
public class PermissionDeniedException extends SecurityException {
  public PermissionDeniedException() {
  }

  public PermissionDeniedException(String pMessage) {
    super(pMessage);
  }
}
