/*
 * Shows a raised panel where the user picks the target of a jump node from a combo box, and
 * commits or abandons that choice. The XCL context must be set before setJumpView, which reads the
 * "EditorLabel" and "TargetCombo" elements from it and fills the combo with the node's valid
 * targets, sorted by label. Enter calls ok and Escape calls cancel. Both consult the sequence
 * editor's undo manager, so setSequenceEditor must also have been called before either key is
 * used.
 */
package atg.ui.seqeditor.view;

import atg.core.util.ArraySorter;
import atg.core.util.SortOrder;
import atg.ui.common.DevComboBox;
import atg.ui.common.DevLabel;
import atg.ui.common.FontUtilities;
import atg.ui.seqeditor.common.SequenceEditorResources;
import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.model.JumpNode;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.xcl.XclContext;
import atg.xcl.XclObject;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoableEdit;

/**
 * A DetailEditor implementing a panel for choosing the target point for a
 * jump node.
**/

public class JumpEditor extends SequenceableViewImpl implements XclObject, DetailEditor
{
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/JumpEditor.java#3 $$Change: 1174377 $";

	private XclContext		mContext;
	private JumpNode		mJumpNode;
	private JumpView		mJumpView;
	private DevLabel		mEditorLabel;
	private DevComboBox		mTargetCombo;
	private SequenceEditor	mEditor;
	/**
	 * Set by the first successful ok so that later calls, such as a second Enter, do not submit
	 * the change again.
	 */
	private boolean			mCommitted;

public JumpEditor ()
{
	super ();

	this.setBorder (BorderFactory.createRaisedBevelBorder ());
	this.setFont (FontUtilities.getRegisteredFont ("sequenceFont"));

	// Set up key handlers for return and escape
	ActionListener okAction = new ActionListener ()
		{
			public void actionPerformed (ActionEvent pEvent)
			{
				ok ();
			}
		};
	// The final true binds the action to key release, and WHEN_IN_FOCUSED_WINDOW fires it while
	// any component in the window has focus, including the combo box.
	this.registerKeyboardAction
	(
		okAction,
		KeyStroke.getKeyStroke
		(
			KeyEvent.VK_ENTER,
			0,
			true
		),
		JLayeredPane.WHEN_IN_FOCUSED_WINDOW
	);
	ActionListener cancelAction = new ActionListener ()
		{
			public void actionPerformed (ActionEvent pEvent)
			{
				cancel ();
			}
		};
	this.registerKeyboardAction
	(
		cancelAction,
		KeyStroke.getKeyStroke
		(
			KeyEvent.VK_ESCAPE,
			0,
			true
		),
		JLayeredPane.WHEN_IN_FOCUSED_WINDOW
	);
}
public void ok ()
{
	if (mCommitted)
		return;
	// Returns without doing anything when the selection is not a node, for example the lone "no
	// valid targets" string.
	if (!(mTargetCombo.getSelectedItem () instanceof SequenceableNode))
		return;
	SequenceableNode target = (SequenceableNode) mTargetCombo.getSelectedItem ();
	UndoableEdit changeEdit = mEditor.changeNode
	(
		mJumpNode,
		target,
		SequenceEditorResources.getString ("editNode.text")
	);
	// If the node's birth edit is still the next edit to undo, the birth reference is cleared and
	// the edit from changeNode is not submitted. Otherwise that edit is submitted through doEdit.
	if (
		(mJumpNode.getBirth () != null) &&
		(mJumpNode.getBirth () == mEditor.getUndoManager ().editToBeUndone ())
	)
		mJumpNode.setBirth (null);
	else
		mEditor.doEdit (changeEdit);
	mCommitted = true;
}
public void cancel ()
{
	// Unlike ok, this has no mCommitted guard. When the birth edit is next on the undo stack it is
	// undone; otherwise the jump view is asked to close the panel.
	if (
		(mJumpNode.getBirth () != null) &&
		(mJumpNode.getBirth () == mEditor.getUndoManager ().editToBeUndone ())
	)
		mEditor.getUndoManager ().undo ();
	else
		mJumpView.closePanel ();
}
public void setContext (XclContext pContext)
{
	mContext = pContext;
}
public int getLeftPortHeight ()
{
	// Validates first so the label's position reflects the current layout. The result is the
	// label's vertical midpoint in this panel's coordinates: a label 20 pixels high placed at y =
	// 8 gives 8 + 10 = 18.
	this.validate ();
	return SwingUtilities.convertPoint
	(
		mEditorLabel,
		new Point
		(
			0,
			mEditorLabel.getPreferredSize ().height / 2
		),
		this
	).y;
}
public void setSequenceEditor (SequenceEditor pEditor)
{
	mEditor = pEditor;
}
/**
 *  Sets the JumpView for which this JumpEditor is a view. Note that we find out
 *  the details of what to display by querying the view's jump node.
 *
 * @param pJumpView  the jump view
**/

public void setJumpView (JumpView pJumpView)
{
	mJumpView = pJumpView;
	mJumpNode = (JumpNode) mJumpView.getSequenceableNode ();

	// Set the editorLabel
	setSelected (mJumpView.getSelected ());
	// Relies on mContext, so setContext must already have been called.
	mEditorLabel = (DevLabel) mContext.getElement ("EditorLabel");
	mEditorLabel.setFont ("sequenceFont");
	mTargetCombo = (DevComboBox) mContext.getElement ("TargetCombo");

	SequenceableNode[] targets = mJumpNode.getValidTargets ();

	if (targets != null)
	{
		DefaultListCellRenderer renderer = new DefaultListCellRenderer ()
			{
				public Component getListCellRendererComponent
					(JList pList,
					Object pValue,
					int pIndex,
					boolean pSelected,
					boolean pHasFocus)
				{
					if (pSelected)
					{
						setBackground (pList.getSelectionBackground ());
						setForeground (pList.getSelectionForeground ());
					}
					else
					{
						setBackground (pList.getBackground ());
						setForeground (pList.getForeground ());
					}
					SequenceableNode node = (SequenceableNode) pValue;
					String name = node.getDisplayName ();
					final int maxLength = 16;
					// Long names are cut to 13 characters, then back to the last space, then given
					// "...". For example, "Send welcome email" (18 characters) becomes "Send
					// welcome " and then "Send welcome...", shown as "3) Send welcome...".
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
					this.setText (node.getLabelString () + ") " + name);
					return this;
				}
			};
		mTargetCombo.setRenderer (renderer);

		// Sort the targets
		SortOrder sortOrder = new SortOrder ()
			{
				public int order (Object pObject1, Object pObject2)
				{
					int label1 = 0;
					int label2 = 0;
					// Labels are compared as integers, so "2" sorts before "10". A label that does
					// not parse counts as 0 and sorts ahead of 1.
					try { label1 = Integer.parseInt (((SequenceableNode) pObject1).getLabelString ()); }
					catch (NumberFormatException exception) { /* ignore */ }
					try { label2 = Integer.parseInt (((SequenceableNode) pObject2).getLabelString ()); }
					catch (NumberFormatException exception) { /* ignore */ }
					return (label1 - label2);
				}
			};
		ArraySorter.sort (targets, sortOrder);

		// Stays 0 when the current target is not among the valid targets, so the first sorted
		// target is preselected.
		int index = 0;
		for (int i = 0; i < targets.length; i++)
		{
			mTargetCombo.addItem (targets[i]);
			if (targets[i].equals (mJumpNode.getTargetNode ()))
				index = i;
		}
		mTargetCombo.setSelectedIndex (index);
	}
	else
	{
		// This is to handle the case were there is no operation that can receive a target
		mTargetCombo.addItem (SequenceEditorResources.getString ("noValidTargets"));

	}
}
}
