package atg.ui.seqeditor.view;

import atg.ui.common.DevLabel;
import atg.ui.common.FontUtilities;
import atg.ui.common.VerticalBarLayout;
import atg.ui.seqeditor.model.JumpNode;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A simple view of a jump node.
**/

public class JumpPanel extends ElementPanel
{
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/JumpPanel.java#3 $$Change: 1174377 $";

	// components
	private JPanel	mTargetLabelPanel;
	private DevLabel mTargetLabel;
	private DevLabel mTargetNameLabel;
/**
 *  Constructor for the JumpPanel object
 *
 * @param pNode  the view's node
**/

public JumpPanel (SequenceableNode pNode)
{
	super (pNode);
}

/**
 * Called when the view's node has changed; refreshes the target labels.
**/

public void graphNodeChanged ()
{
	super.graphNodeChanged ();
	updateLabelStrings ();
}

/**
 * Creates the components
**/

protected void createComponents ()
{
	super.createComponents ();
	Color color = FOREGROUND_COLOR;

	// Create the target panel
	mTargetLabelPanel = new JPanel ();
	mTargetLabelPanel.setLayout (new VerticalBarLayout (JLabel.CENTER));
	mTargetLabelPanel.setOpaque (false);

	Font font = FontUtilities.getRegisteredFont ("sequenceFont");

	// Create the target label
	mTargetLabel = new DevLabel ((String) null);
	// Inverted colours: the opaque label is filled with the foreground colour and its text uses
	// the background colour.
	mTargetLabel.setBackground (color);
	mTargetLabel.setOpaque (true);
	mTargetLabel.setForeground (BACKGROUND_COLOR);
	mTargetLabel.setFont (font);
	mTargetLabelPanel.add (mTargetLabel);

	this.add (mTargetLabelPanel);

	// Create a label for the target name
	mTargetNameLabel = new DevLabel ((String) null);
	mTargetNameLabel.setFont (font);
	this.add (mTargetNameLabel);
}

protected void updateLabelStrings ()
{
	SequenceableNode target = ((JumpNode) getSequenceableNode ()).getTargetNode ();
	// If the target or either of its strings is missing, both labels are cleared rather than
	// showing partial text.
	if
	(
		(target == null) ||
		(target.getLabelString () == null) ||
		(target.getDisplayName () == null)
	)
	{
		mTargetLabel.setText ((String) null);
		mTargetNameLabel.setText ((String) null);
	}
	else
	{
		// The spaces widen the opaque fill past the text on each side.
		mTargetLabel.setText (" " + target.getLabelString () + " ");

		String name = target.getDisplayName ();
		int maxLength = 16;
		// Same abbreviation rule as the jump editor: over 16 characters becomes 13, trimmed to a
		// word break, plus "...".
		if (name.length () > maxLength)
		{
			// Abbreviate the name
			name = name.substring (0, maxLength - 3);
			// Make sure we don't cut in the middle of a word
			int lastSpace = name.lastIndexOf (' ');
			if (lastSpace > 0)
			{
				name = name.substring (0, lastSpace);
			}
			name += "...";
		}
		mTargetNameLabel.setText (" " + name);
	}
}
}
