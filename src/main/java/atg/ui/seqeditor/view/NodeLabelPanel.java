/*
 * Binds a label panel to one node and shows that node's display name. The text turns the error
 * color whenever the node reports validation exceptions. Both node changes and model changes redo
 * this refresh, which also runs once in the constructor so the initial color is right.
 */
package atg.ui.seqeditor.view;

import atg.ui.seqeditor.model.SequenceableNode;

/**
 *  A label panel showing the display name of a sequenceable node.
**/

public class NodeLabelPanel extends LabelPanel implements SequenceableNodeView
{
	public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/NodeLabelPanel.java#3 $$Change: 1174377 $";

	private SequenceableNode		mNode;

public NodeLabelPanel (SequenceableNode pNode)
{
	// pNode must be non-null, because it is dereferenced before it is stored.
	super (pNode.getDisplayName ());
	mNode = pNode;
	graphNodeChanged ();
}
public SequenceableNode getSequenceableNode ()
{
	return mNode;
}
public void graphNodeChanged ()
{
	// Any non-null exception collection counts as an error, even an empty one.
	if (mNode.getValidationExceptions () != null)
		this.getLabel ().setForeground (ERROR_COLOR);
	else
		this.getLabel ().setForeground (TEXT_COLOR);
	this.setText (getSequenceableNode ().getDisplayName ());
}
public void graphModelChanged ()
{
	graphNodeChanged ();
}
}
