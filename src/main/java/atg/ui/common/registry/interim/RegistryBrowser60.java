package atg.ui.common.registry.interim;

import atg.nucleus.ConfigurationConstant;
import atg.security.StandardAccessRights;
import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.secure.RegistrySecurityException;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.DevResourceBundleList;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RegistryClient;
import atg.ui.common.registry.RegistryItemChangeRequest;
import atg.ui.common.registry.RegistryTaskContext;
import atg.ui.common.registry.RegistryTree;
import atg.ui.hub.task.TransientTask;
import atg.ui.security.acl.ACLAlert;
import atg.ui.security.acl.ClientACLEditable;
import atg.ui.security.acl.GenericACLDialog;
import atg.ui.security.acl.GenericOwnerDialog;
import atg.ui.security.acl.PrincipalPersona;

import java.awt.Frame;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RegistryBrowser60 {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/interim/RegistryBrowser60.java#4 $$Change: 1179550 $";
    public static DevResourceBundle RESOURCES =
			    DevResourceBundle.getBundle("atg.ui.common.registry.RegistryResources");

    private String mRegistryName;
    private RegistryClient mRegistryClient;
    private ProjectModel mProjectModel;
    private RegistryTree mRegistryTree;
    private Vector mChangeListeners = new Vector();
    private boolean mCreateFolder = true;
    // impl objects
    private DevResourceBundleList mResources = new DevResourceBundleList(RESOURCES);
    private String mPickerStem;
    private RegistryTaskContext mRegistryTaskContext;
    
    /** Constructor method 
      * @param pRegistryName the name of the registry to browse
      */
    public RegistryBrowser60(String pRegistryName) {
      setRegistryName(pRegistryName);
    }

    /**
     *  Constructor method that takes (String pRegistryname, ProjectModel pProjectModel, RegistryTree pRegistryTree)
     *@param   pRegistryName the name of the registry to browse
     *@param   pProjectModel the model for the project being viewed in the tree
     *@param   pRegistryTree the tree used in the browser
     */
    public RegistryBrowser60(String pRegistryName, ProjectModel pProjectModel, RegistryTree pRegistryTree) {
      setRegistryName(pRegistryName);
      setTree(pRegistryTree);
      setProjectModel(pProjectModel);
    }
    
    /** Gets name of the registry terminology being used in the browser
     * @return String with registry name
     */
    public String getRegistryName() {
      return mRegistryName;
    }
    
    /** Sets which registry name terminology to use for the browser 
     * @param pRegistryName a String of the registry name to use
     */
    public void setRegistryName(String pRegistryName) {
	mRegistryName = pRegistryName;
    }
    
    /** retrieves the model for the project being displayed in the tree
     * @return a ProjectModel being used as the tree's project model
     * 
     */
    public ProjectModel getProjectModel() {
	return mProjectModel;
    }
    
    /** sets the model for the project being displayed in the tree
     * @param pProjectModel a ProjectModel to use for the project model
     * 
     */
    public void setProjectModel(ProjectModel pProjectModel) {
      mProjectModel = pProjectModel;
      // The registry client always follows the project model; clearing the model also clears the
      // client, after which registry calls here fail.
      if (mProjectModel != null) {
        mRegistryClient = mProjectModel.getRegistryClient();
      } else {
        mRegistryClient = null;
      }
    }
    
    /**
     *  Gets the registryClient for the browser
     *@return   The registryClient
     */
    public RegistryClient getRegistryClient() {
      return mRegistryClient;
    }
    
    /**
     *  Gets the registryTree attribute of the RegistryBrowser60 object
     *@return   The registryTree
     */
    public RegistryTree getTree() {
      return mRegistryTree;
    }
    
    /**
     *  Sets the registryTree attribute of the RegistryBrowser60 object
     *@param  pRegistryTree  the RegistryTree for the tree used in the browser
     */
    public void setTree(RegistryTree pRegistryTree) {
	mRegistryTree = pRegistryTree;
    }
    
    /**
     *  gets the resources used in the RegistryBrowser60 object
     *@return   The resources 
     */
    public DevResourceBundleList getResources() {
      return mResources;
    }
    
    /**
     *  Sets the resources attribute of the RegistryBrowser60 object
     *@param  pResources  the resources for the RegistryBrowser60's tree 
     */
    public void setResources(DevResourceBundleList pResources) {
	mResources = pResources;
    }
    
    /** 
      * Whether item pickers allow creating folders
      * @return boolean
      */
    public boolean getCreateFolder() {
	return mCreateFolder;
    }
    
    public void setCreateFolder(boolean pCreateFolder) {
	mCreateFolder = pCreateFolder;
    }
    
    /**
     *  Gets the pickerStem attribute of the RegistryBrowser60 object
     *
     *@return   The pickerStem value
     */
    public String getPickerStem() {
      return mPickerStem;
    }

    public void setPickerStem(String pPickerStem) {
      mPickerStem = pPickerStem;
    }

    public RegistryTaskContext getRegistryTaskContext() {
      return mRegistryTaskContext;
    }


    public void setRegistryTaskContext(RegistryTaskContext pRegistryTaskContext) {
      mRegistryTaskContext = pRegistryTaskContext;
    }
    
    // impl methods 
    // These methods can be overridden to extend functionality
    
    /**
     *  Creates a new item in the tree navigator
     *@param mObjectAttributes the attributes returned by the item picker
     *@return   A RegistryTreeObject
     */
    protected RegistryTreeObject createItem(Map mObjectAttributes) {
      // Returns null by default, so newItem creates nothing unless a subclass supplies the item.
      return null;
    }

    /**
     *  Selects the item indicated by the input String
     *@param  pName  The item in the navigator to select
     */
    protected void doSelectItem(String pName) {
      mRegistryTree.selectItem(pName);
    }


    /**
     *  Callback method invoked after the given item is created
     *@param  pItem  
     */
    protected void itemCreated(RegistryTreeObject pItem) {
      mRegistryTree.itemUpdated(pItem);
    }


    /**
     *  Updates the view after the specified item has been modified
     *@param  pPathname  
     *@param  pItem  
     */
    protected void itemUpdated(String pPathname, RegistryTreeObject pItem) {
      // A null item means the path no longer resolves, so its entry is removed from the tree
      // instead of refreshed.
      if (pItem != null) {
        mRegistryTree.itemUpdated(pItem);
      } else {
        mRegistryTree.removeFromPathname(pPathname);
      }
    }


    /**
     *  Updates the view after the specified item has been deleted
     *@param  pItem (impl) the item that was deleted
     *@param  pStatus (impl) a boolean of the output of the deletion
     */
    protected void postItemDeletion(RegistryTreeObject pItem, boolean pStatus) {
      // On success selection moves to the parent because the deleted path is gone; on failure the
      // item itself is reselected.
      if (pStatus) {
        mRegistryTree.removeFromPathname(pItem.getPathname());
        mRegistryTree.requestFocus();
        selectItem(pItem.getParentPathname());
      } else {
        mRegistryTree.requestFocus();
        selectItem(pItem.getPathname());
      }
    }


    /**
     *  Updates the view after the specified item has been renamed
     *@param  pOldItem (impl) the item to be renamed
     *@param  pNewItem (impl) the new item name
     *@param  pStatus (impl) a boolean of the output of the renaming
     */
    protected void postItemRename(RegistryTreeObject pOldItem, RegistryTreeObject pNewItem, boolean pStatus) {
      if (pStatus) {
        mRegistryTree.removeFromPathname(pOldItem.getPathname());
        mRegistryTree.itemUpdated(pNewItem);
        selectItem(pNewItem.getPathname());
      } else {
        mRegistryTree.requestFocus();
        selectItem(pOldItem.getPathname());
      }
    }


    /**
     *  Updates the view after the specified item has been duplicated
     *@param  pOldPath (impl)  the item to be copied
     *@param  pNewItem (impl) the new item
     *@param  pStatus (impl) a boolean of the output of the duplication
     */
    protected void postItemDuplication(String pOldPath, RegistryTreeObject pNewItem, boolean pStatus) {
      if (pStatus) {
        mRegistryTree.itemUpdated(pNewItem);
        selectItem(pNewItem.getPathname());
      } else {
        mRegistryTree.requestFocus();
        selectItem(pOldPath);
      }
    }


    /**
     *  Returns true if the given item is busy with a transient task such as a
     *  deployment
     *@param  pItem  a Registry item used in checking for a transient task
     *@return   true if the pItem is running a transient task
     */
    protected boolean isItemBusy(RegistryTreeObject pItem) {
      if (mRegistryTaskContext == null) {
        return false;
      }

      String path = pItem.getPathname();

      Enumeration e = mRegistryTaskContext.getTransientTaskManager().getTransientTasks();

      if (e == null) {
        return false;
      }

      while (e.hasMoreElements()) {
        TransientTask task = (TransientTask) e.nextElement();

        // Task keys are matched by prefix, so an item counts as busy when any task key starts with
        // its pathname, which includes tasks on items beneath a folder and on siblings whose names
        // begin with the same text.
        if (task.getTaskKey().startsWith(path)) {
          return true;
        }
      }

      return false;
    }


    /**
     *  Callback method invoked upon removal of the given folder. Returns true if
     *  removal completed successfully. Extenders can override this to continue
     *  processing the removal of items in the folder
     *@param  pNode  the folder to remove
     *@return   a boolean of the folder removal status
     */
    protected boolean folderRemoved(RegistryTreeNode pNode) {
      // Runs after the folder itself was removed from the registry, using a node snapshot taken
      // beforehand, so children are visited depth-first and the first failing callback stops the
      // walk and reports failure.
      Enumeration children = pNode.children();
      while (children.hasMoreElements()) {
        RegistryTreeNode child = (RegistryTreeNode) children.nextElement();
        if (child.getRegistryTreeObject().isDirectory()) {
          if (!folderRemoved(child)) {
            return false;
          }
        } else {
          if (!itemRemoved(child.getRegistryTreeObject().getPathname())) {
            return false;
          }
        }
      }
      return true;
    }


    /**
     *  Callback method invoked upon removal of the given item. Returns true if
     *  removal completed successfully. Extenders can override this to perform
     *  item-specific deletion processing
     *@param  pPath (impl) the path of the item to remove
     *@return   a boolean of the item removal status
     */
    protected boolean itemRemoved(String pPath) {
      return true;
    }


    /**
     *  Callback method invoked upon rename of the given folder. Returns true if
     *  rename completed successfully. Extenders can override this to perform
     *  item-specific renaming operations
     *@param  pOldPath  the path of the folder to rename
     *@param  pNewPath  the new path of the folder
     *@return   a boolean of the folder renaming status
     */
    protected boolean folderRenamed(String pOldPath, String pNewPath) {
      RegistryTreeObject[] items = null;
      try {
        // The folder has already been renamed, so its children are listed under the new path and
        // each child's old path is rebuilt from the old folder path and the child's name.
        items = mRegistryClient.listItems(mRegistryName, pNewPath);
      } catch (RegistryException e) {
        e.printStackTrace();
        return false;
      }

      if (items != null) {
        for (int i = 0; i < items.length; i++) {
          String oldChildPath = pOldPath + "/" + items[i].getName();
          String newChildPath = items[i].getPathname();
          if (items[i].isDirectory()) {
            if (!folderRenamed(oldChildPath, newChildPath)) {
              return false;
            }
          } else {
            if (!itemRenamed(oldChildPath, newChildPath)) {
              return false;
            }
          }
        }
      }
      return true;
    }


    /**
     *  Callback method invoked upon rename of the given item. Returns true if
     *  rename completed successfully. Extenders can override this to perform
     *  item-specific renaming operations
     *@param  pOldPath (impl) the path of the item to rename
     *@param  pNewPath (impl) the new item name
     *@return   a boolean of the successful completion of the renaming operation
     */
    protected boolean itemRenamed(String pOldPath, String pNewPath) {
      return true;
    }


    /**
     *  Shows a message dialog indicating that the specified item is busy with a
     *  transient task
     *@param  pItem (impl)  The item that is busy
     */
    protected void showBusyItemDialog(RegistryTreeObject pItem) {
      String parentPath = pItem.getParentPathname();
      // A separator is added only when missing so the root "/" does not produce "//name".
      if (!parentPath.endsWith("/")) {
        parentPath = parentPath.concat("/");
      }
      String path = parentPath + pItem.getDisplayName();
      String message = MessageFormat.format(getResourceString("itemIsBusy"), path);
      DevOptionPane.showMessageDialog(getDialogFrame(),
          message,
          getResourceString("errorTitle"),
          0);
    }


    /**
     *  Shows an item picker for creating new items under the given tree object
     *  
     *@param  pParent (impl)  the parent tree object under which the picker should create an item 
     *@return   a Map of the picker results; the new item pathname is under key 0
    */
    protected Map newItemPicker(RegistryTreeObject pParent) {
        return doPicker(pParent, false, false, false);
        
    }

    /**
     *  Shows a folder picker for creating new folders under the given tree object
     *  
     *@param  pParent (impl)  the parent tree object under which the picker should create a folder 
     *@return   a String of the new folder's pathname
     */
    protected String newFolderPicker(RegistryTreeObject pParent) {
      return doPickerString(pParent, true, false, false);
    }


    /**
     *  Shows an item picker for renaming the given item
     *  
     *@param  pItem (impl)  the item to rename
     *@return   A String of the renamed, destination pathname
     */
    protected String renameItemPicker(RegistryTreeObject pItem) {
      return doPickerString(pItem, false, true, false);
    }


    /**
     *  Shows an folder picker for renaming the given folder
     *  
     *@param  pFolder (impl)  the folder to rename
     *@return   A String of a new folder's destination pathname
     */
    protected String renameFolderPicker(RegistryTreeObject pFolder) {
      return doPickerString(pFolder, true, true, false);
    }


    /**
     *  Shows an item picker for duplicating the given item. 
     *  
     *@param  pItem (impl)  the parent tree object under which the picker should create an item 
     *@return   a String of the duplicated item's pathname
     */
    protected String duplicateItemPicker(RegistryTreeObject pItem) {
      return doPickerString(pItem, false, false, true);
    }


    /**
     *  Does the actual showing of the item/folder picker
     *  
     *@param  pItem (impl)  the parent tree object under which the picker should act
     *@param  pFolder (impl) a boolean to show a folder picker
     *@param  pRename (impl) a boolean to indicate a renaming of an item/folder is taking place
     *@param  pDuplicate (impl) a boolean to indicate a duplication of an item is taking place
     *@return   Map<Integer, Object>       A map of the results from the picker: 0 pathname, 1 max instances,
     *          2 expiration time, 3 inherit flag; null if the input is not accepted
      */
    protected Map<Integer, Object> doPicker(RegistryTreeObject pItem, boolean pFolder, boolean pRename, boolean pDuplicate) {
      ConfigurationConstant nicConstant = null;
      boolean purgingEnabled = false;
      RegistryPicker60 picker = createPicker(pFolder, pRename, pDuplicate);
      picker.setResources(getResources());
      String pickerStem = getPickerStem();
      if (pickerStem != null) {
	picker.setPickerStem(pickerStem);
      }
      picker.setRegistryName(getRegistryName());
      picker.setCellRenderer(getTree().getCellRenderer());
      // A folder picker never offers to create another folder; item pickers follow the browser's
      // createFolder setting.
      picker.setCreateFolder(pFolder ? false : getCreateFolder());
      String path = null;
      // A rename starts from the item's current path; a new folder or item starts from a name that
      // is unique among the parent's children.
      if (pRename) {
        path = pItem.getPathname();
      } else if (pFolder) {
        path = pItem.getChildPathname(getUniquePathname(pItem, getResourceString("folderName"), null));
      } else {
        // a unique name based on the item type
        path = pItem.getChildPathname(getUniquePathname(pItem, getResourceString("itemName"), getResourceString("itemDefaultExtension")));
      }
      picker.setup(path, pRename);
      String result = picker.getPathname();

        // The purging flag is read from the live state of the scenario manager; any failure along
        // this chain, including a missing property or a non-Boolean value, leaves purging
        // disabled.
        try {
          nicConstant = (ConfigurationConstant) DevApp.getGlobalApp().
                                                                    getProjectModel().
                                                                    getComponentClient().
                                                                    getLiveState("/atg/scenario/ScenarioManager").
                                                                    getProperty("enableScenarioRestrictionAndPurging");

          purgingEnabled = ((Boolean) nicConstant.getConstantValue()).booleanValue();

        } catch (Exception e) {
          purgingEnabled = false;
        }
      
      long maxInstances = -1;
      long expirationTime = -1;
      boolean inherit = false;
      // With purging disabled, the picker's limits are ignored and the map carries -1 for both
      // maximum instances and expiration time and false for inherit.
      if (purgingEnabled) {
        maxInstances = picker.getMaxInstances();
        expirationTime = picker.getExpirationTime();
        inherit = picker.isInherit();
      }
      // Keys are fixed positions: 0 pathname, 1 max instances, 2 expiration time, 3 inherit flag;
      // createItem overrides read the map by these keys.
      Map<Integer, Object> mNewItemAttributes = new HashMap<Integer,Object>();
      mNewItemAttributes.put(0, result);
      mNewItemAttributes.put(1, maxInstances);
      mNewItemAttributes.put(2, expirationTime);
      mNewItemAttributes.put(3, inherit);
      if (acceptPickerInput(picker, result)) {
        return mNewItemAttributes;
      }
      return null;
    }


    /**
     * Shows the picker and returns the chosen pathname
     * @param pItem RegistryTreeObject
     * @param pFolder boolean
     * @param pRename boolean
     * @param pDuplicate boolean
     * @return String
     */
    protected String doPickerString(RegistryTreeObject pItem, boolean pFolder, boolean pRename, boolean pDuplicate) {
      // Callers always get a non-null map from doPicker here, so a null return from an overriding
      // acceptPickerInput would fail on this get(0) rather than return null.
      return (String)doPicker(pItem, pFolder, pRename, pDuplicate).get(0);
    }


    /**
     *  Returns true if the user has selected a valid destination name
     *@param  pPicker (impl) a RegistryPicker60 - unused in this object
     *@param  pPathname (impl)  a String of the new item's pathname - unused in this object
     *@return   true
     */
    protected boolean acceptPickerInput(RegistryPicker60 pPicker, String pPathname) {
      return true;
    }

    /**
     * Allows overrides of the factory to create instances of the picker of the appropriate class.
     *
     *@param  pFolder (impl) a boolean determining whether to create a folder picker
     *@param  pRename (impl) whether the picker is used for renaming
     *@param  pDuplicate (impl) whether the picker is used for duplication
     *@return   a RegistryPicker60 based on the input
     */
    protected RegistryPicker60 createPicker(boolean pFolder, boolean pRename, boolean pDuplicate) {
      RegistryPicker60Impl picker;
      if (pFolder) {
        picker = NewRegistryFolderPicker60.getPicker(getDialogFrame(), getProjectModel());
        picker.setHelpID("newRegistryFolderPickerHelpID");
      } else {
        picker = NewRegistryPicker60.getPicker(getDialogFrame(), getProjectModel());
        picker.setHelpID("newRegistryPickerHelpID");
      }
      return picker;
    }

    // CORE methods
    
    public void refresh() {
      UIUtilities.startBusyOperation(mRegistryTree);
      // The busy indicator is always cleared in finally, even if flushing or refreshing throws.
      try {
        // The client cache for this registry is flushed first so the tree refresh reloads from the
        // registry instead of stale data.
        mRegistryClient.flush(mRegistryName);
        mRegistryTree.refresh();
      } finally {
        UIUtilities.endBusyOperation(mRegistryTree);
      }
    }


    /**
     *  Returns a resource value from the browser's resource bundles.
     *  
     *@param  pResourceKey the key to be found in the resource bundle
     *@return   the resourceKeys value
     */
    public String getResourceString(String pResourceKey) {
      return mResources.getString(pResourceKey);
    }


    /**
     *  Gets the frame containing the RegistryBrowser60 object
     *
     *@return   The dialogFrame value
     */
    public Frame getDialogFrame() {
      return UIUtilities.getFrameAncestor(mRegistryTree);
    }


    /**
     *  Selects the specified tree object
     *  
     *@param  pName (impl) the name of the object to be selected
     */
    public void selectItem(final String pName) {
      // Selection is queued on the Swing event thread so it runs after the current tree updates
      // have been processed.
      SwingUtilities.invokeLater(new Runnable() {
	public void run() {
	  doSelectItem(pName);
	}
      });
    }


    /**
     *  Gets the item indicated by the input pathname
     *
     *@param  pPathname  
     *@return   a node from the tree corresponding to the input pathname
     *@exception  RegistryException  
     */
    public RegistryTreeObject getItem(String pPathname)
	throws RegistryException {
      RegistryTreeObject result = null;

      // A security failure is reported to the user and turned into a null result, so callers
      // cannot tell a denied item from a missing one; other RegistryExceptions propagate.
      try {
          result = mRegistryClient.getTreeObject(mRegistryName, pPathname);
      }	catch (RegistrySecurityException re) {
          ACLAlert.securityViolation(re);
		}

      return result; 
    }


    /**
     *  checks if an item exists at the the indicated pPathname
     *
     *@param  pPathname  
     *@return   true if there is an item at the pathname
     */
    public boolean itemExists(String pPathname) {
      return mRegistryClient.itemExists(mRegistryName, pPathname);
    }


    /**
     * removes the designated item
     * 
     * @param pPathname  pPathname whose item is to be removed
     * @return true if the item was removed
     */
    public boolean removeItem(String pPathname)  {
      boolean result = false;
      
      try {
        result = mRegistryClient.removeItem(mRegistryName, pPathname);
      } catch (RegistryException re) {
          // Non-security registry errors are swallowed silently and the method reports false.
          if (re instanceof RegistrySecurityException) 
              ACLAlert.securityViolation(re);
		}
		    
      return result;
    }


    /**
     *  Renames a given item
     *
     *@param  pSrcPathname  The original item pathname
     *@param  pDestPathname  The new item pathname
     *@return   true if rename succeeded, false otherwise
     */
    public boolean renameItem(String pSrcPathname, String pDestPathname) {
      boolean result = false;
      
      try {
          result = mRegistryClient.renameItem(mRegistryName, pSrcPathname, pDestPathname);
      } catch (RegistryException re) {
          if (re instanceof RegistrySecurityException)  
              ACLAlert.securityViolation(re);
		}

      return result;
    }


    /**
     *  Copies an item from a source path to a destination path
     *
     *@param  pSrcPathname  The original item pathname
     *@param  pDestPathname  The new item pathname
     *@return   true if the item was copied
     */
    public boolean copyItem(String pSrcPathname, String pDestPathname) {
      boolean result = false;

      try {
          result = mRegistryClient.copyItem(mRegistryName, pSrcPathname, pDestPathname);
	} catch (RegistryException re) {
          if (re instanceof RegistrySecurityException)  
              ACLAlert.securityViolation(re);
		}

      return result;
    }


    /**
     *  Adds a ChangeListener
     *  
     *@param  l a ChangeListener to be added to those listening to the browser
     */
    public void addChangeListener(ChangeListener l) {
      // Each listener is registered once; adding the same one again has no effect.
      if (!mChangeListeners.contains(l)) {
        mChangeListeners.addElement(l);
      }
    }


    /**
     *  Removes a ChangeListener
     *
     *@param  l a ChangeListener to be removed to those listening to the browser
     */
    public void removeChangeListener(ChangeListener l) {
      mChangeListeners.removeElement(l);
    }


    /**
     *  Notifies all ChangeListeners that the state of this browser has changed
     */
    public void fireStateChanged() {
      // A fresh event is built for every listener, each with this browser as source.
      for (Enumeration e = mChangeListeners.elements(); e.hasMoreElements(); ) {
        ((ChangeListener) e.nextElement()).stateChanged(new ChangeEvent(this));
      }
    }


    /**
     *  Updates the RegistryTreeObject indicated by the input pathname
     *
     *@param  pPathname  
     */
    public void updateItem(String pPathname) {
      RegistryTreeObject item = null;
      try {
        item = getItem(pPathname);
      } catch (RegistryException exc) {
        exc.printStackTrace();
      }
      itemUpdated(pPathname, item);
    }


    /**
     *  Deletes the folder or item corresponding to a RegistryTreeNode
     *
     *@param  pNode the RegistryTreeNode to delete 
     */
    public void delete(RegistryTreeNode pNode) {
      RegistryTreeObject item = pNode.getRegistryTreeObject();
      if (item.isDirectory()) {
        deleteFolder(pNode);
      } else {
        deleteItem(item);
      }
    }


    /**
     *  Deletes the indicated folder
     *  
     *@param  pNode (impl)  a RegistryTreeNode mapped to the folder
     */
    public void deleteFolder(RegistryTreeNode pNode) {
      RegistryTreeObject item = pNode.getRegistryTreeObject();
      if (isItemBusy(item)) {
        showBusyItemDialog(item);
        return;
      }
      UIUtilities.startBusyOperation(mRegistryTree);
      try {
        RegistryItemChangeRequest changeRequest = new RegistryItemChangeRequest(item.getPathname());
        if (!canDeleteFolder(changeRequest)) {
          StringBuilder message = new StringBuilder(MessageFormat.format(getResourceString("folderDeletionError"), item.getDisplayName()));
          if (changeRequest.hasErrors()) {
            message.append(changeRequest.createErrorString());
          }
          DevOptionPane.showMessageDialog(getDialogFrame(),
              message.toString(),
              getResourceString("folderDeletion"),
              0);
          return;
        }
        String message = MessageFormat.format(getResourceString("folderConfirmDelete"), item.getDisplayName());
        int result = DevOptionPane.showConfirmDialog(getDialogFrame(),
            message,
            getResourceString("folderDeletion"),
            0, 2);
        // only delete if the users presses the OK button
        if (result != 0) {
          return;
        }
        // Busy state and permission checks come first, and the user is asked only after they pass.
        boolean status = removeFolder(pNode);
        if (!status) {
          message = MessageFormat.format(
              getResourceString("folderDeletionError"), item.getDisplayName());
          DevOptionPane.showMessageDialog(getDialogFrame(),
              message,
              getResourceString("folderDeletion"),
              0);
        }
        postItemDeletion(item, status);
      } finally {
        UIUtilities.endBusyOperation(mRegistryTree);
      }
    }


    /**
     *  deletes the indicated item
     *  
     *@param  pItem (impl) the RegistryTreeObject to delete
     */
    public void deleteItem(RegistryTreeObject pItem) {
      if (isItemBusy(pItem)) {
        showBusyItemDialog(pItem);
        return;
      }
      UIUtilities.startBusyOperation(mRegistryTree);
      try {
        RegistryItemChangeRequest changeRequest = new RegistryItemChangeRequest(pItem.getPathname());
        if (!canDeleteItem(changeRequest)) {
          StringBuilder message = new StringBuilder();
          if (changeRequest.hasErrors()) {
            message.append(changeRequest.getFirstError());
          } else {
            message.append(MessageFormat.format(getResourceString("itemDeletionError"), pItem.getDisplayName()));
          }
          DevOptionPane.showMessageDialog(getDialogFrame(),
              message.toString(),
              getResourceString("itemDelete"),
              0);
          return;
        }
        String message = MessageFormat.format(getResourceString("itemConfirmDelete"), pItem.getDisplayName());
        int result = DevOptionPane.showConfirmDialog(getDialogFrame(),
            message,
            getResourceString("itemDeletion"),
            0, 2);
        // only delete if the users presses the OK button
        if (result != 0) {
          return;
        }
        boolean status = removeItem(pItem.getPathname());
        if (!status) {
          message = MessageFormat.format(getResourceString("itemDeletionError"), pItem.getDisplayName());
          DevOptionPane.showMessageDialog(getDialogFrame(),
              message,
              getResourceString("itemDeletion"),
              0);
        }
        postItemDeletion(pItem, status);
      } finally {
        UIUtilities.endBusyOperation(mRegistryTree);
      }
    }


    /**
     *  Safe removal of a folder
     *
     *@param  pNode a RegistryTreeNode mapped to the folder to be removed  
     *@return   true if the folder was successfully removed
     */
    public boolean removeFolder(RegistryTreeNode pNode) {
      RegistryTreeObject treeObject = pNode.getRegistryTreeObject();
      boolean result = false;
      try {
          // The subtree is fetched before removal because afterwards it can no longer be listed,
          // and folderRemoved needs it to run the per-item callbacks.
          RegistryTreeNode node = mRegistryClient.getTreeNodes(mRegistryName, treeObject.getPathname(), null);
          result = mRegistryClient.removeItem(mRegistryName, treeObject.getPathname());
          if (result) {
        	  result = folderRemoved(node);
          }
      } catch (RegistryException re) {
    	  if (re instanceof RegistrySecurityException)
    		  ACLAlert.securityViolation(re);
      }
      
      return result;
    }


    /**
     *  Renames the folder or item referenced by the input RegistryTreeNode
     *
     *@param  pNode  The RegistryTreeNode used as the source for the renaming
     */
    public void rename(RegistryTreeNode pNode) {
      RegistryTreeObject item = pNode.getRegistryTreeObject();
      if (item.isDirectory()) {
        renameFolder(pNode);
      } else {
        renameItem(item);
      }
    }


    /**
     *  Renames the input RegistryTreeNode
     *
     *@param  pNode  The RegistryTreeNode used as the source for the renaming
     */
    public void renameFolder(RegistryTreeNode pNode) {
      RegistryTreeObject item = pNode.getRegistryTreeObject();
      if (isItemBusy(item)) {
        showBusyItemDialog(item);
        return;
      }

      UIUtilities.startBusyOperation(mRegistryTree);
      try {
        String oldPath = item.getPathname();
        RegistryItemChangeRequest changeRequest = new RegistryItemChangeRequest(oldPath);
        if (!canRenameFolder(changeRequest)) {
          StringBuilder message = new StringBuilder(MessageFormat.format(getResourceString("folderRenameError"), oldPath));
          if (changeRequest.hasErrors()) {
            message.append(changeRequest.createErrorString());
          }
          DevOptionPane.showMessageDialog(getDialogFrame(),
              message.toString(),
              getResourceString("folderRename"),
              0);
          return;
        }
        String newPath = renameFolderPicker(item);
        if (newPath != null) {
          // An existing item at the chosen path blocks the rename with a message instead of
          // overwriting it.
          if (getItem(newPath) != null) {
            String message = MessageFormat.format(getResourceString("folderAlreadyExistsError"), newPath);
            DevOptionPane.showMessageDialog(getDialogFrame(),
                message,
                getResourceString("folderRename"),
                0);
          } else {
            boolean status = doRenameFolder(oldPath, newPath);
            if (!status) {
              String message = MessageFormat.format(getResourceString("folderRenameError"), oldPath);
              DevOptionPane.showMessageDialog(getDialogFrame(),
                  message,
                  getResourceString("folderRename"),
                  0);
            }
            // After a failed rename getItem(newPath) is usually null, which postItemRename ignores
            // on the failure branch.
            postItemRename(item, getItem(newPath), status);
          }
        }
      } catch (RegistryException exc) {
    	if (exc instanceof RegistrySecurityException) {
    		ACLAlert.securityViolation(exc);
    	} else
                exc.printStackTrace();
      } finally {
        UIUtilities.endBusyOperation(mRegistryTree);
      }
    }


    /**
     *  Renames the indicated item
     *
     *@param  pItem  The RegistryTreeObject used as the source for the renaming
     */
    public void renameItem(RegistryTreeObject pItem) {
      if (isItemBusy(pItem)) {
        showBusyItemDialog(pItem);
        return;
      }
      UIUtilities.startBusyOperation(mRegistryTree);
      try {
        String oldPath = pItem.getPathname();
        RegistryItemChangeRequest changeRequest = new RegistryItemChangeRequest(oldPath);
        if (!canRenameItem(changeRequest)) {
          StringBuilder message = new StringBuilder();
          if (changeRequest.hasErrors()) {
            message.append(changeRequest.getFirstError());
          } else {
            message.append(MessageFormat.format(getResourceString("itemRenameError"), oldPath));
          }
          DevOptionPane.showMessageDialog(getDialogFrame(),
              message.toString(),
              getResourceString("itemRename"),
              0);
          return;
        }
        String newPath = renameItemPicker(pItem);
        if (newPath != null) {
          if (getItem(newPath) != null) {
            String message = MessageFormat.format(getResourceString("itemAlreadyExistsError"), newPath);
            DevOptionPane.showMessageDialog(getDialogFrame(),
                message,
                getResourceString("itemRename"),
                0);
          } else {
            // Calls the two-argument renameItem, which performs the registry rename, not this
            // dialog-driven overload.
            boolean status = renameItem(oldPath, newPath);
            if (!status) {
              String message = MessageFormat.format(getResourceString("itemRenameError"), oldPath);
              DevOptionPane.showMessageDialog(getDialogFrame(),
                  message,
                  getResourceString("itemRename"),
                  0);
            }
            postItemRename(pItem, getItem(newPath), status);
          }
        }
      } catch (RegistryException exc) {
    	if (exc instanceof RegistrySecurityException) {
    		ACLAlert.securityViolation(exc);
    	} else
                exc.printStackTrace();
      } finally {
        UIUtilities.endBusyOperation(mRegistryTree);
      }
    }


    /**
     *  Renames the folder indicated by the oldPathame and gives it the new path
     *  indicated by newPathname
     *
     *@param  pOldPath The source pathname of the folder
     *@param  pNewPath The pathname of the new folder
     *@return   true if the folder was successfully renamed
     */
    public boolean doRenameFolder(String pOldPath, String pNewPath) {
      boolean result = false;
      try {
        result = mRegistryClient.renameItem(mRegistryName, pOldPath, pNewPath);
        if (result) {
          result = folderRenamed(pOldPath, pNewPath);
        }
      } catch (RegistryException re) {
    	if (re instanceof RegistrySecurityException) 
    		ACLAlert.securityViolation(re);
	  }
		
      return result;
    }


    /**
     * tests a folder to determine if it can be deleted.
      *@param pChangeRequest a RegistryItemChangeRequest class containing information related to the permission to remove a folder
     *@return   true if the folder can be deleted
     */
    public boolean canDeleteFolder(RegistryItemChangeRequest pChangeRequest) {
      return canDeleteFolder(pChangeRequest, pChangeRequest == null ? null : pChangeRequest.getOriginalSourcePath());
    }

    private boolean canDeleteFolder(RegistryItemChangeRequest pChangeRequest, String pFolderPath) {
      if (pChangeRequest == null || pChangeRequest.getOriginalSourcePath() == null) {
        return false;
      }
      RegistryTreeObject[] items = null;
      try {
        items = mRegistryClient.listItems(mRegistryName, pFolderPath);
      } catch (RegistryException e) {
        e.printStackTrace();
        return false;
      }

      if (items != null) {
        for (int i = 0; i < items.length; i++) {
          String oldChildPath = pFolderPath + "/" + items[i].getName();
          // The same request object is shared through the whole recursion; only the current source
          // path changes per child, while the original source path stays the folder being checked.
          pChangeRequest.setCurrentSourcePath(oldChildPath);
          if (items[i].isDirectory()) {
            // A refused child does not stop the scan, so every child is checked and errors from
            // all of them can collect in the request before the result is returned.
            if (!canDeleteFolder(pChangeRequest, oldChildPath)) {
              pChangeRequest.setChangeAllowed(false);
            }
          } else {
            if (!canDeleteItem(pChangeRequest)) {
              pChangeRequest.setChangeAllowed(false);
            }
          }
        }
      }
      return pChangeRequest.isChangeAllowed();
    }


    /**
     *  tests a folder to determine if it can be renamed
      *@param pChangeRequest a RegistryItemChangeRequest class containing information related to the permission to rename a folder
     *@return   true if the folder can be renamed
     */
    public boolean canRenameFolder(RegistryItemChangeRequest pChangeRequest) {
      return canRenameFolder(pChangeRequest, pChangeRequest == null ? null : pChangeRequest.getOriginalSourcePath());
    }

    private boolean canRenameFolder(RegistryItemChangeRequest pChangeRequest, String pFolderPath) {
      if (pChangeRequest == null || pChangeRequest.getOriginalSourcePath() == null) {
        return false;
      }
      RegistryTreeObject[] items = null;
      try {
        items = mRegistryClient.listItems(mRegistryName, pFolderPath);
      } catch (RegistryException e) {
        e.printStackTrace();
        return false;
      }

      if (items != null) {
        for (int i = 0; i < items.length; i++) {
          String oldChildPath = pFolderPath + "/" + items[i].getName();
          // Same pattern as for deletion: every descendant is checked, and any refusal clears the
          // change flag on the shared request.
          pChangeRequest.setCurrentSourcePath(oldChildPath);
          if (items[i].isDirectory()) {
            if (!canRenameFolder(pChangeRequest, oldChildPath)) {
              pChangeRequest.setChangeAllowed(false);
            }
          } else {
            if (!canRenameItem(pChangeRequest)) {
              pChangeRequest.setChangeAllowed(false);
            }
          }
        }
      }
      return pChangeRequest.isChangeAllowed();
    }


    /**
     *  Tests an item to see if it can be renamed. Extenders can override this to
     *  perform item-specific renaming operations
      *@param pChangeRequest a RegistryItemChangeRequest class containing information related to the permission to rename an item
     *@return   true if the item can be renamed
     */
    public boolean canRenameItem(RegistryItemChangeRequest pChangeRequest) {
      return true;
    }


    /**
     *  Tests an item to see if it can be deleted. Extenders can override this to
     *  perform item-specific deletion operations
      *@param pChangeRequest a RegistryItemChangeRequest class containing information related to the permission to remove an item
     *@return   true if the item can be deleted
     */
    public boolean canDeleteItem(RegistryItemChangeRequest pChangeRequest) {
      return true;
    }


    /**
     *  duplicates the object
     *  
     *@param  pParent (impl) the object under which the duplicate is created
     *@param  pItem (impl) the object to duplicate
     */
    public void duplicateItem(RegistryTreeObject pParent, RegistryTreeObject pItem) {
      UIUtilities.startBusyOperation(mRegistryTree);
      try {
        String oldPath = pItem.getPathname();
        // The picker starts from a unique name under pParent, not from the duplicated item's own
        // name.
        String newPath = duplicateItemPicker(pParent);
        if (newPath != null) {
          if (getItem(newPath) != null) {
            String message = MessageFormat.format(getResourceString("itemAlreadyExistsError"), newPath);
            DevOptionPane.showMessageDialog(getDialogFrame(),
                message,
                getResourceString("itemDuplicate"),
                0);
          } else {
            boolean status = copyItem(oldPath, newPath);
            if (!status) {
              String message = MessageFormat.format(getResourceString("itemDuplicateError"), oldPath);
              DevOptionPane.showMessageDialog(getDialogFrame(),
                  message,
                  getResourceString("itemDuplicate"),
                  0);
            }
            // The new item is looked up again so the tree receives the object as stored by the
            // registry.
            postItemDuplication(oldPath, getItem(newPath), status);
          }
        }
      } catch (RegistryException exc) {
    	if (exc instanceof RegistrySecurityException) {
    		ACLAlert.securityViolation(exc);
    	} else
                exc.printStackTrace();
      } finally {
        UIUtilities.endBusyOperation(mRegistryTree);
      }
    }


    /**
     *  Creates a new registry item under the given parent
     *
     *@param  pParent (impl)  The parent RegistryTreeObject under which the new item is created
      */
    public void newItem(RegistryTreeObject pParent) {
      UIUtilities.startBusyOperation(mRegistryTree);
      try {
        // A null parent means the registry root, and a selected non-folder item is replaced by its
        // parent folder so new entries are always created inside a folder.
        if (pParent == null) {
          pParent = getItem("/");
        } else if (!pParent.isDirectory()) {
          pParent = getItem(pParent.getParentPathname());
        }
        Map mObjectAttributes = newItemPicker(pParent);
        // The item is created only when the picker supplied a path and the parent folder grants
        // write access; createItem may still return null, in which case the tree is left
        // untouched.
        String newPath = (String)mObjectAttributes.get(0);
        if (newPath != null && checkItemCreatability(newPath)) {
          RegistryTreeObject item = createItem(mObjectAttributes);
          if (item != null) {
            itemCreated(item);
            selectItem(newPath);
          }
        }
      } catch (RegistryException exc) {
        DevOptionPane.showMessageDialog(getDialogFrame(),
                getResourceString("noPermissionForOperation"),
                getResourceString("itemCreation"),
                0);
      } finally {
        UIUtilities.endBusyOperation(mRegistryTree);
      }
    }


    /**
     *  Creates a new folder for a parent folder
     *  
     *@param  pParent (impl)  The RegistryTreeObject under which to create a folder
     */
    public void newFolder(RegistryTreeObject pParent) {
      UIUtilities.startBusyOperation(mRegistryTree);
      try {
        if (pParent == null) {
          pParent = getItem("/");
        } else if (!pParent.isDirectory()) {
          pParent = getItem(pParent.getParentPathname());
        }
        String newPath = newFolderPicker(pParent);
        if (newPath == null || !checkItemCreatability(newPath)) {
          return;
        }
        // Creating a folder over an existing path is refused with a message instead of being
        // attempted.
        if (!itemExists(newPath)) {
          if (mRegistryClient.addDirectory(mRegistryName, newPath)) {
            updateItem(newPath);
            selectItem(newPath);
          } else {
            String message = MessageFormat.format(getResourceString("folderCreationError"), newPath);
            DevOptionPane.showMessageDialog(getDialogFrame(),
                message,
                getResourceString("folderCreation"),
                0);
          }
        } else {
          String message = MessageFormat.format(getResourceString("folderAlreadyExistsError"), newPath);
          DevOptionPane.showMessageDialog(getDialogFrame(),
              message,
              getResourceString("folderCreation"),
              0);
        }

      } catch (RegistryException exc) {
        DevOptionPane.showMessageDialog(getDialogFrame(),
            getResourceString("noPermissionForOperation"),
            getResourceString("folderCreation"),
            0);
      } finally {
        UIUtilities.endBusyOperation(mRegistryTree);
      }
    }


    /**
     *  Returns a String of an item's unique pathname.
     *  
     *@param  pParent (impl)  the containing RegistryTreeObject of the item
     *@param  pNewName (impl) a base name for a new Registry item
     *@param  pExtension (impl) a String indicating the extension of the new item
     *@return   a unique String for the new item name.  Trailing digits are stripped from the base name;
     *if that name is taken, a number starting at 2 is appended to it
      */
    public String getUniquePathname(RegistryTreeObject pParent, String pNewName, String pExtension) {
      if (pExtension == null) {
        pExtension = "";
      }
      // The base name is trimmed of trailing digits but always keeps its first character, so
      // "item12" becomes "item" while "7" stays "7" and an empty name is left unchanged.
      while (!(pNewName.length() <= 1) && Character.isDigit(pNewName.charAt(pNewName.length() - 1))) {
        pNewName = pNewName.substring(0, pNewName.length() - 1);
      }
      try {
        String proposedName = pNewName + pExtension;
        if (getItem(pParent.getChildPathname(proposedName)) == null) {
          return proposedName;
        }
        // When the plain name is taken, numbering starts at 2, so with "folder" already present
        // the first proposal is "folder2", then "folder3", and so on until a free child pathname
        // is found.
        int suffix = 2;
        // The loop ends only when getItem reports no item at the proposed path or throws; a
        // registry call that keeps returning items would keep it going.
        while (true){
          proposedName = pNewName + suffix + pExtension;
          if (getItem(pParent.getChildPathname(proposedName)) == null) {
            return proposedName;
          }
          suffix++;
        }
      } catch (RegistryException exc) {
    	  if (exc instanceof RegistrySecurityException)
    		  ACLAlert.securityViolation(exc);
    	  else
                   exc.printStackTrace();

      }
    // Reached only after a RegistryException, so callers building a child pathname from this
    // result must allow for null.
    return null;  
    }




    /**
     *  Allows the user to modify the permissions on a tree object. The method
     *  checks for READ_ACL rights and WRITE_ACL rights before showing the
     *  permissions dialog.
     *  
     *@param  pObject (impl)  the object on which the permissions will be
     *  modified
     */
    public void setACL(RegistryTreeObject pObject) {
      if (pObject != null) {
        // Unsecured objects have no ACL to edit, so this stops before any registry call.
        if (!pObject.isSecured()) {
          ACLAlert.error(ACLAlert.getACLMessage("notSecureObjectError"));
          return;
        }
        if (!pObject.hasAccess(StandardAccessRights.READ_ACL)) {
          ACLAlert.securityViolation(ACLAlert.getACLMessage("readACLDeniedError"));
          return;
        }
        String path = pObject.getPathname();
        ClientACLEditable clientACE = null;
        try {
          clientACE = mRegistryClient.getACLState(mRegistryName, path);
        } catch (RegistryException exc) {
        	if (exc instanceof RegistrySecurityException)
        		ACLAlert.securityViolation(exc);
        	else
                        exc.printStackTrace();
        		
          return;
        }
        // A null ACL state means the client and registry disagree, reported as a sync error.
        if (clientACE != null) {
          clientACE.setDisplayName(pObject.getDisplayName());
          // Without WRITE_ACL access the dialog opens read-only, letting users view permissions
          // they cannot change.
          GenericACLDialog dialog = new GenericACLDialog(getDialogFrame(), clientACE,
              !pObject.hasAccess(StandardAccessRights.WRITE_ACL));
          dialog.show();
          if (dialog.isOk()) {
            try {
              mRegistryClient.setACLState(mRegistryName, path, clientACE);
              updateItem(path);
            } catch (RegistryException exc) {
            	if (exc instanceof RegistrySecurityException)
            		ACLAlert.securityViolation(exc);
                        else
                             exc.printStackTrace();
              
            }
          }
        } else {
          ACLAlert.securityViolation(ACLAlert.getACLMessage("syncError"));
        }
      }
    }


    /**
     *  Allows the user to modify the owner of a tree object. The method checks
     *  for READ_ACL rights and WRITE_OWNER rights before showing the owner dialog.
     *
     *@param  pObject (impl)  the object whose owner
     *            will be modified
     */
    public void setOwner(RegistryTreeObject pObject) {
      if (pObject != null) {
        if (!pObject.isSecured()) {
          ACLAlert.error(ACLAlert.getACLMessage("notSecureObjectError"));
          return;
        }
        if (!pObject.hasAccess(StandardAccessRights.READ_ACL)) {
          ACLAlert.securityViolation(ACLAlert.getACLMessage("readACLDeniedError"));
          return;
        }
        String path = pObject.getPathname();
        PrincipalPersona owner = null;
        try {
          owner = mRegistryClient.getOwner(mRegistryName, path);
        } catch (RegistryException exc) {
        	if (exc instanceof RegistrySecurityException)
            		ACLAlert.securityViolation(exc);
                        else
        		exc.printStackTrace();
          return;
        }
        // Without WRITE_OWNER access the owner dialog opens read-only.
        GenericOwnerDialog dialog = new GenericOwnerDialog(getDialogFrame(), owner,
            pObject.getDisplayName(), !pObject.hasAccess(StandardAccessRights.WRITE_OWNER));

        dialog.show();

        if (dialog.isOk()) {
          try {
            mRegistryClient.setOwner(mRegistryName, path, dialog.getSecuredObjectOwner());
            updateItem(path);
          } catch (RegistryException exc) {
        	if (exc instanceof RegistrySecurityException)
        		ACLAlert.securityViolation(exc);
                else
        		exc.printStackTrace();
          }
        }
      }
    }


    // folder methods

    /**
     *  Tests to see if the item at the input pathname can be created
     *
     *@param  pPath  a selected tree path's pathname
     *@return   true if the parent RegistryTreeObject of pPath has write
     *    access
     */
    public boolean checkItemCreatability(String pPath) {
      try {
        // The parent path is everything before the last slash, so "/a/b" checks "/a"; a path
        // without a slash throws here and is caught, returning false.
        RegistryTreeObject parent = getItem(pPath.substring(0, pPath.lastIndexOf("/")));
        // A null parent from a security failure in getItem raises a NullPointerException, which is
        // caught and treated as not creatable.
        if (parent.hasAccess(StandardAccessRights.WRITE)) {
          return true;
        } else {
          String message = MessageFormat.format(getResourceString("folderCreateNoWrite"), parent.getDisplayName());

          DevOptionPane.showMessageDialog(getDialogFrame(),
              message,
              getResourceString("errorTitle"),
              0);
          return false;
        }
      } catch (Exception e) {
          e.printStackTrace();
      }
      return false;
    }


    /**
     *  Sets the indicated folder/item as checked-out and added
     *
     *@param  pItem  a RegistryTreeObject that is objects we're setting as "added"
     */
    public void addToProcess(RegistryTreeObject pItem) {
      // Local flags are set only after the registry accepts the check-out; foreign items are also
      // marked as added.
      boolean status = mRegistryClient.checkOutItem(mRegistryName, pItem);
      if (status) {
        pItem.setCheckedOut(true);
        // Only foreign items are flagged as added; other items are marked just as checked out.
        if (pItem.isForeign()) {
          pItem.setAdded(true);
        }
      }
    }

}
