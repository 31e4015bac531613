package atg.ui.seqeditor.view;

import atg.ui.seqeditor.event.DropTarget;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * This unifies JComponents that are used for representing
 * SequenceableNodes.
 */
public class SequenceableViewImpl extends JPanel
  implements SequenceableView
{


  //--------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/SequenceableViewImpl.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------
  // Member Variables
  //--------------------------------------------------------------

  /** Flag indicating if selected */
  private int mSelected;

  /** Flag to follow mouse highlights */
  private int mHighlighted;

  /** The drop target, to be set if usable */
  private DropTarget mDropTarget;

  //--------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------

  /**
   * Simple Constructor.
   */
  public SequenceableViewImpl()
  {
    // Called from the superclass constructor path, so overrides run before subclass fields are
    // initialised.
    createComponents();
  }

  //--------------------------------
  // State
  //--------------------------------

  /**
   * Sets the NodeView to be selected.
   */
  public void setSelected(int pSelected)
  {
    mSelected = pSelected;
  }

  /**
   * Sets the NodeView to be highlighted.
   */
  public void setHighlighted(int pHighlighted)
  {
    mHighlighted = pHighlighted;
  }

  //--------------------------------
  // Painting
  //--------------------------------

  /**
   * A method to paint the outline and shape of the view.  By default,
   * this draws a simple rectangular outline.
   */
  public void paintOutline(Graphics g)
  {
    // Width and height minus one keep the right and bottom edges inside the component.
    g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
  }

  /**
   * A method to paint additional adornments such as a box for the root
   * nodewidget view. By default, this paints nothing. Subclasses should
   * override this if there is something they really need to paint at paint
   * time.
   */
  public void paintAdornments(Graphics g)
  {
  }

  //--------------------------------
  // SequenceValuePanel
  //--------------------------------

  /**
   * Returns the height of the top part (left node) of this view
   */
  public int getLeftPortHeight()
  {
    // Default port sits at the vertical middle of the preferred size, e.g. height 21 gives 10 with
    // integer division.
    return getPreferredSize().height/2;
  }

  /**
   * Returns the height of the bottom part (right node) of this view
   */
  public int getRightPortHeight()
  {
    // Both ports share one height by default, so a chain of such views lines up on a straight
    // line.
    return getLeftPortHeight();
  }

  /**
   * Returns the drop target set for this view, if any.
   */
  public DropTarget getViewDropTarget()
  {
    return mDropTarget;
  }

  //--------------------------------------------------------------
  // Implementation Methods
  //--------------------------------------------------------------

  /**
   * Creates the GUI components
   */
  protected void createComponents()
  {
  }

  //--------------------------------------------------------------
  // Accessor Methods
  //--------------------------------------------------------------

  /**
   * Returns whether the item is selected
   */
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

  /**
   * Sets the drop target, to be set if the view can be dropped
   * on.
   */
  public void setViewDropTarget(DropTarget pDropTarget)
  {
    mDropTarget = pDropTarget;
  }

}
