package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevLabel;
import atg.ui.document.event.RootChangeEvent;
import atg.ui.document.event.RootChangeListener;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentFilter;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
* This pane contains a component for selecting from the 
* appropriate document roots.  Its two views are a tree of all document roots 
* and a list of Favorites.
*/
public class DocumentRootSelector extends JPanel {
 
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentRootSelector.java#3 $$Change: 1174377 $";

  /**
   * Not read by any of the code shown.
   */
  static final boolean sDebug = false;

  /**
  * CardLayout card identifier
  */
  static final String sTreeCard = "tree";
  /**
  * CardLayout card identifier
  */
  static final String sListCard = "list";
  /**
   * Key for accessing selected root value in the state info.
   */
  static final String sSelectedRootKey = "DocumentRootSelector.selectedRoot"; 

  /**
  * Displays instructions for showing listing different views.
  * The initial instructions for this label are the names of the views available for use with this palette.
  */
  static final String sTreeLabel = DevApp.getResourceString("rootSelectorTreeView");
  static final String sListLabel  = DevApp.getResourceString("rootSelectorListView");
  static final String sSelectedLabel = DevApp.getResourceString("rootSelectorSelectedRoot");

  /**
   * Instructions to user
   */
  private DevLabel mInstructionLabel;
  /**
   * Text label that describes what is in the path
   */ 
  private DevLabel mPathLabel;
  /**
   * Path to display
   */
  private DevLabel mPath;
  /**
   * A list view of the various favorites roots for the user to choose from
   */
  private DocumentRootList mList;
  /**
   * A hierarchical tree view of the document roots from which to select a root.
   */
  private DocumentRootTree mTree;
  /**
   * Contains the list and tree cards.
   */
  private JPanel mCards; 
  /**
   * Layout manager for the two panels above
   */
  private CardLayout mCardLayoutMgr;
  /**
   * Button for expanding the tree view of the document roots.
   */
  private DevButton mShowAllButton;
  /**
   * Contains the currently visible card (either sTreeCard or sListCard)
   */
  private String mVisibleCard;
  /**
   * DocumentRootInfo corresponding to the currently displayed root
   */
  private DocumentRootInfo mSelectedRootInfo;

  /**
   * Sets the instruction label's text.
   */
  public void setInstructionLabel(String label) {
    mInstructionLabel.setText(label);
  }

  /**
   * Sets the path label's text.
   */
  public void setPathLabel(String label) {
    mPathLabel.setText(label);
  }

  /**
   * Sets the path's text.
   */
  public void setPath(String label) {
    mPath.setText(label);
  }

  /**
   * @return the DocumentRootList component
   */
  public DocumentRootList getList() {
    return mList;
  }

  /**
   * @return the DocumentRootTree component
   */
  public DocumentRootTree getTree() {
    return mTree;
  }

  /**
   * @return the DocumentRootInfo object for the current selection.
   */
  public DocumentRootInfo getSelectedRootInfo() {
    return mSelectedRootInfo;
  }

  /**
   * Main constructor for DocumentRootSelector
   */
  public DocumentRootSelector(DocumentFilter pDocFilter, 
                              DocumentRootFilter pRootFilter) {
    // instantiate the tree and list components
    mTree = new DocumentRootTree(pDocFilter, pRootFilter);
    // The list looks roots up in the tree, so the tree must be built first.
    mList = new DocumentRootList(mTree, pRootFilter);         
    mCardLayoutMgr = new CardLayout();
    mCards = new JPanel(mCardLayoutMgr);
    mInstructionLabel = new DevLabel();
    mPathLabel = new DevLabel(sSelectedLabel);
    mPath = new DevLabel("n/a");
    mShowAllButton = new DevButton("accShowAllText"); 
    mShowAllButton.addActionListener( new ActionListener(){
      public void actionPerformed(ActionEvent event){
        showTree();
        // the user has asked to show the tree, so if there was something selected
        // also tell the tree what is selected
        setRootSelection(mSelectedRootInfo);
      }
    } );
    // set the top-level layout
    JPanel instructionPanel = new JPanel();
    instructionPanel.setLayout(new BorderLayout());
    instructionPanel.add(mInstructionLabel, BorderLayout.WEST);

    // set up the "cards" that display the list and tree
    mCards.add(new JScrollPane(mTree), sTreeCard); 
    mCards.add(new JScrollPane(mList), sListCard); 

    JPanel pathPanel = new JPanel();
    pathPanel.setLayout(new BorderLayout());
    pathPanel.add(mPathLabel, BorderLayout.WEST);
    pathPanel.add(mPath, BorderLayout.CENTER);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BorderLayout());
    buttonPanel.add(mShowAllButton, BorderLayout.EAST);

    JPanel pathAndButtonPanel = new JPanel();
    pathAndButtonPanel.setLayout(new BorderLayout());
    pathAndButtonPanel.add(pathPanel, BorderLayout.NORTH);
    pathAndButtonPanel.add(buttonPanel, BorderLayout.CENTER);
    pathAndButtonPanel.add(Box.createRigidArea(new Dimension(0,10)), BorderLayout.SOUTH);

    setLayout(new BorderLayout());
    add(instructionPanel, BorderLayout.NORTH);
    // the north panel comes first, then the "cards" on which the list and tree will occupy 
    add(mCards, BorderLayout.CENTER);
    // beneath the tree and list it includes a path label and -- in some views -- a button
    // that enables switching to the tree view
    add(pathAndButtonPanel, BorderLayout.SOUTH);

    mTree.addTreeSelectionListener( new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        TreePath path = e.getPath();
        // Only DocumentRootInfo leaves become selections; module and app grouping nodes are
        // skipped.
        if (path.getLastPathComponent() instanceof DocumentRootInfo) { 
          DocumentRootInfo node = (DocumentRootInfo)path.getLastPathComponent();
          updateRootSelection(node);
        }
      }
    } );

    // Update the selection when it changes in the list.
    mList.addListSelectionListener( new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent event) {
        DocumentRootInfo node = (DocumentRootInfo)mList.getSelectedValue();
        // Clearing the list selection gives a null value, which is ignored so the current root
        // stays.
        if (node != null) {
          updateRootSelection(node);
        }
      }
    });
    // initialize the components to their resting state
    initialize(pRootFilter);
  }

  /**
   * Utility method to initialize certain parts of the component to their
   * expected state.
   */
  private void initialize(DocumentRootFilter pRootFilter) {
    // By default, we want the list component to be visible
    showList();
    String selectedRootPath =
      (String)J2eeDocumentSelector.getStateInfo(sSelectedRootKey);

    // Ask the tree to find the first node that should be selected
    DocumentRootInfo node = mTree.findDocRoot(selectedRootPath);
    // Need to first check if the object matches the filter.
    // If it does not, ignore this selection.
    if ( (node != null) && 
         ( (pRootFilter == null) || (pRootFilter.acceptRoot(node)) ) ) {
      // A saved root the filter now rejects is not restored, and the global document client is
      // selected in its place.
      setRootSelection(node);
    }
    else {
      // Oh, well, select the global DocumentClient
      setRootSelection(DevApp.getGlobalApp().getProjectModel().getDocumentClient());
    }
  } 

  /**
   * Utility method to show the Tree panel.  Also updates the instruction label.
   */
  private void showTree() {
    mCardLayoutMgr.show(mCards, sTreeCard);
    mVisibleCard = sTreeCard;
    mShowAllButton.setEnabled(false);
    mInstructionLabel.setText(sTreeLabel);
  }

  /**
   * Utility method to show the list panel.  Also updates the button
   * to enable showing the tree.
   */
  private void showList() {
    mCardLayoutMgr.show(mCards, sListCard);
    mVisibleCard = sListCard;
    mShowAllButton.setEnabled(true);
    mInstructionLabel.setText(sListLabel);
  }

  /**
   * Utility method to update the root selection
   */
  private void updateRootSelection(DocumentRootInfo newRootInfo) {
    DocumentRootInfo oldRootInfo = mSelectedRootInfo;
    // Compares identity; selecting the same node again fires no RootChangeEvent and leaves the
    // path text unchanged.
    if (oldRootInfo == newRootInfo) return;
    mSelectedRootInfo = newRootInfo;
    if (newRootInfo.getDynamoModule() == null) {
      // Roots without a module show just the name; others show module:app:name, each behind a
      // leading space.
      setPath(" " + newRootInfo.getDocRootName()); // root dir doesn't need module/app
    }
    else {
      setPath(" " + newRootInfo.getDynamoModule() + ":"
              + newRootInfo.getJ2eeAppName() + ":"
              + newRootInfo.getDocRootName());
    }
    fireRootChanged(new RootChangeEvent(this, 
      oldRootInfo, newRootInfo));
  }

  /**
   * Utility method to select the specified tree node.  This is called
   * by the public methods below.  node should not be null -- make that check
   * before calling this method
   * @param node a DocumentRootInfo tree node
   */
  private void setRootSelection(DocumentRootInfo node) {
    // Try to select the node in the list.
    if (mVisibleCard == sListCard) {
      // need to check if the list is showing the correct node
      // before scrolling there and selecting it
      mList.setSelectedValue(node, false);
      // Scrolling is deferred to the event queue so it runs after the list has laid out the new
      // selection.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          mList.ensureIndexIsVisible(mList.getSelectedIndex());
        }
      });
      // If the list has no entry for the node, setSelectedValue leaves it unselected and control
      // falls through to the tree.
      if (mList.getSelectedValue() == node) return;
      // Not in the list, so... let's show the tree and 
      // select the node there.
      showTree();
    }
    // We are showing the tree
    DefaultTreeModel model = (DefaultTreeModel)mTree.getModel();
    // A TreePath is never null here, so the fallback branch below is not reached by this code.
    TreePath path = new TreePath(model.getPathToRoot(node));
    if (path == null) {
      // Uh, oh.. something went wrong, so use the
      // global ProjectModel documentClient's info and
      // make that node be selected.
      setRootSelection(DevApp.getGlobalApp().getProjectModel()
                       .getDocumentClient());
      return;
    }
    // The tree selection model drops the call silently if the filter rejects the node.
    mTree.setSelectionPath(path);
    // need to set the scroll thingy property
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // Path is captured by the inner class, so it has to stay effectively final.
        mTree.scrollPathToVisible(path);
      }
    });

  }

  /**
    * Simulates the selection of the specified document client, by setting the path panel
    * (and, by consequence, the tree) to reflect the node corresponding to the document client.
    * @param pDocClient the document client to select
    */
  public void setRootSelection(DocumentClient pDocClient) {
    if (pDocClient == null) return;
    DefaultTreeModel model = (DefaultTreeModel)mTree.getModel();
    DocumentRootInfo node = mTree.findDocRoot(pDocClient.getDocumentRootPath());
    if (node == null) {
      System.err.println("Error: " 
        + pDocClient.getDocumentRootPath() 
        + " not found in list of document roots.");
      // A root or webapp not in the tree is reported with a stack dump, and the selection is left
      // unchanged.
      Thread.dumpStack();
      return;
    }
    setRootSelection(node);
  }

  /**
    * Simulates the selection of a root, given its corresponding webapp name.
    * Calls setRootSelection with this root.
    * @param pWebAppName the webapp name of the desired root to set
    */
  public void setRootSelection(String pWebAppName) {
    // get global document client in case webapp name is null
    if (pWebAppName == null) {
      setRootSelection(DevApp.getGlobalApp().getProjectModel().getDocumentClient());
      return;  // so ends the madness
    }
    DefaultTreeModel model = (DefaultTreeModel)mTree.getModel();
    DocumentRootInfo node = mTree.findWebApp(pWebAppName);
    if (node == null) {
      System.err.println("Error: " + pWebAppName + " not found in list of web apps.");
      Thread.dumpStack();
      return;
    }
    setRootSelection(node);
  }

  /** 
    * Updates the Recent Roots list to include the current root you just chose.
    * Also shows the list to the user, in case the tree is shown.
    */
  public void updateRecentRootsList() {
    // Throws if nothing has been selected yet, since addRoot reads the root's path.
    mList.addRoot(getSelectedRootInfo()); 
    if (mVisibleCard != sListCard) {
      showList();
      // After switching cards, the list is asked to show the same root that is selected in the
      // tree.
      setRootSelection(getSelectedRootInfo());
    }
  }

  /**
   * Stores the selected root path and calls DocumentRootList.saveState
   * to store the mMruList property.
   */
  public void saveState() {
    J2eeDocumentSelector.putStateInfo(sSelectedRootKey, 
                          mSelectedRootInfo.getDocRootPath());
    mList.saveState();
  }

  /**
  * Used when a selection changes in this panel; notifies any listeners registered to 
  * the component about the new selection.
  */
  private Vector mListenerList = new Vector();
  public void addRootChangeListener( RootChangeListener listener) {
    mListenerList.add(listener);
  }
  public void removeRootChangeListener( RootChangeListener listener) {
    mListenerList.remove(listener);
  }
  protected void fireRootChanged( RootChangeEvent e) {
    // Listeners are called in the order they were added, on the calling thread.
    for (int i = 0; i < mListenerList.size(); i++) {
      RootChangeListener listener = (RootChangeListener) mListenerList.get(i);
      listener.rootChanged(e);
    }
  }  
}
