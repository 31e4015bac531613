// Stand-in for atg.sgmlparser.SGMLTagsProcessor: the callbacks SGMLTagsParser makes while it
// reads a page.
package atg.sgmlparser;

/**
 * Receives the parts of a page from {@link SGMLTagsParser}, in page order. Every part comes with
 * the offset of its first character and of its last character (so an end offset is inclusive),
 * and the 1-based lines those characters are on.
 */
public interface SGMLTagsProcessor {
  /**
   * A start tag such as &lt;droplet bean="/x"&gt;. A tag closed with "/&gt;" is followed by a
   * {@link #handleEndTag} call of length zero (start offset one past the end offset).
   * @return true if the tag's content is foreign (not parsed for tags) up to an end tag for
   *   which {@link #shouldEndForeignContent} returns true
   */
  public boolean handleStartTag(String pTagName, int pStartOffset, int pEndOffset,
                                int pStartLine, int pEndLine, Attributes pAttrs);

  /** Asked for each end tag met inside foreign content: true ends the foreign content. */
  public boolean shouldEndForeignContent(String pEndTagName);

  /** An end tag such as &lt;/droplet&gt;. */
  public void handleEndTag(String pTagName, int pStartOffset, int pEndOffset,
                           int pStartLine, int pEndLine);

  /**
   * The opening part of a JSP element: for a directive (&lt;%@ taglib uri=".." %&gt;) its name
   * and attributes; for scripting its kind: "" for &lt;%, "=" for &lt;%=, "!" for &lt;%!.
   */
  public void handleStartJSP(String pJSPName, int pStartOffset, int pEndOffset,
                             int pStartLine, int pEndLine, Attributes pAtts);

  /** The rest of a JSP element, from the end of its opening part up to and including "%&gt;". */
  public void handleEndJSP(String pImage, int pStartOffset, int pEndOffset,
                           int pStartLine, int pEndLine);

  /** A server side include, such as &lt;!--#include file="x" --&gt;. */
  public void handleSSI(String pSSIName, int pStartOffset, int pEndOffset,
                        int pStartLine, int pEndLine, Attributes pAttrs);

  /** A comment; the text is what lies between "&lt;!--" and "--&gt;". */
  public void handleComment(String pText, int pStartOffset, int pEndOffset,
                            int pStartLine, int pEndLine);

  /** A JSP comment; the text is what lies between "&lt;%--" and "--%&gt;". */
  public void handleJSPComment(String pText, int pStartOffset, int pEndOffset,
                               int pStartLine, int pEndLine);

  /** Other markup (&lt;!DOCTYPE ..&gt;, &lt;?xml ..?&gt;, &lt;![CDATA[..]]&gt;), whole. */
  public void handleMarkup(String pText, int pStartOffset, int pEndOffset,
                           int pStartLine, int pEndLine);

  /** Text between the other parts. */
  public void handleContent(String pContent, int pStartOffset, int pEndOffset,
                            int pStartLine, int pEndLine);

  /** The end of the page: pOffset is one past its last character. */
  public void handleEOF(int pOffset, int pLine);

  /** True if errors are to be reported through {@link #handleError} before parsing stops. */
  public boolean handleErrors();

  /**
   * Reports an error. For a scanning error pExpected is null and pString the character not
   * expected (pStartLine is -1 when only one line is known); for a parsing error pString is the
   * text not expected and pExpected what could have come instead.
   */
  public void handleError(int pStartLine, int pEndLine, String pString, String[] pExpected);

  /** An object the processor keeps for the parse, or null. */
  public Object getContext();
}
