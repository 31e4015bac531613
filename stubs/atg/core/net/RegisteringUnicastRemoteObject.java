// Stand-in for the outside exported RMI object base: a UnicastRemoteObject, so every subclass
// instance is registered with the RMI runtime (exported on an anonymous port) when it is made.
package atg.core.net;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/** A remote object that is exported as soon as it is constructed. */
public class RegisteringUnicastRemoteObject extends UnicastRemoteObject {
  protected RegisteringUnicastRemoteObject() throws RemoteException {
    super();
  }
}
