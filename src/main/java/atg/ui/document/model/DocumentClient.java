package atg.ui.document.model;

import atg.ui.common.model.FindControl;
import atg.ui.component.model.ComponentTypeFilter;
import atg.ui.document.event.DocumentTreeListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * DocumentClient is the interface to local or remote DocumentServers.
 *
 */
public interface DocumentClient
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentClient.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // DocumentClient API
  //-------------------------------------

  //-------------------------------------
  /**
   * To listen to DocumentTreeEvent events
   * @param listener the DocumentTreeListener to add
   */
  public void addDocumentTreeListener(DocumentTreeListener listener);

  // ---------------------------------------------------------
  /**
   * To remove a DocumentTreeListener
   * @param l the DocumentTreeListener to remove
   */
  public void removeDocumentTreeListener(DocumentTreeListener l);

  //-------------------------------------
  /**
   * To get a document's object representation.
   * @param pathname relative root path name
   * @return the document object representation
   */
  public DocumentTreeObject getDocument(String pathname);

  //-------------------------------------
  /**
   * To get document's object representation with the specified component.
   * @param pathname the document relative path, getRelativePath()
   * @return the document object representation
   */
  public DocumentTreeObject[] getDocumentsForComponent(String pathname);

  //-------------------------------------
  /**
   * To list a directory's contents.
   * @param pathname relative root path name
   * @param filter component type filter
   * @param getAssocComponents true if associate components
   * @return a list of document object representations
   */
  public DocumentTreeObject[] listDocuments(String pathname, 
                                            ComponentTypeFilter filter,
                                            boolean getAssocComponents)
    throws FileNotFoundException;

  //-------------------------------------
  /**
   * To find all document directories and/or documents which meet the given criteria.
   * @param pFilter explicit search parameters
   * @return the matching directories and documents
   */
  public FindControl findDocuments(FindDocumentFilter pFilter);

  //-------------------------------------
  /**
   * Refresh the document cache (if any).
   * @param pPathname filter to limit which entries should be refreshed (e.g., "/atg/userprofiling/index.html")
   */
  public void refreshDocument(String pPathname);

  //-------------------------------------
  /**
   * Rebuild the document index.
   */
  public boolean rebuildDocumentIndex();

  //-------------------------------------
  /**
   * Rebuild the document index.
   */
  public void rebuildIndex();

  //-------------------------------------
  /**
   * Get a reader for the specified document.
   * The document must support {@link atg.ui.document.model.DocumentTreeObject#getReader getReader}
   * @param pathname document path
   * @return reader for the specified document
   * @exception IOException if an IO error occurred
   */
  public Reader getDocumentReader(String pathname) throws IOException;

  //-------------------------------------
  /**
   * Get a writer for the specified document.
   * The document must support {@link atg.ui.document.model.DocumentTreeObject#getWriter getWriter}
   * @param pathname document path
   * @return writer for the specified document
   * @exception IOException if an IO error occurred
   */
  public Writer getDocumentWriter(String pathname) throws IOException;

  //-------------------------------------
  /**
   * Create a new directory.
   * @param pathname document path
   * @return true if directory was created
   */
  public boolean createDocumentDirectory(String pathname);

  //-------------------------------------
  /**
   * Delete a document. 
   * It must be DocumentTreeObject.isEditable().
   * @param pathname document path
   * @return true if file was deleted
   */
  public boolean deleteDocument(String pathname);

  //-------------------------------------
  /**
   * Rename the specified file or directory. 
   * It must be DocumentTreeObject.isEditable().
   * @param srcPathname document path
   * @param destPathname document path
   * @return true if file was renamed
   */
  public boolean renameDocument(String srcPathname, String destPathname);

  //-------------------------------------
  /**
   * Copy the specified file or directory. 
   * It must be DocumentTreeObject.isEditable().
   * @param srcPathname document path
   * @param destPathname document path
   * @return true if file was copied
   */
  public boolean copyDocument(String srcPathname, String destPathname);

  //-------------------------------------
  /**
   * Mark document as escrowed.
   * @param pathname document path
   * @param escrowed true if document is marked as escrowed, false otherwise
   */
  public void setEscrowed(String pathname, boolean escrowed);

  /**
   * @return document root path (may be null if not supported)
   */
  public String getDocumentRootPath();

  //-------------------------------------
  /**
   * Return whether this client is a DynamoDocumentRootClientImpl.
   */
  public boolean isDynamoDocRootClient();

  /**
   * Checks if there is a document index.
   * @return true if there is a document index.
   */
  public boolean hasIndex();

  /**
   * Checks if the document index is rebuilding.
   * @return true if document index is currently being rebuilt.
   */
  public boolean isRebuildingIndex();

  /**
   * Checks if the document index is available for use.
   * @return true if document index is available.
   */
  public boolean isIndexAvailable();
}
