package atg.ui.seqeditor.model;

import java.util.Collection;
import java.util.Vector;

/**
 * A sequence runs its children in order, so a halt or invalid flag set by one child is seen by
 * every child after it.
 */
public class SequenceNode
  extends SequenceableNodeImpl
{
  /**
   * Packaged-up class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/SequenceNode.java#3 $$Change: 1174377 $";

  /**
   * Validate each child in order, passing all of them the same
   * traversal info, and collect their exceptions.
   *
   * @return exceptions indicating any validation violations, or
   *        <code>null</code> if no errors were found.
   */
  protected Collection doValidate(TraversalInfo pTraversalInfo)
  {
    // First apply default behavior.
    Collection exceptions = super.doValidate(pTraversalInfo);

    // Now, we have to run validation on each child, passing our TraversalInfo object
    // downstream and collecting any exceptions.

    for (int i=0; i < getChildCount(); i++)
      {
	// Every child receives the same info object, which carries a halt forward; the children after
	// it are then marked unreachable.
	SequenceableNode child = (SequenceableNode) getChildAt(i);
	child.validate(pTraversalInfo);

	// Now simply collect any exceptions from this child and add it to our collection.
	// exceptions will be null (and our result null) if no exceptions occurred.
	Collection childExceptions = child.getValidationExceptions();
	if (childExceptions != null)
	  {
	    if (exceptions == null)
	      {
		exceptions = new Vector();
	      }

	    // Now simply add all the exceptions that belong to the child.
	    exceptions.addAll(childExceptions);
	  }
      }

    // Now simply return the exceptions thrown.
    return exceptions;
  }
}
