package atg.ui.seqeditor.view;

import atg.ui.seqeditor.event.DropTarget;

import java.awt.Graphics;

/**
 * SequenceableViews represent
 * components which are specifically designed
 * for two view interactions:
 * <ul>
 *   <li>is something which is intended to show a GraphNode.
 *       Unlike normal UIComponents there are potentially
 *       connections to a left and a right, and these should
 *       reflect these connections visually, e.g., relative to
 *       the position of its heights.
 *   <li>is a member of an LayoutManager which supports
 *       specification of where
 *       other components should be laid out relative to
 *       these values.</li>
 * </ul>
 * The connections are relative to the upper left corner
 * of the component.
 */
public interface SequenceableView
{

  //--------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/SequenceableView.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------
  // Public Methods
  //--------------------------------------------------------------

  //--------------------------------
  // State
  //--------------------------------

  public void setSelected(int pSelected);

  /**
   * Selection is an int level rather than a boolean; callers such as StopLabel treat any non-zero
   * value as selected.
   */
  public int getSelected();

  /**
   * Sets the NodeView to be highlighted.
   */
  public void setHighlighted(int pHighlighted);

  //--------------------------------
  // Painting
  //--------------------------------

  /**
   * A method to paint the outline and shape of the view.
   */
  public void paintOutline(Graphics g);
  
  /**
   * A method to paint additional adornments.
   */
  public void paintAdornments(Graphics g);

  //--------------------------------
  // SequenceValuePanel
  //--------------------------------

  /**
   * Returns the height of the top part (left node) of this view
   */
  public int getLeftPortHeight();

  /**
   * Returns the height of the bottom part (right node) of this view
   */
  public int getRightPortHeight();
  
  /**
   * If this is a dropTarget, returns the DropTarget which
   * would best represent this view.
   */
  public DropTarget getViewDropTarget();

}
