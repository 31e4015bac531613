package atg.ui.seqeditor.view;

import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.model.JumpNode;
import atg.xcl.Xcl;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

/**
 * This class represents the view of a Jump node within a
 * sequence editor.
**/

public class JumpView extends OpenablePanel
{
	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/JumpView.java#3 $$Change: 1174377 $";

	// Template for the detail editor
	private static XclTemplate	sEditorTemplate;
/**
 *  Creates a new <code>JumpView</code> instance.
 *
 * @param pEditor the editor containing this view
 * @param pNode   the jump node for which this is a view
**/

public JumpView (SequenceEditor pEditor, JumpNode pNode)
{
	super (pEditor, pNode);
}

public SequenceableView createClosedView ()
{
	return new JumpPanel (getSequenceableNode ());
}

public DetailEditor createOpenedView ()
{
	// The template is loaded once and shared by every jump view. Each call creates a fresh
	// context, so each editor gets its own components.
	if (sEditorTemplate == null)
		sEditorTemplate = Xcl.getTemplate ("atg.ui.seqeditor.view.JumpEditorTemplate");
	XclContext context = sEditorTemplate.createContext ();
	JumpEditor editor = (JumpEditor) context.getElement ("Editor");
	// setJumpView reads elements from the context; the sequence editor must also be set before ok
	// or cancel can run.
	editor.setJumpView (this);
	editor.setSequenceEditor (this.getSequenceEditor ());
	return editor;
}
}
