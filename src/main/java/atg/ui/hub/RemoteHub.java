/*
 * RMI interface with one remote call that launches the hub; any call can throw RemoteException.
 */
package atg.ui.hub;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteHub extends Remote
{
  /** Version String **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/RemoteHub.java#3 $$Change: 1174377 $";

  public void launchHub() throws RemoteException;
}
