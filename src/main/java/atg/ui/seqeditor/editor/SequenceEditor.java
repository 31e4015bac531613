/*
 * Contract the sequence editor offers its event handlers. Edit methods return an UndoableEdit, and
 * callers pass it to doEdit to apply it. The tree selection listener drives the selection methods:
 * it calls clearSimpleSelection, then deselectPath and selectPath for each changed path, and ends
 * with updateActionStatus. A connector drag reads getSelectedConnector and draws on
 * getDragOutlinePanel. While dragging, it calls checkAutoscrollBounds and findConnectorAt.
 */
package atg.ui.seqeditor.editor;

import atg.ui.common.DevUndoManager;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.ForkNode;
import atg.ui.seqeditor.model.SequenceModel;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.Connector;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.SequenceableView;
import atg.ui.seqeditor.view.ViewFactory;

import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;
import javax.swing.undo.UndoableEdit;

public interface SequenceEditor
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/editor/SequenceEditor.java#3 $$Change: 1174377 $";

  // Actions

  void updateActionStatus();

  UndoableEdit recordOldSelection(String pPresentationName);

  UndoableEdit recordNewSelection(String pPresentationName);

  /**
   * In the shown drop handling, copy and move receive the current SequenceSelection and an
   * insertion index into pTargetParent's children. Index 0 means before the first child, and index
   * k means just after child k-1.
   */
  UndoableEdit copyNodes(SequenceSelection pSelection,
                         SequenceableNode pTargetParent,
                         int pTargetIndex,
                         String pPresentationName);

  UndoableEdit moveNodes(SequenceSelection pSelection,
                         SequenceableNode pTargetParent,
                         int pTargetIndex,
                         String pPresentationName);

  UndoableEdit changeNode(SequenceableNode pNode,
                          Object pValue,
                          String pPresentationName);

  UndoableEdit insertNode(SequenceableNode pNode,
                          SequenceableNode pParent,
                          int pIndex,
                          String pPresentationName);

  UndoableEdit insertNodes(SequenceableNode[] pNodes,
                           SequenceableNode pParent,
                           int pIndex,
                           String pPresentationName);

  UndoableEdit removeNode(SequenceableNode pNode,
                          String pPresentationName);

  /**
   * Split the given sequence selection.
   *
   * @return The edit for the split
   */
  UndoableEdit splitSequence(SequenceSelection pSelection,
                             String pPresentationName);

  void selectNode(SequenceableNode pNode);

  void selectNodes(SequenceableNode[] pNodes);

  BranchNode createBranchNode();
  ForkNode createForkNode();

  // Accessors

  SequenceModel getModel();
  ViewFactory getViewFactory();
  Container getDragOutlinePanel();

  boolean isEditable();

  DevUndoManager getUndoManager();

  // Selection Methods

  void clearSelection();

  void clearSimpleSelection();
  void setSelectedView(SequenceableView pView);
  void toggleViewSelection(SequenceableView pView);
  void activateView(SequenceableView pView);
  SequenceableView getSimpleSelection();

  /**
   * Return the SequenceSelection representing the selected nodes in the model.
   */
  SequenceSelection getSequenceSelection();

  void selectPath(TreePath pPath);
  void deselectPath(TreePath pPath);
  SequenceableNodeView getViewForPath(TreePath pPath);

  // Edits
  void doEdit(UndoableEdit pEdit);

  // Event Handling

  Connector getSelectedConnector();
  /**
   * ConnectorDragger passes the pointer x with the y where the drag began, so connectors are
   * hit-tested along the starting row. It uses the result as a SequenceableView.
   */
  Connector findConnectorAt(int pX, int pY);
  SequenceableView findTargetViewFromMouseEvent(MouseEvent pEvent);
  /**
   * The coordinates are in the drag outline panel's space, because ConnectorDragger converts them
   * there before calling.
   */
  void checkAutoscrollBounds(int pX, int pY);
}
