package atg.ui.common.model;

import atg.core.util.SortOrder;
import atg.core.util.StringUtils;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class TreeModelUtils
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/TreeModelUtils.java#3 $$Change: 1174377 $";

  
  /**
   * Resolves a separator-delimited pathname against child names (toString) starting below pRoot.
   * Leading separators are dropped, so "/a/b" and "a/b" resolve the same; an empty or
   * all-separator path returns pRoot itself.
   */
  public static TreeNode findNodeFromPathname(TreeNode pRoot,
                                              String pPathname,
                                              char pSeparatorChar)
  {
    // strip off leading separators
    while (pPathname.startsWith(String.valueOf(pSeparatorChar)))
    {
      pPathname = pPathname.substring(1);
      }
      
    if (pPathname.length() == 0)
    {
      return pRoot;
      }

    String[] path =
      StringUtils.splitStringAtCharacter(pPathname, pSeparatorChar);
    return findNode(pRoot, path);
  }


  /**
   * Depth-first match of pPath from pIndex downward; only the first child whose toString equals
   * the component is followed, so a later sibling with the same name is never searched. Returns
   * null when any component has no match.
   */
  public static TreeNode findNode(TreeNode pRootNode,
                                  String[] pPath,
                                  int pIndex)
  {
    // no children, terminate recursion
    for (int i = 0; i < pRootNode.getChildCount(); ++i)
    {
      TreeNode child = pRootNode.getChildAt(i);
      // Each path component must be non-null and pIndex must be within pPath, or this throws.
      if (pPath[pIndex].equals(child.toString()))
      {
        // have match for this component of path
        // if path size exceeded, return.
        if (pIndex + 1 >= pPath.length)
        {
          return child;
          }
        else
        {
          // keep looking at next level
          return findNode(child, pPath, pIndex + 1);
        }
      }
    }
    // end of this path in tree, or no matches for this pathname.
    return null;
  }


  public static TreeNode findNode(TreeNode pRootNode, String[] pPath)
  {
    return findNode(pRootNode, pPath, 0);
  }
  
  
  /**
   * Returns the index of the first child that sorts after pNewChild, or the child count to append
   * at the end. With no SortOrder, children that are not both Comparable are skipped rather than
   * compared.
   */
  public static int getInsertionIndex(TreeNode pParent,
                                      TreeNode pNewChild,
                                      SortOrder pSortOrder)
  {
    int i;
    for (i = 0; i < pParent.getChildCount(); ++i)
    {
      TreeNode child = pParent.getChildAt(i);
      if (pSortOrder != null)
      {
        // Ties return false here, so an equal node goes after existing equal children, keeping
        // insertion stable.
        if (pSortOrder.order(pNewChild, child) < 0)
        {
          return i;
          }
      }
      else if (pNewChild instanceof Comparable &&
               child instanceof Comparable)
      {
        Comparable newComparable = (Comparable)pNewChild;
        if (newComparable.compareTo(child) < 0)
        {
          return i;
          }
      }
    }
    return i;
  }



  public static TreeNode findNode(DefaultTreeModel pTreeModel, 
                                  String pPathname,
                                  char pSeparatorChar)
  {
    TreeNode node =
      TreeModelUtils.findNodeFromPathname((TreeNode)pTreeModel.getRoot(),
                                          pPathname,
                                          pSeparatorChar);
    return node;
  }

    
    public static void insertAtPathname(DefaultTreeModel pTreeModel,
                                        TreeNode pChild,
                                        String pPathname,
                                        char pSeparatorChar)
    {
      insertAtPathname(pTreeModel, pChild, pPathname, pSeparatorChar, null);
    }
    
    
    /**
     * Replaces any node already at pPathname in its parent, or inserts under the parent path. If
     * the parent cannot be found, the insert is dropped silently. For example, "a/b/c" with no
     * existing node inserts under "a/b".
     */
    public static void insertAtPathname(DefaultTreeModel pTreeModel,
                                        TreeNode pChild,
                                        String pPathname,
                                        char pSeparatorChar,
                                        SortOrder pSortOrder)
    {
        // check to see if a node at this path already exists
        // If it does, add at the same point, and delete the existing node.
        // The remainder of this directory structure should remain unchanged.
        TreeNode oldNode = TreeModelUtils.findNode(pTreeModel,
                                                   pPathname,
                                                   pSeparatorChar);
        TreeNode parentNode = null;
        if (oldNode != null)
        {
          parentNode = oldNode.getParent();
          // The old node is removed before the index is computed, so it is not counted as a
          // sibling when placing the new child.
          pTreeModel.removeNodeFromParent((MutableTreeNode)oldNode);
          }
          else
        {
          // no entry at this path already. Remove the last component of the
          // path, and find the parent of the new node
          int index = pPathname.lastIndexOf(pSeparatorChar);

          // A path with no separator has index -1 and leaves parentNode null. For "x", nothing is
          // inserted, even under the root.
          if (index >= 0)
          {
          
            // A leading separator gives an empty parent path, which findNodeFromPathname resolves
            // to the root.
            String parentPathname = pPathname.substring(0, index);
          
            parentNode = findNode(pTreeModel,
                                  parentPathname,
                                  pSeparatorChar);
            }
        }
          
        // if there is no parent, the add is ignored. This is a strange
        // situation, as the model should always have a root defined.
        if (parentNode != null)
        {
          // insert the new node at the appropriate location
          pTreeModel.insertNodeInto((MutableTreeNode)pChild,
              (MutableTreeNode)parentNode,
              getInsertionIndex(parentNode, pChild, pSortOrder));
            }
    }
    
    
  /**
   * A missing path is ignored. Removing the root would fail inside DefaultTreeModel because the
   * root has no parent.
   */
  public static void removeFromPathname(DefaultTreeModel pTreeModel,
                                      String pPathname,
                                      char pSeparatorChar)
  {
    // find the appropriate node to remove.
    TreeNode node = findNode(pTreeModel, pPathname, pSeparatorChar);
    if (node != null)
    {
      pTreeModel.removeNodeFromParent((MutableTreeNode)node);
      }
  }
}
