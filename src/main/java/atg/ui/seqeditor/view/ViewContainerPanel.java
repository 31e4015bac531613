package atg.ui.seqeditor.view;

import atg.ui.common.TransparentPanel;
import atg.ui.seqeditor.common.SequenceConstants;
import atg.ui.seqeditor.event.DropTarget;
import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Panel that contains components that represent SequenceableNode objects.
 *
 */
public class ViewContainerPanel extends TransparentPanel
  implements SequenceableNodeViewContainer, SequenceConstants
{
  //-----------------------------------
  // constants
  //-----------------------------------
  /**
   * The RCS version
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/ViewContainerPanel.java#3 $$Change: 1174377 $";
  
  //-----------------------------------
  // members
  //-----------------------------------
  private SequenceableNode mSequenceableNode;
  /**
   * Zero means not selected; when nonzero the children get selection mode 2 instead of this value.
   */
  private int mSelected;
  private int mHighlighted;
  private ViewFactory mViewFactory;
  private DropTarget mDropTarget;
  
  /**
   * Constructor
   */
  public ViewContainerPanel( ViewFactory pViewFactory ) {
    // The node is not set here; subclasses call setSequenceableNode once their view panel exists.
    mViewFactory = pViewFactory;
  }
  
  //-----------------------------------
  // methods
  //-----------------------------------
  /**
   * Set the selected state
   */
  public void setSelected( int pSelected ) {
    // Unchanged states return early, skipping the child updates and the repaint.
    if ( mSelected == pSelected ) return;
    mSelected = pSelected;
    // children get the hierarchy selection mode
    if ( pSelected != 0 ) {
      // Every nonzero state turns into mode 2 for the children, so they never get this container's
      // own state.
      pSelected = 2;
    }
    
    // give the children this mode
    Container viewPanel = getViewPanel();
    int numComponents = viewPanel.getComponentCount();
    for ( int i = 0; i < numComponents; ++i ) {
      ((SequenceableView)viewPanel.getComponent( i ) ).setSelected( pSelected );
    }
    
    repaint();
  } // end of setSelected()

  /**
   * Set the highlighted state
   */
  public void setHighlighted( int pHighlighted ) {
    if ( mHighlighted == pHighlighted ) return;
    mHighlighted = pHighlighted;
    // children get the hierarchy highlight mode
    if ( pHighlighted != 0 ) {
      // Every nonzero state turns into highlight mode 1 for the children.
      pHighlighted = 1;
    }
    
    // give the children this mode
    Container viewPanel = getViewPanel();
    int numComponents = viewPanel.getComponentCount();
    for ( int i = 0; i < numComponents; ++i ) {
      ((SequenceableView)viewPanel.getComponent( i ) ).setHighlighted( pHighlighted );
    }
    
    repaint();
  } // end of setHighlighted()

  //---------------------------------------
  // SequenceableView implementation
  //---------------------------------------
  /**
   * Paint an outline over the view
   */
  public void paintOutline( Graphics g ) {
    // Walks this container's own components, which can differ from the view panel returned by
    // getViewPanel.
    for( int i = 0; i < getComponentCount(); ++i ) {
      Component child = getComponent( i );
      if ( child instanceof SequenceableView ) {
        Rectangle r = child.getBounds();
        // translate to the child's origin
        g.translate( r.x, r.y );
        ((SequenceableView) child).paintOutline( g );
        // translate back to the parent's origin
        g.translate( -r.x, -r.y );
      }
    }
  }
  public void paintAdornments( Graphics g ) {
  }
  public int getLeftPortHeight() {
    // A container has no port of its own and reports 0 for both port heights.
    return 0;
  }
  public int getRightPortHeight() {
    return 0;
  }
  public DropTarget getViewDropTarget() {
    return mDropTarget;
  }

  //---------------------------------------
  // SequenceableNodeView implementation
  //---------------------------------------
  public SequenceableNode getSequenceableNode() {
    return mSequenceableNode;
  } // end of getSequenceableNode()
  public void graphNodeChanged() {
    // tell all the children to update themselves
    Container viewPanel = getViewPanel();
    int numComponents = viewPanel.getComponentCount();
    for ( int i = 0; i < numComponents; ++i ) {
      Component component = viewPanel.getComponent( i );
      if ( component instanceof SequenceableNodeView ) {
        ((SequenceableNodeView) component).graphNodeChanged();
      }
    } // end of for each component
    repaint();
  } // end of graphNodeChanged()
  public void graphModelChanged() {}
  public SequenceableNodeView getSequenceableNodeView( int pIndex ) {
    Container viewPanel = getViewPanel();
    int numComponents = viewPanel.getComponentCount();
    int numNodes = 0;
    for ( int i = 0; i < numComponents; ++i ) {
      Component component = viewPanel.getComponent( i );
      if ( component instanceof SequenceableNodeView ) {
        // pIndex counts only SequenceableNodeView components, skipping others, so it can differ
        // from the component index.
        if ( numNodes == pIndex ) {
          return (SequenceableNodeView) component;
        } else {
          ++numNodes;
        }
      }
    } // end of for each component
    // An out of range index gives null, not an exception.
    return null;
  } // end of getSequenceableNodeView()
  public int getNumSequenceableNodeViews() {
    Container viewPanel = getViewPanel();
    int numComponents = viewPanel.getComponentCount();
    int numNodes = 0;
    for ( int i = 0; i < numComponents; ++i ) {
      if ( viewPanel.getComponent( i ) instanceof SequenceableNodeView ) {
        ++ numNodes;
      }
    }
    return numNodes;
  }
  public void nodeInserted( SequenceableNode pChild, int pIndex ) {
    SequenceableView view = getViewFactory().createNodeView( pChild );
    // Here pIndex is a raw component index, unlike getSequenceableNodeView; the two agree only
    // while the panel holds nothing but node views.
    getViewPanel().add( (Component) view, pIndex );
  }
  public void nodeRemoved( int pIndex ) {
    getViewPanel().remove( pIndex );
  }

  //---------------------------------------
  // JComponent implementation
  //---------------------------------------
  /**
   * Paint the children
   */
  protected void paintChildren( Graphics g ) {
    // paint the components
    super.paintChildren( g );
    // paint any adornments for the components
    for( int i = 0; i < getComponentCount(); ++i ) {
      Component child = getComponent( i );
      if ( child instanceof SequenceableView ) {
        Rectangle r = child.getBounds();
        // translate to the child's origin
        g.translate( r.x, r.y );
        ((SequenceableView) child).paintAdornments( g );
        // translate back to the parent's origin
        g.translate( -r.x, -r.y );
      }
    }
  }
    
  //*** public
  /**
   * Set the node whose children are shown in the view and rebuild the views.
   */
  public void setSequenceableNode( SequenceableNode pSequenceableNode )
  {
    mSequenceableNode = pSequenceableNode;
    // Rebuilds every child view immediately; callers in constructors must have built the view
    // panel first.
    graphModelChanged();
  } // end of setSequenceableNode()

  /**
   * Get the selected state of the view
   */
  public int getSelected() {
    return mSelected;
  }

  /**
   * Get the highlighted state of the view
   */
  public int getHighlighted() {
    return mHighlighted;
  }

  
  /**
   * The factory that creates the subviews for nodes added to the container.
   */
  public ViewFactory getViewFactory() {
    return mViewFactory;
  }
  /**
   * Set the drop target used in the view
   */
  public void setViewDropTarget( DropTarget pDropTarget ) {
    mDropTarget = pDropTarget;
  }

  /**
   * Get the container that holds the views for the nodes.
   */
  public Container getViewPanel() {
    // The default keeps node views directly in this panel; subclasses can return an inner panel.
    return this;
  }

} // end of class
