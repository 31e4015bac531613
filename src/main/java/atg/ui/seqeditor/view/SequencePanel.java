package atg.ui.seqeditor.view;

import atg.ui.seqeditor.model.SequenceableNode;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;

/**
 * A panel for showing views of a sequence.  This takes a SequenceableNode, and
 * uses the ViewFactory to create views and connectors for the node's children,
 * laid out one after another.
 */
public class SequencePanel extends ViewContainerPanel
{


  //--------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/seqeditor/view/SequencePanel.java#3 $$Change: 1174377 $";

  //--------------------------------------------------------------
  // Constructor
  //--------------------------------------------------------------

  public SequencePanel(SequenceableNode pSequenceableNode, ViewFactory pViewFactory)
  {
    // The layout and node are set after the superclass is built; setSequenceableNode is expected
    // to trigger the content build.
    super(pViewFactory);

    // Use the sequence layout
    setLayout(new SequenceLayout());

    // Set the node for the ViewContainer
    setSequenceableNode(pSequenceableNode);
  }

  //--------------------------------------------------------------
  // Implementation Methods
  //--------------------------------------------------------------

  /**
   * Returns the height of the top part (left node) of this view
   */
  public int getLeftPortHeight()
  {
    // Child positions are only current after layout, so validate runs before reading getY.
    validate();
    if (getComponentCount() < 1)
      return 0;
    Component comp = getComponent(0);
    // Assumes the first child is a SequenceableView; any other type throws ClassCastException.
    return (comp.getY() +  ((SequenceableView)comp).getLeftPortHeight());
  }

  /**
   * Returns the height of the bottom part (right node) of this view
   */
  public int getRightPortHeight()
  {
    validate();
    if (getComponentCount() < 1)
      return 0;
    Component comp = getComponent(getComponentCount() - 1);
    return (comp.getY() + ((SequenceableView)comp).getRightPortHeight());
  }

  //--------------------------------------------------------------
  // ViewContainerPanel
  //--------------------------------------------------------------

  /**
   * Updates the view based on the model.
   */
  public void graphModelChanged()
  {
    // Reset the contents of this panel
    removeAll();

    // Add a start component
    SequenceableView startingComponent = createStartingComponent();
    // Component order is start component, then connector/view pairs, then a final connector, then
    // end component.
    if (startingComponent != null)
      add((Component) startingComponent);

    // Add each child component and connector
    SequenceableNode graphNode = getSequenceableNode();
    ViewFactory viewFactory = getViewFactory();
    Connector connector = null;
    if (graphNode != null)
    {
      SequenceableNode node;
      SequenceableNodeView view;
      SequenceableNodeView lastView = null;
      Enumeration children = graphNode.children();
      while (children.hasMoreElements())
      {
        // Create a view for the child node
        node = (SequenceableNode)children.nextElement();
        // Children for which the factory returns no view are skipped and get no connector.
        view = viewFactory.createNodeView(node);

        // Add a connector and the view if a view was created
        if (view != null)
        {
          // Get the previous model node
          SequenceableNode lastNode = (lastView != null ? lastView.getSequenceableNode() : null);

          // Create a connector with the given nodes
          connector = viewFactory.createConnector(graphNode, lastNode, view.getSequenceableNode());
          if (connector != null)
            add((Component) connector);

          // Add the new node's view
          add((Component) view);
          lastView = view;
        }
      }

      // Now, if we have a last view, let's create a new connector
      if (lastView != null)
        connector = viewFactory.createConnector(graphNode, lastView.getSequenceableNode(), null);
    }

    // If we have no connector yet, then create an ending one
    if (connector == null)
      connector = createEndingConnector();
    if (connector != null)
      add((Component) connector);
    
    // Add an ending component
    SequenceableView endingComponent = createEndingComponent();
    if (endingComponent != null) {
      add((Component) endingComponent);
    }
  }

  /**
   * A method which is called when a node is inserted.  By default, create a node,
   * and then create the updated connector.
   */
  public void nodeInserted(SequenceableNode pChild, int pIndex)
  {
    // Grab the factory and create the new view
    ViewFactory viewFactory = getViewFactory();
    SequenceableNodeView newView = viewFactory.createNodeView(pChild);

    // Get the previous view if it exists
    SequenceableNodeView prevView = ((pIndex == 0) ? null : getSequenceableNodeView(pIndex - 1));
    SequenceableNode prevNode = (prevView != null ? prevView.getSequenceableNode() : null);

    // Get the next view if it exists
    SequenceableNodeView nextView = ((pIndex >= getNumSequenceableNodeViews()) ? null : getSequenceableNodeView(pIndex));
    SequenceableNode nextNode = (nextView != null ? nextView.getSequenceableNode() : null);

    //----------------------------------------------
    // Determine if a connector exists for the given
    // nodes on this view, and set connector index
    // to the index if it exists.
    //----------------------------------------------
    int connectorIndex = -1;
    // The connector that currently joins prevNode to nextNode is the one to split; nodes are
    // compared by identity.
    Container viewPanel = getViewPanel();
    int numComponents = viewPanel.getComponentCount();
    for(int i = 0; i < numComponents; i++)
    {
      Component component = viewPanel.getComponent(i);
      if (component instanceof Connector)
      {
        Connector connector = (Connector)component;
        if (connector.getLeftNode() == prevNode &&
            connector.getRightNode() == nextNode)
        {
          connectorIndex = i;
          break;
        }
      }
    }

    //----------------------------------------------
    // First create two new connectors.
    //----------------------------------------------
    Connector prevConnector, nextConnector;
    SequenceableNode node = getSequenceableNode();
    // One connector each side of the new child, built from the neighbouring model nodes.
    prevConnector = viewFactory.createConnector(node, prevNode, pChild);
    nextConnector = viewFactory.createConnector(node, pChild, nextNode);
    
    //----------------------------------------------
    // Create the new viewComponents
    //----------------------------------------------
    
    // As we know that the connectorIndex has to be valid
    // we replace the previous component with the
    // new connectors and views.

    remove(connectorIndex);
    // If no matching connector was found, connectorIndex stays -1 and remove fails; callers must
    // keep connectors in sync with the model.
    add((Component) prevConnector, connectorIndex);      
    add((Component) newView, connectorIndex+1);
    add((Component) nextConnector, connectorIndex+2);
  }

  /**
   * A method which is called when a node is removed.  By default,
   * we worry about creating the connector associated with this.
   */
  public void nodeRemoved(int pIndex)
  {
    // Reset stuff
    SequenceableNodeView prevView, nextView;
    SequenceableNode prevNode, nextNode;

    // Get the previous view if it exists
    prevView = ((pIndex == 0) ? null : getSequenceableNodeView(pIndex - 1));
    prevNode = (prevView != null ? prevView.getSequenceableNode() : null);

    // Get the next view if it exists
    nextView = (((pIndex + 1) >= getNumSequenceableNodeViews()) ? null : getSequenceableNodeView(pIndex + 1));
    nextNode = (nextView != null ? nextView.getSequenceableNode() : null);

    //----------------------------------------------
    // First determine the set of component to be removed
    //----------------------------------------------
    int viewIndex = -1;
    boolean haveLeftConnector = false;
    boolean haveRightConnector = false;
    Container viewPanel = getViewPanel();
    int numComponents = viewPanel.getComponentCount();
    int count = 0;
    // Finds the component index of the pIndex-th node view and whether connectors sit directly on
    // either side.
    for(int i = 0; i < numComponents; i++)
    {
      Component component = viewPanel.getComponent(i);
      if(component instanceof SequenceableNodeView)
      {
        if(count == pIndex)
        {
          viewIndex = i;
          if(i > 0)
          {
            if (viewPanel.getComponent(i-1) instanceof Connector)
              haveLeftConnector = true;
          }
          if(i < (numComponents - 1))
          {
            if(viewPanel.getComponent(i+1) instanceof Connector)
              haveRightConnector = true;
          }

          break;
        }
        ++count;
      }
    }
    
    // We should never have an invalid index, but if we do we just
    // do nothing really.
    if(viewIndex < 0)
      return;

    //----------------------------------------------
    // We have a valid viewIndex, so let's delete the
    // viewComponents
    //----------------------------------------------

    int index;
    // Starting at the left connector, each remove shifts the rest down, so the same index removes
    // connector, view and right connector in turn.
    if(haveLeftConnector)
      index = viewIndex - 1;
    else
      index = viewIndex;
    
    if(haveLeftConnector)
      remove(index);
    remove(index);
    if(haveRightConnector)
      remove(index);
    
    //----------------------------------------------
    // Create a new Connector that links the
    // previous component with the next component
    //----------------------------------------------
    
    ViewFactory viewFactory = getViewFactory();
    SequenceableNode node = getSequenceableNode();
    Connector connector = null;
    // The replacement connector joins the two neighbours; a null side marks the start or end of
    // the sequence.
    connector = viewFactory.createConnector(node, prevNode, nextNode);
    add((Component) connector, index);
  }

  /**
   * Returns the component to be placed at the beginning of the list.
   * Subclasses should override this to return the component.
   */
  protected SequenceableView createStartingComponent()
  {
    return null;
  }

  /**
   * Returns the component to be placed at the ending of the list.
   * Subclasses should override this to return the component.
   */
  protected SequenceableView createEndingComponent()
  {
    return null;
  }

  /**
   * Returns the last connector in the list.  Subclasses
   * should override this to return the connector.
   */
  protected Connector createEndingConnector()
  {
    return null;
  }

}
