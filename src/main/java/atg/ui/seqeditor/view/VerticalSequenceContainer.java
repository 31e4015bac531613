package atg.ui.seqeditor.view;

import atg.ui.common.TransparentPanel;
import atg.ui.common.VerticalBarLayout;
import atg.ui.common.ViewportDragMouseAdapter;
import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.common.SequenceUtilities;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.border.Border;

/**
* View for a sequence. Lays out a number of sequenceable nodes vertically.
* It's comprised of a panel to contain the views in the sequence and,
* optionally, a panel just for the insertion strip. The panels are laid out
* in an overlay layout so the insertion strip is in front of the components
* for the nodes in the sequence.
* 
*/
public class VerticalSequenceContainer extends ViewContainerPanel
  implements InsertionStripContainer
{
  //-----------------------------------
  // constants
  //-----------------------------------
  /**
   * The RCS version
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/VerticalSequenceContainer.java#3 $$Change: 1174377 $";
  /**
   * Top and bottom padding of the sequence panel, applied only when an insertion strip is used, so
   * the locus drawn 15 pixels above the first view or below the last still falls inside the panel.
   */
  public static final Border SEQUENCE_PANEL_BORDER = BorderFactory.createEmptyBorder(30, 0, 120, 0);
  
  //-----------------------------------
  // members
  //-----------------------------------
  private int mInsertionIndex = -1;
  private JPanel mSequencePanel = new TransparentPanel();
  private JPanel mInsertionPanel;
  private JComponent mInsertionStrip;
  
  //-----------------------------------
  // constructors
  //-----------------------------------
  
  /**
   * Create a vertical sequence container without an insertion strip
   */
  public VerticalSequenceContainer( SequenceableNode pNode, ViewFactory pViewFactory ) {
    this( pNode, pViewFactory, false );
  }

  /**
   * Create a vertical sequence container optionaly with an insertion strip
   */
  public VerticalSequenceContainer( SequenceableNode pNode, ViewFactory pViewFactory, boolean pUseInsertionStrip ) {
    super( pViewFactory );
    //---------------------------------------
    // build the layout of the view components
    //---------------------------------------
    // the panel that holds the views of the sequence
    if ( pUseInsertionStrip ) {
      mSequencePanel.setBorder( SEQUENCE_PANEL_BORDER );
    }      
    // Views are stacked as vertical bars with the arguments 1 and 20; the midpoint in
    // drawInsertionLocus assumes they stay ordered top to bottom in component order.
    mSequencePanel.setLayout( new VerticalBarLayout( 1, 20, false ) );
    // Both overlaid panels share these alignments so OverlayLayout puts their left edges together
    // and lines the strip up with the views.
    mSequencePanel.setAlignmentX( 0.0f );
    mSequencePanel.setAlignmentY( 0.5f );

    // OverlayLayout stacks the panels at one origin; a panel added later is painted earlier, so
    // the insertion panel ends up in front of the sequence panel.
    setLayout( new OverlayLayout( this ) );
    setOpaque( false );
    // The sequence panel must be added before the insertion panel to keep the strip in front.
    add( mSequencePanel );

    // the panel and strip for inserting items
    if ( pUseInsertionStrip ) {
      // panel for inserting items
      mInsertionPanel = new TransparentPanel( new BorderLayout( 0, 0 ) );
      // strip for inserting items
      mInsertionStrip = createInsertionStrip();
      // WEST keeps the strip at its fixed 50 pixel width on the left while it stretches to the
      // full height.
      mInsertionPanel.add( mInsertionStrip, BorderLayout.WEST );
      mInsertionPanel.setAlignmentX( 0.0f );
      mInsertionPanel.setAlignmentY( 0.5f );
      // add the panel containing the insertion strip
      add( mInsertionPanel );
    }
    //---------------------------------------
    // initialize the nodes being viewed
    //---------------------------------------
    setSequenceableNode( pNode );
  } // end of constructor

  /**
   * Rebuild the views for the children of the node being viewed.
   */
  public void graphModelChanged() {
    // update the model's view with the model's information
    Container viewPanel = getViewPanel();
    // Every child view is rebuilt, so views returned earlier by getSequenceableNodeView are stale
    // after this call.
    viewPanel.removeAll();
    SequenceableNode node = getSequenceableNode();
    // A null node leaves the panel empty rather than failing.
    if ( node != null ) {
      Enumeration e = node.children();
      while( e.hasMoreElements() ) {
        SequenceableNode child = (SequenceableNode) e.nextElement();
        SequenceableView view = getViewFactory().createNodeView( child );
        // The cast needs every factory view to be a Component; getNumSequenceableNodeViews counts
        // only those that are SequenceableNodeView.
        viewPanel.add( (Component) view );
      }
    }
  } // end of graphModelChanged()

  /**
   * Get the panel used to contain the views for the nodes in the sequence.
   */
  public Container getViewPanel() {
    // Overrides the base class so node views live in the inner panel, not in this overlay
    // container.
    return mSequencePanel;
  } // end of getViewPanel()
  
  /**
   * Override to draw the insertion locus
   */
  protected void paintComponent( Graphics g ) {
    super.paintComponent( g ) ;
    
    // Drawn after the normal painting so the locus sits over the background; children are painted
    // later still.
    drawInsertionLocus( g ) ;
  } // end of paintComponent()
  
  /**
   * Adds listeners to enable dragging the viewport with the hand
   */
  public void enableViewportDragging()
  {
    // Lets this container receive hits so the drag listeners below get events.
    setAllowHits( true ) ;
    // let the viewport be dragged around by the mouse
    ViewportDragMouseAdapter adapter = new ViewportDragMouseAdapter();
    addMouseListener( adapter );
    addMouseMotionListener( adapter );
    setCursor( SequenceConstants.HAND_CURSOR );
  } // end of enableViewportDragging()

  //---------------------------------------
  // InsertionStripContainer implementation
  //---------------------------------------
  public JComponent getInsertionStrip() {
    return mInsertionStrip;
  }
  public void setInsertionIndex( int pIndex ) {
    // Repaints only on a real change, which keeps repeated calls during a drag cheap.
    if ( mInsertionIndex != pIndex ) {
      mInsertionIndex = pIndex;
      repaint();
    }
  }
  public int getInsertionIndex() { 
    return mInsertionIndex;
  }
  public int calculateInsertionIndex( int y ) {
    // Converts y from this container's coordinates to those of the sequence panel, whose children
    // give the view positions.
    y += mSequencePanel.getY();      
    int numViews = getNumSequenceableNodeViews();
    for ( int i = 0; i < numViews; ++i ) {
      SequenceableNodeView view = getSequenceableNodeView( i );
      // A point above a view's left port inserts before that view; past every port it gives
      // numViews, meaning append. With no views it returns 0.
      if ( y < ( ((Component) view).getY() + view.getLeftPortHeight() ) ) {
        return i;
      }
    }
    return numViews;
  }

  //-----------------------------------
  // methods
  //-----------------------------------

  //*** public
  /**
   * Get the y coordinate for a sequenceable node's left port in its sequenceable node view.
   */
  public int getSequenceLeftPortY( int pIndex ) {
    SequenceableView seqView = getSequenceableNodeView( pIndex );
    // The value is in the sequence panel's coordinates; an index outside 0..count-1 yields a null
    // view and a NullPointerException.
    return ((Component) seqView).getY() + seqView.getLeftPortHeight();
  }

  /**
   * Get the y coordinate for a sequenceable node's right port in its sequenceable node view.
   */
  public int getSequenceRightPortY( int pIndex ) {
    SequenceableView seqView = getSequenceableNodeView( pIndex );
    return ((Component) seqView).getY() + seqView.getRightPortHeight();
  }

  //*** protected
  /**
   * Create the insertion strip component that is displayed when the view is in an insertion
   * mode. 
   */
  protected JComponent createInsertionStrip() {
    // create the insertion strip
    Dimension size = new Dimension( 50, 1 );
    JComponent c = new JPanel();
    c.setOpaque( false );
    c.setPreferredSize( size );
    c.setMinimumSize( size );
    // keep the width fixed; the height may grow
    c.setMaximumSize( new Dimension( size.width, 9999 ) );
    // use the arrow cursor over the insertion strip
    c.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    return c;
  } // end of createInsertionStrip()

  //*** private
  /**
   * Paint the locus for an insertion. This is a rounded marker with a horizontal dotted line
   * that represents the insertion point. 
   */
  private void drawInsertionLocus( Graphics g )
  {
    // do nothing if no insertion point set
    if ( mInsertionIndex < 0 ) {
      // A negative index, -1 by default, means no insertion is in progress.
      return ;
    }    
    getBounds();
    int y ;

    int numNodes = getNumSequenceableNodeViews();
    if ( numNodes == 0 ) {
      // With no views there is nothing to measure from, so no locus is drawn even for index 0.
      return;
    }
    g.setColor( ROLLOVER_COLOR ) ;
    if ( mInsertionIndex == 0 ) {
      y = ((Component) getSequenceableNodeView( 0 )).getY();
      // Example: the first view at y 30 puts the locus at 15, inside the 30 pixel top border.
      y = y - 15;
    } else if ( mInsertionIndex >= numNodes ) {
      Component c = (Component) getSequenceableNodeView( numNodes - 1 );
      y = c.getY() + c.getHeight();
      y = y + 15;
    } else {
      // Between two views the locus sits midway between their left ports, for example ports at 100
      // and 160 give 130.
      y = ( getSequenceLeftPortY( mInsertionIndex - 1 ) + getSequenceLeftPortY( mInsertionIndex ) ) / 2;
    }      

    // draw the line at the insertion point
    SequenceUtilities.drawHorizontalDottedLine( g, DIAMOND_SIZE.width, 50, y );

    // draw the marker for the insertion point
    g.setColor( BACKGROUND_COLOR );
    // Filled in the background color first so the dotted line does not show through the marker
    // outline.
    g.fillRoundRect( 1, y - DIAMOND_SIZE.height / 2, DIAMOND_SIZE.width * 2, DIAMOND_SIZE.height, 4, 4 );
    g.setColor( ROLLOVER_COLOR );
    g.drawRoundRect( 1, y - DIAMOND_SIZE.height / 2, DIAMOND_SIZE.width * 2, DIAMOND_SIZE.height, 4, 4 );
  }

} // end of class
