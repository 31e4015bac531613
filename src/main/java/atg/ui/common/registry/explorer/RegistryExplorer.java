package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.secure.RegistrySecurityException;
import atg.ui.common.CardPanel;
import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.DevScrollPane;
import atg.ui.common.DevSplitPane;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.registry.RegistryTree;
import atg.ui.security.acl.ACLAlert;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.OverlayLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/*==================================================================
 * A component with a tree and a table. The tree is a folders-only
 *   view, and the table shows objects within the currently selected
 *   folder. It is a read-only view. Use with RegistryExplorerBrowser
 *   to support Create/Rename/Duplicate/Delete.
 *------------------------------------------------------------------*/

public class RegistryExplorer extends JPanel {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/explorer/RegistryExplorer.java#3 $$Change: 1174377 $";

  /*------------------------------------------------------------------
   * Static Fields
   *-----------------------------------------------------------------*/

  /**
   *  The proportion of the width of the explorer that the folder 
   *    tree takes up.
   **/
  
  public static final double DIVIDER_PROPORTION = 0.24;

  // used for the line beneath the folder and table labels
  public static final Color DIVIDER_LINE_COLOR = DevApp.getResourceColor("taskDivider.lineColor");
  public static final int DIVIDER_LINE_HEIGHT = DevApp.getResourceInt("taskDivider.lineHeight");
  
  /*------------------------------------------------------------------
   * Constants
   *-----------------------------------------------------------------*/

  /**
   *  Constant to set the mode to always show the root.
   **/

  public static final int ROOT_FOLDER_ALWAYS_SHOWN = 0;

  /**
   *  Constant to set the mode to never show the root.
   **/
  
  public static final int ROOT_FOLDER_NEVER_SHOWN = 1;
  
  /**
   *  Constant to set the mode to show the root when it contains
   *  objects.
   **/
  
  public static final int ROOT_FOLDER_SHOWN_AS_NEEDED = 2;
  
  /**
   *  Name of the folder card in the card panel.
   **/

  public static final String FOLDER_CARD = "Folder";

  /*------------------------------------------------------------------
   * Member Variables
   *-----------------------------------------------------------------*/

  /**
   *  Contains ProjectModel which registry tree is from
   **/

  private ProjectModel mProjectModel;
  
  /**
   *  Contains what registry this represents
   **/
  
  private String mRegistryName;

  /** 
   *  Contains the list of directories that have been cached.
   *    Keys are pathnames, values are arrays of RegistryTreeObject.
   **/

  private HashMap mDirectoryCache = new HashMap();
  
  /**
   *  Used to control whether or not to show the root folder.
   **/
  
  private int mRootFolderDisplayMode;

  /**
   *  Stores the format of the table label.
   **/
  
  private String mTableLabelFormat; 

  // GUI components.
  
  private DevSplitPane mSplitPane;
  private JPanel mLeftPanel;
    private JPanel mNorthwestPanel;
  private DevLabel mFoldersLabel;
  private CardPanel mCardPanel;
    private DevScrollPane mLeftScroll;
    private RegistryExplorerTree mTree;
  private JPanel mRightPanel;
    private JPanel mNortheastPanel;
  private DevLabel mTableLabel;
    private DevScrollPane mRightScroll;
    private RegistryExplorerTable mTable;
    
  /*==================================================================
   * Constructors
   *------------------------------------------------------------------*/

  /**
   *  Constructs a Registry Explorer with no backing model or registry.
   **/
  
  public RegistryExplorer() {
    // The no-argument form leaves every GUI field null until initialize() is called, so accessors
    // such as getTree() and setRootFolderDisplayMode() fail before then.
    this(null, null);
  }

  /**
   *  Constructs a Registry Explorer with the specified backing model
   *    and registry name
   *
   *  @param pProjectModel   The model
   *  @param pRegistryName   The registry name
   **/

  public RegistryExplorer(ProjectModel pProjectModel, String pRegistryName) {
    mTableLabelFormat = RegistryExplorerResources.getString("tableLabelFormat");

    // Only initialize now if both are non-null.
    if ((pProjectModel != null) && (pRegistryName != null)) {
      // With either argument null no components are built; the caller must call initialize() later
      // with both values.
      initialize(pProjectModel, pRegistryName);
      
    } // end if initializing at construction time
    
  } // end constructor


  /**
   *  Initialize an instance of the module with the specified backing
   *    model and registry name
   *
   *  @param pProjectModel   The model
   *  @param pRegistryName   The registry name
   **/

  public void initialize(ProjectModel pProjectModel, String pRegistryName) {

    // We want the project model and registry name before creating
    //   the tree.  The tree needs the information.
    
    mProjectModel = pProjectModel;
    // These two fields must be set before createTree(), which reads them through the getters to
    // build the tree.
    mRegistryName = pRegistryName;
    
    // TREE (left panel, westish)

    mTree = createTree();

    // Register as a selection model listener.  We want to see when
    //   items are selected.
    
    mTree.getSelectionModel().addTreeSelectionListener(
      new TreeSelectionListener() {
	public void valueChanged(TreeSelectionEvent pEvent) {
	  // Each folder selection reloads the table, through the directory cache, for the newly
	  // selected folder.
	  registryTreeObjectSelected(mTree.getSelectedRegistryTreeObject());
	} // end valueChanged()
      }); // end tree selection listener

    // Set the setting on whether or not the root is shown.  
    
    setRootFolderDisplayMode(ROOT_FOLDER_ALWAYS_SHOWN);

    // Create the scroll pane for the folder tree.
    
    mLeftScroll = new DevScrollPane();
    mLeftScroll.setViewportView(mTree);
    
    // Create the card panel, and add the scroll pane.
    
    mCardPanel = new CardPanel(0,0);
    mCardPanel.add(FOLDER_CARD, mLeftScroll);
    
    // Create the panel.
    
    mNorthwestPanel = new JPanel();
    // getTree() is already valid here because mTree was assigned above; moving this before
    // createTree() would throw a NullPointerException.
    mNorthwestPanel.setBackground(getTree().getBackground());
    
    // OverlayLayout stacks the label over the panel, so the panel's background and bottom border
    // frame the label.
    mNorthwestPanel.setLayout(new OverlayLayout(mNorthwestPanel));
    
    mNorthwestPanel.setBorder(
      BorderFactory.createMatteBorder(0, 0, DIVIDER_LINE_HEIGHT, 0, DIVIDER_LINE_COLOR));
    
    // Add the "Folders" label.
    
    mFoldersLabel = new DevLabel(" " + RegistryExplorerResources.getString("foldersLabel.text"));
    mNorthwestPanel.add(mFoldersLabel);
    
    // Create the left panel, which contains the "Folders" label
    //   and the card panel itself.
    
    mLeftPanel = new JPanel(new BorderLayout());

    mLeftPanel.add(mNorthwestPanel, BorderLayout.NORTH);
    mLeftPanel.add(mCardPanel, BorderLayout.CENTER);

    // TABLE (right panel, eastish)
    
    mTable = createTable();
    
    // The model must be a RegistryExplorerTableModel; registryTreeObjectSelected() casts it, and
    // the table lookups return -1 or null for any other model.
    mTable.setModel(createTableModel());
    mTable.getSelectionModel().addListSelectionListener(
      new ListSelectionListener() {
	public void valueChanged(ListSelectionEvent pEvent) {
	  registryTableObjectSelected(mTable.getSelectedRegistryTreeObject());
	}
      });
    
    mRightScroll = new DevScrollPane();
    mRightScroll.setViewportView(mTable);
    // The viewport takes the table's background so that empty space below the last row matches the
    // rows.
    mRightScroll.getViewport().setBackground(mTable.getBackground());

    mNortheastPanel = new JPanel();
    mNortheastPanel.setBackground(getTable().getBackground());
    
    mNortheastPanel.setLayout(new OverlayLayout(mNortheastPanel));
    
    mNortheastPanel.setBorder(
      BorderFactory.createMatteBorder(0, 0, DIVIDER_LINE_HEIGHT, 0, DIVIDER_LINE_COLOR));
    
    mTableLabel = new DevLabel(" ");
    mNortheastPanel.add(mTableLabel);

    mRightPanel = new JPanel(new BorderLayout());

    mRightPanel.add(mNortheastPanel, BorderLayout.NORTH);
    mRightPanel.add(mRightScroll, BorderLayout.CENTER);
    
    // Create the split pane.
    
    mSplitPane = new DevSplitPane();
    
    mSplitPane.setOrientation(DevSplitPane.HORIZONTAL_SPLIT);
    // Splits the width about 24 to 76 between the folder tree and the table.
    mSplitPane.setDividerProportion(DIVIDER_PROPORTION);
    mSplitPane.setBorder(null);
    mSplitPane.setLeftComponent(mLeftPanel);
    mSplitPane.setRightComponent(mRightPanel);
    
    // Done ..
    
    setLayout(new BorderLayout());
    add(mSplitPane, BorderLayout.CENTER);
    	 
  } // end initialize()

  /**
   *  Make and return the tree, with the registry being
   *    the full name of the registry.  This method may be overridden
   *    to return a subclass of RegistryExplorerTree.
   **/

  protected RegistryExplorerTree createTree() {
    return (new RegistryExplorerTree(getProjectModel(), getRegistryName()));    
  }

  /**
   *  Make and return the table.  Override this method to substitute 
   *    a subclass of RegistryExplorerTable.
   **/
    
  protected RegistryExplorerTable createTable() {
    return (new RegistryExplorerTable());
  }
  
  /**
   *  Make and return the table model.  Override this method to substitute
   *    a subclass of RegistryExplorerTableModel.
   **/

  protected RegistryExplorerTableModel createTableModel() {
    return (new RegistryExplorerTableModel()); 
  }
  
  /*------------------------------------------------------------------
   * Implementation: Custom Events
   *-----------------------------------------------------------------*/

  /**
   *  Called when an object (folder) is selected in the tree.
   **/

  protected void registryTreeObjectSelected(RegistryTreeObject pRegistryTreeObject) {
    // A null table label format, such as a missing resource key, reaches MessageFormat.format()
    // here.
    String label;
    
    // A null selection, for example after clearSelection(), blanks the label and, because
    // listItems(null) returns null, empties the table.
    if (pRegistryTreeObject != null) {
    	// Use MessageFormat to get everything replaced
    	label = MessageFormat.format(mTableLabelFormat, pRegistryTreeObject.getPathname());
    } else {
      // Nothing to see folks, move along.
      label = " ";
    } // end if able to set label formatting
		  
    mTableLabel.setText(label);
    
    // Grab the model.
    
    RegistryExplorerTableModel model = (RegistryExplorerTableModel)mTable.getModel();
    
    // Populate it.
    
    model.setRegistryTreeObjects(listItems(pRegistryTreeObject));
    
    // Set it to sort on the item name column parity true (ascending).
    
    mTable.sort(model.getItemNameColumnIndex(), true);
    
  } // end registryTreeObjectSelected()

  /**
   *    Called when an object is selected in the table.
   *    
   *    Do nothing for now.
   **/

  protected void registryTableObjectSelected(RegistryTreeObject pRegistryTreeObject) {
  } // end registryTableObjectSelected()
  
  /*------------------------------------------------------------------
   * Accessor Methods
   *-----------------------------------------------------------------*/

  /**
   *  Return the registry explorer's ProjectModel
   **/
  
  public ProjectModel getProjectModel() {
    return mProjectModel;
  }

  /**
   *  Return the registry explorer's registry name.
   **/
  
  public String getRegistryName() {
    return mRegistryName;
  }
  
  /**
   *  Return the left panel
   **/
  
  public JPanel getLeftPanel() {
    return mLeftPanel;
  }
  
  /**
   *  Return the card panel
   **/
  
  public CardPanel getCardPanel() {
    return mCardPanel;
  }

  /**
   *  Return the tree
   **/
  
  public RegistryExplorerTree getTree() {
    return mTree;
  }
  
  /**
   *  Return the right panel
   **/
  
  public JPanel getRightPanel() {
    return mRightPanel;
  }

  /**
   *  Return the table
   **/
  
  public RegistryExplorerTable getTable() {
    return mTable;
  }

  /**
   *  Return the root folder display mode.
   **/
  
  public int getRootFolderDisplayMode() {
    return mRootFolderDisplayMode;
  }
  
  /**
   *  Set the root folder display mode.
   *
   *  @see #ROOT_FOLDER_ALWAYS_SHOWN
   *  @see #ROOT_FOLDER_NEVER_SHOWN
   *  @see #ROOT_FOLDER_SHOWN_AS_NEEDED
   **/
  
  public void setRootFolderDisplayMode(int pMode) {
    mRootFolderDisplayMode = pMode;
    
    // Initially set to true.
    
    boolean rootVisible = true;
    
    // SHOWN_AS_NEEDED asks the registry, or the cache, for the root's children, so it costs a
    // listing call when the cache is empty. Any unknown mode value hides the root.
    if ((pMode == ROOT_FOLDER_ALWAYS_SHOWN) || 
        ((pMode == ROOT_FOLDER_SHOWN_AS_NEEDED) && (rootContainsItems()))) {
      // These modes show it.
      rootVisible = true;
    } else {
      rootVisible = false;
    } // end if to show the root
    
    // Tell the tree whether or not the root is visible according
    //   to the mode set above.  Also tell it whether or not it should
    //   show the root handle (so that the non-root icons don't shift).
    
    JTree tree = getTree();
    tree.setRootVisible(rootVisible);
    // When the root is hidden, root handles are shown so that top-level folders keep their expand
    // icons and do not shift left.
    tree.setShowsRootHandles(!rootVisible);
  } // end setRootFolderDisplayMode()
  
  /**
   *  Set the "table label format" that's used to format (using
   *    MessageFormat.format()) the currently-selected-folder label 
   *    above the table.
   *
   *  @see #getTable
   **/
  
  public void setTableLabelFormat(String pTableLabelFormat) {
    // A leading space is added to match the padding of the "Folders" label; the format string
    // loaded in the constructor is used as it stands.
    mTableLabelFormat = " " + pTableLabelFormat;
  }
  
  /**
   *  Set the actual label above the table, overriding the 
   *    "table label format" set by setTableLabelFormat().
   **/
  
  public void setTableLabelText(String pTableLabelText) {
    mTableLabel.setText(pTableLabelText);
  }
  
  /*------------------------------------------------------------------
   * Implementation: Business Logic
   *------------------------------------------------------------------*/

  /**
   *  Query the registry for a list of the immediate children of the
   *    specified object.
   *
   *  @param pRegistryTreeObject   Object to query the registry for.
   **/

  public RegistryTreeObject[] listItems(RegistryTreeObject pRegistryTreeObject) {
    RegistryTreeObject[] childItems = null;
    if (pRegistryTreeObject != null) {
      String pathname = pRegistryTreeObject.getPathname();
      // Entries stay cached until flushCacheItem() or refresh() removes them; changes made
      // elsewhere do not show until then.
      if (mDirectoryCache.containsKey(pathname)) {
	// Return the value.  It's been cached.
	childItems = (RegistryTreeObject[])mDirectoryCache.get(pathname); 

      } else {
	// On a RegistryException nothing is cached and null is returned, so the next call queries the
	// registry again. An empty array, by contrast, is cached.
	try {
	  UIUtilities.startBusyOperation(this);
	  childItems = getProjectModel().getRegistryClient().listItems(mRegistryName, pRegistryTreeObject.getPathname());
	  // Cache the value.
	  mDirectoryCache.put(pathname, childItems);
	} catch (RegistryException rex) {
	  if (rex instanceof RegistrySecurityException) {
	    ACLAlert.securityViolation(rex);
	  } else {
	    rex.printStackTrace();
	  } // end if to warn about a security violation
	} finally {
	  // The busy state is ended in finally so that an unexpected exception cannot leave the
	  // component stuck busy.
	  UIUtilities.endBusyOperation(this);
	} // end try

      } // end if to query the registry or return from the cache
    }
    return(childItems);
  } // end listItems()

  /**
   *  Remove an item from the directory cache.  Using a pathname ..
   **/
  
  public void flushCacheItem(String pPath) {
    if (mDirectoryCache.containsKey(pPath)) {
      mDirectoryCache.remove(pPath);
    } // end if to flush cache
  } // end flushCacheItem()

  /**
   *  Determine if the root folder contains any items.
   **/
  
  public boolean rootContainsItems() {
    // This assumes the tree model's root is a RegistryTreeNode; any other root type throws a
    // ClassCastException.
    RegistryTreeNode root = (RegistryTreeNode)getTree().getModel().getRoot();
    RegistryTreeObject[] children = listItems(root.getRegistryTreeObject());
    return ((children != null) && (children.length > 0));
  } // end rootContainsItems()
  
  /**
   *  Refresh the tree (the folders will be loaded from the server again).
   **/
  
  public void refresh() {
    
    RegistryExplorerTree tree;
    TreePath path;
    
    try {
      UIUtilities.startBusyOperation(this);
      tree = getTree();
      path = tree.getSelectionPath();

      String pathname = null;
      
      if (path != null) {
	RegistryTreeNode node = (RegistryTreeNode)path.getLastPathComponent();
	pathname = node.getRegistryTreeObject().getPathname();
      } // end if a node is currently selected
      
      RegistryTreeObject selectedItem = getTable().getSelectedRegistryTreeObject();
      
      int mode = getRootFolderDisplayMode();
      // The cache is cleared before the tree reloads so that any listing done during the reload,
      // including rootContainsItems(), reads from the server.
      mDirectoryCache.clear();
      tree.refresh();
      // The mode is re-applied after the reload so that SHOWN_AS_NEEDED is checked again against
      // the new root contents.
      setRootFolderDisplayMode(mode);
    
    } finally {
      UIUtilities.endBusyOperation(this);
    }
    
  } // end refresh()

  /**
   *  Simply refresh the table model
   **/
  
  public void refreshTable() {
    RegistryTree tree;
    TreePath path;
    
    tree = getTree();
    path = tree.getSelectionPath();
    
    if (path != null) {
      // The folder's cached listing is dropped, then the same path is deselected and re-selected.
      // That fires the tree listener, which lists the folder again from the registry.
      flushCacheItem(tree.getSelectedRegistryTreeObject().getPathname());
      tree.clearSelection();
      tree.setSelectionPath(path);
    } // end if there was something selected
    
  } // end refreshTable()

  /**
   *  Sets the divider proportion of the split pane.
   **/
  
  public void setDividerProportion(double pProportion) {
    // Both calls are needed: the first moves the divider now, the second sets the stored
    // proportion on the DevSplitPane.
    mSplitPane.setDividerLocation(pProportion);
    mSplitPane.setDividerProportion(pProportion);
  } // end setDividerProportion()
 
} // end class
