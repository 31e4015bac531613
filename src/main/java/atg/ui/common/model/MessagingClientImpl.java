/*
 * Client-side messaging model that fetches message families from a MessagingAgent and derives from
 * them a flat list of message types sorted by display name, plus a lookup by JMS type. Families
 * are cached on first request. Types and the map are built together by computeMessageInfo the
 * first time either getMessageTypes or getMessageType is called. No method here clears these
 * caches, so later changes on the server side are not picked up by the same instance.
 */
package atg.ui.common.model;

import atg.dms.registry.MessageFamily;
import atg.dms.registry.MessageType;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An object which is accessible to the remote clients.
 **/

public class MessagingClientImpl extends BasicClientImpl 
  implements MessagingClient{

  //-------------------------------------
  // Class version string
  //-------------------------------------

  /**
   * Class version string
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/MessagingClientImpl.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  MessagingAgent mAgent;

  MessageFamily[] mMessageFamilies;

  MessageType[] mMessageTypes;

  Map mMessageMap;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /** Constructs an MessagingClientImpl  */
  public MessagingClientImpl(MessagingAgent pAgent) {
    super();
    mAgent = pAgent;
  }

  //-------------------------------------
  // Property: MessageFamilies 
  //-------------------------------------

  /**
   * Gets the value of MessageFamilies property
   **/
  public MessageFamily[] getMessageFamilies() {
    // If the remote call fails, the field stays null, so the next call tries again; if
    // handleRemoteException returns normally, this call returns null.
    if (mMessageFamilies == null) {
      try {
        mMessageFamilies = mAgent.getMessageFamilies();
      } catch (RemoteException exc) {
        handleRemoteException(exc);
      }
    }
    return mMessageFamilies;
  }

  /**
   * returns an array of all defined message types
   **/
  public MessageType[] getMessageTypes() {
    if (mMessageTypes == null) {
      computeMessageInfo();
    }
    return mMessageTypes;
  }

  /**
   * finds the message type having the given JMS type in the message family
   * @param pJmsType the JMS type to search for
   **/
  public MessageType getMessageType(String pJmsType) {
    if (mMessageMap == null) {
      computeMessageInfo();
    }
    // Returns null when no collected type has the given JMS type.
    return (MessageType)mMessageMap.get(pJmsType);
  }

  /**
   * Depth-first walk: each family's own types are added before those of its nested families, and a
   * null array or null family entry is skipped.
   */
  private static void collectMessageTypes(List pTypes, MessageFamily[] pFamilies) {
    if (pFamilies != null) {
      for (int i = 0; i < pFamilies.length; i++) {
        if (pFamilies[i] != null) {
          pTypes.addAll(Arrays.asList(pFamilies[i].getMessageTypes()));
          collectMessageTypes(pTypes, pFamilies[i].getMessageFamilies());
        }
      }
    }
  }

  private void computeMessageInfo() {
    List types = new ArrayList();
    collectMessageTypes(types, getMessageFamilies() );
    // Orders by display name, so types named "Order" and "Account" come out as Account, then
    // Order.
    Collections.sort(types, new Comparator() {
      public int compare(Object arg1, Object arg2) {
        return ((MessageType)arg1).getDisplayName().
          compareTo(((MessageType)arg2).getDisplayName());
      }
    });
    mMessageTypes = new MessageType[types.size()];
    types.toArray(mMessageTypes);
    // Keyed by JMS type; if two types share one, the later in sorted order replaces the earlier in
    // the map, though both stay in mMessageTypes.
    mMessageMap = new HashMap();
    for (int i = 0; i < mMessageTypes.length; i++) {
      mMessageMap.put(mMessageTypes[i].getJMSType(), mMessageTypes[i]);
    }
  }

}
