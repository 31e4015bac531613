package atg.ui.document;

import atg.ui.common.UIUtilities;
import atg.ui.j2edit.Resources;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The cell renderer for the document root tree in the RootSelector.
 **/
class RootCellRenderer extends DefaultTreeCellRenderer
{
  //-------------------------------------
  // Static data members
  //-------------------------------------
  private static final Icon sProjectIcon =
      UIUtilities.loadImageIcon(Resources.getString("projectIcon"));
  private static final Icon sApplicationIcon =
      UIUtilities.loadImageIcon(Resources.getString("applicationIcon"));
  private static final Icon sRootIcon =
      UIUtilities.loadImageIcon(Resources.getString("rootIcon"));

  //-------------------------------------
  // Instance data members
  //-------------------------------------
  private DocumentRootFilter mRootFilter;

  //-----------------------------------
  public RootCellRenderer(DocumentRootFilter pFilter)
  {
    // Set the fields used for cell rendering
    mRootFilter = pFilter;
  } // Constructor

  //-----------------------------------
  /** Gets the rendering component for the cell. Sets the icon by tree level
      and disables roots rejected by the root filter.
    
      @return The component being rendered for this node. */
  public Component getTreeCellRendererComponent(JTree pTree, Object pValue,
                   boolean pSelected, boolean pExpanded, boolean pLeaf, int pRow,
                   boolean pHasFocus)
  {
    JLabel label = (JLabel)super.getTreeCellRendererComponent(pTree, pValue,
                                     pSelected, pExpanded, pLeaf, pRow, pHasFocus);
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)pValue;
    // Leaves are assumed to be roots and are cast to DocumentRootInfo, so every leaf in this tree
    // must be one.
    if (node.isLeaf()) {
      label.setIcon(sRootIcon);
      DocumentRootInfo info = (DocumentRootInfo)node;
      // A rejected root is still shown but greyed out; a null filter accepts every root.
      if (mRootFilter != null && !mRootFilter.acceptRoot(info)) {
        label.setEnabled(false);
      }
    } else {
      // Level 1 nodes under the tree root get the project icon; deeper inner nodes get the
      // application icon.
      if (node.getLevel() == 1) {
        label.setIcon(sProjectIcon);
      } else {
        label.setIcon(sApplicationIcon);
      }
    }
    return label;

  }  // getTreeCellRendererComponent()

} // RootCellRenderer
