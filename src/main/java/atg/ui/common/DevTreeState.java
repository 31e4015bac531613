package atg.ui.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Preserves the state of a JTree; that is, what nodes are selected
 * and expanded.  Can be used to carry that state over to a tree that
 * gets rebuilt.
 */
public class DevTreeState
  implements Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevTreeState.java#3 $$Change: 1174377 $";

  /**
   * Paths are stored as strings so state can carry over to a rebuilt tree whose node objects
   * differ but print the same.
   */
  private List mExpandedState;
  private List mSelectedNodes;

  // ---------------------------------------------------------------

  /**
   * Preserve the state of the given tree as current.
   */
  public DevTreeState(JTree pTree) {
    preserveTreeState(pTree);
  }

  // ---------------------------------------------------------------

  /**
   * Restore the state of the given tree to what this object has
   * recorded.
   */
  public void restoreTo(JTree pTree) {
    restoreTreeState(pTree);
  }

  // ---------------------------------------------------------------

  protected void preserveTreeState(JTree pTree) {
    // Reset before the null checks so toString and restore work on an empty state.
    mExpandedState = new ArrayList();
    mSelectedNodes = new ArrayList();
    
    if (pTree == null ||
        pTree.getModel() == null ||
        pTree.getModel().getRoot() == null)
      return;
    
    // Record the expanded paths below the root as strings.
    TreeNode root = (TreeNode)pTree.getModel().getRoot();
    if (root != null) {
      // Can return null when the root is collapsed, so nothing is recorded then.
      Enumeration e = pTree.getExpandedDescendants(new TreePath(root));
      if (e != null)
        while(e.hasMoreElements())
          mExpandedState.add(e.nextElement().toString());
    }
    
    // Save off selected paths so the selection state is not lost
    // when the tree is restored.
    TreePath[] selectedPaths = pTree.getSelectionPaths();
    if (selectedPaths != null)
      for (int i=0; i < selectedPaths.length; i++)
        mSelectedNodes.add(selectedPaths[i].toString());
  }
  
  // ---------------------------------------------------------------

  /**
   * Walks down from the root, restoring the recorded selection and
   * expansion.
   */
  protected void restoreTreeState(JTree pTree) {
    if (pTree == null ||
        pTree.getModel() == null ||
        pTree.getModel().getRoot() == null)
      return;
    
    TreeNode root = (TreeNode)pTree.getModel().getRoot();
    TreePath rootPath = new TreePath(root);
    // - Now we must walk down the tree rebuilding the expanded nodes
    restoreTreeState(pTree, root, rootPath);
  }

  // ---------------------------------------------------------------

  /**
   * Selects the path if it was selected, and if it was expanded,
   * expands it and recurses into its children.
   */
  private void restoreTreeState(JTree pJTree, TreeNode pNode, TreePath pPath) {
    String pathStr = pPath.toString();
    // Matching is by path text; two sibling nodes with the same text are treated as one.
    boolean isSelected = mSelectedNodes.contains(pathStr);
    if (isSelected)
      pJTree.addSelectionPath(pPath);
    // Children are visited only under expanded paths, so a selection under a collapsed node is not
    // restored.
    if (mExpandedState.contains(pathStr)) {
      pJTree.expandPath(pPath);
      for (int i = 0; i < pNode.getChildCount(); i++) {
        TreeNode child = pNode.getChildAt(i);
        restoreTreeState(pJTree, child, pPath.pathByAddingChild(child));
      }
    }
  }
  
  // ---------------------------------------------------------------

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("DevTreeState\n");
    buf.append("  expanded:");
    for (int i = 0; i < mExpandedState.size(); i++) {
      buf.append(" " + mExpandedState.get(i));
    }
    buf.append("\n  selected:");
    for (int i = 0; i < mSelectedNodes.size(); i++) {
      buf.append(" " + mSelectedNodes.get(i));
    }
    return buf.toString();
  }

  // ---------------------------------------------------------------

}
