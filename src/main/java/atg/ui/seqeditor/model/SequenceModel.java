package atg.ui.seqeditor.model;

import javax.swing.tree.DefaultTreeModel;

/**
 * A tree model whose root is expected to be a SequenceableNode.
 */
public class SequenceModel extends DefaultTreeModel
{
  /**
   * Packaged-up class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/SequenceModel.java#3 $$Change: 1174377 $";

  public SequenceModel(SequenceableNode pNode)
  {
    super(pNode);
  }

  /**
   * Return the root of the model.
   * This method just lets me get away without typecasting.
   *
   * @return root of model, or <code>null</code> if it isn't a
   *         <code>SequenceableNode</code>
   */
  public SequenceableNode getRootNode()
  {
    Object root = getRoot();
    // This returns null for a null root or for one of another type, rather than throwing.
    if (root instanceof SequenceableNode)
    {
      return (SequenceableNode) root;
    }
    else
    {
      return null;
    }
  }
}
