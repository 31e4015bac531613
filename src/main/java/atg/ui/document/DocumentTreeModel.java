package atg.ui.document;

import atg.core.util.ArraySorter;
import atg.core.util.SortOrder;
import atg.ui.common.DevApp;
import atg.ui.common.model.NodeSortOrder;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.TreeModelUtils;
import atg.ui.component.ComponentTreeNode;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.component.model.ComponentTypeFilter;
import atg.ui.document.event.DocumentTreeEvent;
import atg.ui.document.event.DocumentTreeListener;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentFilter;
import atg.ui.document.model.DocumentSortOrder;
import atg.ui.document.model.DocumentTitleSortOrder;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.document.sgmleditor.DynamoPageEditor;

import java.io.FileNotFoundException;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 *  This is the model behind the document tree in the 
 * DocDocumentsPanel.  Each node contains a document object, and 
 * a <CODE>populated</CODE> flag that tells whether or not the 
 * node has been populated with the list of child documents  of 
 * the node.  If you really want to see the inner workings, it's 
 * all done by the <CODE>populateNode()</CODE> method.  
 *
 * <P>
 *
 **/

public class DocumentTreeModel extends DefaultTreeModel implements DocumentTreeListener
{
  // Constants:

  /** Identifies the latest version of this Java and its source */
  static final long serialVersionUID = 7444319998635407276L;
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentTreeModel.java#3 $$Change: 1174377 $";

  /** The tool name used to store a global DocumentTreeModel.  */
  public static final String DOCUMENT_TREE_MODEL_TOOL = "documentTreeModel";

  //-------------------------------------
  // Member variables
  //-------------------------------------
  private DocumentClient mDocumentClient;
  /**
   * A null filter accepts every document. Directories always pass the filter, whatever it is.
   */
  DocumentFilter mFilter = null;
  DynamoPageEditor mEditor;
  ComponentTypeFilter mComponentTypeFilter;
  boolean mGetAssociatedComponents;
  boolean mByTitle;
  //---------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------
  private DocumentTreeModel(DocumentClient pDocumentClient) {
    this(pDocumentClient, null, false);
  }

  private DocumentTreeModel(DocumentClient pDocumentClient, ComponentTypeFilter compFilter) {
    this(pDocumentClient, compFilter, true);
  }

  /**
   * With setAsksAllowsChildren(true), the tree asks each node's getAllowsChildren rather than
   * whether it has children. An unpopulated directory still shows as expandable that way. Only the
   * root is listed here; deeper nodes are filled when populateNode is called on them.
   */
  private DocumentTreeModel(DocumentClient pDocumentClient, 
                            ComponentTypeFilter compFilter,
                            boolean getComponents) {
    super(createRoot());
    mDocumentClient = pDocumentClient;
    mComponentTypeFilter = compFilter;
    mGetAssociatedComponents = getComponents;
    setAsksAllowsChildren(true);
    mByTitle = DevApp.getPreferences().getDocumentsByTitle();
    populateNode((DocumentTreeNode)getRoot());
  }

  /**
   * A model built with a document filter always loads associated components and applies no
   * component type filter.
   */
  private DocumentTreeModel(DocumentClient pDocumentClient, DocumentFilter pFilter)
  {
    super(createRoot());
    mDocumentClient = pDocumentClient;
    mFilter = pFilter;
    mComponentTypeFilter = null;
    mGetAssociatedComponents = true;
    setAsksAllowsChildren(true);
    mByTitle = DevApp.getPreferences().getDocumentsByTitle();
    populateNode((DocumentTreeNode)getRoot());
  }

  public boolean getDocumentsByTitle() {
    return mByTitle;
  }

  /**
   * Affects only nodes populated or inserted afterwards. Children already listed keep their order.
   */
  public void setDocumentsByTitle(boolean byTitle) {
    mByTitle = byTitle;
  }
  
  //---------------------------------------------------------------

  public static DocumentTreeModel createModel(DocumentClient pDocumentClient) {
    return createModel(pDocumentClient, null, false);
  }

  /**
   * Only unfiltered models without components are shared through the cache. A filtered model is
   * built fresh each time, so its reduced contents never end up in the model other callers get.
   */
  public static DocumentTreeModel createModel(DocumentClient pDocumentClient,
                                              ComponentTypeFilter filter,
                                              boolean getComponents) {
    // no caching if a filter is specified or if getting Comps
    if ((filter == null) && (getComponents == false))
      return getCachedOrCreateModelFor(pDocumentClient);
    else {
      return new DocumentTreeModel(pDocumentClient, filter, getComponents);
    }
  }
  
  public static DocumentTreeModel createModel(DocumentClient pDocumentClient, 
					      DocumentFilter pFilter)
  {
    // no caching if a filter is specified
    if (pFilter == null)
      return getCachedOrCreateModelFor(pDocumentClient);
    else 
      return new DocumentTreeModel(pDocumentClient, pFilter);
  }

  /**
   * One shared model per document client, kept in a weak-keyed map. The map is stored as a tool on
   * the project model and created on first use.
   */
  private static DocumentTreeModel getCachedOrCreateModelFor(DocumentClient pDocumentClient) {
    DocumentTreeModel treeModel = null;
    WeakHashMap map = null;

    ProjectModel model = DevApp.getGlobalApp().getProjectModel();
    map = (WeakHashMap)model.getTool(DOCUMENT_TREE_MODEL_TOOL);
    if (map == null) {
      map = new WeakHashMap();
      model.addTool(DOCUMENT_TREE_MODEL_TOOL, map);
    } else {
      treeModel = (DocumentTreeModel)map.get(pDocumentClient);
    }
    if (treeModel == null) {
      treeModel = new DocumentTreeModel(pDocumentClient);
      map.put(pDocumentClient, treeModel);
    }
    return treeModel;
  }
  

  static DocumentTreeNode createRoot()
  {
    // The root stands for the directory "/", so child pathnames are listed from there.
    return new DocumentTreeNode(new DocumentTreeObject("/", null, true));
  }

  //-------------------------------------
  // Member functions
  //-------------------------------------


  /**
   * Implemented from TreeModel
   */

  public void valueForPathChanged(TreePath path, Object newValue)
  {
    // Without a document editor, renames from the tree are ignored and nothing on disk changes.
    if (mEditor != null) {
      Object[] aPath = path.getPath();
      DocumentTreeNode aNode = (DocumentTreeNode)aPath[aPath.length - 1];
      DocumentTreeObject comp = (DocumentTreeObject)aNode.getUserObject();
      String destName = (String)newValue;
      mEditor.renameDocumentRelative(comp.getPathname(), destName);
    }
  }
  
  public void setDocumentEditor(DynamoPageEditor editor) {
    mEditor = editor;
  }

  private DocumentClient getDocumentClient()
  {
    return mDocumentClient;
  }


  /**
   *  Lists the child documents of a node and inserts them into it,
   * along with their associated components if those are requested.
   * If the node no longer exists, it is removed from its parent.
   */
  public void populateNode(DocumentTreeNode node)
  {
    // Locking on the node and checking the populated flag inside the lock keeps two callers from
    // listing the same children twice.
    synchronized (node) {
      if (!node.isPopulated()) {
	try {
	  DocumentTreeObject[] childObjs =
          getDocumentClient().listDocuments(node.getDocumentTreeObject().getPathname(), mComponentTypeFilter, mGetAssociatedComponents);
        if (childObjs != null) {
          // Title order is applied only here. Otherwise children keep the order the client lists
          // them in.
          if (mByTitle) {
            childObjs = (DocumentTreeObject[])ArraySorter.sort(childObjs, DocumentTitleSortOrder.createOrder());
          }
        }
	  for (int i = 0; childObjs != null && i < childObjs.length; i++) {
	    // Directories are kept even when the filter would reject them, so matching documents below
	    // them stay reachable.
	    if (null == mFilter  ||
	      childObjs[i].isDirectory()  || 
	      mFilter.acceptDocument(childObjs[i]))
	    {
	      DocumentTreeNode childNode = new DocumentTreeNode(childObjs[i]);
	      node.insert(childNode, node.getChildCount());
          if (mGetAssociatedComponents) {
            ComponentTreeObject[] comps = childObjs[i].getAssociatedComponents();
            for (int j = 0; comps != null && j < comps.length; j++) {
              // Components are added in array order, at indexes 0, 1, 2 and so on.
              childNode.insert(new ComponentTreeNode(comps[j]), j);
            }
          }
	    }
	  } // for ( children )
	  // Marked populated only after the listing succeeded. A failed listing never leaves a
	  // half-filled node flagged.
	  node.setPopulated(true);
	  nodeStructureChanged(node);
	} 
	catch (FileNotFoundException nfe) {
	  // Capture the parent before removeFromParent clears it. For the root the parent is null, so
	  // the node stays and no event fires.
	  TreeNode parent = node.getParent();
	  node.removeFromParent();
	  nodeStructureChanged(parent);
	}
      }
    } // sync
  }

  /**
   * For the adding of nodes
   * Override the insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index)
   * method of DefaultTreeModel
   */
  public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index) {
    // only insert if the parent has been populated
    if (((DocumentTreeNode)parent).isPopulated()) {
      // Children inserted under an unpopulated parent would show up twice once populateNode lists
      // that directory, so they are dropped here.
      super.insertNodeInto(newChild, parent, index);
      if (mGetAssociatedComponents) {
        if (newChild instanceof DocumentTreeNode) {
          ComponentTreeObject[] comps = ((DocumentTreeNode)newChild).getDocumentTreeObject().getAssociatedComponents();
          for (int j = 0; comps != null && j < comps.length; j++) {
            newChild.insert(new ComponentTreeNode(comps[j]), j);
          }
        }
      }
    }

  }



  /**
   * This method adds and updates the display when a document is added or an existing document is 
   * updated.
   * @param e - the DocumentTreeEvent that contains all the necessary information
   */
	
  public void documentUpdated(DocumentTreeEvent e)
  {
    DocumentTreeObject doc = e.getDocumentTreeObject();
    ComponentTreeObject[] comps = doc.getAssociatedComponents();
    // Keep only components the type filter accepts. An empty result becomes null, so
    // getAllowsChildren treats the document as having none.
    if (mComponentTypeFilter != null) {
      Vector compV = new Vector();
      for (int j = 0; comps != null && j < comps.length; j++) {
        if (mComponentTypeFilter.acceptComponent(comps[j]))
          compV.addElement(comps[j]);
      }
      if (compV.size() > 0) {
        comps = new ComponentTreeObject[compV.size()];
        compV.copyInto(comps);
      } else
        comps = null;
    }
    if (mGetAssociatedComponents)
      doc.setAssociatedComponents(comps);
    else
      doc.setAssociatedComponents(null);
    // While a type filter is active, a plain document with no accepted components is not shown.
    // Directories are always inserted.
    if (doc.isDirectory() || mComponentTypeFilter == null || comps!= null) {
      SortOrder order;
      if (mByTitle)
        order = DocumentTitleSortOrder.createOrder();
      else
        order = DocumentSortOrder.createOrder();
      // Inserted in sorted position under the path made from splitting the pathname at '/', using
      // the same order populateNode uses.
      TreeModelUtils.insertAtPathname(this, new DocumentTreeNode(doc), doc.getPathname(), '/',
                                      new NodeSortOrder(order));
    }
  }


  /**
   * This method deletes from the display when a document is deleted
   * @param e - the DocumentTreeEvent that contains all the necessary information
   */
  public void documentDeleted(DocumentTreeEvent e)
  {
    DocumentTreeObject comp = e.getDocumentTreeObject();
    // Removes the node at the document's pathname, along with everything below it.
    TreeModelUtils.removeFromPathname(this, comp.getPathname(), '/');
  }
}
