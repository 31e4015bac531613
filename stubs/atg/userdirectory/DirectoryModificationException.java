// Stand-in for the outside user directory package: thrown when a change to a user directory fails.
package atg.userdirectory;

/** A user directory could not be changed. */
public class DirectoryModificationException extends Exception {
  public DirectoryModificationException(String pMessage) {
    super(pMessage);
  }
}
