/*
 * Drags the editor's selected connector. startDrag adds an outline to the drag panel. Each
 * mouseDragged moves the outline, autoscrolls, and looks for a connector on the starting row,
 * sending dragEnter, dragOver or dragExit to its drop target. mouseReleased runs one last drag
 * step, calls dragDropEnd on the current target, and removes the outline. startDrag must succeed
 * first, because the other methods use the editor and outline it stores.
 */
package atg.ui.seqeditor.event;

import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.view.Connector;
import atg.ui.seqeditor.view.SequenceableView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class ConnectorDragger implements Dragger
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/event/ConnectorDragger.java#3 $$Change: 1174377 $";

  private Connector mConnector;
  private SequenceEditor mEditor;
  private ConnectorDragOutline mOutline;
  private DropTarget mTarget;
  private SequenceableView mTargetView;
  private Point mDragStart;

  // Dragger Methods

  public boolean startDrag(SequenceEditor pEditor,
                           Point pPoint)
  {
    // With no selected connector, the drag is refused and no state is set.
    mConnector = pEditor.getSelectedConnector();
    if(mConnector == null) {
      return false;
    }

    mEditor = pEditor;

    Container panel = mEditor.getDragOutlinePanel();
    mOutline = new ConnectorDragOutline((Component)mConnector,
                                        panel,
                                        pPoint);
    panel.add(mOutline);

    // Stored in panel coordinates; only its y is used, as the row along which targets are
    // searched.
    mDragStart = SwingUtilities.convertPoint
      ((Component)mConnector, pPoint, panel);

    mTarget = null;
    mTargetView = null;
		
    return true;
  }

  public void mouseDragged(MouseEvent pEvent)
  {
    Point p = SwingUtilities.convertPoint
      (pEvent.getComponent(), pEvent.getPoint(), mEditor.getDragOutlinePanel());

    mEditor.checkAutoscrollBounds(p.x, p.y);
    mOutline.dragTo(p);

    SequenceableView targetView = mEditor.findConnectorAt(p.x, mDragStart.y);
    DropTarget target = (targetView != null) ? 
      targetView.getViewDropTarget() : null;

    if(target != null) {
      p = SwingUtilities.convertPoint
        (pEvent.getComponent(), pEvent.getPoint(), (Component)targetView);
    } else {
      p = null;
    }

    // On a target change, the old target gets dragExit before the new one gets dragEnter. Staying
    // over the same target sends dragOver with the point in that view's coordinates.
    if(target != mTarget) {
      if(mTarget != null) {
        mTarget.dragExit();
        mTarget = null;
        mTargetView = null;
      }

      if(target != null) {
        mTarget = target;
        mTargetView = targetView;
        mTarget.dragEnter(this, p, pEvent);
      }
    } else if(mTarget != null) {
      mTarget.dragOver(p, pEvent);
    }
  }

  public void mouseReleased(MouseEvent pEvent)
  {
    // Running a drag step first makes the drop go to the target under the release point.
    mouseDragged(pEvent);

    if(mTarget != null) {
      Point p = SwingUtilities.convertPoint
        (pEvent.getComponent(), pEvent.getPoint(), (Component)mTargetView);
      
      mTarget.dragDropEnd(p, pEvent);
    }

    Container ctr = mEditor.getDragOutlinePanel();
    ctr.remove(mOutline);
    ctr.repaint();
  }

  final public Connector getConnector()
  {
    return mConnector;
  }
}
