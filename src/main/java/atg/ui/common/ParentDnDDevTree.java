package atg.ui.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * A ParentDnDDevTree is a tree that uses drag and drop to change its hierarchy
 * and other data relationships.
 * Classes that implement this interface can use the basic DnD support provided by
 * ParentDnDDevTreeHandler, just like DevTree uses the basic support for "local" DnD.
 * The basic support depends on cooperation from the underlying node objects; these
 * methods tell the tree node object so it can tie in to the DnD machinery.  This is
 * basically equivalent to the implementation of "local" DnD in DevTree, but is
 * modified slightly as the "local" DnD depends on the ZipTreeNodeProxy objects
 * which are used in ZipTrees but not in ParentDnDDevTrees.
 *
 * @see ParentDnDDevTreeHandler
 *
 */
public interface ParentDnDDevTree {
  /**
   * Source-control revision string only; no shown code reads it.
   */
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ParentDnDDevTree.java#3 $$Change: 1174377 $";

  /**
   * A request from DevTree.getTransferable().<br/>
   * Called <em>before</em> the paths() are gathered, so the actual nodes selected
   * could be omitted from the drag if appropriate.  The tree
   * should call fireParentChanged to ensure the proper behavior.
   * <br>
   * Example:<br/>
   * <blockquote><code>
   * DevTree tree = (DevTree) getComponent();<br/>
   * DevMutableTreeNode treeNode = (DevMutableTreeNode)<br/>
   * &nbsp;&nbsp;&nbsp;tree.getLastSelectedPathComponent();<br/>
   * DevTree.ParentDnDTransferable transferable =<br/>
   * &nbsp;&nbsp;&nbsp;new DevTree.ParentDnDTransferable(treeNode, tree);<br/>
   * treeNode.fireParentChanged();<br/>
   * <br/>
   * return transferable;<br/>
   * </code></blockquote>
   * 
   * <br>
   * Example taking advantage of the default implementation:<br/>
   * <blockquote><code>
   * DevTree tree = (DevTree) getComponent();<br/>
   * DevMutableTreeNode treeNode = (DevMutableTreeNode)<br/>
   * &nbsp;&nbsp;&nbsp;tree.getLastSelectedPathComponent();<br/>
   * fireParentChanged();<br/>
   * DevTree.ParentDnDTransferable transferable =<br/>
   * &nbsp;&nbsp;&nbsp;new DevTree.ParentDnDTransferable(treeNode, tree);<br/>
   * <br/>
   * return transferable;<br/>
   * </code></blockquote>
   * 
   * @see DevTree#getTransferable
   * @see DevTree.ParentDnDTransferable#getTransferData (DataFlavor flavor)
   * @return DevTree.ParentDnDTransferable with a reference to the DevMutableTreeNode
   * for this object
   */
  public Transferable getTransferable();

  /**
   * Determines whether the specified object may be dragged over this
   * node.  A node that can contain, receive, or otherwise be a new
   * parent for the object should return true from this method.
   * 
   * @param dragged The node to be dragged over this
   * @return true if the dragged node can be dropped on this node
   */
  public boolean dragOver (Object dragged);

  /**
   * Called when the dragged object is dropped (released).
   * Return true if drop is accepted,
   * or false to reject the drop (and cancel it so the tree returns to its initial state).
   * <br/>
   * In accepting the drop, the node can select whether to "move" or "copy" the transferred object.
   * "move" is indicated by calling fireParentChanged() and "copy" is indicated by not
   * calling fireParentChanged(); see the example.<br/>
   * In addition, if the target parent contains only this child, the selection may be
   * expanded to show its contents and emphasise the change (to help the developer find
   * the dragged object becoming the target parent's child again.
   * To accomplish this, call devTreeObject.expandPath(TreePath) as shown.
   * <br/>
   * Example:<br/>
   * <blockquote><code>
   * if (? === accept this change to hierarchy) {<br/>
   *    getTreeNode().fireParentChanged();<br/>
   *    // accept the change in hierarchy<br/>
   *    return true;<br/>
   * }<br/>
   * return false;<br/>
   * </code></blockquote>
   * 
   * @param transferDataFlavor the DataFlavor of the data object being transferred
   *   from the drag operation
   * @param transferData the data that was transferred (the dragged object)
   * @return true if this node can be the new parent for the one being dragged
   */
  public boolean drop (DataFlavor transferDataFlavor,
                       Object transferData);

  /** Called when the drag operation ends.  DevTree expands this object.
   * <br/>
   * Example:<br/>
   * <blockquote><code>
   * DevTree tree = (DevTree) getComponent();<br/>
   * tree.repaintPath (getTreeNode().getTreePath());<br/>
   * getTreeNode().fireParentChanged();<br/>
   * tree.expandPath (getTreeNode().getTreePath());<br/>
   * </code></blockquote>
   */
  public void expand();
}
