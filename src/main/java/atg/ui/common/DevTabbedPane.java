/*
 * Tabbed pane that can switch tabs while something is dragged over it. When built with the
 * drop-target flag, an inner DropTargetListener records the pointer location and restarts a
 * one-shot 750 ms Swing timer whenever the pointer moves. When the pointer rests long enough, the
 * timer selects the tab under it, but only if that tab's content holds a descendant with its own
 * drop target. The listener itself refuses every drag and drop. Fonts pass through a
 * FontRefreshSupport created in updateUI, and findComponentAt is overridden to search nested
 * visible containers.
 */
package atg.ui.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.plaf.TabbedPaneUI;

/**
 *  Swing component that is extended to support hovering a drag/drop
 *  over an inactive tab to force that tab to be Selected.
 */
public class
	DevTabbedPane
  extends JTabbedPane
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevTabbedPane.java#3 $$Change: 1174377 $";
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  DropTarget mDropTarget = null;
  //-------------------------------------
  /**
   * Created lazily in updateUI(). Recall that updateUI() is called on the base class
   * constructor before anything in the derived classes are initialized.
   */
  FontRefreshSupport mSupport;
  //-------------------------------------
  /**
   * Default.
   */
  public
  DevTabbedPane()
  {
    // The superclass constructor has already run updateUI, so mSupport exists before init calls
    // setFont; hover switching stays off here.
    init(false);
  }
  //-------------------------------------
  /**
   * Sets tab placement.
   */
  public
  DevTabbedPane(
    int pPlacement
  ){
    super(pPlacement);
    init(false);
  }
  //-------------------------------------
  //-------------------------------------
  /**
   * Sets droptarget property. True implies that a tab hovered over during a drag
   * will be Selected. Previous selection will change.
   */
  public
  DevTabbedPane(
    boolean pDropTarget
  ){
    init(pDropTarget);
  }
  //-------------------------------------
  /**
   * Sets tab placement and droptarget properties.
   */
  public
  DevTabbedPane(
    int     pPlacement,
    boolean pDropTarget
   ){
    super(pPlacement);
    init(pDropTarget);
  }
  //-------------------------------------
  //-------------------------------------
  private void
  init(
    boolean pDropTarget
  ){
    // Must run after the superclass constructor, because setFont dereferences mSupport, which only
    // updateUI creates.
    setFont("defaultFont");
    //-------------------------------------
    if(pDropTarget){
      // Each pane built with the flag gets its own listener, and with it its own hover timer and
      // last location.
      mDropTarget = new DropTarget(
        this,
        new HoverDropTargetListener()
      );
    }
    //-------------------------------------
  }
  //-------------------------------------
  //-------------------------------------
  /**
   * Overridden to find a component at a location that may be nested in a Container
   * that is considered hidden even though the container appears directly on top.
   */
  public Component
  findComponentAt(
    int x, 
    int y)
  {
    // A point outside this pane yields null instead of a component.
    if (!contains(x, y)) {
      return null;
    }
    int ncomponents = getComponentCount();
    Component component[] = getComponents();
    // Children are scanned in index order and the first visible hit wins. A visible container is
    // searched recursively with the point shifted into its coordinates: (100, 40) over a child at
    // (10, 30) becomes (90, 10). An invisible container stays as the candidate and is then dropped
    // by the visibility check below.
    for (int i = 0 ; i < ncomponents ; i++) {
      Component comp = component[i];
      if ((comp != null)) {
        if(comp instanceof Container){
          if(comp.isVisible()){
            comp = ((Container)comp).findComponentAt(x - comp.getX(), y - comp.getY());
          }
        } else {
          // For a plain component, getComponentAt returns the component itself when the shifted
          // point lies inside it, or null otherwise.
          comp = comp.getComponentAt(x - comp.getX(), y - comp.getY());
        }
        //-------------------------------------
        if(null != comp){
          if(comp.isVisible()) return comp;
        }
        //-------------------------------------
      }
    }
    // If no child claims the point, for example over the tab strip, the pane itself is the result.
    return this;
  }  
  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  public class 
    HoverDropTargetListener
    implements DropTargetListener 
  {
    /**
     * Repeats are turned off in the constructor, so each start or restart fires hoverAction once,
     * 750 ms later, on the event dispatch thread.
     */
    Timer mHoverTimer = new Timer(
      750,
      new HoverTimerAction()
    );
    /**
     * Last pointer position in pane coordinates. It is null outside a drag, which also keeps
     * dragOver from restarting the timer before dragEnter has run.
     */
    Point mLocation;
    //-------------------------------------
    DropTargetDragEvent mDropTargetDragEvent;
    //-------------------------------------
    //-------------------------------------
    //-------------------------------------
    public
      HoverDropTargetListener()
    {
      mHoverTimer.setRepeats(false);
    }
    //-------------------------------------
    //-------------------------------------
    public void 
    dragEnter(
      DropTargetDragEvent dropTargetDragEvent
    ){
      mLocation = dropTargetDragEvent.getLocation();
      mHoverTimer.start();
      //-------------------------------------
      mDropTargetDragEvent = dropTargetDragEvent;
      // Accepting with ACTION_NONE offers no transfer here; the pane only watches the drag.
      dropTargetDragEvent.acceptDrag(DnDConstants.ACTION_NONE);
    }
    //-------------------------------------
    public void 
    dragOver(
      DropTargetDragEvent dropTargetDragEvent
    ){
      Point location = dropTargetDragEvent.getLocation();
      // Only a real move restarts the countdown, so a tab switches after the pointer has stayed on
      // one point for 750 ms.
      if(
          (null != mLocation)
        &&(!mLocation.equals(location))
      ){
        mLocation = location;
        //-------------------------------------
        mHoverTimer.restart();
      }
      mDropTargetDragEvent = dropTargetDragEvent;
      dropTargetDragEvent.acceptDrag(DnDConstants.ACTION_NONE);
    }
    //-------------------------------------
    public void 
    dropActionChanged(
      DropTargetDragEvent dropTargetDragEvent
    ){
      //-------------------------------------
      //-------------------------------------
      mDropTargetDragEvent = dropTargetDragEvent;
      dropTargetDragEvent.acceptDrag(DnDConstants.ACTION_NONE);
    }
    //-------------------------------------
    public void 
    dragExit(
      DropTargetEvent dropTargetEvent
    ){
      // Stopping the timer matters: otherwise it could fire after exit and hoverAction would read
      // the now null location.
      mLocation = null;
      mHoverTimer.stop();
      mDropTargetDragEvent = null;
    }
    //-------------------------------------
    public synchronized void 
    drop(
      DropTargetDropEvent dropTargetDropEvent
    ){
      mDropTargetDragEvent = null;
      // Drops are always refused, because this listener exists only for hover-to-select.
      dropTargetDropEvent.rejectDrop();
    }    
    //-------------------------------------
    //-------------------------------------
    //-------------------------------------
    void
    hoverAction(){
      //-------------------------------------
      TabbedPaneUI paneUI = getUI();
      // tabForCoordinate returns -1 when the point is over no tab, so hovering over the content
      // area never changes the selection.
      if (paneUI != null) {
        //-------------------------------------
        int nIndex = paneUI.tabForCoordinate(
          DevTabbedPane.this,
          mLocation.x,
          mLocation.y
        );
        //-------------------------------------
        if (-1 != nIndex) {
          //-------------------------------------
          if(getSelectedIndex() != nIndex){
            //-------------------------------------
            Component comp = getComponentAt(nIndex);
            // A tab without a content component is skipped.
            if(null != comp){
              //************* special feature: don't change selection
              //                 if not dropping on a known drop target
              comp.getDropTarget();
              //-------------------------------------
              if(getDropTargetDeeper(comp)){
                // Selection changes only when some descendant of the tab's content has a drop
                // target. The content component's own drop target is not consulted, only those
                // beneath it.
                setSelectedIndex(nIndex);
              }
            }
          }
          //-------------------------------------
        }
        //-------------------------------------
      }
      //-------------------------------------
    }
    //-------------------------------------
    //-------------------------------------
    //-------------------------------------
    /**
     *  Recursively checks whether any descendant of the component has a drop target.
     */
    boolean
    getDropTargetDeeper(Component comp)
    {
      // Depth first: each child's own drop target is checked before its children. A non-container
      // has no descendants, so it yields false.
      if(comp instanceof Container){
        Container cont = (Container)comp;
        Component component[] = cont.getComponents();
        for(int i = 0;i < cont.getComponentCount();i++){
          Component deeper = component[i];
          if(null != deeper){
            DropTarget dropTarget = deeper.getDropTarget();
            if(null != dropTarget){
              return true;
            }
            //-------------------------------------
            if(deeper instanceof Container){
              if(getDropTargetDeeper(deeper)){
                return true;
              }
            }
            //-------------------------------------
           }
        }
      }
      return false;
    }
    //-------------------------------------
    //-------------------------------------
    protected class 
      HoverTimerAction 
      implements ActionListener 
    {
      public void 
      actionPerformed(
        ActionEvent e
      ){
        // Swing timers deliver on the event dispatch thread, so the selection change in
        // hoverAction happens on that thread.
        hoverAction();
      }
    }
    //-------------------------------------
    //-------------------------------------
  }
  //-------------------------------------  
  //-------------------------------------  
  public void
  setFont(
    Font pFont
  ){
    // setFont hands each request to mSupport and applies the Font it returns, relying on updateUI
    // having created mSupport.
    super.setFont(mSupport.setFont(pFont));
  }
  //-------------------------------------  
  public void
  setFont(
    String pRegisteredFontName
  ){
    // The name is passed to FontRefreshSupport, which returns the Font to apply.
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }
  //-------------------------------------
  public void
  setFont(
    String pRegisteredFontName,
    int pStyle
  ){
    // The style is passed along with the registered name.
    super.setFont(mSupport.setFont(pRegisteredFontName,pStyle));
  }
  //-------------------------------------
  //-------------------------------------
  public void
  updateUI()
  {
    // The field must stay without an initializer: one would run after the superclass constructor
    // and overwrite the object created here. The stored font is then reapplied before the look and
    // feel is reinstalled.
    if(null == mSupport){
      mSupport = new FontRefreshSupport(this);
    }
    //-------------------------------------
    super.setFont(mSupport.getFont());
    //-------------------------------------
    super.updateUI();
  }
  //-------------------------------------
  //-------------------------------------
}
