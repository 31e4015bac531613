package atg.ui.common;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

/**
 * Check Box item for menus..
 */
public class DevCheckBoxMenuItem extends JCheckBoxMenuItem {
  /**
   * Version id.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevCheckBoxMenuItem.java#3 $$Change: 1174377 $";

  /**
   * Support for refreshing fonts.
   */
  FontRefreshSupport mSupport;

  /**
   * Creates a <code>DevCheckBoxMenuItem</code> with no set
   * text or icon.
   */
  public DevCheckBoxMenuItem() {
    // All constructors end with setFont("defaultFont"), so every item starts with the registered
    // default font.
    this(null, null, false);
  }

  /**
   * Creates a <code>DevCheckBoxMenuItem</code>
   * with the specified icon.
   * @param   pIcon the icon of the <code>DevCheckBoxMenuItem</code>.
   */
  public DevCheckBoxMenuItem(final Icon pIcon) {
    this(null, pIcon, false);
  }

  /**
   * Creates a <code>DevCheckBoxMenuItem</code> with the specified text.
   * @param pText  the text of the <code>DevCheckBoxMenuItem</code>.
   */
  public DevCheckBoxMenuItem(final String pText) {
    this(pText, null, false);
  }

  /**
   * Creates a check box whose initial state is determined by the
   * boolean parameter.
   * @param  pText the text of the <code>DevCheckBoxMenuItem</code>.
   * @param  pSelectionState  true if the checkbox is initially selected;
   *               false   otherwise.
   */
  public DevCheckBoxMenuItem (final String pText,
      final boolean pSelectionState) {
    this(pText, null, pSelectionState);
  }

  /**
   * Creates a <code>DevCheckBoxMenuItem</code> with the specified text
   * and icon.
   * @param pText  the text of the <code>DevCheckBoxMenuItem</code>.
   * @param pIcon the icon of the <code>DevCheckBoxMenuItem</code>.
   */
  public DevCheckBoxMenuItem(final String pText, final Icon pIcon) {
    this(pText, pIcon, false);
  }

  /**
   * Creates a check box with text and icon, and specifies whether or
   * not it is selected.
   * @param  pText        the string displayed on the <code>DevCheckBoxMenuItem</code>.
   * @param  pIcon        the icon displayed on the <code>DevCheckBoxMenuItem</code>.
   * @param  pSelectionState  true if the checkbox is initially selected; false otherwise.
   */
  public DevCheckBoxMenuItem(final String pText, final Icon pIcon,
      final boolean pSelectionState) {
    super(pText, pIcon, pSelectionState);
    // Works only because the JCheckBoxMenuItem constructor has already called updateUI, which
    // creates mSupport.
    setFont("defaultFont");
  }

  /**
   * Creates a <code>DevCheckBoxMenuItem</code> where properties are
   * taken from the <code>Action</code> supplied.
   * @param   pAction the <code>Action</code> on which to base the <code>DevCheckBoxMenuItem</code>.
   */
  public DevCheckBoxMenuItem(final Action pAction) {
    // The Action may supply its own text and icon; the default font is still applied afterwards.
    super(pAction);
    setFont("defaultFont");
  }

  /**
   * Sets the font.
   * @param pFont the font
   */
  public void setFont(final Font pFont) {
    // Routing through mSupport lets it record the requested font so it can be reapplied when the
    // Look and Feel changes.
    super.setFont(mSupport.setFont(pFont));
  }

  /**
   * Sets the font.
   * @param pRegisteredFontName  the name of the font you want to set
   */
  public void setFont(final String pRegisteredFontName) {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }

  /**
   * Sets the font.
   * @param pRegisteredFontName  the name of the font you want to set
   * @param pStyle       font style
   */
  public void setFont(final String pRegisteredFontName, final int pStyle) {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }

  /**
   * Reset the UI to take new Look & Feel into account.
   */
  public void updateUI() {
    // Be certain the mSupport is instantiated..
    if (mSupport == null) {
      // updateUI is first called from the superclass constructor, so mSupport has to be created
      // here rather than in a field initialiser.
      mSupport = new FontRefreshSupport(this);
    }

    // Set LAF font to default font from support..
    super.setFont(mSupport.getFont());

    // Do the super updateUI..
    super.updateUI();
  }
} // ** end of public class DevCheckBoxMenuItem **
