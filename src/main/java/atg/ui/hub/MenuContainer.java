/*
 * Adds a child list to a menu node so the menu forms a tree. It supports depth-first key searches
 * over that tree and remembers a current item.
 */
package atg.ui.hub;

import java.util.Vector;

/**
 * MenuContainer contains a list of sub-menus (menu items, sub menus, and buttons)
 * 
 */
public abstract class MenuContainer extends MenuComponent
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/MenuContainer.java#3 $$Change: 1174377 $";

  Vector mMenuItems;
  MenuItem mCurrentMenuItem;

  public MenuContainer()
  {
    mMenuItems = new Vector( 3 );
  }

  public void addMenuComponent(  MenuComponent pMenuComponent )
  {
    mMenuItems.addElement( pMenuComponent );
    // The child is appended and given this container as its parent; removal takes it out of the
    // list but leaves its parent link unchanged.
    pMenuComponent.setParent( this );
  }

  public void removeMenuComponent( MenuComponent pMenuComponent )
  {
    mMenuItems.remove( pMenuComponent );
  }

  public Vector getMenuComponents()
  {
    // The live vector is returned, so changes made by callers alter this container's children.
    return mMenuItems;
  }

  public boolean contains( String pKey )
  {
    String text = pKey;
    MenuItem menuItem = null;

    for ( int i = 0; i < mMenuItems.size(); i++ )
    {
      // Every child is cast to MenuItem, so this search needs all children to be MenuItem
      // instances. Since MenuItem extends MenuContainer, each child that does not match is
      // searched in turn: for a child keyed a that holds one keyed b, searching for b fails on a
      // and succeeds inside it.
      menuItem = (MenuItem)mMenuItems.elementAt( i );

      if ( text.equals( menuItem.getDevAction().getKey() ) )
      {
        return( true );
      }
      else if ( menuItem instanceof MenuContainer )
      {
        MenuContainer container = (MenuContainer)menuItem;
        if ( container.contains( pKey ) )
        {
          return ( true );
        }
      }
    }
    return( false );
  }

  public boolean contains( MenuItem pMenuItem )
  {
    // Matching uses the key of the given item's action, not identity, so another item with the
    // same key also counts as contained.
    String text = pMenuItem.getDevAction().getKey();
    MenuItem menuItem = null;

    for ( int i = 0; i < mMenuItems.size(); i++ )
    {
      menuItem = (MenuItem)mMenuItems.elementAt( i );

      if ( text.equals( menuItem.getDevAction().getKey() ) )
      {
        return ( true );
      }
      else if ( menuItem instanceof MenuContainer )
      {
        MenuContainer container = (MenuContainer)menuItem;
        if ( container.contains( pMenuItem ) )
        {
          return ( true );
        }
      }
    }
    return( false );
  }

  /**
   * @return the menu component with matching key
   */
  public MenuComponent getMenuComponentByKey( String pKey )
  {
    MenuComponent menuComp = super.getMenuComponentByKey( pKey );

    if ( menuComp != null )
    {
      return( menuComp );
    }

    // This node is checked first, then each child's subtree in insertion order, so the first match
    // found depth first is returned.
    for( int i=0; i<mMenuItems.size(); i++ )
    {
      menuComp = ( ( MenuComponent )mMenuItems.elementAt( i ) ).
        getMenuComponentByKey( pKey );

      if ( menuComp != null )
      {
        return( menuComp );
      }
    }

    return( null );
  }

  public MenuItem getCurrentMenuItem()
  {
    return mCurrentMenuItem;
  }

  public void setCurrentMenuItem( MenuItem pMenuItem )
  {
    mCurrentMenuItem = pMenuItem;
  }

}
