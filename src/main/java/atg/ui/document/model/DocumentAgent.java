package atg.ui.document.model;

import atg.ui.common.model.RemoteAgent;
import atg.ui.common.model.RemoteFindControl;
import atg.ui.component.model.ComponentTypeFilter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;

/**
 * DocumentAgent is the publicly visible interface to DocumentManager.
 */
public interface DocumentAgent
  extends RemoteAgent
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentAgent.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * To get a document's object representation.
   * @param pathname relative root path name
   * @return the document object representation
   */
  public DocumentTreeObject getDocument(String pathname) 
    throws RemoteException;

  //-------------------------------------
  /**
   * To get document's object representation with the specified component.
   * @param pathname the component relative path, getComponentRelativePath()
   * @return the document object representation
   */
  public DocumentTreeObject[] getDocumentsForComponent(String pathname) 
    throws RemoteException;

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
    throws FileNotFoundException, RemoteException;

  //-------------------------------------
  /**
   * To find all document directories and/or documents which meet the given criteria.
   * @param pFilter explicit search parameters
   * @return the matching directories and documents
   */
  public RemoteFindControl findDocuments(FindDocumentFilter pFilter)
    throws FileNotFoundException, RemoteException;

  //-------------------------------------
  /**
   * Read a file into a byte array.
   * @param pathname document path
   * @return byte array of the file's contents
   * @exception IOException if an IO error occurred
   */
  public byte[] readDocument(String pathname) 
    throws IOException, RemoteException;

  //-------------------------------------
  /**
   * Write byte array into a file.
   * @param pathname document path
   * @param contents document content in a byte array
   * @exception IOException if an IO error occurred
   */
  public void writeDocument(String pathname, byte[] contents) 
    throws IOException, RemoteException;

  //-------------------------------------
  /**
   * Create the specified directory.
   * @param pathname document path
   * @return true if directory was created
   */
  public boolean createDocumentDirectory(String pathname)
    throws RemoteException;

  //-------------------------------------
  /**
   * Delete the specified file or directory
   * @param pathname document path
   * @return true if file was deleted
   */
  public boolean deleteDocument(String pathname) 
    throws RemoteException;

  //-------------------------------------
  /**
   * Rename the specified file or directory 
   * @param srcPathname document path
   * @param destPathname document path
   * @return true if file was renamed
   */
  public boolean renameDocument(String srcPathname, String destPathname) 
    throws RemoteException;

  //-------------------------------------
  /**
   * Copy the specified file or directory 
   * @param srcPathname document path
   * @param destPathname document path
   * @return true if file was copied
   */
  public boolean copyDocument(String srcPathname, String destPathname) 
    throws RemoteException;

  //-------------------------------------
  /**
   * Get the document's encode type
   * @param pathname document path
   * @return encode type
   */
  public String getEncoding(String pathname)
    throws RemoteException;
     

  //-------------------------------------
  /**
   * Get the global root rootpath
   * @return documnet root path name
   */
  public String getDocumentRootPath()
    throws RemoteException;

  //-------------------------------------
  /**
   * Get the ID for the manager that this agent deals with.
   * @return String manager ID.
   */
  public String getManagerId()
    throws RemoteException;

  //-------------------------------------
  /**
   * Rebuild the document index.
   */
  public void rebuildIndex() throws RemoteException;

  //-------------------------------------
  /**
   * Checks if there is a document index.
   * @return true if there is a document index.
   */
  public boolean hasIndex() throws RemoteException;

  //-------------------------------------
  /**
   * Checks if the document index is rebuilding.
   * @return true if document index is currently being rebuilt.
   */
  public boolean isRebuildingIndex() throws RemoteException;

  //-------------------------------------
  /**
   * Checks if the document index is available for use.
   * @return true if document index is available.
   */
  public boolean isIndexAvailable() throws RemoteException;
}
