package atg.ui.common;

import atg.droplet.ParamDescriptor;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders tree nodes of page and droplet parameters, from their
 * ParamDescriptor: the node's name, with the short description as its tool tip.
 */
public class ParamTreeCellRenderer
  extends DefaultTreeCellRenderer
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ParamTreeCellRenderer.java#3 $$Change: 1174377 $";

  public Component getTreeCellRendererComponent(JTree tree,
                                                Object value,
                                                boolean sel,
                                                boolean expanded,
                                                boolean leaf,
                                                int row,
                                                boolean hasFocus)
  {
    // The superclass sets the text and icon first; the font and tip below override its choices.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    setFont(tree.getFont());

    Object userObj = (value instanceof DefaultMutableTreeNode) ?
      ((DefaultMutableTreeNode)value).getUserObject() : null;
    // Set on every call, because one renderer paints every row and would otherwise keep the
    // previous row's tip.
    setToolTipText(getToolTip(userObj));
    return this;
  }

  /**
   * The tool tip of a node's user object: a parameter's short description.
   */
  protected String getToolTip(Object pUserObject)
  {
    return (pUserObject instanceof ParamDescriptor) ?
      ((ParamDescriptor)pUserObject).getShortDescription() : null;
  }

  /**
   * A blank tool tip is set as null so no empty tip shows.
   */
  public void setToolTipText(String pText)
  {
    // For example, "  " becomes null, so no blank tip box appears.
    if (pText != null && pText.trim().length() == 0)
      pText = null;
    super.setToolTipText(pText);
  }
}
