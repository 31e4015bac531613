/*
 * Breaks an attributed string into lines no wider than a wrapping width and paints them from top
 * to bottom. The text, the width and the font render context can each be changed, and each setter
 * drops the cached line layouts. calculateLayouts rebuilds those layouts lazily on the next
 * getSize or draw call. The reported size is the widest visible line advance by the summed line
 * heights, with leading counted only between lines.
 */
package atg.ui.common;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

public class WrappedText 
{
  //-------------------------------------
  /**
   ** Class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/WrappedText.java#3 $$Change: 1174377 $";

  /**
   * Measurements use an identity transform with antialiasing and fractional metrics off, so they
   * do not depend on the Graphics the text is later drawn into.
   */
  public static final FontRenderContext DEFAULT_FONT_RENDER_CONTEXT = 
    new FontRenderContext(new AffineTransform(), false, false);

  AttributedString mAttributedString;
  int mWrappingWidth;
  FontRenderContext mFRC;
  /**
   * A null list marks the layouts as stale; mSize is only meaningful once this list is non-null.
   */
  List mLayouts;
  Dimension mSize;

  // --------------------------------------------------------------------

  public WrappedText(String pString,
                     Font pFont,
                     int pWrappingWidth) 
  {
    this(pString, pFont, pWrappingWidth, DEFAULT_FONT_RENDER_CONTEXT);
  }

  // --------------------------------------------------------------------

  public WrappedText(String pString,
                     Font pFont,
                     int pWrappingWidth,
                     FontRenderContext pFRC) 
  {
    setString(pString, pFont);
    setWrappingWidth(pWrappingWidth);
    setFontRenderContext(pFRC);
  }
  
  // --------------------------------------------------------------------

  public WrappedText(AttributedString pString, int pWrappingWidth) 
  {
    this(pString, pWrappingWidth, DEFAULT_FONT_RENDER_CONTEXT);
  }

  // --------------------------------------------------------------------

  public WrappedText(AttributedString pString, 
                     int pWrappingWidth,
                     FontRenderContext pFRC) 
  {
    setString(pString);
    setWrappingWidth(pWrappingWidth);
    setFontRenderContext(pFRC);
  }

  // --------------------------------------------------------------------

  public void setWrappingWidth(int pWrappingWidth) 
  {
    // Only a real change discards the layouts, so setting the same width again keeps the cache.
    if (mWrappingWidth != pWrappingWidth) {
      mWrappingWidth = pWrappingWidth;
      mLayouts = null;
    }
  }

  // --------------------------------------------------------------------

  public void setFontRenderContext(FontRenderContext pFRC) 
  {
    mFRC = pFRC;
    mLayouts = null;
  }

  // --------------------------------------------------------------------

  public void setString(String pString, Font pFont) 
  {
    mAttributedString = new AttributedString(pString);
    // attributes cannot be added to empty text
    if (pString.length() > 0)
      mAttributedString.addAttribute(TextAttribute.FONT,
                                     pFont);
    mLayouts = null;
  }

  // --------------------------------------------------------------------

  public void setString(AttributedString pAttributedString) 
  {
    mAttributedString = pAttributedString;
    mLayouts = null;
  }

  // --------------------------------------------------------------------

  public Dimension getSize() 
  {
    calculateLayouts();
    return mSize;
  }

  // --------------------------------------------------------------------
    
  public void draw(Graphics2D pGraphics, int x, int y) 
  {
    calculateLayouts();
    for (int i=0; i<mLayouts.size(); ++i) {
      TextLayout layout = (TextLayout)mLayouts.get(i);
      // TextLayout.draw takes a baseline, so y moves down by the ascent first; the y passed in is
      // therefore the top of the first line.
      y += layout.getAscent();
      // Right-to-left lines are pushed against the right edge of the wrapping width, e.g. width
      // 200 and advance 150 give dx 50.
      float dx = layout.isLeftToRight() ?
        0 : (mWrappingWidth - layout.getAdvance());
      layout.draw(pGraphics, x + dx, y);
      y += layout.getDescent() + layout.getLeading();
    }
  }

  // --------------------------------------------------------------------
        
  private void calculateLayouts() 
  {
    if (mLayouts != null)
      return;

    AttributedCharacterIterator styledText = 
      mAttributedString.getIterator();

    // empty text has no lines to lay out
    if (styledText.getBeginIndex() == styledText.getEndIndex()) {
      // With no lines, draw paints nothing and the size is 0 by 0.
      mLayouts = new ArrayList();
      mSize = new Dimension(0, 0);
      return;
    }

    LineBreakMeasurer measurer =
      new LineBreakMeasurer(styledText, mFRC);
    int x = 0;
    int y = 0;
    double xMax = 0;

    mLayouts = new ArrayList();
    TextLayout layout = null;
    // Each nextLayout call consumes as many characters as fit in the width, and the loop ends once
    // every character is used. Two lines with ascent 10, descent 3 and leading 2 give a height of
    // 13 + 2 + 13 = 28.
    while (measurer.getPosition() < styledText.getEndIndex()) {
      if (layout != null)
        y += layout.getLeading();
      layout = measurer.nextLayout(mWrappingWidth);
      // Visible advance excludes trailing whitespace, so spaces at line ends do not widen the
      // result; 1421 then truncates this width to an int.
      xMax = Math.max(xMax, layout.getVisibleAdvance());
      mLayouts.add(layout);
      y += layout.getAscent() + layout.getDescent();
    }
    mSize = new Dimension((int)xMax, y);
  }

}
