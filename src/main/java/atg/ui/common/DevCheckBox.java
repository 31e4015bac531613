package atg.ui.common;

import java.awt.Font;

import javax.swing.JCheckBox;

/**
 * Subclass of JCheckBox whose only reason for being is to set a default font
 * for all instances.
 */
public class DevCheckBox
    extends JCheckBox {

  /**
   * Version id.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevCheckBox.java#3 $$Change: 1174377 $";

  /**
   * Indicates that the string should be looked up in resources.
   */
  public static final int RES_STRING = 0;

  /**
   * Indicates that the string is just plain text to be displayed as is.
   */
  public static final int IMMEDIATE_STRING = 1;

  /**
   * Supplies support for setting refreshing fonts if Look&Feel changes.
   */
  FontRefreshSupport mSupport;

  /**
   * Creates a checkbox with no initial text or icon, and unselected. Default
   * font is set.
   */
  public DevCheckBox() {
    // Text and icon keys are null here, so no resource lookup happens; the default font is still
    // set by the three-argument constructor.
    this(null, null, false);
  }

  /**
   * Creates a check box with the given text but no icon, and not selected.
   * Default font is set.
   *
   * @param pResourceKey resource key
   */
  public DevCheckBox(final String pResourceKey) {
    this(pResourceKey, null, false);
  }

  /**
   * Creates a check box with an icon but no text.
   *
   * @param pResourceIconKey  the Icon image to display
   *
   * @param pSelected  whether or not the checkbox is initially selected
   */
  public DevCheckBox(final String pResourceIconKey, final boolean pSelected) {
    this(null, pResourceIconKey, pSelected);
  }

  /**
   * Creates unselected check box with text and an icon.
   *
   * @param  pResourceStringKey the text
   * @param  pResourceIconKey  the Icon image to display
   */
  public DevCheckBox(final String pResourceStringKey,
                     final String pResourceIconKey) {
    this(pResourceStringKey, pResourceIconKey, false);
  }

  /**
   * Creates an unselected check box with text.
   *
   * @param  pResourceKey the text
   * @param pType one of RES_STRING or IMMEDIATE_STRING, indicating
   * whether the text is to be looked up in resources or displayed as is.
   */
  public DevCheckBox(String pResourceKey, int pType) {
    // The text is set only after construction; a pType other than RES_STRING or IMMEDIATE_STRING
    // leaves the box with no text.
    this(null, null, false);
    switch (pType) {
      case RES_STRING:
        setText (DevApp.getResourceString(pResourceKey));
        break;

      case IMMEDIATE_STRING:
        setText(pResourceKey);
        break;
    }
  }

  /**
   * Creates a check box with text and specifies whether or not it is selected.
   *
   * @param  pResourceKey the text
   * @param  pSelected  the selection state, true if selected
   * @param pType one of RES_STRING or IMMEDIATE_STRING, indicating
   * whether the text is to be looked up in resources or displayed as is.
   */
  public DevCheckBox(String pResourceKey, boolean pSelected, int pType) {
    // Same rule as the two-argument form: an unknown pType leaves the text empty.
    this(null, null, pSelected);
    switch (pType) {
      case RES_STRING:
        setText(DevApp.getResourceString(pResourceKey));
        break;

      case IMMEDIATE_STRING:
        setText(pResourceKey);
        break;
    }
  }

  /**
   * Creates a check box with text and icon, and specifies whether or
   * not it is selected.
   *
   * @param  pResourceTextKey the text
   * @param  pResourceIconKey  the Icon image to display
   * @param  pSelected  the selection state, true if selected
   */
  public DevCheckBox(String pResourceTextKey,
      String pResourceIconKey,
      boolean pSelected) {
    // Null keys are passed as null text or icon instead of being looked up in resources.
    super(pResourceTextKey == null ? null :
        DevApp.getResourceString(pResourceTextKey),
        pResourceIconKey == null ? null :
        DevApp.getResourceIcon(pResourceIconKey), pSelected);
    // mSupport already exists here because the JCheckBox constructor calls updateUI, which creates
    // it; calling setFont before that would throw NullPointerException.
    setFont("defaultFont");
  }

  /**
   * Creates check box with initial selection state.
   *
   * @param  pString the LocaleString
   * @param  pSelected  the selection state, true if selected
   */
  public DevCheckBox(final LocaleString pString, final boolean pSelected) {
    // pString must be non-null; its toString result is used as display text without a resource
    // lookup.
    super(pString.toString(), null, pSelected);
    setFont("defaultFont");
  }


  /**
   * Overridden to support mnemonics.
   *
   * @param pText text
   */
  public void setText(final String pText) {
    // Call MenuFactory.getMnemonic(String) to extract any encoded mnemonic from
    // the supplied string.
    Character mn;
    // The mnemonic is set only when the text encodes one, so a mnemonic set earlier survives plain
    // text. The displayed text always has the mnemonic marker removed.
    if (null != (mn = MenuFactory.getMnemonic(pText))) {
      setMnemonic(mn.charValue());
    }
    super.setText(MenuFactory.getTextMinusMnemonic(pText));
  }

  /**
   * Overridden to support refreshing fonts.
   *
   * @param pFont font
   */
  public void setFont(final Font pFont) {
    // mSupport is created in updateUI; every setFont override depends on the superclass
    // constructor having called updateUI first.
    super.setFont(mSupport.setFont(pFont));
  }

  /**
   * Sets font override.
   *
   * @param pRegisteredFontName registered font name
   */
  public void setFont(final String pRegisteredFontName) {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }

  /**
   * Sets font override.
   *
   * @param pRegisteredFontName registered font name
   * @param pStyle              font style
   */
  public void setFont(final String pRegisteredFontName, final int pStyle) {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }

  /**
   * Use this to set font when Look&Feel is no longer in effect in UI.
   */
  public void updateUI() {
    // Be certain the mSupport is instantiated..
    if (mSupport == null) {
      // Lazy creation is required because updateUI runs from the superclass constructor, before
      // field initialisers of this class run.
      mSupport = new FontRefreshSupport(this);
    }

    // Set LAF font to default font from support..
    super.setFont(mSupport.getFont());

    // Do the super updateUI..
    super.updateUI();
  }
} // ** end of public class DevCheckBox **
