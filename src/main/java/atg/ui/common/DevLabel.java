package atg.ui.common;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A simple label representation that extends from JLabel. 
 * 
 * <P>This class gives the ability to specify mnemonics directly in the text of the label 
 * (without specifying the actual Character using <code>setDisplayedMnemonic()</code>).
 * 
 * <P>It is generally best to make sure that all labels actually use 
 * <code>DevLabel</code>s instead of <code>JLabel</code>s.
 * 
 * @see LocaleString
 * @see DevText
 */
public class DevLabel extends JLabel
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevLabel.java#3 $$Change: 1174377 $";

  Component mNextFocusableComponent;

  //-----------------------------------------------------------------------
  /**
   * Constructs a <code>DevLabel</code> with no text or image.
   */
  public DevLabel()
  {
    // The cast picks JLabel(String) over the equally matching JLabel(Icon) for a null argument.
    super((String)null);
    setFont("defaultFont");
  }


  //-----------------------------------------------------------------------
  /**
   * Constructs a label with the text and with no image.
   * Sets the character for the displayed mnemonic.  A mnemonic is a
   * key like <i>1</i>, <i>a</i> or <i>F1</i> that when used in combination
   * with a platform-dependent
   * modifier key causes a button's
   * action to occur.
   *
   * @param pLabelText The text to be displayed by the label.
   */
  public DevLabel(String pLabelText)
  {
    super(pLabelText);
    setFont("defaultFont");
  }

  //-----------------------------------------------------------------------
  /**
   * Constructs a label with the text and with no image.
   * Sets the character for the displayed mnemonic.  A mnemonic is a
   * key like <i>1</i>, <i>a</i> or <i>F1</i> that when used in combination
   * with a platform-dependent
   * modifier key causes a button's
   * action to occur.
   *
   * @param pLabelText The text to be displayed by the label.
   */
  public DevLabel(LocaleString pLabelText)
  {
    // pLabelText must not be null.
    super(pLabelText.toString());
    setFont("defaultFont");
  }

  //-----------------------------------------------------------------------
  /**
   * Constructs a label with the text and with no image.
   * Sets the character for the displayed Mnemonic.
   *
   * @param pLabelText The text to be displayed by the label.
   * @param pHorizontalAlignment One of the following constants
   *           defined in SwingConstants:
   *           LEFT, CENTER, RIGHT, LEADING or TRAILING.
   */
  public DevLabel(String pLabelText, int pHorizontalAlignment)
  {
    super(pLabelText, pHorizontalAlignment);
    setFont("defaultFont");
  }

  //-----------------------------------------------------------------------
  /**
   * Creates a DevLabel instance with the specified text and specified
   * <code>Component</code> that this label is for.
   * <p>
   * If you do not have a sensitive <code>Component</code> you want to
   * associate the label with, use the
   * {@link #DevLabel(String)}
   * constructor instead.
   * <p>
   *
   * @param pLabelText The text of the label.
   * @param pComponent The component for which the label is made.
   */
  public DevLabel(String pLabelText, Component pComponent)
  {
    super(pLabelText);
    setLabelFor(pComponent);
    setNextFocusableComponent(pComponent);
    setFont("defaultFont");
  }

  //-----------------------------------------------------------------------
  /**
   * Constructs a label with the text and with no image.
   * Sets the character for the displayed Mnemonic.
   *
   * @param pLabelText The text to be displayed by the label.
   * @param pComponent focusable component for whom and after whom the label exists
   * @param pMnemonic The mnemonic character to look for with a Mac PLAF that does not interpret mnemonics normally (like Windows does).
   */	
  public DevLabel(String pLabelText, Component pComponent, Character pMnemonic)
  {
    super(pLabelText);
    setLabelFor(pComponent);
    setNextFocusableComponent(pComponent);
    if (pMnemonic != null)
      setDisplayedMnemonic(pMnemonic.charValue());
    setFont("defaultFont");
  }

  //-----------------------------------------------------------------------
  /**
   * Constructs a <code>DevLabel</code> instance with the specified
   * text and image.
   *
   * @param pLabelText The text to be displayed by the label.
   * @param pIcon The image to be displayed by the label.
   * @param pAlign One of the following constants
   *           defined in SwingConstants: LEFT, CENTER, RIGHT, LEADING or TRAILING.
   */
  public DevLabel(String pLabelText, Icon pIcon, int pAlign)
  {
    super(pLabelText, pIcon, pAlign);
    setFont("defaultFont");
  }

  //-----------------------------------------------------------------------
  /**
   * Constructs a <code>DevLabel</code> instance with the specified
   * text and image.
   *
   * @param pLabelText The text to be displayed by the label.
   * @param pIcon      The image to be displayed by the label.
   * @param pAlign     One of the following constants
   *                   defined in SwingConstants:
   *                   LEFT, CENTER, RIGHT, LEADING or TRAILING.
   */
  public DevLabel(LocaleString pLabelText, Icon pIcon, int pAlign)
  {
    super(pLabelText.toString(), pIcon, pAlign);
    setFont("defaultFont");
  }
  
  //-----------------------------------------------------------------------
  /**
   * Constructs a <code>DevLabel</code> instance with the specified
   * text and image.
   *
   * @param pLabelText the text to be displayed by the label
   * @param pComponent focusable component for whom and after whom the label exists
   * @param pIcon      The image to be displayed by the label.
   * @param pMnemonic The mnemonic character to look for with a Mac PLAF that does not interpret mnemonics normally (like Windows does).
   * @param pAlign     One of the following constants
   *                   defined in SwingConstants: 
   *                   LEFT, CENTER, RIGHT, LEADING or TRAILING.
   */
  public DevLabel(String pLabelText, 
                  Icon   pIcon, 
                  int    pAlign, 
                  Component pComponent,
                  Character pMnemonic)
  {
    super(pLabelText, pIcon, pAlign);
    setLabelFor(pComponent);
    setNextFocusableComponent(pComponent);
    if (pMnemonic != null)
      setDisplayedMnemonic(pMnemonic.charValue());
    setFont("defaultFont");
  }


  //-----------------------------------------------------------------------
  /** 
   * overridden to parse out mnemonics before giving over to inherited method.
   */
  public void setText(String pText)
  {
    Character mn;
    // Text carrying a mnemonic marker sets the displayed mnemonic; only the text without the
    // marker is shown.
    if (null != (mn = MenuFactory.getMnemonic(pText)))
      setDisplayedMnemonic(mn.charValue());
    
    super.setText(MenuFactory.getTextMinusMnemonic(pText));
  }

  //-----------------------------------------------------------------------
  /** 
   * Accepts a {@link LocaleString}.
   */
  public void setText(LocaleString pText)
  {
    setText(pText.toString());
  }

  //-----------------------------------------------------------------------
  // ---- Font management, for all the many constructors in this class ---- 
  //-----------------------------------------------------------------------
  FontRefreshSupport mSupport;

  /**
   * Each overload routes the font through mSupport and applies the font it returns.
   */
  public void setFont(Font pFont)
  {
     super.setFont(mSupport.setFont(pFont));
  }
  public void setFont(String pRegisteredFontName)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }
  public void setFont(String pRegisteredFontName,
                      int    pStyle)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }
  public void setFont(String pRegisteredFontName,
                      int    pStyle,
                      int    pSize)
  {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle, pSize));
  }
  public void updateUI()
  {
    // JLabel's constructor calls updateUI before this class's fields are initialized, so mSupport
    // is created here on first use; the setFont overloads rely on it being non-null. The field has
    // no initializer, so this value is not overwritten afterwards.
    if (mSupport == null)
      mSupport = new FontRefreshSupport(this);
    super.setFont(mSupport.getFont());
    super.updateUI();
  }

  //-----------------------------------------------------------------------
  public void paint(Graphics pGraphics)
  {
    super.paint(pGraphics);
  }

  //-----------------------------------------------------------------------
}
