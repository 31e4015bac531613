package atg.ui.hub;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * This type of ActionEvent is used by HubMenuButton and HubMenuItemButton
 * to signal when a user has selected or rolled over one of the HubMenuButton
 * components.
 **/
public class HubMenuSelectionEvent extends ActionEvent {
  /** the version of this file */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubMenuSelectionEvent.java#3 $$Change: 1174377 $";
  /**
   * Reference to the MenuButton that generated this HubMenuSelectionEvent.
   **/
  JComponent mComponent;

  /**
   * Flag used to determine is this event was generated from
   * a MenuButton or MenuItemButton.
   **/
  boolean mIsTopLevel;

  /**
   * Constructor the creates an ActionEvent that extends the standard ActionEvent to include
   * a reference to the component that fired this ActionEvent.
   *
   * @param pSource  Source of the event.
   * @param pCommand Command generating the event. This is the same action that is generated from the source component.
   * @param pComponent The component that fired this HubMenuSelectionEvent.
   * @param pIsTopLevel Flag that identifies if this event was generated from a top level menu button.
   **/
  public HubMenuSelectionEvent(Object pSource, String pCommand, JComponent pComponent, boolean pIsTopLevel) {
    // The event id is always 0, not ActionEvent.ACTION_PERFORMED; listeners should not filter on
    // the id.
    super( pSource, 0, pCommand);
    mComponent = pComponent;
    // Top-level events come from menu buttons and others from menu item buttons, per the
    // constructor's parameter description.
    mIsTopLevel = pIsTopLevel;
  } // HubMenuSelectionEvent constructor

  /**
   * Returns the <CODE>JComponent</CODE> that fired this <CODE>HubMenuSelectionEvent</CODE>.
   */
  public JComponent getComponent() { return mComponent; } // getComponent

  /**
   * Returns a boolean value that signals if this event was fired from
   * a top level menu button.
   */
  public boolean isTopLevel() {
    return mIsTopLevel;
  } // isTopLevel

} // HubMenuSelectionEvent
