/*
 * Base node of the Hub menu tree. It pairs a DevAction with the button that shows it, an optional
 * item panel and a parent link. Key lookup here matches only this node's own action, and
 * containers extend it to their children. Once listenToChangeEvents is on, action property changes
 * update the button, so setMenuWidget must run before any event arrives.
 */
package atg.ui.hub;

import atg.ui.common.DevAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * MenuComponent contains a menu button and its description text.
 * 
 */
abstract class MenuComponent
implements PropertyChangeListener
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/MenuComponent.java#3 $$Change: 1174377 $";

  AbstractButton mButton;
  JComponent mMenuItemPanel;
  MenuComponent mParent;
  DevAction mDevAction;

  public JComponent getMenuWidget()
  {
    return mButton;
  }

  public void setMenuWidget( AbstractButton pButton )
  {
    mButton = pButton;
  }

  public JComponent getMenuItemPanel()
  {
    return mMenuItemPanel;
  }

  public void setMenuItemPanel( JComponent pPanel )
  {
    mMenuItemPanel = pPanel;
  }

  public void setParent( MenuComponent pParent )
  {
    mParent = pParent;
  }

  public MenuComponent getParent()
  {
    return mParent;
  }

  public void setDevAction( DevAction pDevAction )
  {
    mDevAction = pDevAction;
  }

  public DevAction getDevAction(  )
  {
    return( mDevAction );
  }

  /**
   * @return the menu component with matching key
   */
  public MenuComponent getMenuComponentByKey( String pKey )
  {
    DevAction da = getDevAction();
    // A node with no action never matches; otherwise the action's key must equal the given key
    // exactly.
    if ( da != null && da.getKey(  ).equals( pKey ) )
    {
      return( this );
    }
    else
    {
      return( null );
    }
  }

  /**
   * Set the menu component with matching key
   */
  public void setMenuComponentByKey( String pKey )
  {
    // Assigns the given key to this node's own action, and does nothing when there is no action.
    DevAction da = getDevAction();
    if ( da != null )
    {
      da.setKey( pKey );
    }
  }

  public String getText()
  {
    return mButton.getText();
  }

  public Icon getIcon()
  {
    return mButton.getSelectedIcon();
  }

  /**
   * @return a constraints object suitable for placing a component
   * which contains only a right-aligned icon.
   *
   */
  protected GridBagConstraints getIconOnlyConstraints()
  {
    // The icon-only constraints are built on first use and shared by all nodes: anchored east with
    // weight 1, so the icon sits at the right edge, 5 pixels below the top.
    if ( smIconOnlyConstraints == null )
    {
      smIconOnlyConstraints = new GridBagConstraints();
      smIconOnlyConstraints.anchor = GridBagConstraints.EAST;
      smIconOnlyConstraints.weightx = 1;
      smIconOnlyConstraints.gridx = 0;
      smIconOnlyConstraints.gridy = 0;
      smIconOnlyConstraints.insets = new Insets( 5, 0, 0, 0 );
    }
    return( smIconOnlyConstraints );
  }

  protected void listenToChangeEvents( boolean pListen )
  {
    // We remove it before adding to make sure we're
    // registered only once
    getDevAction().removePropertyChangeListener( this );

    // Because the listener was removed first, two calls with true still leave one registration,
    // and a call with false leaves none.
    if ( pListen )
    {
      getDevAction().addPropertyChangeListener( this );
    }
    
    return;
  }

  // PropertyChangeListener implementation
  public void propertyChange( PropertyChangeEvent pEvent )
  {
    String propertyName = pEvent.getPropertyName(  );

    // Only the enabled property is copied to the button, but the colours are recomputed for every
    // property event, which requires the widget to be a HubMenuItemButton.
    if ( propertyName.equals ( "enabled" ) )
    {
      Boolean enabledState = (Boolean)pEvent.getNewValue(  );
      mButton.setEnabled( enabledState.booleanValue(  ) );
    }
    ((HubMenuItemButton)mButton).setColorsForState(  );
  }

  public String toString()
  {
    return getText();
  }

  private static GridBagConstraints smIconOnlyConstraints;
}
