package atg.ui.seqeditor.view;

import atg.ui.common.TransparentPanel;
import atg.ui.common.VerticalBarLayout;
import atg.ui.seqeditor.common.SequenceUtilities;
import atg.ui.seqeditor.model.ForkNode;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

public class ForkPanel extends
    ViewContainerPanel implements
    InsertionStripContainer {

// -------------------------------------
// constants
// -------------------------------------

  /**
   * Class version string
   */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/ForkPanel.java#3 $$Change: 1174377 $";

// -------------------------------------
// member variables
// -------------------------------------

  private int mInsertionIndex = -1;

  // -------------------------------------
  // ui variables

  private JPanel mSequencePanel;
  private JPanel mInsertionPanel;

  private JComponent mLeftEndpoint;
  private JComponent mRightEndpoint;
  private JComponent mInsertionStrip;

  private boolean mThickLeftConnector,
                  mThickRightConnector,
                  mThickTopLeftBranch,
                  mThickTopRightBranch,
                  mThickBottomLeftBranch,
                  mThickBottomRightBranch;

// -------------------------------------
// constructors
// -------------------------------------

  public ForkPanel(ForkNode pForkNode, ViewFactory pViewFactory) {
    super(pViewFactory);

    setLayout(new BorderLayout(0, 0));
    setOpaque(false);

    mLeftEndpoint = createEndpoint();
    mLeftEndpoint.setAutoscrolls(true);
    mLeftEndpoint.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    add(mLeftEndpoint, BorderLayout.WEST);

    mRightEndpoint = createEndpoint();
    add(mRightEndpoint, BorderLayout.EAST);

    mSequencePanel = new TransparentPanel();
    // Children are stacked vertically with a gap of 5; the child order here is the order used for
    // insertion indexes.
    mSequencePanel.setLayout(new VerticalBarLayout(1, 5));
    mSequencePanel.setAlignmentX(0.0f);
    mSequencePanel.setAlignmentY(0.5f);

    mInsertionPanel = new TransparentPanel(new BorderLayout(0, 0));

    mInsertionStrip = createInsertionStrip();
    mInsertionPanel.add(mInsertionStrip, BorderLayout.WEST);
    mInsertionPanel.setAlignmentX(0.0f);
    mInsertionPanel.setAlignmentY(0.5f);

    JPanel bodyPanel = new JPanel();
    // The overlay stacks the insertion strip over the child column so drag positions over the
    // strip line up with child Y positions.
    bodyPanel.setLayout(new OverlayLayout(bodyPanel));
    bodyPanel.setOpaque(false);
    bodyPanel.add(mSequencePanel);
    bodyPanel.add(mInsertionPanel);
    add(bodyPanel, BorderLayout.CENTER);

    // Set last, after all panels exist, because child views go into mSequencePanel.
    setSequenceableNode(pForkNode);
  }

// -------------------------------------
// inherited methods
// -------------------------------------

	public Container getViewPanel() {
		return mSequencePanel;
	}

  /** Returns the Y position of the node's left port. */
  public int getLeftPortHeight() {
    // Layout is validated first so child Y positions are current before ports are read.
    validate();
    int numNodes = getNumSequenceableNodeViews();
    if (numNodes == 0) {
      // An empty fork has no children to average, so the port sits at 0.
      return 0;
    }
    else {
      SequenceableView sv1 = getSequenceableNodeView(0);
      SequenceableView sv2 = getSequenceableNodeView(numNodes - 1);
      // The port is the midpoint of the first and last child's left ports in this panel's
      // coordinates, e.g. 10 and 90 give 50; with one child it is that child's port.
      return (((Component)sv1).getY() + sv1.getLeftPortHeight() + ( ( (Component) sv2)
          .getY() + sv2.getLeftPortHeight())) / 2;
    }
  }

  /** Returns the Y position of the node's right port. */
  public int getRightPortHeight() {
    validate();
    int numNodes = getNumSequenceableNodeViews();
    if (numNodes == 0) {
      return 0;
    }
    else {
      SequenceableView sv1 = getSequenceableNodeView(0);
      SequenceableView sv2 = getSequenceableNodeView(numNodes - 1);
      // Same midpoint rule as the left port, using each child's right port height.
      return (((Component)sv1).getY() + sv1.getRightPortHeight() +  ( ( (Component) sv2)
          .getY() + sv2.getRightPortHeight())) / 2;
    }
  }

  /**
  * Paints the local outline of the component.
  */
  public void paintOutline(Graphics g) {
    int numNodes = getNumSequenceableNodeViews();
    if (numNodes == 0) {
      return;
    }

    Rectangle r = getBounds();
    int y1 = getSequenceLeftPortY(0);
    int y2 = getSequenceLeftPortY(numNodes - 1);

    // Draw the vertical bracket lines
    g.drawLine(13, y1, 13, y2);
    g.drawLine( (r.width - 14), y1, (r.width - 14), y2);

    // Draw the port connectors.

    int yPort = getLeftPortHeight();
    g.drawLine(0, yPort, 13, yPort);

    yPort = getRightPortHeight();
    g.drawLine(r.width, yPort, (r.width - 14), yPort);

    // Draw children
    for (int i = 0; i < numNodes; i++) {
      SequenceableView sv = getSequenceableNodeView(i);
      Component child = (Component) sv;
      Point p = SwingUtilities.convertPoint(child, 0, 0, this);
      child.getSize();
      // Each child paints its outline in its own coordinates, so the graphics origin is shifted to
      // the child and then restored.
      g.translate(p.x, p.y);
      sv.paintOutline(g);
      g.translate( -p.x, -p.y);
    }
  }

  /**
  * Synchronize the layout of this fork panel with the model.
  */
  public void graphModelChanged() {

    // Remove all child views.
    mSequencePanel.removeAll();

    // Create views for children and place them in layout
    SequenceableNode forkNode = getSequenceableNode();
    // A null node leaves the fork with no children.
    if (forkNode != null) {
      Enumeration children = forkNode.children();
      while (children.hasMoreElements()) {
        SequenceableNode node = (SequenceableNode) children.nextElement();
        SequenceableNodeView view = getViewFactory().createNodeView(node);

        mSequencePanel.add((Component) view);
      }
    }
  }

// -------------------------------------
// protected methods
// -------------------------------------

  /**
  * Draws the fork bracket, its connectors, the selection around the
  * bracket and the insertion cursor.
  */
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);

    int selected = getSelected();
    int highlighted = getHighlighted();

    Rectangle r = getBounds();
    int numNodes = getNumSequenceableNodeViews();

    // Nothing is drawn for an empty fork, since the port and bracket positions need at least one
    // child.
    if (numNodes == 0) {
      return;
    }

    int y1 = getSequenceLeftPortY(0);
    int y2 = getSequenceLeftPortY(numNodes - 1);

    Color lineColor = highlighted != 0 ? ROLLOVER_COLOR :
        FOREGROUND_COLOR;
    // The left bracket is drawn as a filled 4-pixel-wide box when fully selected or when highlight
    // state is 2; otherwise it is a single line.
    boolean showOutline = selected == 1 ||
        highlighted == 2;

    // Selection state 2 highlights only the two port stubs; any nonzero state also highlights both
    // brackets.
    if (selected == 2) {
      g.setColor(SELECTED_COLOR);
      g.fillRect(0, getLeftPortHeight() - 2, 13, 5);
      g.fillRect(r.width - 14, getRightPortHeight() - 2, 13, 5);
    }

    if (selected != 0) {
      g.setColor(SELECTED_COLOR);
      g.fillRect(14 - (showOutline ? 4 : 4), y1 - 2, 4, y2 - y1 + 5);
      g.fillRect(r.width - 14 - 2 - 1, y1 - 2, 5, y2 - y1 + 5);
    }

    // Draw the left endpoint which can be selected.
    /* If the thick left connector flag is set, the endpoint is drawn
     * with a thicker line.
     */
    int lPort = getLeftPortHeight();
    int lStatus = getSequenceableNode().getPreTraversalStatus();
    // Pre-traversal status 2 draws the left connector in ERROR_COLOR; the right connector always
    // uses the normal line color.
    if (lStatus == 2) {
      g.setColor(ERROR_COLOR);
    }
    else {
      g.setColor(lineColor);
    }
    if (mThickLeftConnector) {
      SequenceUtilities.drawThickHorizontalDottedLine(g, this, 0, 13, lPort);
    }
    else {
      g.drawLine(0, lPort, 13, lPort);
    }
    // With a single child both brackets collapse to a point, so a short dotted stub below each
    // port still marks the fork.
    if (numNodes == 1) {
      SequenceUtilities.drawVerticalDottedLine(g, 13, lPort,
                                               lPort + 10);
    }

    // Draw the right endpoint, which cannot be selected.
    int rPort = getRightPortHeight();
    g.setColor(lineColor);
    if (mThickRightConnector) {
      SequenceUtilities.drawThickHorizontalDottedLine(g, this, r.width, r.width -
          14, rPort);
    }
    else {
      g.drawLine(r.width, rPort, r.width - 14, rPort);
    }
    if (numNodes == 1) {
      SequenceUtilities.drawVerticalDottedLine(g, r.width - 14, rPort,
                                               rPort + 10);
    }

    // Draw the vertical lines to each child
    int yl1 = mThickTopLeftBranch ? y1 - 2 : y1;
    int yl2 = mThickBottomLeftBranch ? y2 + 2 : y2;
    int yr1 = mThickTopRightBranch ? y1 - 2 : y1;
    int yr2 = mThickBottomRightBranch ? y2 + 2 : y2;
    // show selection line as background selected/de-selected color
    if (showOutline) {
      // The box fill is FOREGROUND_COLOR when selected and BACKGROUND_COLOR when only highlighted,
      // so the two states can be told apart.
      g.setColor(selected == 1 ? FOREGROUND_COLOR :
                 BACKGROUND_COLOR);
      g.fillRect(9, yl1, 4, yl2 - yl1);
      g.setColor(lineColor);
      g.drawRect(9, yl1, 4, yl2 - yl1);
    }
    else {
      g.setColor(lineColor);
      g.drawLine(13, yl1, 13, yl2);
    }
    g.setColor(lineColor);
    g.drawLine(r.width - 14, yr1, r.width - 14, yr2);

    // Draw the insertion cursor
    if (mInsertionIndex >= 0) {
      // Index 0 extends the dotted line 15 pixels above the first child's port, so the cue shows
      // above the whole fork.
      g.setColor(ROLLOVER_COLOR);

      // Draw the vertical line where the children will be inserted
      int y;
      if (mInsertionIndex == 0) {
        y = y1 - 15;
        SequenceUtilities.drawVerticalDottedLine(g, 13, y, yl1);
      }
      else if (mInsertionIndex >= getNumSequenceableNodeViews()) {
        y = y2 + 15;
        SequenceUtilities.drawVerticalDottedLine(g, 13, yl2, y);
      }
      else {
        // Between two children the arrow sits midway between their left ports, e.g. ports at y=20
        // and y=60 give y=40.
        y = (getSequenceLeftPortY(mInsertionIndex - 1) +
             getSequenceLeftPortY(mInsertionIndex)) / 2;
      }

      // Draw the arrow pointing in where the children will be inserted
      SequenceUtilities.drawHorizontalDottedLine(g,
                                                 14 + DIAMOND_SIZE.
                                                 width, 30, y);
      SequenceUtilities.drawDiamondRightHalf(g, 15, y, ROLLOVER_COLOR, false);
    }
  }

  /** Returns the insertion strip view */
  public JComponent getInsertionStrip() {
    return mInsertionStrip;
  }

// -------------------------------------
// public methods
// -------------------------------------

  /** Returns the view that renders the left endpoint of the fork. */
  public JComponent getLeftEndpoint() {
    return mLeftEndpoint;
  }

  /** Sets the index where children should be inserted and highlights
   *  the insertion point.
   */
  public void setInsertionIndex(int pIndex) {
    // Repaints only when the index actually changes; -1 means no insertion cursor is shown.
    if (mInsertionIndex != pIndex) {
      mInsertionIndex = pIndex;
      repaint();
    }
  }

  /** Returns the last value set by setInsertionIndex */
  public int getInsertionIndex() {
    return mInsertionIndex;
  }

  /** Returns the index to insert children based on the given Y position. */
  public int calculateInsertionIndex(int pY) {
    int numViews = getNumSequenceableNodeViews();
    for (int i = 0; i < numViews; i++) {
      SequenceableNodeView view = getSequenceableNodeView(i);
      // A drop above a child's left port goes before that child; below every port it falls through
      // to numViews, meaning append.
      if (pY < ( ( (Component) view).getY() + view.getLeftPortHeight())) {
        return i;
      }
    }
    return numViews;
  }

  /** Returns the position of the connector line between the fork and the
   *  nth child node.
   */
  public int getSequenceLeftPortY(int i) {
    SequenceableView seqView = getSequenceableNodeView(i);
    return ( ( (Component) seqView).getY() + seqView.getLeftPortHeight());
  }

  /** Returns the position of the connector line between the fork and the
   *  nth child node.
   */
  public int getSequenceRightPortY(int i) {
    SequenceableView seqView = getSequenceableNodeView(i);
    return ( ( (Component) seqView).getY() + seqView.getRightPortHeight());
  }

// -------------------------------------
// protected methods
// -------------------------------------

  /** Returns a nested panel that represents an endpoint of the fork. */
  protected JComponent createEndpoint() {
    Dimension size = new Dimension(14, 1);

    JComponent c = new JPanel();
    c.setOpaque(false);
    c.setPreferredSize(size);
    c.setMinimumSize(size);
    // Fixed width, effectively unbounded height, so the strip spans the full height of the fork.
    c.setMaximumSize(new Dimension(size.width, 9999));
    c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    return c;
  }

  /** Returns a nested panel that represents the insertion strip of the fork. */
  protected JComponent createInsertionStrip() {
    Dimension size = new Dimension(16, 1);

    JComponent c = new JPanel();
    c.setOpaque(false);
    c.setPreferredSize(size);
    c.setMinimumSize(size);
    c.setMaximumSize(new Dimension(size.width, 9999));
    c.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    return c;
  }

  public void setThickLeftConnector(boolean pFlag) {
    mThickLeftConnector = pFlag;
  }

  public void setThickRightConnector(boolean pFlag) {
    mThickRightConnector = pFlag;
  }

  public void setThickTopLeftBranch(boolean pFlag) {
    mThickTopLeftBranch = pFlag;
  }

  public void setThickTopRightBranch(boolean pFlag) {
    mThickTopRightBranch = pFlag;
  }

  public void setThickBottomLeftBranch(boolean pFlag) {
    mThickBottomLeftBranch = pFlag;
  }

  public void setThickBottomRightBranch(boolean pFlag) {
    mThickBottomRightBranch = pFlag;
  }
}
