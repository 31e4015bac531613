package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevTreeState;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentFilter;
import atg.ui.document.model.DocumentTreeObject;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 *  This selector shows a title and a tree for choosing a document
 *  within a single document root.
 */
public class DocumentSelector extends DocumentSelectorPanel {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentSelector.java#3 $$Change: 1174377 $";
  /**
   * Common key prefix for accessing the saved document tree state
   * in the state information.
   */
  static final String sPathKeyPrefix = "DocumentSelector.pathKeyPrefix"; 

  /**
  * Label for selecting a document
  */
  private DevLabel mTitle;
  
  /**
   * Document client with which information about the doc roots can
   * be retrieved.
   */
  private DocumentClient mDocumentClient;

  /**
   * Panel that shows the expandable list of document directories.
   */
  private DocDirectoryTree mDocTree;
  /**
   * Filter parameters for accepting documents in the appropriate tree.
   */
  private DocumentFilter mFilter;

  
  /**
   * Constructor for DocumentSelector object
   */
  public DocumentSelector(DocumentClient pDocumentClient, DocumentFilter pFilter) {
    mDocumentClient = pDocumentClient;
    mFilter = pFilter;
    // instantiate main components
    mTitle = new DevLabel(DevApp.getResourceString(
      "documentSelectorSelectDoc"));
    mDocTree = new DocDirectoryTree(mDocumentClient, mFilter);

    // instantiate the scroll pane
    JScrollPane scroll = new JScrollPane(mDocTree);

    // Now, set up the top-level layout
    setLayout(new BorderLayout());

    // the label and doc tree
    add(mTitle, BorderLayout.NORTH);
    add(scroll, BorderLayout.CENTER);

    // check to see if we have previously visited any of the nodes
    // in this particular tree.  If we have, set the states that we
    // have saved. 
    DevTreeState treeState=(DevTreeState)J2eeDocumentSelector.getStateInfo(getPathKey(mDocumentClient.getDocumentRootPath()));
    if (treeState!=null){
      // DevTreeState.restoreTo(JTree) performs the appropriate tree expansions.
      treeState.restoreTo( mDocTree );
      // scroll the tree so that the last visited/selected path stays visible
      SwingUtilities.invokeLater( new Runnable() {
        public void run(){
          // Deferred until after layout; if nothing was selected the path passed is null.
          mDocTree.scrollPathToVisible(
              mDocTree.getSelectionPath() );
        }
      } );
    }
   } // end of DocumentSelector(DocumentClient pDocumentClient, DocumentFilter pFilter)

    /**
     * Sets the label at the top of the dialog
     */
    public void setTitle( String title ) {
      mTitle.setText(title);
    }

    /**
     * Returns the filter used to select documents.
     */
    public DocumentFilter getFilter() {
      return mFilter;
    }

  /**
   * Stores the state of the document tree in the state info, keyed by
   * the document root path.
   */
  public void saveState() {
    J2eeDocumentSelector.putStateInfo(
      getPathKey(mDocumentClient.getDocumentRootPath()), 
      new DevTreeState(mDocTree));
  }

  /**
   * Returns the key for accessing the saved tree state of a root
   */
  public static String getPathKey(String rootPath) {
    // No separator is added; the key is the prefix directly followed by the root path.
    return sPathKeyPrefix + rootPath;
  }
  
  /**
   * Returns the key prefix for accessing all paths
   */
  public static String getPathKeyPrefix() {
    return sPathKeyPrefix;
  }

  //----------------------
  // non-bean accessors

  /**
   * Get the document client associated with thi document selector
   */
  public DocumentClient getDocumentClient() {
    return mDocumentClient;
  }

  /**
   * Get the document directory tree component associated with this selector
   */
  public DocDirectoryTree getDocumentTree() {
    return mDocTree;
  }

  /**
   * @returns the selected document, or null if nothing is selected
   */
  public DocumentTreeObject getSelectedDocument() {
    return mDocTree.getSelectedDocumentTreeObject();
  }

  /**
  * @return null -- this version of the document selector does not show the root selector overall.
  * Subclasses that need this may override.
  */
  public DocumentRootInfo getSelectedRootInfo() {
    return null;
  }

  
}  // end of DocumentSelector class
