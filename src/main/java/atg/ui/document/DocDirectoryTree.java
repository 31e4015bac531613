package atg.ui.document;

import atg.core.util.StringUtils;
import atg.ui.common.DevApp;
import atg.ui.common.DnDDevTree;
import atg.ui.common.model.TreeModelUtils;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentFilter;
import atg.ui.document.model.DocumentSelection;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.document.sgmleditor.DynamoPageEditor;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Class DocDirectoryTree is a JavaBean that presents a tree view of documents.
 * It is a view on a DocumentTreeModel. A DocumentTreeModel may be provided or created.
 */
public class DocDirectoryTree extends DnDDevTree implements TreeExpansionListener
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocDirectoryTree.java#3 $$Change: 1174377 $";
  //-------------------------------------
  /** 
   * if we are controlling a DocumentClient 
   */
  private DocumentClient mDocumentClient;

  /** The DocumentTreeModel */
  DocumentTreeModel mDocumentTreeModel;

  /** The by-document title/by-pathname filename selector */
  boolean mByTitle = false;

  /** 
   * show pathnames with titles
   */
  boolean mShowPathnamesWithTitle = true;

  /** Document Editor used for moving dropped documents */
  DynamoPageEditor mDocumentEditor;

  //-------------------------------------
  //-------------------------------------
  /**
   * Create a new directory tree without any document client
   */
  public DocDirectoryTree()
  {
    this(null, null);
  }
  //-------------------------------------
  /**
   * Create a new directory tree for the specified document client
   */
  public DocDirectoryTree(DocumentClient pDocumentClient)
  {
    this(pDocumentClient, null);
  }

  //-------------------------------------
  /**
   * Create a new directory tree for the specified document client and filter
   */
  public DocDirectoryTree(DocumentClient pDocumentClient, DocumentFilter pFilter)
  {
    mDocumentClient = pDocumentClient;
    if (mDocumentClient != null)
    {
      mDocumentTreeModel = DocumentTreeModel.createModel(getDocumentClient(), pFilter);
      setModel(mDocumentTreeModel);
    }
    // Single selection is the default here; a subclass or caller may change it.
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    addTreeExpansionListener(this);
    setDataFlavors(new DataFlavor[] { DocumentSelection.documentSelectionFlavor });
    setDragSource(true);
    setDropTarget(true);

    // The initial title mode is read from the application preferences rather than left at the
    // field's default.
    mByTitle = atg.ui.common.DevApp.getPreferences().getDocumentsByTitle();
  }
  //-------------------------------------
  /**
   * This sets the directory tree model
   */
  public void setModel(TreeModel pModel)
  {
    // The old model is detached from the client as a tree listener and the new one attached, so at
    // most one model gets document updates. getDocumentClient must be non-null whenever a
    // DocumentTreeModel is set.
    super.setModel(pModel);
    if (mDocumentTreeModel != null)
    {
      getDocumentClient().removeDocumentTreeListener(mDocumentTreeModel);
    }
    if (pModel != null && pModel instanceof DocumentTreeModel)
    {
      getDocumentClient().addDocumentTreeListener((DocumentTreeModel)pModel);
      mDocumentTreeModel = (DocumentTreeModel)pModel;
    }
  }
  //-------------------------------------
  /**
   * get the DocumentClient for the current tree
   */
  protected DocumentClient getDocumentClient()
  {
    return mDocumentClient;
  }
  //-------------------------------------
  /**
   * Set the document editor of the tree model
   */
  public void setDocumentEditor(DynamoPageEditor editor)
  {
    // Requires a model, which exists only when the tree was built with a client.
    mDocumentTreeModel.setDocumentEditor(editor);
  }    
  //-------------------------------------
  /**
   * Get whether the tree is rendering by document title or by pathname
   */
  public boolean getDocumentsByTitle()
  {
    return mByTitle;
  }    
  //-------------------------------------
  /**
   * Set whether the tree should render by document title or by pathname
   */
  public void setDocumentsByTitle(boolean byTitle)
  {
    mByTitle = byTitle;
    if (mDocumentClient != null && mDocumentTreeModel != null)
    {
      mDocumentTreeModel.setDocumentsByTitle(byTitle);
      refresh();
    }
  }
  //------------------------------------------------------------
  /**
   * Return true if pathnames should be displayed with titles if they exist
   */
  public boolean getShowPathnamesWithTitle()
  {
    return mShowPathnamesWithTitle;
  }  
  //------------------------------------------------------------
  /**
   * Set whether pathnames should be displayed with titles if they exist
   */
  public void setShowPathnamesWithTitle(boolean f)
  {
    mShowPathnamesWithTitle = f;
    if (mDocumentClient != null && mDocumentTreeModel != null)
    {
      refresh();
    }
  }  
  //-------------------------------------
  /**
   * Get the document selected.
   */
  public DocumentTreeObject getSelectedDocumentTreeObject()
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
    if (node != null)
    {
      Object obj = node.getUserObject();
      if (obj instanceof DocumentTreeObject)
        return (DocumentTreeObject) obj;
    }
    return null;
  }
  //-------------------------------------
  /**
   * Get the documents selected
   */
  public DocumentTreeObject[] getSelectedDocumentTreeObjects()
  {
    DefaultMutableTreeNode node;
    TreePath[] paths = getSelectionPaths();
    DocumentTreeObject[] docs;

    if (paths == null)
    {
      // An empty selection gives an empty array, never null.
      return new DocumentTreeObject[0];
    }
    docs = new DocumentTreeObject[paths.length];
    for (int i = 0; i < paths.length; i++)
    {
      node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
      // Assumes every selected node holds a DocumentTreeObject.
      docs[i] = (DocumentTreeObject) node.getUserObject();
    }
    return docs;
  }
  //-------------------------------------
  /**
   * Select the specified document.
   */
  public void selectDocument(String pathname)
  {
    DocumentTreeNode node = (DocumentTreeNode)TreeModelUtils.findNode(mDocumentTreeModel, pathname,'/');
    // A node not yet loaded is found by expanding its parent, which populates it through
    // treeExpanded, then searching again. A path with no slash after the first character uses the
    // root as parent.
    if (node == null)
    {
      //if we get here, the specified item is not in the tree
      //we expand its parent and look again
      String parentPath = "/";
      int idx = pathname.lastIndexOf('/');
      if (idx > 0) 
      {
        parentPath = pathname.substring(0, idx);
      }
      node = (DocumentTreeNode) TreeModelUtils.findNode(mDocumentTreeModel, parentPath, '/');
      if (node != null)
      {
        TreePath path = new TreePath(mDocumentTreeModel.getPathToRoot(node));
        expandPath(path);
        //now try to find the node
        node = (DocumentTreeNode)TreeModelUtils.findNode(mDocumentTreeModel, pathname,'/');
      }
    }
    if (node != null)
    {
      TreePath path = new TreePath(mDocumentTreeModel.getPathToRoot(node));
      setSelectionPath(path);
      if (node.getDocumentTreeObject().isDirectory())
        expandPath(path);
      scrollPathToVisible(path);
    }    
  }
  
  //-------------------------------------
  /**
   * expand the path in the tree if it's not already expanded
   */
  public void makeDocumentVisible(String pathname)
  {
    // The first element is the empty text before the leading slash. The walk stops quietly at the
    // first name not found, leaving the parents found so far expanded.
    String nodeNames[] = StringUtils.splitStringAtCharacter(pathname,'/');
    TreeNode parent = (TreeNode)mDocumentTreeModel.getRoot();
    TreeNode child;
    //nodeNames[0] represents the initial (empty) offset, so we can skip over it
    TreePath path = new TreePath(parent);
    for (int i = 1; i < nodeNames.length; i++)
    {
      child = findChild(parent,nodeNames[i]);
      if (child == null) return;
      path = path.pathByAddingChild(child);
      expandPath(path);
      parent = child;
    }
  }

  //-------------------------------------
  /**
   * find a named child
   */
  private TreeNode findChild(TreeNode parent, String childName)
  {
    TreeNode child;
    for (int i = 0; i < parent.getChildCount(); i++)
    {
      child = parent.getChildAt(i);
      // Children are matched by their toString text, so this depends on how nodes name themselves.
      if (child.toString().equals(childName))
      {
        return child;
      }
    }
    return null;
  }
  //-------------------------------------
  /**
   * Take a value and convert it into a text string for display.
   * Here, we override the default behavior to cause the specified
   * document tree node to be rendered based on its document title if it has one
   */
  public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    boolean showBoth = true;
    if (value instanceof DocumentTreeNode)
    {
      DocumentTreeObject doc = ((DocumentTreeNode)value).getDocumentTreeObject();

      String title = doc.getTitle();
      // A missing or blank title always shows the plain name, whatever the title mode.
      if ((title == null) || (title.trim().length() <= 0)) return doc.toString();
     
      if (mByTitle) 
      {
        if (mShowPathnamesWithTitle) {
          // Example: title "Home " and name "index.jsp" give "Home (index.jsp)" by title, or
          // "index.jsp (Home)" by pathname.
          return doc.getTitle().trim() + " (" + doc.toString() + ")";
        }
        else return doc.getTitle().trim();
      }
      else
        return doc.toString() + " (" + doc.getTitle().trim() + ")";
    }
    else if (value != null)
      return value.toString();
    else 
      return "";
  }
  //-------------------------------------
  /**
   * Refresh the document view by having the document client
   * refresh from the root.
   */
  public void refresh()
  {
    //----------------------------
    if (mDocumentClient!=null)
    {
      // Refreshes from the root; the model gets the changes through its listener on the client.
      getDocumentClient().refreshDocument("/");
    }
    //----------------------------
  }    
  //-------------------------------------
  /**
   * Get the transferrable associated with an action.
   */
  public Transferable getTransferable()
  {
    DocumentTreeObject[] documents = getSelectedDocumentTreeObjects();
    Transferable trans = null;
    // Returns null when nothing is selected, so no transfer starts.
    if (documents.length > 0)
    {
      DocumentSelection sel = new DocumentSelection(getDocumentClient(), documents, false);
      trans = sel;
    }
    return trans;
  }
  //-------------------------------------
  /**
   * Return true if the pObject denotes a drop location, otherwise false
   */
  public boolean processDragOver(Object pObject)
  {
    DocumentTreeNode dest;
      
    //---------------------------------------------
    // if we aren't directed towards a tree node then we can't be interested
    if (pObject instanceof DocumentTreeNode)
    {
      dest = (DocumentTreeNode)pObject;
      
      if (dest != null && dest.getDocumentTreeObject().isDirectory())
      {
        return true;
      }
    }
    return false;
  }
  //-------------------------------------
  /**
   * Process the drop, if we know what to do with this flavor, (renaming folders and files)
   */
  public boolean processDrop(DataFlavor pDataFlavor, Object pData)
  {
    DocumentTreeObject dest;

    //--------------------------------
    if (pData instanceof DocumentSelection)
    {
      //move the dropped items to their new home
      DocumentSelection sel = (DocumentSelection)pData;

      // The target is the current selection, not the node under the drop point; with no selection
      // the drop is refused.
      dest = getSelectedDocumentTreeObject();
      if (dest != null)
      {
        // The editor is created on first drop and reused after that.
        if (mDocumentEditor == null) mDocumentEditor = new DynamoPageEditor(getDocumentClient());
        mDocumentEditor.renameDocuments(sel.getDocuments(), dest.getPathname());
        selectDocument(dest.getPathname());
        return true;
      }
    }
    //--------------------------------
    return false;
  }
  //-------------------------------------
  /**
   * Expand the selected item if it is a directory.       
   */
  public void expand()
  {
    DocumentTreeObject document = getSelectedDocumentTreeObject();
    if (document != null && document.isDirectory())
    {
      selectDocument(document.getPathname());
    }
  }
  //-------------------------------------
  /**
   * TreeExpansionListener implementation
   */
  public void treeExpanded(TreeExpansionEvent e)
  {
    mDocumentTreeModel.populateNode((DocumentTreeNode)e.getPath().getLastPathComponent());
  }

  //-------------------------------------
  /**
   * TreeExpansionListener implementation
   */
  public void treeCollapsed(TreeExpansionEvent e) {}
  //-------------------------------------
  //-------------------------------------
}
