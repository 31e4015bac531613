package atg.ui.document.model;

import atg.ui.component.model.ComponentTreeObject;

import java.io.File;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 *
 * Default implementation of document index
 *
 *
 */

public class DocumentIndexImpl
  implements DocumentIndex, Serializable
{

  //-------------------------------------
  // Constants
  //-------------------------------------

  static final long serialVersionUID = -6353085869821443525L;

  /**
   * revision number of this class
   */
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentIndexImpl.java#3 $$Change: 1174377 $";


//-------------------------------------
  // Data Members
  //-------------------------------------

  long    mLastModified       = 0;
  /**
   * The dirty flag is transient, so a deserialized index starts clean whatever its state was when
   * written.
   */
  transient boolean mDirtyIndexFile = false;
  Hashtable       mDocumentsByPath = new Hashtable();
  Hashtable       mDocumentsByComponent = new Hashtable();

  /** The filesystem location where the doc roots are managed */
  File            mDocRoot = null;

  //-------------------------------------
  // Public methods
  //-------------------------------------

  /**
   * Returns the last modification time of the index.
   */
  public long getLastModified() {
    return mLastModified;
  } // end of getLastModified()


  /**
   * Whether or not index is "dirty", meaning it has been changed in memory
   * since the last time it was written to disk.
   */
  public boolean isFileDirty() {
    return mDirtyIndexFile;
  } // end of isFileDirty()


  /**
   * Mark the index file as having changed in memory since the last time written to disk.
   */
  public void setFileDirty(boolean pDirty) {
    mDirtyIndexFile = pDirty;
  } // end of setFileDirty(boolean)


  /**
   * Sets the last modified time to the current system time signifying a
   * change to the generated index.
   */
  private long updateLastModified() {
    // Every change stamps the current time and marks the index dirty, even when nothing actually
    // changed.
    mLastModified = System.currentTimeMillis();
    mDirtyIndexFile = true;
    return mLastModified;
  } // end of updateLastModified()


  /**
   * Removes all the entries from the index
   */
  public synchronized void clear() {

      mDocumentsByPath.clear();
      mDocumentsByComponent.clear();
      updateLastModified();

  } // end of clear()


  /**
   * Adds an entry to the index
   * @param pEntry the entry to add to the index
   */
  public synchronized void addDocument(DocumentIndexEntry pEntry) {

      String documentPath = pEntry.getPathname();
      // A second add for the same path replaces the path entry, but component lists keep pathnames
      // from the old entry's components.
      mDocumentsByPath.put(documentPath, pEntry);
      ComponentTreeObject[] components = pEntry.getComponents();
      if (components != null) {
          for (int i = 0; i < components.length; i++) {
              ComponentTreeObject component = components[i];
              String componentPath = component.getPathname();

              List list = (List) mDocumentsByComponent.get(componentPath);
              if (list == null) {
                  list = new Vector();
                  list.add(documentPath);
                  mDocumentsByComponent.put(componentPath, list);

              } else {
                  // The contains check keeps each document pathname at most once per component
                  // list.
                  if (!list.contains(documentPath)) {
                      list.add(documentPath);
                  }
              }
          }
      }
      updateLastModified();

  } // end of addDocument(DocumentIndexEntry)


  /**
   * Removes an entry from the index
   * @param pEntry the entry to remove from the index
   */
  public synchronized void removeDocument(DocumentIndexEntry pEntry) {
    String documentPath = pEntry.getPathname();
    mDocumentsByPath.remove(documentPath);
    ComponentTreeObject[] components = pEntry.getComponents();
    if (components != null) {
      for (int i = 0; i < components.length; i++) {
        ComponentTreeObject component = components[i];
        String componentPath = component.getPathname();
        List list = (List)mDocumentsByComponent.get(componentPath);
        // A component with no list yet gives null here and throws a NullPointerException; empty
        // lists stay in the table.
        if (list.contains(documentPath)) {
          list.remove(documentPath);
        }
      }
    }
    updateLastModified();
  } // end of removeDocument(DocumentIndexEntry)


  /**
   * Returns the entry associated with the given pathname
   * @param pPathname the pathname of the document
   * @return the entry associated with the document
   */
  public DocumentIndexEntry getDocument(String pPathname) {
    return (DocumentIndexEntry)mDocumentsByPath.get(pPathname);
  } // end of getDocument(String)


  /**
   * Returns a list of pathnames corresponding to documents that are associated
   * with a component
   *
   * @param pPathname the pathname of the component
   * @return a list of pathnames corresponding to the document for the pathname
   */
  public List getDocumentsForComponent(String pPathname) {
    // This is the stored list itself, so callers that change it change the index; an unknown
    // component gives null.
    return (List)mDocumentsByComponent.get(pPathname);
  } // end of getDocumentsForComponent(String)


  /** Set the filesystem location where the managed doc roots are located */
  public void setDocRoot(File pDocRoot) {
    mDocRoot = pDocRoot;
  }


  /** Return the filesystem location where the doc roots are managed */
  public File getDocRoot() {
    return mDocRoot;
  }

} // end of class DocumentIndexImpl
