package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentFilter;

import java.io.FileNotFoundException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Information about a document root. Represents a web application. 
 * May also be associated with a Dynamo web application module.
 */

public class DocumentRootInfo extends DefaultMutableTreeNode
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentRootInfo.java#3 $$Change: 1174377 $";

  public static final String sDynamoDocumentRoot = 
    DevApp.getResourceString("rootSelectorDynRoot");

  // This field has a value
  //   if this root is associated with a Dynamo Web App module; 
  // otherwise, it's null.
  private String mDynamoModuleName;

  private String mJ2eeAppName;
  private boolean mIsStaged;
  private String mWebAppContextRoot;
  private String mDocRootPath;        // path name for the doc root
  private String mDocRootName;         // the name or display name of the WebApp
  
  public String getDynamoModule() { return mDynamoModuleName; }
  public String getJ2eeAppName() { return mJ2eeAppName; }
  public boolean isStaged() { return mIsStaged; }
  public String getWebAppContextRoot() { return mWebAppContextRoot; }
  public String getDocRootPath() { return mDocRootPath; }
  public String getDocRootName() { return mDocRootName; }
  /**
   * Gives a web app name only for roots tied to a Dynamo module; otherwise null, even though
   * mDocRootName is always set.
   */
  public String getWebAppName() { return mDynamoModuleName != null ? mDocRootName : null; }
  
  private boolean mUnnamedWebApp = false;
  private String mDisplayName;
  private DocumentFilter mFilter;
  private String mHierarchyContextStr;
  
  public boolean hasUnnamedWebApp() { return mUnnamedWebApp; }
  public String getDisplayName() { return mDisplayName; }
  public DocumentFilter getDocumentFilter() { return mFilter; }
  public String getHierarchyContextStr() { return mHierarchyContextStr; }
  
  private DocumentSelector mDocSelector = null;
  private DocumentClient mDocClient = null;
  
  ////////////////////////////////////////////////
  // Constructors
  ////////////////////////////////////////////////
  
  /**
   * Creates a root info object without a module. It is assigned the default
   * doc root name and no context root specifier. 
   */
  public DocumentRootInfo(String pDocRootPath, DocumentFilter pFilter) {
    
    // Not staged, with no module, app or context root, and labelled with the default Dynamo root
    // name.
    this(null, null, false, sDynamoDocumentRoot, null, pDocRootPath, pFilter);
  }
  
  /**
   * Creates an info object for a document root. The root may be associated
   * with a Dynamo module. When no name is supplied, it is given the
   * "unnamed" resource name.
   */
  public DocumentRootInfo(String pModuleName, String pAppName, boolean pIsStaged, 
      String pDocRootName, String pContextRoot, String pDocRootPath, DocumentFilter pFilter) {
    
    mDynamoModuleName = pModuleName;
    mJ2eeAppName = pAppName;
    mIsStaged = pIsStaged;
    mDocRootName = pDocRootName;
    mWebAppContextRoot = pContextRoot;
    mDocRootPath = pDocRootPath;
    mFilter = pFilter;
    
    // A missing name is replaced by the "unnamed" resource string and flagged, so display code can
    // tell it from a real name.
    if (mDocRootName == null) {
      mDocRootName = DevApp.getResourceString("rootSelectorUnnamed");
      mUnnamedWebApp = true;
    }
    
    // Uses the argument pDocRootName, not the substituted name, so an unnamed root yields "null"
    // as its last part. With module "m", app null and name "w" the result is "m:null:w".
    if (pModuleName != null)
      mHierarchyContextStr = pModuleName + ":" + pAppName + ":" + pDocRootName;
    
    mDisplayName = mDocRootName;
    // With name "shop" and context root "/store" the display name is "shop (/store)".
    if (mWebAppContextRoot != null)
      mDisplayName += " (" + mWebAppContextRoot + ")";
    
    // A leaf node in the root selector tree.
    setAllowsChildren(false);
  }
  
  ////////////////////////////////////////////////
  // Instance methods
  ////////////////////////////////////////////////
  
  /**
   * Return the document selector for this info object's web app.
   */
  public DocumentSelector getDocumentSelector() {
    // Created lazily and cached, so each root reuses one selector and keeps its tree state across
    // root switches.
    if (mDocSelector == null)
      mDocSelector = new DocumentSelector(getDocumentClient(), mFilter);
    
    return mDocSelector;
  }
  
  /**
   * Return the document client for this info object's web app.
   */
  public DocumentClient getDocumentClient() {
    // When lookup fails the result is null and not cached, so every later call tries again.
    if (mDocClient == null)
      mDocClient = getDocumentClient(getDocRootPath());
  
    return mDocClient;
  }
  
  /**
   * Return the document client for a supplied document root.
   */
  public DocumentClient getDocumentClient(String pDocumentRoot) {
    DocumentClient dc = null;
    
    try {
      dc = DevApp.getGlobalApp().getProjectModel().getDocumentManagerClient()
            .getDocumentClient(pDocumentRoot);
    }
    catch (FileNotFoundException e){
      System.err.println(e);
      Thread.dumpStack();
    }
    
    return dc;
  }
  
  /**
   * Returns the display value for the root.
   */
  public String toString() {
    return getDisplayName();
  }
}
