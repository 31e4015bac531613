// Stand-in for the server framework's RemoteExceptionManager: the base of client-side wrappers
// that catch the RemoteExceptions of remote calls and report them instead of throwing them.
package atg.rmi;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Base class of objects that wrap a remote agent. A RemoteException caught by a subclass is
 * reported through notifyRemoteExceptionListeners; nothing in this program registers a listener,
 * so the report goes to standard error.
 */
public class RemoteExceptionManager implements Serializable {
  private static final long serialVersionUID = 1L;

  protected void notifyRemoteExceptionListeners(Object pSource, RemoteException pException) {
    System.err.println("Remote call from " + pSource + " failed: " + pException);
  }
}
