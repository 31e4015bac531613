package atg.ui.common.model;

import atg.core.util.SortOrder;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 *  A sort order for nodes
 *
 */
public class NodeSortOrder
  implements SortOrder {

  // Class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/NodeSortOrder.java#3 $$Change: 1174377 $";

  SortOrder mOrder;

  public NodeSortOrder (SortOrder pOrder) {
    mOrder = pOrder;
  }

  /**
   * Orders two tree nodes by their user objects, using the wrapped order.
   */
  public int order (Object pObject1, Object pObject2) {
    // Both arguments must be DefaultMutableTreeNode, or the cast throws ClassCastException. The
    // result comes only from the wrapped order applied to the nodes' user objects.
    return mOrder.order
      (((DefaultMutableTreeNode)pObject1).getUserObject(),
       ((DefaultMutableTreeNode)pObject2).getUserObject());
  }
}
