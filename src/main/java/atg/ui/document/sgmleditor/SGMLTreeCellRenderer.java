package atg.ui.document.sgmleditor;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of an SGMLElementTree: each element with its own icon and text; elements
 * without an icon keep the tree's default icon.
 */
public class SGMLTreeCellRenderer extends DefaultTreeCellRenderer
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/SGMLTreeCellRenderer.java#3 $$Change: 1174377 $";

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                boolean expanded, boolean leaf, int row,
                                                boolean hasFocus)
  {
    // The superclass sets the text and the default leaf or folder icon first. The code below only
    // overrides them.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // Nodes follow the tree's font rather than the renderer's own.
    setFont(tree.getFont());

    Object userObj = (value instanceof DefaultMutableTreeNode) ?
      ((DefaultMutableTreeNode)value).getUserObject() : null;
    if (userObj instanceof SGMLElement) {
      Icon icon = ((SGMLElement)userObj).getIcon();
      // A null icon keeps the default icon set by the superclass.
      if (icon != null)
        setIcon(icon);
    }
    return this;
  }
}
