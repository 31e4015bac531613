/*
 * Presents an SGMLWrapperDocument's element tree as a Swing tree model whose nodes hold the
 * document's elements. The model registers itself as a document listener when it is built. On each
 * elementUpdated event, it rebuilds the nodes holding that element and reports a structure change.
 * Paths for an element are found by an identity search from the root. dispose must be called
 * before the model is dropped so the document stops notifying it.
 */
package atg.ui.document.sgmleditor;

import atg.ui.document.event.SGMLDocumentEvent;
import atg.ui.document.event.SGMLDocumentListener;

import java.util.Vector;

import javax.swing.text.Element;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model for an SGMLDocument
 */

public class SGMLElementTreeModel extends DefaultTreeModel
  implements SGMLDocumentListener {

  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------

  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/SGMLElementTreeModel.java#3 $$Change: 1174377 $";

  // Construction
  //---------------------------------------------------------------------------

  /**
   * Serial version UID.
   */
  static final long serialVersionUID = 2856553266756766498L;

  /**
    Creates the model.
   */
  public SGMLElementTreeModel(SGMLWrapperDocument pDocument,
    SGMLElementTreeNode root) {
    super(root);
    mDocument = pDocument;
    mDocument.addSGMLDocumentListener(this);

    mRoot = root;
    // The node constructor has already built this subtree. Calling populate again discards it and
    // builds it afresh.
    mRoot.populate();
  }

  /**
   * Get the SGMLWrapperDocument.
   */
  public SGMLWrapperDocument getSGMLWrapperDocument() {
    return mDocument;
  }

  // Instance Variables
  //---------------------------------------------------------------------------

  // Data
  SGMLWrapperDocument  mDocument;
  SGMLElementTreeNode  mRoot;

  // -------------------------------------------------- Event Handlers ...

  public void elementUpdated(SGMLDocumentEvent e) {
    // One element may be held by more than one node, so every matching path is rebuilt.
    TreePath[] paths = getElementPaths(e.getElement());
    for(int i = 0; i < paths.length; i++) {
      SGMLElementTreeNode node = (SGMLElementTreeNode) paths[i].getLastPathComponent();
      node.populate();
      // Fired after the rebuild so listeners read the new children. SGMLElementTree reacts by
      // expanding the path and resyncing its selection.
      nodeStructureChanged(node);
    }
  }

  public void elementInvalidated(SGMLDocumentEvent e)
  {
  }

  /**
   * Returns an empty array when no node holds the element, including for hidden elements, which
   * get no nodes.
   */
  public TreePath[] getElementPaths(Element elem) {
    Vector v = new Vector();
    mRoot.findElement(v, elem);
    TreePath[] paths = new TreePath[v.size()];
    v.copyInto(paths);
    return paths;
  }

  /**
   * SGMLElementTree calls this before replacing a model.
   */
  public void dispose() {
    mDocument.removeSGMLDocumentListener(this);
  }
}
