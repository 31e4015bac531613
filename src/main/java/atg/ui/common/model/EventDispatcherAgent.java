package atg.ui.common.model;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of an event dispatcher, which clients poll for events.
 */
public interface EventDispatcherAgent extends Remote {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/EventDispatcherAgent.java#3 $$Change: 1174377 $";

  /**
   * Returns the events pending for this agent
   */  
  
  public Object[] getEvents() throws RemoteException;

  /**
   * Notify agent that it is being shut down.  Clients after 
   * receiving this notification should no longer call this agent as
   * they may no longer be alive
   */  
  
  public void shutdown() throws RemoteException;
}
