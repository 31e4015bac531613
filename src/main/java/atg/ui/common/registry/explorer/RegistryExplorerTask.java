/*
 * Builds an explorer task over one named registry, pairing a folder tree with an item table and
 * routing menu, popup and single-click actions to a browser. Tree and table selection listeners
 * store the selected folder, folder node and item in fields. After each change they call
 * updateActionStatus, which enables or disables the named actions in a lazily built, cached menu
 * context. The action methods then pass the stored selection to the browser. The menu context
 * comes from a shared template and is trimmed of the add-to-process entries when the registry is
 * not versioned.
 */
package atg.ui.common.registry.explorer;

import atg.security.StandardAccessRights;
import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.secure.RegistrySecurityException;
import atg.ui.common.PopupAdapter;
import atg.ui.common.SingleClickTableAdapter;
import atg.ui.common.menu.ItemList;
import atg.ui.common.model.RegistryClient;
import atg.ui.common.registry.RegistryTask;
import atg.ui.common.registry.RegistryTree;
import atg.ui.common.registry.interim.RegistryBrowser60;
import atg.ui.hub.Hub;
import atg.ui.security.acl.ACLAlert;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Component;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * A registry task that shows a folder tree and an item table and offers the item and folder
 * actions of its menu definition.
 */
public class RegistryExplorerTask extends RegistryTask {
  // -------------------------------------
  // ------------- Constants -------------
  // -------------------------------------

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/explorer/RegistryExplorerTask.java#4 $$Change: 1179550 $";

  /** The key for the "Selected Row" property. */
  public static final String ACTION_KEY_SELECTED_ROW = "selectedRow";

  // -------------------------------------
  // ------------- Variables -------------
  // -------------------------------------

  /** The currently selected folder. */
  private RegistryTreeObject mSelectedFolder;

  /** The currently selected folder node insertion point. */
  private RegistryTreeNode mSelectedFolderNode;

  /** The currently selected item. */
  private RegistryTreeObject mSelectedItem;

  /** An XclTemplate for the main menu definition. */
  private static XclTemplate sMenuTemplate;

  /** An XclContext for the menu definition. */
  private XclContext mMenuDefinition;

  /** Select the root by default when we are created. */
  private boolean mPreSelectFolder = true;

  // ---------------------------------------------------------------------------

  // ------------------------------------
  // ----------- Constructors -----------
  // ------------------------------------

  public RegistryExplorerTask(String pTaskKey, String pRegistryName) {
    super(pTaskKey, pRegistryName);
  }

  // ---------------------------------------------------------------------------

  public void destroy() {
    // Clearing the cached context makes a later getMenuDefinition call build a fresh one instead
    // of reusing the old actions.
    mMenuDefinition = null;

    super.destroy();
  }

  // ---------------------------------------------------------------------------

  // ------------------------------------------
  // ----------- Initialization API -----------
  // ------------------------------------------

  /**
   * Returns the XclContext defining the menu for this modality.
   */
  public XclContext getMenuDefinition() {
    // The context is built once per task and reused, so every caller gets the same action objects
    // and enabling them in updateActionStatus affects all menus that show them.
    if (mMenuDefinition != null) return mMenuDefinition;

    mMenuDefinition = new XclContext();
    // The task is stored before the template is applied so the built context can refer to this
    // task.
    mMenuDefinition.putElement("Task", this);
    buildMenuDefinition(mMenuDefinition);

    return mMenuDefinition;
  }

  /**
   * Creates the component that is displayed.
   */
  protected JComponent createComponent() {
    JComponent component = super.createComponent();
    // Listeners are attached only after the superclass has built the component, because they read
    // the explorer's tree and table.
    addPanelListeners();
    // Either branch leaves the actions enabled or disabled to match the initial selection; with
    // pre-selection off, no folder is selected and only create-type actions can be enabled.
    if (mPreSelectFolder)
      preSelectFolder();
    else
      updateActionStatus();
    return component;
  }

  // ---------------------

  /**
   * Refreshes the item table.
   */
  public void handleItemsDirty() {
    getExplorer().refreshTable();
  }

  // ---------------------

  public boolean openAsset(Object pAsset) {
    // The asset is cast straight to a String path, so any other argument type fails here.
    String s = (String) pAsset;

    RegistryClient registryClient = getProjectModel().getRegistryClient();

    // strip the prefix
    String pathPrefix = registryClient.getPathPrefix(getRegistryName());
    // The prefix is stripped only when present, e.g. prefix "/r" and asset "/r/a/b" give the
    // registry path "/a/b"; a path without the prefix is looked up unchanged.
    if ((pathPrefix != null) && s.startsWith(pathPrefix)) {
      s = s.substring(pathPrefix.length());
    }

    RegistryTreeObject item = null;

    try {
      item = registryClient.getTreeObject(getRegistryName(), s);
    } catch (RegistryException pException) {
      // Security failures go to the ACL alert and other registry failures are printed; in both
      // cases item stays null and the method reports false.
      if ((Object) pException instanceof RegistrySecurityException) {
        ACLAlert.securityViolation(pException);
      } else {
        pException.printStackTrace();
      }
    }

    if (item == null) return false;

    Hub.selectTask(getTaskKey());

    // Folders are opened by selecting their path in the browser, while other items are opened for
    // editing.
    if (item.isDirectory()) {
      getBrowser().selectItem(item.getPathname());
    } else {
      // For files, step the hub navigator back before opening the item.
      Hub.getHub().getHubMenu().getHubNavigator().back();
      openItem(item, true);
    }

    return true;
  }

  protected void addPanelListeners() {
    RegistryExplorer explorer = getExplorer();

    RegistryTree tree = explorer.getTree();
    // The tree listener keeps mSelectedFolder and mSelectedFolderNode current, which the folder
    // actions and getNewItemParent depend on.
    tree.getSelectionModel().addTreeSelectionListener(new ItemTreeSelectionListener());
    // The actions are fetched once here and captured, so the popup offers the same array whatever
    // node is clicked.
    final Action defaultFolderAction = getDefaultFolderAction();
    final Action[] folderActions = getFolderActions();
    tree.addPopupAdapter(new PopupAdapter() {
      public Action getDefaultAction(Object pSelection) {
        return defaultFolderAction;
      }

      public Action[] getActions(Object pSelection) {
        return folderActions;
      }
    });

    RegistryExplorerTable table = explorer.getTable();
    table.getSelectionModel().addListSelectionListener(new ItemTableSelectionListener());
    table.getModel().addTableModelListener(new ItemTableModelListener());
    final Action defaultItemAction = getDefaultItemAction();
    final Action[] itemActions = getItemActions();

    int singleClickColumn = ((RegistryExplorerTableModel) table.getModel())
        .getItemNameColumnIndex();
    // Single clicks are handled only in the item name column, whose index is taken from the table
    // model.
    table.addSingleClickAdapter(new SingleClickTableAdapter(table, singleClickColumn) {
      public Action[] getActions(int pSelectedRow, int pSelectedColumn) {
        return itemActions;
      }

      public Action getOpenAction(int pClickedRow, int pClickedColumn) {
        Action a = defaultItemAction;
        // The clicked row is written into the shared default action under ACTION_KEY_SELECTED_ROW
        // each time, overwriting the previous row before the action is returned.
        a.putValue(ACTION_KEY_SELECTED_ROW, new Integer(pClickedRow));
        return a;
      }
    });
  }

  protected void buildMenuDefinition(XclContext pContext) {
    // The template is held in a static field, so it is loaded once and shared by all instances,
    // while each context is filled separately.
    if (sMenuTemplate == null)
      sMenuTemplate = Xuill.getTemplate("atg.ui.common.registry.explorer.RegistryExplorerTaskMenu");

    sMenuTemplate.buildContext(pContext);

    // Non-versioned registries lose the add-to-process entries; the entry is taken out of its
    // toolbar group and then the emptied group itself is removed from the toolbar.
    if (!isVersioned()) {
      // Remove the "Add to Process" action from the "Item" and "Folder"
      // menus if this is not a versioned registry. Also need to remove it
      // from the toolbar.

      ItemList menuBar = (ItemList) pContext.getElement("MenuBar");
      ItemList fileMenu = (ItemList) menuBar.getItem("file");
      fileMenu.getGroup("ItemActions").getItems().remove("AddToProcess");
      fileMenu.getGroup("FolderActions").getItems().remove("AddFolderToProcess");

      ItemList toolBar = (ItemList) pContext.getElement("ToolBar");
      toolBar.getGroup("addToProcess").getItems().remove("AddToProcess");
      toolBar.getGroups().remove("addToProcess");
    }
  }

  /**
   * Actions are looked up by name in the menu context; the versioned-only action is appended last
   * so the first two positions stay fixed.
   */
  protected Action[] getFolderActions() {
    Vector v = new Vector();
    XclContext menuDefinition = getMenuDefinition();

    v.addElement(menuDefinition.getElement("DeleteFolder"));
    v.addElement(menuDefinition.getElement("RenameFolder"));

    if (isVersioned()) {
      v.addElement(menuDefinition.getElement("AddFolderToProcess"));
    }

    Action[] actions = new Action[v.size()];
    v.copyInto(actions);
    return actions;
  }

  protected Action getDefaultFolderAction() {
    // Returning null means no default action is supplied for a folder in the tree popup.
    return null;
  }

  protected Action[] getItemActions() {
    Vector v = new Vector();
    XclContext menuDefinition = getMenuDefinition();
    v.addElement(menuDefinition.getElement("DeleteItem"));
    v.addElement(menuDefinition.getElement("RenameItem"));
    v.addElement(menuDefinition.getElement("DuplicateItem"));

    if (isVersioned()) {
      v.addElement(menuDefinition.getElement("AddToProcess"));
    }

    // A null entry is placed between the edit actions and the owner and ACL actions; callers
    // receive it in the array as-is.
    v.addElement(null);
    v.addElement(menuDefinition.getElement("SetItemOwner"));
    v.addElement(menuDefinition.getElement("SetItemAcl"));

    Action[] actions = new Action[v.size()];
    v.copyInto(actions);
    return actions;
  }

  protected Action getDefaultItemAction() {
    // The same action object is returned on each call, which is why addPanelListeners can store a
    // row value on it.
    return (Action) getMenuDefinition().getElement("OpenItem");
  }

  // --------------------

  /**
   * Enables/disables menu items depending on the currently selected item.
   */
  protected void updateActionStatus() {
    boolean isEditable = this.isEditable();
    boolean isAllowedCreate;
    boolean isAllowedRead;
    boolean isAllowedDestroy;
    boolean isAllowedReadOwner;
    boolean isAllowedReadAcl;

    // Creating needs an editable task and WRITE access on the folder new items go into, the
    // selected folder or else the root.
    isAllowedCreate = isEditable && getNewItemParent().hasAccess(StandardAccessRights.WRITE);

    // Each item flag is false when no item is selected, which lets later checks rely on the item
    // being non-null.
    isAllowedRead = (mSelectedItem != null && mSelectedItem.hasAccess(StandardAccessRights.READ));

    isAllowedDestroy = isEditable
        && (mSelectedItem != null && mSelectedItem.hasAccess(StandardAccessRights.DESTROY));

    // Owner and ACL actions apply only to secured objects that also grant the matching read right.
    isAllowedReadOwner = (mSelectedItem != null && mSelectedItem.isSecured()
        && mSelectedItem.hasAccess(StandardAccessRights.READ_OWNER));

    isAllowedReadAcl = (mSelectedItem != null && mSelectedItem.isSecured()
        && mSelectedItem.hasAccess(StandardAccessRights.READ_ACL));

    // The root folder "/" is never renamable or deletable, whatever its rights.
    boolean isAllowedFolderDestroy = isEditable
        && (mSelectedFolder != null && !mSelectedFolder.getPathname().equals("/") && mSelectedFolder
            .hasAccess(StandardAccessRights.DESTROY));

    boolean isAllowedFolderReadOwner = (mSelectedFolder != null && mSelectedFolder.isSecured() && mSelectedFolder
        .hasAccess(StandardAccessRights.READ_OWNER));

    boolean isAllowedFolderReadAcl = (mSelectedFolder != null && mSelectedFolder.isSecured() && mSelectedFolder
        .hasAccess(StandardAccessRights.READ_ACL));

    // Example: in an editable task with an item that grants READ but not DESTROY, Open is enabled
    // and Rename and Delete are disabled. Duplicate is enabled only if the target folder grants
    // WRITE. AddToProcess evaluates isCheckedOut only after isAllowedRead is true, so a null item
    // never reaches that call.
    XclContext ctx = getMenuDefinition();

    ((Action) ctx.getElement("NewItem")).setEnabled(isAllowedCreate);
    ((Action) ctx.getElement("OpenItem")).setEnabled(isAllowedRead);
    ((Action) ctx.getElement("RenameItem")).setEnabled(isAllowedDestroy);
    ((Action) ctx.getElement("DeleteItem")).setEnabled(isAllowedDestroy);
    ((Action) ctx.getElement("DuplicateItem")).setEnabled(isAllowedCreate && isAllowedRead);
    ((Action) ctx.getElement("AddToProcess")).setEnabled(isEditable && isAllowedRead
        && !mSelectedItem.isCheckedOut());
    ((Action) ctx.getElement("SetItemOwner")).setEnabled(isAllowedReadOwner);
    ((Action) ctx.getElement("SetItemAcl")).setEnabled(isAllowedReadAcl);

    ((Action) ctx.getElement("NewFolder")).setEnabled(isAllowedCreate);
    ((Action) ctx.getElement("RenameFolder")).setEnabled(isAllowedFolderDestroy);
    ((Action) ctx.getElement("DeleteFolder")).setEnabled(isAllowedFolderDestroy);
    ((Action) ctx.getElement("SetFolderOwner")).setEnabled(isAllowedFolderReadOwner);
    ((Action) ctx.getElement("SetFolderAcl")).setEnabled(isAllowedFolderReadAcl);
    ((Action) ctx.getElement("AddFolderToProcess")).setEnabled(isEditable && mSelectedFolder != null
        && !mSelectedFolder.isCheckedOut());
  }

  // ---------------------------------------------------------------------------

  // --------------------------------------
  // ----------- Panel API --- -----------
  // --------------------------------------

  /**
   * @return the component containing the registry explorer.
   */
  protected Component createContentPanel() {
    // The explorer created here is what getExplorer later returns by casting the content panel.
    return new RegistryExplorer(getProjectModel(), getRegistryName());
  }

  /**
   * @return the current RegistryExplorer component used at the content portion of the "Registry
   *         Explorer" task.
   */
  public final RegistryExplorer getExplorer() {
    return (RegistryExplorer) getContentPanel();
  }

  // ---------------------------------------------------------------------------

  // ---------------------------------------
  // ----------- Browsing API --- -----------
  // ---------------------------------------

  protected RegistryBrowser60 createBrowser() {
    // The browser is given the explorer so browsing operations can act on the same tree and table.
    RegistryExplorerBrowser browser = new RegistryExplorerBrowser(getRegistryName());
    browser.setExplorer(getExplorer());
    return browser;
  }

  // -------------------------

  /**
   * @return the browser used to browse registry items.
   */
  public final RegistryExplorerBrowser getExplorerBrowser() {
    return (RegistryExplorerBrowser) getBrowser();
  }

  // -------------------------

  public void newItem() {
    // New items go into the selected folder, or the root when no folder is selected.
    getBrowser().newItem(getNewItemParent());
  }

  public void openItem() {
    openItem(mSelectedItem, true);
  }

  public void renameItem() {
    getBrowser().renameItem(mSelectedItem);
  }

  public void deleteItem() {
    getBrowser().deleteItem(mSelectedItem);
  }

  public void duplicateItem() {
    getBrowser().duplicateItem(getNewItemParent(), mSelectedItem);
  }

  public void addToProcess() {
    // Only the table is refreshed afterwards, so changed item state becomes visible; the folder
    // variant below does no refresh.
    getBrowser().addToProcess(mSelectedItem);
    getExplorer().refreshTable();
  }

  public void setItemOwner() {
    getBrowser().setOwner(mSelectedItem);
  }

  public void setItemAcl() {
    getBrowser().setACL(mSelectedItem);
  }

  public void newFolder() {
    getBrowser().newFolder(getNewItemParent());
  }

  public void renameFolder() {
    // Folder rename and delete work on the tree node rather than the registry object, so they rely
    // on the node captured by the tree listener.
    getBrowser().renameFolder(mSelectedFolderNode);
  }

  public void deleteFolder() {
    getBrowser().deleteFolder(mSelectedFolderNode);
  }

  public void setFolderOwner() {
    getBrowser().setOwner(mSelectedFolder);
  }

  public void setFolderAcl() {
    getBrowser().setACL(mSelectedFolder);
  }

  public void addFolderToProcess() {
    getBrowser().addToProcess(mSelectedFolder);
  }

  /**
   * Refreshes the explorer.
   */
  public void refresh() {
    getExplorer().refresh();
  }

  // ---------------------------------------------------------------------------

  // ---------------------------------------
  // ----------- Selection API --- -----------
  // ---------------------------------------

  /**
   * Specifies whether the root folder is selected by default.
   */
  public void setPreSelectFolder(boolean pPreSelectFolder) {
    mPreSelectFolder = pPreSelectFolder;
  }

  /**
   * Returns true if the root folder is selected by default.
   */
  public boolean getPreSelectFolder() {
    return mPreSelectFolder;
  }

  /**
   * Simulates a selection of the registry root.
   */
  private void preSelectFolder() {
    // When the root is shown, selection goes through the browser; when it is hidden, only the
    // action states are refreshed.
    if (getExplorer().getTree().isRootVisible())
      getBrowser().selectItem("/");
    else
      updateActionStatus();
  }

  // ---------------------------------------------------------------------------

  // ------------------------------------
  // ----------- Utility API -----------
  // ------------------------------------

  private RegistryTreeObject getNewItemParent() {
    // Falls back to the registry root; if looking it up fails the result is null, which callers
    // then pass on.
    if (mSelectedFolder != null) {
      return mSelectedFolder;
    } else {
      try {
        return getBrowser().getItem("/");
      } catch (RegistryException e) {
        return null;
      }
    }
  }

  // ---------------------------------------------------------------------------

  // ---------------------------------------
  // ----------- Inner classes -----------
  // ---------------------------------------

  private class ItemTreeSelectionListener implements TreeSelectionListener {
    public void valueChanged(TreeSelectionEvent pEvent) {
      RegistryTree tree = getExplorer().getTree();
      // Both the object and its tree node are stored because different actions take one or the
      // other.
      mSelectedFolder = tree.getSelectedRegistryTreeObject();
      mSelectedFolderNode = (RegistryTreeNode) tree.getLastSelectedPathComponent();
      updateActionStatus();
    }
  }

  private class ItemTableSelectionListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent pEvent) {
      // The field follows the table's current selection and can become null when the selection is
      // cleared.
      mSelectedItem = getExplorer().getTable().getSelectedRegistryTreeObject();
      updateActionStatus();
    }
  }

  private class ItemTableModelListener implements TableModelListener {
    public void tableChanged(TableModelEvent e) {
      // if rows were deleted and the table is empty,
      // updateActionStatus
      if ((e.getType() == TableModelEvent.DELETE) && (getExplorer().getTable().getRowCount() == 0)) {
        mSelectedItem = null;
        updateActionStatus();
      }
    }
  }

  // ---------------------------------------------------------------------------
}
