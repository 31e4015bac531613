package atg.ui.hub;

import atg.ui.common.DevAction;
import atg.ui.common.MenuFactory;
import atg.ui.common.UIUtilities;
import atg.ui.common.WrappedLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  TextWrappedButton is a PushButton component that displays text with line breaks.
 */
public class TextWrappedButton extends AbstractButton implements MouseListener {
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/TextWrappedButton.java#3 $" +
      "$Change: 1174377 $";

  /**
   * Vertical alignment of the Icon and Label
   */
  public static final int VERTICAL_ALIGNMENT_NORTH = 0;
  public static final int VERTICAL_ALIGNMENT_CENTER = 1;

  /**
   * Property keys for DevAction
   */
  protected static final String ROLLOVER_ICON = "RolloverIcon";
  protected static final String ROLLOVER_SELECTED_ICON = "RolloverSelectedIcon";
  protected static final String ICON = "Icon";
  protected static final String SELECTED_ICON = "SelectedIcon";
  protected static final String DISABLED_ICON = "DisabledIcon";
  protected static final String DISABLED_SELECTED_ICON = "DisabledSelectedIcon";
  protected static final String BORDER_PAINTED = "BorderPainted";
  protected static final String PRESSED_ICON = "PressedIcon";
  protected static final String FOCUS_PAINTED = "FocusPainted";
  protected static final String TEXT_COLOR = "TextColor";
  protected static final String SELECTED_TEXT_COLOR = "SelectedTextColor";
  protected static final String ROLLOVER_TEXT_COLOR = "RolloverTextColor";
  protected static final String DISABLED_TEXT_COLOR = "DisabledTextColor";
  protected static final String BACKGROUND_COLOR = "Background";
  protected static final String SELECTED_BACKGROUND_COLOR = "SelectedBackground";
  protected static final String ROLLOVER_BACKGROUND_COLOR = "RolloverBackground";
  protected static final String DISABLED_BACKGROUND_COLOR = "DisabledBackground";
  protected static final String HORIZONTAL_TEXT_ALIGNMENT = "HorizontalTextAlignment";
  protected static final String VERTICAL_TEXT_ALIGNMENT = "VerticalTextAlignment";
  protected static final String TOOLTIP_TEXT = "ToolTip";
  protected static final String LOCK = "Lock";

  /**
   * CONSTANTS
   */
  private static final int WRAPPED_TEXT_WIDTH = 115;

  /**
   * WrappedLabel used to display text with newlines
   */
  private WrappedLabel mWrappedLabel;

  /**
   * iconLabel used to display the button icon
   */
  private JLabel mIconLabel;

  /**
   * Colors used in the button
   */
  private Color mTextColor;
  private Color mSelectedTextColor;
  private Color mRolloverTextColor;
  private Color mDisabledTextColor;

  /**
   * Lock button-- for processing option
   */
  private boolean mLockButton = false;

  /**
   * MouseOver - true when the cursor is hovering over the button
   */
  private boolean mMouseOver = false;

  //-------------------------------------
  /**
   * Creates a new TextWrappedButton
   */
  public TextWrappedButton(DevAction pAction,
                           GridBagConstraints pIconConstraints,
                           GridBagConstraints pTextConstraints)
  {
    // The constructor runs init, then initFromDevAction, then initComponentLayout, and that order
    // matters: the labels must exist before the action's text and icons are pushed into them, and
    // the layout reads getText() to decide whether the text label is added at all.
    super();
    // Initialize the icon and text fields
    init((Icon) null, (String) null);
    // iterate through the action properties and set appropriate button attributes
    initFromDevAction(this, pAction);
    // layout the button
    initComponentLayout(pIconConstraints, pTextConstraints);
  }

  //-------------------------------------
  /**
   *  Constructor helper method - initialises the icon and text
   */
  private void init(Icon pIcon, String pText)
  {
    // set button's model
    setModel(new TextWrappedButtonModel());

    // The button and both child labels share this one listener. Events from the labels arrive with
    // a label as their source, which is why mouseExited converts the point back into button
    // coordinates.
    addMouseListener(this);

    // create the icon label
    mIconLabel = new JLabel(pIcon);
    mIconLabel.addMouseListener(this);
    // create the text label
    mWrappedLabel = new WrappedLabel(pText);
    mWrappedLabel.addMouseListener(this);
    // Wrapping is fixed at 115 pixels here. The action's properties cannot change this width.
    mWrappedLabel.setWrappedWidth(WRAPPED_TEXT_WIDTH);
  }

  /**
   * Init the layout for the internal labels
   */
  private void initComponentLayout(GridBagConstraints pIconConstraints,
                                   GridBagConstraints pTextConstraints)
  {
    setLayout(new GridBagLayout());

    // Empty or null text leaves only the icon label in the layout. After that mWrappedLabel is
    // null, so every later use of it must check for null first.
    boolean hasText = (null != getText() && getText().length() > 0);

    // add the label for the icon
    add(mIconLabel, pIconConstraints);

    // add the label for the text
    if (hasText) {
      // Text set after construction does not bring the label back once it has been dropped. So a
      // button built without text can never show text.
      add(mWrappedLabel, pTextConstraints);
    }
    else {
      // remove wrap label for memory savings
      mWrappedLabel = null;
    }
  }

  /**
   * initFromDevAction initializes this button from a DevAction.
   */
  public static void initFromDevAction(TextWrappedButton pButton,
                                       DevAction pDevAction)
  {
    Icon icon;
    String prop;

    // Each icon property is applied only when present, so a missing key leaves that icon at
    // whatever it was before.
    icon = (Icon)pDevAction.getValue(ROLLOVER_ICON);
    if (null != icon) {
      pButton.setRolloverIcon(icon);
    }

    icon = (Icon)pDevAction.getValue(ROLLOVER_SELECTED_ICON);
    if (null != icon) {
      pButton.setRolloverSelectedIcon(icon);
    }

    icon = (Icon)pDevAction.getValue(ICON);
    if (null != icon) {
      pButton.setIcon(icon);
    }

    // The selected icon also serves as the pressed icon. A PressedIcon property read later
    // overrides it, because it is applied afterward.
    icon = (Icon)pDevAction.getValue(SELECTED_ICON);
    if (null != icon) {
      pButton.setSelectedIcon(icon);
      pButton.setPressedIcon(icon);
    }

    icon = (Icon)pDevAction.getValue(DISABLED_ICON);
    if (null != icon) {
      pButton.setDisabledIcon(icon);
    }

    icon = (Icon)pDevAction.getValue(DISABLED_SELECTED_ICON);
    if (null != icon) {
      pButton.setDisabledSelectedIcon(icon);
    }

    icon = (Icon)pDevAction.getValue(PRESSED_ICON);
    if (null != icon) {
      pButton.setPressedIcon(icon);
    }

    // Focus painting is on for any value present except "false", compared without regard to case.
    // A missing value turns it off.
    prop = (String)pDevAction.getValue(FOCUS_PAINTED);
    if (null != prop && !prop.equalsIgnoreCase("false")) {
      pButton.setFocusPainted(true);
    }
    else {
      pButton.setFocusPainted(false);
    }

    // Only TextColor is guarded against null. The selected, rollover and disabled colors are
    // always assigned, so a missing property sets them to null and clears any earlier value.
    Color c = UIUtilities.parseEncodedColor((String)pDevAction.getValue(TEXT_COLOR));
    if (null != c) {
      pButton.setTextColor(c);
    }

    pButton.setSelectedTextColor
      (UIUtilities.parseEncodedColor
       ((String)pDevAction.getValue(SELECTED_TEXT_COLOR)));

    pButton.setRolloverTextColor
      (UIUtilities.parseEncodedColor
       ((String)pDevAction.getValue(ROLLOVER_TEXT_COLOR)));
    // Rollover tracking is switched on only when a rollover text color parses. Nothing here ever
    // switches it off.
    if (null != pButton.getRolloverTextColor()) {
      pButton.setRolloverEnabled(true);
    }

    pButton.setDisabledTextColor
      (UIUtilities.parseEncodedColor
       ((String)pDevAction.getValue(DISABLED_TEXT_COLOR)));

    Color background = UIUtilities.parseEncodedColor
                           ((String)pDevAction.getValue(BACKGROUND_COLOR));

    // A background color also makes the button opaque, so the color is actually painted.
    if (null != background) {
      pButton.setOpaque(true);
      pButton.setBackground(background);
    }

    // never paint the border...
    pButton.setBorderPainted(false);


    prop = (String)pDevAction.getValue(LOCK);
    if (null != prop && prop.length() > 0) {
      // Lock becomes true only for "true", compared without regard to case. Any other non-empty
      // value makes it false, and an empty or missing value leaves the lock unchanged.
      pButton.setLockButton(prop.equalsIgnoreCase("true") ? true : false);
    }

    String text = MenuFactory.getTextMinusMnemonic
                                  (pDevAction.getMenuText());
    // Setting the text must happen before initComponentLayout, because the layout's hasText test
    // depends on it.
    pButton.setText(text);

    text = (String) pDevAction.getValue(TOOLTIP_TEXT);
    if (null != text && text.length() > 0) {
      pButton.setToolTipText(text);
    }
  }

  //-------------------------------------
  /**
   * Text Colors
   */
  public void setTextColor(Color pColor) {
    mTextColor = pColor;
  }
  //-------------------------------------
  public Color getTextColor() {
    return mTextColor;
  }
  //-------------------------------------
  public void setSelectedTextColor(Color pColor) {
    mSelectedTextColor = pColor;
  }
  //-------------------------------------
  public Color getSelectedTextColor() {
    return mSelectedTextColor;
  }

  //-------------------------------------
  public void setRolloverTextColor(Color pColor) {
    mRolloverTextColor = pColor;
  }

  //-------------------------------------
  public Color getRolloverTextColor() {
    return mRolloverTextColor;
  }

  //-------------------------------------
  public void setDisabledTextColor(Color pColor) {
    mDisabledTextColor = pColor;
  }
  //-------------------------------------
  public Color getDisabledTextColor() {
    return mDisabledTextColor;
  }

  //-------------------------------------
  /**
   * Mouse Over
   */
  protected void setMouseOver(boolean pMouseOver) {
    mMouseOver = pMouseOver;
  }
  //-------------------------------------
  public boolean isMouseOver() {
    return mMouseOver;
  }

  /**
   * Is lockable
   */
  public boolean isLockButton() {
    return mLockButton;
  }

  /**
   * Set lockable
   */
  void setLockButton(boolean pLockButton) {
    mLockButton = pLockButton;
  }

  /**
   * Sets the foreground color on the button using the state information.
   */
  public void setColorsForState() {
    boolean isSelected = isSelected();
    // The text color falls back to the component foreground. Selection takes precedence over
    // rollover, and the disabled text color is never used here.
    Color textColor = null != getTextColor() ? getTextColor() : getForeground();

    if (isSelected && null != getSelectedTextColor()) {
      textColor = getSelectedTextColor();
    }
    else if (isMouseOver() && null != getRolloverTextColor()) {
      textColor = getRolloverTextColor();
    }

    if (null != mWrappedLabel)
      mWrappedLabel.setForeground(textColor);

    mIconLabel.setForeground(textColor);

    // The icon takes precedence in this order: disabled, then selected, then rollover, then the
    // plain icon. This differs from the text-color order because the disabled state comes first.
    if (!isEnabled() && getDisabledIcon() != null) {
      mIconLabel.setIcon(getDisabledIcon());
    }
    else if (isSelected() && getSelectedIcon() != null) {
      mIconLabel.setIcon(getSelectedIcon());
    }
    else if (isMouseOver() && getRolloverIcon() != null) {
      mIconLabel.setIcon(getRolloverIcon());
    }
    else {
      mIconLabel.setIcon(getIcon());
    }
  }

  //-------------------------------------
  public void setContentAreaFilled(boolean pFilled) {
    if (null != mWrappedLabel)
      mWrappedLabel.setOpaque(pFilled);
    mIconLabel.setOpaque(pFilled);
    super.setContentAreaFilled(pFilled);
  }

  //-------------------------------------
  public void setText(String pText) {
    // The label may be null when the button was built without text, so the new text then reaches
    // only the superclass.
    if (null != mWrappedLabel) {
      mWrappedLabel.setText(pText);
    }

    super.setText(pText);
    revalidate();
    repaint();
  }

  //-------------------------------------
  public void setIcon(Icon pIcon) {
    mIconLabel.setIcon(pIcon);
    super.setIcon(pIcon);
  }

  //-------------------------------------
  public void fireStateChanged() {
    super.fireStateChanged();
  }

  //-------------------------------------
  /**
   * MouseListener Interface.
   * Handles:  the cursor entering the button, leaving
   * the button, and mouse events on the component indicating
   * the user is dragging from outside the button to inside it.
   */

  //-------------------------------------
  public void mouseEntered(MouseEvent pMouseEvent) {
    // Both the button and its child labels report entry. This guard stops repeated enters while
    // the mouse moves across the labels from re-running the state update.
    if (isMouseOver())
      return;

    setMouseOver(true);
    if (getModel().isPressed()) {
      getModel().setArmed(true);
    }

    setColorsForState();
    repaint();
  }

  //-------------------------------------
  public void mouseExited(MouseEvent pMouseEvent) {
    // If there is a mouseExit in one of the compoenents in the button,
    // but not on the button itself, re-translate the point and re-fire it
    // to this component.
    Component comp = (Component) pMouseEvent.getSource();
    Point pt = pMouseEvent.getPoint();
    // An exit from a child label is converted into button coordinates and re-dispatched as an
    // event from this button. This processMouseEvent reaches mouseExited again, now with the
    // button as the source.
    if (comp != this) {
      pt = SwingUtilities.convertPoint(comp, pt, this);
      MouseEvent me = new MouseEvent(this, pMouseEvent.getID(),
          pMouseEvent.getWhen(), pMouseEvent.getModifiers(),
          pt.x, pt.y,
          pMouseEvent.getClickCount(),
          pMouseEvent.isPopupTrigger());
      super.processMouseEvent(me);
      return;
      // Since we know the event originated in a child component,
      // don't check for mouse 'leaves'.  Just convert and forward it.
    }
    if (!isMouseOver()) {
      return;
    }
    // Leaving a child label while still inside the button does not clear the hover state. Only a
    // point outside the bounds does.
    if (!contains(pt)) {
      setMouseOver(false);

      if (getModel().isPressed()) {
        getModel().setArmed(false);
      }

      setColorsForState();
      repaint();
    }
    // This handles the case where we're dragging off the component
    // but still have it 'armed'.  Without this, a user can 'disarm' the button
    // by dragging off, arm it again by dragging back on, then close the mouse and have
    // an associated action performed when they wouldn't expect it.
    else if (getModel().isPressed()) {
      getModel().setArmed(true);
    }
  }

  //-------------------------------------
  public void mouseClicked(MouseEvent me) {}

  //-------------------------------------
  public void mousePressed(MouseEvent me) {
    getModel().setPressed(true);
    getModel().setArmed(true);
  }

   //-------------------------------------
   public  void mouseReleased(MouseEvent me) {
     getModel().setPressed(false);
     // This check never succeeds, because setPressed(false) has just run. Releasing with the model
     // still armed is what triggers the toggle and the action in
     // TextWrappedButtonModel.setPressed.
     if (getModel().isPressed()) {
       getModel().setPressed(false);
     }
   }

  //-------------------------------------
  public void setFont(Font pFont) {
    // Fonts apply only to the text label. The button's own font and the icon label's font are left
    // unchanged.
    if (null != mWrappedLabel)
      mWrappedLabel.setFont(pFont);
  }

  //-------------------------------------
  public void setFont(String pRegisteredFontName) {
    if (null != mWrappedLabel)
      mWrappedLabel.setFont(pRegisteredFontName);
  }

  //-------------------------------------
  public void setFont(String pRegisteredFontName, int pStyle) {
    if (null != mWrappedLabel)
      mWrappedLabel.setFont(pRegisteredFontName, pStyle);
  }

  //-------------------------------------
  public void updateUI() {
    if (null != mWrappedLabel)
      mWrappedLabel.updateUI();

    super.updateUI();
  }

  //-------------------------------------
  /**
   * ChangeListener to handle changes to the model of a TextWrappedButton.
   */
  protected class TextWrappedButtonChangeListener
    implements ChangeListener, Serializable
  {
    TextWrappedButton mButton;

    //-------------------------------------
    TextWrappedButtonChangeListener(TextWrappedButton pButton) {
      mButton = pButton;
    }

    //-------------------------------------
    public void stateChanged(ChangeEvent e) {
      // Colors and icons are refreshed on every model change, before the button's own listeners
      // are notified.
      mButton.setColorsForState();
      mButton.fireStateChanged();
      mButton.repaint();
    }
  }

  //-------------------------------------
  /**
   * Create a ChangeListener for an TextWrappedButton.
   */
  protected ChangeListener createChangeListener() { 
    return new TextWrappedButtonChangeListener(this);
  }


  //-------------------------------------
  /**
   * TextWrappedButton Model
   */
  public static class TextWrappedButtonModel extends DefaultButtonModel {
    /**
     * Returns true if the buton is in a selected state.
     * If there is a ButtGroup assigned, use that Button Group's isSelected method
     * to determine what is selected.
     */
    public boolean isSelected() {
      // With a ButtonGroup, selection is whatever the group reports. The SELECTED bit in stateMask
      // is then not consulted.
      if (group != null) {
        return group.isSelected(this);
      }
      else {
        return (stateMask & SELECTED) != 0;
      }
    }

    //-------------------------------------
    /**
     * Delegates to the default setEnabled.
     */
    public void setEnabled(boolean pEnabled) {
      super.setEnabled(pEnabled);
    }

    //-------------------------------------
    /**
     * If there is a group, use that group's setSelected to set the selected item.
     */
    public void setSelected(boolean pSelected) {
      if (group != null) {
        group.setSelected(this, pSelected);
      }
      else {
        if (pSelected)
          // bit manipulation for turning on and off the SELECTED bit in the stateMask.
          stateMask |= SELECTED;
        else
          stateMask &= ~SELECTED;
      }

      // Send ChangeEvent
      fireStateChanged();

      // An item event is fired even when the selection value did not change.
      fireItemStateChanged
        (new ItemEvent
          (this, ItemEvent.ITEM_STATE_CHANGED,
           this, (isSelected()) ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    //-------------------------------------
    // Releasing an armed button toggles its selection before the
    // action event is fired.
    public void setPressed(boolean pPressed) {
      // Repeated calls with the same state, and any call while disabled, do nothing. So a disabled
      // button never toggles or fires.
      if((isPressed() == pPressed) || !isEnabled()) {
        return;
      }

      // Send action event.  When the mouse goes down,
      // the state is armed/pressed:  When it goes up,
      // it is disarmed/released.  An action is fired
      // on the change of state between pressed and released
      // and when the state is armed,
      if (!pPressed && isArmed()) {
        // The selection toggles before PRESSED is cleared and before the action fires, so action
        // listeners already see the new selected state.
        setSelected(!isSelected());
      }
      if (pPressed) {
        stateMask |= PRESSED;
      }
      else {
        stateMask &= ~PRESSED;
      }

      // Send change event to all listeners
      fireStateChanged();

      // Send action event (all listeners);
      if (!isPressed() && isArmed()) {
        // 1001 is the value of ActionEvent.ACTION_PERFORMED. The command string is empty and does
        // not come from the button.
        fireActionPerformed
          (new ActionEvent
             (this, 1001,
             ""));
      }
    }
  }
}
