package atg.ui.hub;

import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.MenuFactory;
import atg.ui.common.WrappedLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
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
 * The component used for the menuItems in
 * the Dynamo Hub, which introduces a frame type that has its
 * own menu system when a user selects a top-level menu item.
 * This component uses a Menu Action to initialize itself.
 *
 * <P>Overriden API
 * <UL>
 * <LI><CODE>initFromDevAction</CODE> - initialize this button from the
 *   given Dev Action.
 * </UL>
 **/
public class HubMenuItemButton extends AbstractButton implements MouseListener{
  /** the version of this file */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubMenuItemButton.java#3 $$Change: 1174377 $";
  /** the color of the border line painted along the bottom edge */
  private static final Color BORDER_COLOR = DevApp.getResourceColor("hubMenuItemButton.itemBorderColor");
  /** constant used to indicate the vertical alignment of the
    * content of the button is in the north */
  public static final int VERTICAL_ALIGNMENT_NORTH = 0;
  /** constant used to indicate the vertical alignment of the
    * content of the button is in the center */
  public static final int VERTICAL_ALIGNMENT_CENTER = 1;
  // property keys
  /** property key used to specify the icon used when the button is rolled over */
  public static final String ROLLOVER_ICON = "RolloverIcon";
  /** property key used to specify the icon used when the button is selected and rolled over */
  public static final String ROLLOVER_SELECTED_ICON = "RolloverSelectedIcon";
  /** property key used to specify the icon used when the button is in its normal state */
  public static final String ICON = "Icon";
  /** property key used to specify the icon used when the button is selected */
  public static final String SELECTED_ICON = "SelectedIcon";
  /** property key used to specify the icon used when the button is disabled */
  public static final String DISABLED_ICON = "DisabledIcon";
  /** property key used to specify the icon used when the button is disabled and selected */
  public static final String DISABLED_SELECTED_ICON = "DisabledSelectedIcon";
  /** property key used to specify if the border will be paited around this component */
  public static final String BORDER_PAINTED = "BorderPainted";
  /** property key used to specify the icon used when the button is pressed */
  public static final String PRESSED_ICON = "PressedIcon";
  /** property key to set whether to paint the focus rectangle */
  public static final String FOCUS_PAINTED = "FocusPainted";
  /** property key used to specify the color used to paint the text */
  public static final String TEXT_COLOR = "TextColor";
  /** property key used to specify the color used to paint the text when the button is selected */
  public static final String SELECTED_TEXT_COLOR = "SelectedTextColor";
  /** property key used to specify the color used to paint the text when the button is rolled over */
  public static final String ROLLOVER_TEXT_COLOR = "RolloverTextColor";
  /** property key used to specify the color used to paint the text when the button is disabled */
  public static final String DISABLED_TEXT_COLOR = "DisabledTextColor";
  /** property key used to specify the background color when the button is in its normal state */
  public static final String BACKGROUND_COLOR = "Background";
  /** property key used to specify the background color when the button is selected */
  public static final String SELECTED_BACKGROUND_COLOR = "SelectedBackground";
  /** property key used to specify the background color when the button is rolled over */
  public static final String ROLLOVER_BACKGROUND_COLOR = "RolloverBackground";
  /** property key used to specify the background color when the button is disabled */
  public static final String DISABLED_BACKGROUND_COLOR = "DisabledBackground";
  /** property key used to set the horizontal alignment of the text
    * within the button */
  public static final String HORIZONTAL_TEXT_ALIGNMENT = "HorizontalTextAlignment";
  /** property key used to set the vertical alignment of the text
    * within the button */
  public static final String VERTICAL_TEXT_ALIGNMENT = "VerticalTextAlignment";
  /** property key used to set the tooltip for the component */
  public static final String TOOLTIP_TEXT = "ToolTip";
  /** the width of the multiline label */
  private static final int WRAPPED_TEXT_WIDTH = 200;
  /** a reference to the WrappedLabel used to display multiline text */
  private WrappedLabel mWrappedLabel;
  /** a reference to the JLabel used to show the icon */
  private JLabel mIconLabel;
  /** the color used by this button to paint the text, for its normal state */
  private Color mTextColor;
  /** the color used by this button to paint the text when the button is selected */
  private Color mSelectedTextColor;
  /** the color used by this button to paint the text when the mouse is rolled over the button */
  private Color mRolloverTextColor;
  /** the color used by this button to paint the text when the button is disabled */
  private Color mDisabledTextColor;
  /** flag used to determine if the mouse is over the button */
  private boolean mMouseOver = false;

  /**
   * A constructor that will be used to construct
   * components from a DevAction, used by the Dynamo Hub menu
   * system to create the menu item buttons.
   *
   * @param pAction the action associated with this component
   * @param pIconConstraints the grid bag constraints used to
   *   orient the icon label within this component
   * @param pTextConstraints the grid bag constraints used to
   *   orient the text label within this component
   **/
  public HubMenuItemButton(DevAction pAction, GridBagConstraints pIconConstraints, GridBagConstraints pTextConstraints)
  {
    // The model and labels must exist before initFromDevAction, since the overridden setIcon and
    // setText use mIconLabel and mWrappedLabel.
    init((Icon) null, (String) null);
    // Text is set before layout so initComponentLayout can drop the wrapped label when the text is
    // empty.
    initFromDevAction(this, pAction);
    initComponentLayout(pIconConstraints, pTextConstraints);

  }

  /**
   * Initialize the components, sharing the construction
   * code with the constructors that use DevActions.
   *
   * @param pIcon the icon used by this component
   * @param pText the text label
   */
  private void init(Icon pIcon, String pText) {
    setModel(new HubMenuItemButtonModel());
    addMouseListener(this);
    mIconLabel = new JLabel(pIcon);
    mIconLabel.addMouseListener(this);
    // The wrapped label breaks text to a width of WRAPPED_TEXT_WIDTH pixels.
    mWrappedLabel = new WrappedLabel( pText, WRAPPED_TEXT_WIDTH );
    mWrappedLabel.addMouseListener(this);
  } // init

  /**
   * Initializes this button from its Menu Action.  This
   * class provides default appearance and settings from
   * the actions' properties.
   *
   * @param pButton the button to initialize
   * @param pDevAction the action used to init from.
   **/
  public static void initFromDevAction(HubMenuItemButton pButton, DevAction pDevAction){
    // set the icons
    Icon icon = (Icon)pDevAction.getValue(ROLLOVER_ICON);
    // Each icon key is optional; a missing key leaves that button icon at its current value.
    if (icon != null) {
      pButton.setRolloverIcon(icon);
    }
    icon = (Icon)pDevAction.getValue(ROLLOVER_SELECTED_ICON);
    if (icon != null) {
      pButton.setRolloverSelectedIcon(icon);
    }
    icon = (Icon)pDevAction.getValue(ICON);
    if (icon != null) {
      pButton.setIcon(icon);
    }
    icon = (Icon)pDevAction.getValue(SELECTED_ICON);
    if (icon != null) {
      // The selected icon doubles as the pressed icon unless a PressedIcon key is given below.
      pButton.setSelectedIcon(icon);
      pButton.setPressedIcon(icon);
    }
    icon = (Icon)pDevAction.getValue(DISABLED_ICON);
    if (icon != null) {
      pButton.setDisabledIcon(icon);
    }
    icon = (Icon)pDevAction.getValue(DISABLED_SELECTED_ICON);
    if (icon != null) {
      pButton.setDisabledSelectedIcon(icon);
    }
    // set the pressed icon last so we can overide it if selected icon is present.
    icon = (Icon)pDevAction.getValue(PRESSED_ICON);
    if (icon != null) {
      pButton.setPressedIcon(icon);
    }

    String prop = (String) pDevAction.getValue(FOCUS_PAINTED);
    // Any value other than "false" (in any case) turns the focus rectangle on; a missing value
    // turns it off.
    if (prop != null && !prop.equalsIgnoreCase("false")) {
      pButton.setFocusPainted(true);
    }
    else {
      pButton.setFocusPainted(false);
    }

    // The border is never painted; the only edge is the line drawn in paint.
    pButton.setBorderPainted(false);

    // The "Name" value takes precedence over the menu text.
    String text = (String) pDevAction.getValue( "Name" );
    if( text == null ) text = pDevAction.getMenuText();
    pButton.setText(MenuFactory.getTextMinusMnemonic(text) );

    text = (String) pDevAction.getValue( TOOLTIP_TEXT );
    // Empty tooltip strings are skipped so no blank tooltip is shown.
    if( (text != null ) && (text.length() > 0 ) ) {
      pButton.setToolTipText( text );
    }


  } // initFromDevAction
  /**
   * Initilialize all the components that make up this component
   * and add them to this component and initialize this component's
   * layout.
   *
   * @param pIconConstraints the grid bag constraints used to
   *   orient the icon label within this component
   * @param pTextConstraints the grid bag constraints used to
   *   orient the text label within this component
   */
  private void initComponentLayout(GridBagConstraints pIconConstraints, GridBagConstraints pTextConstraints) {
    // GridBagLayout honors the icon and text constraints passed by the caller.
    setLayout(new GridBagLayout());
    boolean hasText = (getText() != null && getText().length() > 0);

    // First add the icon label
    add(mIconLabel, pIconConstraints);
    // With no text, mWrappedLabel becomes null, so every later use must check for null.
    if (hasText) {
      // Add the text label
      add( mWrappedLabel, pTextConstraints);
    } else {
      // Text is empty.  No need for a label
      mWrappedLabel = null;
    }
  }


  /**
   * Sets the color of the text displayed in this component.
   *
   * @param pColor the color used to paint the text displayed
   * in this compnoent
   **/
  public void setTextColor(Color pColor) {
    mTextColor = pColor;
  } // setTextColor

  /**
   * Gets the color used to paint the text on this component.
   *
   * @return the color used to paint the text in this component
   **/
  public Color getTextColor() {
    return mTextColor;
  } // getTextColor

  /**
   * Sets the color of the text displayed in this component when the
   * button is selected.
   *
   * @param pColor the color used to paint the text displayed
   * in this component when the button is selected
   **/
  public void setSelectedTextColor(Color pColor) {
    mSelectedTextColor = pColor;
  } // setSelectedTextColor

  /**
   * Gets the color used to paint the text on this component
   * when the button is selected.
   *
   * @return the color used to paint the text in this component when the component is selected
   **/
  public Color getSelectedTextColor() {
    return mSelectedTextColor;
  } // getSelectedTextColor

  /**
   * Sets the color of the text displayed in this component when the
   * button is rolled over.
   *
   * @param pColor the color used to paint the text displayed
   * in this component when the button is rolled over.
   **/
  public void setRolloverTextColor(Color pColor) {
    mRolloverTextColor = pColor;
  } // setRolloverTextColor

  /**
   * Gets the color used to paint the text on this component
   * when the button is rolled over.
   *
   * @return the color used to paint the text in this component when the component is rolled over.
   **/
  public Color getRolloverTextColor() {
    return mRolloverTextColor;
  } // getRolloverTextColor

  /**
   * Sets the color of the text displayed in this component when the
   * button is disabled.
   *
   * @param pColor the color used to paint the text displayed
   * in this component when the button is disabled.
   **/
  public void setDisabledTextColor(Color pColor) {
    mDisabledTextColor = pColor;
  } // setDisabledTextColor

  /**
   * Gets the color used to paint the text on this component
   * when the button is disabled.
   *
   * @return the color used to paint the text in this component when the component is disabled.
   **/
  public Color getDisabledTextColor() {
    return mDisabledTextColor;
  } // getDisabledTextColor

  /**
   * Sets the mouse over flag.
   *
   * @param pMouseOver the value used for the mouse over
   **/
  protected void setMouseOver(boolean pMouseOver) {
    mMouseOver = pMouseOver;
  } // setMouseOver

  /**
   * Gets current mouseOver state.
   *
   * @return <code>true</code> if the mouse is over the button
   * otherwise returns <code>false</code>
   **/
  public boolean isMouseOver() {
    return mMouseOver;
  } // isMouseOver

  /**
   * Based on the state of the button, sets the text color of the
   * elements that make up this component according to whether it is
   * selected, rolled over, or in its normal state.  It also sets the
   * icon according to the button's current state, including disabled.
   **/
  public void setColorsForState() {
    boolean isSelected = isSelected();
    // Text color falls back in order: selected color, then rollover color, then normal text color,
    // then foreground.
    Color textColor = null != getTextColor() ? getTextColor() : getForeground();
    if( isSelected && null != getSelectedTextColor() ) {
      textColor = getSelectedTextColor();
    } else if( isMouseOver() && null != getRolloverTextColor() ) {
      textColor = getRolloverTextColor();
    }
    if( mWrappedLabel != null ) mWrappedLabel.setForeground(textColor);
    mIconLabel.setForeground(textColor);

    // handle the Icon
    if (!isEnabled() && getDisabledIcon() != null ) {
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

  /**
   * Sets whether the content area is filled.
   *
   * @param fill a <code>boolean</code> value indicating whether
   *             this <code>AbstractButton</code> should paint
   *             its content area
   */
  public void setContentAreaFilled(boolean fill) {
    super.setContentAreaFilled(fill);
  }

  /**
   * Sets the text of the button
   *
   * @param pText the text displayed
   **/
  public void setText(String pText) {
    // mWrappedLabel may be null before layout or for icon-only buttons; the button text is still
    // stored.
    if( mWrappedLabel != null ) mWrappedLabel.setText(pText);

    super.setText(pText);

    // Force the component to revalidate and paint.
    revalidate();
    repaint();
  } // setText()

  /**
   * Sets the default icon
   *
   * @param pIcon the icon displayed on this component
   */
  public void setIcon(Icon pIcon) {
    mIconLabel.setIcon(pIcon);
    super.setIcon(pIcon);
  } // setIcon

  /**
   * This method is over ridden so that derived classes have
   * access to this method.
   */
  public void fireStateChanged()
  {
    // Widened to public so the change listener can refire the button's state change through the
    // button.
    super.fireStateChanged();
  } // fireStateChanged

  /**
   * Marks the button as rolled over when the mouse enters it
   * or one of its sub components, arms the button if it is
   * pressed and updates the colors.
   *
   * @param pMouseEvent the mouse event
   **/
  public void mouseEntered(MouseEvent pMouseEvent) {
    // Moving between child labels while already over the button does not repeat the update.
    if (!isMouseOver()) {
      setMouseOver(true);

      // A still-pressed button is re-armed so releasing after re-entry fires the action.
      if ( getModel().isPressed()) {
         getModel().setArmed(true);
      } // if

      setColorsForState();
    } // if
  } // mouseEntered

  /**
   * If the event comes from one of the sub components, it is
   * reissued relative to the button and passed to the super class.
   * Otherwise this method clears the mouseOver flag if the mouse
   * left the button and updates the armed status.
   *
   * @param pMouseEvent the mouse event
   **/
  public void mouseExited(MouseEvent pMouseEvent) {
    Component comp = (Component)pMouseEvent.getSource();
    Point pt = pMouseEvent.getPoint();

    // Exits from a child label go to the base class in button coordinates rather than clearing
    // rollover.
    if (comp != this) {
      pt = SwingUtilities.convertPoint( comp, pt, this);

      MouseEvent me = new MouseEvent(this, pMouseEvent.getID(), pMouseEvent.getWhen(),
                                     pMouseEvent.getModifiers(), pt.x, pt.y,
                                     pMouseEvent.getClickCount(),
                                     pMouseEvent.isPopupTrigger());
      // Let the super class process the event.
      super.processMouseEvent(me);
    }
    else {
      if (!isMouseOver()) {
       // Already not over the component. nothing to do.
       return;
      }

      // Moving into one of the child labels keeps the point inside, so rollover stays set.
      if( !contains(pt)) {
        // The point is outside the button according to our own definition so
        // we want to set the rolled over status to false
        setMouseOver(false);

        if ( getModel().isPressed()) {
          getModel().setArmed(false);
        } // if

        setColorsForState();
      } // if ( !contains( pt))
      else {
        if( getModel().isPressed()) {
          getModel().setArmed( true);
        } // if
      } // else
    } // else
  } // mouseExited

/**
 * This method does nothing.
 *
 * @param pMouseEvent MouseEvent
 */
  public void mouseClicked(MouseEvent pMouseEvent) {
  } //mouseClicked


  /**
   * This method is overriden to set the state of the
   * button to pressed and armed.
   *
   * @param pMouseEvent MouseEvent
   **/
  public void mousePressed(MouseEvent pMouseEvent) {
    // Pressed is set before armed; only a release while armed toggles selection.
    getModel().setPressed(true);
    getModel().setArmed(true);
  } // mousePressed

  /**
   * This method is overriden to release the pressed
   * state of the button.
   *
   * @param pMouseEvent MouseEvent
   */
  public void mouseReleased(MouseEvent pMouseEvent) {
    // The model's setPressed(false) toggles selection and fires the action when still armed.
    getModel().setPressed(false);

    if (getModel().isPressed()) {
      getModel().setPressed(false);
    } // if
  } // mouseReleased

    /**
     * Overriden method from JComponent, this method
     * subforwards this Font to the Component that displays
     * the text for this button.
     *
     * @param pFont required Font parameter for this Font.
     **/
    public void setFont(Font pFont) {
      // Only the wrapped label's font changes; the button's own font is untouched.
      if( mWrappedLabel != null ) mWrappedLabel.setFont( pFont);
    } // setFont

    /**
     * Sets the font of the text label from the pRegisteredFontName
     * parameter.
     *
     * @param pRegisteredFontName The registered Font name in the resources.
     **/
    public void setFont(String pRegisteredFontName) {
      if( mWrappedLabel != null ) mWrappedLabel.setFont(pRegisteredFontName);
    } // setFont

    /**
     * Sets the font of the text label using the resource Font by name.
     *
     * @param pRegisteredFontName The registered Font name in the resources.
     * @param pStyle The style for this Font (PLAIN,BOLD,...).
     **/
    public void setFont(String pRegisteredFontName, int pStyle) {
      if( mWrappedLabel != null ) mWrappedLabel.setFont(pRegisteredFontName, pStyle);
    } // setFont


  /**
   * Update the user interface and subforward this
   * to the label that displays text for this button.
   **/
  public void updateUI() {
    // mWrappedLabel is still null when the base constructor calls updateUI, so the check is
    // required.
    if( mWrappedLabel != null ) mWrappedLabel.updateUI();
    super.updateUI();
  }

  /**
   * Create and return a change listener for this button implementation.
   * A listener of this class is returned to handle firing for this button.
   **/
  protected ChangeListener createChangeListener() {
    return new HubMenuItemButtonChangeListener(this);
  }

  /**
   * A change listener class for this button.  It updates the colors
   * of the button and refires the state change.
   */
  protected class HubMenuItemButtonChangeListener implements ChangeListener, Serializable
  {
    HubMenuItemButton mButton;
    /**
     * A constructor for this ChangeListener
     * @param pButton the button to be generating events.
     **/
    HubMenuItemButtonChangeListener(HubMenuItemButton pButton) {
      mButton = pButton;
    } // constructor

    /**
     * Fire a state change event from the button class.
     * @param e the event to be fired.
     **/
    public void stateChanged(ChangeEvent e) {
      mButton.setColorsForState();
      // Labels are recolored before the change is refired to the button's listeners.
      mButton.fireStateChanged();
    } // stateChanged
  } // class HubMenuItemButtonChangeListener

  /**
   * The model for the HubMenuItemButton class.
   */
  public static class HubMenuItemButtonModel extends DefaultButtonModel {

    /**
     * Creates a <code>HubMenuItemButtonModel</code>.
     */
    public HubMenuItemButtonModel() { super(); }

    /**
     * Indicates whether the button is selected, using the
     * group if there is one.
     */
     public boolean isSelected() {
       // With a ButtonGroup the group's current selection decides, not the local SELECTED bit.
       if(group != null) {
         return group.isSelected(this);
       } else {
         return (stateMask & SELECTED) != 0;
       }
     }

    /**
     * Set whether this button should be enabled.
     */
    public void setEnabled(boolean b) {
      super.setEnabled(b);
    }

    /**
     * Selects or deselects the button.  The <code>ButtonGroup</code>
     * method takes precedence.
     *
     * @param b true selects the button, false deselects the button
     * @see ItemSelectable
     */
    public void setSelected(boolean b) {
        // The group may refuse a deselect, so the item event below reads isSelected() instead of
        // b.
        if(group != null) { // use the group model instead
          group.setSelected(this, b);
        } else {
          if (b)
            stateMask |= SELECTED;
          else
            stateMask &= ~SELECTED;
        }

        fireStateChanged();
        fireItemStateChanged(
                             new ItemEvent(this,
                                           ItemEvent.ITEM_STATE_CHANGED,
                                           this,
                                           isSelected()? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    /**
     * Sets the mousePressed status of a button.  This is different
     * than being selected.  Releasing an armed button toggles its
     * selection and fires an action.
     *
     * @param b  The pressed state of a button.
     * @see #setSelected
     */
    public void setPressed(boolean b) {
        // only a state change if enabled
        if ((isPressed() == b) || !isEnabled())
            return;

        // Releasing while armed toggles selection before the pressed bit is cleared.
        if (!b && isArmed()) {
            setSelected(!isSelected());
        }

        if (b) {
            stateMask |= PRESSED;
        } else {
            stateMask &= ~PRESSED;
        }

        fireStateChanged();

        // The action fires only on release while armed.
        if (!isPressed() && isArmed()) {
            fireActionPerformed(new ActionEvent(this,
                                                ActionEvent.ACTION_PERFORMED,
                                                "")
                                );
        }
    }

  } // HubMenuItemButtonModel

  /**
   * Paints the button and a border line along its bottom edge.
   **/
  public void paint(Graphics pGraphics){
      super.paint(pGraphics);
      //set Border
      pGraphics.setColor(BORDER_COLOR);

      Dimension d = getSize();

      int width = (int)d.getWidth();
      int height = (int)d.getHeight();

      // Draws a one-pixel line along the bottom row; with height 30 it is drawn at y 29.
      pGraphics.drawLine(0,height-1,width-1,height-1);
  }

} // HubMenuItemButton
