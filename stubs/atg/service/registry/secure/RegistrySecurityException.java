// Stand-in for the outside registry package: a registry failure caused by a denied access.
package atg.service.registry.secure;

import atg.security.SecurityException;
import atg.service.registry.RegistryException;

/** A RegistryException that wraps the SecurityException of a denied access. */
public class RegistrySecurityException extends RegistryException {
  SecurityException mSecurityException;

  public RegistrySecurityException(SecurityException pException) {
    super(pException.getMessage(), pException);
    mSecurityException = pException;
  }

  /** The security exception that caused this one. */
  public SecurityException getSecurityException() {
    return mSecurityException;
  }
}
