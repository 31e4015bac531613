package atg.ui.seqeditor.view;

import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.model.SequenceableNode;

/**
 * This unifies JComponents that are used for representing
 * SequenceableNodes.
 */
public class SequenceableNodeViewImpl extends SequenceableViewImpl
  implements SequenceableNodeView, SequenceConstants
{


  //--------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/SequenceableNodeViewImpl.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------
  // Member Variables
  //--------------------------------------------------------------

  /** The underlying SequenceableNode */
  private SequenceableNode mSequenceableNode;

  //--------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------

  /**
   * Constructor.
   */
  public SequenceableNodeViewImpl(SequenceableNode pSequenceableNode)
  {
    mSequenceableNode = pSequenceableNode;
    // Called from the constructor, so an override runs before subclass fields are initialised.
    graphNodeChanged();
  }

  //--------------------------------
  // State
  //--------------------------------

  /**
   * Sets the NodeView to be selected, updating the background color.
   */
  public void setSelected(int pSelected)
  {
    // Returns early on an unchanged value to avoid resetting the background.
    if (pSelected == getSelected())
      return;

    super.setSelected(pSelected);
    // Only the value 1 gives the selected color; any other value, including 2, gives the normal
    // background.
    if (pSelected == 1)
      setBackground(SELECTED_COLOR);
    else
      setBackground(BACKGROUND_COLOR);
  }

  //--------------------------------
  // SequenceableNodeView
  //--------------------------------

  /**
   * Returns the GraphNode associated with this view.  This
   * can return <code>null</code> if the GraphNode is a placeholder
   * (e.g., an appmodel does not have an associated top level graphnode,
   * or a templatenode does not have an associated bottom level graphnode).
   */
  public SequenceableNode getSequenceableNode()
  {
    return mSequenceableNode;
  }

  /**
   * Method called when the underlying GraphNode changes.
   */
  public void graphNodeChanged()
  {
    // Only repaints; the node itself is fixed by the constructor.
    repaint();
  }

  /**
   * Method called when the underlying model changes.
   */
  public void graphModelChanged()
  {
    graphNodeChanged();
  }

}
