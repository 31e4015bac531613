package atg.ui.seqeditor.event;

import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.editor.SequenceSelection;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.Connector;

import java.awt.event.MouseEvent;

import javax.swing.tree.TreeNode;

/**
 * This class accepts drops onto a connector.  Dropping another connector
 * splits the sequence between the two; dropping the current selection
 * moves or copies it to the connector's position.
 * 
 */
public class ConnectorDropTarget extends ViewDropTarget
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/event/ConnectorDropTarget.java#3 $$Change: 1174377 $";

  private SequenceEditor mEditor;
	
  // presentation names of the resulting edits
  private String mMoveCommand;
  private String mCopyCommand;
  private String mSplitCommand;

  /**
   * Creates a new ConnectorDropTarget object.
   */
  public ConnectorDropTarget(Connector pConnector,
                             SequenceEditor pEditor,
                             String pMoveCommand,
                             String pCopyCommand,
                             String pSplitCommand)
  {
    super(pConnector);
    mEditor = pEditor;
    mMoveCommand = pMoveCommand;
    mCopyCommand = pCopyCommand;
    mSplitCommand = pSplitCommand;
  }

  /**
   * Accept a dragged sibling connector, a copy anywhere, or a move that
   * changes the position and does not drop the selection inside itself.
   */
  protected boolean acceptsDrag(MouseEvent e)
  {
    ConnectorDragger connectorDragger = getConnectorDragger();
    Connector connector = getConnector();
    SequenceableNode parent = connector.getParentNode();

    if(connectorDragger != null) {
      // reject dropping a connector onto itself; accept only sibling connectors
      Connector draggerConnector = connectorDragger.getConnector();
      return	draggerConnector != connector && draggerConnector.getParentNode() == parent;
    }

    // copying is allowed anywhere
    if(((e.getModifiers() & MouseEvent.CTRL_MASK) != 0)) {
      return true;
    }

    // no effect to move to same location
    SequenceSelection ss = mEditor.getSequenceSelection();
    if(ss.getParentNode() == connector.getParentNode()) {
      // An index equal to the selection's start or end would leave the order unchanged, and one
      // strictly inside would drop the block among itself. With a selection of [2, 4), indices 0,
      // 1 and 5 and above are accepted and 2, 3 and 4 are refused.
      int index = getInsertionIndex(connector);
      return(index < ss.getStartIndex() || index > ss.getEndIndex());
    }

    // disallow dropping a selection inside itself
    for(TreeNode node = connector.getParentNode(); node != null; node = node.getParent()) {
      for(int i = ss.getStartIndex(); i < ss.getEndIndex(); i++) {
        if(node == ss.getChildAt(i)) {
          return false;
        }
      }
    }

    return(true);
  }

  /**
   * Performs the drag operation
   */
  protected void doDrag(MouseEvent e)
  {
    ConnectorDragger connectorDragger = getConnectorDragger();
    Connector connector = getConnector();
    SequenceableNode parent = connector.getParentNode();
    int index = getInsertionIndex(connector);

    if(connectorDragger != null) {
      int draggerIndex = getInsertionIndex(connectorDragger.getConnector());
      // The two connectors bound the block to split: insertion indices 4 and 1 select children 1
      // to 3.
      SequenceSelection ss = new SequenceSelection
        (parent, Math.min(draggerIndex, index), Math.max(draggerIndex, index));

      mEditor.doEdit(mEditor.splitSequence(ss, mSplitCommand));
    } else {
      SequenceSelection ss = mEditor.getSequenceSelection();

      // Without Ctrl the selection moves; with Ctrl it is copied, matching the copy rule in
      // acceptsDrag.
      if(((e.getModifiers() & MouseEvent.CTRL_MASK) == 0)) {
        mEditor.doEdit(mEditor.moveNodes(ss, parent, index, mMoveCommand));
      } else {
        mEditor.doEdit(mEditor.copyNodes(ss, parent, index, mCopyCommand));
      }
    }
  }

  // Custom Methods

  final public Connector getConnector()
  {
    return (Connector)getView();
  }

  final public SequenceEditor getSequenceEditor()
  {
    return mEditor;
  }

  final public ConnectorDragger getConnectorDragger()
  {
    Dragger dragger = getDragger();
    if(dragger instanceof ConnectorDragger) {
      return (ConnectorDragger)dragger;
    }
    else {
      return null;
    }
  }

  // Static Methods

  /**
   * Return the index at which this connector represents an insertion.
   */
  private static int getInsertionIndex(Connector pConnector)
  {
    // A connector with no left node sits before the first child, index 0; otherwise it is one past
    // its left node, e.g. a left node at 2 gives 3.
    SequenceableNode left = pConnector.getLeftNode();

    if(left == null) {
      return 0;
    } else {
      return pConnector.getParentNode().getIndex(left) + 1;
    }
  }

}
