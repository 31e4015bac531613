/*
 * Mirrors the visible part of an element subtree as tree nodes, each holding one element as its
 * user object. populate rebuilds all descendants at once. findElement collects the paths of nodes
 * holding a given element. checkUpdate applies a DocumentEvent's element changes incrementally and
 * reports them to the model.
 */
package atg.ui.document.sgmleditor;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Element;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Node for an SGMLElement tree model
 */

public class SGMLElementTreeNode extends DefaultMutableTreeNode {

  //---------------------------------------------------------------------------
  // Constants
  //---------------------------------------------------------------------------

  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/SGMLElementTreeNode.java#3 $$Change: 1174377 $";

  // Construction
  //---------------------------------------------------------------------------

  /**
   * Serial version UID.
   */
  static final long serialVersionUID = -6754375568752953592L;

  public SGMLElementTreeNode(Element elem) {
    super(elem);
    // Recursion through populate builds the whole visible subtree under this element when the node
    // is created.
    populate();
  }

  void findElement(Vector v, Element target) {
    Element elem = (Element) getUserObject();
    // Matching uses identity, not equals. Once a node matches, its children are not searched.
    if (elem == target)
      v.addElement(new TreePath(getPath()));
    else {
      for(int i = 0; i < getChildCount(); i++) {
        ((SGMLElementTreeNode) getChildAt(i)).findElement(v, target);
      }
    }
  }

  void populate() {
    Element elem = (Element) getUserObject();
    // Old children are dropped even when there is no element, leaving an empty node.
    removeAllChildren();

    if (null == elem)
      return;

    for(int i = 0; i < elem.getElementCount(); i++) {
      // Every child element must implement SGMLElement, or this cast throws ClassCastException.
      SGMLElement child = (SGMLElement)elem.getElement(i);
      // A hidden child is skipped along with all of its descendants.
      if (! child.isHidden())
        add(new SGMLElementTreeNode(child));
    }
  }

  /**
   * Returns the positions of child nodes whose elements appear in elems, in ascending child order.
   * For example, with children holding [A, B, C] and elems [C, A], the result is [0, 2]. Elements
   * with no node, such as hidden ones, are left out, so the result can be shorter than elems.
   */
  int[] getChildElementIndices(Element[] elems) {
    int[] indices = new int[elems.length];

    int n = 0;
    for(int j = 0; j < getChildCount(); j++) {
      Element e = (Element) ((SGMLElementTreeNode) getChildAt(j)).getUserObject();
      for(int i = 0; i < elems.length; i++)
        if(e == elems[i]) {
          // Both n and the result's ascending order come from the outer loop, which visits
          // children from 0 upward.
          indices[n++] = j;
          break;
      }
    }

    return Arrays.copyOf(indices, n);
  }

  public void checkUpdate(DocumentEvent e, SGMLElementTreeModel model) {
    /*
    This method checks for the addition of new Elements.
    It will need to somehow trigger an update when the tags are
    settled.
     */
    final Element elem = (Element) getUserObject();
    DocumentEvent.ElementChange ec = e.getChange(elem);
    if (null != ec)  {
      int[] removedIndices =
        getChildElementIndices(ec.getChildrenRemoved());
      // The nodes are captured before any removal, because each remove shifts later indices and
      // removedIndices refer to positions before removal.
      Object[] removedNodes = new Object[removedIndices.length];

      for(int i = 0; i < removedIndices.length; i++)
        removedNodes[i] = getChildAt(removedIndices[i]);
      for(int i = 0; i < removedIndices.length; i++)
        remove((SGMLElementTreeNode)removedNodes[i]);
      // DefaultTreeModel needs these indices ascending, which getChildElementIndices provides.
      model.nodesWereRemoved(this, removedIndices, removedNodes);

      Element[] addedElements = ec.getChildrenAdded();
      int[] addedIndices = new int[addedElements.length];
      for(int i = 0; i < addedElements.length; i++) {
          // Each added node is appended at the end, so its index is the child count just before
          // the add.
          addedIndices[i] = getChildCount();
          add(new SGMLElementTreeNode(addedElements[i]));
      }
      model.nodesWereInserted(this, addedIndices);
    }
    else {
      // For example, with an element spanning 10 to 50, an edit at offset 20 of length 5 ends at
      // 25 and counts as inside.
      if(e.getOffset() >= elem.getStartOffset()
         &&
         e.getOffset() + e.getLength() <= elem.getEndOffset()) {
        // maybe tag recognized and needs to be
        // displayed as a node?
      	model.nodeChanged(this);
      }

      // With no structural change at this element, the event is passed on to every child, so
      // changes deeper in the tree are still applied.
      for(int i = 0; i < getChildCount(); i++) {
        SGMLElementTreeNode child = (SGMLElementTreeNode) getChildAt(i);
        child.checkUpdate(e, model);
      }
    }
  }
}
