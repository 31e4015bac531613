package atg.ui.seqeditor.model;

import java.util.Collection;

public class StopNode
  extends SequenceableNodeImpl
{
  /**
   * Packaged-up class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/StopNode.java#3 $$Change: 1174377 $";

  /**
   * Get the name to use when displaying this node.
   */
  public String getDisplayName()
  {
    // A stop node has an empty display name.
    return "";
  }

  protected Collection doValidate(TraversalInfo pTraversalInfo)
  {
    Collection exceptions = super.doValidate(pTraversalInfo);
    // Traversal halts after a stop node, so any later sibling in the same sequence is marked
    // unreachable.
    pTraversalInfo.setStatus(TraversalInfo.STATUS_HALTED);

    return exceptions;
  }
}
