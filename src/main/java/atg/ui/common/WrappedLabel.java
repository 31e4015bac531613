package atg.ui.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * 
 * A multi-line label capable of rendering a long text string that wraps
 * at a given width.
 */
public class WrappedLabel
  extends JComponent 
{  
  //-----------------------------------
  /**
   ** Class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/WrappedLabel.java#3 $$Change: 1174377 $";

  /**
   * mPreferredWrappedText is laid out at mWrappedWidth for sizing; mCurrentWrappedText at the
   * actual width for painting. Each is set to null when its inputs change and rebuilt lazily.
   */
  int           mWrappedWidth;
  String        mText                = "";
  transient     WrappedText            mPreferredWrappedText;
  transient     WrappedText            mCurrentWrappedText;
  FontRefreshSupport        mSupport;

  // --------------------------------------------------------------------

  /**
   * Empty, wrapped label (never wraps)
   */
  public WrappedLabel() 
  {
    // Integer.MAX_VALUE as the wrap width means the preferred size keeps each paragraph on one
    // line.
    this("", Integer.MAX_VALUE);
  }

  // --------------------------------------------------------------------

  /**
   * Wrapped label with the given width (but no text)
   *
   * @param pWrappedWidth the pixel width at which text should wrap
   */
  public WrappedLabel(int pWrappedWidth) 
  {
    this("", pWrappedWidth);
  }

  // --------------------------------------------------------------------

  /**
   * Wrapped label with the given text (but no wrapping)
   *
   * @param pText the initial text of the label
   */
  public WrappedLabel(String pText) 
  {
    this(pText, Integer.MAX_VALUE);
  }

  // --------------------------------------------------------------------

  /**
   * Wrapped label with the given text and wrapping width.
   * Sets border to be an empty border with 5 pixels all around.
   *
   * @param pText the text for the label
   * @param pWrappedWidth the point at which wrapping should begin
   */
  public WrappedLabel(String pText, int pWrappedWidth) 
  {
    super();
    mText = pText;
    mWrappedWidth = pWrappedWidth;
    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // Must be created before setFont, since every setFont overload here goes through mSupport.
    mSupport = new FontRefreshSupport(this);
    this.setFont("defaultFont");

    addComponentListener(
      new ComponentAdapter() 
      {
        public void componentResized(ComponentEvent e) 
        {
          // Only the painting layout depends on the actual width; the sizing layout is kept.
          mCurrentWrappedText = null;
        }
      }
    );
  }

  // --------------------------------------------------------------------

  /**
   * Returns the label's current text
   *
   * @return the text
   */  
  public String getText() 
  {
    return mText;
  }

  // --------------------------------------------------------------------

  /**
   * Sets the label's current text
   *
   * @param pText the text
   */  
  public void setText(String pText) 
  {
    String lastText = mText;
    mText = pText;
    // Fired even when the text is unchanged. PropertyChangeSupport suppresses events whose old and
    // new values are equal and non-null.
    firePropertyChange("text", lastText, mText);
    // A null on either side always forces the layouts to be rebuilt.
    if ((mText == null) ||
        (lastText == null) ||
        (!mText.equals(lastText))) 
    {
      mPreferredWrappedText = null;
      mCurrentWrappedText = null;
      revalidate();
      repaint();
    }
  }

  // --------------------------------------------------------------------

  /**
   * Returns the width in pixels at which the label's text wraps
   *
   * @return the width
   */  
  public int getWrappedWidth() 
  {
    return mWrappedWidth;
  }

  // --------------------------------------------------------------------

  /**
   * Sets the label's current wrap-point
   *
   * @param pWidth the width
   */  
  public void setWrappedWidth(int pWidth) 
  {
    int oldWrappedWidth = mWrappedWidth;
    mWrappedWidth = pWidth;
    if (oldWrappedWidth != mWrappedWidth) {
      mPreferredWrappedText = null;
      mCurrentWrappedText = null;
      // Marks the layout invalid without repainting; the new width shows after the next layout and
      // paint.
      invalidate();
    }
  }

  // --------------------------------------------------------------------

  public void setForeground(Color pColor) 
  {
    // The painting layout bakes the foreground colour into its attributes, so it must be rebuilt.
    // The sizing layout carries no colour and is kept.
    mCurrentWrappedText = null;
    super.setForeground(pColor);
  }

  // --------------------------------------------------------------------
   
  public Dimension getMinimumSize() 
  {
    if (mPreferredWrappedText == null) 
      mPreferredWrappedText = new WrappedText((mText == null) ? "" : mText,
                                              getFont(),
                                              mWrappedWidth);

    Dimension size = mPreferredWrappedText.getSize();
    Insets i = getInsets();
    return new Dimension(size.width + i.left + i.right,
                         size.height + i.top + i.bottom);
  }
  
  // --------------------------------------------------------------------

  public Dimension getPreferredSize() 
  {
    // Preferred and minimum sizes are the same, so layouts never shrink the label below its
    // wrapped text.
    return getMinimumSize();
  }

  // --------------------------------------------------------------------
    
  public void paintComponent(Graphics g) 
  {
    Graphics2D g2d = (Graphics2D)g;
    Insets i = getInsets();

    // Wraps at the component's current width minus insets, which may differ from mWrappedWidth.
    if (mCurrentWrappedText == null) {
      String paintText = (mText == null) ? "" : mText;
      AttributedString text = new AttributedString(paintText);
      // attributes cannot be added to empty text
      if (paintText.length() > 0) {
        text.addAttribute(TextAttribute.FONT,
                          getFont());
        text.addAttribute(TextAttribute.FOREGROUND,
                          getForeground());
      }
      mCurrentWrappedText = new WrappedText(text,
                                    getWidth() - (i.left + i.right));
    }

    mCurrentWrappedText.draw(g2d, i.left, i.top);
  }
  
  // --------------------------------------------------------------------

  public void setFont(Font pFont) 
  {
    super.setFont( mSupport.setFont(pFont) );
    mPreferredWrappedText = null;
    mCurrentWrappedText = null;
  }

  // --------------------------------------------------------------------

  public void setFont(String pRegisteredFontName) 
  {
    super.setFont( mSupport.setFont(pRegisteredFontName) );
    mPreferredWrappedText = null;
    mCurrentWrappedText = null;
  }

  // --------------------------------------------------------------------

  public void setFont(String pRegisteredFontName, int pStyle) 
  {
    super.setFont( mSupport.setFont(pRegisteredFontName, pStyle) );
    mPreferredWrappedText = null;
    mCurrentWrappedText = null;
  }

  // --------------------------------------------------------------------

  public void updateUI() 
  {
    // Restores the font held by mSupport and drops both layouts so that sizes and painting use it.
    super.setFont( mSupport.getFont() );
    mPreferredWrappedText = null;
    mCurrentWrappedText = null;
    super.updateUI();
  }

}
