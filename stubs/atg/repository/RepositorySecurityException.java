// Stand-in for the outside repository package: a repository failure caused by a denied access.
package atg.repository;

import atg.security.SecurityException;

/** A RepositoryException that wraps the SecurityException of a denied access. */
public class RepositorySecurityException extends RepositoryException {
  SecurityException mSecurityException;

  public RepositorySecurityException(SecurityException pException) {
    super(pException.getMessage(), pException);
    mSecurityException = pException;
  }

  public SecurityException getSecurityException() {
    return mSecurityException;
  }
}
