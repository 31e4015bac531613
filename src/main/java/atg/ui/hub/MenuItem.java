/*
 * A selectable Hub menu entry. Its HubMenuItemButton is laid out with constraints shared by all
 * items, and clicks and programmatic selection take the same path: first the Hub menu is told
 * which item is selected, then the item's DevAction runs.
 */
package atg.ui.hub;

import atg.ui.common.DevAction;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * MenuItem contains the menu item information. The component displays a
 * button and its description text.
 * 
 */
class MenuItem extends MenuContainer
  implements ActionListener
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/MenuItem.java#3 $$Change: 1174377 $";

  private static GridBagConstraints smIconConstraints;
  private static GridBagConstraints smTextConstraints;

  /**
   * Constructor
   */
  public MenuItem(  DevAction pDevAction  )
  {
    super();
    setDevAction(pDevAction);

    // These private constraints are built by the first MenuItem and reused by every later one;
    // they are separate objects from Menu's, though set to the same values.
    if(smIconConstraints == null)
    {
      initConstraints();
    }

    HubMenuItemButton button = new HubMenuItemButton(pDevAction, smIconConstraints, smTextConstraints);

    button.addActionListener( this );

    setMenuWidget(button);
    listenToChangeEvents ( true );
  }

  public void actionPerformed( ActionEvent pActionEvent )
  {
      fireSelectionEvent();
  }

  /**
   * Selects the menu item and performs its action.
   */
  public void select(  )
  {
    ((HubMenuItemButton)getMenuWidget()).getModel().setSelected( true );
    // The button model is marked selected before the notification, so a programmatic select ends
    // in the same path as a click.
    fireSelectionEvent();
  }
  
  public void fireSelectionEvent(  )
  {
    // Notify the Menu of the current item selection.
    Hub.getMenu(  ).menuItemSelected( this );

    // The event's source is this item and its command string is the action's key; the event is
    // passed straight to the action.
    ActionEvent actionEvent =
      new ActionEvent( this, ActionEvent.ACTION_PERFORMED,
                       getDevAction(  ).getKey(  ) );
    
    getDevAction(  ).actionPerformed( actionEvent );
  }

  private void initConstraints(  )
  {
    smIconConstraints = new GridBagConstraints(  );
    smIconConstraints.anchor = GridBagConstraints.WEST;
    smIconConstraints.weightx = 0;
    smIconConstraints.gridx = 0;
    smIconConstraints.gridy = 0;
    
    smTextConstraints = new GridBagConstraints(  );
    smTextConstraints.anchor = GridBagConstraints.WEST;
    smTextConstraints.fill = GridBagConstraints.HORIZONTAL;
    smTextConstraints.weightx = 1;
    smTextConstraints.gridx = 1;
    smTextConstraints.gridy = 0;
  }
}
