/*
 * Orders document tree objects with directories before files and, within each group, by
 * lower-cased name. Callers share one instance returned by createOrder.
 */
package atg.ui.document.model;

import atg.core.util.SortOrder;

/**
 * Sorts a list of documents by name alphabetically, directories first.
 *
 */

public class DocumentSortOrder
  implements SortOrder
{

  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentSortOrder.java#3 $$Change: 1174377 $";
  static DocumentSortOrder DOCUMENT_ORDER = new DocumentSortOrder();
  public static DocumentSortOrder createOrder() { return DOCUMENT_ORDER; }
  
  //-------------------------------------
  public int order(Object pObject1, Object pObject2) {
    DocumentTreeObject dto1 = (DocumentTreeObject) pObject1;
    DocumentTreeObject dto2 = (DocumentTreeObject) pObject2;
    // XOR is true only when exactly one side is a directory; a directory against a file returns
    // -1, so it sorts first. Otherwise the names compare case-insensitively, e.g. "Apple" before
    // "banana".
    if (dto1.isDirectory() ^ dto2.isDirectory()) {
      return dto1.isDirectory() ? -1 : +1;
    }
    return dto1.getSortString().compareTo(dto2.getSortString());
  }
}
