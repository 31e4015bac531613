package atg.ui.seqeditor.event;

import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.view.SequenceableView;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * A drop target that is a sequenceable view. While a drag is over the view, the view shows the
 * feedback highlight whenever the subclass accepts the drag; a drop the subclass accepts is done
 * by doDrag.
 */
public abstract class ViewDropTarget implements DropTarget
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/event/ViewDropTarget.java#3 $$Change: 1174377 $";

  private SequenceableView mView;

  /** The dragger of the drag over the view, null when there is none */
  private Dragger mDragger;

  public ViewDropTarget(SequenceableView pView)
  {
    mView = pView;
  }

  // Abstract Methods

  /**
   * Whether the drag, at the given mouse event, may be dropped on the view.
   */
  protected abstract boolean acceptsDrag(MouseEvent e);

  /**
   * Performs the drop.
   */
  protected abstract void doDrag(MouseEvent e);

  // DropTarget Methods

  public void dragEnter(Dragger pDragger, Point pPoint, MouseEvent pEvent)
  {
    mDragger = pDragger;
    // Acceptance is asked again on every enter and move, because it may depend on the current
    // event, such as Ctrl being held.
    showFeedback(acceptsDrag(pEvent));
  }

  public void dragOver(Point pPoint, MouseEvent pEvent)
  {
    showFeedback(acceptsDrag(pEvent));
  }

  public void dragExit()
  {
    showFeedback(false);
    // Cleared after the feedback is removed, so the view shows no highlight once no drag is over
    // it.
    mDragger = null;
  }

  public void dragDropEnd(Point pPoint, MouseEvent pEvent)
  {
    // The feedback goes before the drop, which may remove the view.
    showFeedback(false);
    // Decided on the release event itself, not on the last move.
    if (acceptsDrag(pEvent))
      doDrag(pEvent);
    // Cleared only after doDrag, so the drop can still read getDragger.
    mDragger = null;
  }

  public Component getComponent()
  {
    return (Component)mView;
  }

  // Custom Methods

  final public SequenceableView getView()
  {
    return mView;
  }

  final public Dragger getDragger()
  {
    return mDragger;
  }

  /** Highlights the view to show that a drop is accepted, or removes the highlight. */
  private void showFeedback(boolean pAccepted)
  {
    mView.setHighlighted(pAccepted ? SequenceConstants.HIGHLIGHT_FEEDBACK : SequenceConstants.HIGHLIGHT_NONE);
    getComponent().repaint();
  }
}
