// Stand-in for atg.sgmlparser.SGMLTagsParser: a scanner for tag pages and JSP pages that reports
// start and end tags with their attributes (back-quoted ones too), comments, SSI directives, JSP
// directives, scripting and comments, other markup and content, with offsets and lines, to an
// SGMLTagsProcessor.
package atg.sgmlparser;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a page and calls an {@link SGMLTagsProcessor} for each of its parts, in order. Offsets
 * count from the start offset given to parse; lines count from 1. A '&lt;' that starts no tag,
 * comment or directive is content. The content of script and style tags, and of any tag whose
 * handleStartTag returns true, is not parsed for tags. On a malformed part the processor's
 * handleError is called (if its handleErrors returns true) and a ParseError is thrown.
 */
public class SGMLTagsParser {
  private static final String EOF = "<EOF>";

  private String mText;
  private int mBase;
  private SGMLTagsProcessor mProcessor;
  /** mLineStarts[i] is the position where line i+1 starts. */
  private int[] mLineStarts;
  private int mPos;

  private SGMLTagsParser(String pText, SGMLTagsProcessor pProcessor, int pStartOffset) {
    mText = pText;
    mProcessor = pProcessor;
    mBase = pStartOffset;
    int count = 1;
    for (int i = 0; i < pText.length(); i++)
      if (isLineEnd(i)) count++;
    mLineStarts = new int[count];
    count = 1;
    for (int i = 0; i < pText.length(); i++)
      if (isLineEnd(i)) mLineStarts[count++] = i + 1;
  }

  /** Parses the page read from pIn, offsets counting from 0. */
  public static void parse(Reader pIn, SGMLTagsProcessor pProcessor) throws ParseError {
    parse(pIn, pProcessor, 0);
  }

  /** Parses the page read from pIn, offsets counting from pStartOffset. */
  public static void parse(Reader pIn, SGMLTagsProcessor pProcessor, int pStartOffset)
    throws ParseError
  {
    StringBuilder sb = new StringBuilder();
    char[] buf = new char[4096];
    try {
      int n;
      while ((n = pIn.read(buf)) != -1)
        sb.append(buf, 0, n);
    }
    catch (IOException e) {
      throw new ParseError(e.toString());
    }
    new SGMLTagsParser(sb.toString(), pProcessor, pStartOffset).run();
  }

  //-------------------------------------
  // Positions and characters

  private boolean isLineEnd(int pIndex) {
    char c = mText.charAt(pIndex);
    return c == '\n' || (c == '\r' && (pIndex + 1 >= mText.length() || mText.charAt(pIndex + 1) != '\n'));
  }

  /** The 1-based line of a position. */
  private int line(int pIndex) {
    int lo = 0, hi = mLineStarts.length - 1;
    while (lo < hi) {
      int mid = (lo + hi + 1) / 2;
      if (mLineStarts[mid] <= pIndex) lo = mid;
      else hi = mid - 1;
    }
    return lo + 1;
  }

  private boolean atEnd() {
    return mPos >= mText.length();
  }

  private char ch(int pIndex) {
    return pIndex < mText.length() ? mText.charAt(pIndex) : '\0';
  }

  private boolean startsWith(String pPrefix, int pIndex) {
    return mText.startsWith(pPrefix, pIndex);
  }

  private boolean startsWithIgnoreCase(String pPrefix, int pIndex) {
    return mText.regionMatches(true, pIndex, pPrefix, 0, pPrefix.length());
  }

  private static boolean isNameChar(char c) {
    return Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == ':' || c == '.';
  }

  private void skipSpace() {
    while (!atEnd() && Character.isWhitespace(mText.charAt(mPos)))
      mPos++;
  }

  private String readName() {
    int start = mPos;
    while (!atEnd() && isNameChar(mText.charAt(mPos)))
      mPos++;
    return mText.substring(start, mPos);
  }

  //-------------------------------------
  // Errors

  /** Reports a character (or the end of the text) that no part may hold at this point. */
  private ParseError scanError(int pStartIndex, int pIndex) {
    String found = pIndex >= mText.length() ? EOF : String.valueOf(mText.charAt(pIndex));
    int startLine = pStartIndex < 0 || line(pStartIndex) == line(pIndex) ? -1 : line(pStartIndex);
    int endLine = line(pIndex);
    if (mProcessor.handleErrors())
      mProcessor.handleError(startLine, endLine, found, null);
    return new ParseError("Scanning error " +
                          (startLine != -1 ? "from line " + startLine + " " : "") +
                          "at line " + endLine + ": the character '" + found +
                          "' was not expected");
  }

  /** Reports text found where something else was expected. */
  private ParseError parseError(int pIndex, String[] pExpected) {
    String found = pIndex >= mText.length() ? EOF : String.valueOf(mText.charAt(pIndex));
    int endLine = line(pIndex);
    if (mProcessor.handleErrors())
      mProcessor.handleError(line(pIndex), endLine, found, pExpected);
    return new ParseError("Parsing error at line " + endLine + ": \"" + found +
                          "\" was not expected; expected " + String.join(" or ", pExpected));
  }

  //-------------------------------------
  // Parsing

  private void run() throws ParseError {
    int contentStart = 0;
    while (true) {
      int lt = mText.indexOf('<', mPos);
      if (lt < 0)
        break;
      mPos = lt;
      int kind = kindAt(lt);
      if (kind == NONE) {
        mPos = lt + 1;
        continue;
      }
      content(contentStart, lt);
      switch (kind) {
        case START_TAG: startTag(); break;
        case END_TAG: endTag(); break;
        case SSI: ssi(); break;
        case COMMENT: comment(); break;
        case JSP_COMMENT: jspComment(); break;
        case JSP: jsp(); break;
        default: markup(kind); break;
      }
      contentStart = mPos;
    }
    content(contentStart, mText.length());
    mProcessor.handleEOF(mBase + mText.length(), line(mText.length()));
  }

  private static final int NONE = 0, START_TAG = 1, END_TAG = 2, SSI = 3, COMMENT = 4,
    JSP_COMMENT = 5, JSP = 6, DECLARATION = 7, CDATA = 8, PROCESSING = 9;

  /** What the '&lt;' at pIndex starts. */
  private int kindAt(int pIndex) {
    char c = ch(pIndex + 1);
    if (startsWith("<!--#", pIndex)) return SSI;
    if (startsWith("<!--", pIndex)) return COMMENT;
    if (startsWith("<%--", pIndex)) return JSP_COMMENT;
    if (c == '%') return JSP;
    if (startsWith("<![CDATA[", pIndex)) return CDATA;
    if (c == '!' && Character.isLetter(ch(pIndex + 2))) return DECLARATION;
    if (c == '?') return PROCESSING;
    if (c == '/' && Character.isLetter(ch(pIndex + 2))) return END_TAG;
    if (Character.isLetter(c)) return START_TAG;
    return NONE;
  }

  /** Reports the text between pStart and pEnd (exclusive) as content, if there is any. */
  private void content(int pStart, int pEnd) {
    if (pEnd > pStart)
      mProcessor.handleContent(mText.substring(pStart, pEnd), mBase + pStart, mBase + pEnd - 1,
                               line(pStart), line(pEnd - 1));
  }

  private void startTag() throws ParseError {
    int start = mPos;
    mPos++;
    String name = readName();
    Attributes attrs = new Attributes();
    boolean empty = attributes(attrs, ">");
    int end = mPos;
    mPos++;
    boolean foreign =
      mProcessor.handleStartTag(name, mBase + start, mBase + end, line(start), line(end), attrs);
    if (empty) {
      mProcessor.handleEndTag(name, mBase + end + 1, mBase + end, line(end), line(end));
      return;
    }
    if (foreign || name.equalsIgnoreCase("script") || name.equalsIgnoreCase("style")) {
      // Skip to the end tag that ends the content; the main loop then reads it as usual.
      int from = mPos;
      int lt;
      while ((lt = mText.indexOf("</", from)) >= 0) {
        int nameEnd = lt + 2;
        while (nameEnd < mText.length() && isNameChar(mText.charAt(nameEnd)))
          nameEnd++;
        String endName = mText.substring(lt + 2, nameEnd);
        if (endName.length() > 0 &&
            (foreign ? mProcessor.shouldEndForeignContent(endName) : endName.equalsIgnoreCase(name)))
          break;
        from = lt + 2;
      }
      int contentEnd = lt >= 0 ? lt : mText.length();
      content(mPos, contentEnd);
      mPos = contentEnd;
    }
  }

  private void endTag() throws ParseError {
    int start = mPos;
    mPos += 2;
    String name = readName();
    skipSpace();
    if (atEnd())
      throw parseError(mPos, new String[] { "\">\"" });
    if (mText.charAt(mPos) != '>')
      throw scanError(-1, mPos);
    int end = mPos++;
    mProcessor.handleEndTag(name, mBase + start, mBase + end, line(start), line(end));
  }

  /**
   * Reads attributes up to pClose, leaving mPos on it. For tags (pClose "&gt;") returns true if
   * the tag ended with "/&gt;", with mPos on its '&gt;'.
   */
  private boolean attributes(Attributes pAttrs, String pClose) throws ParseError {
    boolean tag = pClose.equals(">");
    while (true) {
      skipSpace();
      if (atEnd())
        throw parseError(mPos, new String[] { "an attribute", "\"" + pClose + "\"" });
      if (startsWith(pClose, mPos))
        return false;
      char c = mText.charAt(mPos);
      if (tag && c == '/') {
        mPos++;
        if (ch(mPos) == '>')
          return true;
        continue;
      }
      if (c == '=')
        throw parseError(mPos, new String[] { "an attribute", "\"" + pClose + "\"" });
      if (c == '"' || c == '\'' || (c == '<' && ch(mPos + 1) != '%'))
        throw scanError(-1, mPos);
      String name = word(pClose);
      String value = null;
      int save = mPos;
      skipSpace();
      if (ch(mPos) == '=') {
        mPos++;
        skipSpace();
        if (atEnd())
          throw parseError(mPos, new String[] { "an attribute value" });
        c = mText.charAt(mPos);
        if (c == '"' || c == '\'') {
          int close = mText.indexOf(c, mPos + 1);
          // a value that is back-quoted (Java) may hold the quote; a lone backquote is text
          int bq = (ch(mPos + 1) == '`') ? mText.indexOf('`', mPos + 2) : -1;
          if (bq > 0)
            close = mText.indexOf(c, bq + 1);
          if (close < 0)
            throw scanError(mPos, mText.length());
          value = mText.substring(mPos + 1, close);
          mPos = close + 1;
        }
        else
          value = startsWith(pClose, mPos) ? "" : word(pClose);
      }
      else
        mPos = save;
      pAttrs.addAttribute(new Attribute(new AttributeName(name), new AttributeValue(value)));
    }
  }

  /**
   * Reads an attribute name or unquoted value: up to white space, '=', a quote, '&lt;' or
   * pClose, taking back-quoted parts and embedded &lt;% .. %&gt; whole.
   */
  private String word(String pClose) throws ParseError {
    int start = mPos;
    while (!atEnd()) {
      char c = mText.charAt(mPos);
      if (c == '`') {
        int close = mText.indexOf('`', mPos + 1);
        if (close < 0)
          throw scanError(mPos, mText.length());
        mPos = close + 1;
      }
      else if (c == '<' && ch(mPos + 1) == '%') {
        int close = mText.indexOf("%>", mPos + 2);
        if (close < 0)
          throw scanError(mPos, mText.length());
        mPos = close + 2;
      }
      else if (Character.isWhitespace(c) || c == '=' || c == '"' || c == '\'' || c == '<' ||
               startsWith(pClose, mPos) || (c == '/' && ch(mPos + 1) == '>' && pClose.equals(">")))
        break;
      else
        mPos++;
    }
    return mText.substring(start, mPos);
  }

  private void ssi() throws ParseError {
    int start = mPos;
    mPos += 5;
    skipSpace();
    String name = readName();
    Attributes attrs = new Attributes();
    attributes(attrs, "-->");
    int end = mPos + 2;
    mPos = end + 1;
    mProcessor.handleSSI(name, mBase + start, mBase + end, line(start), line(end), attrs);
  }

  private void comment() throws ParseError {
    int start = mPos;
    int close = mText.indexOf("-->", start + 4);
    if (close < 0)
      throw scanError(start, mText.length());
    int end = close + 2;
    mPos = end + 1;
    mProcessor.handleComment(mText.substring(start + 4, close), mBase + start, mBase + end,
                             line(start), line(end));
  }

  private void jspComment() throws ParseError {
    int start = mPos;
    int close = mText.indexOf("--%>", start + 4);
    if (close < 0)
      throw scanError(start, mText.length());
    int end = close + 3;
    mPos = end + 1;
    mProcessor.handleJSPComment(mText.substring(start + 4, close), mBase + start, mBase + end,
                                line(start), line(end));
  }

  private void jsp() throws ParseError {
    int start = mPos;
    mPos += 2;
    String name;
    Attributes attrs = new Attributes();
    char c = ch(mPos);
    if (c == '@') {
      mPos++;
      skipSpace();
      name = readName();
      attributes(attrs, "%>");
    }
    else {
      name = (c == '=' || c == '!') ? String.valueOf(c) : "";
      mPos += name.length();
    }
    int headEnd = mPos - 1;
    mProcessor.handleStartJSP(name, mBase + start, mBase + headEnd, line(start), line(headEnd),
                              attrs);
    int close = mText.indexOf("%>", mPos);
    if (close < 0)
      throw scanError(start, mText.length());
    int end = close + 1;
    mProcessor.handleEndJSP(mText.substring(mPos, end + 1), mBase + mPos, mBase + end,
                            line(mPos), line(end));
    mPos = end + 1;
  }

  private void markup(int pKind) throws ParseError {
    int start = mPos;
    String close = pKind == CDATA ? "]]>" : pKind == PROCESSING ? "?>" : ">";
    int at = mText.indexOf(close, start + 2);
    if (at < 0)
      throw scanError(start, mText.length());
    int end = at + close.length() - 1;
    mPos = end + 1;
    mProcessor.handleMarkup(mText.substring(start, end + 1), mBase + start, mBase + end,
                            line(start), line(end));
  }
}
