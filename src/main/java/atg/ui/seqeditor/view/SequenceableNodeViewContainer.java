package atg.ui.seqeditor.view;

import atg.ui.seqeditor.model.SequenceableNode;

/**
 * This is the SequenceableNodeViewContainer interface. This allows
 * a container view to modify the contents of SequenceableNodeViews
 * included within it.
 */
public interface SequenceableNodeViewContainer extends SequenceableNodeView
{

  // Our class version
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/SequenceableNodeViewContainer.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------
  // SequenceableNodeViewContainer
  //--------------------------------------------------------------

  /**
   * Returns the SequenceableNodeView associated with the given index.
   */
  public SequenceableNodeView getSequenceableNodeView(int pIndex);

  /**
   * Returns the number of SequenceableNodeView in the container.
   */
  public int getNumSequenceableNodeViews();

  /**
   * Method called when a child of the underlying GraphNode is
   * inserted.
   */
  public void nodeInserted(SequenceableNode pChild, int pIndex);

  /**
   * Method called when a node is removed from a parent.
   * Currently, we do not support the notion of dropping this when
   * the parent becomes empty.
   */
  public void nodeRemoved(int pIndex);
}
