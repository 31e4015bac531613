package atg.ui.document.model;

import atg.core.net.RegisteringUnicastRemoteObject;
import atg.ui.common.model.EventDispatcher;
import atg.ui.common.model.RemoteFindControl;

import java.io.FileNotFoundException;
import java.rmi.RemoteException;

/**
 *
 * RemoteFindControl for document searches.
 *
 *
 * @see atg.ui.common.model.RemoteFindControl
 *
 */

public class DocumentFinder extends RegisteringUnicastRemoteObject
  implements RemoteFindControl
{

  //
  // Constants
  //

  /**
   * revision number of this class
   */
  static public String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentFinder.java#3 $$Change: 1174377 $";

  /**
   * used when the find is complete
   */
  private static FindDocumentEvent COMPLETE_EVENT =
    new FindDocumentEvent(3);

  //
  // Data Members
  //

  /**
   * Used to indicate that the find operation has been canceled
   */
  private boolean mStopped;

  private FindDocumentFilter mFilter;

  /**
   * Agent that started the search, also used for error logging
   */
  private DocumentAgentImpl mDocumentAgent;

  private DocumentManager mDocumentManager;

  /**
   * Used to send events
   */
  private EventDispatcher mEventDispatcher;


  //
  // Constructor
  //

  /**
   * Constructor
   * @param pDocumentAgent the document agent
   * @param pFilter the find filter
   */
  public DocumentFinder(DocumentAgentImpl pDocumentAgent,
    FindDocumentFilter pFilter)
    throws RemoteException
  {
    mDocumentAgent = pDocumentAgent;
    mDocumentManager = pDocumentAgent.getDocumentManager();
    mEventDispatcher = pDocumentAgent.getEventDispatcher();
    mFilter = pFilter;
    // The search runs on its own thread, so the constructor returns at once and results arrive
    // only as dispatched events.
    new Thread() {
      public void run() {
        findDocuments();
      }
    }.start();
  } // end of DocumentFinder(DocumentAgentImpl, FindDocumentFilter)

  //
  // Private methods
  //

  /**
   * starts the finding process
   */
  private void findDocuments() {
    try {
      GlobalDocumentIndex index = mDocumentManager.getDocumentIndex();
      DocumentTreeObject[] objects = mDocumentManager.listDocuments(
        mFilter.getLocation(), null, true);

      for (int i = 0; i < objects.length; i++) {
        // The stop flag is checked before each entry, so a stop takes effect between entries and
        // still sends the complete event.
        if (mStopped) {
          fireCompleteEvent();
          return;
        }
        if (mFilter.acceptDocument(objects[i]))
          fireFoundEvent(objects[i]);
        String pathname = objects[i].getPathname();
        if (objects[i].isDirectory() && mFilter.getIncludeSubfolders()) {
          // if there is no index or if the folder is indexable
          if (index == null || index.isDirectoryIndexable(pathname)) {
            // A true result means a nested search was stopped and has already sent the complete
            // event, so none is sent here.
            if (findDocuments(pathname)) {
              return;
            }
          }
        }
      }
      fireCompleteEvent();
    } catch (FileNotFoundException fnfe) {
      // do nothing
    } catch (RuntimeException e) {
      // A FileNotFoundException or a checked exception ends the search with no complete event
      // sent.
      if (mDocumentAgent.isLoggingError())
        mDocumentAgent.logError(e);
    } catch (Exception e) {
    }
  } // end of findDocuments()


  /**
   * returns true if the process should be canceled
   * @param pPathname root of the portion of the tree to search
   * @return true if the process should be canceled
   */
  private boolean findDocuments(String pPathname) {
    try {
      fireSearchingEvent(pPathname);
      // The searching event is sent before the stop check, so a stopped search may still report
      // one more folder.
      if (mStopped) {
        fireCompleteEvent();
        return true;
      }
      GlobalDocumentIndex index = mDocumentManager.getDocumentIndex();
      DocumentTreeObject[] objects = mDocumentManager.listDocuments(
        pPathname, null, true);

      for (int i = 0; i < objects.length; i++) {
        if (mStopped) {
          fireCompleteEvent();
          return true;
        }
        if (mFilter.acceptDocument(objects[i]))
          fireFoundEvent(objects[i]);
        String pathname = objects[i].getPathname();
        if (objects[i].isDirectory() && mFilter.getIncludeSubfolders()) {
          // if there is no index or if the folder is indexable
          if (index == null || index.isDirectoryIndexable(pathname)) {
            if (findDocuments(pathname)) {
              return true;
            }
          }
        }
      }
    } catch (FileNotFoundException fnfe) {
    } catch (Exception e) {
    }
    // Errors in a subfolder are swallowed, and the parent search moves on to its next sibling.
    return false;
  } // end of findDocuments(String)

  /**
   * Fires an event indicating that the find process is complete and sends it
   * to all listeners
   */
  private void fireCompleteEvent() {
    mEventDispatcher.sendEvent(COMPLETE_EVENT);
  } //end of fireCompleteEvent()


  /**
   * Fires an event indicating that a resource has been found
   * @param pDocument the document that has been found
   */
  private void fireFoundEvent(DocumentTreeObject pDocument) {
    mEventDispatcher.sendEvent(new FindDocumentEvent(
      2, pDocument));
  } // end of fireFoundEvent(DocumentTreeObject)


  /**
   * Fires an event indicating that a resource is being searched
   */
  private void fireSearchingEvent(String pPathname) {
    mEventDispatcher.sendEvent(new FindDocumentEvent(
      1, pPathname));
  } // end of fireSearchingEvent()


  //
  // Public methods
  //

  /*
   * Stops the find operation
   */
  public void stop() {
    mStopped = true;
  } // end of stop()


  //
  // Inner classes
  //

  class FinderThread extends Thread {
    public void run() {
      findDocuments();
    }
  } // end of class DocumentFinder.FinderThread


} // end of class DocumentFinder
