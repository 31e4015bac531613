// Stand-in for the outside registry package: the checked exception of registry calls.
package atg.service.registry;

/** Thrown when a registry operation fails. */
public class RegistryException extends Exception {
  public RegistryException(String pMessage) {
    super(pMessage);
  }

  public RegistryException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
