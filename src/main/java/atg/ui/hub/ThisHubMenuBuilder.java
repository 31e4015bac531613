package atg.ui.hub;

import atg.ui.common.DevAction;
import atg.ui.common.MenuBuilder;

import java.awt.Component;

/**
 * HubMenuBuilder
 */
class ThisHubMenuBuilder implements MenuBuilder {
  /**
   * The hub menu
   */
  HubMenu mHubMenu;

  public ThisHubMenuBuilder(){}
  public ThisHubMenuBuilder(HubMenu pHubMenu) {
    mHubMenu = pHubMenu;
  }

  // returns the root of the menu being built.
  public Component getRootComponent() {
    return mHubMenu;
  }

  // add a sub menu to the parent
  public Object addMenu(Object pParent, DevAction pDevAction) {
    // The new Menu is returned so that the caller can pass it back as the parent for nested items.
    Menu newMenu = new Menu(pDevAction);
    MenuContainer parentMenu = getMenuFromParent(pParent);

    parentMenu.addMenuComponent(newMenu);

    return newMenu;
  }

  // add a menu item to the parent
  public void addMenuItem(Object pParent, DevAction pDevAction) {
    MenuContainer parentMenu = getMenuFromParent(pParent);
    parentMenu.addMenuComponent(new MenuItem(pDevAction));
  }

  // add a separator to the parent menu.
  public void addMenuSeparator(Object pParent) {}

  MenuContainer getMenuFromParent(Object pParent) {
    // A HubMenu parent is replaced by its root menu, and any other parent is assumed to be a
    // MenuContainer. Any other type throws a ClassCastException.
    if (pParent instanceof HubMenu) {
      return ((HubMenu)pParent).getRootMenu();
    }
    else {
      return (MenuContainer)pParent;
    }
  }
}
