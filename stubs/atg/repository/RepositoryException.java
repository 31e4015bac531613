// Stand-in for the outside repository package: the checked exception of repository calls.
package atg.repository;

/** Thrown when a repository operation fails. */
public class RepositoryException extends Exception {
  public RepositoryException(String pMessage) {
    super(pMessage);
  }

  public RepositoryException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
