package atg.ui.document.sgmleditor;

/**
 * An element of a JSP page written with a tag library prefix, such as dsp:param. Text inserted
 * inside such an element is written with the same prefix.
 */
public interface JspElement
{
  /**
   * As an interface field this is implicitly public static final, so implementers cannot assign
   * it.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/JspElement.java#3 $$Change: 1174377 $";

  /**
   * Returns the tag library prefix of the element's tag, e.g. "dsp".
   */
  public String getTagPrefix();
}
