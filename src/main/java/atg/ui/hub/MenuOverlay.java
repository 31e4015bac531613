/*
 * Lays out two named children of a container, a menu and a work area, either side by side with the
 * menu taking a fixed width on the left, or in overlay mode with the menu laid over the work area
 * and either shown or pushed out of view. Components are registered under the MENU and WORKAREA
 * names, and sizes are computed from their preferred or minimum sizes. The overlay, menu
 * visibility and active layout flags take effect only on the next layoutContainer call.
 */
package atg.ui.hub;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;

/**
 * This class is a Layout Manager that makes its components overlap.
 **/
public
class MenuOverlay
  implements LayoutManager, LayoutManager2
{
  /** Version String **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/MenuOverlay.java#3 $$Change: 1174377 $";

  public  static  String  MENU        = "menu";
  public  static  String  WORKAREA    = "workarea";
  /**
   * Null until a component is added under the matching name, and reset to null when that component
   * is removed.
   */
  private Component       mMenuComponent;
  private Component       mWorkAreaComponent;
  private boolean         mShowMenu       = false;
  private boolean         mLayoutActive   = true;
  private boolean         mOverlayMode    = false;
  /**
   * Fixed width given to the menu column, independent of the menu's own preferred width.
   */
  private int             mMenuWidth;

  public  MenuOverlay (int pMenuWidth)
  {
    mMenuWidth   = pMenuWidth;
  }

  public  boolean isOverlayMode ()
  {
    return mOverlayMode;
  }

  public  void    setOverlayMode (boolean pOverlayMode)
  {
    mOverlayMode = pOverlayMode;
  }

  public  void    setLayoutActive (boolean pActive)
  {
    mLayoutActive = pActive;
  }

  public  boolean isLayoutActive ()
  {
    return mLayoutActive;
  }

  public  void    setShowMenu (boolean pShowMenu)
  {
    mShowMenu   = pShowMenu;
  }

  public  boolean isShowMenu ()
  {
    return mShowMenu;
  }

  public void addLayoutComponent (String pName, Component pComponent)
  {
    // Names are matched exactly and any other name is ignored; a second add under the same name
    // replaces the earlier component, and a null name throws NullPointerException.
    if (pName.compareTo(MENU) == 0)
      mMenuComponent = pComponent;
    else
    {
      if (pName.compareTo(WORKAREA) == 0)
        mWorkAreaComponent = pComponent;
    }
  }

  public void removeLayoutComponent (Component pComponent)
  {
    if (pComponent == mMenuComponent)
      mMenuComponent = null;
    else
      if (pComponent == mWorkAreaComponent)
        mWorkAreaComponent = null;
  }

  public Dimension preferredLayoutSize(Container pTarget)
  {
    Dimension dim     = new Dimension(0, 0);
    Dimension menuDim = null;

    if(mWorkAreaComponent != null)
      dim = mWorkAreaComponent.getPreferredSize();

    if(mMenuComponent != null)
    {
      menuDim = mMenuComponent.getPreferredSize();
      dim.height = Math.max(dim.height, menuDim.height);
    }
    // Width grows by the menu width only side by side: work area 400x300, menu 150x500 and width
    // 180 give 580x500, while overlay mode gives 400x500.
    if (!isOverlayMode())
      if (menuDim != null)
            dim.width += mMenuWidth;

    return dim;
  }

  public Dimension minimumLayoutSize(Container pTarget)
  {
    Dimension dim     = new Dimension(0, 0);
    Dimension menuDim = null;

    if(mWorkAreaComponent != null)
        dim = mWorkAreaComponent.getMinimumSize();

    if(mMenuComponent != null)
    {
      menuDim = mMenuComponent.getMinimumSize();
      dim.height = Math.max(dim.height, menuDim.height);
    }
    if (!isOverlayMode())
      if (menuDim != null)
            dim.width += mMenuWidth;
    return dim;
  }

  public void layoutContainer(Container pTarget)
  {
    // With layout inactive or either component missing, nothing is moved.
    if(!mLayoutActive || mMenuComponent==null || mWorkAreaComponent==null)
      return;
    Insets insets = pTarget.getInsets();

    int left    = insets.left;
    int top     = insets.top;
    int right   = pTarget.getSize().width - insets.right;
    int bottom  = pTarget.getSize().height - insets.bottom;
    Dimension mMenuDim  = mMenuComponent.getPreferredSize();
    if (isOverlayMode())
    {
      mWorkAreaComponent.setBounds(left, top, right, bottom);
      if (isShowMenu())
      {
        // The shown menu's height is capped at the bottom edge: top 10, menu preferred height 600
        // and bottom 500 give 500.
        int showBottom = Math.min(top + (int)mMenuDim.getHeight(), bottom);
        mMenuComponent.setBounds(left, top, mMenuWidth, showBottom);
      }
      else
      {
        // A hidden menu is shifted one menu width left of the inset edge, so with no left inset
        // and width 180 it starts at x = -180.
        mMenuComponent.setBounds(left -  mMenuWidth, top, left +  mMenuWidth,
                                 bottom);
      }
    }
    else
    {
      mMenuComponent.setBounds(left, top, left + mMenuWidth, bottom);
      mWorkAreaComponent.setBounds(left + mMenuWidth, top, right - mMenuWidth,
                                   bottom);
    }
  }

  public void addLayoutComponent(Component pComponent, Object pConstraints)
  {
    if (pConstraints != null && (pConstraints instanceof String) == false)
    {
      throw new IllegalArgumentException("cannot add to layout: " +
                                         "constraint must be a string");
    }
    addLayoutComponent((String) pConstraints, pComponent);
  }

  public Dimension maximumLayoutSize (Container pTarget)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX (Container pTarget)
  {
    return 0.5f;
  }

  public float getLayoutAlignmentY (Container pTarget)
  {
    return 0.5f;
  }

  public void invalidateLayout (Container pTarget)
  {
  }

}
