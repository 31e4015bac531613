package atg.ui.seqeditor.model;

import atg.ui.seqeditor.editor.SequenceEditor;

import java.util.Collection;
import java.util.Vector;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * A fork holds parallel branches. Its children are always BranchNode instances, because add wraps
 * anything else and doValidate casts each child to BranchNode.
 */
public class ForkNode
  extends SequenceableNodeImpl
{
  /**
   * Packaged-up class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/ForkNode.java#3 $$Change: 1174377 $";

  /**
   * Perform operations to fix node if it can be fixed.
   * A fork without children is removed.
   */
  public UndoableEdit repair(SequenceEditor pEditor, String pCommandName)
  {
    // A fork left with no branches has no meaning, so repairing it removes the fork itself.
    if (getChildCount() < 1)
      {
	return pEditor.removeNode(this, pCommandName);
      }

    // Returns null through the base class, because a non-empty fork needs no repair.
    return super.repair(pEditor, pCommandName);
  }


  /**
   * Insert the given nodes under this fork.  Nodes that are not
   * branch nodes are wrapped in a new branch node first.
   */
  public UndoableEdit add(SequenceableNode[] pNodes, int pIndex, SequenceEditor pEditor, String pCommandName, boolean pSelect)
  {
    // If we add a node that isn't a branch node, we have to create a new branch node,
    // add it and then add the nodes to that branch, all in one CompoundEdit.
    if (!(pNodes[0] instanceof BranchNode))
      {
	// Non-branch nodes go into a single new branch, so an array of several plain nodes becomes one
	// branch that holds them all in order.
	CompoundEdit edit = new CompoundEdit();
	BranchNode branch = pEditor.createBranchNode();

	// The branch is inserted unselected. pSelect is applied only to the nodes the caller actually
	// passed in.
	edit.addEdit(super.add(new SequenceableNode[]{branch}, pIndex, pEditor, pCommandName, false));
	edit.addEdit(branch.add(pNodes, 0, pEditor, pCommandName, pSelect));

	edit.end();
	return edit;
      }
    else  // Otherwise if it's a branch node, we're okay.  Add normally.
      {
	return super.add(pNodes, pIndex, pEditor, pCommandName, pSelect);
      }
  }

  /**
   * Validate each branch of this fork and collect their exceptions.
   * The first branch continues with the passed-in traversal info; the
   * others get a clone of it as it was before validation, which is then
   * merged back.
   *
   * @param pTraversalInfo information from the node's parent's
   *        validation
   * @return exceptions indicating any validation violations, or
   *        <code>null</code> if no errors were found.
   */
  protected Collection doValidate(TraversalInfo pTraversalInfo)
  {
    // First apply default behavior.
    Collection exceptions = super.doValidate(pTraversalInfo);

    // Save new TraversalInfo clone to pass to branch nodes.
    TraversalInfo parentInfo = pTraversalInfo.createClone();

    // every branch gets a clone of our traversal info, but the first gets ours transfered.
    for (int i=0; i < getChildCount(); i++)
      {
	// The first branch shares the caller's traversal info, so its status and invalid flag flow
	// straight back to the parent.
	BranchNode child = (BranchNode) getChildAt(i);
	if (i==0)
	  {
	    child.validate(pTraversalInfo);
	  }
	else
	  {
	    // Each later branch starts from the state as it was before any branch ran, so a halt in
	    // one branch does not mark its siblings unreachable.
	    TraversalInfo branchInfo = parentInfo.createClone();
	    child.validate(branchInfo);

	    // Merge the branch info into ours.
	    pTraversalInfo.merge(branchInfo);
	  }

	// Now simply collect any exceptions from this child and add it to our collection.
	// exceptions will be null (and our result null) if no exceptions occurred.
	Collection branchExceptions = child.getValidationExceptions();
	if (branchExceptions != null)
	  {
	    if (exceptions == null)
	      {
		exceptions = new Vector();
	      }

	    // Now simply add all the exceptions that belong to the child.
	    exceptions.addAll(branchExceptions);
	  }
      }

    // Now simply return the exceptions thrown.
    return exceptions;
  }
}
