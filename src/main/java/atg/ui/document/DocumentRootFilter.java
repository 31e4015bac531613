package atg.ui.document;

/**
 * The interface that is implemented by any class that should do filtering of
 * web applications (document roots).
 */

public interface DocumentRootFilter
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentRootFilter.java#3 $$Change: 1174377 $";

  /**
   * Returns true to keep the given root among those the user can choose.
   */
  public boolean acceptRoot  (DocumentRootInfo pDocRootInfo);
}
