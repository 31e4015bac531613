package atg.ui.seqeditor.model;

import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.SequenceableNodeViewContainer;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Custom listener for managing event traffic from the underlying
 * model to the GUI view. This class reacts to several events from
 * the model and maintains the state of the drawn tree based upon
 * these events.
 */
public abstract class SequenceModelListener
implements TreeModelListener
{
  /**
   * Packaged-up class version ID.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/model/SequenceModelListener.java#3 $$Change: 1174377 $";

  //======================================================================
  // Instance variables.
  //======================================================================

  /**
   * Instance variable for holding the editor associated with this
   * listener.
   */
  private SequenceEditor mEditor;
  //----------------------------------------------------------------------

  /**
   * Construct a listener associated with the passed-in editor.
   *
   * @param pEditor the editor whose views this listener updates
   */
  public SequenceModelListener(SequenceEditor pEditor)
  {
    // The editor supplies path-to-view lookup and selection clearing for every event handler
    // below.
    mEditor = pEditor;
  }
  //----------------------------------------------------------------------

  //======================================================================
  // Methods.
  //======================================================================

  /**
   * This method is invoked after a node (or a set of siblings)
   * has changed in some way. The node(s) have not changed location
   * but other attributes of the node(s) may have changed and may
   * affect presentation.
   *
   * @param pEvent event that has occured in the model
   * @see #treeStructureChanged
   */
  public void treeNodesChanged(TreeModelEvent pEvent)
  {
    // Every handler requires a view for the event's path. A missing view is treated as a fatal
    // inconsistency between the model and the view.
    TreePath path = pEvent.getTreePath();

    // First, find the view for the node whose path is described by the event.
    SequenceableNodeView view = mEditor.getViewForPath(path);
    if (view == null)
      {
	throw new RuntimeException("Couldn't locate view for path: " + path);
      }

    // Now, iterate over all changed nodes and alert them to the change.
    int[] kids = pEvent.getChildIndices();

    // If there are no child indices, the node itself has changed.
    if (kids == null)
      {
	// Null child indices mean the event describes the node at the path itself.
	view.graphNodeChanged();
    }
    else
      {
	// Otherwise we have to iterate over the changed children.
	// We are just going to ignore the case where we're not a container.
	if (view instanceof SequenceableNodeViewContainer)
	  {
	          // Child indices are assumed to be valid in the container view, because a missing
	          // child view would cause a NullPointerException on the next line.
	          SequenceableNodeViewContainer i =
                    (SequenceableNodeViewContainer) view;

	    for (int k = 0; k < kids.length; k++)
	      {
		SequenceableNodeView childView =
                  i.getSequenceableNodeView(kids[k]);
		childView.graphNodeChanged();
	      }
        }
      }
    // Passes false because attribute changes leave the tree shape intact.
    validateAfterChange(path, false);
  }

  /**
   * This method is invoked after nodes have been inserted into the
   * tree.
   *
   * @param pEvent event that has occured in the model
   * @see #treeNodesRemoved
   */
  public void treeNodesInserted(TreeModelEvent pEvent)
  {
    TreePath path = pEvent.getTreePath();

    // First, find the view for the node whose path is described by the event.
    SequenceableNodeView view = mEditor.getViewForPath(path);
    if (view == null)
      {
	throw new RuntimeException("Couldn't locate view for path: " + path);
      }

    // Views that are not containers cannot show children, so they skip the insert and the
    // validation that follows.
    if (!(view instanceof SequenceableNodeViewContainer))
    {
      // If the view's not a container, we need not worry about
      // this event.
      return;
    }
    SequenceableNodeViewContainer container =
      (SequenceableNodeViewContainer) view;

    SequenceableNode node = (SequenceableNode) path.getLastPathComponent();

    // Iterate over all inserted nodes and apply them.
    int[] kids = pEvent.getChildIndices();

    // Views are inserted in index order, so each index is valid against the view as it grows.
    for (int i=0; i < kids.length; i++)
      {
	// Take the child node and pass it into the view to tell the view that a new node has come
	// into being.
	container.nodeInserted((SequenceableNode) node.getChildAt(kids[i]), kids[i]);
      }

    // See if we need to propagate validation information.
    validateAfterChange(path, true);

    // Finally, scroll the first inserted node on screen.
    final JComponent child = (JComponent)
      container.getSequenceableNodeView(kids[0]);

    final JComponent parent = (JComponent) container;

    // Scrolling is deferred so it runs after layout has given the new child its bounds. kids must
    // hold at least one index.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
	parent.scrollRectToVisible(child.getBounds());
      }});
  }

  /**
   * This method is invoked after nodes have been removed from the
   * tree.
   *
   * @param pEvent event that has occured in the model
   * @see #treeNodesInserted
   */
  public void treeNodesRemoved(TreeModelEvent pEvent)
  {
    TreePath path = pEvent.getTreePath();

    // First, find the view for the node whose path is described by the event.
    SequenceableNodeView view = mEditor.getViewForPath(path);
    if (view == null)
      {
	throw new RuntimeException("Couldn't locate view for path: " + path);
      }

    if (!(view instanceof SequenceableNodeViewContainer))
    {
      // If the view's not a container, we need not worry about
      // this event.
      return;
    }
    SequenceableNodeViewContainer container =
      (SequenceableNodeViewContainer) view;

    // Iterate over all removed nodes in reverse order, so that the
    // remaining indices stay valid.
    int[] kids = pEvent.getChildIndices();
    // Removal runs from the highest index down, so each removal leaves the lower indices in place.
    // For example, with indices {1,3}, removing 3 first keeps 1 pointing at the same child.
    for (int i=kids.length-1; i >= 0; i--)
      {
	// Tell the view that the child node has been removed.
	container.nodeRemoved(kids[i]);
      }

    // We clear the current selection if a node was removed.
    // We do this since a node that was selected could have been
    // removed, so we just play it safe and clear the selection..
    mEditor.clearSelection();

    // See if we need to propagate validation information.
    validateAfterChange(path, true);
  }

  /**
   * This method is invoked after the tree has drastically changed
   * structure from a given node down.
   *
   * @param pEvent event that has occured in the model
   */
  public void treeStructureChanged(TreeModelEvent pEvent)
  {
    // A structure change rebuilds the whole subtree view, so every old selection is dropped.
    TreePath path = pEvent.getTreePath();

    // First, find the view for the node whose path is described by the event.
    SequenceableNodeView view = mEditor.getViewForPath(path);
    if (view == null)
      {
	throw new RuntimeException("Couldn't locate view for path: " + path);
      }

    // Alert the view of the change.
    view.graphModelChanged();

    // All selections must be cleared.
    // This is because we don't know what has been selected
    // among the newly changed nodes, and nodes that were
    // previously selected may have been obliterated by
    // the structure change also.
    mEditor.clearSelection();

    // See if we need to propagate validation information.
    validateAfterChange(path, true);
  }

  /**
   * Called after each model change at the given path.
   *
   * @param pPath path of the changed node
   * @param pStructural <code>true</code> if nodes were inserted, removed
   *        or restructured
   */
  public abstract void validateAfterChange(TreePath pPath,
                                           boolean pStructural);
}
