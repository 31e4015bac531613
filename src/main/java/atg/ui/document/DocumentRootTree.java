package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.common.DevTree;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentFilter;
import atg.ui.j2edit.model.J2eeAppInfo;
import atg.ui.j2edit.model.J2eeContainerApplicationDirectoryClient;
import atg.ui.j2edit.model.J2eeDirUtils;
import atg.ui.j2edit.model.J2eeModuleInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A tree of document roots to help users select a document root.  The tree contains all of 
 * the relevant web apps in the current Developer Assembly project.
 */
public class DocumentRootTree extends DevTree {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentRootTree.java#3 $$Change: 1174377 $";
  
  static final boolean sDebug = false;

  /** 
   * This DocumentFilter is used to filter out non-docs from the tree.
   */
  private DocumentFilter mDocFilter;
  
  /**
   * This RootFilter is used to filter out non-accepting roots
   * from the tree.
   */
  private DocumentRootFilter mRootFilter;

  /**
   * This constructor builds a tree representing the modules/applications/webapps 
   * currently registered with this DAS project's container application directory.
   * @param docFilter the DocumentFilter that the files displayed 
   * within the nodes of this tree should match
   */
  public DocumentRootTree(DocumentFilter docFilter,
                          DocumentRootFilter rootFilter) {
    super();
    mDocFilter = docFilter;
    mRootFilter = rootFilter;
    // create the model for this tree
    setModel(buildDocumentRootTreeModel());
    // set up for 1-item selection
    setSelectionModel(new DefaultTreeSelectionModel() {
      // Null passes straight through so the selection can always be cleared.
      public void setSelectionPath(TreePath path) {
        if (path == null) {
          super.setSelectionPath(path); 
          return;
        }
        TreeNode node = (TreeNode)(path.getLastPathComponent());
        // Filter is null if we are trying to set no selection -- allow that
        if ( (node instanceof DocumentRootInfo) && 
             ( (mRootFilter == null) ||
               (mRootFilter.acceptRoot((DocumentRootInfo)node)) ) ) {
          super.setSelectionPath(path);
        }
      } 
    } );
    getSelectionModel().setSelectionMode(
      TreeSelectionModel.SINGLE_TREE_SELECTION );
    // set our renderer
    setCellRenderer(new RootCellRenderer(rootFilter));
    // no editing
    setEditable(false);
    // scroll to children upon expanding
    setScrollsOnExpand(true);
    // have handles on the nodes
    setShowsRootHandles(true);
    // hide the root
    setRootVisible(false); 
    // put the angled line on there
    putClientProperty("JTree.lineStyle", "Angled");
    // show the leaves, so we don't have that blank leaf between levels of hierarchy
    makeLeavesVisible();
  }

  /**
  * Creates this tree's model.
  * Goes through each of the installed J2EE modules and adds them to
  * the document tree model, using the app info cached by the
  * container app dir client.
  */
  private DefaultTreeModel buildDocumentRootTreeModel() {
    // root of the document tree model
    DefaultMutableTreeNode root = 
    new DefaultMutableTreeNode(DevApp.getResourceString("rootSelectorRootNodeText"));
    DefaultTreeModel model = new DefaultTreeModel(root);
    // start the model out with the dynamo root
    DocumentClient dynamoDocClient = DevApp.getGlobalApp().getProjectModel().getDocumentClient();
    // The global document root is always the first child of the hidden root, even when no modules
    // are installed.
    DocumentRootInfo dri = new DocumentRootInfo(dynamoDocClient.getDocumentRootPath(),  mDocFilter);
    root.add(dri);

    // get installed modules
    J2eeModuleInfo[] j2eeModules = getAppDirClient().getInstalledJ2eeModules();
    // get a map from app cache keys to app info objects
    Map j2eeAppInfoMap = getAppDirClient().getCachedJ2eeAppInfoMap();
    // Null module, app or WAR data is skipped, so the tree may hold only the global root.
    if (j2eeModules != null) {
      // Go through all installed modules.
      for (int m = 0; m < j2eeModules.length; m++) {
        // get the J2eeModuleInfo object
        J2eeModuleInfo moduleInfo = j2eeModules[m];
        if (moduleInfo != null) {
          String moduleName = moduleInfo.getModuleName();     
          // Make a tree node out of this module
          DefaultMutableTreeNode moduleNode =
            new DefaultMutableTreeNode(moduleName);
          // Go through all registered apps for this module.
          String[] applicationNames = moduleInfo.getApplicationNames();
          if (applicationNames != null) {
            // Process each registered app.
            for (int a = 0; a < applicationNames.length; a++) {
              String appName = applicationNames[a];
              if (appName != null) {
                // 1. Make a tree node out of this application.
                DefaultMutableTreeNode appNode =
                                     new DefaultMutableTreeNode(appName);
                // 2. Construct the cache key for this app, get all of
                // the stored info about the particular WAR modules
                // in this application.
                String key = J2eeDirUtils.makeCacheKey(moduleInfo, appName);
                // Apps with no cached info are left out of the tree.
                J2eeAppInfo appInfo = (J2eeAppInfo)j2eeAppInfoMap.get(key);
                if (appInfo != null) {
                  // 3. Get all the WARs in this application.
                  Set warModuleNames = appInfo.getWarModuleNames();
                  if (warModuleNames != null) {
                    // Its result is not used.
                    moduleInfo.getApplication(appName);
                    // Process each WAR in this app.
                    Iterator iter = warModuleNames.iterator();
                    while (iter.hasNext()) {
                      String warName = (String)iter.next();
                      // Get the contextRoot, displayName and docroot from appInfo
                      String contextRoot = 
                             (String)appInfo.getWarModuleProperty(warName, "contextRoot");
                      String webAppName = 
                             (String)appInfo.getWarModuleProperty(warName, "displayName");
                      String docroot = 
                             (String)appInfo.getWarModuleProperty(warName, "path");
                      // 4. Make an item to add to the tree for the web app.
                      DocumentRootInfo warNode = 
                        new DocumentRootInfo(moduleName, 
                                            appName,
                                            true,
                                            webAppName, 
                                            contextRoot,
                                            docroot,
                                            mDocFilter);
                      appNode.add(warNode);
                    } // end of while (iter.hasNext())
                  } // if (warModuleNames != null)
                  // If we have added the WARs to this app, add it to the
                  // module.  Otherwise, if we don't do this, we end up with
                  // erroneous app nodes in the tree.
                  if (!appNode.isLeaf()) {
                    moduleNode.add(appNode);
                  }
                }
              } // end of if (appName != null)
            } // end of for (int a = 0; a < applicationNames.length; a++)
          } // end of if (applicationNames != null)
          // If this module has no web app nodes, don't add it to
          // the model.
          if (!moduleNode.isLeaf()) {
            root.add(moduleNode);
          }
        }
      } // end of for (int m = 0; m < j2eeModules.length; m++)
    } // if (j2eeModules != null)
    return model;
  }

  /**
  * Utility method to get the DAS project's container app dir
  */
  public static J2eeContainerApplicationDirectoryClient getAppDirClient() {
    return DevApp.getGlobalApp().getProjectModel().getContainerAppDirClient();
  }

  /**
   * Looks for the specified doc root, given its webapp name
  * @param pWebAppName the webapp name of the desired root to find
  */
  public DocumentRootInfo findWebApp(String pWebAppName) {
    return (DocumentRootInfo)findWebApp((DefaultMutableTreeNode)getModel().getRoot(), 
                                        pWebAppName);
  }

  /**
  * Utility method
  */
  private TreeNode findWebApp(DefaultMutableTreeNode pNode, 
                              String pWebAppName) {
    // Leaf nodes are web roots
    if (pNode.isLeaf()) {  // if this is not a leaf node, then it is most certainly not a web root.
      // Casts every leaf; a grouping node with no children would throw here, which the isLeaf
      // checks during building prevent.
      DocumentRootInfo info = (DocumentRootInfo)pNode;
      String wapName = info.getDocRootName();
      // Returns the first match in depth-first order, so with duplicate names the earliest module
      // and app win.
      if (wapName != null && wapName.equals(pWebAppName)) { 
        // Found it!!!
        return pNode;
      }
      // Look in the siblings of this node.
      return null;
    }
    // Go through the children.
    for (int i = 0; i < pNode.getChildCount(); i++) {
        TreeNode node = findWebApp((DefaultMutableTreeNode)pNode.getChildAt(i), pWebAppName);
      if (node != null) {
        return node;
      }
    }
    return null;
  }

  /**
   * Looks for the specified doc root, given a path to that root
   * @param pDocRootPath the path of the desired root to find
   */
  public DocumentRootInfo findDocRoot(String pDocRootPath) {
    // A null path finds nothing rather than matching a root whose path is null.
    if (pDocRootPath == null) return null;
    return (DocumentRootInfo)findDocRoot((DefaultMutableTreeNode)getModel().getRoot(), 
                                          pDocRootPath);
  }

  /**
   * Utility method
   */
  private TreeNode findDocRoot(DefaultMutableTreeNode pNode, 
                              String pDocRootPath) {
    // Leaf nodes are web roots
    if (pNode.isLeaf()) {  
      DocumentRootInfo info = (DocumentRootInfo)pNode;
      String docRootPath = info.getDocRootPath();
      // Compares the exact strings; paths that differ only in form do not match.
      if (docRootPath != null && docRootPath.equals(pDocRootPath)) { 
        // Found it!!!
        return pNode;
      }
      // Look in the siblings of this node.
      return null;
    }
    // Go through the children.
    for (int i = 0; i < pNode.getChildCount(); i++) {
      TreeNode node = findDocRoot((DefaultMutableTreeNode)pNode.getChildAt(i),
                                  pDocRootPath);
      if (node != null) {
        return node;
      }
    }
    return null;  
  }
}
