/*
 * A top-level Hub menu entry. It wraps a DevAction in a HubMenuButton with the text placed left of
 * the icon, and reports clicks to the Hub menu through menuSelected. It also keeps an expanded
 * flag and a panel for its items that is created when first asked for.
 */
package atg.ui.hub;

import atg.ui.common.DevAction;
import atg.ui.common.DevApp;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Menu contains a menu button and its description text.
 * 
 */
public class Menu extends MenuContainer implements ActionListener
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/Menu.java#4 $$Change: 1179550 $";

  //-------------------------------------
  /**
   * Constants
   */

  private static final Color COLOR = DevApp.getResourceColor(
      "hubMenu.itemColor" );

  //-------------------------------------
  /**
   * Variables
   */

  static GridBagConstraints smIconConstraints;
  static GridBagConstraints smTextConstraints;

  boolean mExpanded;

  JPanel mItemPanel;

  //-------------------------------------
  /**
   * Constructor
   */
  public Menu( DevAction pDevAction)
  {
    super();
    setDevAction(pDevAction);

    // The constraints are built only by the first Menu constructed, and later instances reuse the
    // same objects, so editing one of their fields changes every menu's button layout.
    if(smIconConstraints == null)
    {
      initConstraints();
    }
    HubMenuButton button = new HubMenuButton(pDevAction, smIconConstraints, smTextConstraints);
    setMenuWidget(button);

    button.setHorizontalTextPosition(SwingUtilities.LEFT);
    
    button.addActionListener(this);

    // Subscribing to the action's property changes keeps the button's enabled state and colours in
    // step with the action.
    listenToChangeEvents ( true );
  }

  /**
   * Public Methods
   */
  
  public void actionPerformed(ActionEvent pActionEvent)
  {
    Hub.getMenu().menuSelected(this);
  }


  public boolean isExpanded()
  {
    return mExpanded;
  }


  public void setExpanded(boolean pExpanded)
  {
    mExpanded = pExpanded;
  }

  //---------------
  // Methods for the inner menu button component

  public Container getItemComponent()
  {
    // The item panel is created on first request and then reused, so every caller gets the same
    // container.
    if (mItemPanel == null)
    {
      mItemPanel = new JPanel(new GridBagLayout());
      mItemPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
      mItemPanel.setBackground(COLOR);
    }

    return mItemPanel;
  }

  /**
   * Private Methods
   */
  
   private void initConstraints()
  {
    smIconConstraints = new GridBagConstraints ( );
    smIconConstraints.anchor = GridBagConstraints.WEST;
    smIconConstraints.weightx = 0;
    smIconConstraints.gridx = 0;
    smIconConstraints.gridy = 0;

    smTextConstraints = new GridBagConstraints ( );
    smTextConstraints.anchor = GridBagConstraints.WEST;
    smTextConstraints.fill = GridBagConstraints.HORIZONTAL;
    // Only the text column takes extra width (weight 1, filled horizontally), while the icon
    // column at x 0 keeps its preferred size.
    smTextConstraints.weightx = 1;
    smTextConstraints.gridx = 1;
    smTextConstraints.gridy = 0;
  }
}
