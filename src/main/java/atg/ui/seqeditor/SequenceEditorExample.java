package atg.ui.seqeditor;

import atg.ui.seqeditor.editor.SequenceEditorPanel;
import atg.ui.seqeditor.event.ChildViewMouseAdapter;
import atg.ui.seqeditor.event.ConnectorDropTarget;
import atg.ui.seqeditor.event.ForkPanelMouseAdapter;
import atg.ui.seqeditor.event.SequenceableViewMouseAdapter;
import atg.ui.seqeditor.model.ForkNode;
import atg.ui.seqeditor.model.JumpNode;
import atg.ui.seqeditor.model.SequenceModel;
import atg.ui.seqeditor.model.SequenceModelListener;
import atg.ui.seqeditor.model.SequenceNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.SequenceableNodeImpl;
import atg.ui.seqeditor.model.StopNode;
import atg.ui.seqeditor.model.TraversalInfo;
import atg.ui.seqeditor.view.Connector;
import atg.ui.seqeditor.view.ForkPanel;
import atg.ui.seqeditor.view.JumpView;
import atg.ui.seqeditor.view.LabeledElementPanel;
import atg.ui.seqeditor.view.LineConnector;
import atg.ui.seqeditor.view.OpenablePanel;
import atg.ui.seqeditor.view.SequencePanel;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.SequenceableView;
import atg.ui.seqeditor.view.StopLabel;
import atg.ui.seqeditor.view.ViewFactory;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * An example caller of the sequence editor, run with
 * <code>java atg.ui.seqeditor.SequenceEditorExample</code>. It does what a caller does: it gives
 * the editor its views (a view factory and the mouse handling of each view), validates the
 * sequence after each change, and offers the editor's commands in a menu bar. Click a connector
 * to choose where Insert puts a node; drag the selection onto a connector to move it (hold Ctrl
 * when releasing to copy it); drag a connector onto another one to fork the nodes between.
 */
public class SequenceEditorExample extends SequenceEditorPanel {
  /** Numbers the action nodes; jumps name their target by its number. */
  int mNextLabel = 1;

  /**
   * Builds three actions numbered 1 to 3, so the next action gets number 4.
   */
  public SequenceEditorExample() {
    SequenceNode root = new SequenceNode();
    root.add(newAction("Send welcome mail"));
    root.add(newAction("Wait two days"));
    root.add(newAction("Send reminder"));
    setModel(new SequenceModel(root));
    // Runs after setModel because validation starts at the model's root; the root view may not
    // exist yet.
    validateSequence();
  }

  /** A new action node with the next number. */
  public SequenceableNode newAction(String pName) {
    Action action = new Action();
    action.setDisplayName(pName);
    // Post-increment: the first action is labelled "1" and the counter moves on to 2.
    action.setLabelString(String.valueOf(mNextLabel++));
    return action;
  }

  protected ViewFactory createViewFactory() {
    return new Factory();
  }

  protected TreeModelListener createModelListener() {
    return new SequenceModelListener(this) {
      public void validateAfterChange(TreePath pPath, boolean pStructural) {
        validateSequence();
        // Only structural changes need a new layout; other changes just revalidate and repaint
        // through validateSequence.
        if (pStructural) {
          revalidate();
          repaint();
        }
      }
    };
  }

  /** Validates the whole sequence and lets every view show the result. */
  void validateSequence() {
    // A fresh TraversalInfo is used each time, so nothing carries over from an earlier validation.
    getModel().getRootNode().validate(new TraversalInfo());
    // No root view exists before the editor has built its views, for example during construction.
    if (getRootView() != null)
      getRootView().graphNodeChanged();
  }

  //-------------------------------------
  // the nodes

  /** An action: a numbered step that a jump may target. */
  public static class Action extends SequenceableNodeImpl {
    /**
     * Actions show their numbers so a jump's target can be seen.
     */
    public boolean shouldLabel() {
      return true;
    }
  }

  /** A jump that may target any action of its sequence. */
  public static class Jump extends JumpNode {
    public SequenceableNode[] getValidTargets() {
      List targets = new ArrayList();
      // Preorder from the tree root: targets come in document order and include actions inside
      // fork branches.
      for (Enumeration e = ((DefaultMutableTreeNode) getRoot()).preorderEnumeration(); e.hasMoreElements();) {
        Object node = e.nextElement();
        if (node instanceof Action)
          targets.add(node);
      }
      // Yields an empty array when the sequence has no actions.
      return (SequenceableNode[]) targets.toArray(new SequenceableNode[targets.size()]);
    }
  }

  //-------------------------------------
  // the views

  class Factory implements ViewFactory {
    public SequenceableNodeView createNodeView(SequenceableNode pNode) {
      final SequenceEditorPanel editor = SequenceEditorExample.this;
      // The tests run in this order and the first match wins; any other node gets the generic
      // labelled view.
      if (pNode instanceof ForkNode) {
        ForkPanel panel = new ForkPanel((ForkNode) pNode, this);
        new ForkPanelMouseAdapter(editor, panel);
        return panel;
      }
      if (pNode instanceof SequenceNode) {
        return new SequencePanel(pNode, this) {
          protected Connector createEndingConnector() {
            // The ending connector follows the last child, so it has no second node.
            return createConnector(getSequenceableNode(), null, null);
          }
        };
      }
      if (pNode instanceof JumpNode) {
        JumpView view = new JumpView(editor, (JumpNode) pNode);
        // Only the closed view gets mouse handling.
        new ChildViewMouseAdapter(editor, view.getClosedView());
        return view;
      }
      if (pNode instanceof StopNode) {
        OpenablePanel view = new OpenablePanel(editor, pNode) {
          public SequenceableView createClosedView() {
            return new StopLabel(getSequenceableNode());
          }
        };
        // The adapter registers itself on the view in its constructor, so it needs no reference.
        new SequenceableViewMouseAdapter(editor, view);
        return view;
      }
      OpenablePanel view = new OpenablePanel(editor, pNode) {
        public SequenceableView createClosedView() {
          return new LabeledElementPanel(getSequenceableNode());
        }
      };
      new ChildViewMouseAdapter(editor, view.getClosedView());
      return view;
    }

    public Connector createConnector(SequenceableNode pParent, SequenceableNode pFirst,
                                     SequenceableNode pSecond) {
      LineConnector connector = new LineConnector(pParent, pFirst, pSecond);
      connector.setViewDropTarget(new ConnectorDropTarget(connector, SequenceEditorExample.this,
                                                          "Move", "Copy", "Fork"));
      // The connector is selectable and clickable like a node, which is how Insert finds its
      // place.
      new SequenceableViewMouseAdapter(SequenceEditorExample.this, connector);
      return connector;
    }
  }

  //-------------------------------------
  // the commands

  AbstractAction mCut = command("Cut", () -> cut("Cut"));
  AbstractAction mCopy = command("Copy", () -> copy());
  AbstractAction mPaste = command("Paste", () -> paste("Paste"));
  AbstractAction mDelete = command("Delete", () -> delete("Delete"));
  /**
   * The name is built at click time, before newAction advances the counter, so name and label
   * agree: with the counter at 4 the node is "Action 4", labelled "4".
   */
  AbstractAction mInsertAction =
    command("Action", () -> insertNode(newAction("Action " + mNextLabel), "Insert", true, false));
  AbstractAction mInsertJump = command("Jump", () -> insertNode(new Jump(), "Insert", true, true));
  AbstractAction mInsertStop = command("Stop", () -> insertNode(new StopNode(), "Insert", true, false));
  /**
   * Enabled only while nodes are selected, so splitSequence is given a selection.
   */
  AbstractAction mFork = command("Fork", () -> doEdit(splitSequence(getSequenceSelection(), "Fork")));
  AbstractAction mBranch = command("Branch", () -> {
      ForkNode fork = getSelectedFork();
      // Enabled only while a fork is selected, so fork is not null here. The new branch goes after
      // the last one.
      doEdit(fork.add(new SequenceableNode[] {createBranchNode()}, fork.getChildCount(), this,
                      "Branch", false));
    });

  /** The menu bar that offers the editor's commands. */
  public JMenuBar createMenuBar() {
    JMenu edit = new JMenu("Edit");
    // Undo and Redo are new actions each time and are never enabled or disabled by
    // updateActionStatus.
    edit.add(command("Undo", () -> getUndoManager().undo()));
    edit.add(command("Redo", () -> getUndoManager().redo()));
    edit.addSeparator();
    edit.add(mCut);
    edit.add(mCopy);
    edit.add(mPaste);
    edit.add(mDelete);
    edit.add(command("Edit Details", () -> editDetails()));
    JMenu insert = new JMenu("Insert");
    insert.add(mInsertAction);
    insert.add(mInsertJump);
    insert.add(mInsertStop);
    insert.addSeparator();
    insert.add(mFork);
    insert.add(mBranch);
    JMenuBar bar = new JMenuBar();
    bar.add(edit);
    bar.add(insert);
    // Sets the commands' enabled state for the current selection before the menus are first shown.
    updateActionStatus();
    return bar;
  }

  /** Offers each command only where it applies: inserts at a selected connector, and so on. */
  public void updateActionStatus() {
    // The superclass constructor runs before these fields are initialized, so a call made from it
    // sees null actions.
    if (mCut == null)
      return;   // still in the constructor
    boolean selection = getSequenceSelection() != null;
    boolean connector = getSelectedConnector() != null;
    mCut.setEnabled(selection);
    mCopy.setEnabled(selection);
    mDelete.setEnabled(selection);
    mFork.setEnabled(selection);
    mPaste.setEnabled(getClipboard() != null);
    mInsertAction.setEnabled(connector);
    mInsertJump.setEnabled(connector);
    mInsertStop.setEnabled(connector);
    mBranch.setEnabled(getSelectedFork() != null);
  }

  /**
   * Each call returns a new action; only the ones kept in fields are updated by
   * updateActionStatus.
   */
  static AbstractAction command(String pName, Runnable pCommand) {
    return new AbstractAction(pName) {
      public void actionPerformed(ActionEvent pEvent) {
        pCommand.run();
      }
    };
  }

  public static void main(String[] pArgs) {
    // The editor and frame are built on the event thread, as Swing requires.
    SwingUtilities.invokeLater(() -> {
      SequenceEditorExample editor = new SequenceEditorExample();
      JFrame frame = new JFrame("Sequence editor example");
      frame.setJMenuBar(editor.createMenuBar());
      frame.getContentPane().add(new JScrollPane(editor));
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setSize(900, 500);
      frame.setVisible(true);
    });
  }
}
