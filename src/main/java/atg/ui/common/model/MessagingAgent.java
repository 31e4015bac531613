package atg.ui.common.model;

import atg.dms.registry.MessageFamily;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface to the server-side messaging agent, which is accessible
 * to the remote client.
 */
public interface MessagingAgent extends Remote {
  /**
   * Methods here are called over RMI, so each declares RemoteException, and results must be
   * serializable.
   */
  public static String CLASS_VERSION = 
   "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/MessagingAgent.java#3 $$Change: 1174377 $";

  /**
   * Location of the messaging agent component in Nucleus
   **/
  public static String MESSAGING_AGENT = "/atg/devtools/MessagingAgent";

  /**
   * returns an array of all defined message families
   **/
  MessageFamily[] getMessageFamilies() throws RemoteException;

}
