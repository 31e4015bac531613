package atg.ui.common;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * DevRadioButton is a JRadioButton subclass that uses a
 * platform-dependent Font as default.<br>
 *
 * You can set the L&F for this component to be underlined
 * like a link via setStyleUnderlined.
 *
 *@see javax.swing.JRadioButton
 */
public class DevRadioButton extends JRadioButton {

  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevRadioButton.java#3 $$Change: 1174377 $";

  /**
   * Look the text up with DevApp getResourceString using the given string as key.
   */
  public static final int RES_STRING = 0;

  /**
   * Use the given string as the text directly.
   */
  public static final int IMMEDIATE_STRING = 1;

  /**
   * Boolean knowing whether the underline L&F is on or not.
   */
  private boolean mUnderlineLandF;

  FontRefreshSupport mSupport;

  /**
   * Creates an initially unselected DevRadioButton with no text, no icon, and a default border.
   */
  public DevRadioButton() {
    // A null key leaves the text null rather than looking it up.
    this(null, null, false);
  }

  /**
   * Creates an initially unselected DevRadioButton with an icon, no text, and a default border.
   * @param icon the Icon image to use with this button
   */
  public DevRadioButton(Icon icon) {
    this(null, icon, false);
  }

  /**
   * Creates a DevRadioButton with an icon and a default border.
   * @param icon The icon of the button.
   * @param selected If true, the button is selected.
   */
  public DevRadioButton(Icon icon, boolean selected) {
    this(null, icon, selected);
  }

  /**
   * Creates an initially unselected DevRadioButton with some text and a default border.
   * @param resourceKey the resource key of the button
   */
  public DevRadioButton(String resourceKey) {
    this(resourceKey, null, false);
  }

  /**
   * Creates a DevRadioButton with some text and a default border.
   * @param resourceKey the resource key of the button
   * @param selected determines if the button is selected
   */
  public DevRadioButton(String resourceKey, boolean selected) {
    this(resourceKey, null, selected);
  }

  /**
   * Creates an initially unselected DevRadioButton with an icon and some text and a default border.
   * @param icon      the icon of the button
   * @param resourceKey the resource key of the button
   */
  public DevRadioButton(String resourceKey, Icon icon) {
    this(resourceKey, icon, false);
  }

  /**
   * Creates a DevRadioButton with some text and of the specified type.
   * @param displayString the resource key or the text of the button
   * @param selected determines if the button is selected
   * @param type is the enumerated type for which method to call to get the
   * string.  See the enumerated types up above.  Use RES_STRING for a
   * resource key while using IMMEDIATE_STRING for a simple string.
   */
  public DevRadioButton( String displayString, boolean selected, int type ){
    // An unknown type value leaves the text null.
    this(null, null, selected);
    switch( type ){
    case RES_STRING:
      setText( DevApp.getResourceString( displayString ) );
      break;
    case IMMEDIATE_STRING:
      setText( displayString );
      break;
    }
  }

  /**
   * Creates a DevRadioButton with some text and an icon and a default border.
   * @param resourceKey the resource key of the button
   * @param icon      the icon of the button
   * @param selected  determines if the button is selected
   */
  public DevRadioButton(String resourceKey, Icon icon, boolean selected) {
    // The key is looked up only when it is non-null, so null still means no text.
    super( ( resourceKey == null )? null : DevApp.getResourceString( resourceKey ), icon, selected);
    setFont("defaultFont");
    // Assigned after super construction, so any updateUI during construction sees the default
    // false.
    mUnderlineLandF = false;
  }

  /**
   * Turn on the style for underlining the button.
   * This gives the button a L&F like a link.
   * This will simply call the setStyleUnderlined(boolean) method with true.
   * @see #setStyleUnderlined(boolean)
   */
  public void setStyleUnderlined(){
    setStyleUnderlined(true);
  }

  /**
   * Turn this button into an underlined L&F button, or back.
   * @param underlineLandF If the L&F should be underlined.
   */
  public void setStyleUnderlined(boolean underlineLandF){
    if( underlineLandF ){
      // The flag is set after setUI so the call does not depend on its previous state.
      setUI(UnderlineRadioButtonUI.createUI());
      mUnderlineLandF = true;
    } else {
      mUnderlineLandF = false;
      // The flag is cleared first so updateUI installs the standard UI and does not reapply
      // underlining.
      updateUI();
    }
  }

  public boolean getStyleUnderlined(){
    return(mUnderlineLandF);
  }

  /**
   * setFont, always make sure to set the font without any modifications.
   * For temporary fonts such as Bold and Underlined for Links, do it
   * via standard methods.
   */
  public void setFont(Font font) {
    super.setFont(mSupport.setFont(font));
  }

  /**
   * Passing off of setFont to the super's method with a registered font.
   */
  public void setFont(String fontId) {
    super.setFont(mSupport.setFont(fontId));
  }

  public void setFont(String fontId, int style) {
    super.setFont(mSupport.setFont(fontId,style));
  }

  public void updateUI() {
    if (mSupport == null) {
      mSupport = new FontRefreshSupport(this);
    }
    super.setFont(mSupport.getFont());
    super.updateUI();
    // Reapplies the underline UI after a look-and-feel change would otherwise replace it.
    if( mUnderlineLandF ){
      setStyleUnderlined();
    }
  }

  /**
   * Fires a selection event for this JRadioButton.
   */
  public void fireSelectionEvent() {
    // Arming, pressing and releasing in this order lets the button model fire the action and
    // selection as a click does.
    model.setArmed(true);
    model.setPressed(true);
    model.setPressed(false);
    model.setArmed(false);
  }
}
