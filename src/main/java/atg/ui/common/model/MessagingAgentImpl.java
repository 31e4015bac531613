package atg.ui.common.model;

import atg.dms.registry.MessageFamily;
import atg.dms.registry.MessageRegistry;
import atg.nucleus.GenericRMIService;

import java.rmi.RemoteException;

/**
 * An object which is addressible from a remote client.
 **/

public class MessagingAgentImpl extends GenericRMIService 
  implements MessagingAgent {

  //-------------------------------------
  // Class version string
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/MessagingAgentImpl.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  MessageRegistry mMessageRegistry;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /** Constructs an MessagingAgentImpl   **/
  public MessagingAgentImpl() throws RemoteException {
    // The throws clause is needed because the superclass constructor can throw RemoteException.
    super();
  }

  //-------------------------------------
  // interface methods
  //-------------------------------------

  /**
   * returns an array of all defined message families
   **/
  public MessageFamily[] getMessageFamilies()
    throws RemoteException
  {
    // mMessageRegistry must be set before any remote call, or this throws NullPointerException.
    return mMessageRegistry.getMessageFamilies();
  }

  //-------------------------------------
  // property
  //-------------------------------------

  /**
   * Sets property MessageRegistry
   **/
  public void setMessageRegistry (MessageRegistry pMessageRegistry) {
    mMessageRegistry = pMessageRegistry;
  }

  public MessageRegistry getMessageRegistry () {
    return mMessageRegistry;
  }

}
