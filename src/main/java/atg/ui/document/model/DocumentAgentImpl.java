package atg.ui.document.model;

import atg.nucleus.GenericRMIService;
import atg.ui.common.event.DevSessionEvent;
import atg.ui.common.event.DevSessionListener;
import atg.ui.common.model.DevSessionImpl;
import atg.ui.common.model.EventDispatcher;
import atg.ui.common.model.RemoteFindControl;
import atg.ui.component.model.ComponentTypeFilter;
import atg.ui.document.event.DocumentTreeEvent;
import atg.ui.document.event.DocumentTreeListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;

/**
 * DocumentAgentImpl is the RMIServer implementation of the DocumentAgent.
 *
 */
public class DocumentAgentImpl
  extends GenericRMIService
  implements DocumentAgent, DevSessionListener, DocumentTreeListener
{
  //-------------------------------------
  // The class version string
  //-------------------------------------
  static final long serialVersionUID = 4646571928617525257L;
  /**
   * Both mSession and mDocumentManager must be set before the service starts, because
   * doStartService calls them directly.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentAgentImpl.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // BEAN properties
  //-------------------------------------
  DevSessionImpl   mSession;
  /**
   * A null dispatcher is allowed; tree events are then received but dropped.
   */
  EventDispatcher  mEventDispatcher;

  //-------------------------------------

  DocumentManager  mDocumentManager;

  //-------------------------------------
  public DocumentAgentImpl()
    throws RemoteException
  {
  }

  //-------------------------------------
  /*  Start the service.  */
  //-------------------------------------
  public void doStartService()
  {
    // listen dev session events
    mSession.addDevSessionListener(this);  
    // listen for changes to the document so will forward it to listeners
    mDocumentManager.addDocumentTreeListener(this);  
  }

  // ---------------------------------------------------------
  /**
   * To get a document's object representation.
   * @param pathname relative root path name
   * @return the document object representation
   */
  public DocumentTreeObject getDocument(String pathname) 
  {
    return mDocumentManager.getDocument(pathname);
  }

  //-------------------------------------
  /**
   * To get document's object representation with the specified component.
   * @param pathname the component relative path, getComponentRelativePath()
   * @return the document object representation
   */
  public DocumentTreeObject[] getDocumentsForComponent(String pathname) 
  {
    return mDocumentManager.getDocumentsForComponent(pathname);
  }

  // ---------------------------------------------------------
  /**
   * Implementation of DocumentAgent interface.
   * To list a directory's contents.
   * @param pathname relative root path name
   * @param filter component type filter
   * @param getAssocComponents true if associate components
   * @return a list of document object representations
   */
  public DocumentTreeObject[] listDocuments(String pathname, 
                                            ComponentTypeFilter filter,
                                            boolean getAssocComponents)
    throws FileNotFoundException
  {
    return mDocumentManager.listDocuments(pathname, 
                                          filter,
                                          getAssocComponents);
  }

  //-------------------------------------
  /**
   * To find all document directories and/or documents which meet the given criteria.
   * @param pFilter explicit search parameters
   * @return the matching directories and documents
   */
  public RemoteFindControl findDocuments(FindDocumentFilter pFilter)
    throws RemoteException
  {
    // Each call builds a new finder bound to this agent, so concurrent searches do not share
    // state.
    return new DocumentFinder(this, pFilter);
  }

  // --------------------------------------------------------------------------
  /**
   * Read a file into a byte array.
   * @param pathname document path
   * @return byte array of the file's contents
   * @exception IOException if an IO error occurred
   */
  public byte[] readDocument(String pathname)
    throws IOException
  {
    return mDocumentManager.readDocument(pathname);
  }

  // ---------------------------------------------------------
  /**
   * Write byte array into a file.
   * @param pathname document path
   * @param contents document content in a byte array
   * @exception IOException if an IO error occurred
   */
  public void writeDocument(String pathname, byte[] contents)
    throws IOException
  {
    mDocumentManager.writeDocument(pathname, contents);    
  }

  // ---------------------------------------------------------
  /**
   * Create the specified directory.
   * @param pathname document path
   * @return true if directory was created
   */
  public boolean createDocumentDirectory(String pathname)
  {
    return mDocumentManager.createDocumentDirectory(pathname);
  }

  // ---------------------------------------------------------
  /**
   * Delete the specified file or directory
   * @param pathname document path
   * @return true if file was deleted
   */
  public boolean deleteDocument(String pathname)
  {
    return mDocumentManager.deleteDocument(pathname);
  }

  // ---------------------------------------------------------
  /**
   * Rename the specified file or directory 
   * @param srcPathname document path
   * @param destPathname document path
   * @return true if file was renamed
   */
  public boolean renameDocument(String srcPathname, String destPathname)
  {
    return mDocumentManager.renameDocument(srcPathname, destPathname);
  }

  // ---------------------------------------------------------
  /**
   * Copy the specified file or directory 
   * @param srcPathname document path
   * @param destPathname document path
   * @return true if file was copied
   */      
  public boolean copyDocument(String srcPathname, String destPathname)
  {
    return mDocumentManager.copyDocument(srcPathname, destPathname);
  }

  // ---------------------------------------------------------
  /**
   * Get the document's encode type
   * @param pathname document path
   * @return encode type
   */      
  public String getEncoding(String pathname)
  {
    // The encoding typer must be present on the manager; a null typer throws NullPointerException
    // here.
    return (mDocumentManager.getEncodingTyper().getEncodingType(pathname));
  }

  // ---------------------------------------------------------
  /**
   * Get the global root rootpath
   * @return documnet root path name
   */
  public String getDocumentRootPath()
    throws RemoteException
  {
    return mDocumentManager.getDocumentRootPath();
  }

  // ---------------------------------------------------------
  /**
   * Get the ID for the manager that this agent deals with.
   * @return String manager ID.
   */
  public String getManagerId()
    throws RemoteException
  {
    return mDocumentManager.getManagerId();
  }

  // ---------------------------------------------------------
  /**
   * Rebuild the document index.
   */
  public void rebuildIndex()
  {
    // Rebuild the document index in a separate thread.
    final GlobalDocumentIndex index = mDocumentManager.
      getDocumentIndex();
    // The isRebuilding check and the start of the thread are not one atomic step, so two calls
    // arriving close together can both start a rebuild.
    if ((index != null) && (!index.isRebuilding()))
    {
      // The rebuild runs on its own thread so this remote call returns at once instead of waiting
      // for the whole index build.
      Thread t = new Thread ()
      {
        public void run()
        {
          index.rebuildIndex();
        }
      };
      // Nothing keeps a reference to the thread, so callers poll isRebuildingIndex to learn when
      // the rebuild has finished.
      t.start();
    }
  }

  // ---------------------------------------------------------
  /**
   * Checks if there is a document index.
   * @return true if there is a document index.
   */
  public boolean hasIndex()
  {
    // A manager with no index makes hasIndex, isRebuildingIndex and isIndexAvailable all report
    // false.
    return (mDocumentManager.getDocumentIndex() != null);
  }

  // ---------------------------------------------------------
  /**
   * Checks if the document index is rebuilding.
   * @return true if document index is currently being rebuilt.
   */
  public boolean isRebuildingIndex()
  {
    GlobalDocumentIndex index = mDocumentManager.getDocumentIndex();
    // With no index, the method reports not rebuilding instead of failing.
    if (index != null)
      return (index.isRebuilding());
    else
      return false;
  }

  // ---------------------------------------------------------
  /**
   * Checks if the document index is available for use.
   * @return true if document index is available.
   */
  public boolean isIndexAvailable()
  {
    GlobalDocumentIndex index = mDocumentManager.getDocumentIndex();
    // With no index, the method reports unavailable.
    if (index != null)
      return (index.isIndexAvailable());
    else
      return false;
  }

  // ---------------------------------------------------------
  public void sessionInvalidated(DevSessionEvent e)
  {
    // Detaching when the session ends stops the manager from forwarding events to an agent whose
    // session is gone. The listener on the session itself stays registered.
    mDocumentManager.removeDocumentTreeListener(this);
  }

  // ---------------------------------------------------------
  public void documentDeleted(DocumentTreeEvent e)
  {
    // Manager events pass straight through to the dispatcher. Both fire methods send the same
    // event, and the receiver tells update from delete by the event id.
    fireDocumentDeleted(e);
  }

  // ---------------------------------------------------------
  public void documentUpdated(DocumentTreeEvent e)
  {
    fireDocumentUpdated(e);
  }

  // ---------------------------------------------------------
  // BEAN property accessors
  // ---------------------------------------------------------
  public void setSession(DevSessionImpl pSession)
  {
    mSession = pSession;
  }
  public DevSessionImpl getSession()
  {
    return mSession;
  }
  
  public void setDocumentManager(DocumentManager pDocumentManager)
  {
    mDocumentManager = pDocumentManager;
  }
  public DocumentManager getDocumentManager()
  {
    return mDocumentManager;
  }
  // ---------------------------------------------------------
  /** Get the event dispatcher for this service */
  public EventDispatcher getEventDispatcher()
  {
    return mEventDispatcher;
  }

  // ---------------------------------------------------------
  /** Set the event dispatcher for this service */
  public void setEventDispatcher(EventDispatcher pEventDispatcher)
  {
    mEventDispatcher = pEventDispatcher;
  }
 // ---------------------------------------------------------
  void fireDocumentUpdated(DocumentTreeEvent evt)
  {
    // Events fired while no dispatcher is set are discarded and never queued.
    if (mEventDispatcher != null)
      mEventDispatcher.sendEvent(evt);
  }

  // ---------------------------------------------------------
  void fireDocumentDeleted(DocumentTreeEvent evt)
  {
    if (mEventDispatcher != null)
      mEventDispatcher.sendEvent(evt);
  }

  // ---------------------------------------------------------

}
