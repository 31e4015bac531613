package atg.ui.seqeditor.view;

import atg.ui.seqeditor.model.SequenceableNode;

/**
 * This is the SequenceableNodeView interface. this allows views that
 * need to get notified of graph model or graph node changes to be notified.
 */
public interface SequenceableNodeView extends SequenceableView
{
  // Our class version
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/SequenceableNodeView.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------
  // Accessor Methods
  //--------------------------------------------------------------

  /**
   * Returns the SequenceableNode associated with this view.  This
   * can return <code>null</code> if the GraphNode is a placeholder
   * (e.g., an appmodel does not have an associated top level graphnode,
   * or a templatenode does not have an associated bottom level graphnode).
   */
  public SequenceableNode getSequenceableNode();

  //--------------------------------------------------------------
  // GraphModel Listening Methods
  //--------------------------------------------------------------

  /**
   * Method called when the underlying GraphNode changes.
   */
  public void graphNodeChanged();
  public void graphModelChanged();

}
