// Stand-in for the outside security proxy package: thrown on the server for a call made through a
// UserSessionProxy whose session is not (or no longer) registered. The client gets it as the detail
// of a ServerException.
package atg.security.proxy;

import java.rmi.RemoteException;

/** The session a proxied call names is not a registered session. */
public class InvalidSessionException extends RemoteException {
  private static final long serialVersionUID = 1L;

  public InvalidSessionException(String pMessage) {
    super(pMessage);
  }
}
