package atg.ui.document.model;

import java.util.List;

/**
 *
 * Interface for global document index
 *
 *
 */

public interface DocumentIndex {

  //
  // Constants
  //

  /**
   * revision number of this class
   */
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentIndex.java#3 $$Change: 1174377 $";

  //
  // Public methods
  //

  /**
   * Adds an entry to the index
   * @param pEntry the entry to add to the index
   */
  public void addDocument(DocumentIndexEntry pEntry);

  /**
   * Removes an entry from the index
   * @param pEntry the entry to remove from the index
   */
  public void removeDocument(DocumentIndexEntry pEntry);

  /**
   * Returns the entry for the given pathname. Returns null if none exists.
   * @param pPathname the pathname of the document
   * @return the entry for the document
   */
  public DocumentIndexEntry getDocument(String pPathname);

  /**
   * Returns a list of pathnames corresponding to documents that are associated
   * with a component.
   *
   * @param pPathname the pathname of the component
   * @return a list of pathnames corresponding to the document for the pathname
   */
  public List getDocumentsForComponent(String pPathname);

} // end of interface DocumentIndex
