package atg.ui.seqeditor.view;

import atg.ui.common.UIUtilities;
import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.editor.SequenceEditor;
import atg.ui.seqeditor.event.DropTarget;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.OverlayLayout;
import javax.swing.border.Border;

/**
 * The OpenablePanel provides the basic functionality for
 * a simple view for and editor of a SequenceableNode.
 * This view typically presents itself to the rest of
 * the system (e.g., Connector, DragPane) as a
 * NodeLabelPanel or other simple view of the SequenceableNode.
 * It does that by querying a primary or closed SequenceableNodeView
 * when needed. But it can also present a more complex form
 * as detail-editor or "opened" view as needed.
 */
public class OpenablePanel extends JComponent
  implements SequenceableNodeView, ClosableDetailedView, SequenceConstants
{

  //--------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/OpenablePanel.java#3 $$Change: 1174377 $";

  /** An empty border with vertical (top/bottom) space. */
  public static final Border PANEL_BORDER
    = BorderFactory.createEmptyBorder(5, 0, 5, 0);

  //--------------------------------------------------------------
  // Member Variables
  //--------------------------------------------------------------

  // Core references
  private SequenceEditor mEditor;
  /**
   * Selection and highlight levels are kept here as well as forwarded to the closed view, so they
   * can be read back while the opened view is showing.
   */
  private int mSelected;
  private int mHighlighted;
  private SequenceableNode mSequenceableNode;

  // The types of views we present
  private SequenceableView mClosedView;
  /**
   * Non-null exactly while the detail editor is showing; isEditingDetails and the port-height
   * methods test this field.
   */
  private DetailEditor mOpenedView;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Creates the panel for the given editor and node, initially showing
   * the closed view.
   */
  public OpenablePanel(SequenceEditor pEditor, SequenceableNode pSequenceableNode)
  {
    // OverlayLayout stacks children, and only one child (closed view or opened view) is ever
    // present at a time.
    setLayout(new OverlayLayout(this));
    setBorder(PANEL_BORDER);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    mEditor = pEditor;
    mSequenceableNode = pSequenceableNode;

    // Built once here and kept for the life of the panel; closePanel puts this same instance back.
    mClosedView = createClosedView();
    add((Component)mClosedView);

    setAutoscrolls(true);
  }

  //--------------------------------
  // SequenceableView
  //--------------------------------

  public void setSelected(int pSelected)
  {
    mSelected = pSelected;
    // Forwarded so that the closed view already shows the right state when the panel is closed
    // again.
    mClosedView.setSelected(pSelected);
  }

  public void setHighlighted(int pHighlighted)
  {
    mHighlighted = pHighlighted;
    mClosedView.setHighlighted(pHighlighted);
  }

  public void paintOutline(Graphics g)
  {
    // The closed view paints in its own coordinates, so the graphics origin is moved to its
    // location and restored afterwards.
    Point p = ((Component)mClosedView).getLocation();
    g.translate(p.x, p.y);
    mClosedView.paintOutline(g);
    g.translate(-p.x, -p.y);
  }

  public void paintAdornments(Graphics g)
  {
    // Adornments belong to the closed form only; nothing is painted while the detail editor is
    // open.
    if (mOpenedView == null)
    {
      Point p = ((Component)mClosedView).getLocation();
      g.translate(p.x, p.y);
      mClosedView.paintAdornments(g);
      g.translate(-p.x, -p.y);
    }
  }

  public int getLeftPortHeight()
  {
    if (mOpenedView != null)
    {
      // Port heights are measured from this panel's top, so the top inset (5 from PANEL_BORDER) is
      // added, e.g. a child port at 10 becomes 15.
      return getInsets().top + mOpenedView.getLeftPortHeight();
    }
    else
    {
      return getInsets().top + mClosedView.getLeftPortHeight();
    }
  }

  public int getRightPortHeight()
  {
    if (mOpenedView != null)
    {
      return getInsets().top + mOpenedView.getRightPortHeight();
    }
    else
    {
      return getInsets().top + mClosedView.getRightPortHeight();
    }
  }

  public DropTarget getViewDropTarget()
  {
    // This panel offers no drop target of its own.
    return null;
  }

  //--------------------------------
  // SequenceableNodeView
  //--------------------------------

  public SequenceableNode getSequenceableNode()
  {
    return mSequenceableNode;
  }

  public void graphNodeChanged()
  {
    // Any open detail editor is dropped without ok or cancel before the closed view is refreshed.
    closePanel();

    // Pass the change on to the closed view
    if (mClosedView instanceof SequenceableNodeView)
      ((SequenceableNodeView)mClosedView).graphNodeChanged();
  }

  public void graphModelChanged()
  {
    graphNodeChanged();
  }

  //--------------------------------
  // ClosableDetailedView
  //--------------------------------

  public void startEditingDetails()
  {
    openPanel();
  }

  public void stopEditingDetails(boolean pCommit)
  {
    // Does nothing when not editing; ok and cancel are left to the detail editor to carry out.
    if (mOpenedView != null)
    {
      if (pCommit)
        mOpenedView.ok();
      else
        mOpenedView.cancel();
    }
  }

  public boolean isEditingDetails()
  {
    return mOpenedView != null;
  }

  //--------------------------------
  // State
  //--------------------------------

  public SequenceEditor getSequenceEditor()
  {
    return mEditor;
  }

  public int getSelected()
  {
    return mSelected;
  }

  /**
   * Returns whether the item is highlighted.
   */
  public int getHighlighted()
  {
    return mHighlighted;
  }

  //--------------------------------
  // Open and Closed Views
  //--------------------------------

  /**
   * Opens the panel so that it is showing an editable version of the value.
   */
  public void openPanel()
  {
    // Opening twice is a no-op, and nodes that are not editable never open.
    if (mOpenedView == null && isOpenable())
    {
      // Create the DetailEditor
      mOpenedView = createOpenedView();

      // If we have a DetailEditor, add it in place of the previous SequenceableView
      if (mOpenedView != null)
      {
        // Replace the closed view with the detail editor
        removeAll();
        // Casting requires every DetailEditor returned by createOpenedView to be a Component.
        Component c = (Component)mOpenedView;
        add(c);

        // Redo the layout and give the editor the focus
        revalidate();
        // The layout is redone before focus is requested so the editor has its real bounds when it
        // gains focus.
        c.requestFocus();

        // And ensure that we are now visible
        UIUtilities.ensureVisible(this);
      }
    }
  }

  /**
   * Returns whether the panel is currently "openable".
   */
  public boolean isOpenable()
  {
    return mSequenceableNode.isEditable();
  }

  /**
   * Closes the editor.
   */
  public void closePanel()
  {
    if (mOpenedView != null)
    {
      // Cleared first so isEditingDetails already reports false when updateActionStatus runs
      // below.
      mOpenedView = null;

      // Replace the detailEditor with the SequenceableView
      removeAll();
      Component c = (Component)mClosedView;
      add(c);

      // Redo the layout and give the closed view the focus
      revalidate();
      c.requestFocus();

      // Update the actions of our editor
      mEditor.updateActionStatus();
    }
  }

  public SequenceableView getClosedView()
  {
    return mClosedView;
  }

  public SequenceableView createClosedView()
  {
    return new NodeLabelPanel(getSequenceableNode());
  }

  /**
   * Returning null leaves openPanel with nothing to show, so the panel stays closed.
   */
  public DetailEditor createOpenedView()
  {
    // Subclasses should override this to return a DetailEditor for the
    // panel. If this method isn't overriden then editing of the panel
    // isn't really available.
    return null;
  }

}
