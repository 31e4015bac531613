package atg.ui.component.model;

import atg.ui.common.model.ClientEventHandler;
import atg.ui.component.event.HttpSessionInvalidatedEvent;

/**
 * Handles an <code>HttpSessionInvalidatedEvent</code> for a specific
 * client instance.
 **/
public class HttpSessionInvalidatedEventHandler implements ClientEventHandler {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/HttpSessionInvalidatedEventHandler.java#3 $$Change: 1174377 $";

  //
  //  INSTANCE PROPERTIES
  //

  //  Save off the client so we can notify it when the handler method
  //  is called
  private ComponentClientImpl mClient;

  //
  //  CONSTRUCTOR
  //

  /**
   * Create an instance of the handler for the specified client.
   **/
  public HttpSessionInvalidatedEventHandler( ComponentClientImpl pClient ) {
    mClient = pClient;
  }


  //
  //  HANDLER METHOD
  //

  /**
   * Handle the event.  In this case, it calls the httpSessionInvalidated
   * method on the client.
   **/
  public void handleEvent(Object event) {
    // The cast throws ClassCastException if the handler is registered for any other event type.
    HttpSessionInvalidatedEvent ie = (HttpSessionInvalidatedEvent)event;
    mClient.httpSessionInvalidated(ie.getSessionId());
  }

}
