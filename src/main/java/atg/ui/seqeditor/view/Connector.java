package atg.ui.seqeditor.view;

import atg.ui.seqeditor.model.SequenceableNode;

/** An SequenceableView that represents a connection between two sequenceable nodes.
 */
public interface Connector extends SequenceableView {

  /** Class version string */
  public static final
      String CLASS_VERSION =
          "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/Connector.java#3 $$Change: 1174377 $";


  /**
   * Returns the SequenceableNode to which this connector is attached to the immediate left.

   */
  public SequenceableNode getLeftNode();

  /**
   * Returns the SequenceableNode to which this connector is attached to the immediate right.
   */
  public SequenceableNode getRightNode();

  /**
   * Returns the SequenceableNode that is being connected by this connector
   */
  public SequenceableNode getParentNode();

}
