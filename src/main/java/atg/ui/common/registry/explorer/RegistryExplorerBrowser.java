package atg.ui.common.registry.explorer;

import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.ui.common.registry.RegistryTree;
import atg.ui.common.registry.interim.RegistryBrowser60;
import atg.ui.common.registry.interim.RegistryPicker60;

/*====================================================================
 *  A class that extends RegistryBrowser60 but uses an explorer component
 *    instead of the default tree component.  
 *
 *  Adds support for the Create/Rename/Duplicate/Delete actions. 
 *---------------------------------------------------------------------*/

public class RegistryExplorerBrowser extends RegistryBrowser60 {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/explorer/RegistryExplorerBrowser.java#3 $$Change: 1174377 $";

  /*--------------------------------------------------------------------------------------
   * Member Variables
   *-------------------------------------------------------------------------------------*/
  
  private RegistryExplorer mExplorer;
  
  /*==================================================================
   *  Sole constructor.
   *------------------------------------------------------------------*/

  /**
   *  Constructs a RegistryExplorerBrowser
   **/

  public RegistryExplorerBrowser(String pRegistryName) {
    super(pRegistryName);
  } // end constructor()

  /*--------------------------------------------------------------------------------------
   * Accessor Methods
   *-------------------------------------------------------------------------------------*/
  
  /**
   *  Return the explorer set by the call to setExplorer()
   **/
  
  public RegistryExplorer getExplorer() {
    return mExplorer;
  }
 
  /**
   *  Set the explorer for this browser
   **/
  
  public void setExplorer(RegistryExplorer pExplorer) {
    mExplorer = pExplorer;
    // setExplorer() must be called before any selection or update callback, because those use
    // mExplorer without a null check. A null argument throws here.
    setTree(mExplorer.getTree());
  }

  /*------------------------------------------------------------------
   * Item Selection
   *-----------------------------------------------------------------*/

  /**
   *  A folder should be selected in the explorer's tree.  If it's
   *    an item, its parent folder should be selected in the tree,
   *    and the item itself should also be selected in the table.
   **/

  protected void doSelectItem(String pPathname) {
    RegistryTreeObject item = null;
    try {
      // A RegistryException is ignored, so an unreadable pathname leaves the selection unchanged.
      item = getItem(pPathname);
    } catch (RegistryException rex) {
    } // end catch
    
    if (item != null) {
      // We finally have an item.
      
      if (item.isDirectory()) {
	// Select the folder
	
	mExplorer.getTree().selectItem(pPathname);
	
      } else {
	// Select the parent folder (using its pathname)
	
	mExplorer.getTree().selectItem(item.getParentPathname());
	// The parent folder is selected first, which refills the table; only then does the item's row
	// exist to be selected.
	mExplorer.getTable().selectItem(item);
	
      } // end if selecting a folder or an item
    } // end if the item is non-null
    
  } // end doSelectItem()
    
  /*------------------------------------------------------------------
   * Superclass Overrides: Item Creation
   *-----------------------------------------------------------------*/

  /**
   *  If it's a folder, then update the tree.  If it's an item, then
   *    flush its folder from the cache and re-select the folder.
   **/
  
  protected void itemCreated(RegistryTreeObject pNewItem) {
    if (pNewItem.isDirectory()) {
      mExplorer.getTree().itemUpdated(pNewItem);
      
    } else {
      // Get its parent's pathname.
      
      String parentPathname = pNewItem.getParentPathname();
      
      // Grab the tree.
      
      RegistryTree tree = mExplorer.getTree();
      
      /*---
       *  Flush the item from the cache, otherwise you don't really see the
       *    the item show up.
       ----*/
      
      mExplorer.flushCacheItem(parentPathname);
      
      // Next build the correct state.
      
      tree.clearSelection();
      // Clearing first makes selectItem() fire a selection change even when the parent is already
      // selected, so the flushed folder is listed again.
      tree.selectItem(parentPathname);
      
    } // end if created a folder or an item
  } // end itemCreated()

  /*------------------------------------------------------------------
   * Superclass Overrides: Item Updating
   *-----------------------------------------------------------------*/

  /**
   *  Update a folder in the tree, or an item in the table.  A null
   *    item means the pathname is gone, so it is removed from both.
   **/

  protected void itemUpdated(String pPathname, RegistryTreeObject pItem) {
    if (pItem != null) {
      if (pItem.isDirectory()) {
	// Folder changes go only to the tree; the directory cache is not flushed for them.
	mExplorer.getTree().itemUpdated(pItem);
      } else {
	// The row is matched by equals() on the item, so it is rebuilt only if the table currently
	// shows an equal item.
	mExplorer.getTable().updateItem(pItem);
	String parentPathname = pItem.getParentPathname();
	mExplorer.flushCacheItem(parentPathname);
      } // end if updated a folder or an item
    } else {
      // A null item means the pathname no longer exists, so it is removed from both the tree and
      // the table. Each call does nothing if the pathname is not present.
      mExplorer.getTree().removeFromPathname(pPathname);
      mExplorer.getTable().removeItem(pPathname);
    } // end if the item still exists
  } // end itemUpdated()

  /*------------------------------------------------------------------
   * Superclass Overrides: Item Renaming
   *-----------------------------------------------------------------*/

  /**
   *  If the item was renamed to a folder, then perform the same steps
   *    as the superclass.
   *
   *  Otherwise, on success:
   *
   *  <UL>
   *  <LI>Flush the old and the new parent pathnames from the cache</LI>
   *  <LI>Clear the tree's selection and re-select the new parent folder</LI>
   *  <LI>Request focus for the table and select the renamed item</LI>
   *  </UL>
   *
   *  On failure, re-select the old item.
   *
   *  @param pOldItem   Old item
   *  @param pNewItem   New item
   **/

  protected void postItemRename(RegistryTreeObject pOldItem, RegistryTreeObject pNewItem, boolean pSuccess) {

    /*---
     *  Check the new item since the pathname/parent pathname has changed.  If it's a folder,
     *    then perform what you need to do.
     ---*/

    if (pSuccess && pNewItem.isDirectory()) {
      // A failed rename of a folder falls through to the item path below, which only re-selects
      // the old pathname.
      super.postItemRename(pOldItem, pNewItem, pSuccess);
      return;
    } // end if it's a folder, do this

    // It's not a folder.
    
    RegistryTree tree = mExplorer.getTree();
    RegistryExplorerTable table = mExplorer.getTable();

    // Source parent pathname.
    
    String parentPathname;
    
    if (pSuccess) {
      // Flush the table's cache of the old pathname.    
      
      parentPathname = pOldItem.getParentPathname();
      // Both old and new parents are flushed because the item may have moved between folders.
      mExplorer.flushCacheItem(parentPathname);
      
      // Flush the new pathname from the cache.
      
      parentPathname = pNewItem.getParentPathname();
      mExplorer.flushCacheItem(parentPathname);
      
      // Work on the tree.
      
      tree.requestFocus();
      tree.clearSelection();
      // This selectItem() is the browser's own, which resolves the pathname through
      // doSelectItem().
      selectItem(parentPathname);
            
      // Now re-select the item.
      
      table.requestFocus();
      // This runs after the parent folder is re-listed, so the renamed item's row exists.
      selectItem(pNewItem.getPathname());
      
    } else {
      // Re-select the old item.
      
      selectItem(pOldItem.getPathname());
      
    } // end if the item was successfully renamed
    
  } // end postItemRename()
  
  /*------------------------------------------------------------------
   * Superclass Overriddes: Item Deletion
   *-----------------------------------------------------------------*/

  /**
   *  If it's a folder, then perform the same steps as 
   *    the superclass.
   *
   *  In the case of an item, on success:
   *
   *  <UL>
   *  <LI>Flush the table cache</LI>
   *  <LI>*Clear* the tree's selection and re-select the folder</LI>
   *  </UL>
   *
   *  On failure, request the focus for the table and re-select the item.
   *
   *  @param pItem   Item that was deleted.
   **/
  
  protected void postItemDeletion(RegistryTreeObject pItem, boolean pSuccess) {

    if (pItem.isDirectory()) {
      // Only folder deletions go to the superclass, whether or not they succeeded.
      super.postItemDeletion(pItem, pSuccess);
      return;
    } // end if it's a folder, do this

    // An item is being deleted.
    
    RegistryTree tree = mExplorer.getTree();
    RegistryExplorerTable table = mExplorer.getTable();
    String parentPathname;
    
    if (pSuccess) {
      // Flush the table's cache of the pathname
      
      parentPathname = pItem.getParentPathname();
      mExplorer.flushCacheItem(parentPathname);
      
      // Work on the tree.
      
      tree.requestFocus();
      tree.clearSelection();
      // After a delete the parent folder is re-selected; with the cache flushed, the deleted item
      // is gone from the table.
      selectItem(parentPathname);

    } else {
      // Request focus, re-select the item.
      
      table.requestFocus();
      selectItem(pItem.getPathname());
      
    } // end if the item was successfully deleted
    
  } // end postItemDeletion()

  /*------------------------------------------------------------------
   * Superclass Overrides: Item Duplication
   *-----------------------------------------------------------------*/

  /**
   *  If the duplicate is a folder, then perform the same steps as 
   *    the superclass.
   *
   *  Otherwise, on success:
   *
   *  <UL>
   *  <LI>Flush the table cache for the new parent pathname (so that the new 
   *        item will show up)</LI>
   *  <LI>Clear the tree's selection and re-select the folder</LI>
   *  <LI>Request focus for the table and select the new item</LI>
   *  </UL>
   *
   *  On failure, re-select the original item.
   *
   *  @param pOldPathname   Old item
   *  @param pNewItem   New item
   **/

  protected void postItemDuplication(String pOldPathname, RegistryTreeObject pNewItem, boolean pSuccess) {

    if (pSuccess && pNewItem.isDirectory()) {
      // On failure, folders also take the item branch, which selects the original pathname.
      super.postItemDuplication(pOldPathname, pNewItem, pSuccess);
      return;
    } // end if it's a folder, do this

    // It's not a folder.
    
    RegistryTree tree = mExplorer.getTree();
    RegistryExplorerTable table = mExplorer.getTable();

    // Source parent pathname.
    
    String parentPathname;

    if (pSuccess) {
      // Flush the new pathname from the cache.
      
      parentPathname = pNewItem.getParentPathname();
      mExplorer.flushCacheItem(parentPathname);
      
      // Work on the tree.
      
      tree.requestFocus();
      tree.clearSelection();
      selectItem(parentPathname);
      
      // Now select the new item.
      
      table.requestFocus();
      selectItem(pNewItem.getPathname());

    } else {
      // Select the original item.
      
      selectItem(pOldPathname);

    } // end if the item was successfully cloned
    
  } // end postItemDuplication()

  /*------------------------------------------------------------------
   * Superclass Overriddes: Factory Methods for the "Pickers"
   *-----------------------------------------------------------------*/

  /**
   *  Create a RegistryExplorerPicker for folders or for items.
   **/
  
  protected RegistryPicker60 createPicker(boolean pFolder, boolean pRename, boolean pDuplicate) {
    // Both pRename and pDuplicate are ignored; only pFolder changes the help ID and the resource
    // stem.
    RegistryExplorerPicker picker = new RegistryExplorerPicker(getDialogFrame(), getProjectModel());
    picker.setHelpID(pFolder ? "newRegistryFolderPickerHelpID" : "newRegistryPickerHelpID");
    picker.setPickerStem(pFolder ? "newRegistryFolderPicker" : "newRegistryPicker");
    return picker;
  }
  
} // end class
