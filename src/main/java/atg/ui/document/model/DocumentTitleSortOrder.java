package atg.ui.document.model;

import atg.core.util.SortOrder;

/**
 * Sorts a list of documents alphabetically by their document title, 
 * if it has one, and by filename if no title is specified.
 *
 */

public class DocumentTitleSortOrder
  implements SortOrder
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/DocumentTitleSortOrder.java#3 $$Change: 1174377 $";
  
  static DocumentTitleSortOrder DOCUMENT_TITLE_ORDER = new DocumentTitleSortOrder();
  public static DocumentTitleSortOrder createOrder() { return DOCUMENT_TITLE_ORDER; }
  
  //-------------------------------------
  public int order(Object pObject1, Object pObject2) {
    DocumentTreeObject dto1 = (DocumentTreeObject) pObject1;
    DocumentTreeObject dto2 = (DocumentTreeObject) pObject2;
    // Directories sort before files no matter what their titles are.
    if (dto1.isDirectory() ^ dto2.isDirectory()) {
      return dto1.isDirectory() ? -1 : +1;
    }
    boolean t1ok = dto1.getTitle() != null;
    boolean t2ok = dto2.getTitle() != null;

    // An untitled document uses its file name, and it is compared in the same lowercase space as
    // the titles.
    String title1 = t1ok ? dto1.getTitle() : dto1.getName();
    String title2 = t2ok ? dto2.getTitle() : dto2.getName();

    int result = title1.toLowerCase().compareTo(title2.toLowerCase());
    //
    //If we have 2 different files that have the same title, we sort by the fileName
    //as a way to disambiguate
    //
    if (result == 0 && t1ok && t2ok) {
      // Ties are broken by name only when both have titles. Two documents titled "Home" sort
      // "a.jsp" before "b.jsp". A tie between a title and a name stays 0.
      return dto1.getName().toLowerCase().compareTo(dto2.getName().toLowerCase());
    }

    return result;
  }

  
}
