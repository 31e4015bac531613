package atg.ui.component.model;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.StringUtils;
import atg.ui.common.model.DynamicParamTreeNode;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.PropertyDynamicBeanTreeNode;
import atg.ui.common.model.PropertyFilter;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/**
  * A specialized TreeModel that represents a tree of components that are
  * based on DynamicPropertyDescriptors associated with beans.
  */

public class 
ComponentPropertiesTreeModel 
  extends DefaultTreeModel
{
  //-----------------------------------------
  // class members

  static final long serialVersionUID = 6432111189665489930L;

  /**
   * The version of this class
   */

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentPropertiesTreeModel.java#3 $$Change: 1174377 $";

  //-------------------------------------------------------------------------
  // member variables

  /**
   * Project model
   */

  ProjectModel mProjectModel;

  /**
   * Filter
   */

  PropertyFilter mFilter;

  /**
   * flag to indicate user wants to see expert properties
   */

  boolean mExpert = false;

  //-------------------------------------------------------------------------
  // constructors

  /**
   * Construct an empty tree model
   *
   * @param pModel     A ProjectModel 
   */

  public
  ComponentPropertiesTreeModel(ProjectModel pModel) {
    this(pModel, null);
  }

  /**
   * Construct an empty tree model
   * 
   * @param pModel     A ProjectModel 
   * @param pFilter    A PropertyFilter
   */

  public 
  ComponentPropertiesTreeModel(ProjectModel pModel, 
                                  PropertyFilter pFilter) {
    // The root is built before the fields are set, since super() must run first; createRoot
    // therefore cannot read mProjectModel or mFilter.
    super(createRoot(pModel), true);
    mProjectModel = pModel;
    mFilter = pFilter;
  }

  /**
   * helper method to return a new root object for this model
   *
   * @param pModel     The project model
   */

  static DynamicParamTreeNode
  createRoot(ProjectModel pModel) {
    return new ComponentDynamicBeanTreeNode(pModel);
  }

  public boolean
  isExpert() {
    return mExpert;
  }

  public void
  setExpert(boolean pExpert) {
    mExpert = pExpert;

    // reset the expert setting on the current root in tree model
    DynamicParamTreeNode working = (DynamicParamTreeNode) getRoot();
    // Only the current root gets the new expert flag; the tree is not reloaded here, so already
    // populated nodes keep their children until something else refreshes them.
    working.setExpert(mExpert);
  }

  /**
   * Define a new filter for this model.
   *
   * @param pFilter A PropertyFilter filter
   */

  public void 
  setFilter(PropertyFilter pFilter) {
    mFilter = pFilter;
    // reload() tells listeners the whole tree changed, so views refresh with the new filter; nodes
    // already marked populated are not re-filtered by this call.
    reload();
  }

  /**
   * Lazily populate the given node with the properties accepted
   * by the current filter.
   *
   * @param pNode The node to populate
   */

  @SuppressWarnings("unchecked")
  public void 
  populateNode(DynamicParamTreeNode pNode) {
    // Locking on the node rather than the model lets different nodes populate at once while two
    // threads can never both insert the same children.
    synchronized(pNode) { // prevent multiple population attempts via threads
      if (!pNode.isPopulated()) {
        DynamicParamTreeNode child;
        DynamicPropertyDescriptor dpd = null;
        Vector properties = pNode.getProperties();
        int nodeCount = 0;
        for(int i = 0; i < properties.size(); i++) {
          dpd = null;
          child = (DynamicParamTreeNode)properties.elementAt(i);
          if (child instanceof PropertyDynamicBeanTreeNode) {
            dpd = ((PropertyDynamicBeanTreeNode)child).getDynamicPropertyDescriptor();
          }
          // A child is kept when there is no filter, when it can hold children under the filter,
          // when it has no descriptor to test, or when the filter accepts its descriptor; only
          // leaf properties with a descriptor are ever dropped.
          if ((mFilter == null) || (child.getAllowsChildren(mFilter)) || (dpd == null) ||
              (mFilter.acceptProperty(dpd))) {
            // nodeCount is the next insert position as well as the count, so accepted children
            // keep their relative order from getProperties().
            pNode.insert(child, nodeCount++);
          }
        }
        // Marked populated even when nothing was accepted, so an empty node is not scanned again
        // on every expand.
        pNode.setPopulated(true);
        // No structure event is fired for a node that ended up with no children.
        if (nodeCount > 0) {
          // inform listeners that the node's children have changed
          nodeStructureChanged(pNode);
        }
      }
    }
  }

  /**
   * Find a node given its dot-separated path and populate the found node.
   *
   * @param pPath     The path to find
   */

  public DynamicParamTreeNode 
  findAndPopulateNode(String pPath) {
    // The path is split on '.', so "a.b.c" is looked up as three levels below the root; the root
    // itself is never matched by name.
    return findAndPopulateNode((DynamicParamTreeNode)getRoot(), 
                                            StringUtils.splitStringAtCharacter(pPath, '.'), 
                                            0);
  }

  /**
   * Find a node specified by a string pathname.
   *
   * @param pParent       The parent to start the search
   * @param pPathItems    Array of string path items
   * @param pPathItem     The index of the path item we're currently at
   * @return The found component, populated, or null if it cannot be located.
   */
    
  DynamicParamTreeNode
  findAndPopulateNode(DynamicParamTreeNode pParent, String pPathItems[], int pPathItem) {
    // Each level is populated before its children are scanned, so the search works on nodes that
    // were never expanded.
    populateNode(pParent);

    DynamicParamTreeNode child = null;
    for(int i=0; i < pParent.getChildCount(); i++) {
      child = (DynamicParamTreeNode)pParent.getChildAt(i);
      // Matching is by the child's toString() and is case sensitive; the first child with that
      // name wins.
      if (pPathItems[pPathItem].equals(child.toString())) {
        if ((pPathItem+1) >= pPathItems.length) 
          return child;
        return findAndPopulateNode(child, pPathItems, (pPathItem+1));
      }
    }
    return null;
  }

  /**
   * <p>
   * Notifies the model that we're inserting a new node
   * into the tree the model tracks. This operation will insert
   * the child with the parent and notify all listeners.
   * <p>
   * Override the normal method in order to do lazy population:
   * nothing is inserted into a parent that has not been populated yet.
   *
   * @param pChild        The child node to insert
   * @param pParent       The parent node of the child node
   * @param pIndex        The index to place the new child
   */
  public void 
  insertNodeInto(MutableTreeNode pChild, MutableTreeNode pParent, int pIndex) {
    DynamicParamTreeNode pRoot = (DynamicParamTreeNode) pParent;
    // Inserts into a parent not yet populated are dropped, because populateNode will add the
    // children later and inserting now would put them in twice.
    if (pRoot.isPopulated())
      super.insertNodeInto(pChild, pParent, pIndex);

  }


}
