package atg.ui.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  Special purpose button that supports an additional icon type rolloverIcon.
 *  The rollover icon will be used when the mouse hovers over an enabled button.
 *  Icons, colors and text can be configured from a DevAction.
 */
public class
  DevRolloverButton
  extends JToggleButton
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevRolloverButton.java#3 $$Change: 1174377 $";
  //-------------------------------------
  /**
   *  The String id used to find the rollover icon in the DevAction
   *  passed in the constructor.
   */
  public static String ROLLOVER_ICON = "RolloverIcon";
  /**
   *  The String id used to find the rollover selected icon in the DevAction
   *  passed in the constructor.
   */
  public static String ROLLOVER_SELECTED_ICON = "RolloverSelectedIcon";
  /**
   *  The String id used to find the icon in the DevAction
   *  passed in the constructor.
   */
  public static String ICON = "Icon";
  /**
   *  The String id used to find the selected icon in the DevAction
   *  passed in the constructor.
   */
  public static String SELECTED_ICON = "SelectedIcon";
  /**
   *  The String id used to find the disabled icon in the DevAction
   *  passed in the constructor.
   */
  public static String DISABLED_ICON = "DisabledIcon";
  /**
   *  The String id used to find the disabled selected icon in the DevAction
   *  passed in the constructor.
   */
  public static String DISABLED_SELECTED_ICON = "DisabledSelectedIcon";
  /**
   *  The String id used to find the borderPainted property
   */
  public static String BORDER_PAINTED = "BorderPainted";
  /**
   *  The String id used to find the pressed icon in the DevAction
   *  passed in the constructor.
   */
  public static String PRESSED_ICON = "PressedIcon";
  /**
   *  The String id used to find the setPaintFocus property
   */
  public static String FOCUS_PAINTED = "FocusPainted";
  //-------------------------------------
  /**
   *  The String id used to find the string describing the text color
   *  in the button.  If used with the rollover, pressed button or disabled
   *  states are also used, this color is considered the default or
   *  normal color state.
   */
  public static String TEXT_COLOR = "TextColor";
  /**
   *  The String id used to find the string describing the text color
   *  in the button when it is selected.  If null, the normal text color
   *  will be used (whatever the TEXT_COLOR key is set to).
   */
  public static String SELECTED_TEXT_COLOR = "SelectedTextColor";
  /**
   *  The String id used to find the string describing the text color
   *  in the button when the mouse is over it.  If null, the normal text color
   *  will be used (whatever the TEXT_COLOR key is set to).
   */
  public static String ROLLOVER_TEXT_COLOR = "RolloverTextColor";
  /**
   *  The String id used to find the string describing the text color
   *  in the button when it is disabled.  If null, the normal text color
   *  will be used (whatever the TEXT_COLOR key is set to).
   */
  public static String DISABLED_TEXT_COLOR = "DisabledTextColor";
  //-------------------------------------
  public static String BACKGROUND_COLOR = "Background";
  public static String SELECTED_BACKGROUND_COLOR = "SelectedBackground";
  public static String ROLLOVER_BACKGROUND_COLOR = "RolloverBackground";
  public static String DISABLED_BACKGROUND_COLOR = "DisabledBackground";
  //-------------------------------------
  public static String TOOLTIP_TEXT = "ToolTip";

  /**
   *  The color properties for the text.  If any are null, the
   *  current value is left untouched.
   */
  private Color mTextColor;
  private Color mSelectedTextColor;
  private Color mRolloverTextColor;
  private Color mDisabledTextColor;
  /**
   *  The foreground in effect before any state color was applied, used
   *  when no normal text color is set.
   */
  private Color mDefaultTextColor;

  /**
   *  The color properties for the background.  If any are null, the
   *  current value is left untouched.
   */
  private Color mSelectedBackgroundColor;
  private Color mRolloverBackgroundColor;
  private Color mDisabledBackgroundColor;
  //-------------------------------------
  //-------------------------------------
  /**
   * Created lazily in updateUI(). Recall that updateUI() is called on the base class
   * constructor before anything in the derived classes are initialized.
   */
  FontRefreshSupport mSupport;

  //-------------------------------------
  //-------------------------------------
  /**
   *  Create a new instance with the given text and icon.
   */
  public
  DevRolloverButton(String pText,ImageIcon pIcon)
  {
    // super runs updateUI() before this class's fields exist, so mSupport is created there rather
    // than in an initializer; moving it to a field initializer would leave setFont calls during
    // construction without it.
    super(pText,pIcon);
    //-------------------------------------
    setFocusPainted(false);
    setRolloverEnabled(true);
    setBorderPainted(true);

    // Repaints on every model change so the rollover border drawn in paintBorder appears and
    // disappears as the mouse enters and leaves.
    addChangeListener(new ChangeListener() {
      public void
      stateChanged(
        ChangeEvent ce
      ){
        repaint();
      }
    });
    //-------------------------------------
  }
  //-------------------------------------
  /**
   *  Create a new instance with the given text and no icon.
   */
  public
  DevRolloverButton(String pText)
  {
    // The cast picks the (String, ImageIcon) constructor, so focus painting, rollover and the
    // repaint listener are set up; content area filling is then turned on for text-only buttons.
    this(pText,(ImageIcon)null);
    //-------------------------------------
    setContentAreaFilled(true);
    //-------------------------------------
  }
  //-------------------------------------
  /**
   *  Create a new instance configured from the values of the given DevAction.
   */
  public
  DevRolloverButton(DevAction pDevAction)
  {
    //-------------------------------------
    setContentAreaFilled(false);
    //-------------------------------------
    init();
    //-------------------------------------
    initFromDevAction(this,pDevAction);
    //-------------------------------------
    setColorsForState();   
  }
  //-------------------------------------
  //-------------------------------------
  /**
   *  Used primarily to create a clone using the text and icon from
   *  the passed button.
   */
  public
  DevRolloverButton(DevRolloverButton pButton)
  {
    // Copies only text and icon; colors, rollover icons and listeners of the source button are not
    // carried over, and rollover stays at the JToggleButton default.
    super(pButton.getText(),pButton.getIcon());
    //-------------------------------------
  }
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  public void
  setTextColor(Color pColor){
    mTextColor = pColor;
  }
  public Color
  getTextColor(){
    return mTextColor;
  }
  //-------------------------------------
  public void
  setSelectedTextColor(Color pColor){
    mSelectedTextColor = pColor;
  }
  public Color
  getSelectedTextColor(){
    return mSelectedTextColor;
  }
  //-------------------------------------
  public void
  setDisabledTextColor(Color pColor){
    mDisabledTextColor = pColor;
  }
  public Color
  getDisabledTextColor(){
    return mDisabledTextColor;
  }
  //-------------------------------------
  public void 
  setRolloverTextColor(Color pColor){
    mRolloverTextColor = pColor;
  }
  public Color
  getRolloverTextColor(){
    return mRolloverTextColor;
  }  
  //-------------------------------------
  public void
  setSelectedBackgroundColor(Color pColor){
    mSelectedBackgroundColor = pColor;
  }
  public Color
  getSelectedBackgroundColor(){
    return mSelectedBackgroundColor;
  }
  //-------------------------------------
  public void
  setRolloverBackgroundColor(Color pColor){
    mRolloverBackgroundColor = pColor;
  }
  public Color
  getRolloverBackgroundColor(){
    return mRolloverBackgroundColor;
  }    
  //-------------------------------------
  public void
  setDisabledBackgroundColor(Color pColor){
    mDisabledBackgroundColor = pColor;
  }
  public Color
  getDisabledBackgroundColor(){
    return mDisabledBackgroundColor;
  }   
  //-------------------------------------------
  //-------------------------------------------
  //-------------------------------------------
  /**
   *  Common code to initialize a derived button from an instance of the DevAction class.
   *  Used by any button that uses an image for the icon.
   */
  static
  public void
  initFromDevAction(DevRolloverButton pButton,DevAction pDevAction){
    Icon icon;
    //-------------------------------------
    //-------------------------------------
    //-------------------------------------
    //-------------------------------------
    icon = (Icon)pDevAction.getValue(ROLLOVER_ICON);
    // Each icon is applied only when the action supplies one, so a missing key keeps whatever the
    // button already has.
    if(null != icon){
      pButton.setRolloverIcon(icon);
    }
    //-------------------------------------
    icon = (Icon)pDevAction.getValue(ROLLOVER_SELECTED_ICON);
    if(null != icon){
      pButton.setRolloverSelectedIcon(icon);
    }
    //-------------------------------------
    //-------------------------------------
    //-------------------------------------
    pDevAction.getValue(ICON);
    icon = (Icon)pDevAction.getValue(ICON);
    if(null != icon){
      pButton.setIcon(icon);
    }
    //-------------------------------------
    //-------------------------------------
    icon = (Icon)pDevAction.getValue(SELECTED_ICON);
    // The selected icon also serves as the pressed icon; a PRESSED_ICON value applied below
    // replaces it because it is set later.
    if(null != icon){
      pButton.setSelectedIcon(icon);
      pButton.setPressedIcon(icon);
    }
    //-------------------------------------
    icon = (Icon)pDevAction.getValue(DISABLED_ICON);
    if(null != icon){
      pButton.setDisabledIcon(icon);
    }
    //-------------------------------------
    icon = (Icon)pDevAction.getValue(DISABLED_SELECTED_ICON);
    if(null != icon){
      pButton.setDisabledSelectedIcon(icon);
    }
    //-------------------------------------
    //-------------------------------------
    icon = (Icon)pDevAction.getValue(PRESSED_ICON);
    if(null != icon){
      pButton.setPressedIcon(icon);
    }
    //-------------------------------------
    //********** if anything but false, set the prop to true
    String prop = (String)pDevAction.getValue(FOCUS_PAINTED);
    // Any value other than "false" (case ignored), such as "yes", turns focus painting on; a
    // missing value turns it off.
    if(
        (null != prop)
      &&(!prop.equalsIgnoreCase("false"))
    ){
      pButton.setFocusPainted(true);
    } else {
      pButton.setFocusPainted(false);
    }    
    //-------------------------------------
    //-------------------------------------
    //-------------------------------------
    Color c = UIUtilities.parseEncodedColor(
      (String)pDevAction.getValue(TEXT_COLOR)
    );
    // Unlike the state colors below, the normal text color is only replaced when it parses, so a
    // missing key keeps the current value.
    if(null != c){
      pButton.setTextColor(c);
    }
    //-------------------------------------
    pButton.setSelectedTextColor(UIUtilities.parseEncodedColor(
      (String)pDevAction.getValue(SELECTED_TEXT_COLOR)
    ));
    //-------------------------------------
    pButton.setRolloverTextColor(UIUtilities.parseEncodedColor(
      (String)pDevAction.getValue(ROLLOVER_TEXT_COLOR)
    ));
    // A rollover color is only visible if the model tracks rollover, so rollover is switched on
    // whenever one is given.
    if(null != pButton.getRolloverTextColor()){
      pButton.setRolloverEnabled(true);
    }
    //-------------------------------------
    pButton.setDisabledTextColor(UIUtilities.parseEncodedColor(
      (String)pDevAction.getValue(DISABLED_TEXT_COLOR)
    ));  
    //-------------------------------------
    //-------------------------------------
    //-------------------------------------
    Color background = UIUtilities.parseEncodedColor(
      (String)pDevAction.getValue(BACKGROUND_COLOR)
    );
    // Setting a background forces the button opaque; otherwise the non-filled content area would
    // leave the color unpainted.
    if(null != background){
      pButton.setOpaque(true);
      pButton.setBackground(background);
    }
    //-------------------------------------
    pButton.setSelectedBackgroundColor(UIUtilities.parseEncodedColor(
      (String)pDevAction.getValue(SELECTED_BACKGROUND_COLOR)
    ));    
    //-------------------------------------
    pButton.setRolloverBackgroundColor(UIUtilities.parseEncodedColor(
      (String)pDevAction.getValue(ROLLOVER_BACKGROUND_COLOR)
    ));
    if(null != pButton.getRolloverBackgroundColor()){
      pButton.setRolloverEnabled(true);
    }
    //-------------------------------------
    if(null != pButton.getRolloverBackgroundColor()){
      pButton.setRolloverEnabled(true);
    }
    //-------------------------------------
    pButton.setDisabledBackgroundColor(UIUtilities.parseEncodedColor(
      (String)pDevAction.getValue(DISABLED_BACKGROUND_COLOR)
    ));    
    //-------------------------------------
    //-------------------------------------
    //-------------------------------------
    pButton.setBorderPainted(false);
    //-------------------------------------
    //-------------------------------------
    //-------------------------------------
    String text = MenuFactory.getTextMinusMnemonic(pDevAction.getMenuText());
    // The menu text has its mnemonic marker removed before it becomes the button label.
    pButton.setText(text);
    //-------------------------------------
    text = (String)pDevAction.getValue(TOOLTIP_TEXT);
    if(null != text){
      pButton.setToolTipText(text);
    }
    //-------------------------------------
    //-------------------------------------
  }
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  public void
  setColorsForState(){
    // Selection outranks rollover: a selected button under the mouse shows the selected color when
    // one is set, else the rollover color.
    boolean isRollover = getModel().isRollover();
    boolean isSelected = isSelected();
    //-------------------------------------
    if(null == mDefaultTextColor){
      mDefaultTextColor = getForeground();
    }
    Color textColor = null != mTextColor ? mTextColor : mDefaultTextColor;
    //-------------------------------------
    if(isSelected && (null != mSelectedTextColor)){
      textColor = mSelectedTextColor;
    } else if(isRollover && (null != mRolloverTextColor)){
      textColor = mRolloverTextColor;
    }
    //-------------------------------------
    setForeground(textColor);
  }
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  private void
  init(){
    // Recomputes the foreground on each model change so the text color follows selection and
    // rollover.
    addChangeListener(new ChangeListener() {
      public void
      stateChanged(
        ChangeEvent ce
      ){
        setColorsForState();
      }
    });
  }
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  protected void
  paintBorder(
    Graphics pGraphics
  ){
    // The border is only a thin rounded outline while the mouse is over the button, inset one
    // pixel so it fits inside the bounds.
    if(
        isBorderPainted()
      &&(getModel().isRollover())
    ){
      Dimension d = getSize();
      pGraphics.drawRoundRect(0,0,d.width-1,d.height-1,3,3);
    }
  }
  //-------------------------------------  
  //-------------------------------------  
  public void
  setFont(
    Font pFont
  ){
    // Fonts pass through mSupport so a later updateUI() can reapply the same font.
    super.setFont(mSupport.setFont(pFont));
  }
  //-------------------------------------  
  public void
  setFont(
    String pRegisteredFontName
  ){
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }
  //-------------------------------------
  public void
  setFont(
    String pRegisteredFontName,
    int pStyle
  ){
    super.setFont(mSupport.setFont(pRegisteredFontName,pStyle));
  }
  //-------------------------------------
  //-------------------------------------
  public void
  updateUI()
  {
    // Runs from the JToggleButton constructor before field initializers, so mSupport is created
    // here on the first call and reused afterwards.
    if(null == mSupport){
      mSupport = new FontRefreshSupport(this);
    }
    //-------------------------------------
    super.setFont(mSupport.getFont());
    //-------------------------------------
    super.updateUI();
  }
  //-------------------------------------
  //-------------------------------------
}
