package atg.ui.common;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * DevMenu is a variant of a regular menu that builds its items from
 * DevActions and keeps them in sync with the actions.
 */

public class DevMenu
  extends JMenu
{
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevMenu.java#3 $$Change: 1174377 $";
  //---------------------------------------------------------------------------
  // member variables
  //---------------------------------------------------------------------------
  private Hashtable mListeners = new Hashtable(19);

  /**
   * Created lazily in updateUI, which the JMenu constructor calls before setFont("defaultFont").
   */
  FontRefreshSupport mSupport;

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------
  /**
   * Constructor.
   */
  public DevMenu()
  {
    super();
    setFont( "defaultFont" );
  }


  /**
   * Constructor with menu text resource.
   *
   * @param pMenuResource name of resource
   */
  public DevMenu(String pMenuResource)
  {
    super( DevApp.getResourceString(pMenuResource) );
    setFont( "defaultFont" );
  }

  /**
   * Constructor with menu text resource.
   *
   * @param pMenuResource name of resource
   * @param pAccelResource name of resource
   */
  public DevMenu(String pMenuResource, String pAccelResource)
  {
    super( DevApp.getResourceString(pMenuResource) );
    setFont( "defaultFont" );
    
    Character c = DevApp.getResourceCharacter(pAccelResource);
    if (c!=null) 
      setMnemonic(c.charValue());
  }


  /**
   * Constructor with DevAction.
   *
   * @param pDevAction menu DevAction
   */
  public DevMenu(DevAction pDevAction)
  {
    super( MenuFactory.getTextMinusMnemonic(pDevAction.getMenuText()) );
    setFont( "defaultFont" );
    
    Character c = (Character)pDevAction.getValue( "Mnemonic" );
    if (c==null)
      c = MenuFactory.getMnemonic( pDevAction.getMenuText() );

    if (c!=null)
      setMnemonic(c.charValue());
  }
  
  //---------------------------------------------------------------------------
  // member functions
  //---------------------------------------------------------------------------

  /**
   * override add to take a DevAction
   *
   * @param pAction menu action
   * @return a new JMenuItem
   */
  public JMenuItem add(Action pAction)
  {
    // Only DevActions with a name get a custom item and a sync listener; anything else goes to the
    // standard JMenu handling.
    if (pAction instanceof DevAction)
    {
      // A "MenuName" value takes precedence over the action's NAME.
      String name = (String) pAction.getValue("MenuName");
      if (name==null)
        name = (String) pAction.getValue(Action.NAME);

      // If the name is null,
      // let the super handle it.
      JMenuItem menuitem = null;
      if (name != null)
      {
        // Create menu item.
        String menuType = (String) pAction.getValue("menu-type");
        // "menu-type" set to "checkbox" produces a check box item; any other value gives a plain
        // item.
        if ( (menuType != null) && (menuType.equals("checkbox")) )
          menuitem = new DevCheckBoxMenuItem(
              MenuFactory.getTextMinusMnemonic(name),
              (Icon) pAction.getValue("MenuIcon"));
        else
          menuitem = new DevMenuItem(
              MenuFactory.getTextMinusMnemonic(name),
              (Icon) pAction.getValue("MenuIcon"));

        menuitem.setHorizontalTextPosition(menuitem.RIGHT);
        menuitem.setVerticalTextPosition(menuitem.CENTER);
        
        menuitem.setEnabled( pAction.isEnabled() );

        // An explicit "Mnemonic" value wins over one derived from the name text.
        Character c = (Character)pAction.getValue( "Mnemonic" );
        if (c==null)
          c = MenuFactory.getMnemonic( name );

        if (c!=null)
          menuitem.setMnemonic(c.charValue());

        
        KeyStroke key = (KeyStroke)pAction.getValue( "Accelerator" );
        if (key!=null)
          menuitem.setAccelerator(key);

        // Register ActionPerformed
        menuitem.addActionListener(pAction);
        
        // Add menu item to the menu.
        add(menuitem);

        // Create the PropertyChangeListener.
        createActionChangeListener(menuitem, pAction);

        return menuitem;
      }
    }

    return super.add(pAction);
  }

  /** give the actions a chance to update the menu */
  public void setPopupMenuVisible(boolean pVisible)
  {
    super.setPopupMenuVisible(pVisible);
    if (isPopupMenuVisible())
    {
      // Runs after the popup is visible and calls onShow on every registered DevAction so each can
      // update its item. Hashtable gives no order for these calls.
      Enumeration listeners = mListeners.elements();
      DevActionChangedListener listener;
      while( listeners.hasMoreElements() )
      {
        listener = (DevActionChangedListener) listeners.nextElement();
        if (listener.mAction instanceof DevAction)
          ((DevAction) listener.mAction).onShow();
      }
    }
  }

  /**
   * method to create the listener that keeps the menu item in sync with the action
   *
   * @param pMenuItem Recently added menu item
   * @param pAction action of the menu item
   */
  protected PropertyChangeListener createActionChangeListener(JMenuItem pMenuItem, Action pAction)
  {
    return new DevActionChangedListener(pMenuItem, pAction);
  }

  /**
   * Listener class to handle property changes of DevActions.
   */
  private class DevActionChangedListener 
    implements PropertyChangeListener
  {
    JMenuItem mMenuItem;
    Action mAction;

    DevActionChangedListener(JMenuItem pMenuItem, Action pAction)
    {
      mMenuItem = pMenuItem;
      mAction = pAction;
      
      // The listener registers itself and is indexed by menu item, so remove can unhook it later.
      // Without that, the action would keep updating an item that is gone.
      mAction.addPropertyChangeListener(this);

      mListeners.put(mMenuItem, this);
    }

    void dispose()
    {
      mAction.removePropertyChangeListener(this);
      mListeners.remove(mMenuItem);
    }


    public void propertyChange(PropertyChangeEvent pEvent)
    {
      String propertyName = pEvent.getPropertyName();
      
      // A NAME change updates the text only when no "MenuName" overrides it.
      if ((pEvent.getPropertyName().equals("MenuName")) ||
          ((pEvent.getPropertyName().equals(Action.NAME)) && (mAction.getValue("MenuName")==null)) )
      {
        String text = (String)(pEvent.getNewValue());
        mMenuItem.setText( MenuFactory.getTextMinusMnemonic(text) );
      }
      else if (propertyName.equals("enabled"))
      {
        Boolean enabledState = (Boolean)(pEvent.getNewValue());
        mMenuItem.setEnabled(enabledState.booleanValue());
      }
      else if (pEvent.getPropertyName().equals("MenuIcon"))
      {
        Icon icon = (Icon)(pEvent.getNewValue());
        mMenuItem.setIcon(icon);
        mMenuItem.invalidate();
        mMenuItem.repaint();
      }
      else if (pEvent.getPropertyName().equals("Mnemonic"))
      {
        mMenuItem.setMnemonic( ((Character)(pEvent.getNewValue())).charValue() );
      }
    }
  }

  /** override the remove facility of JMenu to unhook our listeners */
  public void remove(JMenuItem pItem)
  {
    // Unregister from the action before the item leaves the menu.
    DevActionChangedListener listener = (DevActionChangedListener) mListeners.get(pItem);
    if (listener!=null)
      listener.dispose();

    super.remove(pItem);
  }

  /** override the remove facility of JMenu to unhook our listeners */
  public void remove(int pPosition)
  {
    // The item is looked up before super.remove, while the position is still valid.
    JMenuItem item = getItem(pPosition);
    DevActionChangedListener listerner = (item == null) ? null : (DevActionChangedListener) mListeners.get(item);
    if (listerner!=null)
      listerner.dispose();

    super.remove(pPosition);
  }

  /** use the style and size of the default swing menu font */
  public void setFont(Font pFont)
  {
    super.setFont( mSupport.setFont( pFont ) );
  }

  /**
   * registered font name, not an actual font name.                      <br>
   * see the FontManager Class for supported font names.
   *
   * @param pRegisteredFontName registered font name
   */
  public void setFont(String pRegisteredFontName)
  {
      super.setFont( mSupport.setFont( pRegisteredFontName ) );
  }

  /**
   * registered font name, not an actual font name.                      <br>
   * see the FontManager Class for supported font names.              <br>
   * The font style is one of the java.awt.Font style constants.
   *
   * @param pRegisteredFontName registered font name
   * @param pStyle font style
   */
  public void setFont(String pRegisteredFontName, int pStyle )
  {
      super.setFont( mSupport.setFont( pRegisteredFontName, pStyle ) );
  }

  /** Add or Remove this instance from the font refresh broadcaster */
  public void updateUI()
  {
    if ( this.mSupport == null )
      this.mSupport = new FontRefreshSupport(this);

    // Reapplies the shared font before the look and feel refreshes.
    super.setFont( mSupport.getFont() );
    super.updateUI();
  }

}
