package atg.ui.seqeditor.view;

import atg.ui.seqeditor.model.SequenceableNode;

/**
 * Interface for objects that create the default view and connector components 
 * used to draw graphs.
 * 
 */
public interface ViewFactory 
{
  //-----------------------------------
  // constants
  //-----------------------------------
  /**
   * The RCS version
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/ViewFactory.java#3 $$Change: 1174377 $";

  /**
   * Create a view component for a SequenceableNode object.
   */
  public SequenceableNodeView createNodeView( SequenceableNode pNode );
  /**
   * Create a connector component to represent an connection in a SequenceableNode hierarchy.
   */
  public Connector createConnector( SequenceableNode pParent, SequenceableNode pFirst, SequenceableNode pSecond );
} // end of interface
