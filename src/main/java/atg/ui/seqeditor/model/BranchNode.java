package atg.ui.seqeditor.model;

import atg.ui.common.DevUndoableCommand;
import atg.ui.seqeditor.editor.SequenceEditor;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * A branch holds one sequential path of nodes. Adding branches to a branch never nests them
 * directly: one branch is flattened into its children, and several are wrapped in a fork.
 */
public class BranchNode
  extends SequenceNode
{
  /**
   * Packaged-up class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/BranchNode.java#3 $$Change: 1174377 $";

  /**
   * Insert the given nodes under this branch at the given index.
   * A single branch node contributes its children; several branch
   * nodes are wrapped in a new fork node first.
   *
   * @param pNodes nodes to be added
   * @param pIndex location where the nodes are to be inserted
   * @param pEditor <code>SequenceEditor</code> acting as interface to the
   *        sequence data model
   * @param pCommandName name of the command to be shown in the undo GUI
   * @param pSelect if <code>true</code>, the newly added nodes are selected
   * @return <code>UndoableEdit</code> whose <code>redo()</code> and
   *         <code>undo()</code> methods operate on the sequence model
   *        to add and remove the new nodes respectively
   */
  public UndoableEdit add(SequenceableNode[] pNodes,
			  int pIndex,
			  SequenceEditor pEditor,
			  String pCommandName,
			  boolean pSelect)
  {
    // If we add a branch node, specialized handling is necessary.
    if (pNodes[0] instanceof BranchNode)
      {
	// If we are adding a single branch, we take its children for our new contents.

	if (pNodes.length == 1)
	  {
	    // The compound edit groups the flattening step and the insertion, so that one undo
	    // reverses both.
	    CompoundEdit edit = new CompoundEdit();

	    // Take the children out of the added branch.
        final BranchNode branch = (BranchNode) pNodes[0];
	    // The children are copied into an array before insertion, because inserting them here
	    // reparents them and so empties the source branch while we are still reading it.
	    final SequenceableNode[] nodes = new SequenceableNode[branch.getChildCount()];

	    // First, copy all the nodes over.
	    for (int i=0; i < nodes.length; i++)
	      {
		nodes[i] = (SequenceableNode) branch.getChildAt(i);
	      }

	    // The redo half is empty because the later insertion edit already moves the children. Undo
	    // only has to hand them back to the source branch, after the insertion edit has been
	    // undone.
	    edit.addEdit(new DevUndoableCommand(pCommandName, new Runnable()
	    {
	      public void run()
	      {
		// empty so as to ensure no side-effects
	      }
	    },
	    new Runnable()
	    {
	      public void run()
	      {
		// Undo by readding the original contents to the old branch.
		for (int i=0; i < nodes.length; i++)
		  {
		    // Appending in array order restores the original child order of the source branch.
		    branch.add(nodes[i]);
		  }
	      }
	    }
	    ));

	    // Now, do the add hierarchically.
	    edit.addEdit(super.add(nodes, pIndex, pEditor, pCommandName, pSelect));

	    // The edit must be ended before it is returned, or an undo manager would treat it as still
	    // in progress.
	    edit.end();

	    return edit;
	  }
	else
	  {
	    // Otherwise, we have to create a new fork, add the fork where it
	    // should go and add the branches to the fork, all in one CompoundEdit.
	    CompoundEdit edit = new CompoundEdit();
	    // The fork is inserted unselected, and only the branches added to it honour pSelect.
	    ForkNode fork = pEditor.createForkNode();

	    // add the fork to me.
	    edit.addEdit(super.add(new SequenceableNode[]{fork}, pIndex, pEditor, pCommandName, false));
	    // Add the node(s) to the fork.
	    edit.addEdit(fork.add(pNodes, 0, pEditor, pCommandName, pSelect));

	    // Ending the edit after both inserts makes the fork and its branches undo as a single
	    // step.
	    edit.end();
	    return edit;
	  }
      }
    else  // if it isn't a BranchNode, we do what we did.
      {
	// Nodes that are not branches go in as plain sequence children. Only pNodes[0] is checked, so
	// a mixed array is routed by its first element.
	return super.add(pNodes, pIndex, pEditor, pCommandName, pSelect);
      }
  }
}
