package atg.ui.document;

import atg.ui.common.DevApp;
import atg.ui.document.event.RootChangeEvent;
import atg.ui.document.event.RootChangeListener;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentFilter;
import atg.ui.document.model.DocumentTreeObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.tree.TreeNode;

/**
 * The J2EE Document Selector, a component for browsing documents of a J2EE project.
 *
 **/
public class J2eeDocumentSelector extends DocumentSelectorPanel
{
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/document/J2eeDocumentSelector.java#3 $$Change: 1174377 $";

  /** The preferred size of this component. **/
  static final Dimension sMultiRootSelectorSize =
      DevApp.getResourceSize("documentPickerMultiRootSelectorSize");
  static final String sDividerLocationKey = "J2eeDocumentSelector.dividerLocation";

  //-------------------------------------
  // Static data members
  //-------------------------------------
  private static Hashtable sStateInfo;

  //-------------------------------------
  // Instance data members
  //-------------------------------------
  private DocumentRootSelector mRootSelector;
  private DocumentSelector mDocumentSelector;
  private JSplitPane mSplitPane;
  private JPanel mTopPane;
  private JPanel mBottomPane;

  //-------------------------------------
  /**
   * Constructor. Create a multi-root document selector with the specified filters.
   * @param docFilter The filter used to select which documents to show. May be <code>null</code>.
   * @param rootFilter The filter used to select which document roots to show. May be <code>null</code>.
   **/
  public J2eeDocumentSelector(DocumentFilter docFilter, DocumentRootFilter rootFilter)
  {
    boolean isFirstInstance = false;

    // The state table is static and loaded once per JVM, so the first selector built is the only
    // one that reads the file and purges stale keys.
    if (sStateInfo == null) {
      sStateInfo = readState();
      isFirstInstance = true;
    }

    // Initialize the root selector
    mRootSelector = new DocumentRootSelector(docFilter, rootFilter);

    // Purge obsolete data
    if (isFirstInstance) {
      // Purging needs the root tree, so it must run after the root selector is built; later
      // instances skip it because they share the already-purged table.
      purgeOldStateData(sStateInfo, mRootSelector.getTree());
    }

    // Initialize the top pane
    mTopPane = new JPanel();
    mTopPane.setLayout(new BorderLayout());
    mTopPane.add(mRootSelector, BorderLayout.CENTER);

    // Initialize the bottom pane
    mBottomPane = new JPanel();
    mBottomPane.setLayout(new BorderLayout());

    // Build the split pane
    mSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mTopPane, mBottomPane);
    // The divider position is restored from the shared table and falls back to 200 pixels when
    // nothing was saved.
    Integer location = (Integer)getStateInfo(sDividerLocationKey);
    if (location != null) {
      mSplitPane.setDividerLocation(location.intValue());
    } else {
      mSplitPane.setDividerLocation(200);
    }

    // Build the panel
    setLayout(new BorderLayout());
    add(mSplitPane, BorderLayout.CENTER);
    setPreferredSize(sMultiRootSelectorSize);

    // Add the root change listener
    mRootSelector.addRootChangeListener(new RootChangeListener() {
      public void rootChanged(RootChangeEvent event)
      {
        // Swaps the selector shown in the lower pane each time the selected root changes, so the
        // lower pane always reflects the current root.
        updateBottomPane(event.getOldSelector(), event.getNewSelector());
      } // rootChanged()
    });

    // Finish initializing
    updateBottomPane(null, mRootSelector.getSelectedRootInfo().getDocumentSelector());
    
  } // Constructor

  //-------------------------------------
  /**
   * Update the lower pane of the framework component.
   **/
  private void updateBottomPane(DocumentSelector oldSelector, DocumentSelector newSelector)
  {
    // A null old selector means the pane is empty, as on the first call from the constructor.
    if (oldSelector != null) {
      mBottomPane.remove(oldSelector);
    }

    // A null new selector leaves mDocumentSelector on its previous value, so later calls still
    // reach the last shown selector.
    if (newSelector != null) {
      mBottomPane.add(newSelector, BorderLayout.CENTER);
      mDocumentSelector = newSelector;
    }

    // Swing does not lay out or repaint after add or remove on a shown container, so both calls
    // are needed for the swap to appear.
    mBottomPane.revalidate();
    mBottomPane.repaint();
    
  } // updateBottomPane()
  
  //-------------------------------------
  /**
   * Set the selected document root based on the specified document client.
   * This is useful if you browsed for a document using a single-root document picker
   * (which doesn't provide any information about the document root to which the selected
   * document belongs), then you create a new instance of the multi-root picker and
   * you need to set the document root to match the root seleted with the single-root picker.
   *
   * @param pDocClient The document client of the root to select.
   **/
  public void setRootSelection(DocumentClient pDocClient)
  {
    mRootSelector.setRootSelection(pDocClient);
    
  } // setRootSelection()

  //-------------------------------------
  /**
   * Set the selected document root based on the specified web application name.
   *
   * @param pWebAppName The name of the web application.
   **/
  public void setRootSelection(String pWebAppName)
  {
    mRootSelector.setRootSelection(pWebAppName);
    
  } // setRootSelection()

  //-------------------------------------
  /**
   * Add a root change listener.
   **/
  public void addRootChangeListener(RootChangeListener listener)
  {
    mRootSelector.addRootChangeListener(listener);
  } // addRootChangeListener()

  //-------------------------------------
  /**
   * Remove a root change listener.
   **/
  public void removeRootChangeListener(RootChangeListener listener)
  {
    mRootSelector.removeRootChangeListener(listener);
  } // removeRootChangeListener()

  //-------------------------------------
  /**
   * @see DocumentSelector#getDocumentClient
   **/
  public DocumentClient getDocumentClient()
  {
    // Depends on mDocumentSelector having been set by updateBottomPane; a null selector at startup
    // makes this throw.
    return mDocumentSelector.getDocumentClient();
  } // getDocumentClient()

  //-------------------------------------
  /**
   * @see DocumentSelector#getDocumentTree
   **/
  public DocDirectoryTree getDocumentTree()
  {
    return mDocumentSelector.getDocumentTree();
  } // getDocumentTree()

  //-------------------------------------
  /**
   * Get the root information of the selected document root.
   **/
  public DocumentRootInfo getSelectedRootInfo()
  {
    return mRootSelector.getSelectedRootInfo();
  } // getSelectedRootInfo()

  //-------------------------------------
  /**
   * Get the selected document or directory. If a document is selected its root
   * information is set, the recent roots list is updated and the state is saved.
   *
   * @return The selected document tree object. If no document is selected this method
   * returns <code>null</code>.
   *
   **/
  public DocumentTreeObject getSelectedDocument()
  {
    // Root info, the recent roots list and the saved state are only updated when a document is
    // actually chosen; a null result changes nothing.
    DocumentTreeObject dto = mDocumentSelector.getSelectedDocument();
    if (dto != null) {
      dto.setDocumentRootInfo(getSelectedRootInfo());
      mRootSelector.updateRecentRootsList();
      saveState();
    }
    return dto;

  } // getSelectedDocument()

  //-------------------------------------
  /**
   * Save the state information for this document selector.
   **/
  public void saveState()
  {
    // Each child saves its own entries into the shared table before the table is written, so the
    // file holds everything in one snapshot.
    mRootSelector.saveState();
    mDocumentSelector.saveState();
    putStateInfo(sDividerLocationKey, new Integer(mSplitPane.getDividerLocation()));

    FileOutputStream fileOut = null;
    ObjectOutputStream out = null;

    try {
      // The whole table is rewritten to a path relative to the working directory, replacing any
      // earlier file; write failures are only printed.
      fileOut = new FileOutputStream("data/pickerState.ser");
      out = new ObjectOutputStream(fileOut);
      out.writeObject(sStateInfo);
    } catch (Exception e) {
      System.err.println(e);
    } finally {
      // The file stream is closed before the object stream; the second close is then a no-op on an
      // already closed stream.
      try { if (fileOut != null) fileOut.close(); } catch (IOException ioe) {}
      try { if (out != null) out.close(); } catch (IOException ioe) {}
    }

  } // saveState()

  //-------------------------------------
  /**
   * Reads state information from disk.
   **/
  public static Hashtable readState()
  {
    FileInputStream fileIn = null;
    ObjectInputStream in = null;

    try {
      // A missing file is normal on first use and is ignored silently; any other read or cast
      // failure is printed and also falls back to an empty table.
      fileIn = new FileInputStream("data/pickerState.ser");
      in = new ObjectInputStream(fileIn);
      return (Hashtable)in.readObject();
    } catch (FileNotFoundException e) {
    } catch (Exception e) {
      System.err.println(e);
    } finally {
      try { if (fileIn != null) fileIn.close(); } catch (IOException ioe) {}
      try { if (in != null) in.close(); } catch (IOException ioe) {}
    }

    // Callers always get a usable table, never null.
    return new Hashtable();

  } // readState()

  //-------------------------------------
  /**
   * Save a state data item.
   * @param key The key for the item.
   * @param value The data.
   **/
  public static void putStateInfo(Object key, Object value)
  {
    // Unlike getStateInfo this does not load the table first, so it needs a selector to have been
    // constructed or getStateInfo called earlier.
    sStateInfo.put(key, value);
  } // putStateInfo()

  //-------------------------------------
  /**
   * Retrieve a previously-saved state data item.
   **/
  public static Object getStateInfo(Object key)
  {
    // Lazy load lets static callers read state before any selector exists.
    if (sStateInfo == null) {
      sStateInfo = readState();
    }
    return sStateInfo.get(key);

  } // getStateInfo()

  //-------------------------------------
  /**
   * Walk through the root key information for all document trees that have been
   * visited by this document selector.
   *
   * Get rid of any keys that point to roots that no longer exist.
   *
   * @param stateData The hash table containing the state data.
   * @param tree The document root tree.
   **/
  public void purgeOldStateData(Hashtable stateData, DocumentRootTree tree)
  {
    if ((stateData == null) || (tree == null) || (tree.getModel() == null)
        || (tree.getModel().getRoot() == null)) {
      // Without a populated root tree no key can be checked, so nothing is removed rather than
      // everything.
      return;
    }

    Enumeration keys = stateData.keys();
    while (keys.hasMoreElements()) {
      // Every key is cast to String, so the table must hold only String keys.
      String key = (String)keys.nextElement();
      if (key.startsWith(DocumentSelector.getPathKeyPrefix())) {
        if (!existsInTree(key, (TreeNode)tree.getModel().getRoot())) {
          // Removing through the table while walking a Hashtable enumeration does not throw,
          // unlike an iterator, but keys added meanwhile may be missed.
          stateData.remove(key);
        }
      }
    }

  } // purgeOldStateData()

  //-------------------------------------
  /**
   * Recursive method to check the key for the given root to see if the root exists in
   * the document tree.
   *
   * @param pathKey The key to search for.
   * @param node The parent node to check.
   * @return True if the key was found, false otherwise.
   **/
  public boolean existsInTree(String pathKey, TreeNode node)
  {
    // Root info nodes are treated as leaves of the search: a match is decided at the root, and its
    // children are not examined.
    if (node instanceof DocumentRootInfo) {
      DocumentRootInfo info = (DocumentRootInfo)node;
      return pathKey.equals(DocumentSelector.getPathKey(info.getDocRootPath()));
    } else {
      for (int i = 0; i < node.getChildCount(); i++) {
        if (existsInTree(pathKey, node.getChildAt(i))) {
          return true;
        }
      }
      return false;
    }

  } // existsInTree() 

} // J2eeDocumentSelector
