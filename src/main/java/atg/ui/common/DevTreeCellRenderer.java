package atg.ui.common;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * The renderer of every DevTree. A node is drawn by the renderer registered for the class of its
 * user object (or of a superclass or interface of it); nodes with no registered renderer are
 * drawn as plain text.
 */
public class DevTreeCellRenderer
  extends DefaultTreeCellRenderer
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevTreeCellRenderer.java#3 $$Change: 1174377 $";

  /** Renderers keyed by user object class, shared by all trees */
  static Hashtable sRenderers = new Hashtable();

  /**
   * Registers the renderer for nodes whose user object is of the given class; a null renderer
   * removes the registration.
   */
  public static void registerRenderer(Class pClass, TreeCellRenderer pRenderer)
  {
    // Removing an unregistered class does nothing; a null class throws from the Hashtable.
    if (pRenderer == null)
      sRenderers.remove(pClass);
    else
      sRenderers.put(pClass, pRenderer);
  }

  /**
   * Finds the renderer for a class, trying the class, then its interfaces, then its superclass in
   * turn.
   */
  static TreeCellRenderer findRenderer(Class pClass)
  {
    for (Class c = pClass; c != null; c = c.getSuperclass()) {
      TreeCellRenderer renderer = (TreeCellRenderer)sRenderers.get(c);
      if (renderer != null)
        return renderer;
      Class[] interfaces = c.getInterfaces();
      for (int i = 0; i < interfaces.length; i++) {
        // An interface has no superclass, so this call only walks its own superinterfaces.
        renderer = findRenderer(interfaces[i]);
        if (renderer != null)
          return renderer;
      }
    }
    return null;
  }

  public Component getTreeCellRendererComponent(JTree tree,
                                                Object value,
                                                boolean sel,
                                                boolean expanded,
                                                boolean leaf,
                                                int row,
                                                boolean hasFocus)
  {
    Object userObj = (value instanceof DefaultMutableTreeNode) ?
      ((DefaultMutableTreeNode)value).getUserObject() : value;
    // A null user object is drawn as plain text.
    TreeCellRenderer renderer = (userObj == null) ? null : findRenderer(userObj.getClass());
    // The registered renderer gets the node itself, as it would from the tree.
    if (renderer != null)
      return renderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // Only this default path takes the tree's font; registered renderers choose their own.
    setFont(tree.getFont());
    return this;
  }
}
