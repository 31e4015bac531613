package atg.ui.seqeditor.view;

import atg.ui.seqeditor.common.SequenceUtilities;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 *  A line view connecting a left and a right node within a parent node.
**/

public class LineConnector extends LineView implements Connector
{
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/LineConnector.java#3 $$Change: 1174377 $";

	// Left node
	private SequenceableNode		mLeftNode;

	// Right node
	private SequenceableNode		mRightNode;

	// Parent node
	private SequenceableNode		mParentNode;
/**
 *  Constructor for the LineConnector object
 *
 * @param pParentNode  The parent node
 * @param pLeftNode    The left node
 * @param pRightNode   The right node
**/

public LineConnector
(
	SequenceableNode pParentNode,
	SequenceableNode pLeftNode,
	SequenceableNode pRightNode
)
{
	super ();
	mParentNode = pParentNode;
	mLeftNode = pLeftNode;
	mRightNode = pRightNode;
	this.setPreferredWidth (CONNECTOR_SIZE.width);
	this.setPreferredHeight (CONNECTOR_SIZE.height);
}
public SequenceableNode getLeftNode ()
{
	return mLeftNode;
}
public SequenceableNode getRightNode ()
{
	return mRightNode;
}
public SequenceableNode getParentNode ()
{
	return mParentNode;
}
/**
 * The width is practically unbounded; the height is the preferred height.
**/

public Dimension getMaximumSize ()
{
	// The large width lets layouts stretch the connector horizontally while its height stays at
	// the preferred height.
	return new Dimension (99999, this.getPreferredHeight ());
}
protected void paintComponent (Graphics pGraphics)
{
	super.paintComponent (pGraphics);
	// The centre diamond appears when the connector is selected or in highlight state 2. The last
	// argument is true only when selected.
	if (
		(this.getSelected () == 1) ||
		(this.getHighlighted () == 2)
	)
	{
		int cx = this.getWidth () / 2;
		int cy = this.getHeight () / 2;
		SequenceUtilities.drawDiamond (pGraphics, cx, cy, this.getLineColor (), (this.getSelected () == 1));
	}
}
}
