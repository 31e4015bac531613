package atg.ui.common;

import java.awt.Component;

/**
 * This interface abstracts out the handling of menus in most applications.
 * This way you can plug in a MenuBar or a PopupMenu and have it operate the
 * same.
 */
public interface MenuBuilder
{
  /**
   * As an interface field this is implicitly public static final. Menus are handled as opaque
   * Objects: the value returned by addMenu is what callers pass back as pParent for nested menus,
   * items and separators, so each builder chooses its own menu type.
   */
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/MenuBuilder.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  //---------------------------------------------------------------------------
  /**
   * Returns the root component one would add to a Container to show the menus
   *
   * @return the root component one would add to a Container to show the menus
   */
  public Component getRootComponent();

  //---------------------------------------------------------------------------
  /**
   *
   * @param pParent the parent to which to add this menu item
   * @param pAction - the Action this menu represents.  If none exists
   * pass in null.
   * @return the Object of the actual menu.  You can then call additional stuff
   * to this object for things like addMenu, etc.
   */
  public Object addMenu(Object pParent, DevAction pAction);

  //---------------------------------------------------------------------------
  /**
   * This add the menu item to this menu.
   *
   * @param pParent the parent to which to add this menu item
   * @param pAction - the <code>Action</code> this menu item represents.
   */
  public void addMenuItem(Object pParent, DevAction pAction);

  //---------------------------------------------------------------------------
  /**
   * This adds a spearator to the menu
   *
   */
  public void addMenuSeparator(Object pParent);
}
