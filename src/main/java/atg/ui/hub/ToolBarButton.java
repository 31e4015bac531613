package atg.ui.hub;

import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.MenuFactory;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * A button for use in a ToolBar. The ToolBarButton is intended to be 
 * visually attractive when aligned against other buttons of the 
 * same type.
 */
public class ToolBarButton extends DevButton {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/ToolBarButton.java#3 $$Change: 1174377 $";

  //-------------------------------------
  private static final String smUIClassID = "ToolBarButtonUI";

  //-------------------------------------
  // Resources
  protected static final int THROW = 
    DevApp.getResourceInt("toolbarButton.throw");
  /**
   * These sizes are read from resources once, when the class loads, and all instances share them.
   */
  protected static final int SIZE = 
    DevApp.getResourceInt("toolbarButton.size");
  protected static final int HISTORY_SIZE = 
    DevApp.getResourceInt("toolbarButton.historySize");

  //-------------------------------------
  /**
   * Insets objects used by the button, one for when the button
   * is pressed, the other for normal padding
   */
  private static final Insets smPressedInsets = 
      new Insets(THROW, THROW, 1, 1);
  /**
   * Pressed insets shift the content down and to the right by THROW pixels, which gives a
   * pushed-in look. For example, with THROW 3 the insets become top 3, left 3, bottom 1, right 1,
   * against 1 on every side when not pressed.
   */
  private static final Insets smInsets = 
      new Insets(1, 1, 1, 1); 

  //-------------------------------------
  // explicit size set through setButtonSize; when set it replaces
  // the computed size.
  Dimension mPreferredSize = null;

  // sets whether this toolbar button represents a 'back history' button
  private boolean mHistoryLeft = false;

  // sets whether this toolbar button represents a 'foward history' button
  private boolean mHistoryRight = false;

  //-------------------------------------
  /**
   * Creates a new instance of the ToolBarButton
   */
  public ToolBarButton(Action pAction) {
    // default the text to fetch from the name property
    super(MenuFactory.getTextMinusExtendedMnemonic
          ((String)pAction.getValue("Name")),
          (Icon)pAction.getValue("SmallIcon"));

    setModel(new ToolBarButtonModel(this));
    setRolloverEnabled(true);
    setBorderPainted(false);
    setEnabled(pAction.isEnabled());
    addActionListener(pAction);
    setContentAreaFilled(false);
    // The rollover icon also serves as the pressed icon. A missing entry sets these icons to null.
    setPressedIcon((Icon)pAction.getValue("rolloverIcon"));
    setRolloverIcon((Icon)pAction.getValue("rolloverIcon"));
    setDisabledIcon((Icon)pAction.getValue("disabledIcon"));
  }

  //-------------------------------------
  /**
   * True if this toolbarbutton is a 'back history' button
   */
  public boolean isHistoryLeft() {
    return mHistoryLeft;
  }

  //-------------------------------------
  /**
   * Sets this button to be a 'back history' button
   */
  public void setHistoryLeft(boolean pHistoryLeft) {
    mHistoryLeft = pHistoryLeft;
  }

  //-------------------------------------
  /**
   * True if this toolbarbutton is a 'forward history' button
   */
  public boolean isHistoryRight() {
    return mHistoryRight;
  }

  //-------------------------------------
  /**
   * Sets this button to be a 'forward history' button
   */
  public void setHistoryRight(boolean pHistoryRight) {
    mHistoryRight = pHistoryRight;
  }

  //-------------------------------------
  public String getUIClasID() {
    // The method name here is not getUIClassID, so it does not override the Swing method of that
    // name.
    return smUIClassID;
  }

  //-------------------------------------
  /**
   * Return the button insets depending on its state
   */
  public Insets getInsets() {
    return (getModel().isPressed()) ? smPressedInsets : smInsets;
  }

  //-------------------------------------
  public void setButtonSize(Dimension pSize) {
    mPreferredSize = pSize;
  }

  //-------------------------------------
  /**
   * Return the minimum size of this button.
   */
  public Dimension getMinimumSize() {
    // Query the preferred size of the button.
    if (mPreferredSize != null) {
      // An explicit size from setButtonSize is returned as is, and it fixes the minimum, preferred
      // and maximum sizes alike.
      return mPreferredSize;
    }

    // not sure what the use of model is here
    ToolBarButtonModel m = (ToolBarButtonModel)getModel();
    Dimension d;

    // create the new dimension based on the systems default toolBarButton
    // size or th history size overloaded 
    if (isHistoryRight()) {
      // Forward-history buttons use HISTORY_SIZE as their base width. Back-history buttons use the
      // normal square size.
      d = new Dimension(HISTORY_SIZE, SIZE);
    }
    else {
      d = new Dimension(SIZE, SIZE);
    }

    // If the button has text, set its width to the text's width.
    // Drop the height, since the user explicitly mandated the
    // padding.
    String text = getText();
    if(text != null && text.length() > 0) {
      Dimension size = 
          BasicGraphicsUtils.getPreferredButtonSize
              (this, ((ToolBarButtonUI)getUI()).getDefaultTextIconGap(this));
      // The full preferred text-and-icon width is added to the base width, while the height stays
      // SIZE. For example, SIZE 24 and a text width of 40 give 64 by 24.
      d.width += size.width;
    }

    return d;
  }

  //-------------------------------------
  /**
   * Overrides DevButton.getPreferredSize to return
   * the same as the minimum size of the button.  This
   * will make it more likely that the display engine
   * will use the minimum size if it can live with it, rather
   * than stuffing tons of gaps and the like.  Be careful
   * about using this if, indeed, the user actually WANTS to
   * make the button larger than the minimum size.
   */
  public Dimension getPreferredSize() {
    // Preferred, minimum and maximum sizes are all the same, so layouts cannot stretch the button.
    return getMinimumSize();
  }

  //-------------------------------------
  /**
   * Return the maximum size of this button.  
   * Make it equal to the minimum size, so it won't
   * be sized any larger than its smallest acceptable
   * size.
   */  
  public Dimension getMaximumSize() {
    return getMinimumSize();
  }

  //-------------------------------------
  /**
   * Return a ToolBarButtonUI delegate created for this component.
   */
  public ButtonUI getUI() {
    // Every call builds a new delegate through createUI instead of returning a stored one.
    return (ButtonUI) ToolBarButtonUI.createUI(this);
  }

  //-------------------------------------
  /**
   * Ignores the given UI delegate; getUI always supplies
   * a ToolBarButtonUI.
   */
  public void setUI(ButtonUI pUI) {
  }

  //-------------------------------------
  /**
   * Notification from the UIFactory that the L&F has changed.
   * Calls setUI with the correct UI delegate.
   */
  public void updateUI()  {
    // Because setUI ignores its argument, this call installs nothing.
    setUI(ToolBarButtonUI.createUI(this));
  }
}
