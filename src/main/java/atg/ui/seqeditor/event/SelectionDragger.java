package atg.ui.seqeditor.event;

import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.view.SequenceableView;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Drags the selected nodes: the view under the mouse whose drop target takes the drag (a
 * connector's ConnectorDropTarget moves the selection there, or copies it with Ctrl held) gets
 * the drop.
 */
public class SelectionDragger implements Dragger
{
  private SequenceEditor mEditor;
  private DropTarget mTarget;
  private SequenceableView mTargetView;

  /** Returns false when no node is selected. */
  public boolean startDrag(SequenceEditor pEditor, Point pPoint)
  {
    // Nothing selected means no drag. The fields of a previous drag are left as they were.
    if (pEditor.getSequenceSelection() == null)
      return false;
    mEditor = pEditor;
    mTarget = null;
    mTargetView = null;
    return true;
  }

  public void mouseDragged(MouseEvent pEvent)
  {
    SequenceableView view = mEditor.findTargetViewFromMouseEvent(pEvent);
    DropTarget target = (view != null) ? view.getViewDropTarget() : null;
    // The old target is exited before the new one is entered, so at most one view shows drag
    // feedback.
    if (target != mTarget) {
      if (mTarget != null)
        mTarget.dragExit();
      mTarget = target;
      mTargetView = view;
      if (mTarget != null)
        mTarget.dragEnter(this, convert(pEvent), pEvent);
    } else if (mTarget != null) {
      mTarget.dragOver(convert(pEvent), pEvent);
    }
  }

  public void mouseReleased(MouseEvent pEvent)
  {
    // The release is handled first as a last move, so the drop goes to the target under the
    // release point.
    mouseDragged(pEvent);
    if (mTarget != null)
      mTarget.dragDropEnd(convert(pEvent), pEvent);
  }

  /** The event's point in the target view's coordinates. */
  private Point convert(MouseEvent pEvent)
  {
    // Called only while mTarget is set, so mTargetView is the view it came from.
    return SwingUtilities.convertPoint(pEvent.getComponent(), pEvent.getPoint(), (Component)mTargetView);
  }
}
