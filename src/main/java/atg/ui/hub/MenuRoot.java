package atg.ui.hub;

/**
 * Root menu container; every component added to it is also registered
 * as a root component of the hub menu.
 */
class MenuRoot extends MenuContainer
{
  HubMenu mHubMenu;
  /**
   * Construct an empty MenuRoot object
   */
  public MenuRoot(HubMenu pHubMenu)
  {
    super();
    mHubMenu = pHubMenu;
  }

  /**
   * Adds to this container first, then registers the same component with Hub.getMenu(), not with
   * mHubMenu.
   */
  public void addMenuComponent(MenuComponent pMenuComponent)
  {
    super.addMenuComponent(pMenuComponent);
    Hub.getMenu().addRootMenuComponent(pMenuComponent);
  }

}
