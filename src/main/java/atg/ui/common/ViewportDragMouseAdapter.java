package atg.ui.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * 
 * A mouse adapter utility class that allows for "drag scrolling" through a 
 * viewport. Register this class as an adapter for mouse events via your 
 * target component and it will navigate through the first viewport containing
 * that target in response to drag movements on that target.
 */
public class ViewportDragMouseAdapter extends MouseAdapter
  implements MouseMotionListener
{
  //-------------------------------------
  /**
   ** Class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ViewportDragMouseAdapter.java#3 $$Change: 1174377 $";
  
  private JViewport mViewport;
  private Point     mDragStart;
  private Point     mViewPosStart;
  private Point     mViewPosMax;

  /**
   * Positions are in screen coordinates because scrolling moves the target under the pointer, so
   * component coordinates would shift with each step. Example: view x 100 and pointer moved 30
   * right gives view x 70, clamped to 0..mViewPosMax.
   */
  public void mouseDragged(MouseEvent pEvent)
  {
    if (mViewport == null)
      return;

    Point curPos  = new Point(pEvent.getX(), pEvent.getY());
    SwingUtilities.convertPointToScreen(curPos, pEvent.getComponent());

    mViewport.setViewPosition(new Point(
        Math.max(0, Math.min(mViewPosMax.x, 
                             mViewPosStart.x - (curPos.x - mDragStart.x))),
        Math.max(0, Math.min(mViewPosMax.y, 
                             mViewPosStart.y - (curPos.y - mDragStart.y)))));
  }
  
  public void mouseMoved(MouseEvent pEvent)
  {
  }
  
  public void mousePressed(MouseEvent pEvent)
  {
    Component comp = pEvent.getComponent();
    // Only the nearest enclosing viewport is used. With none, drags are ignored until the next
    // press.
    mViewport = (JViewport)SwingUtilities.getAncestorOfClass(JViewport.class, 
                                                             comp);
    if (mViewport == null)
      return;

    Point startPos  = new Point(pEvent.getX(), pEvent.getY());
    SwingUtilities.convertPointToScreen(startPos, comp);
    mDragStart    = startPos;
    mViewPosStart = mViewport.getViewPosition();

    Dimension visArea = mViewport.getExtentSize();
    Dimension fullArea = mViewport.getView().getSize();
    // Negative when the view is smaller than the extent; the clamp in mouseDragged then pins the
    // position at 0.
    mViewPosMax = new Point(fullArea.width - visArea.width, 
                            fullArea.height - visArea.height);
  }
  
  public void mouseReleased(MouseEvent pEvent)
  {
    // Applies the final pointer position before the drag ends.
    mouseDragged(pEvent);
    mViewport = null;
  }
}
