package atg.ui.component;

import atg.core.util.StringUtils;
import atg.ui.common.DevApp;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.model.NodeSortOrder;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.TreeModelUtils;
import atg.ui.component.event.ComponentTreeEvent;
import atg.ui.component.event.ComponentTreeListener;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentSortOrder;
import atg.ui.component.model.ComponentTreeObject;

import java.beans.BeanInfo;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * ComponentTreeModel
**/
public class ComponentTreeModel 
    extends DefaultTreeModel
    implements ComponentTreeListener
{
    static final long serialVersionUID = 2053077556033251536L;

    //--------------------------------------------------------------------
    /**
     * Class version string.
    **/
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentTreeModel.java#3 $$Change: 1174377 $"; 

    //--------------------------------------------------------------------
    /**
     * Common resources for components.
    **/
    public static final DevResourceBundle sResources = 
      DevResourceBundle.getBundle("atg.ui.component.ComponentTreeResources");

    /**
     * Warning message
    **/
    public static final String NULL_COMPONENT = 
      sResources.getString("nullComponent");

    //--------------------------------------------------------------------
    /**
     * This is the name used to store and retrieve the ComponentTreeModel
     * from a model.
    **/
    public static final String COMPONENT_TREE_MODEL_TOOL = "componentTreeModel";

    //--------------------------------------------------------------------
    /**
     * The following are the current filtering and rendering options.
    **/
    ProjectModel mProjectModel; // The current project model
    ComponentFilter mFilter; // Current ComponentFilter
    ComponentEditor mEditor; // Used to rename components

    DefaultListModel mListModel;

    //--------------------------------------------------------------------
    // Private constructor
    private ComponentTreeModel (ProjectModel model)
    {
	    this(model, null);
    }

    // Private constructor
    private ComponentTreeModel (ProjectModel model, 
                                ComponentFilter filter)
    {
  	 	// createRoot returns null after a security failure, which gives a model with no root.
  	 	super(createRoot(model));

      mProjectModel = model;

	    // Turn on the allowsChildren property so leaf nodes and folders
	    // can be distinguished in the JTree.
	    setAsksAllowsChildren(true);

	    // Apply the filter and populate the tree with filtered nodes.
	    mFilter = filter;
	    // The root is populated synchronously, so the first level exists as soon as the
	    // constructor returns.
	    if (getRoot() != null)
	      populateNode((ComponentTreeNode) getRoot(), true);
    }

    /**
     * Creates a ComponentTreeModel for the given ProjectModel and filter.
     * A new model is always created if a non-null filter is specified.
    **/
    public static ComponentTreeModel createModel (ProjectModel model, 
                                                  ComponentFilter filter)
    {
	    // If no filter is specified then reuse the same model.
	    if (filter == null)
	    {
        // Unfiltered models are shared per project through the tool registry and registered once
        // for component updates; filtered models are neither shared nor registered, so they miss
        // live updates.
        ComponentTreeModel treeModel = (ComponentTreeModel) model.getTool(COMPONENT_TREE_MODEL_TOOL);
        if (treeModel == null) {
          treeModel = new ComponentTreeModel(model, filter);
  		    model.addTool(COMPONENT_TREE_MODEL_TOOL, treeModel);

          model.getComponentClient().addComponentTreeListener(treeModel);
        }
        return treeModel;
	    }
	    return new ComponentTreeModel(model, filter);
    }

    public void valueForPathChanged(TreePath path, Object newValue)
    {
      // Edits made in the tree are renamed only when an editor is set; otherwise the new name is
      // dropped.
      if (mEditor != null)
      {
	      Object[] aPath = path.getPath();
        ComponentTreeNode aNode = (ComponentTreeNode) aPath[aPath.length - 1];
        ComponentTreeObject comp = (ComponentTreeObject) aNode.getUserObject();
        String destName = (String)newValue;
        mEditor.renameComponentRelative (comp.getPathname(), destName);
      }
    }

    static ComponentTreeNode createRoot (ProjectModel model)
    {
      try
      {
        return new ComponentTreeNode(model.getComponentClient().getComponent("/"));
      }
      catch (atg.security.SecurityException se)
      {
        DevSecurityDialog.showSecurityDialog(se);
      }

      return null;
    }

    //--------------------------------------------------------------------
    /**
     * Change the global filter options.
    **/
    public void setFilter (ComponentFilter pFilter)
    {
      mFilter = pFilter;

      ComponentTreeNode root = (ComponentTreeNode) getRoot();
      if (root != null)
      {
        while (root.getChildCount() > 0)
          root.remove(0);
        root.setPopulated(false);
        populateNode(root, true);
      }

      reload();
    }

    //--------------------------------------------------------------------
    /**
     * Establish the ComponentEditor to be used.
    **/
    public void setComponentEditor (ComponentEditor editor)
    {
      mEditor = editor;
    }

    //--------------------------------------------------------------------
    /*
     * Find the node corresponding to the given pathname, populating
     * nodes along the way. If the node is not found, then null is returned.
    **/
    public ComponentTreeNode findComponentTreeNode (String pathname)
    {
        // Strips leading slashes, except from "/" itself; "//a/b" becomes "a/b".
        if (pathname.length() > 1)
            while (pathname.startsWith("/")) pathname = pathname.substring(1);
        String[] path = StringUtils.splitStringAtCharacter(pathname, '/');
        return findAndPopulateNode((ComponentTreeNode) getRoot(), path, 0);
    }

    ComponentTreeNode findAndPopulateNode (ComponentTreeNode node, 
                                           String[] path, 
                                           int index)
    {
			// First populate the current node.
			populateNode(node, true);
            
			// Now check all children of the current node and look for the next path element.
			for (int i = 0; i < node.getChildCount(); ++i)
			{
				ComponentTreeNode child = (ComponentTreeNode) node.getChildAt(i);
				// Matches against the node's display string and takes the first child with that
				// name.
				if (path[index].equals(child.toString())) 
				{
					// Check if we're at the end of our search or not.
					if (index + 1 >= path.length) 
						return child;
					else
						return findAndPopulateNode(child, path, index + 1);
				}
			}
            
			return null;
    }

    //--------------------------------------------------------------------
    /*
     * Populate a node of the tree with its children that pass the filter.
     *
     * If wait is true, the node is populated on the calling thread;
     * otherwise the children are listed on a background thread.
    **/
    public void populateNode (ComponentTreeNode node)
    {
        populateNode (node, false);
    }

    public void populateNode (final ComponentTreeNode node, boolean wait)
    {
        // A node loads once; isPopulated short-circuits later calls.
        if (!node.isPopulated()) {

            // Only start populating if a populate isn't already in progress or
            // blocking has been requested.
          if (!node.isPopulateInProgress() || wait) {
            // The flag prevents a second background load; a blocking call may still run alongside
            // a background one, and the populated check in the runnable keeps the children from
            // being added twice.
            node.setPopulateInProgress(true);

            // Inform the listeners that this node has changed.
            // The populateInProgress icon will now be shown.
            nodeChanged(node);
                
            if (wait)
            {
              doPopulateNode(node, true);
            }
            else
            {
              // The listing is a remote call, so it runs off the event thread; only the tree
              // changes return to it.
              new Thread("ComponentTreePopulator-" + node) {
                public void run() {
                  doPopulateNode(node, false);
                }
              }.start();
            }
          }
        }
    }
        
    void doPopulateNode (final ComponentTreeNode node, boolean wait)
    {
      // Get an array of all child components and then set up
      // a Runnable to actually populate the node.
      final ComponentTreeObject [] childObjs = mProjectModel
	        .getComponentClient().listComponents(node.getComponentTreeObject().getPathname());

      Runnable populateAction = new Runnable() {
        public void run() {
          // Covers the race where another load finished first, which would otherwise duplicate
          // children.
          if (node.isPopulated()) 
            return;
   
        // Populate node with children
	      int len = (null == childObjs) ? 0 : childObjs.length;
			  // j counts only inserted children, so skipped null or filtered entries leave no gaps
			  // in the indexes.
			  for (int i = 0, j = 0; i < len; ++i) 
        {
          // Println warning if an item is null.
	        if (null == childObjs[i])
		        System.err.println(NULL_COMPONENT);
			    else
			    {
            // Insert child if it passed the filter; Put name contexts in automatically.
		        if (mFilter == null || childObjs[i].isNameContext() || mFilter.acceptComponent(childObjs[i]))
			        node.insert(new ComponentTreeNode(childObjs[i]), j++);
			    }
	      }

        // Mark node as populated
	      node.setPopulated(true);

        // Since tree structure has changed, force the tree to redraw itself.
        nodeStructureChanged(node);
      }};

      // A blocking call inserts on the calling thread, so it should come from the event thread.
      if (wait) {
        populateAction.run();
      }
      else {
        SwingUtilities.invokeLater(populateAction);
      }
    }

    //--------------------------------------------------------------------
    /**
     * Only insert the new child if its parent has been populated.
    **/
    public void insertNodeInto (MutableTreeNode newChild, MutableTreeNode parent, int index)
    {
      // Updates for unloaded parents are ignored; those children appear when the parent is loaded
      // from a fresh listing.
      if (((ComponentTreeNode) parent).isPopulated()) {
        super.insertNodeInto(newChild, parent, index);
      }
    }

    //--------------------------------------------------------------------
    /**
     * Returns whether the expert components are being displayed (TRUE)
     * or not (FALSE).
    **/
    public boolean isShowExpertComponents ()
    {
	    return DevApp.getDeveloperPreferences().isExpert();
    }

    /**
     * Adds a node for an updated component.
    **/
    public void componentUpdated (ComponentTreeEvent e)
    {
      ComponentTreeObject comp = e.getComponentTreeObject();

      // Hide expert components unless expert components are shown.
      if (!isShowExpertComponents())
      {
        // Populate the BeanInfo if it isn't already there.
        BeanInfo bi = comp.getBeanInfo();
        // Skip components without a BeanInfo or marked as expert.
        if (bi == null || bi.getBeanDescriptor().isExpert())
          return;
      }
      
      {
  			// Don't create a node for the root component
            if (comp.getPathname().equals("/"))
                return;

            // Inserts in component sort order; insertNodeInto ignores the node if its parent is
            // not loaded yet.
            TreeModelUtils.insertAtPathname(this, new ComponentTreeNode(comp),
                                            comp.getPathname(), '/',
                                            new NodeSortOrder(ComponentSortOrder.createOrder()));
      }
    }

    public void componentDeleted(ComponentTreeEvent e)
    {
      ComponentTreeObject comp = e.getComponentTreeObject();
      // Removes the node at this path; if the path is not in the tree, what happens is up to
      // TreeModelUtils.
      TreeModelUtils.removeFromPathname(this, comp.getPathname(), '/');
    }
}
