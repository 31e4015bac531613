package atg.ui.document;

/**
 * Interface to inspect and modify a preview URL.
 *
 **/

public interface PreviewUrlInspector
{
  /** Class version string **/
  String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/document/PreviewUrlInspector.java#3 $$Change: 1174377 $";

  /**
   * Inspect the preview URL and return the URL to use.
   * You don't have to modify the value; you can just return it.
   *
   * @param url The URL to modify.
   * @return The preview URL to open.
   **/
  public String inspectUrl(String url);

} // PreviewUrlInspector
