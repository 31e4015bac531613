package atg.ui.common;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 *  DevMenuItem is a JMenuItem subclass that uses a platform-dependent
 *  Font as default.
 *
 *
 * @see javax.swing.JMenuItem
 * @see DevMenu
 */

public class DevMenuItem extends JMenuItem {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevMenuItem.java#3 $$Change: 1174377 $";

  FontRefreshSupport mSupport;

  /**
   *  Creates a DevMenuItem with no set text or icon.
   */
  public DevMenuItem() {
    // The registered name is resolved through mSupport, which updateUI has already created during
    // super construction.
    setFont("defaultFont");
  }


  /**
   *  Creates a menu item with the specified icon.

   *@param  icon  an instance of Icon
   */
  public DevMenuItem(Icon icon) {
    super(icon);
    setFont("defaultFont");
  }


  /**
   *  Creates a menu item with the specified text.
   *
   *@param  pText  the text of the menu item
   */
  public DevMenuItem(String pText) {
    super(pText);
    setFont("defaultFont");
  }


  /**
   *  Creates a menu item with the specified text and icon.
   *
   *@param  pText  the text of the menu item
   *@param  icon  the icon of the menu item
   */
  public DevMenuItem(String pText, Icon icon) {
    super(pText, icon);
    setFont("defaultFont");
  }


  /**
   *  Creates a menu item with the specified text and mnemonic.
   *
   *@param  pText  the text of the menu item
   *@param  mnemonic  the mneumonic of the menu item
   */
  public DevMenuItem(String pText, int mnemonic) {
    super(pText, mnemonic);
    setFont("defaultFont");
  }


  /**
   *  Sets the current font.
   *
   *@param  pFont  the desired Font for this component
   *@see #getFont
   */
  public void setFont(Font pFont) {
    // mSupport is created in updateUI, which the JMenuItem constructor calls before this class's
    // own constructor body runs, so it is set by the time any setFont overload is reached from
    // here.
    super.setFont(mSupport.setFont(pFont));
  }


  /**
   *  Uses the registered Font with the given name, and sets
   *  this component's font to that style.
   *
   *@param pRegisteredFontName   the name of a registered Font
   */
  public void setFont(String pRegisteredFontName) {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }


  /**
   *  Uses the registered Font with the given name, and sets
   *  this component's font to that style.  Then derives a new font having
   *  the desired style and assigns it to this component.
   *
   *@param pRegisteredFontName   the name of a registered Font
   *@param pStyle   one of the integeral style constants for the Font class
   */
  public void setFont(String pRegisteredFontName, int pStyle) {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }


  /**
   *  Calls the repaint and invalidate methods of JComponent to mark this
   *  component for redrawing and validating.  Overriden to update the
   *  font from the FontRegistry.
   */
  public void updateUI() {
    if (mSupport == null) {
      // updateUI runs from the superclass constructor, before field initializers, so the support
      // object must be created lazily here rather than in a declaration or constructor.
      mSupport = new FontRefreshSupport(this);
    }
    // Reapplies the font held by mSupport on every look-and-feel change, so a UI switch does not
    // reset it to the look-and-feel default.
    super.setFont(mSupport.getFont());
    super.updateUI();
  }
}
