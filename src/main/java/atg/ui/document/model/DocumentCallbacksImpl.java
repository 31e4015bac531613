package atg.ui.document.model;

import atg.core.net.RegisteringUnicastRemoteObject;
import atg.ui.document.event.DocumentTreeEvent;

import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

/**
 * The DocumentCallbacksImpl is the RMI callback implementation for
 * DocumentAgentImpl.
 * 
 * <p>Notes:
 * All API's should be marked to throw RemoteException and return `void'.
 * 
 *
 */
public class DocumentCallbacksImpl
  extends RegisteringUnicastRemoteObject
  implements DocumentCallbacks
{
  //-------------------------------------
  // The CLASS_VERSION string
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentCallbacksImpl.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // properties
  //-------------------------------------
  /** our serialVersionUID */
  static final long serialVersionUID = -66501964739089500L;
  /**
   * This stays null until setClient is called; callbacks that arrive before that are ignored.
   */
  DocumentClientImpl mClient;

  //-------------------------------------
  public DocumentCallbacksImpl()
    throws RemoteException
  {
  }

  //-------------------------------------
  //  Sets the client that the callbacks are forwarded to.
  //-------------------------------------  
  public void setClient(DocumentClientImpl pClient)
  {
    mClient = pClient;
  }

  // ---------------------------------------------------------
  /** 
   * Notify that a document was deleted.
   */
  public void documentDeleted(final DocumentTreeEvent e)
  {
    // When no client is set, the callback returns quietly so that a remote caller never sees an
    // exception for it.
    if ( mClient == null )
      return;

    // RMI calls arrive on an RMI thread, so the event is passed to the Swing event thread before
    // any listener that may touch components runs.
    SwingUtilities.invokeLater(new Runnable() 
    {
      public void run() 
      {
        // The mClient field is read when the task runs, not when it was queued, so it must not be
        // set back to null while tasks are still pending.
        mClient.fireDocumentDeleted(e);
      }
    });
  }

  // ---------------------------------------------------------
  /** 
   * Notify that a document was updated.
   */
  public void documentUpdated(final DocumentTreeEvent e)
  {
    if ( mClient == null )
      return;
    
    SwingUtilities.invokeLater(new Runnable() 
    {
      public void run() 
      {
        mClient.fireDocumentUpdated(e);
      }
    });
  }
}
