package atg.ui.document.model;

/**
 *
 * This interface is used by the document manager to filter documents.
 *
 *
 * @see DocumentTreeObject
 *
 */

public interface DocumentFilter {

  //
  // Constants
  //

  /**
   * revision number of this class
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentFilter.java#3 $$Change: 1174377 $";

  //
  // Public methods
  //

  /**
   * Determines if this filter accepts a document
   * @param pDocument the document to test
   * @return true if the document is accepted, false otherwise
   */
  public boolean acceptDocument(DocumentTreeObject pDocument);

} // end of interface DocumentFilter
