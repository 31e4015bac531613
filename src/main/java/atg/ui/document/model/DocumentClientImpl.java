package atg.ui.document.model;

import atg.ui.common.model.BasicClientImpl;
import atg.ui.common.model.ClientFindControl;
import atg.ui.common.model.FindControl;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.model.ComponentTypeFilter;
import atg.ui.document.event.DocumentTreeEvent;
import atg.ui.document.event.DocumentTreeListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FilterWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Client-side implementation of the DocumentClient interface.  The client-side
 * implementation of most of the DocumentClient methods use the DocumentAgent
 * interface to perform all the real work.
 *
 *
 * @see DocumentClient
 * @see DocumentAgent
 *
 */

public class DocumentClientImpl extends BasicClientImpl
  implements DocumentClient
{
  /**
   * revision number of this class
   */
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentClientImpl.java#3 $$Change: 1174377 $";

  //
  // Data Members
  //

  /**
   * Model in which this object is running
   */
  ProjectModel mProjectModel;

  /**
   * Reference to model's agent
   */
  DocumentAgent mAgent;

  /**
   * Listeners for the document tree
   */
  Vector mDocumentTreeListeners = new Vector();

  /**
   * Cache of document objects.  Indexed by pathname.
   */
  Hashtable mDocumentCache = new Hashtable();

  /**
   * Cache of document lists.  Indexed by directory pathname.
   */
  Hashtable mDocumentListCache = new Hashtable();

  /**
   * Table used as a escrow for escrowed documents.  Indexed by pathname.
   */
  Hashtable mDocumentEscrow = new Hashtable();


  //
  // Constructors
  //

  /**
   * Constructs a client implementation of DocumentClient, using
   * the given DocumentAgent.
   */
  public DocumentClientImpl(DocumentAgent pAgent) {
    this(null, pAgent);
  } // end of DocumentClientImpl(DocumentAgent)

  /**
   * Full constructor
   */
  public DocumentClientImpl(ProjectModel pModel, DocumentAgent pAgent) {
    // The agent is assigned before setProjectModel so that it is in place before any event handler
    // registration.
    mAgent = pAgent;
    setProjectModel(pModel);

    // This built-in listener keeps the caches in step with events: an update drops the stale
    // subtree and parent listing, then recaches the new object under its own pathname.
    addDocumentTreeListener(new DocumentTreeListener() {
        public void documentUpdated(DocumentTreeEvent pEvt) {
          DocumentTreeObject comp = pEvt.getDocumentTreeObject();
          // Invalidation runs before the put; reversed, the fresh object would be removed again
          // along with the stale entry.
          invalidateDocument(comp.getPathname());
          mDocumentCache.put(comp.getPathname(), comp);
        }
        public void documentDeleted(DocumentTreeEvent pEvt) {
          DocumentTreeObject comp = pEvt.getDocumentTreeObject();
          // A deleted document loses its cache entries and its parent listing, and its escrow
          // entry is also dropped.
          invalidateDocument(comp.getPathname());
          mDocumentEscrow.remove(comp.getPathname());
        }
      });
  } // end of DocumentClientImpl(ProjectModel, DocumentAgent)


  //
  // Public methods
  //

  /**
   * Returns the DocumentAgent for this client.
   */
  public DocumentAgent getAgent() {
    return mAgent;
  } // end of getAgent()


  /**
   * Sets the project model.  If there was another project model, will
   * de-register from that model's DocumentTreeEventHandler, and register
   * itself with the new model's handler, creating it if needed.
   */
  public void setProjectModel(ProjectModel pModel) {
    DocumentTreeEventHandler eh;

    // The old model's handler is detached first so that this client never receives events from two
    // models at once.
    if (mProjectModel != null) {
      eh = (DocumentTreeEventHandler)mProjectModel.getEventDispatcher().getEventHandler(DocumentTreeEvent.class);
      if (eh != null) {
        eh.removeEventHandler(this);
      }
    }

    mProjectModel = pModel;

    if (mProjectModel != null) {
      //// Set up for document events
      eh = (DocumentTreeEventHandler)mProjectModel.getEventDispatcher().getEventHandler(DocumentTreeEvent.class);
      // The handler is created lazily and shared; the first client registered on a model installs
      // it for the rest.
      if (eh == null) {
        // Register the event handler for document tree events
        eh = new DocumentTreeEventHandler();
        mProjectModel.getEventDispatcher().registerEventHandler(DocumentTreeEvent.class, eh);
      }
      eh.addEventHandler(this);
    }
  } // end of setProjectModel(ProjectModel)


  /**
   * Returns the ProjectModel this client is running in.
   */
  public ProjectModel getProjectModel() {
    return mProjectModel;
  } // end of getProjectModel()


  /**
   * Returns the document at the given pathname
   * @param pPathname pathname of the document
   * @return the document for the pathname, or null if there is none
   */
  public DocumentTreeObject getDocument(String pPathname) {
    // A cache hit never asks the agent, so a stale entry stays visible until an invalidation or
    // refresh removes it.
    DocumentTreeObject doc = (DocumentTreeObject)mDocumentCache.get(pPathname);
    if (doc == null) {
      try {
        doc = mAgent.getDocument(pPathname);
        // The entry is cached under the returned object's pathname, which can differ from the
        // requested key, and a null result is never cached.
        if (doc != null) mDocumentCache.put(doc.getPathname(), doc);
      } catch (RemoteException exc) {
        handleRemoteException(exc);
      }
    }
    return doc;
  } // end of getDocument(String)


  /**
   * Returns the documents associated with a component
   *
   * @param pPathname pathname of the component
   * @return the matching documents
   */
  public DocumentTreeObject[] getDocumentsForComponent(String pPathname) {
    try {
      return mAgent.getDocumentsForComponent(pPathname);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
      return null;
    }
  } // end of getDocumentsForComponent


  /**
   * Lists the children of a directory.  The FileNotFoundException is thrown
   * if the directory can't be listed.
   *
   * @param pDirectoryPathname absolute pathname of the parent directory
   * @param pComponentFilter if not null, filters resources based on the component
   * they are associated with
   * @param pGetAssocComponents if true, resources will attempt to retrieve their
   * associated components
   * @return list of documents in that directory
   * @exception java.io.FileNotFoundException if the parent directory can't be listed
   */
  public DocumentTreeObject[] listDocuments(String pDirectoryPathname, ComponentTypeFilter pComponentFilter,
                                            boolean pGetAssocComponents)
    throws FileNotFoundException {
    DocumentTreeObject[] docs = null;
    // We can only cache the list if the filter matches everything and if we
    // are not requesting to get associated components
    if ((pComponentFilter == null) && (! pGetAssocComponents)) {
      docs = (DocumentTreeObject[])mDocumentListCache.get(pDirectoryPathname);
    }
    if (docs == null) {
      try {
        docs = mAgent.listDocuments(pDirectoryPathname, pComponentFilter, pGetAssocComponents);
        if ((docs != null) && (pComponentFilter == null) && (! pGetAssocComponents)) {
          mDocumentListCache.put(pDirectoryPathname, docs);
        }
      } catch (RemoteException exc) {
        handleRemoteException(exc);
        // On a remote failure the caller gets an empty array rather than null, so loops over the
        // result keep working.
        docs = new DocumentTreeObject[0];
      }
    }
    return docs;
  } // end of listDocuments(String, ComponentTypeFilter, boolean)


  /**
   * Creates a FindControl for the specified filter.
   * @param pFilter the filter
   * @return a FindControl for the filter
   */
  public FindControl findDocuments(FindDocumentFilter pFilter) {
    try {
      return new ClientFindControl(mAgent.findDocuments(pFilter));
    } catch (FileNotFoundException e) {
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  } // end of findDocuments(FindDocumentFilter)


  /**
   * Refreshes a document.  If it is a file, just queries the
   * agent and replaces the copy.  If it is a directory, queries
   * the agent for a list of children and re-caches the child list,
   * firing the appropriate delete/update events for the membership change.
   *
   * @param pPathname pathname of the document to update
   */
  public void refreshDocument(String pPathname) {
    // Get cached objects
    DocumentTreeObject[] docs = (DocumentTreeObject[])mDocumentListCache.get(pPathname);
    // Fire deleted events for cached objects, if any
    if (docs != null) {
      // Delete events for every cached child go out before the refetch, and the listener
      // invalidates their caches, so the later update events describe fresh objects.
      for (int i = 0; i < docs.length; i++) {
        fireDocumentDeleted(new DocumentTreeEvent(this, docs[i], 1, getManagerId()));
      }
    }
    // Update this doc's cache, refetching the object
    mDocumentCache.remove(pPathname);
    DocumentTreeObject doc = getDocument(pPathname);
    if (doc != null) {
      if (doc.isDirectory()) {
        try {
          // The delete events above have already invalidated this directory's listing, so this
          // call fetches from the agent.
          docs = listDocuments(pPathname, null, false);
          // Fire updated events for new cached objects, if any
          for (int i = 0; i < docs.length; i++) {
            fireDocumentUpdated(new DocumentTreeEvent(this, docs[i], 0,
                                                      getManagerId()));
          }
          // The listing is stored again because update events for the children invalidate the
          // parent's listing through the listener.
          mDocumentListCache.put(pPathname, docs);
        } catch (FileNotFoundException exc) {
          // The directory can't be listed
          mDocumentListCache.remove(pPathname);
        }
      } else {
        fireDocumentUpdated(new DocumentTreeEvent(this, doc, 0,
                                                  getManagerId()));
      }
    } else {
      // Indicate the doc has been deleted
      fireDocumentDeleted(new DocumentTreeEvent(this, new DocumentTreeObject(pPathname),
                                                1, getManagerId()));
    }
  } // end of refreshDocument(String)


  /**
   * Asks the /atg/devtools/DocumentIndex component to rebuild its index.
   * @return true if the call succeeded, false otherwise
   */
  public boolean rebuildDocumentIndex() {
    try {
      // Any failure, including a null project model, is reported as false instead of being thrown.
      mProjectModel.getComponentClient().invokeComponentMethod("/atg/devtools/DocumentIndex", "rebuildIndex",
                                                               new Class[0], new Object[0], false);
      return true;
    } catch (Exception exc) {
      return false;
    }
  } // end of rebuildDocumentIndex()


  /**
   * Asks the agent to rebuild the index of documents.
   */
  public void rebuildIndex() {
    try {
      mAgent.rebuildIndex();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  } // end of rebuildIndex()


  /**
   * Returns whether or not a document index is available from the agent.
   */
  public boolean hasIndex() {
    try {
      return mAgent.hasIndex();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
      return false;
    }
  } // end of hasIndex()


  /**
   * Returns if the index is currently being rebuilt.
   */
  public boolean isRebuildingIndex() {
    try {
      return mAgent.isRebuildingIndex();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
      return false;
    }
  } // end of isRebuildingIndex()


  /**
   * Returns whether the document index is currently available for use.
   */
  public boolean isIndexAvailable() {
    try {
      return mAgent.isIndexAvailable();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
      return false;
    }
  } // end of isIndexAvailable()


  /**
   * Returns a reader for the content of the document.
   * @param pPathname pathname of the document
   * @exception IOException if the document can't be read
   */
  public Reader getDocumentReader(String pPathname)
    throws IOException {

    // A null encoding falls back to the platform default charset of InputStreamReader.
    String           strEncod = getDocumentEncoding(pPathname);

    if( strEncod != null ){
       return new InputStreamReader(new ByteArrayInputStream(mAgent.readDocument(pPathname)),strEncod);
    }

    return new InputStreamReader(new ByteArrayInputStream(mAgent.readDocument(pPathname)));
  } // end of getDocumentReader(String)


  /**
   * Returns a writer for the given file.  Closing the writer will
   * send the written content to the agent.
   *
   * @param pPathname pathname of the document
   * @exception IOException if there is an error accessing the document
   */
  public Writer getDocumentWriter(String pPathname)
    throws IOException {
    String        strEncod = getDocumentEncoding(pPathname);

    if( strEncod != null ){
      // Nothing reaches the agent until the writer is closed; writes are buffered in memory.
      return new ClientDocumentWriter(pPathname, new ByteArrayOutputStream(), strEncod);

    }
    return new ClientDocumentWriter(pPathname, new ByteArrayOutputStream());
  } // end of getDocumentWriter(String)

  
  /**
   * Get the document encoding. If the document can't be found, asks the agent for it.
   */
  public String getDocumentEncoding(String pPathname)
    throws IOException {
    
    // The encoding of a cached document is used when one exists; otherwise the agent is asked by
    // pathname.
    DocumentTreeObject  doc = getDocument(pPathname);
    String              strEncod = null;
    
    if( doc == null ) {
      strEncod = mAgent.getEncoding(pPathname);
    } 
    else {
      strEncod = doc.getEncoding();
    }
    
    return strEncod;
  }
  
  
  /**
   * A Writer for creating writes to a document.  The content is buffered
   * and written to the document when the writer is closed.
   *
   */

  class ClientDocumentWriter extends FilterWriter {

    //
    // Data Members
    //

    String mPathname;
    ByteArrayOutputStream mByteArrayStream;

    //
    // Constructors
    //

    public ClientDocumentWriter(String pPathname, ByteArrayOutputStream pByteArrayStream) {
      // The wrapped OutputStreamWriter encodes characters into the byte buffer that close later
      // sends.
      super(new OutputStreamWriter(pByteArrayStream));
      mPathname = pPathname;
      mByteArrayStream = pByteArrayStream;
    } // end of ClientDocumentWriter(String, ByteArrayOutputStream)


    public ClientDocumentWriter(String pPathname, ByteArrayOutputStream pByteArrayStream,
                                String pEncoding ) throws UnsupportedEncodingException {
      super(new OutputStreamWriter(pByteArrayStream, pEncoding));
      mPathname = pPathname;
      mByteArrayStream = pByteArrayStream;
    } // end of ClientDocumentWriter(String, ByteArrayOutputStream, String)

    
    //
    // Public methods
    //


    /**
     * Writes the buffered content to the document on close
     */
    public void close()
      throws IOException {
      // Flushing pushes characters still held by the encoder into the byte buffer; skipping it
      // could truncate the written content.
      flush();
      // Each call to close sends the whole buffer to the agent again, and the underlying writer is
      // never closed.
      mAgent.writeDocument(mPathname,mByteArrayStream.toByteArray());
    } // end of close()


  } // end of class DocumentClientImpl.ClientDocumentWriter


  /**
   * Creates a new directory in the document tree.
   *
   * @param pPathname pathname of the document
   * @return true if the directory was sucessfully created,
   * false if it could not be created
   */
  public boolean createDocumentDirectory(String pPathname) {
    boolean rtn = false;
    try {
      rtn = mAgent.createDocumentDirectory(pPathname);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
      rtn = false;
    }
    return rtn;
  } // end of createDocumentDirectory(String)


  /**
   * Deletes a document.
   *
   * @param pPathname pathname of the document
   * @return true if deletion was successful, false if there was an error
   */
  public boolean deleteDocument(String pPathname) {
    boolean rtn = false;
    try {
      rtn = mAgent.deleteDocument(pPathname);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
      rtn = false;
    }
    return rtn;
  } // end of deleteDocument(String)


  /**
   * Renames the given document
   *
   * @param pSrcPathname pathname of the document to rename
   * @param pDestPathname new pathname of the document
   * @return true if the rename was successful, false if there was an error
   */
  public boolean renameDocument(String pSrcPathname, String pDestPathname) {
    boolean rtn = false;
    try {
      rtn = mAgent.renameDocument(pSrcPathname, pDestPathname);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
      rtn = false;
    }
    return rtn;
  } // end of renameDocument(String, String)


  /**
   * Copies a document.
   *
   * @param pSrcPathname pathname of document to copy
   * @param pDestPathname destination pathname for the document
   * @return true if the copy was successful, false if there was an error.
   */
  public boolean copyDocument(String pSrcPathname, String pDestPathname) {
    boolean rtn = false;
    try {
      rtn = mAgent.copyDocument(pSrcPathname, pDestPathname);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
      rtn = false;
    }
    return rtn;
  } // end of copyDocument(String, String)


  /**
   * Sets whether a document has been escrowed.  Fires a documentUpdated
   * event as a notice.  Has no effect if the document does not exist.
   *
   * @param pPathname pathname of the document to escrow
   * @param pEscrowed true to set the document to escrowed
   */
  public void setEscrowed(String pPathname, boolean pEscrowed) {
    // Locking the escrow table keeps the flag change and the table update together for concurrent
    // callers.
    synchronized (mDocumentEscrow) {
      DocumentTreeObject doc = getDocument(pPathname);
      if (doc != null) {
        doc.setEscrowed(pEscrowed);
        if (pEscrowed) {
          // The escrow table keeps a reference to the escrowed object, and a delete event removes
          // it.
          mDocumentEscrow.put(pPathname, doc);
        } else {
          mDocumentEscrow.remove(pPathname);
        }
        // The update event passes through the built-in listener, which recaches this same object
        // with its new escrow flag.
        fireDocumentUpdated(new DocumentTreeEvent(this, doc, 0,
                                                  getManagerId()));
      }
    }
  } // end of setEscrowed(String,boolean)


  /**
   * Returns the filesystem path to the directories containing the content within this Dynamo.
   */
  public String getDocumentRootPath() {
    try {
      return mAgent.getDocumentRootPath();
    } catch (RemoteException re) {
      handleRemoteException(re);
    }
    return null;
  } // end of getDocumentRootPath()


  /**
   * Returns whether this client is the document client of its project model.
   */
  public boolean isDynamoDocRootClient() {
    // The project model must be set first, or this call throws a NullPointerException.
    return (getProjectModel().getDocumentClient() == this);
  } // end of isDynamoDocRootClient()


  //-----------------------------------------------------------
  // Listener support
  //----------------------------------------------------------


  /**
   * Adds a document tree listener.
   */
  public void addDocumentTreeListener(DocumentTreeListener pLstnr) {
    // A listener added twice is kept once, so it gets each event only once.
    if (! mDocumentTreeListeners.contains(pLstnr)) {
      mDocumentTreeListeners.addElement(pLstnr);
    }
  } // end of addDocumentTreeListener(DocumentTreeListener)


  /**
   * Removes a document tree listener.
   */
  public void removeDocumentTreeListener(DocumentTreeListener pLstnr) {
    mDocumentTreeListeners.removeElement(pLstnr);
  } // end of removeDocumentTreeListener(DocumentTreeListener)



  /**
   * Returns the id associated with the document manager
   */
  private String mManagerId;
  public String getManagerId() {
    // A failed lookup leaves the id null, so the next call asks the agent again.
    if (mManagerId == null) {
      try {
        mManagerId = mAgent.getManagerId();
      } catch (RemoteException re) {
        handleRemoteException(re);
      }
    }
    return mManagerId;
  } // end of getManagerId()


  //
  // Private methods
  //

  /**
   * Invalidates the document.  Removes the document from the cache
   * and invalidates all its children.
   */
  void invalidateDocument(String pPathname) {
    DocumentTreeObject doc = new DocumentTreeObject(pPathname);
    doInvalidateDocument(doc);
    // The parent listing is dropped as well, since it may hold the old object for this path.
    mDocumentListCache.remove(doc.getParentPathname());
  } // end of invalidateDocument(String)


  /**
   * Removes the doc and, recursively, its cached children from the caches.
   */
  void doInvalidateDocument(DocumentTreeObject pDoc) {
    String pathname = pDoc.getPathname();
    // The recursion reaches only children whose listings are cached; uncached descendants are left
    // alone.
    DocumentTreeObject[] docs = (DocumentTreeObject[])mDocumentListCache.get(pathname);
    if (docs != null) {
      for (int i = 0; i < docs.length; i++) {
        doInvalidateDocument(docs[i]);
      }
      mDocumentListCache.remove(pathname);
    }
    mDocumentCache.remove(pathname);
  } // end of doInvalidateDocument(DocumentTreeObject)


  /**
   * Fires documentUpdated event to all listeners.
   */
  void fireDocumentUpdated(DocumentTreeEvent pEvt) {
    // Listeners are called in the order they were added, starting with the cache listener added in
    // the constructor.
    for (Enumeration e = mDocumentTreeListeners.elements(); e.hasMoreElements();) {
      ((DocumentTreeListener)(e.nextElement())).documentUpdated(pEvt);
    }
  } // end of fireDocumentUpdated(DocumentTreeEvent)


  /**
   * Fires documentDeleted event to all listeners.
   */
  void fireDocumentDeleted(DocumentTreeEvent pEvt) {
    for (Enumeration e = mDocumentTreeListeners.elements(); e.hasMoreElements();) {
      ((DocumentTreeListener)(e.nextElement())).documentDeleted(pEvt);
    }
  } // end of fireDocumentDeleted(DocumentTreeEvent)


} // end of class DocumentClientImpl
