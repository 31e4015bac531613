package atg.ui.userdirectory.picker;

import atg.ui.common.DevApp;
import atg.ui.userdirectory.picker.model.UserDirectoryDisplayNode;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of user directory trees: each user directory item with its name and the
 * icon of its kind (the node's own icon resource, else the icon of its principal type).
 */
public class UserDirectoryTreeCellRenderer extends DefaultTreeCellRenderer
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/UserDirectoryTreeCellRenderer.java#3 $$Change: 1174377 $";

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                boolean expanded, boolean leaf, int row,
                                                boolean hasFocus)
  {
    // The superclass sets the text, colours and default icon; only the font and the icon are
    // changed below.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    setFont(tree.getFont());

    Object userObj = (value instanceof DefaultMutableTreeNode) ?
      ((DefaultMutableTreeNode)value).getUserObject() : null;
    if (userObj instanceof UserDirectoryDisplayNode) {
      UserDirectoryDisplayNode node = (UserDirectoryDisplayNode)userObj;
      String iconResource = node.getIconResourceString();
      // The node's own icon resource wins; the principal type's icon is used only when the node
      // has none.
      Icon icon = (iconResource != null) ?
        DevApp.getResourceIcon(iconResource) : UserDirectoryPicker.getPrincipalIcon(node.getType());
      // A missing icon keeps the default icon that the superclass set.
      if (icon != null)
        setIcon(icon);
    }
    // The same component paints every cell, so each property has to be set again on every call.
    return this;
  }
}
