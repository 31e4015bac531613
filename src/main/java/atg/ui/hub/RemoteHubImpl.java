package atg.ui.hub;

import atg.nucleus.GenericRMIService;
import atg.service.dynamo.Configuration;

import java.rmi.RemoteException;

public class
RemoteHubImpl
  extends GenericRMIService
  implements RemoteHub
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/RemoteHubImpl.java#3 $$Change: 1174377 $";

  public
  RemoteHubImpl()
    throws RemoteException
  {}

  /**
   * Each remote call launches the hub through a new HubAdmin instance, given this server's
   * configuration for its RMI port.
   */
  public void 
  launchHub()
  {
    HubAdmin admin = new HubAdmin();
    admin.setConfiguration((Configuration) getNucleus().resolveName("/atg/dynamo/Configuration"));
    admin.launchHub();
  }

}
