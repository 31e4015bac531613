package atg.ui.component;

import atg.ui.common.DevApp;
import atg.ui.common.DnDDevTree;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.TreeModelUtils;
import atg.ui.component.event.ComponentSelectionEvent;
import atg.ui.component.event.ComponentSelectionListener;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentSelection;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Displays the Dynamo Application Server component tree.
**/
public class ComponentTree
  extends DnDDevTree
  implements TreeExpansionListener, TreeSelectionListener
{
  //-------------------------------------
  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentTree.java#3 $$Change: 1174377 $"; // CLASS_VERSION

  //-------------------------------------
  /**
   * The current project model.
   **/
  ProjectModel mProjectModel;
  
  /**
   * This is the model of all components in the Dynamo Application Server.
   **/
  ComponentTreeModel mComponentTreeModel;

  /**
   * This is what displays the resulting tree. 
   **/
  ComponentTreeCellRenderer mRenderer;

  /**
   * A component editor.
   **/
  ComponentEditor mComponentEditor;

  //-------------------------------------
  /**
   * Constructs an empty component tree.
   **/
  public ComponentTree ()
  {
    this(null, null);
  }

  //-------------------------------------
  /**
   * Constructs a component tree showing all components under the root context.
   **/
  public ComponentTree (ProjectModel projectModel)
  {
    this(projectModel, null);
  }

  //-------------------------------------
  /**
   * Constructs a component tree showing all components under the root context.
   *
   * @param pProjectModel the model for the current project
   * @param pFilter filters components used in the model
   **/
  public ComponentTree (ProjectModel pProjectModel, ComponentFilter pFilter)
  {
    // With a null project model no tree model is set, so methods that use mComponentTreeModel
    // throw NullPointerException until setProjectModel is called with a model.
    super();

    // Set the model and filter   
    mProjectModel = pProjectModel;
    if (pProjectModel != null) {
      mComponentTreeModel = ComponentTreeModel.createModel(pProjectModel, pFilter);
      setModel(mComponentTreeModel);
    }

    // Allow only 1 node to be selected at a time
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // Listen to tree expansion events
    addTreeExpansionListener(this);

    // Listen to tree selection events
    addTreeSelectionListener(this);

    setDataFlavors(new DataFlavor[] { ComponentSelection.componentSelectionFlavor });
    setDragSource(true);
    setDropTarget(true);

    // Display a label for the tree
    mRenderer = new ComponentTreeCellRenderer();
    setCellRenderer(mRenderer);
  }

  /**
   * Sets the current model and services.
   **/
  public void setProjectModel (ProjectModel pProjectModel)
  {
    setProjectModel(pProjectModel, null);
  }

  /**
   * Sets the current model and services.
   **/
  public void setProjectModel (ProjectModel pProjectModel, ComponentFilter pFilter)
  {
    mProjectModel = pProjectModel;
    // A null model only clears mProjectModel; the tree keeps showing its previous tree model.
    if (pProjectModel != null) {
      mComponentTreeModel = ComponentTreeModel.createModel(pProjectModel, pFilter);
      setModel(mComponentTreeModel);
    }
  }

  /**
   *  Switches between single selection and discontiguous multiple selection.
   **/
  public void setAllowsMultipleSelection (boolean pFlag)
  {
    getSelectionModel().setSelectionMode(pFlag ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION );  
  }

  /**
   *  Specify whether active status icons should be shown in the tree.
   **/
  public void setShowActiveStatus (boolean pShowActiveStatus)
  {
    mRenderer.setShowActiveStatus(pShowActiveStatus);
  }

  /**
   * Set a custom ComponentEditor.
   **/
  public void setComponentEditor (ComponentEditor pEditor)
  {
    // Throws NullPointerException if no project model has been set. The editor goes to the model,
    // not to mComponentEditor, which drag-and-drop uses.
    mComponentTreeModel.setComponentEditor(pEditor);
  }

  /**
   * Returns the selected component. If multiple selections are allowed, then
   * only the first component in the list is returned.
   **/
  public ComponentTreeObject getSelectedComponentTreeObject ()
  {
    // Under multiple selection this is the lead path's node, which may not be the first in
    // getSelectionPaths().
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
    if (null != node) {
      return (ComponentTreeObject) node.getUserObject();
    }
    else
      return null;
  }

  /**
   * Returns an array of the currently selected components.
   **/
  public ComponentTreeObject[] getSelectedComponentTreeObjects ()
  {
    TreePath[] paths = getSelectionPaths();
    // JTree returns null rather than an empty array when nothing is selected; an empty array
    // spares callers a null check.
    if (paths == null)
      return new ComponentTreeObject[0];
      
    ComponentTreeObject[] comps = new ComponentTreeObject[paths.length];
    for (int i = 0; i < paths.length; i++) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
      comps[i] = (ComponentTreeObject) node.getUserObject();
    }
    return comps;
  }

  /**
   * Returns whether the expert components are being displayed (TRUE)
   * or not (FALSE).
   **/
  public boolean isShowExpertComponents ()
  {
    return DevApp.getDeveloperPreferences().isExpert();
  }

  //--------------------------------------------------------------------
  /*
   * Select the component at the specified path, expanding it if it is
   * a name context and scrolling it into view. If it is not found,
   * its parent context is expanded instead.
   **/
  public void selectComponent (String pathname)
    {
      // findNode does not populate nodes, so an unloaded component is not found and the fallback
      // below opens its parent to trigger loading.
      ComponentTreeNode node = (ComponentTreeNode) TreeModelUtils.findNode(mComponentTreeModel,
									   pathname, '/');
      if (node == null) {
	String parentPath = "/";
	// For "/a/b" the parent is "/a"; for "/a" the index is 0, so the parent stays "/".
	int idx = pathname.lastIndexOf('/');
	if (idx > 0)
	  parentPath = pathname.substring(0, idx);
	node = (ComponentTreeNode) TreeModelUtils.findNode(mComponentTreeModel,
							   parentPath, '/');
	if (node != null) {
	  TreePath path = new TreePath( mComponentTreeModel.getPathToRoot(node) );
	  expandPath(path);
	}
      } else if (node != null) {
	TreePath path = new TreePath( mComponentTreeModel.getPathToRoot(node) );
	setSelectionPath(path);
			
	// Only name contexts are expanded; expanding a leaf would have no effect.
	if (node.getComponentTreeObject().isNameContext())
	  // expand builds the first level of the tree under node
	  // and shows a tree branch icon next to node
	  expandPath(path);
                
	// scroll to the item in tree
	scrollPathToVisible(path);
      }
    }

  /**
   *  Make sure that the component with the given name is visible. This
   *  method expands the tree as necessary, but it does not change the selection.
   **/
  public void makeComponentVisible (String pathname)
  {
    // Unlike selectComponent, this populates nodes along the way, so it can reach components not
    // yet loaded.
    ComponentTreeNode node = mComponentTreeModel.findComponentTreeNode(pathname);
    if (node != null) {
      TreePath path = new TreePath( mComponentTreeModel.getPathToRoot(node) );
      makeVisible(path);
            
      // Scroll to the item in tree.
      scrollPathToVisible(path);
    }
  }

  //--------------------------------------------------------------------
  /**
   * The following methods work with the
   * ComponentSelectionListener implementation. Clients can add a
   * ComponentSelectionListener to get notified of when components
   * are selected within a ComponentTree
   **/
  Vector mComponentSelectionListeners = new Vector();

  void addComponentSelectionListener (ComponentSelectionListener l)
  { 
    // Duplicates are refused so that a listener is not notified twice for one selection.
    if (!mComponentSelectionListeners.contains(l))
      mComponentSelectionListeners.addElement(l); 
  }

  void removeComponentSelectionListener (ComponentSelectionListener l)
  {
    mComponentSelectionListeners.removeElement(l);
  }

  void fireComponentSelected (ComponentSelectionEvent evt)
  {
    // The enumeration walks the live Vector, so adding or removing listeners during notification
    // can skip or repeat one.
    Enumeration e = mComponentSelectionListeners.elements();
    while (e.hasMoreElements()) {
      ((ComponentSelectionListener) e.nextElement()).componentSelected(evt);
    }
  }

  //--------------------------------------------------------------------
  /**
   * Drag-and-drop
   **/

  /**
   * Returns an Transferable containing the selected component.
   * Can be overridden to create custom Transferables.
   **/
  public Transferable getTransferable ()
  {
    ComponentTreeObject [] components = getSelectedComponentTreeObjects();
    if (components.length > 0) {
      // Returns null rather than an empty selection so that no drag starts when nothing is
      // selected.
      return new ComponentSelection(mProjectModel, components, false);
    }
    return null;
  }

  /**
   *  Decide if a drag is allowed at this location.
   **/
  public boolean processDragOver (Object pObject)
  {
    if (pObject instanceof ComponentTreeNode) {
      ComponentTreeNode node = (ComponentTreeNode) pObject;
      // Only name contexts accept drops, since components are moved into a context; the null check
      // is redundant after instanceof.
      if (null != node && node.getComponentTreeObject().isNameContext())
        return true;
    }

    return false;
  }

  /**
   *  Drop the given component selection onto the tree when possible.
   **/
  public boolean processDrop (DataFlavor pDataFlavor, Object pData)
  {
    if (pData instanceof ComponentSelection) {
      ComponentSelection sel = (ComponentSelection) pData;
      ComponentTreeObject dest = getSelectedComponentTreeObject();
        
      if (dest != null) {
        // The editor is created lazily on first drop and reused afterwards.
        if (mComponentEditor == null)
          mComponentEditor = new ComponentEditor(mProjectModel);
        // The drop target is the current selection, not the node under the pointer.
        mComponentEditor.renameComponents(sel.getComponents(), dest.getPathname());

        // Reselect the destination so the moved components are shown.
        selectComponent(dest.getPathname());
        return true;
      }
    }
    return false;
  }

  /**
   * Expand to the selected component.
   **/
  public void expand ()
  {
    ComponentTreeObject component = getSelectedComponentTreeObject();
    if (component != null && component.isNameContext()) {
      selectComponent(component.getPathname());
    }
  }

  //--------------------------------------------------------------------
  /**
   *  @exclude
   * TreeSelectionListener
   **/
  public void valueChanged (TreeSelectionEvent e)
  {
    // Fires on every selection change, including clearing, in which case the event carries null.
    fireComponentSelected(new ComponentSelectionEvent(this, getSelectedComponentTreeObject()));
  }

  //--------------------------------------------------------------------
  /**
   *  @exclude
   *  TreeExpansionListener
   **/
  public void treeExpanded (TreeExpansionEvent e)
  {
    ComponentTreeNode node = (ComponentTreeNode) e.getPath().getLastPathComponent();
    // Expansion is what loads children lazily; populateNode returns at once if the node is already
    // loaded.
    mComponentTreeModel.populateNode(node);
  }

  /**
   *  @exclude
   *  TreeExpansionListener
   **/
  public void treeCollapsed (TreeExpansionEvent e) {}

}
