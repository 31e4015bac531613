// Stand-in for the outside version manager: the checked exception of its calls.
package atg.versionmanager.exceptions;

/** Thrown when a version manager call fails. */
public class VersionException extends Exception {
  public VersionException(String pMessage) {
    super(pMessage);
  }
}
