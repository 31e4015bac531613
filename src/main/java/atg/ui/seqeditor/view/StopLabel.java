package atg.ui.seqeditor.view;

import atg.ui.seqeditor.model.SequenceableNode;
import atg.ui.seqeditor.model.TraversalInfo;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * A View for the stop SequenceableNode that just handles a
 * node label.  It does not let you enter a name
 */
public class StopLabel extends LabelPanel
{


  //--------------------------------------------------------------
  //Constants
  //--------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/StopLabel.java#3 $$Change: 1174377 $";

  /** The default size for stop nodes */
  public static final Dimension DEFAULT_SIZE
    = new Dimension(11, 21);

  //--------------------------------------------------------------
  //Member Variables
  //--------------------------------------------------------------

  private SequenceableNode mNode;

  //--------------------------------------------------------------
  //Constructor
  //--------------------------------------------------------------

  /**
   * Constructor
   */
  public StopLabel(SequenceableNode pNode)
  {
    // A null label text keeps the superclass from drawing text; this view paints only its outline
    // and dot.
    super(null); // super class uses its text for drawing. we dont want that
    mNode = pNode;
    setOpaque(false);
  }

  //--------------------------------------------------------------
  //SequenceableNodeView
  //--------------------------------------------------------------

  public void paintOutline(Graphics g)
  {
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // Arc size 8 matches the fill in paintComponent so the selected fill and the outline coincide.
    g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 8, 8);
    // Antialiasing is switched off afterwards because the same Graphics is reused for later
    // painting.
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
  }

  //--------------------------------------------------------------
  //Painting
  //--------------------------------------------------------------

  /**
   * Returns the fixed default size.
   */
  public Dimension getPreferredSize()
  {
    // The same shared Dimension is returned to every caller, so callers must not modify it.
    return DEFAULT_SIZE;
  }

  /**
   * Returns the fixed default size.
   */
  public Dimension getMinimumSize()
  {
    return DEFAULT_SIZE;
  }

  /**
   * Returns the fixed default size.
   */
  public Dimension getMaximumSize()
  {
    return DEFAULT_SIZE;
  }

  /**
   * Paints the stop node: a rounded outline with a dot in the center.
   */
  protected void paintComponent(Graphics g)
  {
    // If we are selected, fill us
    if (getSelected() != 0)
    {
      // The returned size is not used; drawing reads getWidth and getHeight directly.
      getSize();
      g.setColor(SELECTED_COLOR);
      g.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 8, 8);
    }

    // Draw the outline
    g.setColor((getHighlighted() != 0 ? ROLLOVER_COLOR : FOREGROUND_COLOR));
    paintOutline(g);

    // Use the error color for the center dot for traversal status 2
    if (getTraversalStatus() == 2)
      g.setColor(ERROR_COLOR);
    // A one-pixel dot at the center, e.g. 5,10 for the default 11 by 21 size; it keeps the outline
    // color unless status is 2.
    g.fillRect(getWidth()/2, getHeight()/2, 1, 1);
  }

  //--------------------------------------------------------------
  //Accessors
  //--------------------------------------------------------------

  protected int getTraversalStatus()
  {
    // A null node or missing traversal info reports status 0.
    if (mNode != null)
    {
      TraversalInfo info = mNode.getTraversalInfo();
      if (info != null)
        return info.getStatus();
    }

    // If the SequenceableNode is null or it has null info,
    // we're always good.
    return 0;
  }

  //--------------------------------------------------------------
  //SequenceableNodeView
  //--------------------------------------------------------------

  /**
   * Returns the model this view is using. This does not support dynamic node
   * changes: get it once and your set for life.
   */
  public SequenceableNode getSequenceableNode()
  {
    return mNode;
  }

  /**
   * Despite its name this does not yet support changing its node.
   */
  public void graphNodeChanged()
  {
    // Repaints only; the node set in the constructor is never replaced.
    repaint();
  }

  public void graphModelChanged()
  {
    repaint();
  }

}
