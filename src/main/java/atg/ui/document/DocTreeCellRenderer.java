/*
 * Draws document tree nodes. The default renderer first sets up the label, then nodes whose user
 * object is a DocumentTreeObject get an icon chosen by directory flag or MIME type and, when
 * unselected, a text color chosen by escrow state. Icons and colors are loaded once into static
 * fields from application resources, and other nodes keep the default look.
 */
package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.document.model.DocumentTreeObject;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A renderer for the document tree view. Picks the icon by document type and
 * the text color by escrow state.
 *
 */
public class DocTreeCellRenderer extends DefaultTreeCellRenderer {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocTreeCellRenderer.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  //---------------------------------------

  static ImageIcon DEFAULT_ICON = DevApp.getResourceIcon("docDefaultIcon"); //$NON-NLS-1$
  static ImageIcon DIRECTORY_ICON = DevApp.getResourceIcon("docDirectoryIcon"); //$NON-NLS-1$

  static Color REGULAR_COLOR = DevApp.getResourceColor("componentTreeRegularColor"); //$NON-NLS-1$
  static Color ESCROWED_COLOR = DevApp.getResourceColor("componentTreeEscrowedColor"); //$NON-NLS-1$


  //---------------------------------------
  // methods
  
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // The superclass call must come first so that text, selection state and default colors are set
    // before they are overridden below.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    
    // The tree must hold DefaultMutableTreeNode values; any other node type fails this cast.
    Object userObj = ((DefaultMutableTreeNode) value).getUserObject();
    if (userObj instanceof DocumentTreeObject) {
      DocumentTreeObject doc = (DocumentTreeObject) userObj;
      // selected is set by the superclass call, so selected rows keep the selection foreground.
      if (!selected) {
        if (doc.isEscrowed()) {
          setForeground(ESCROWED_COLOR);
        } else {
          setForeground(REGULAR_COLOR);
        }
      }
      setIcon(getDocumentIcon(doc));
    }
    
    return(this);
  } // getTreeCellRendererComponent

  //---------------------------------------
  // class-specific methods

  public static ImageIcon getDocumentIcon(DocumentTreeObject doc) {
    // Directories use DIRECTORY_ICON whatever their MIME type.
    if (doc.isDirectory()) {
      return(DIRECTORY_ICON);
    } else {
      // The key is "docIcon." plus the MIME type, for example "docIcon.text/html"; when no icon is
      // returned for it, DEFAULT_ICON is used.
      ImageIcon docIcon = DevApp.getResourceIcon("docIcon" + "." + doc.getMimeType()); //$NON-NLS-1$ //$NON-NLS-2$
      if (docIcon != null) {
        return(docIcon);
      } else {
        return(DEFAULT_ICON);
      }
    }
  } // getDocumentIcon

} // DocTreeCellRenderer
