package atg.ui.seqeditor.event;

import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.view.SequenceableView;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Mouse handling of a sequenceable view: it installs itself on its mouse target (the view
 * itself unless a subclass names a part of it). Rolling over the target highlights the
 * highlightable view and shows the tool tip; a press selects the selectable view (control
 * toggles it) and, in an editable editor, starts dragging a selected connector or the selected
 * nodes; a double
 * click activates the view.
 */
public class SequenceableViewMouseAdapter extends MouseAdapter
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/event/SequenceableViewMouseAdapter.java#3 $$Change: 1174377 $";

  private SequenceEditor mEditor;
  private SequenceableView mView;

  /** The drag in progress, null when there is none */
  private Dragger mDragger;

  public SequenceableViewMouseAdapter(SequenceEditor pEditor,
                                      SequenceableView pView)
  {
    mEditor = pEditor;
    mView = pView;
    // Called from the constructor: an override runs before the subclass's own fields are
    // initialized and must not rely on them.
    Component target = getMouseTarget();
    target.addMouseListener(this);
    target.addMouseMotionListener(this);
  }

  // Overridable Methods

  /** The component whose mouse events are handled; the view by default. */
  protected Component getMouseTarget()
  {
    return (Component)mView;
  }

  /** The view highlighted when the mouse is over the target. */
  protected SequenceableView getHighlightableView()
  {
    return mView;
  }

  /** The view selected by a click on the target. */
  protected SequenceableView getSelectableView()
  {
    return mView;
  }

  /** The tool tip of the target; none by default. */
  protected String getToolTipText()
  {
    return null;
  }

  // MouseListener Methods

  public void mouseEntered(MouseEvent e)
  {
    // A null view means the target highlights nothing.
    SequenceableView view = getHighlightableView();
    if (view != null) {
      view.setHighlighted(SequenceConstants.HIGHLIGHT_ROLLOVER);
      ((Component)view).repaint();
    }
    Component target = getMouseTarget();
    // Set on every entry so the text can change between visits. A target that is no JComponent
    // gets no tool tip.
    if (target instanceof JComponent)
      ((JComponent)target).setToolTipText(getToolTipText());
  }

  public void mouseExited(MouseEvent e)
  {
    SequenceableView view = getHighlightableView();
    if (view != null) {
      view.setHighlighted(SequenceConstants.HIGHLIGHT_NONE);
      ((Component)view).repaint();
    }
  }

  public void mousePressed(MouseEvent e)
  {
    // Only the left button selects or drags.
    if (!SwingUtilities.isLeftMouseButton(e))
      return;
    SequenceableView view = getSelectableView();
    if (view == null)
      return;
    // With Ctrl held, the view is toggled and the rest of the selection is kept.
    if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0)
      mEditor.toggleViewSelection(view);
    else
      mEditor.setSelectedView(view);

    // A selected connector can be dragged onto another one; the point is given in its own
    // coordinates. Selected nodes are dragged onto a connector.
    if (mEditor.isEditable() && mEditor.getSelectedConnector() != null) {
      Dragger dragger = new ConnectorDragger();
      Component connector = (Component)mEditor.getSelectedConnector();
      if (dragger.startDrag(mEditor, SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), connector)))
        mDragger = dragger;
    }
    else if (mEditor.isEditable()) {
      Dragger dragger = new SelectionDragger();
      // The selection dragger gets the point in the pressed component's coordinates.
      if (dragger.startDrag(mEditor, e.getPoint()))
        mDragger = dragger;
    }
  }

  public void mouseClicked(MouseEvent e)
  {
    // The first press of a double click has already selected the view.
    if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && getSelectableView() != null)
      mEditor.activateView(getSelectableView());
  }

  public void mouseDragged(MouseEvent e)
  {
    if (mDragger != null)
      mDragger.mouseDragged(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    if (mDragger != null) {
      Dragger dragger = mDragger;
      // Cleared before the release is passed on, so a drop that throws or starts another drag
      // leaves no stale dragger.
      mDragger = null;
      dragger.mouseReleased(e);
    }
  }

  // Accessors

  final public SequenceEditor getSequenceEditor()
  {
    return mEditor;
  }

  final public SequenceableView getSequenceableView()
  {
    return mView;
  }
}
