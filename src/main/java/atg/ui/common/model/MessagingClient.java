package atg.ui.common.model;

import atg.dms.registry.MessageFamily;
import atg.dms.registry.MessageType;

/**
 *  Allows the messaging UI to retrieve information from the server
 *  about the messaging subsystem.
 */
public interface MessagingClient {
  //-------------------------------------                                     
  // Class version string                                                      
  //-------------------------------------                                     

  public static String CLASS_VERSION = 
   "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/MessagingClient.java#3 $$Change: 1174377 $";

   /**
    * returns an array of all defined message families
    **/
   MessageFamily[] getMessageFamilies();

   /**
    * returns an array of all defined message types
    **/
   MessageType[] getMessageTypes();

   /**
    * finds the message type having the given JMS type in the message family
    * @param pJmsType the JMS type to search for
    **/
   MessageType getMessageType(String pJmsType);
}
