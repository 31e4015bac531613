// Stand-in for the server framework's GenericRMIService: a service that is also a remote object,
// reachable over java.rmi.
package atg.nucleus;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * A GenericService exported over RMI (on an anonymous port) when it is constructed, so it can be
 * returned from remote calls; Nucleus binds a global one in its RMI registry under its absolute
 * name (see Nucleus). Stopping the service unbinds and unexports it.
 */
public class GenericRMIService extends GenericService implements Remote {
  public GenericRMIService() throws RemoteException {
    UnicastRemoteObject.exportObject(this, 0);
  }

  public void stopService() throws ServiceException {
    super.stopService();
    Nucleus nucleus = getNucleus();
    if (nucleus != null)
      nucleus.unbindRemote(this);
    try {
      UnicastRemoteObject.unexportObject(this, true);
    }
    catch (NoSuchObjectException exc) {
    }
  }
}
