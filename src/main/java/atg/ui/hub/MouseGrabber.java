/*
 * Watches for user actions elsewhere in the window while a hub menu is open. At construction it
 * subscribes to Swing's shared MenuSelectionManager, and on each selection change it compares the
 * hub's current menu with the last one seen. To grab, it adds itself as window and component
 * listener to the invoker's window and as mouse listener to every visible component inside it
 * except the menu widget, recording each in mGrabbed. A mouse press or click, the window closing,
 * closing or iconifying, or the window moving, resizing, showing or hiding then runs
 * cancelPopupMenu, which detaches everything again.
 */
package atg.ui.hub;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.MenuSelectionManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * While a hub menu is open, this class listens to the mouse, window and
 * component events of the UI and cancels the popup menu on them.
 */
public class MouseGrabber
  implements MouseListener, MouseMotionListener, WindowListener,
             ComponentListener, ChangeListener
{
  /** Version String **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/MouseGrabber.java#3 $$Change: 1174377 $";

  Menu    mLastMenuSelected = null;
  /**
   * Every window and component that received a listener, so ungrabContainers can detach them all;
   * it is replaced with an empty vector after each ungrab.
   */
  Vector  mGrabbed          = new Vector();

  public MouseGrabber()
  {
    MenuSelectionManager msm = MenuSelectionManager.defaultManager();
    msm.addChangeListener(this);
  }

  /**
   * The grab is installed when a menu opens with none recorded, reinstalled when the current menu
   * changes to a different one, and removed when the menu closes.
   */
  public void stateChanged(ChangeEvent pEvent)
  {
    Menu currentMenu = Hub.getMenu().getCurrentMenu();
    // A null current menu removes the grab and clears mLastMenuSelected.
    if (currentMenu == null)
    {
      requestRemoveGrab();
      return;
    }

    if((mLastMenuSelected == null) && (currentMenu != null))
      requestAddGrab(Hub.getMenu(), currentMenu.getMenuWidget());
    else if(mLastMenuSelected != null && currentMenu != mLastMenuSelected)
    {
      requestRemoveGrab();
      requestAddGrab(Hub.getMenu(), currentMenu.getMenuWidget());
    }

    mLastMenuSelected = currentMenu;
  }

  private void requestAddGrab(Component pInvoker, Component pComponent)
  {
    grabContainer(getWindow(pInvoker), pComponent);
  }

  private static Window getWindow(Component pComponent)
  {
    Component window = pComponent;
    // Walks the parent chain to the nearest Window, returning null when there is none.
    while(!(window instanceof Window) && (window != null))
      window = window.getParent();
    return (Window)window;
  }

  void grabContainer(Container pContainer, Component pExcluded)
  {
    // Stopping at the excluded component leaves the menu widget and its whole subtree without
    // listeners, so presses inside the open menu do not cancel it.
    if(pContainer == pExcluded)
      return;

    if(pContainer instanceof Window)
    {
      ((Window)pContainer).addWindowListener(this);
      ((Window)pContainer).addComponentListener(this);
      mGrabbed.addElement(pContainer);
    }

    // The tree lock keeps the child count and the array consistent while they are read together.
    synchronized(pContainer.getTreeLock())
    {
      int ncomponents = pContainer.getComponentCount();
      Component component[] = pContainer.getComponents();
      for(int i = 0; i < ncomponents; i++)
      {
         Component comp = component[i];
         // Hidden children and everything below them are skipped.
         if(comp.isVisible())
         {
           comp.addMouseListener(this);
           comp.addMouseMotionListener(this);

           mGrabbed.addElement(comp);

           if(comp instanceof Container)
             grabContainer((Container)comp, pExcluded);
         }
      }
    }
  }

  private void requestRemoveGrab()
  {
    ungrabContainers();
  }

  void ungrabContainers()
  {
    int c = mGrabbed.size();
    for(int i=0; i < c; i++)
    {
      Component comp = (Component)mGrabbed.elementAt(i);
      // Windows are detached from the window and component listeners they were given, and every
      // other entry from the mouse listeners.
      if(comp instanceof Window)
      {
        ((Window)comp).removeWindowListener(this);
        ((Window)comp).removeComponentListener(this);
      }
      else
      {
        comp.removeMouseListener(this);
        comp.removeMouseMotionListener(this);
      }
    }

    mGrabbed = new Vector();
    // Clearing the last menu makes the next stateChanged with an open menu install a fresh grab.
    mLastMenuSelected = null;
  }

  void cancelPopupMenu()
  {
    // The grab is dropped first; a task is then selected only when the current menu has a current
    // item and the mouse is not over the hub menu.
    ungrabContainers();
    Menu currentMenu = Hub.getMenu().getCurrentMenu();
    if (currentMenu != null)
    {
      MenuItem menuItem = currentMenu.getCurrentMenuItem();
      if (menuItem != null && !Hub.getHub().getHubMenu().isMouseInComponent())
      {
        Hub.getHub().taskSelected();
      }
    }
  }

  public void mousePressed(MouseEvent e){cancelPopupMenu();}
  public void mouseReleased(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}
  public void mouseMoved(MouseEvent e){}
  public void mouseDragged(MouseEvent e){}
  public void mouseClicked(MouseEvent e){cancelPopupMenu();}

  public void componentResized(ComponentEvent e){cancelPopupMenu();}
  public void componentMoved(ComponentEvent e){cancelPopupMenu();}
  public void componentShown(ComponentEvent e){cancelPopupMenu();}
  public void componentHidden(ComponentEvent e){cancelPopupMenu();}

  public void windowOpened(WindowEvent e){}
  public void windowClosing(WindowEvent e){cancelPopupMenu();}
  public void windowClosed(WindowEvent e){cancelPopupMenu();}
  public void windowIconified(WindowEvent e){cancelPopupMenu();}
  public void windowDeiconified(WindowEvent e){}
  public void windowActivated(WindowEvent e){}
  public void windowDeactivated(WindowEvent e){}

}
