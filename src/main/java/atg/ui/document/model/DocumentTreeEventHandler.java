/*
 * Keeps a map from manager id to an ordered list of document clients, and forwards document tree
 * events to the clients registered under the event's manager id. An event with id 0 calls each
 * client's fireDocumentUpdated and id 1 calls fireDocumentDeleted. Both are queued onto the Swing
 * event thread, so handleEvent returns before any client is notified.
 */
package atg.ui.document.model;

import atg.ui.common.model.ClientEventHandler;
import atg.ui.document.event.DocumentTreeEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

/**
 * Dispatches document-related events to the registered document clients.
 */
public class DocumentTreeEventHandler 
  implements ClientEventHandler
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentTreeEventHandler.java#3 $$Change: 1174377 $";

  //------------------------------------
  private HashMap mEventListeners = new HashMap();

  //------------------------------------
  // CONSTRUCTORS
  //------------------------------------

  public DocumentTreeEventHandler()
  {}

  public DocumentTreeEventHandler(DocumentClientImpl pClient)
  {
    addEventHandler(pClient);
  }

  //------------------------------------
  // METHODS
  //------------------------------------

  public void addEventHandler(DocumentClientImpl pClient)
  {
    // Clients are grouped by manager id; adding the same client twice lists it twice, so it would
    // be notified twice.
    String id = pClient.getManagerId();
    LinkedList handlers = (LinkedList) mEventListeners.get(id);
    if (handlers == null)
    {
      handlers = new LinkedList();
      mEventListeners.put(id, handlers);
    }
    handlers.addLast(pClient);
  }

  public void removeEventHandler(DocumentClientImpl pClient)
  {
    String id = pClient.getManagerId();
    LinkedList handlers = (LinkedList) mEventListeners.get(id);
    if (handlers != null)
    {
      // Removes only one occurrence of the client; dropping an empty list makes later events for
      // this id return early.
      handlers.remove(pClient);
      // No more clients, so no reason to hold onto it
      if (handlers.size() == 0)
      {
        mEventListeners.remove(id);
      }
    }
  }

  public void handleEvent(Object pEvent)
  {
    final DocumentTreeEvent event = (DocumentTreeEvent) pEvent;
    // Events whose manager id has no registered clients are ignored.
    final LinkedList handlers = (LinkedList) mEventListeners.get(event.getManagerId());
    if (handlers == null)
      return;
    // Ids other than 0 and 1 fall through without notifying anyone.
    switch (event.getId())
    {
      // document updated
      case 0:
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // The list is walked when the runnable runs, so it reflects the registrations at that
            // moment rather than those when the event arrived.
            Iterator i = handlers.iterator();
            while (i.hasNext())
            {
              DocumentClientImpl client = (DocumentClientImpl) i.next();
              client.fireDocumentUpdated(event);
            }
          }
        });
        break;
      // document deleted
      case 1:
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            Iterator i = handlers.iterator();
            while (i.hasNext())
            {
              DocumentClientImpl client = (DocumentClientImpl) i.next();
              client.fireDocumentDeleted(event);
            }
          }
        });
        break;
    }
  }
}
