/*
 * A document filter that also supplies a location to search and whether subfolders are included.
 */
package atg.ui.document.model;

public interface FindDocumentFilter
  extends DocumentFilter {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/FindDocumentFilter.java#3 $$Change: 1174377 $";

  public String getLocation();
  public boolean getIncludeSubfolders();
}
