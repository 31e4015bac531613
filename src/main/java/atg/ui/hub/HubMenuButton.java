package atg.ui.hub;

import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.MenuFactory;
import atg.ui.common.UIUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The button component used for the top-level menus
 * in the Dynamo Hub, which introduces a frame type
 * that has its own menu system when a user selects a
 * top-level menu item. This component uses a Menu Action
 * to initialize.
 */
public class HubMenuButton extends AbstractButton implements MouseListener{
   /** the version of this file */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubMenuButton.java#3 $$Change: 1174377 $";
  /** the background color of the button */
  private static final Color BACKGROUND_COLOR = DevApp.getResourceColor("hubMenuButton.menuItemColor");
  /** the border color of the button */
  private static final Color BORDER_COLOR = DevApp.getResourceColor("hubMenuButton.menuItemBorderColor");
  /** the foreground color of the button */
  private static final Color FOREGROUND_COLOR = DevApp.getResourceColor("hubMenuButton.foregroundColor");
  /** the default button image */
  private static final ImageIcon MENU_ITEM_IMAGE = DevApp.getResourceIcon("hubMenuButton.menuItem");
  /** the button image used when selected, rolled over or pressed */
  private static final ImageIcon SELECTED_MENU_ITEM_IMAGE = DevApp.getResourceIcon("hubMenuButton.menuItemOver");
  /** constant used to indicate the vertical alignment of the
    * content of the button is in the north */
  public static final int VERTICAL_ALIGNMENT_NORTH = 0;
  /** constant used to indicate the vertical alignment of the
    * content of the button is in the center */
  public static final int VERTICAL_ALIGNMENT_CENTER = 1;
  // property keys
  /** property key to set whether to paint the focus rectangle */
  protected static final String FOCUS_PAINTED = "FocusPainted";
  /** property key that specifies the foreground color of the button */
  protected static final String TEXT_COLOR = "TextColor";
  /** property key to set the horizontal alignment of the text
    * within the button */
  protected static final String HORIZONTAL_TEXT_ALIGNMENT = "HorizontalTextAlignment";
  /** property key to set the vertical alignment of the text
    * within the button */
  protected static final String VERTICAL_TEXT_ALIGNMENT = "VerticalTextAlignment";
  /** a reference to the JLabel used to show the icon */
  private JLabel mIconLabel;
  /** a reference to the DevLabel used to show the text */
  private DevLabel mLabel;
  /** flag used to determine if the mouse is over the button */
  private boolean mMouseOver = false;
  /** the color used by this button to paint the text */
  private Color mTextColor;

  /**
   * A constructor that will be used to construct
   * components from a DevAction, used by the Dynamo Hub menu
   * system to create the top-level menubuttons.
   *
   * @param pAction the action associated with this component
   * @param pIconConstraints the grid bag constraints used to
   *   orient the icon label within this component
   * @param pTextConstraints the grid bag constraints used to
   *   orient the text label within this component
   **/
  public HubMenuButton(DevAction pAction, GridBagConstraints pIconConstraints,
                       GridBagConstraints pTextConstraints)
  {
    // The model must be set and the labels created before initFromDevAction, because the
    // overridden setIcon and setText touch mIconLabel and mLabel.
    init((Icon) null, (String) null);
    // Text is set here, before layout, so initComponentLayout can decide from getText() whether
    // the text label is added at all.
    initFromDevAction(this, pAction);
    initComponentLayout(pIconConstraints, pTextConstraints );

  }

  /**
   * Initialize the components, sharing the construction
   * code with the constructors that use DevActions.
   *
   * @param pIcon the icon used by this component
   * @param pText the text label
   */
  private void init(Icon pIcon, String pText) {
    // Installing this model also registers the listener from createChangeListener, which repaints
    // labels on every state change.
    setModel(new HubMenuButtonModel());
    // add ourself as a mouse listener
    addMouseListener(this);
    // create the icon label
    mIconLabel = new JLabel(pIcon);
    // The child labels receive their own mouse events, so the button listens on them too;
    // otherwise presses over the icon or text would be lost.
    mIconLabel.addMouseListener(this);
    // create the text label
    mLabel = new DevLabel(pText);
    mLabel.addMouseListener(this);
  } // init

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
    // FlowLayout ignores the GridBagConstraints passed to add, so the constraints have no effect
    // on placement here.
    setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

    // Empty or null text leaves only the icon label in the button.
    boolean hasText = (getText() != null && getText().length() > 0);

    // First add the icon label
    add(mIconLabel, pIconConstraints);
    // With no text, mLabel is set to null, so every later use of mLabel in this class must check
    // for null first.
    if (hasText) {
      // Add the text label
      add( mLabel, pTextConstraints);
    } else {
      // Text is empty.  No need for a label
      mLabel = null;
    }
  }

  /**
   * Initializes this button from its Menu Action.  This
   * class provides default appearance and settings from
   * the actions' properties.
   *
   * @param pButton the button to initialize
   * @param pDevAction the action used to init from.
   **/
  public static void initFromDevAction(HubMenuButton pButton, DevAction pDevAction) {
    // These fixed resource icons replace any icon keys the action may carry; top-level buttons do
    // not read icons from the action.
    pButton.setIcon(MENU_ITEM_IMAGE);
    pButton.setRolloverIcon(SELECTED_MENU_ITEM_IMAGE);
    pButton.setSelectedIcon(SELECTED_MENU_ITEM_IMAGE);
    pButton.setPressedIcon(SELECTED_MENU_ITEM_IMAGE);

    String prop = (String)pDevAction.getValue(FOCUS_PAINTED);
    // Any value other than "false" (in any case) turns the focus rectangle on; a missing value
    // turns it off.
    if (prop != null && !prop.equalsIgnoreCase("false")) {
      pButton.setFocusPainted(true);
    } else {
      pButton.setFocusPainted(false);
    }

    // A missing or unparseable TextColor leaves mTextColor unset, and setColorsForState then falls
    // back to the foreground color.
    Color color = UIUtilities.parseEncodedColor
      ((String)pDevAction.getValue(TEXT_COLOR));
    if (color != null) {
      pButton.setTextColor(color);
    } // if
    // Fall back to the action key when there is no menu text.
    String text = MenuFactory.getTextMinusMnemonic(pDevAction.getMenuText());
    // getTextMinusMnemonic is expected to return a non-null string here; a null would throw on
    // equals.
    if (text.equals("")) {
      pButton.setText(pDevAction.getKey());
    } else {
      pButton.setText(text);
    } // if/else
  } // initFromDevAction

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
   * Based on the state of the button, sets the text color
   * of the labels that make up this component, and sets the
   * icon according to whether the button is selected,
   * rolled over, or in its normal state.
   **/
  public void setColorsForState() {
    boolean isSelected = isSelected();
    // A single color is used for every state; only the icon changes with selection or rollover.
    Color textColor = getTextColor() != null ? getTextColor() : getForeground();
    mIconLabel.setForeground(textColor);
    if( mLabel != null ) mLabel.setForeground(textColor);

    // handle the Icon
    if (isSelected() && getSelectedIcon() != null) {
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
   * Sets the opacity of the labels along with the content area fill.
   */
  public void setContentAreaFilled(boolean fill) {
      // The labels sit on top of the content area, so they must share its opacity or the fill
      // would be hidden or shown inconsistently.
      mIconLabel.setOpaque(fill);
      if( mLabel != null ) mLabel.setOpaque(fill);
      super.setContentAreaFilled(fill);
  }

  /**
   * Sets the text of the button
   *
   * @param pText the text displayed
   **/
  public void setText(String pText) {
    // Before initComponentLayout, and after it for icon-only buttons, mLabel may be null and only
    // the button's own text is stored.
    if( mLabel != null ) mLabel.setText(pText);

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
    // Set the icon in the mIconLabel
    mIconLabel.setIcon(pIcon);

    // Set the icon in button's super.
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
    // Entering a child label while already over the button is ignored, so moving between children
    // does not repeat the update.
    if (!isMouseOver()) {
      setMouseOver(true);

      // Re-arming a still-pressed button lets a release after re-entry fire the action, as with a
      // standard button.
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

    // Exits from a child label are translated to button coordinates and handed to the base class
    // instead of clearing the rollover flag here.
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

      // Leaving the button into one of its own child labels keeps the point inside, so rollover
      // stays set.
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
   * @param me MouseEvent
   */
  public void mouseClicked(MouseEvent me) {
  } //mouseClicked


  /**
   * This method is overriden to set the state of the
   * button to pressed and armed.
   *
   * @param pMouseEvent MouseEvent
   **/
  public void mousePressed(MouseEvent pMouseEvent) {
    // Pressing sets pressed before armed; the release in setPressed toggles selection only while
    // armed.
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
    // The model's setPressed(false) toggles selection and fires the action when the button is
    // still armed.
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
    // Only the text label's font changes; the button's own font is left as it was.
    if( mLabel != null ) mLabel.setFont( pFont);
  } // setFont

  /**
   * Sets the font of the text label from the pRegisteredFontName
   * parameter.
   *
   * @param pRegisteredFontName The registered Font name in the resources.
   **/
  public void setFont(String pRegisteredFontName) {
    if( mLabel != null ) mLabel.setFont(pRegisteredFontName);
  } // setFont

  /**
   * Sets the font of the text label using the resource Font by name.
   *
   * @param pRegisteredFontName The registered Font name in the resources.
   * @param pStyle The style for this Font (PLAIN,BOLD,...).
   **/
  public void setFont(String pRegisteredFontName, int pStyle) {
    if( mLabel != null ) mLabel.setFont(pRegisteredFontName, pStyle);
  } // setFont


  /**
   * Update the user interface and subforward this
   * to the label that displays text for this button.
   **/
  public void updateUI() {
    // The label is updated first; mLabel is still null when the base constructor calls updateUI,
    // so the check is needed.
    if( mLabel != null ) mLabel.updateUI();
    super.updateUI();
  }

  /**
   * Create and return a change listener for this button implementation.
   * A listener of this class is returned to handle firing for this button.
   **/
  protected ChangeListener createChangeListener() {
    // Returned to the base class, which attaches it to the model so each model change recolors the
    // labels.
    return new HubMenuButtonChangeListener(this);
  }

  /**
   * A change listener class for this button.  It updates the colors
   * of the button and refires the state change.
   */
  protected class HubMenuButtonChangeListener implements ChangeListener, Serializable
  {
    HubMenuButton mButton;
    /**
     * A constructor for this ChangeListener
     * @param pButton the button to be generating events.
     **/
    HubMenuButtonChangeListener(HubMenuButton pButton) {
      mButton = pButton;
    } // constructor

    /**
     * Fire a state change event from the button class.
     * @param pEvent the event to be fired.
     **/
    public void stateChanged(ChangeEvent pEvent) {
      mButton.setColorsForState();
      // Recolors before refiring, so listeners on the button see the labels already matching the
      // new state.
      mButton.fireStateChanged();
    } // stateChanged
  } // class HubMenuButtonChangeListener


  /**
   * The model for the HubMenuButton class.
   */
  public static class HubMenuButtonModel extends DefaultButtonModel {

      /**
       * Creates a <code>HubMenuButtonModel</code>.
       */
      public HubMenuButtonModel() { super(); }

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
        // In a group, deselecting may be refused by the group, so isSelected() below is read again
        // rather than trusting b.
        if (group != null) {
          // use the group model instead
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

        // Releasing while armed flips selection before the pressed bit clears, so a click toggles
        // the button.
        if (!b && isArmed()) {
          setSelected(!isSelected());
        }

        if (b) {
          stateMask |= PRESSED;
        } else {
          stateMask &= ~PRESSED;
        }

        fireStateChanged();

        // The action fires only on a release that happened while armed; releasing after dragging
        // off does nothing.
        if (!isPressed() && isArmed()) {
          fireActionPerformed(new ActionEvent(this,
                                              ActionEvent.ACTION_PERFORMED,
                                              "")
                              );
        }
      }

  }

  /**
   * Paints the button and a border line along its top edge.
   **/
  public void paint(Graphics pGraphics){
    super.paint(pGraphics);
    //set Border
    pGraphics.setColor(BORDER_COLOR);

    Dimension d = getSize();

    int width = (int)d.getWidth();
    int height = (int)d.getHeight();

    // Draws a one-pixel line across the full top edge; with width 120 it runs from x 0 to x 119.
    pGraphics.drawLine(0,0,width-1,0);
  }

}  //HubMenuButton
