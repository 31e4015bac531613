package atg.ui.common;

import java.awt.Font;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;

/**
 * DevProgressBar is a JProgressBar subclass that
 * uses a platform-dependent Font as default.
 *
 *
 * @see javax.swing.JProgressBar
 */

public class DevProgressBar extends JProgressBar {

  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevProgressBar.java#3 $$Change: 1174377 $";

  FontRefreshSupport mSupport;

  /**
   * Creates a horizontal progress bar
   * with the range 0-100.
   */
  public DevProgressBar() {
    // updateUI, run by the JProgressBar constructor, has already created mSupport.
    setFont("defaultFont");
  }

  /**
   * Creates a horizontal progress bar
   * with the specified BoundedRangeModel.
   *
   * @param newModel the data model for the progress bar
   */
  public DevProgressBar(BoundedRangeModel newModel) {
    super(newModel);
    setFont("defaultFont");
  }

  /**
   * Creates a progress bar
   * in the specified orientation.
   *
   * @param newOrientation <code>JProgressBar.HORIZONTAL</code>
   *		or <code>JProgressBar.VERTICAL</code>
   */
  public DevProgressBar(int newOrientation) {
    super(newOrientation);
    setFont("defaultFont");
  }

  /**
   * Creates a horizontal progress bar
   * with the specified range.
   *
   * @param min the minimum value of the progress bar
   * @param max the maximum value of the progress bar
   */
  public DevProgressBar(int min, int max) {
    super(min, max);
    setFont("defaultFont");
  }

  /**
   * Creates a progress bar
   * in the specified orientation,
   * with the specified range.
   *
   * @param orientation <code>JProgressBar.HORIZONTAL</code>
   *		or <code>JProgressBar.VERTICAL</code>
   * @param min the minimum value of the progress bar
   * @param max the maximum value of the progress bar
   */
  public DevProgressBar(int orientation, int min, int max) {
    super(orientation, min, max);
    setFont("defaultFont");
  }

  /**
   *  Sets the current font.
   *
   *@param  pFont  the desired Font for this component
   *@see #getFont
   */
  public void setFont(Font pFont) {
    // mSupport is not checked for null; it is set during super construction.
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
      mSupport = new FontRefreshSupport(this);
    }
    // The stored font is set before the UI delegate is replaced, so it survives the change.
    super.setFont(mSupport.getFont());
    super.updateUI();
  }
}
