package atg.ui.component.model;

import atg.ui.common.model.ClientEventHandler;
import atg.ui.component.event.ComponentTreeEvent;

import javax.swing.SwingUtilities;

/**
 * This class hands component tree events to the client, which fires
 * them to the appropriate listeners on the Swing event thread.
 */
public class
ComponentTreeEventHandler
  implements ClientEventHandler
{
  //--------------------------------------------------------------------------
  // Static variables

  /**
   * Version string
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentTreeEventHandler.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------------------
  // Member variables

  /**
   * The client which receives the events
   */

  private ComponentClientImpl mClient;

  //--------------------------------------------------------------------------
  // Constructor

  /**
   * Construct an event handler with the associated client.
   *
   * @param pClient   The client associated with this event handler 
   */

  public
  ComponentTreeEventHandler(ComponentClientImpl pClient) {
    mClient = pClient;
  }

  //--------------------------------------------------------------------------
  // Implementation of ClientEventHandler interface

  /**
   * Process events handed to us from the model. Events with id 1
   * are fired as deletions, all others as updates.
   */
  public void 
  handleEvent(Object event) {
    // With no client, events are dropped rather than queued.
    if (mClient == null) return;

    // The event is cast and captured before handing off, since the listener runs later on the
    // Swing event thread.
    final ComponentTreeEvent ce = (ComponentTreeEvent) event;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        switch (ce.getId()) {
          case 1:
            mClient.fireComponentDeleted(ce);
            break;
          default:
            mClient.fireComponentUpdated(ce);
            break;
        }
      }
    });
  }

  /**
   * Called when the HTTP session is being killed.  Notify the client.
   */

  public void 
  httpSessionInvalidated(final String sessionId) {
    if (mClient == null) 
      return;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // Run on the event thread so listeners can touch Swing components.
        mClient.httpSessionInvalidated(sessionId);
      }
    });
  }
}
