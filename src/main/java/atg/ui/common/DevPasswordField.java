package atg.ui.common;

import java.awt.Font;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

/**
 * DevPasswordField is a JPasswordField subclass that uses
 * a platform-dependent Font as default.
 *
 *
 * @see javax.swing.JPasswordField
 */

public class DevPasswordField extends JPasswordField {
  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevPasswordField.java#3 $$Change: 1174377 $";

  /**
   * Created in updateUI or on the first setFont(Font) call, whichever comes first.
   */
  FontRefreshSupport mSupport;

  /**
   * Constructs a new DevPasswordField with the default data model,
   * no starting value and zero columns.
   */
  public DevPasswordField() {
  }

  /**
   * Constructs a new DevPasswordField, using the given document as its data
   * model, and using the supplied defaultVal and columns.
   *
   * @param document The Document that represents the content.
   * @param defaultVal The Starting value of the field.
   * @param columns The number of columns.
   */
  public DevPasswordField(Document document, String defaultVal, int columns) {
    super(document, defaultVal, columns);
  }

  /**
   * Constructs a new DevPasswordField with the default data model,
   * and using the supplied columns.
   *
   * @param columns The number of columns.
   */
  public DevPasswordField(int columns){
    super(columns);
  }

  /**
   * Constructs a new DevPasswordField with the default data model,
   * and using the supplied default value.
   *
   * @param defaultVal The starting value for the field.
   */
  public DevPasswordField(String defaultVal) {
    super(defaultVal);
  }

  /**
   * Constructs a new DevPasswordField with the default data model,
   * and using the supplied defaultVal and columns.
   *
   * @param defaultVal The starting value for the field.
   * @param columns The number of columns.
   */
  public DevPasswordField(String defaultVal, int columns) {
    super(defaultVal, columns);
  }

  /**
   *  Sets the current font.  The font will not be set immediately
   *  if this component is in a hierarchy without a window associated
   *  with it, such as in the case of adding it to a container with no
   *  parent.  In this case, when the top level container is shown, and
   *  this component made visible, the font will be set then.
   *
   *@param  pFont  the desired Font for this component
   *@see #getFont
   */
  public void setFont(Font pFont) {
    // The Font overload creates the support object itself because it may be called before
    // updateUI.
    if (mSupport == null) {
      mSupport = new FontRefreshSupport(this);
    }
    super.setFont(mSupport.setFont(pFont));
  }


  /**
   *  Uses the registered Font with the given name, and sets
   *  this component's font to that style.  The font will not be set
   *  immediately if this component is in a hierarchy without a window
   *  associated with it, such as in the case of adding it to a container
   *  with no parent.  In this case, when the top level container is shown,
   *  and this component made visible, the font will be set then.
   *
   *@param pRegisteredFontName   the name of a registered Font
   */
  public void setFont(String pRegisteredFontName) {
    // Unlike the Font overload, this does not create mSupport, so it relies on updateUI having run
    // first.
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }


  /**
   *  Uses the registered Font with the given name, and sets
   *  this component's font to that style.  Then derives a new font having
   *  the desired style and assigns it to this component.  The font will
   *  not be set immediately if this component is in a hierarchy without a
   *  window associated with it, such as in the case of adding it to a
   *  container with no parent.  In this case, when the top level container
   *  is shown, and this component made visible, the font will be set then.
   *
   *@param pRegisteredFontName   the name of a registered Font
   *@param pStyle   one of the integeral style constants for the Font class
   */
  public void setFont(String pRegisteredFontName, int pStyle) {
    // Also relies on mSupport already existing; no null check is made here.
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }

  /**
   *  Calls the repaint and invalidate methods of JComponent to mark this
   *  component for redrawing and validating.  Overriden to update the
   *  font from the FontRegistry.
   */
  public void updateUI() {
    if (mSupport == null) {
      mSupport = new FontRefreshSupport(this);
    }
    // The stored font is reapplied before the look-and-feel update.
    super.setFont(mSupport.getFont());
    super.updateUI();
  }
}
