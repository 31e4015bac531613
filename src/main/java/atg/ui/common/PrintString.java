package atg.ui.common;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic methods for printing a String.  Correctly wraps
 * text conaint multiple sequences of whitespace and newlines.
 *
 */
public class PrintString implements Printable {
  //--------------------------------------
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/PrintString.java#3 $$Change: 1174377 $";

  //--------------------------------------
  /** A default FontRenderContext */
  public static final FontRenderContext DEFAULT_FONT_RENDER_CONTEXT =
   new FontRenderContext(new AffineTransform(), false, false);

  /** The document to be printed */
  private String mText = null;

  /** Size for tabs */
  private int mTabSize = 8;

  /** The font to print in */
  private Font mFont = null;

  /** The font rendering context to use */
  FontRenderContext mFRC = null;

  /** A list of the TextLayout objects */
  List mLayouts;

  /** Width of page */
  private int mWrappingWidth = 0;

  /** Number of lines per page */
  private int mLinesPerPage = 0;

  /** Number of pages */
  private int mPages = 1;

  /** Used to buffer string when determining line breaks */
  private StringBuffer mStringBuf = null;

  /** Used by print method */
  boolean mFirstTime = true;

  //--------------------------------------
  /**
   * Construct a Printable for a particular string to be printed.
   * This will use the specifed FontRenderContext.  When drawing it will use
   * the given font.
   * @param pText the text to be printed
   * @param pFont the font to print the text in
   * @param pFRC a FontRenderContext
   */
  public PrintString(String pText, Font pFont, FontRenderContext pFRC) {
    setString(pText);
    setFont(pFont);
    setFontRenderContext(pFRC);
    mStringBuf = new StringBuffer();
  }

  /**
   * Construct a Printable for a particular string to be printed.
   * When drawing it will use the given font.
   * A default FontRenderContext is used to determine where line breaks.
   * @param pText the text to be printed
   * @param pFont the font to print the text in
   */
  public PrintString(String pText, Font pFont) {
    this(pText, pFont, DEFAULT_FONT_RENDER_CONTEXT);
  }

  /**
   * Retrieves the string to be printed.
   * @return the string to be printed
   */
  public String getString() {
    return mText;
  }

  /**
   * Sets the string to be printed.
   * @param pText the string to print
   */
  public void setString(String pText) {
    mText = pText;
  }

  /**
   * Gets the font in which the string is printed.
   * @return the font
   */
  public Font getFont() {
    return mFont;
  }

  /**
   * Sets the font in which the string is printed.
   * @param pFont the font
   */
  public void setFont(Font pFont) {
    mFont = pFont;
  }

  /**
   * Retrieves the tab size.
   * @return the number of spaces in a tab
   */
  public int getTabSize() {
    return mTabSize;
  }

  /**
   * Sets the tab size.
   * @param pTabSize the number of spaces in a tab
   */
  public void setTabSize(int pTabSize) {
    mTabSize = pTabSize;
  }

  /**
   * Retrieves the FontRenderContext associated with this StringPrintable.
   * @return the FontRenderContext
   */
  public FontRenderContext getFontRenderContext() {
    return mFRC;
  }

  /**
   * Sets the FontRenderContext associated with this StringPrintable.
   * @param pFRC a FontRenderContext
   */
  public void setFontRenderContext(FontRenderContext pFRC) {
    mFRC = pFRC;
  }

  //--------------------------------------
  /**
   * Recreates the layouts to be printed taking into account
   * the page's formatting.
   */
  private void calculateLines() {
    mLayouts = new ArrayList();
    // Empty or null text gives no layouts, and so zero pages from calculatePageMetrics.
    if ((mText == null) || mText.length() == 0) return;

    int index = 0;
    while (index < mText.length()) {
      index = getNextLine(index);
      calculateLayouts(mStringBuf.toString());
    }
  }

  private int getNextLine(int pIndex) {
    int i;
    mStringBuf.setLength(0);
    char c;
    for (i = pIndex; i < mText.length(); i++) {
      c = mText.charAt(i);
      if (c == '\t') {
        // Pad with spaces up to the next tab stop
        int num = mTabSize - (mStringBuf.length() % mTabSize);
        for(int j = 0; j < num; j++) mStringBuf.append(' ');
      } else if (c == '\n') {                // Eat single newline
        // The newline is consumed and becomes a space, so a blank line yields one layout rather
        // than none.
        i++;
        mStringBuf.append(' ');
        return i;
      } else {
        mStringBuf.append(c);
      }
    }

    return i;
  }

  private void calculateLayouts(String pString) {
    AttributedString attrString = new AttributedString(pString);
    attrString.addAttribute(TextAttribute.FONT, getFont());
    AttributedCharacterIterator styledText = attrString.getIterator();
    LineBreakMeasurer measurer = new LineBreakMeasurer(styledText, mFRC);
    TextLayout layout = null;

    while (measurer.getPosition() < styledText.getEndIndex()) {
      // Wrapping width must be set before this runs; print sets it from the page format on the
      // first call.
      layout = measurer.nextLayout(mWrappingWidth);
      mLayouts.add(layout);
    }
  }

  //--------------------------------------
  // Printable Interface

  /**
   * This method is called for each page.  Prepares the page drawing
   * and calls the draw of the string to draw the page.
   */
  public int print(Graphics pGraphic, PageFormat pPF, int pPI)
    throws PrinterException {
    Graphics2D g2d = (Graphics2D)pGraphic;
    g2d.setFont(getFont());
    // Layout is computed once, from the first page's format and graphics; later format or text
    // changes are ignored.
    if (mFirstTime) {
      setFontRenderContext(g2d.getFontRenderContext());
      mWrappingWidth = (int)pPF.getImageableWidth();
      calculateLines();
      calculatePageMetrics(g2d, pPF);
      mFirstTime = false;
    }
    // Checked only after layout, because the page count is known only then.
    if (pPI > mPages - 1) return NO_SUCH_PAGE;

    try {
      // Formats that do not implement Printable are skipped silently through the caught cast
      // exception.
      Printable formatPainter = (Printable)pPF;
      formatPainter.print(g2d, pPF, pPI);
    } catch (ClassCastException exception) {  }

    int index = pPI*mLinesPerPage;
    drawPage(g2d, pPF, index, pPI);
    return PAGE_EXISTS;
  }

  private void calculatePageMetrics(Graphics2D pGraphics, PageFormat pf) {
    // Uses the graphics font's height, which may differ from the layouts' own line heights. A page
    // shorter than one line still holds one line per page.
    mLinesPerPage = Math.max(1, (int)Math.floor(pf.getImageableHeight()/
                    pGraphics.getFontMetrics().getHeight()));
    mPages = (int)Math.ceil((double)mLayouts.size() / (double)mLinesPerPage);
  }

  private int drawPage(Graphics2D pGraphics,
                       PageFormat pPF,
                       int pIndex, int pPage) {
    pGraphics.translate(pPF.getImageableX(), pPF.getImageableY());
    float x = 0;
    int y = 0;
    float dx;

    int i, lines;
    for (i = pIndex, lines = 0; i < mLayouts.size() && lines < mLinesPerPage;
         i++,lines++) {
      TextLayout layout = (TextLayout)mLayouts.get(i);
      y += layout.getAscent();
      // Right-to-left lines are right-aligned against the wrapping width.
      dx = layout.isLeftToRight() ?
        0 : (mWrappingWidth - layout.getAdvance());
      layout.draw(pGraphics, x + dx, y);
      y += layout.getDescent() + layout.getLeading();
    }
    return i;
  }
}
