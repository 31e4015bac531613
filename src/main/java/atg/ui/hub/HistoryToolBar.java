package atg.ui.hub;

import atg.ui.common.DevButton;

import javax.swing.Action;
import javax.swing.Box;

class HistoryToolBar extends HubToolBar
{
  //---------------------------------------------------------------------------
  protected NavigationButton mNavigationButton;
  protected ToolBarButton mForwardButton;
  protected ToolBarButton mBackButton;
  
  //---------------------------------------------------------------------------
  //--- Public Methods
  //---------------------------------------------------------------------------
  
  /** Constructs a <code>HistoryToolBar</code>.
   */
  public HistoryToolBar()
  {
  }

  public NavigationButton getNavigationButton()
  {
    return mNavigationButton;
  }
  
  public ToolBarButton getForwardButton()
  {
    return mForwardButton;
  }

  public ToolBarButton getBackButton()
  {
    return mBackButton;
  }

  /** Adds a <code>DevButton</code> that is associated with the specified action.
   * This method is used to initially create a button and its associated
   * action/binding.
   *
   * @param pAction The action to associate with the <code>DevButton</code>
   * that is returned.
   * @return The created <code>DevButton</code>.
   */
  public DevButton addDevButton(Action pAction)
  {
    // The action's "history" value decides the button's role; an action without it becomes the
    // single navigation button.
    ToolBarButton button;
    String history = (String)pAction.getValue("history");
    if (history != null) {
      button = new ToolBarButton(pAction);
      add(button);
      createActionChangeListener(button, pAction);
      // Both arrow buttons use the left-half style; they are kept so callers can enable or disable
      // them later.
      if (history.equals("backArrow")) {
        mBackButton = button;
        mBackButton.setHistoryLeft(true);
      } else if (history.equals("forwardArrow")) {
        mForwardButton = button;
        mForwardButton.setHistoryLeft(true);
      } else if (history.equals("backHistory") ||
                 history.equals("forwardHistory")) {
        // The history drop-down buttons form the right half of a pair, and a separator follows
        // each to space it from the next group.
        button.setHistoryRight(true);
        add(Box.createHorizontalStrut(BUTTON_SEPARATOR_SIZE));
      }
      return button;
    }
    
    // Each call without a "history" value replaces mNavigationButton, so only the last such button
    // stays reachable through the getter.
    mNavigationButton = new NavigationButton(pAction);
    add(mNavigationButton);
    add(Box.createHorizontalStrut(1));        // put a one pixel separator in
    createActionChangeListener(mNavigationButton, pAction);
    return mNavigationButton;
  }
}
