/*
 * Extends the element panel with a leading label panel showing the node's label string, for
 * example "5" shown as " 5 ". The label panel is separated from the rest by a dotted vertical line
 * on its right edge. The label is drawn inverted: its background is the line color and its text is
 * the background color. Highlighting swaps that line color between the foreground and rollover
 * colors on both components.
 */
package atg.ui.seqeditor.view;

import atg.ui.common.DevLabel;
import atg.ui.common.FontUtilities;
import atg.ui.common.VerticalBarLayout;
import atg.ui.seqeditor.common.SequenceUtilities;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabeledElementPanel extends ElementPanel
{
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/LabeledElementPanel.java#3 $$Change: 1174377 $";

	// components
	private JPanel	mLabelPanel;
	private DevLabel mLabel;

public LabeledElementPanel (SequenceableNode pNode)
{
	super (pNode);
}

/**
 *  Sets the highlighted state and updates the label colors
 *
 * @param pHighlighted  The new highlighted value
**/

public void setHighlighted (int pHighlighted)
{
	// Assumes createComponents has already run, because both components are used without null
	// checks.
	super.setHighlighted (pHighlighted);
	Color color = (this.getHighlighted () != 0)
		? ROLLOVER_COLOR
		: FOREGROUND_COLOR;
	mLabelPanel.setForeground (color);
	mLabel.setBackground (color);
}

/**
 * Called when the view's node has changed; refreshes the label string.
**/

public void graphNodeChanged ()
{
	super.graphNodeChanged ();
	updateLabelString ();
}

/**
 * Creates the components
**/

protected void createComponents ()
{
	super.createComponents ();

	// Uses the highlight state at creation time so a view that is already highlighted starts in
	// the rollover color.
	Color color = (this.getHighlighted () != 0)
		? ROLLOVER_COLOR
		: FOREGROUND_COLOR;

	// Create the label panel
	mLabelPanel = new JPanel ()
	{
		protected void paintComponent (Graphics pGraphics)
		{
			super.paintComponent (pGraphics);
			// The foreground color is the line color set by setHighlighted, so the dotted divider
			// follows the highlight.
			pGraphics.setColor (getForeground ());
			SequenceUtilities.drawVerticalDottedLine
			(
				pGraphics,
				this.getWidth () - 1,
				0,
				this.getHeight () - 1
			);
		}
	};
	mLabelPanel.setLayout (new VerticalBarLayout (JLabel.CENTER));
	mLabelPanel.setForeground (color);
	mLabelPanel.setOpaque (false);

	// Create the label
	mLabel = new DevLabel ((String) null);
	mLabel.setBackground (color);
	mLabel.setOpaque (true);
	mLabel.setForeground (BACKGROUND_COLOR);
	final Font font = FontUtilities.getRegisteredFont ("sequenceFont");
	mLabel.setFont (font);
	mLabelPanel.add (mLabel);

	// Index 0 places the label panel first among the children, ahead of what the superclass added.
	this.add (mLabelPanel, 0);
}


/**
 * Updates the label string
**/

protected void updateLabelString ()
{
	String labelStr = getSequenceableNode ().getLabelString ();
	// A null label string leaves the previous text in place instead of clearing it.
	if (labelStr != null)
		this.setLabelString (" " + labelStr + " ");
}
public String getLabelString ()
{
	return mLabel.getText ();
}
public void setLabelString (String pStr)
{
	mLabel.setText (pStr);
}
}
