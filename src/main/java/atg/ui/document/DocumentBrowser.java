/*
 * Shows a project's documents as a tree in a panel and runs the file operations on them: new file,
 * new folder, edit, copy, cut, paste, delete, rename, duplicate, refresh, preview and index
 * rebuild. The tree, the actions and a lazily built page editor are the three shared pieces. Tree
 * selection changes re-run updateActionStatus and refresh the status bar. Most actions read the
 * current selection and hand the work to the page editor or the DocumentClient. The DevAction
 * fields stay null until getMenuDefinition builds them from a menu template, so action state is
 * only kept up to date after that call. The class also acts as the clipboard owner for document
 * selections and as a Findable that feeds a document search into a Finder.
 */
package atg.ui.document;

import atg.core.util.SortOrder;
import atg.core.util.VectorSorter;
import atg.ui.common.DescriptionPanel;
import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.DevErrorDialog;
import atg.ui.common.DevLabel;
import atg.ui.common.DevOptionPane;
import atg.ui.common.Findable;
import atg.ui.common.Finder;
import atg.ui.common.HtmlBrowser;
import atg.ui.common.PopupAdapter;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DevClipboard;
import atg.ui.common.model.ProjectModel;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentSelection;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.document.model.FindDocumentEvent;
import atg.ui.document.sgmleditor.DynamoPageEditor;
import atg.ui.document.wizard.DocumentDefinition;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public class DocumentBrowser
  extends JPanel
  implements ClipboardOwner, Findable
{
  public static String  CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentBrowser.java#3 $$Change: 1174377 $";

  /**
   * Owning frame given to every constructor; it is stored but not read by any method here, since
   * the dialogs find their frame through UIUtilities.getFrameAncestor instead.
   */
  Frame mParent;

  /**
   * Source of documents for the tree, the finder and the file operations; it may be null when one
   * of the shorter constructors is used, until setDocumentClient supplies one.
   */
  private DocumentClient mDocumentClient;
  /**
   * Id passed to the page editor when getDocumentEditor first builds it; it is null when the
   * one-argument constructor is used.
   */
  private String  mApplicationId;

  
  DocDirectoryTree      mDocTree;          // tree of documents
  DocumentDescriptionPanel mStatusText;    // status bar showing URL of current document

  /**
   * Built lazily by getDocumentEditor; several methods check it directly against null so they do
   * not force it into existence.
   */
  DynamoPageEditor mDocumentEditor;

  /**
   * Used by preview for clients other than the docroot client, and added to the editor only if it
   * is already set when the editor is first built.
   */
  private PreviewUrlInspector mPreviewUrlInspector;

  /** 
   * Vector of listeners who want to know when document open/close events occur, or any
   * other stuff that happens.
   */
  Vector mChangeListeners = new Vector();


  /**
   * The action fields below are all null until getMenuDefinition fills them from the template
   * context, which is why updateActionStatus bails out early.
   */
  DevAction  mRebuildIndexAction;
  DevAction  mNewAction;
  DevAction  mNewFolderAction;
  DevAction  mEditAction;
  DevAction  mCopyAction;
  DevAction  mCutAction;
  DevAction  mPasteAction;
  DevAction  mDeleteAction;
  DevAction  mRenameAction;
  DevAction  mDuplicateAction;
  DevAction  mRefreshAction;
  DevAction  mPreviewAction;

  /**
   * Cached template context; it is built once, on the first getMenuDefinition call.
   */
  XclContext mMenuDefinition;


  /**
   * Builds the panes with a null DocumentClient, so the tree starts without a source until
   * setDocumentClient is called.
   */
  public DocumentBrowser(Frame pParent)
  {
    super(new BorderLayout(), false);
    mParent = pParent;
    setBorder(UIUtilities.createGeneralPaneBorder());
    setPreferredSize(new Dimension(300,200));
    createPanes();
  }


  public DocumentBrowser(Frame pParent, String pAppId)
  {
    super(new BorderLayout(), false);
    mParent = pParent;
    setBorder(UIUtilities.createGeneralPaneBorder());
    setPreferredSize(new Dimension(300,200));
    mApplicationId = pAppId;
    createPanes();
  }

  
  /**
   * The only constructor that supplies both the client and the application id before createPanes
   * runs.
   */
  public DocumentBrowser(Frame pParent, DocumentClient pDocumentClient, String pAppId)
  {
    super(new BorderLayout(), false);
    mParent = pParent;
    setBorder(UIUtilities.createGeneralPaneBorder());
    setPreferredSize(new Dimension(300,200));
    mDocumentClient = pDocumentClient;
    mApplicationId = pAppId;
    createPanes();
  }



  private DocumentClient getDocumentClient()
  {
    return mDocumentClient;
  }


  /**
   * Passing the client that is already set does nothing. For a non-null client, createPanes runs
   * again, so a fresh tree and status bar are built and added to the panel, and the tree is given
   * the page editor. A null client skips the rebuild but still re-evaluates action state.
   */
  public void setDocumentClient(DocumentClient pDocumentClient)
  {
    if (pDocumentClient == getDocumentClient())
      return;
    mDocumentClient = pDocumentClient;
    if (getDocumentClient() != null) {
      createPanes();
      mDocTree.setDocumentEditor(getDocumentEditor());
    }
    updateActionStatus();
  }


  
  /**
   * Creates the tree and status bar and lays them out, with the label on top, the scrolled tree in
   * the centre and the status bar at the bottom. It also subscribes to the documentsByTitle
   * preference and to tree selection changes. Each call registers another preference listener, and
   * each listener acts on whatever tree mDocTree refers to at that moment.
   */
  void createPanes()
  {
    mDocTree = new DocDirectoryTree(getDocumentClient());
    mDocTree.setShowPathnamesWithTitle(false);

    DevApp.getPreferences().addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent pEvent) {
        if (pEvent.getPropertyName().equals("documentsByTitle") &&
            mDocTree != null) {
          // The tree shows documents by title only when the new value equals Boolean.TRUE; any
          // other value, including FALSE, switches it off.
          mDocTree.setDocumentsByTitle(pEvent.getNewValue().equals(Boolean.TRUE));
        }
      }
    });
    
    // Discontiguous selection lets users pick several unrelated documents, which copy, cut, delete
    // and edit all act on as arrays.
    mDocTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    mDocTree.addTreeSelectionListener(new TreeSelectionListener() {
      // Listen for when the selection changes.
      public void valueChanged(TreeSelectionEvent e) {
        updateActionStatus();
        updateStatusText(e);
      }
    });
    // Builds the right-click menu from the action fields. Until getMenuDefinition has run, those
    // fields are null, so the returned arrays hold only nulls. The explicit null entries sit
    // between groups of actions. Folders get New, New Folder and Paste, while files get Preview
    // instead.
    mDocTree.addPopupAdapter(new PopupAdapter() {
      public Action[] getActions(Object pObject) {
        if (pObject instanceof DocumentTreeObject) {
          DocumentTreeObject document = (DocumentTreeObject) pObject;
          if (document.isDirectory()) {
            Action[] actions = new Action[] {
              mNewAction,
              mNewFolderAction,
              mEditAction,
              null,
              mCopyAction,
              mCutAction,
              mPasteAction,
              null,
              mDeleteAction,
              mRenameAction,
              mDuplicateAction, 
              mRefreshAction
            };
              
            return actions;
          } else {
            Action[] actions = new Action[] {
              mEditAction,
              mPreviewAction,
              null,
              mCopyAction,
              mCutAction,
              null,
              mDeleteAction,
              mRenameAction,
              mDuplicateAction,
              mRefreshAction
            };
              
            return actions;
          }
        }
        return null;
      }
      
      // A double-click or default gesture opens editable documents in the editor and falls back to
      // preview for the rest. Objects that are not DocumentTreeObjects get no default action.
      public Action getDefaultAction(Object pObject) {
        if (pObject instanceof DocumentTreeObject) {
          DocumentTreeObject document = (DocumentTreeObject) pObject;
          if (document != null) {
            if (document.isEditable()) {
              return mEditAction;
            } else {
              return mPreviewAction;
            }
          } else {
            return mEditAction;
          }
        }
        return null;
      }
    });

    mStatusText = new DocumentDescriptionPanel();

    JPanel browserPanel = new JPanel(new BorderLayout(0,4), false);
    browserPanel.add(new DevLabel(DevApp.getResourceString("documentTreeText")), BorderLayout.NORTH);
    browserPanel.add(UIUtilities.createScrollPane(mDocTree), BorderLayout.CENTER);
    browserPanel.add(mStatusText, BorderLayout.SOUTH);

    add(browserPanel, BorderLayout.CENTER);
  }


  /**
   * The first call puts this browser into the context under "DocBrowser" before the template
   * builds the context. It then pulls each action out by its template key. Finally it calls
   * updateActionStatus, which is the first time the actions get a state that matches the
   * selection. Later calls return the cached context.
   */
  public XclContext getMenuDefinition()
  {
    if (mMenuDefinition == null) {
      mMenuDefinition = new XclContext();

      mMenuDefinition.putElement("DocBrowser", this);
      Xuill.getTemplate("atg.ui.document.MenuDefinition").buildContext(mMenuDefinition);

      mNewAction        = (DevAction) mMenuDefinition.getElement("NewFile");
      mNewFolderAction = (DevAction) mMenuDefinition.getElement("NewFolder");
      mEditAction       = (DevAction) mMenuDefinition.getElement("Edit");
      mCopyAction       = (DevAction) mMenuDefinition.getElement("copy");
      mCutAction        = (DevAction) mMenuDefinition.getElement("cut");
      mPasteAction      = (DevAction) mMenuDefinition.getElement("paste");
      mDeleteAction     = (DevAction) mMenuDefinition.getElement("delete");
      mRenameAction = (DevAction) mMenuDefinition.getElement("Rename");
      mDuplicateAction = (DevAction) mMenuDefinition.getElement("Duplicate");
      mRefreshAction = (DevAction) mMenuDefinition.getElement("Refresh");
      mPreviewAction = (DevAction) mMenuDefinition.getElement("Preview");
      mRebuildIndexAction = (DevAction) mMenuDefinition.getElement("docBrowserRebuildIndex");

      updateActionStatus();
    }

    return mMenuDefinition;
  }


  /**
   * The editor is created on first use with the current client and application id. Its change
   * events are re-fired to this browser's own listeners, so outside code can follow open and close
   * activity without holding the editor.
   */
  public DynamoPageEditor getDocumentEditor()
  {
    if (mDocumentEditor == null) {
      mDocumentEditor = new DynamoPageEditor(getDocumentClient(), mApplicationId);
      if(getPreviewUrlInspector() != null) {
        mDocumentEditor.addPreviewUrlInspector(getPreviewUrlInspector());
      }
      mDocumentEditor.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          fireStateChanged();
        }
      });
    }

    return mDocumentEditor;
  }


  /**
   * Convenience method to query whether we are being blocked from changing
   * documents.  Returns true if it is ok for an upstream DocumentClient to
   * change documents, or false if we are not able to unblock.
   */
  public boolean closeAll()
  {
    // If no editor was ever built, nothing can block, so res stays true. The tree model is cleared
    // only when the editor agreed to close everything; if it refuses, the tree is left as it was.
    boolean res = true;
    if (mDocumentEditor != null) {
      res = mDocumentEditor.closeAll();
    }
    if (res && mDocTree !=null) {
      mDocTree.setModel(null);
    }
    return res;
  }


  /**
   * Returns true if the DocumentClient is the Dynamo docroot client.
   */
  public boolean isDynamoDocrootClient()
  {
    return DevApp.getGlobalApp().getProjectModel().getDocumentClient() == getDocumentClient();
  }

  
  /**
   * Adds the editor's window actions to the menu, sorted by name without regard to case, so
   * "Alpha" comes before "beta". A separator goes in first only when the menu already has items.
   * Nothing is added when no editor exists yet or it reports no windows.
   */
  public void buildWindowsMenu(JMenu pMenu)
  {
    if (mDocumentEditor != null) {
      Vector actions = new Vector(10);
      Enumeration e = mDocumentEditor.getWindowActions();
      while (e.hasMoreElements()) {
        actions.addElement(e.nextElement());
      }
      if (actions.size() > 0) {
        VectorSorter.sort(actions, new SortOrder() {    
          public int order(Object a, Object b)
          {
            String actionName1 = (String)((AbstractAction)a).getValue(Action.NAME);
            String actionName2 = (String)((AbstractAction)b).getValue(Action.NAME);
            return actionName1.toLowerCase().compareTo(actionName2.toLowerCase());
          }
        });
        if (pMenu.getMenuComponentCount() > 0) {
          pMenu.add(new JSeparator());
        }
        for (int i = 0; i < actions.size(); i++) {
          pMenu.add((Action)actions.elementAt(i));
        }
      }
    }
  }


  /**
   * Select the document at the specified pathname.
   *
   * @param pathname A String, the location of the document.
   */
  public void selectDocument(final String pathname)
  {
    // Deferred to the Swing event queue so the selection happens after the current event finishes,
    // for example after a paste or new-file operation has refreshed the tree.
    SwingUtilities.invokeLater(new Runnable () {
      public void run () {
        mDocTree.selectDocument(pathname);
      }
    });
  }
  

  /**
   * Recomputes every action's enabled state from the current selection and the clipboard. The root
   * folder "/" can never be deleted, renamed, duplicated, copied or cut. Rename and Duplicate need
   * exactly one item, Preview needs one non-folder item, and Paste needs one folder plus a
   * DocumentSelection on the clipboard.
   */
  void updateActionStatus()
  {
    if (mEditAction == null)
      return;  // not created yet
    
    // Index rebuilding is only offered when this browser's client is the same object as the
    // project model's document client.
    mRebuildIndexAction.setEnabled(isDynamoDocrootClient());  
    
    DocumentTreeObject[] documents = mDocTree.getSelectedDocumentTreeObjects();
    boolean selectionExists = documents.length > 0;
    boolean singleSelectionExists = documents.length == 1;

    // find out if there are any folders selected
    boolean noFolderSelection = true;
    // The loop stops at the first folder it finds; noFolderSelection is not read by anything later
    // in this method.
    for (int i = 0; i < documents.length && noFolderSelection; i++) {
      if (documents[i].isDirectory())
        noFolderSelection = false;
    }

    // find out if the single selection is a folder
    boolean folderSelection = singleSelectionExists && documents[0].isDirectory();
    
    boolean rootSelection = false;
    for (int i = 0; i < documents.length && !rootSelection; i++) {
      if (documents[i].isDirectory() && documents[i].getPathname().equals("/"))
        rootSelection = true;
    }
    
    // With an empty selection, allEditable stays true, so Edit is enabled. edit() then loops over
    // zero documents and does nothing.
    boolean allEditable = true;
    for (int i = 0; i < documents.length && allEditable; i++) {
      if (!documents[i].isEditable())
        allEditable = false;
    }
    mEditAction.setEnabled(allEditable);

    mDeleteAction.setEnabled(selectionExists && !rootSelection);
    mRenameAction.setEnabled(singleSelectionExists && !rootSelection);
    mDuplicateAction.setEnabled(singleSelectionExists && !rootSelection);
    mCopyAction.setEnabled(selectionExists && !rootSelection);
    mCutAction.setEnabled(selectionExists && !rootSelection);
    
    mPreviewAction.setEnabled(singleSelectionExists && !folderSelection);

    // The clipboard is checked here as well as on selection, so a cut or copy from another browser
    // enables Paste once a single folder is selected.
    Transferable clipContents = DevClipboard.getClipboard().getContents(this);
    mPasteAction.setEnabled(folderSelection &&
                            (clipContents instanceof DocumentSelection));
  }

  

  /**
   * Shows the tree's single selected object, which may be null when nothing is selected.
   */
  void updateStatusText(TreeSelectionEvent e)
  {
    mStatusText.setDocumentTreeObject(mDocTree.getSelectedDocumentTreeObject());
  }


  /**
   * Cut the currently selected documents into the clipboard.
   */
  public void cut()
  {
    // Clear out old clipboard value to remove other pending document selections.
    DevClipboard.getClipboard().setContents(null, null);
    
    // Escrowed selections are treated as moves. paste() renames them rather than copying them, and
    // lostOwnership releases the escrow if the clipboard is taken over.
    DocumentTreeObject[] documents = mDocTree.getSelectedDocumentTreeObjects();
    if (documents.length > 0) {
      DocumentSelection sel = new DocumentSelection(getDocumentClient(), documents, true /* escrow */);
      DevClipboard.getClipboard().setContents(sel, this);
    }
  }


  /**
   * Copy the currently selected documents into the clipboard.
   */
  public void copy()
  {
    // A non-escrowed selection makes paste() copy the documents. An empty selection leaves the
    // previous clipboard contents in place, unlike cut().
    DocumentTreeObject[] documents = mDocTree.getSelectedDocumentTreeObjects();
    if (documents.length > 0) {
      DocumentSelection sel = new DocumentSelection(getDocumentClient(), documents, false);
      DevClipboard.getClipboard().setContents(sel, this);
    }
  }


  /**
   * Paste the contents of the clipboard into the selected folder.
   */
  public void paste()
  {
    // The selected tree object is the destination folder, which updateActionStatus guarantees by
    // enabling Paste only for a single folder selection. A cut is moved by renaming and then
    // cleared from the clipboard so it cannot be pasted twice, while a copy stays on the clipboard
    // for further pastes. Either way, the destination folder is re-selected afterwards.
    Transferable contents = DevClipboard.getClipboard().getContents(this);
    try {
      DocumentTreeObject dest = mDocTree.getSelectedDocumentTreeObject();
      DocumentSelection sel = (DocumentSelection)contents.getTransferData(DocumentSelection.documentSelectionFlavor);
      if (sel.isEscrowed()) {
        getDocumentEditor().renameDocuments(sel.getDocuments(), dest.getPathname());
        DevClipboard.getClipboard().setContents(null, null);
      } else {
        getDocumentEditor().copyDocuments(sel.getDocuments(), dest.getPathname());
      }
      selectDocument(dest.getPathname());
    } catch (UnsupportedFlavorException exc) {
    } catch (IOException exc) {
    }
  }
  

  /**
   * Opens one editor per selected document. The busy indicator is cleared in finally so a failure
   * in the editor does not leave the panel marked busy.
   */
  public void edit()
  {
    UIUtilities.startBusyOperation(this);
    try {
      DocumentTreeObject[] documents = mDocTree.getSelectedDocumentTreeObjects();
      for (int i = 0; i < documents.length; i++) {
        getDocumentEditor().showDocumentEditor(documents[i]);
      }
    } finally {
      UIUtilities.endBusyOperation(this);
    }
  }

  
  public void newDocument()
  {
    UIUtilities.startBusyOperation(this);
    try { 
      // The editor supplies the document type and template text; a null result means no type was
      // chosen, and nothing else happens.
      DocumentDefinition dd = getDocumentEditor().createNewDocument();
      if (dd != null) {
        // we have a document type, now get a pathname
        DocumentTreeObject parent = mDocTree.getSelectedDocumentTreeObject();
        // New files go in the selected folder, in the folder holding a selected file, or in "/"
        // when nothing is selected.
        if (parent == null)
          parent = getDocumentClient().getDocument("/");
        else if (!parent.isDirectory())
          parent = getDocumentClient().getDocument(parent.getParentPathname());
        
        // Get unique name
        String displayName = dd.getDefaultName();
        
        // The picker starts with a name the editor makes unique within the parent, based on the
        // type's default name. A null return means the dialog was cancelled.
        DocumentTreeObject newDoc = NewDocumentPicker.getDocument(UIUtilities.getFrameAncestor(this),
                                                                  DevApp.getResourceString("docBrowserNewTitle"),
                                                                  getDocumentClient(),
                                                                  parent,
                                                                  getDocumentEditor().getUniquePathname(parent, displayName));

        if (newDoc != null) {
          String pathname = newDoc.getPathname();
          try {
            // The template text becomes the new file's content, and the writer is closed even if
            // writing fails. The document is then fetched again by pathname so the editor receives
            // the stored object, and it is selected and opened only if that lookup succeeds.
            Writer w = getDocumentClient().getDocumentWriter(pathname);
            try {
              w.write(dd.getText());
            } finally {
              w.close();
            }
            
            newDoc = getDocumentClient().getDocument(pathname);
            if (newDoc != null) {
              selectDocument(pathname);
              getDocumentEditor().showDocumentEditor(newDoc);
            }
          } catch (IOException exc) {
            DevErrorDialog.showErrorDialog("docBrowserNewError", exc);
          }
        }
      }
    } finally {
      UIUtilities.endBusyOperation(this);
    }
  }


  /**
   * Picks the parent folder with the same rules as newDocument and suggests a unique name built
   * from "Folder". The folder is created through the editor and then selected, but only if the
   * picker was not cancelled.
   */
  public void newFolder()
  {
    UIUtilities.startBusyOperation(this);
    try {
      DocumentTreeObject parent = mDocTree.getSelectedDocumentTreeObject();
      if (parent == null)
        parent = getDocumentClient().getDocument("/");
      else if (!parent.isDirectory())
        parent = getDocumentClient().getDocument(parent.getParentPathname());  
    
      DocumentTreeObject newDoc =
        NewDocumentFolderPicker.getDocument(UIUtilities.getFrameAncestor(this),
                                            DevApp.getResourceString("newFolderNameTitle"),
                                            getDocumentClient(),
                                            parent,
                                            getDocumentEditor().getUniquePathname(parent, "Folder"));
      if (newDoc != null) {
        String pathname = newDoc.getPathname();
        getDocumentEditor().createNewFolder(pathname);
        selectDocument(pathname);
      }
    } finally {
      UIUtilities.endBusyOperation(this);
    }
  }

  
  /**
   * Deletes the whole selection in one call to the editor; an empty selection is passed through as
   * an empty array.
   */
  public void delete()
  {
    UIUtilities.startBusyOperation(this);
    try {
      DocumentTreeObject[] documents = mDocTree.getSelectedDocumentTreeObjects();
      getDocumentEditor().deleteDocuments(documents);
    } finally {
      UIUtilities.endBusyOperation(this);
    }
  }

  
  public void find()
  {
    Finder.findEditor(this);
  }


  /**
   * Uses the folder picker for folders and the document picker for files, each seeded with the
   * current pathname. The editor renames from the old pathname to the chosen one, and a cancelled
   * picker changes nothing.
   */
  public void rename()
  {
    UIUtilities.startBusyOperation(this);
    try {
      DocumentTreeObject document = mDocTree.getSelectedDocumentTreeObject();
      DocumentTreeObject newDoc = null;
      if (document.isDirectory()) {
        newDoc = NewDocumentFolderPicker.getDocument(UIUtilities.getFrameAncestor(this),
                                                     DevApp.getResourceString("docBrowserRenameTitle"),
                                                     getDocumentClient(),
                                                     document.getPathname());
      } else {
        newDoc = NewDocumentPicker.getDocument(UIUtilities.getFrameAncestor(this),
                                               DevApp.getResourceString("docBrowserRenameTitle"),
                                               getDocumentClient(),
                                               document.getPathname());
      }    
      if (newDoc != null) {
        getDocumentEditor().renameDocumentRelative(document.getPathname(), newDoc.getPathname());
      }
    } finally {
      UIUtilities.endBusyOperation(this);
    }
  }

    
  /**
   * Asks for confirmation first. Only the rebuild call runs inside the busy state, so the result
   * dialogs appear after the busy indicator has ended. On success the whole tree is refreshed from
   * "/" so it picks up the rebuilt index.
   */
  public void rebuildIndex()
  {
    int result = DevOptionPane.showConfirmDialog(this,
                                              DevApp.getResourceString("docBrowserRebuildIndexConfirmText"),
                                              DevApp.getResourceString("docBrowserRebuildIndexText"),
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE);
    if (result == JOptionPane.YES_OPTION) {
      boolean success;
      UIUtilities.startBusyOperation(this);
      try {
        success = getDocumentClient().rebuildDocumentIndex();
      } finally {
        UIUtilities.endBusyOperation(this);
      }
      if(success) {
        DevOptionPane.showMessageDialog(this, 
            DevApp.getResourceString("docBrowserRebuildIndexInfoText"), 
            DevApp.getResourceString("docBrowserRebuildIndexText"), 
            JOptionPane.INFORMATION_MESSAGE);
        getDocumentClient().refreshDocument("/");
      } else {
        DevOptionPane.showMessageDialog(this, 
            DevApp.getResourceString("docBrowserRebuildIndexErrorText"), 
            DevApp.getResourceString("docBrowserRebuildIndexText"), 
            JOptionPane.ERROR_MESSAGE);
      } 
    }
  }   


  /**
   * Copies the single selected document into its own folder under a name the editor makes unique
   * there. The copy is then selected.
   */
  public void duplicate()
  {
    UIUtilities.startBusyOperation(this);
    try {
      DocumentTreeObject document = mDocTree.getSelectedDocumentTreeObject();
      DocumentTreeObject parent = new DocumentTreeObject(document.getParentPathname());
      String newName = getDocumentEditor().getUniquePathname(parent, document.getName());
      String destPathname = parent.getChildPathname(newName);
      getDocumentEditor().copyDocument(document.getPathname(), destPathname);
      selectDocument(destPathname);
    } finally {
      UIUtilities.endBusyOperation(this);
    }
  }


  /**
   * Refreshes the selected document, or the whole tree from "/" when nothing is selected.
   */
  public void refresh()
  {
    UIUtilities.startBusyOperation(this);
    try {
      DocumentTreeObject document = mDocTree.getSelectedDocumentTreeObject();
      if (document != null)
        getDocumentClient().refreshDocument(document.getPathname());
      else
        getDocumentClient().refreshDocument("/");
    } finally {
      UIUtilities.endBusyOperation(this);
    }
  }

  
  /**
   * The docroot client gets the component client's page preview prefix in front of the pathname,
   * when that prefix is not null. Other clients pass the pathname through the preview URL
   * inspector, if one is set. Any exception during URL building or viewing is printed rather than
   * shown to the user.
   */
  public void preview()
  {
    UIUtilities.startBusyOperation(this);
    try {
      DocumentTreeObject dto = mDocTree.getSelectedDocumentTreeObject();
  
      if (dto != null)  {
        try {
          String pathName = dto.getPathname();
          if (getDocumentClient().isDynamoDocRootClient()) {
            // This is the Dynamo docroot; we should try to use a specific Nucleus component 
            // to get the prefix from.
            String prefix =
              DevApp.getGlobalApp().getProjectModel().getComponentClient().getPagePreviewPrefix();
            if (prefix != null)
              pathName = prefix + pathName;
          }
          else if(mPreviewUrlInspector != null) {
              pathName = mPreviewUrlInspector.inspectUrl(pathName);
          }
            
          HtmlBrowser.viewDocument(DevApp.getGlobalApp().getProjectModel(), pathName);
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
 
    } finally {
      UIUtilities.endBusyOperation(this);
    }
  }
  
  
  //
  // Implementation of ClipboardOwner
  //

  public void lostOwnership(Clipboard clipboard, Transferable contents)
  {
    // Giving up the clipboard releases an escrowed (cut) selection so its documents are no longer
    // held for a move. Paste is disabled because the clipboard no longer holds this browser's
    // selection.
    if (contents instanceof DocumentSelection) {
      // releaseFromEscrow the document selection
      ((DocumentSelection)contents).releaseFromEscrow();
      mPasteAction.setEnabled(false);
    }
  }  


  //---------------------------------------------------------
  // Implementation of the Findable interface
  //

  static final Dimension FIND_MIN_SIZE = DevApp.getResourceSize("documentfindMinSize");

  
  /**
   * Title for the find dialog, taken from the resource bundle like the other find strings here.
   */
  public String getTitle() {
    return DevApp.getResourceString("documentfindTitle");
  }
  

  public Dimension getMinimumSize() {
    return FIND_MIN_SIZE;
  }

  
  /**
   * Creates the search page against the current client and tree and keeps it, because find(Finder)
   * reads its filter later. Pages must therefore be added before a search is run.
   */
  public void addPages(Frame pParent, Vector pPages) {
    mDocumentFind = new DocumentFinderPage(pParent, getDocumentClient(), mDocTree);
    pPages.addElement(mDocumentFind);
  }


  DocumentFinderPage mDocumentFind;


  public DefaultListCellRenderer getListCellRenderer() {
    return new DocumentListCellRenderer(true);
  }
      
  
  /**
   * The Finder is registered for FindDocumentEvents before the search starts, so it receives every
   * result the client reports. The client's search control, built from the page's filter, is
   * handed to the Finder.
   */
  public void find(Finder pFinder) {
    // Set the filter for the Finder
    ProjectModel model = DevApp.getGlobalApp().getProjectModel();
    
    // Register the Finder as event handler for FindDocumentEvents
    model.getEventDispatcher().registerEventHandler(FindDocumentEvent.class, pFinder);

    DocumentFinderFilter filter = mDocumentFind.getFinderFilter();
    pFinder.setFindControl(getDocumentClient().findDocuments(filter));
  }


  /**
   * Reuses the status bar's description text so search results are described the same way as tree
   * selections. Objects that are not DocumentTreeObjects leave the panel unchanged.
   */
  public void display(DescriptionPanel pPanel, Object pObject) {
    // Get description information about the find object
    if (pObject instanceof DocumentTreeObject) {
      DocumentTreeObject doc = (DocumentTreeObject)pObject;
      pPanel.setText(mStatusText.getDescriptionForFinder(doc));
    }
  }
  

  /**
   * Opens a chosen search result in the editor. It returns true for any object, including ones it
   * ignores.
   */
  public boolean select(Object pObject)
  {
    if (pObject instanceof DocumentTreeObject) {     
      DocumentTreeObject doc = (DocumentTreeObject)pObject;
      getDocumentEditor().showDocumentEditor(doc);
    }
    return true;
  }
  

  public String getComplete() {
    return DevApp.getResourceString("documentfindComplete");
  }


  /**
   * Adding the same listener twice has no effect, so each listener is notified at most once per
   * change.
   */
  public void addChangeListener(ChangeListener l)
  {
    if (!mChangeListeners.contains(l)) {
      mChangeListeners.addElement(l);
    }
  }


  public void removeChangeListener(ChangeListener l)
  {
    mChangeListeners.removeElement(l);
  }


  /**
   * Run through the list of installed listeners and send them a ChangeEvent.
   */
  void fireStateChanged()
  {
    // Every listener gets its own new ChangeEvent with this browser as its source.
    Enumeration e = mChangeListeners.elements();
    while (e.hasMoreElements()) {
      ((ChangeListener)e.nextElement()).stateChanged(new ChangeEvent(this));
    }
  }

  /**
   * Set this before the first getDocumentEditor call if the editor should use it as well; preview
   * reads the field directly at any time.
   */
  public void setPreviewUrlInspector(PreviewUrlInspector pInspector) {
    mPreviewUrlInspector = pInspector;
  }
  
  public PreviewUrlInspector getPreviewUrlInspector() {
    return mPreviewUrlInspector;
  }

}
