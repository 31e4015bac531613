package atg.ui.seqeditor;

import static atg.ui.Dialogs.onEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import atg.ui.common.DevComboBox;
import atg.ui.seqeditor.model.JumpNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.StopNode;
import atg.ui.seqeditor.view.Connector;
import atg.ui.seqeditor.view.JumpEditor;
import atg.ui.seqeditor.view.OpenablePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The sequence editor as its example caller shows it: three actions in a window. */
class SequenceEditorTest {
  SequenceEditorExample mEditor;
  JFrame mFrame;

  @BeforeEach
  void show() throws Exception {
    // The frame is packed and shown so the views have sizes; the mouse events are aimed at their
    // centres.
    onEventThread(() -> {
      mEditor = new SequenceEditorExample();
      mFrame = new JFrame();
      mFrame.getContentPane().add(mEditor);
      mFrame.pack();
      mFrame.setVisible(true);
    });
  }

  @AfterEach
  void close() throws Exception {
    // Each test gets a new editor and frame, so disposing here keeps windows from piling up.
    onEventThread(mFrame::dispose);
  }

  SequenceableNode child(int pIndex) {
    return (SequenceableNode) mEditor.getModel().getRootNode().getChildAt(pIndex);
  }

  /** The connector of the root sequence just before its child pIndex. */
  Connector connectorBefore(int pIndex) {
    // Connectors are children of the root view. This returns null when no connector leads to child
    // pIndex.
    for (Component c : ((Container) mEditor.getRootView()).getComponents())
      if (c instanceof Connector && ((Connector) c).getRightNode() == child(pIndex))
        return (Connector) c;
    return null;
  }

  /** A stop makes what follows it unreachable; deleting the stop makes it reachable again. */
  @Test
  void stopMakesWhatFollowsUnreachable() throws Exception {
    onEventThread(() -> {
      // The stop goes in at index 2 and the former child 2 moves to index 3.
      mEditor.setSelectedView(connectorBefore(2));
      mEditor.insertNode(new StopNode(), "Insert", true, false);
    });
    assertEquals("This element is never reached.",
                 ((Exception) child(3).getValidationExceptions().iterator().next()).getMessage());
    // Only what follows the stop is flagged; child 1 comes before it.
    assertNull(child(1).getValidationExceptions());
    // The inserted stop is still selected, so Delete removes it and leaves the three actions.
    onEventThread(() -> mEditor.delete("Delete"));
    assertEquals(3, mEditor.getModel().getRootNode().getChildCount());
    assertNull(child(2).getValidationExceptions());
    // Nothing is selected now: Delete does nothing and Fork is not offered.
    onEventThread(() -> mEditor.delete("Delete"));
    assertEquals(3, mEditor.getModel().getRootNode().getChildCount());
    assertFalse(mEditor.mFork.isEnabled());
  }

  /** Sends a left-button mouse event to pView, at the centre of pOver. */
  static void mouse(Component pView, int pId, Component pOver, int pModifiers) {
    // The centre of pOver is converted into pView's coordinates. All events go to the pressed
    // view, as in a real drag.
    Point p = SwingUtilities.convertPoint(pOver, pOver.getWidth() / 2, pOver.getHeight() / 2, pView);
    pView.dispatchEvent(new MouseEvent(pView, pId, System.currentTimeMillis(),
                                       InputEvent.BUTTON1_DOWN_MASK | pModifiers, p.x, p.y, 1,
                                       false, MouseEvent.BUTTON1));
  }

  /** Drags the node pNode onto the connector pTarget, holding pModifiers while dragging. */
  void drag(SequenceableNode pNode, Connector pTarget, int pModifiers) throws Exception {
    onEventThread(() -> {
      TreePath path = new TreePath(pNode.getPath());
      Component view = (Component) ((OpenablePanel) mEditor.getViewForPath(path)).getClosedView();
      mouse(view, MouseEvent.MOUSE_PRESSED, view, 0);
      mouse(view, MouseEvent.MOUSE_DRAGGED, (Component) pTarget, pModifiers);
      mouse(view, MouseEvent.MOUSE_RELEASED, (Component) pTarget, pModifiers);
    });
  }

  /** Dragging a node onto a connector moves it there; holding Ctrl copies it instead. */
  @Test
  void dragMovesAndCtrlDragCopies() throws Exception {
    SequenceableNode last = child(2);
    // Moving the last child in front of the first keeps the count at 3. With children a, b, c the
    // order becomes c, a, b.
    drag(last, connectorBefore(0), 0);
    assertSame(last, child(0));
    assertEquals(3, mEditor.getModel().getRootNode().getChildCount());
    // Copying a (child 1) to the front gives a', c, a, b, so the copy at 0 and the original at 2
    // share a display name.
    drag(child(1), connectorBefore(0), InputEvent.CTRL_DOWN_MASK);
    assertEquals(4, mEditor.getModel().getRootNode().getChildCount());
    assertEquals(child(2).getDisplayName(), child(0).getDisplayName());
  }

  /** A new jump opens its editor (JumpEditorTemplate); the chosen target is set on OK. */
  @Test
  void jumpEditorSetsTheTarget() throws Exception {
    JumpNode jump = new SequenceEditorExample.Jump();
    onEventThread(() -> {
      mEditor.setSelectedView(connectorBefore(2));
      mEditor.insertNode(jump, "Insert", true, true);
    });
    OpenablePanel view = (OpenablePanel) mEditor.getViewForPath(new TreePath(jump.getPath()));
    // The jump's editor is the first component of its view, and the target combo box is the
    // editor's second.
    JumpEditor editor = (JumpEditor) view.getComponent(0);
    DevComboBox targets = (DevComboBox) ((Container) editor).getComponent(1);
    onEventThread(() -> {
      // Index 1 of the targets is child 1 of the root here, as the assertion below relies on.
      targets.setSelectedIndex(1);
      editor.ok();
    });
    assertSame(child(1), jump.getTargetNode());
    assertEquals(false, view.isEditingDetails());
  }
}
