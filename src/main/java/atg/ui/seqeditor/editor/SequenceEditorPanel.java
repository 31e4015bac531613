package atg.ui.seqeditor.editor;

import atg.ui.common.DevUndoManager;
import atg.ui.common.DevUndoableCommand;
import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.event.DropTarget;
import atg.ui.seqeditor.model.BranchNode;
import atg.ui.seqeditor.model.ForkNode;
import atg.ui.seqeditor.model.SequenceModel;
import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.view.Connector;
import atg.ui.seqeditor.view.DetailedView;
import atg.ui.seqeditor.view.SequenceableNodeView;
import atg.ui.seqeditor.view.SequenceableNodeViewContainer;
import atg.ui.seqeditor.view.SequenceableView;
import atg.ui.seqeditor.view.ViewFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public class SequenceEditorPanel extends JPanel implements SequenceEditor, SequenceConstants, Scrollable
{
  //-----------------------------------
  // constants
  //-----------------------------------

  /**
   * Version identifier.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/editor/SequenceEditorPanel.java#3 $$Change: 1174377 $";

  /**
   * The minimum distance from the edge of the viewable area
   * at which autoscrolling will begin taking place.
   */
  public static final int MINIMUM_AUTOSCROLL_EXTENT = 16;

  //-----------------------------------
  // member variables
  //-----------------------------------

  /**
   * The sequence model being displayed and edited by this panel.
   */
  private SequenceModel mModel;

  /**
   * A listener used to manage cases when changes occur
   * to the underlying sequence model.
   */
  private TreeModelListener mModelListener;

  /**
   * A listener used to maintain an appropriate set of selected
   * paths whenever the (single or multiple) leaf-node selection changes.
   */
  private TreeSelectionListener mSelectionListener;

  /**
   * The factory used to create views for the nodes in the model.
   */
  private ViewFactory mViewFactory;


  /**
   * The selection model tracking the selected node paths.
   */
  private TreeSelectionModel mSelectionModel;

  /**
   * The currently selected view that is not tracked by the
   * tree selection model (such as a connector).
   */
  private SequenceableView mSimpleSelection;

  /**
   * The view being displayed for the root node
   * in the underlying sequence model.
   */
  private SequenceableNodeView mRootView;

  // glass pane for drawing

  /**
   * Transparent panel laid over the views, used for drawing drag outlines.
   */
  private JPanel mGlass;

  /* undo support */

  /**
   * The list of objects previously added as listeners to undoable
   * edits to this sequence.  These listeners will be notified whenever
   * an undoable edit is applied to the sequence updating the editor.
   */
  private transient Vector mUndoableEditListeners = new Vector();

  /**
   * The undo history manager used to permit rolling back
   * edits made to the sequence (through {@link #doEdit(UndoableEdit)}).
   */
  private DevUndoManager mUndoManager;

  /* clipboard support */

  /**
   * The nodes most recently cut or copied, shared by all editor panels.
   */
  private static SequenceableNode[] sClipboard;


  /* misc. */

  /**
   * A flag indicating whether this editor permits
   * editing of the underlying sequence model.
   */
  private boolean mEditable = true;


  //-----------------------------------
  // constructors
  //-----------------------------------

  /**
   * Creates a new <code>SequenceEditorPanel</code> default constructor only.
   */
  public SequenceEditorPanel()
  {
    // initialize the panel
    setLayout(new OverlayLayout(this));
    setBackground(BACKGROUND_COLOR);

    // initialize the glass panel used to store connections
    // and selection rubber bands
    mGlass = new JPanel()
      {
        public boolean contains(int pX, int pY)
          {
            // Because contains returns false, the glass pane never takes mouse hits, so the views
            // underneath get the events.
            return false;
          }

        public Component getComponentAt(int pX, int pY)
          {
            // Returning null keeps the glass pane out of deep component lookups such as
            // findConnectorAt.
            return null;
          }
      };
    mGlass.setOpaque(false);
    mGlass.setLayout(null);
    // The glass pane is added first so that it is painted over the views that are added later
    // under the overlay layout.
    add(mGlass);

    // initialize model listener, selection model, and listeners
    mViewFactory = createViewFactory();
    // The default model listener is null. Subclasses supply one through createModelListener.
    mModelListener = createModelListener();
    mSelectionListener = createSelectionListener();
    mSelectionModel = createSelectionModel();
    mUndoManager = createUndoManager();

    // initialize listener links
    mSelectionModel.addTreeSelectionListener(mSelectionListener);
    // The undo manager is registered like any other listener, so every edit passed to doEdit goes
    // into the undo history.
    addUndoableEditListener(mUndoManager);

  }

  //-----------------------------------
  // scrollable implementation methods
  //-----------------------------------

  /**
   * Returns the preferred viewport size for this panel.<br>
   * <br>
   * This method is from the Scrollable interface.
   */
  public Dimension getPreferredScrollableViewportSize()
  {
    // The viewport asks for the panel's full preferred size. The scroll pane limits what is
    // actually shown.
    return getPreferredSize();
  }

  /**
   * Returns the scrolling distance between adjacent rows
   * along the given orientation.<br>
   * <br>
   * This method is from the Scrollable interface.
   * @param pVisibleRect The rectangle representing the currently
   *        visible region of this panel.
   * @param pOrientation The direction of scrolling movement being
   *        considered.
   * @param pDirection The direction of scrolling movement
   *        expressed as a positive or negative integer.
   * @return The scrolling increment in pixels.
   */
  public int getScrollableUnitIncrement(Rectangle pVisibleRect, int pOrientation,
    int pDirection)
  {
    // a fixed increment is used rather than one based on the
    // bounds of the viewport
    return MINIMUM_AUTOSCROLL_EXTENT;
  }

  /**
   * Returns the amount of movement on a single scroll of the display.
   * This method is from the Scrollable interface.
   * @param pVisibleRect The rectangle representing the currently
   *        visible region of this panel.
   * @param pOrientation The direction of scrolling movement being
   *        considered.
   * @param pDirection The direction of scrolling movement
   *        expressed as a positive or negative integer.
   * @return The scrolling increment in pixels.
   */
  public int getScrollableBlockIncrement(Rectangle pVisibleRect, int pOrientation,
    int pDirection)
  {
    // A block scroll moves one full visible width or height.
    return pOrientation == SwingConstants.VERTICAL ?
      pVisibleRect.height :
      pVisibleRect.width;
  }

  /**
   * Returns true if this panel sets its scroll width to coincide
   * with the width of the viewport.<br>
   * <br>
   * This method is from the Scrollable interface.
   * @return <code>true</code> if calculations for preferred width
   *         should be based on the viewport width rather than
   *         any value specified by the panel itself;
   *         <code>false</code> otherwise.
   */
  public boolean getScrollableTracksViewportWidth()
  {
    return false;
  }

  /**
   * Returns true if this panel sets its scroll height to coincide
   * with the height of the viewport.<br>
   * <br>
   * This method is from the Scrollable interface.
   * @return <code>true</code> if calculations for preferred height
   *         should be based on the viewport height rather than
   *         any value specified by the panel itself;
   *         <code>false</code> otherwise.
   */
  public boolean getScrollableTracksViewportHeight()
  {
    return false;
  }

  //-----------------------------------
  // protected properties
  //-----------------------------------

  /**
   * Called to create the view factory used to generate
   * views in the hierarchy to match their associated nodes.
   * @return The view factory to be used by this panel's
   *         <code>createView</code> method.
   */
  protected ViewFactory createViewFactory()
  {
    return null;  // no view factory by default
  }

  /**
   * Called to create the tree model listener used to watch
   * for changes in the underlying sequence model.
   * @return The model listener to be used for changing selection
   *         in response to changes in the underlying sequence model.
   */
  protected TreeModelListener createModelListener()
  {
    return null;  // no model listener by default
  }

  /**
   * Called to create the tree selection listener used to watch
   * for changes in the tree selection model.
   * @return The selection listener to be used for updating tree
   *         node selection and display in response to changes in
   *         the underlying selection model.
   */
  protected TreeSelectionListener createSelectionListener()
  {
    return new SequenceSelectionListener(this);
  }

  /**
   * Called to create the tree selection model used to track
   * selected sequences.
   * @return The selection model to be used for tracking selected
   *         nodes in this editor.
   */
  protected TreeSelectionModel createSelectionModel()
  {
    return new SequenceSelectionModel();
  }

  /**
   * Called to create the undo manager for this panel used for
   * tracking roll-back operations to this panel's selection model
   * and sequence model.
   * @return The undo manager used by <code>doEdit()</code>.
   */
  protected DevUndoManager createUndoManager()
  {
    return new DevUndoManager();
  }

  /**
   * Updates the enabled and disabled status of any popup menu commands
   * based on whether they're allowed to participate in the current
   * context.<br>
   * <br>
   * Null implementation.
   */
  public void updateActionStatus()
  {
  }

  //-----------------------------------
  // properties
  //-----------------------------------

  /**
   * Retrieves the sequence model to be used by this interface
   * for publishing and editing sequence data.
   * @return The sequence model being used by this panel.
   *         May be <code>null</code>.
   */
  public SequenceModel getModel()
  {
    return mModel;
  }

  /**
   * Sets the sequence model be used by this interface
   * for publishing and editing sequence data.
   * @param pModel The sequence model to be used by this panel.
   *        May be <code>null</code>.
   */
  public void setModel(SequenceModel pModel)
  {
    // The old model is detached only when the model really changes. Setting the same model again
    // still revalidates below.
    if (mModel != pModel)
    {
      // deselect and detach from old source
      if (mModel != null)
      {
        // The selection is cleared while the old model is still set, so any selection views are
        // removed from the old tree.
        clearSelection();
        mModel.removeTreeModelListener(mModelListener);
        if (mRootView != null)
        {
          remove((Component)mRootView);
        }
        mRootView = null;
      }

      // set and attach to new source
      mModel = pModel;
      if (mModel != null)
      {
        mModel.addTreeModelListener(mModelListener);
        // createView uses the view factory, which is null by default. A subclass or setViewFactory
        // must supply one before a non-null model is set.
        mRootView = createView(mModel.getRootNode());
        if (mRootView != null)
        {
          add((Component)mRootView);
        }
      }
    }

    // whether these models were the same or not,
    // we'll force a revalidate to handle cases where
    // this call was made to ensure the panel reset
    // sizing of its view (which may be necessary when
    // changes were made to the underlying model).
    revalidate();
    repaint();
  }

  /**
   * Retrieves the currently displayed sequence view.
   * @return The view being displayed for the root node
   *         in the underlying sequence model.  May be
   *         <code>null</code>.
   */
  public SequenceableNodeView getRootView()
  {
    return mRootView;
  }

  /**
   * Checks if this editor permits editing of the underlying sequence model.
   * @return <code>true</code> if the underlying sequence model can be edited using
   *         this interface; <code>false</code> otherwise.
   */
  public boolean isEditable()
  {
    return mEditable;
  }

  /**
   * Sets whether this editor permits editing of the underlying sequence model.
   * Default is <code>true</code>.
   * @param pEditable Whether this interface may edit the underlying sequence model.
   */
  public void setEditable(boolean pEditable)
  {
    // set the property
    mEditable = pEditable;
  }

  //-----------------------------------
  // undo/redo support methods
  //-----------------------------------
  /**
   * Retrieves the undo manager used by this editor to track
   * changes to the underlying sequence model.
   * @return The undo manager used by this editor.
   */
  public DevUndoManager getUndoManager()
  {
    return mUndoManager;
  }

  /**
   * Adds an undoable edit listener to the set of entities that
   * will be notified when a new undoable edit was requested.
   * @param pListener The undoable edit listener to be added.
   */
  public void addUndoableEditListener(UndoableEditListener pListener)
  {
    // duplicate registrations are ignored, so each listener
    // is notified of an edit only once
    if (!mUndoableEditListeners.contains(pListener))
    {
      // Each listener appears only once, so it gets each edit event only once.
      mUndoableEditListeners.addElement(pListener);
    }
  }

  /**
   * Removes an undoable edit listener from the set of entities that
   * will be notified when a new undoable edit was requested.
   * @param pListener The undoable edit listener to be removed.
   */
  public void removeUndoableEditListener(UndoableEditListener pListener)
  {
    // see above on why we don't allow duplicate entries
    if (mUndoableEditListeners.contains(pListener))
    {
      mUndoableEditListeners.removeElement(pListener);
    }
  }

  /**
   * Generates an undoable edit event to notify
   * the listeners for undoable edits that a new
   * operation was added for this platform.
   */
  public void fireUndoableEditHappened(UndoableEdit pEdit)
  {
    Enumeration e = mUndoableEditListeners.elements();
    while (e.hasMoreElements())
    {
      ((UndoableEditListener) e.nextElement()).undoableEditHappened(
        new UndoableEditEvent(this, pEdit));
    }
  }

  /**
   * Handles actual undo additions and related cleanup. By default,
   * this method notifies all registered listeners of the new edit
   * and updates the action status.
   * @param pEdit The edit that was just made to the sequence model.
   */
  public void doEdit(UndoableEdit pEdit)
  {
    fireUndoableEditHappened(pEdit);
    updateActionStatus();
  }


  /**
   * Checks if any edits have been applied to this sequence
   * since the last call to <code>discardAllEdits</code>.
   * @return <code>true</code> if the sequence has been edited
   *         since the last save; <code>false</code> otherwise.
   */
  public boolean hasActiveEdits()
  {
    // A history that can be undone counts as unsaved edits. discardAllEdits resets it after a
    // save.
    return mUndoManager.canUndo();
  }

  /**
   * Removes all past edits from the undo manager for this panel.
   * Typically called whenever a save to disk is performed for
   * the data being displayed in this panel.
   */
  public void discardAllEdits()
  {
    mUndoManager.discardAllEdits();
  }

  //-----------------------------------
  // editing methods
  //-----------------------------------

  /**
   * Inserts a new node into the position currently selected (marked by a
   * connector location).
   *
   * @param pNode The node to be inserted.
   * @param pCommandName The name of the command that caused this insertion to take place.
   * @param pSelect Whether the newly inserted node should be selected.
   * @param pEdit Whether the inserted node should be put into a
   *              "ready to be edited" state.
   */
  public void insertNode(SequenceableNode pNode, String pCommandName, boolean pSelect, boolean pEdit)
  {
    SequenceableNode[] nodes =
    {
      pNode
    };

    insertNodes(nodes, pCommandName, pSelect, pEdit);
  }

  /**
   * Inserts a new node under the given loc. This is used to allow other
   * components to do drag and drop.
   *
   * @param pNode The node to be inserted.
   * @param pParent The parent node of the insertion.
   * @param pIndex The location for the insertion.
   * @param pCommandName The name of the command that caused this insertion to take place.
   * @param pSelect Whether the newly inserted node should be selected.
   * @param pEdit Whether the inserted node should be put into a
   *              "ready to be edited" state.
   */
  public void insertNode(SequenceableNode pNode, SequenceableNode pParent, int pIndex, String pCommandName, boolean pSelect, boolean pEdit)
  {
    SequenceableNode[] nodes =
    {
      pNode
    };

    insertNodes(nodes, pParent, pIndex, pCommandName, pSelect, pEdit);
  }

  /**
   * Inserts a set of new nodes into the position currently selected
   * (marked by a connector location).
   * @param pNodes The set of nodes to be inserted into the given location.
   *        The nodes in the array are treated as though they are ordered
   *        left-to-right for the purpose of inserting into the middle of
   *        the given branch's other nodes.
   * @param pCommandName The name of the command that caused this insertion to take place.
   * @param pSelect Whether the first inserted node should be selected.
   * @param pEdit Whether the selected node should be put into a
   *              "ready to be edited" state.
   * @throws RuntimeException if no connector is selected.
   */
  public void insertNodes(SequenceableNode[] pNodes, String pCommandName, boolean pSelect, boolean pEdit)
  {
    // retrieve the selected connector
    Connector connector = getSelectedConnector();
    if (connector == null)
    {
      // Inserting by selection needs a selected connector. A selected node is not enough.
      throw new RuntimeException(
        "Connector must be selected before inserting node");
    }
    // retrieve the parent node and index under which any insertions
    // should take place for the given branch.
    SequenceableNode parent = connector.getParentNode();
    SequenceableNode leftNode = connector.getLeftNode();
    int index;
    if (leftNode != null)
    {
      // The insertion point is just right of the connector's left node. With no left node the
      // connector is at the start of the branch.
      index = parent.getIndex(leftNode) + 1;
    }
    else
    {
      index = 0;
    }

    insertNodes(pNodes, parent, index, pCommandName, pSelect, pEdit);
  }

  /**
   * Inserts a set of new nodes under the given parent at the given index.
   * @param pNodes The set of nodes to be inserted into the given location.
   *        The nodes in the array are treated as though they are ordered
   *        left-to-right for the purpose of inserting into the middle of
   *        the given branch's other nodes.
   * @param pParent The parent node of the insertion.
   * @param pIndex The location for the insertion.
   * @param pCommandName The name of the command that caused this insertion to take place.
   * @param pSelect Whether the first inserted node should be selected.
   * @param pEdit Whether the selected node should be put into a
   *              "ready to be edited" state.
   */
  public void insertNodes(SequenceableNode[] pNodes, SequenceableNode pParent, int pIndex, String pCommandName, boolean pSelect, boolean pEdit)
  {
    // generate a new compound edit to hold the series of
    // operations that would need to be performed
    CompoundEdit edit = new CompoundEdit();

    // copy the current selection state
    edit.addEdit(recordOldSelection(pCommandName));

    // insert all new nodes as though they're siblings
    // at the given insertion level
    if (pNodes.length == 1)
    {
      edit.addEdit(insertNode(pNodes[0], pParent, pIndex, pCommandName));
    }
    else
    {
      edit.addEdit(insertNodes(pNodes, pParent, pIndex, pCommandName));
    }

    // if specified, select the first inserted node
    if (pSelect)
    {
      // Only the first node is selected, even when several are inserted. This happens after the
      // insertion so the path exists in the tree.
      selectNode(pNodes[0]);
      // The new selection is recorded after selectNode so that redo restores the selection that
      // follows the insertion.
      edit.addEdit(recordNewSelection(pCommandName));
    }

    // finish the compound edit and publish it to the listeners
    edit.end();
    // Listeners, including the undo manager, get the edit only after end(), so it is stored as one
    // closed step.
    doEdit(edit);

    // now mark the created nodes as having been birthed by
    // this creation process, in case they later wind up
    // getting cut out or eliminated during repair stages
    for (int i = 0; i < pNodes.length; i++)
    {
      // Birth is set after the compound edit has ended, so every node points to the finished edit
      // that created it.
      pNodes[i].setBirth(edit);
    }

    // and finally put the selected item into an edit
    // state if requested
    if (pEdit)
    {
      // The selection path is read again here because pSelect may be false. In that case any
      // existing selection gets activated.
      TreePath selection = mSelectionModel.getSelectionPath();
      if (selection != null)
      {
        activateView(getViewForPath(selection));
      }
    }
  }

  //-----------------------------------
  // mouse event controls
  //-----------------------------------

  /**
   * Retrieves the container to be used for any drawing-related
   * rollovers -- always the built-in glass panel.
   * @return The panel on which drag outlines should be drawn.
   */
  public Container getDragOutlinePanel()
  {
    return mGlass;
  }

  /**
   * Retrieves the connector that was found after looking for
   * any components at the given set of coordinates on the display.
   * @param pX The X coordinate of the search coordinate.
   * @param pY The Y coordinate of the search coordinate.
   * @return The connector at the given coordinate location
   *         if one could be found, <code>null</code> otherwise.
   */
  public Connector findConnectorAt(int pX, int pY)
  {
    // look for the component at the given location
    Component c = SwingUtilities.getDeepestComponentAt(this, pX, pY);

    // we're interested in reporting a drop only if it
    // registered on a connector (we leave it to
    // the caller to ensure that it's on the correct
    // selected branch).
    if (c instanceof Connector)
    {
      return (Connector)c;
    }

    // indicate we couldn't locate anything
    return null;
  }

  /**
   * Used to check if a mouse drop event occurred on a drop
   * target for any of the sequenceable views in the display.
   * @param pEvent The drop event to be traced back to a sequenceable
   *        view if such a thing exists.
   * @return The view that a drop occurred on if such a thing could
   *         be identified, otherwise <code>null</code>.
   */
  public SequenceableView findTargetViewFromMouseEvent(MouseEvent pEvent)
  {
    // translate the given point so that we're relying on its coordinates
    // relative to this panel.
    Point p = SwingUtilities.convertPoint(pEvent.getComponent(),
      pEvent.getPoint(), this);

    // check the autoscroll region to see if we should
    // scroll to view any portions of the window that
    // were formerly hidden
    checkAutoscrollBounds(p.x, p.y);

    // check for the drop target at the given location
    Component c = SwingUtilities.getDeepestComponentAt(this, p.x, p.y);

    // keep looking up the containment hierarchy until we find the
    // drop target that was responsible for accepting the drop
    Vector v = new Vector();
    // The walk stops at this panel. Components outside the panel are never checked.
    while ((c != this) && (c != null))
    {
      // remember each component passed on the way up
      v.addElement(c);

      // check to see if this component implements a drop target
      if (c instanceof SequenceableView)
      {
        SequenceableView view = (SequenceableView)c;
        DropTarget target = view.getViewDropTarget();
        // The first view that has a drop target decides the result. Views further up are not
        // checked.
        if (target != null)
        {
          // report the view only if the drop target's component
          // lies on the path from the original location
          return v.contains(target.getComponent()) ? (SequenceableView)c : null;
        }
      }

      // keep checking up the tree to see if we can
      // find the view for this component
      c = c.getParent();
    }

    // didn't locate any target for the drop
    return null;
  }

  /**
   * Scrolls toward the given point if it lies outside the visible region.
   * @param pX The X coordinate of the point to be checked.
   * @param pY The Y coordinate of the point to be checked.
   */
  public void checkAutoscrollBounds(int pX, int pY)
  {
    // we only want to perform autoscrolling when there's
    // nothing else happening on the system
    Toolkit t = Toolkit.getDefaultToolkit();
    EventQueue q = t.getSystemEventQueue();
    // Autoscroll is skipped while other events are waiting, so it does not pile up scroll requests
    // while the queue is busy.
    if (q.peekEvent() != null)
    {
      return;
    }

    // compute the visible region
    Rectangle visRect = getVisibleRect();

    // when the X coordinate lies outside the visible rect,
    // push it at least the minimum extent past the edge,
    // clamped to the panel bounds
    if (pX < visRect.x)
    {
      // The target is pushed at least MINIMUM_AUTOSCROLL_EXTENT past the edge and clamped to 0.
      // Example: visible x 100 and pX 95 give 84.
      pX = Math.max(0, Math.min(pX,
        visRect.x - MINIMUM_AUTOSCROLL_EXTENT));
    }
    else if (pX > visRect.x + visRect.width)
    {
      // The right edge is clamped to getWidth()-1. Example: visible x 0, width 200, pX 205 and
      // panel width 1000 give 216.
      pX = Math.min(getWidth() - 1, Math.max(pX,
        visRect.x + visRect.width + MINIMUM_AUTOSCROLL_EXTENT));
    }

    // do the same for the Y coordinate
    if (pY < visRect.y)
    {
      // Vertical version of the left-edge rule, clamped at 0.
      pY = Math.max(0, Math.min(pY,
        visRect.y - MINIMUM_AUTOSCROLL_EXTENT));
    }
    else if (pY > visRect.y + visRect.height)
    {
      // Vertical version of the right-edge rule, clamped to the last pixel row.
      pY = Math.min(getHeight() - 1, Math.max(pY,
        visRect.y + visRect.height + MINIMUM_AUTOSCROLL_EXTENT));
    }

    // scroll to the given location
    scrollRectToVisible(new Rectangle(pX, pY, 0, 0));
  }

  //-----------------------------------
  // selection manipulation methods
  //-----------------------------------

  /**
   * Marks the given node as the one selected in this panel.
   *
   * @param pNode The node to be selected.
   */
  public void selectNode(SequenceableNode pNode)
  {
    mSelectionModel.setSelectionPath(new TreePath(pNode.getPath()));
  }

  /**
   * Marks the given nodes as selected in this panel.
   *
   * @param pNodes The nodes to be selected.
   */
  public void selectNodes(SequenceableNode[] pNodes)
  {
    TreePath[] paths = new TreePath[pNodes.length];
    for (int i = 0; i < pNodes.length; i++)
    {
      paths[i] = new TreePath(pNodes[i].getPath());
    }
    mSelectionModel.setSelectionPaths(paths);
  }

  /**
   * Retrieves the list of currently selected paths.
   *
   * @return The paths of all nodes currently marked as selected.
   */
  public TreePath[] getSelectionPaths()
  {
    return mSelectionModel.getSelectionPaths();
  }

  /**
   * A convenience method which converts the set of selected paths into a single
   * selection object which allows for more convenient inspection of the
   * currently selected nodes.
   *
   * @return A SequenceSelection object, or null if there is no selection.
   */
  public SequenceSelection getSequenceSelection()
  {
    // This assumes the selection model is a SequenceSelectionModel, which is the default. An
    // override that returns another type would fail here.
    return ((SequenceSelectionModel) getSelectionModel()).getSequenceSelection();
  }

  /**
   * Clears the set of selected paths in the selection model.
   */
  public void clearSelection()
  {
    mSelectionModel.clearSelection();
  }

  //-----------------------------------
  // simple view selection methods
  //-----------------------------------

  /**
   * Sets the current view to enter an editable state
   * if it is capable of providing edits.
   *
   * @param pView The view to be activated.
   */
  public void activateView(SequenceableView pView)
  {
    // Editing starts only when the panel is editable and the view supports detail editing. The
    // action status updates either way.
    if (mEditable && (pView instanceof DetailedView))
    {
      ((DetailedView) pView).startEditingDetails();
    }
    updateActionStatus();
  }

  /**
   * Sets the view for the specified path to be the single selected view.
   * Any previous selection state will be lost as the result of this call.
   * <br>
   * <b>NOTE:</b> This property should be used sparingly to manipulate views
   * not capable of tracking paths for their corresponding node.
   *
   * @param pView The view to be selected.
   */
  public void setSelectedView(SequenceableView pView)
  {
    // check for bogus parameter values
    if (pView == null)
    {
      throw new IllegalArgumentException(
        "Cannot specify a null value for setSelectedView");
    }

    // default to forcing selection of the view's underlying
    // corresponding node (if it's a simple sequenceable node)
    if (pView instanceof SequenceableNodeView)
    {
      selectNode(((SequenceableNodeView)pView).getSequenceableNode());
    }

    // handle cases for pure sequenceable views (not directly
    // associated with nodes in the sequence node system)
    else
    {
      // clear out default selection stuff from
      // the tree model to ensure that all paths
      // are properly set to 'off'.
      mSelectionModel.clearSelection();

      // deselect any previous non-tree node selection
      if (mSimpleSelection != null)
      {
        // The values 1 and 0 are passed to setSelected to turn the simple selection on and off.
        mSimpleSelection.setSelected(0);
      }

      // mark the specified node as selected
      mSimpleSelection = pView;
      mSimpleSelection.setSelected(1);
    }
    updateActionStatus();
  }

  /**
   * Toggles the selection status of the specified view.
   *
   * @param pView The view to be toggled.
   */
  public void toggleViewSelection(SequenceableView pView)
  {
    // check for bogus parameter values
    if (pView == null)
    {
      throw new IllegalArgumentException(
        "Cannot specify a null value for toggleViewSelection");
    }

    // default to forcing selection of the view's underlying
    // corresponding node (if it's a simple sequenceable node)
    if (pView instanceof SequenceableNodeView)
    {
      TreePath path = getPathForView((SequenceableNodeView)pView);
      // Node views are toggled in the tree model, so several nodes can be selected together.
      if (mSelectionModel.isPathSelected(path))
      {
        mSelectionModel.removeSelectionPath(path);
      }
      else
      {
        mSelectionModel.addSelectionPath(path);
      }
    }

    // handle cases for pure sequenceable views (not directly
    // associated with nodes in the sequence node system)
    else
    {
      // deselect any previous non-tree node selection
      if (mSimpleSelection != null)
      {
        // The toggle clears any simple selection, even one on a different view. It selects pView
        // only when nothing was selected.
        mSimpleSelection.setSelected(0);
        mSimpleSelection = null;
      }

      // otherwise just mark the specified node as selected
      else
      {
        mSimpleSelection = pView;
        mSimpleSelection.setSelected(1);
      }
    }
    updateActionStatus();
  }

  /**
   * Clears any simple selection maintained on any current view.
   * If no selection is currently available, this method takes
   * no action.
   */
  public void clearSimpleSelection()
  {
    // check to see if there's even any selection
    if (mSimpleSelection != null)
    {
      // mark this selection as being turned off
      mSimpleSelection.setSelected(0);
      mSimpleSelection = null;
      updateActionStatus();
    }
  }

  /**
   * Retrieves the simple selection maintained on any current view.
   *
   * @return The sequenceable view with a simple selection; <code>null</code>
   *         if none could be found.
   */
  public SequenceableView getSimpleSelection()
  {
    return mSimpleSelection;
  }

  /**
   * Retrieves the current connector selection for this panel.
   *
   * @return The current connector selection for this panel.
   *         May be <code>null</code>.
   */
  public Connector getSelectedConnector()
  {
    return (mSimpleSelection instanceof Connector) ? (Connector) mSimpleSelection :
      null;
  }

  /**
   * Looks up the view corresponding to the given path, and tells it to enter a
   * selected state.
   *
   * @param pPath The path to be selected.
   */
  public void selectPath(TreePath pPath)
  {
    SequenceableNodeView view = getViewForPath(pPath);
    if (view != null)
    {
      view.setSelected(1);
    }
  }

  /**
   * Looks up the view corresponding to the given path, and tells it to enter a
   * deselected state.
   *
   * @param pPath The path to be deselected.
   */
  public void deselectPath(TreePath pPath)
  {
    SequenceableNodeView view = getViewForPath(pPath);
    if (view != null)
    {
      view.setSelected(0);
    }
  }

  /**
   * Returns the node at the end of the current selection path.
   *
   * @return The selected node, or null if no selection made.
   */
  public SequenceableNode getSelectedNode()
  {
    TreePath selection = mSelectionModel.getSelectionPath();
    if (selection != null)
    {
      return (SequenceableNode) selection.getLastPathComponent();
    }
    return null;
  }

  /**
   * Retrieves the nearest possible selected node object associated
   * with the current selection for this editor.  If a node is selected,
   * that node is returned; otherwise, if a connector is selected, the
   * connector's parent node is returned; if no selection could be
   * located, the method returns <code>null</code>.
   *
   * @return The selected node, or <code>null</code>.
   */
  public SequenceableNode getNearestSelectedNode()
  {
    // check for a selected node
    TreePath selection = mSelectionModel.getSelectionPath();
    SequenceableNode node = null;
    if (selection != null)
    {
      // Only the lead selection path is used. Other selected paths are ignored.
      node = (SequenceableNode)selection.getLastPathComponent();
    }

    // otherwise fall back to the parent of a selected connector
    if (node == null)
    {
      Connector connector = getSelectedConnector();
      if (connector != null)
      {
        node = connector.getParentNode();
      }
    }
    return node;
  }

  /**
   * Retrieves the fork nearest to the selection: the nearest selected
   * node itself or its closest ancestor that is a fork.
   *
   * @return The nearest fork from the selection, or <code>null</code>
   *         if none could be found.
   */
  public ForkNode getSelectedFork()
  {
    SequenceableNode node = getNearestSelectedNode();
    while (node != null)
    {
      if (node instanceof ForkNode)
      {
        return (ForkNode) node;
      }
      node = (SequenceableNode) node.getParent();
    }
    return null;
  }

  /**
   * Retrieves the branch nearest to the selection: the nearest selected
   * node itself or its closest ancestor that is a branch directly
   * contained in a fork.
   *
   * @return The nearest branch from the selection, or <code>null</code>
   *         if none could be found.
   */
  public BranchNode getSelectedBranch()
  {
    SequenceableNode node = getNearestSelectedNode();
    while (node != null)
    {
      TreeNode parent = node.getParent();
      // A branch counts only when its direct parent is a fork. A branch nested in some other node
      // is skipped.
      if ((node instanceof BranchNode) && (parent instanceof ForkNode))
      {
        return (BranchNode) node;
      }
      node = (SequenceableNode) parent;
    }
    return null;
  }

  /**
   * Retrieves the tree selection model maintained in this editor.
   *
   * @return The tree selection model maintained in this editor.
   */
  protected TreeSelectionModel getSelectionModel()
  {
    return mSelectionModel;
  }

  //-----------------------------------
  // operation methods
  //-----------------------------------

  /**
   * Inserts a single node as a child of
   * <code>pParent</code> under that index.
   *
   * @param pNode The node to be inserted into the sequence tree.
   * @param pParent The parent node of the insertion.
   * @param pIndex The location for the insertion.
   * @param pCommandName A display name for the operation being performed for
   *                     this command.
   * @return The undoable edit for the insertion.
   */
  public UndoableEdit insertNode(SequenceableNode pNode,
    final SequenceableNode pParent, final int pIndex, final String pCommandName)
  {
    // generate and return the proper undoable edit operation
    Runnable redo = new Runnable()
    {
      public void run()
      {
        mModel.insertNodeInto(pNode, pParent, pIndex);
      }
    };
    Runnable undo = new Runnable()
    {
      public void run()
      {
        mModel.removeNodeFromParent(pNode);

        // make sure the node doesn't inappropriately point
        // back to this edit, as that could cause problems
        // if it later got undeleted
        pNode.setBirth(null);
      }
    };

    // perform the redo to make sure that the operation took place,
    // then wrap both operations in an undoable command.
    redo.run();
    return new DevUndoableCommand(pCommandName, redo, undo);
  }

  /**
   * Inserts a set of new nodes as consecutive children of the given parent.
   * @param pNodes The set of nodes to be inserted into the given location.
   *        The nodes in the array are treated as though they are ordered
   *        left-to-right for the purpose of inserting into the middle of
   *        the given branch's other nodes.
   * @param pParent The parent node of the insertion.
   * @param pIndex The location for the insertion.
   * @param pCommandName A display name for the operation being performed for this command.
   * @return The undoable edit for the insertion.
   */
  public UndoableEdit insertNodes(final SequenceableNode[] pNodes, final SequenceableNode pParent, final int pIndex, final String pCommandName)
  {
    final int numNodes = pNodes.length;
    final int[] indices = new int[numNodes];

    // generate and return the proper undoable edit operation
    Runnable redo = new Runnable()
    {
      public void run()
      {
        // first add each of the items
        for (int i = 0; i < numNodes; i++)
        {
          // The indices array is filled only when redo runs, so the undo that follows always sees
          // the indices of the last insertion. Here redo runs once before the command is returned.
          indices[i] = pIndex + i;
          // Nodes go into consecutive slots so the array order is kept left to right. Example:
          // pIndex 2 and three nodes put them at 2, 3 and 4.
          pParent.insert(pNodes[i], pIndex + i);
        }

        // now notify the model that this initial addition process took place
        mModel.nodesWereInserted(pParent, indices);
      }
    };

    Runnable undo = new Runnable()
    {
      public void run()
      {
        // remove each of the items inserted earlier
        for (int i = 0; i < numNodes; i++)
        {
          // Every removal uses pIndex because the remaining inserted nodes shift down into that
          // slot. Example: with pIndex 3 and two nodes, both removals happen at index 3.
          pParent.remove(pIndex);
        }

        // now notify the model that the removal took place
        mModel.nodesWereRemoved(pParent, indices, pNodes);
      }
    };

    // perform the redo to make sure that the operation took place,
    // then wrap both operations in an undoable command.
    redo.run();
    return new DevUndoableCommand(pCommandName, redo, undo);
  }

  /**
   * Single-node handler for {@link #removeNodes(SequenceSelection, String)}.
   * @param pNode The node being deleted from the sequence.
   * @param pCommandName A display name for the operation being performed for this command.
   * @return The undoable edit that will undelete the deleted node.
   */
  public UndoableEdit removeNode(SequenceableNode pNode, String pCommandName)
  {
    final SequenceableNode parent = (SequenceableNode)pNode.getParent();
    final int index = parent.getIndex(pNode);

    final SequenceableNode node = pNode;

    Runnable redo = new Runnable()
    {
      public void run()
      {
        mModel.removeNodeFromParent(node);
      }
    };
    Runnable undo = new Runnable()
    {
      public void run()
      {
        // The parent and index are captured before the removal, so undo puts the node back in its
        // old slot.
        mModel.insertNodeInto(node, parent, index);
      }
    };
    redo.run();
    return new DevUndoableCommand(pCommandName, redo, undo);
  }

  /**
   * Deletes all nodes specified in the given selection
   * from the associated parent in the current sequence
   * model for this panel.  Note that the caller is
   * responsible for noting whether the sub-sequence
   * could be repaired once deletes at this level were
   * taking place.
   * @param pSelection The selection of nodes to be deleted.
   * @param pCommandName A display name for the operation being performed for this command.
   * @return The undoable edit that will undelete the deleted sub-sequence.
   */
  public UndoableEdit removeNodes(SequenceSelection pSelection, String pCommandName)
  {
    // note the parent, nodes and indices scheduled for deletion
    final SequenceableNode parent = pSelection.getParentNode();
    final SequenceableNode[] nodes = pSelection.getNodes();
    final int[] indices = pSelection.getIndices();

    // generate and return the proper undoable edit operation
    Runnable redo = new Runnable()
    {
      public void run()
      {
        // remove each of the items
        for (int i = 0; i < nodes.length; i++)
        {
          // Each pass removes at the first selected index because the later siblings shift left
          // after every removal. This assumes the selection is contiguous. Example: indices
          // {2,3,4} give three removals at index 2.
          parent.remove(indices[0]);
        }

        // now notify the model that this initial removal process took place
        mModel.nodesWereRemoved(parent, indices, nodes);
      }
    };

    Runnable undo = new Runnable()
    {
      public void run()
      {
        // first add each of the items
        for (int i = 0; i < nodes.length; i++)
        {
          parent.insert(nodes[i], indices[i]);
        }

        // now notify the model that this undelete process took place
        mModel.nodesWereInserted(parent, indices);
      }
    };

    // perform the redo to make sure that the operation took place,
    // then wrap both operations in an undoable command.
    redo.run();
    return new DevUndoableCommand(pCommandName, redo, undo);
  }

  /**
   * Replaces the value of the given node in the model
   * with that specified in the parameter.
   * @param pNode The node whose value is being modified.
   * @param pValue The new value to be placed into the node.
   * @param pCommandName The name of the command that caused this
   *        change to the node's value to take place.
   * @return The edit that was made to the model's underlying data.
   */
  public UndoableEdit changeNode(SequenceableNode pNode, final Object pValue, String pCommandName)
  {
    final TreePath path = new TreePath(pNode.getPath());
    // The old user object is captured before the change, so undo can restore it through the same
    // path.
    final Object oldValue = pNode.getUserObject();

    // generate and return the proper undoable edit operation
    Runnable redo = new Runnable()
    {
      public void run()
      {
        mModel.valueForPathChanged(path, pValue);
      }
    };

    Runnable undo = new Runnable()
    {
      public void run()
      {
        mModel.valueForPathChanged(path, oldValue);
      }
    };

    // perform the redo to make sure that the operation took place,
    // then wrap both operations in an undoable command.
    redo.run();
    return new DevUndoableCommand(pCommandName, redo, undo);
  }

  /**
   * Moves a single node into the given sequenceable node.  If the node
   * is moved within the same parent to a later index, the index is
   * corrected to account for the node's own removal.
   * @param pNode The node to be moved.
   * @param pNewParent The node into which the node should be moved.
   * @param pNewIndex The new index into which <code>pNode</code>
   *        should be moved.
   * @param pCommandName The name of the command that caused this
   *        move to take place.
   * @return The undoable edit for the move.
   */
  public UndoableEdit moveNode(SequenceableNode pNode, SequenceableNode pNewParent, int pNewIndex, String pCommandName)
  {
    // see if the node's location should be modified as the result
    // of the change to be made (and if so, fix the original index
    // before generating the insertion event)
    SequenceableNode oldParent = (SequenceableNode)pNode.getParent();
    int oldIndex = oldParent.getIndex(pNode);
    if ((oldParent == pNewParent) && (pNewIndex > oldIndex))
    {
      // The move removes the node before it inserts it, so a later target in the same parent moves
      // down by one. Example: moving from index 1 to index 4 inserts at 3. A target equal to the
      // old index is kept as it is.
      pNewIndex--;
    }

    // move the node elsewhere
    CompoundEdit edit = new CompoundEdit();
    edit.addEdit(removeNode(pNode, pCommandName));
    edit.addEdit(insertNode(pNode, pNewParent, pNewIndex, pCommandName));
    edit.end();
    return edit;
  }

  /**
   * Replaces the selected nodes with a new fork holding two branches;
   * the selected nodes are moved into the first branch and the second
   * branch is left empty.
   * @param pSelection The selection to be moved into the new fork.
   * @param pCommandName The name of the command that kicked
   *        off the split operation.
   * @return The undoable edit for the split.
   */
  public UndoableEdit splitSequence(SequenceSelection pSelection, String pCommandName)
  {
    // generate a new fork with two new branches
    ForkNode fork = createForkNode();
    BranchNode splice = createBranchNode();
    fork.add(splice);
    fork.add(createBranchNode());

    // remove the selection without repairing, since the
    // hole is filled immediately by the new fork
    CompoundEdit edit = new CompoundEdit();
    final SequenceableNode[] spliceNodes = pSelection.getNodes();
    // The nodes are read before the removal because they are then put into the new first branch.
    edit.addEdit(removeNodes(pSelection, pCommandName));

    // add the new fork to fill the hole
    edit.addEdit(insertNode(fork, pSelection.getParentNode(), pSelection.getStartIndex(), pCommandName));
    // The removed nodes go in at index 0 of the first branch, after the fork sits where the
    // selection started. The second branch stays empty.
    edit.addEdit(insertNodes(spliceNodes, splice, 0, pCommandName));
    edit.end();
    return edit;
  }

  /**
   * Clears a series of nodes from a branch and repairs the parent
   * node afterwards.
   * @param pSelection The selection of nodes to be cleared.
   * @param pCommandName The name of the command that caused this
   *        change to take place.
   * @return The undoable edit that will undelete the deleted sub-sequence.
   */
  public UndoableEdit clearNodes(SequenceSelection pSelection, String pCommandName)
  {
    CompoundEdit edit = new CompoundEdit();

    // save up any old selection info (and deselect
    // prior to cutting)
    edit.addEdit(recordOldSelection(pCommandName));
    // The selection is cleared before the removal so no selected path is left pointing at a
    // removed node. The old selection was already captured for undo.
    clearSelection();

    // go ahead and perform the deletion operation
    edit.addEdit(removeNodes(pSelection, pCommandName));
    // Repair runs after the removal so it sees the parent without the cleared nodes. It may return
    // null when nothing needs repair.
    UndoableEdit repair = pSelection.getParentNode().repair(this, pCommandName);
    if (repair != null)
    {
      edit.addEdit(repair);
    }
    edit.end();
    return edit;
  }

  /**
   * Moves a series of nodes from one location to another.  Actually
   * just a hybrid cut-paste command, this method still warrants
   * special handling since it also preserves the selection state.
   * @param pSelection The selection of nodes to be moved.
   * @param pParent The parent node to which the selected nodes should be added.
   * @param pIndex The index within the parent node at which to add the selection.
   * @param pCommandName The name of the command that caused this
   *        move to take place.
   * @return The undoable edit for the move.
   */
  public UndoableEdit moveNodes(SequenceSelection pSelection, SequenceableNode pParent, int pIndex, String pCommandName)
  {
    CompoundEdit edit = new CompoundEdit();

    // save up any old selection info
    edit.addEdit(recordOldSelection(pCommandName));

    // after adjusting the index to account for the deletion of
    // the original selection (if such an adjustment is needed),
    // note all items scheduled for deletion then perform the
    // move
    if ((pSelection.getParentNode() == pParent) && (pSelection
      .getStartIndex() <= pIndex))
    {
      // The selection is removed before the paste, so a target after it in the same parent moves
      // left by the selection length. Example: start 2, length 3 and target 7 give 4.
      pIndex -= pSelection.getLength();
    }
    SequenceableNode[] nodes = pSelection.getNodes();

    // go ahead and perform the deletion operation
    edit.addEdit(removeNodes(pSelection, pCommandName));

    // paste the selection over the given location
    edit.addEdit(pParent.add(nodes, pIndex, this, pCommandName, true));

    // repair the old parent; since a repair may lose the
    // selection, restore it afterwards
    TreePath[] selPaths = mSelectionModel.getSelectionPaths();
    // Repair runs on the old parent only after the paste, so the paste goes into the tree as it
    // stands after the removal.
    UndoableEdit repair = pSelection.getParentNode().repair(this, pCommandName);
    if (repair != null)
    {
      edit.addEdit(repair);
      // The repair can change the selection, so the paths held from before the repair are set
      // again. That way the recorded new selection matches what the user moved.
      mSelectionModel.setSelectionPaths(selPaths);
    }

    // record the new selection, so that REDO can
    // restore it
    edit.addEdit(recordNewSelection(pCommandName));
    edit.end();
    return edit;
  }

  /**
   * Copies a series of nodes from one location to another,
   * preserving the selection state.
   * @param pSelection The selection of nodes to be copied.
   * @param pParent The parent node to which the selected nodes should be added.
   * @param pIndex The index within the parent node at which to add the selection.
   * @param pCommandName The name of the command that caused this
   *        copy to take place.
   * @return The undoable edit for the copy.
   */
  public UndoableEdit copyNodes(SequenceSelection pSelection, SequenceableNode pParent, int pIndex, String pCommandName)
  {
    CompoundEdit edit = new CompoundEdit();

    // save up any old selection info
    edit.addEdit(recordOldSelection(pCommandName));

    // make duplicate copies of the selected nodes
    SequenceableNode[] nodes = pSelection.deepCopyNodes();
    for (int i = 0; i < nodes.length; i++)
    {
      // Copies are marked as duplicates before they are added, as copy() does.
      nodes[i].markAsDuplicate();
    }

    // paste the copies at the given location
    edit.addEdit(pParent.add(nodes, pIndex, this, pCommandName, true));

    // record the new selection, so that REDO can
    // restore it
    edit.addEdit(recordNewSelection(pCommandName));
    edit.end();
    return edit;
  }

  /**
   * Records the currently selected node or nodes and generates an
   * undo operation to reselect those paths when a following edit
   * to the sequence is undone.
   * @param pCommandName A name for the edit about to be generated.
   */
  public UndoableEdit recordOldSelection(final String pCommandName)
  {
    // record the currently selected items and add an undo
    // operation to re-select them if the user ever undoes
    // the operation that's about to take place.
    final TreePath[] oldSelection = mSelectionModel.getSelectionPaths();
    Runnable undo = new Runnable()
    {
      public void run()
      {
        mSelectionModel.setSelectionPaths(oldSelection);
      }
    };
    // The redo is null, so on redo this edit only needs to give back the old selection on undo.
    return new DevUndoableCommand(pCommandName, null, undo);
  }

  /**
   * Records the currently selected node or nodes and generates a
   * redo operation to reselect those paths when the preceding edit
   * is redone.
   * @param pCommandName A name for the edit about to be generated.
   */
  public UndoableEdit recordNewSelection(final String pCommandName)
  {
    // note any current paths as the current state and generate
    // a redo operation to restore this selection state
    final TreePath[] newSelection = mSelectionModel.getSelectionPaths();

    Runnable redo = new Runnable()
    {
      public void run()
      {
        mSelectionModel.setSelectionPaths(newSelection);
      }
    };
    // The undo is null. This edit only restores the selection that follows the edit when it is
    // redone.
    return new DevUndoableCommand(pCommandName, redo, null);
  }

  /**
   * Cuts the currently selected nodes from the tree
   * (putting the selected nodes onto the current clipboard too).
   * @param pCommandName The name of the command that kicked
   *        off the cut operation.
   */
  public void cut(String pCommandName)
  {
    SequenceSelection selection = getSequenceSelection();
    if (selection != null)
    {
      // Cut keeps the original node objects on the clipboard, not copies. Paste copies them again
      // later.
      sClipboard = selection.getNodes();
      UndoableEdit edit = clearNodes(selection, pCommandName);
      doEdit(edit);
    }
  }

  /**
   * Copies the currently selected nodes from the tree
   * onto the clipboard.
   */
  public void copy()
  {
    SequenceSelection selection = getSequenceSelection();
    if (selection != null)
    {
      // Copy stores deep copies marked as duplicates, so later edits to the original nodes do not
      // reach the clipboard.
      sClipboard = selection.deepCopyNodes();
      for (int i = 0; i < sClipboard.length; i++)
      {
        sClipboard[i].markAsDuplicate();
      }
    }

    // copying doesn't change the sequences, but it does
    // change the clipboard, so we'll still need to update
    // anything that relied on that info.
    updateActionStatus();
  }

  /**
   * Pastes the contents of the clipboard.
   * @param pCommandName The name of the command that kicked
   *        off the paste operation.
   */
  public void paste(String pCommandName)
  {
    if (sClipboard == null)
    {
      return;
    }

    // keep a tally of all actions taken on behalf of this
    // operation and note any current paths as the previous
    // state.
    CompoundEdit edit = new CompoundEdit();
    edit.addEdit(recordOldSelection(pCommandName));

    // take a deep copy of all items on the clipboard
    // because otherwise repeated pastes would share
    // the same physical objects.
    SequenceableNode[] nodes = new SequenceableNode[sClipboard.length];
    for (int i = 0; i < nodes.length; i++)
    {
      // Each paste uses fresh deep copies, so pasting the same clipboard twice never shares node
      // objects between the two places.
      nodes[i] = sClipboard[i].deepCopy();
    }

    UndoableEdit pasteEdit = paste(nodes, pCommandName);

    // add the paste edit (if there was one) and note any
    // changes that occurred to the selection as that edit
    // was applied.
    if (pasteEdit != null)
    {
      edit.addEdit(pasteEdit);
    }
    edit.addEdit(recordNewSelection(pCommandName));

    // finish the edit block and log our undo history remarks
    edit.end();
    doEdit(edit);
  }

  /**
   * Retrieves a pointer to the current clipboard contents.
   * @return The most recently cut or copied set of nodes.  May be
   *         <code>null</code> if no nodes have been copied yet.
   */
  public SequenceableNode[] getClipboard()
  {
    return sClipboard;
  }

  /**
   * General paste operation, used by both {@link #paste(String)} and
   * drag-and-drop logic.
   * @param pNodes The new nodes that should be inserted.
   * @param pCommandName The name of the command that kicked off the paste.
   * @return The undo edit for the pasted set of nodes.
   */
  public UndoableEdit paste(SequenceableNode[] pNodes, String pCommandName)
  {
    SequenceableNode parent = null;
    int index = 0;

    // if a connector is selected, insert the new nodes at that
    // location; otherwise, with nothing selected, append to the
    // root; with a single fork selected, append to that fork;
    // else insert after the selection.
    Connector connector = getSelectedConnector();
    if (connector != null)
    {
      parent = connector.getParentNode();
      SequenceableNode leftNode = connector.getLeftNode();
      // Same rule as insertNodes: one past the left node, or 0 at the start of the branch.
      index = (leftNode != null) ?  parent.getIndex(leftNode) + 1 : 0;
    }
    else
    {
      SequenceSelection ss = getSequenceSelection();
      if (ss == null)
      {
        // With nothing selected the nodes are appended at the end of the root.
        parent = mModel.getRootNode();
        index = parent.getChildCount();
      }
      else if ((ss.getLength() == 1) && (ss.getChildAt(ss.getStartIndex()) instanceof ForkNode))
      {
        // A single selected fork takes the pasted nodes as its last children.
        parent = ss.getChildAt(ss.getStartIndex());
        index = parent.getChildCount();
      }
      else
      {
        parent = ss.getParentNode();
        // Otherwise the nodes go in at the selection's end index in the selection's parent.
        index = ss.getEndIndex();
      }
    }

    // add at this position the newly copied nodes.
    if (parent != null)
    {
      // Returns null only when no parent was found, for example a selected connector whose parent
      // node is null.
      return parent.add(pNodes, index, this, pCommandName, true);
    }

    // didn't generate an edit event
    return null;
  }

  /**
   * Deletes the currently selected nodes from the tree.  NOOP
   * if there's nothing currently selected.
   * @param pCommandName The name of the command that kicked
   *        off the delete operation.
   */
  public void delete(String pCommandName)
  {
    // only delete if there's actually something selected
    SequenceSelection selection = getSequenceSelection();
    if (selection != null)
    {
      // generate an edit for the tree removal operation
      UndoableEdit edit = clearNodes(selection, pCommandName);
      doEdit(edit);
    }
  }

  /**
   * Toggles detail editing for the single selected view.
   */
  public void editDetails()
  {
    // edit details applies to any single
    // selected item that has the potential
    // for editing its details
    TreePath[] selection = getSelectionPaths();
    // Detail editing toggles only when exactly one path is selected.
    if ((selection != null) && (selection.length == 1))
    {
      SequenceableView v = getViewForPath(selection[0]);
      if (v instanceof DetailedView)
      {
        // if already in edit mode, close
        // the editor
        DetailedView dv = (DetailedView)v;
        if (dv.isEditingDetails())
        {
          dv.stopEditingDetails(true);
        }

        // not already in edit mode, so
        // start the editing mode
        else
        {
          dv.startEditingDetails();
        }
        updateActionStatus();
      }
    }
  }

  //-----------------------------------
  // view/node management methods
  //-----------------------------------

  /**
   * Creates an empty branch node for
   * use in generating a new sequence.  Subclasses
   * may override this to provide their own
   * branch nodes.
   * @return The new branch node to be used in
   *         new sequence creation.
   */
  public BranchNode createBranchNode()
  {
    return new BranchNode();
  }

  /**
   * Creates an empty fork for use in generating
   * a new sub-sequence.  Subclasses may override
   * this to provide their own fork nodes.
   * @return The new fork node to be used in
   *         new sequence creation.
   */
  public ForkNode createForkNode()
  {
    return new ForkNode();
  }

  /**
   * Retrieves the factory used by this panel for the generation
   * of sequenceable views.
   * @return The factory being used for view generation.
   *         May be <code>null</code>.
   */
  public ViewFactory getViewFactory()
  {
    return mViewFactory;
  }

  /**
   * Sets the factory used by this panel for the generation
   * of sequenceable views.
   * @param pViewFactory The factory to be used for view generation.
   */
  public void setViewFactory(ViewFactory pViewFactory)
  {
    mViewFactory = pViewFactory;
  }

  /**
   * Creates a new view to be used for displaying the
   * contents of the given node.
   * @param pNode The node for which a corresponding view
   *        should be created.
   */
  public SequenceableNodeView createView(SequenceableNode pNode)
  {
    // This throws if no view factory has been set.
    return mViewFactory.createNodeView(pNode);
  }

  /**
   * Retrieves the path corresponding to the given view's node.
   *
   * @param pView The view of interest.
   * @return The path corresponding to the given view's node.
   */
  public TreePath getPathForView(SequenceableNodeView pView)
  {
    return new TreePath(pView.getSequenceableNode().getPath());
  }

  /**
   * Retrieves the view that corresponds to this panel's subsequence hierarchy at
   * the given tree path location.
   *
   * @param pPath The path of the node whose view is desired.
   * @return The view corresponding to <code>pPath</code>, currently being shown
   *         on this panel; <code>null</code> if none could be found.
   */
  public SequenceableNodeView getViewForPath(TreePath pPath)
  {
    Object[] nodes = pPath.getPath();
    // The path must start at the root view's node, or no view is returned.
    if ((mRootView != null) && (mRootView.getSequenceableNode() == nodes[0]))
    {
      // walk down the view hierarchy along the given path, skipping
      // the first element since it has already been matched to the root
      SequenceableNodeView view = mRootView;
      for (int i = 1; i < nodes.length; i++)
      {
        // only containers can hold child views
        if (!(view instanceof SequenceableNodeViewContainer))
        {
          return null;
        }

        // find the child index of the next path element
        // within the current view's node
        int childIndex = view.getSequenceableNode().getIndex((TreeNode)nodes[i]);

        // check that the child index was found
        if (childIndex < 0)
        {
          return null;
        }

        // see if there's a view for that child
        view = ((SequenceableNodeViewContainer)view).getSequenceableNodeView(childIndex);
        if (view == null)
        {
          return null;
        }
      }
      return view;
    }
    return null;
  }
}
