/*
 * Presents a selectable tree of document components, built through DocumentTreeModel.createModel
 * with a ComponentTypeFilter, on top of DocDirectoryTree's tree and drag-and-drop behaviour. A
 * selection change is turned into a ChangeEvent that is delivered later on the event thread to the
 * registered ChangeListeners. Selection can be read or set by component pathname. refresh rebuilds
 * the model rather than asking the client to refresh. Expanding a node populates it and then
 * cascades expansion into children that have associated components.
 */
package atg.ui.document;

import atg.ui.component.ComponentTreeNode;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.ComponentTypeFilter;
import atg.ui.document.model.DocumentClient;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Class DocComponentTree is a component pallette for document components.
 */
public class DocComponentTree extends DocDirectoryTree implements TreeExpansionListener
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocComponentTree.java#3 $$Change: 1174377 $";

  /** Implement the filter */
  ComponentTypeFilter mFilter;

  /**
   * Registered listeners, kept in the order they were added; duplicates are refused by
   * addChangeListener.
   */
  Vector mChangeListeners = new Vector();

  //-------------------------------------
  /**
   * Create a new component tree with the given filter
   */
  public DocComponentTree(DocumentClient pDocumentClient, ComponentTypeFilter pFilter)
  {
    // The superclass constructor may already build an unfiltered model; initializeModel then
    // replaces it, and the superclass setModel moves the client's tree listener to the new model.
    super(pDocumentClient);
    mFilter = pFilter;
    initializeModel();

    addTreeSelectionListener(
      new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent e)
        {
          // Deferring with invokeLater means listeners run after the current selection event has
          // been fully delivered, so they see the settled selection.
          SwingUtilities.invokeLater(new Runnable() { public void run()
          {
            fireStateChanged(new ChangeEvent(e.getSource()));
          } });
       } });
  }
  //-------------------------------------
  /**
   * This adds a ChangeListener to this component
   */
  public void addChangeListener(ChangeListener l)
  {
    if(!mChangeListeners.contains(l)) mChangeListeners.addElement(l);
  }
  //-------------------------------------
  /**
   * This removes a ChangeListener from this component
   */
  public void removeChangeListener(ChangeListener l)
  {
    mChangeListeners.removeElement(l);
  }
  //-------------------------------------
  /**
   * Send a ChangeEvent to all ChangeListeners when something has changed
   * this component.
   */
  void fireStateChanged(ChangeEvent evt)
  {
    // Listeners are called in registration order on the caller's thread; an exception from one
    // stops delivery to the rest.
    Enumeration e = mChangeListeners.elements();
    while(e.hasMoreElements())
    {
      ((ChangeListener)e.nextElement()).stateChanged(evt);
    }
  }
  //-------------------------------------
  /**
   * Get the name of the component selected.
   */
  public String getSelectedDocObjectPath()
  {
    DefaultMutableTreeNode sel = (DefaultMutableTreeNode) getLastSelectedPathComponent();
    // A null selection fails the instanceof test, so both "nothing selected" and "not a component
    // node" give null.
    if (sel instanceof ComponentTreeNode)
      return ((ComponentTreeObject)sel.getUserObject()).getPathname();

    return null;
  }
  //-------------------------------------
  /**
   * Set the selected component.
   */
  public void setSelectedDocObjectPath(String docObjectPath)
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)(getModel().getRoot());
    // Preorder search from the root; the first node whose ComponentTreeObject pathname equals the
    // argument is selected and scrolled to.
    Enumeration e = node.preorderEnumeration();

    while(e.hasMoreElements())
    {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode)e.nextElement();
      if ((child.getUserObject() instanceof ComponentTreeObject) &&
          ((ComponentTreeObject)child.getUserObject()).getPathname().equals(docObjectPath))
      {
        TreePath path = new TreePath(((DefaultTreeModel)getModel()).getPathToRoot(child));
        setSelectionPath(path);
        scrollPathToVisible(path);
        return;
      }
    }
    // When nothing matches in single-selection mode, the old selection is cleared rather than left
    // pointing at another component.
    if (getSelectionModel().getSelectionMode() == javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION)
      setSelectionPath(null);
  }
  //-------------------------------------
  /**
   * Get the selected component.
   */
  public ComponentTreeObject getSelectedDocObject()
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
    if (node != null)
    {
      Object obj = node.getUserObject();
      if (obj instanceof ComponentTreeObject)
        return (ComponentTreeObject) obj;
    }
    return null;
  }
  //-------------------------------------
  /**
   * Refresh the component view.
   */
  public void refresh()
  {
    if (getDocumentClient() != null)
    {
      initializeModel();
    }
  }

  //-------------------------------------
  /**
   * Initialize the model
   */
  private void initializeModel()
  {
    // The third argument to createModel differs from the superclass call; the resulting model goes
    // through the overridden setModel so the client's listener follows it.
    mDocumentTreeModel = DocumentTreeModel.createModel(getDocumentClient(), mFilter, true);
    setModel(mDocumentTreeModel);
  }

  //-------------------------------------
  /**
   * TreeExpansionListener implementation
   */
  public void treeExpanded(TreeExpansionEvent e)
  {
    // This override replaces the superclass handler registered in its constructor, so it also runs
    // for every expansion of this tree.
    DocumentTreeNode node = (DocumentTreeNode)e.getPath().getLastPathComponent();
    mDocumentTreeModel.populateNode(node);
    for (int i = 0; i < node.getChildCount(); i++)
    {
      TreeNode child = node.getChildAt(i);
      if ((child instanceof DocumentTreeNode) &&
          ((DocumentTreeNode)child).getDocumentTreeObject().getAssociatedComponents() != null)
      {
        // expandPath fires treeExpanded again for each such child, so expansion cascades down
        // through every level of nodes that have associated components.
        expandPath(new TreePath(mDocumentTreeModel.getPathToRoot(child)));
      }
    }
  }

  //-------------------------------------
  /**
   * TreeExpansionListener implementation
   */
  public void treeCollapsed(TreeExpansionEvent e) {}

  //-------------------------------------
  //-------------------------------------
}
