package atg.ui.common.registry;

import atg.security.StandardAccessRights;
import atg.service.registry.RegistryException;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.secure.RegistrySecurityException;
import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RegistryClient;
import atg.ui.security.acl.ACLAlert;
import atg.ui.security.acl.ClientACLEditable;
import atg.ui.security.acl.GenericACLDialog;
import atg.ui.security.acl.GenericOwnerDialog;
import atg.ui.security.acl.PrincipalPersona;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

//  A Java Registry browser

public class RegistryBrowser
{
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/registry/RegistryBrowser.java#3 $$Change: 1174377 $";

    public static DevResourceBundle RESOURCES =
      DevResourceBundle.getBundle("atg.ui.common.registry.RegistryResources");

    //---------------------------------------------------------------
    //  Instance variables
    //---------------------------------------------------------------

    //  Registry name
    protected String         mRegistryName;

    //  Registry client for talking with the registry
    protected RegistryClient mRegistryClient;

    //  The model
    protected ProjectModel   mProjectModel;

    //  The current tree and view
    protected RegistryTree   mRegistryTree;

    //  The current change listeners
    Vector mChangeListeners = new Vector();


    //  Whether the picker should allow the creation of new folders in the tree.
    protected boolean mCreateFolder = true;

    //  The resource bundle, set by deriving classes.
    protected DevResourceBundle mResources = null;

    //  Stem passed to the pickers along with the resource bundle.
    String     mPickerStem;

    //---------------------------------------------------------------
    //  Constructors
    //---------------------------------------------------------------

    //-------------------------------------
    /**
     *  Creates a new Registry Browser
     */
    public RegistryBrowser(String pRegistryName)
    {
        setRegistryName(pRegistryName);
    }

    //-------------------------------------
    /**
     *  Creates a new Registry Browser
     */
    public RegistryBrowser(String pRegistryName, ProjectModel pProjectModel,
                           RegistryTree pRegistryTree)
    {
        setRegistryName(pRegistryName);
        setTree(pRegistryTree);
        setProjectModel(pProjectModel);
    }


    //---------------------------------------------------------------
    //  Accessor methods
    //---------------------------------------------------------------

    //-------------------------------------
    /** Returns the registry name */
    public String getRegistryName()
    {
        return(mRegistryName);
    }

    //-------------------------------------
    /** Sets the registry name */
    public void setRegistryName(String pRegistryName)
    {
        mRegistryName = pRegistryName;
    }

    //-------------------------------------
    /** Returns the tree view */
    public RegistryTree getTree()
    {
        return(mRegistryTree);
    }

    //-------------------------------------
    /** Sets the tree view */
    public void setTree(final RegistryTree pRegistryTree)
    {
        mRegistryTree = pRegistryTree;
        // The listener is added every time a tree is set, so setting the same tree twice registers
        // two listeners and calls updateActionStatus twice per selection change.
        mRegistryTree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                updateActionStatus();
            }
        });

        // Building the tree model needs both the tree and the project model; whichever setter runs
        // second triggers the build.
        if (mProjectModel != null)
        {
            initializeFromTreeAndModel();
        }
    }

    //-------------------------------------
    /**
     *  Returns the given resource string from the resource bundle set by a
     *  deriving class, or from RegistryBrowser.RESOURCES if none has been set.
     */
    public String getResourceString(String pResourceKey)
    {
        // Keys are looked up only in the subclass bundle once one is set; there is no fallback to
        // RESOURCES for missing keys.
        if (mResources == null)
            return RESOURCES.getString(pResourceKey);

        //  If we've been configured with a new resource bundle, use that
        return mResources.getString(pResourceKey);
    }

    //-------------------------------------
    /**
     *  Sets the source of data for the browser.
     */
    public void setProjectModel(ProjectModel pModel)
    {
        // Passing the current model again returns early, so the tree model is not rebuilt. Passing
        // null clears the model but leaves the old registry client and tree model in place.
        if (pModel == mProjectModel)
            return;

        mProjectModel = pModel;

        if (mProjectModel != null)
        {
            // The registry client is always taken from the project model. Until a non-null model
            // is set, the registry operations have no client to call.
            mRegistryClient = mProjectModel.getRegistryClient();
            if (mRegistryTree != null)
            {
                initializeFromTreeAndModel();
            }
        }
    }

    //-------------------------------------
    /** Sets whether the item picker may create new folders. */
    public void setCreateFolder(boolean pCreateFolder)
    {
        mCreateFolder = pCreateFolder;
    }

    //-------------------------------------
    /** Returns whether the item picker may create new folders. */
    public boolean getCreateFolder()
    {
        return(mCreateFolder);
    }

    //---------------------------------------------------------------
    //  Initialization methods
    //---------------------------------------------------------------

    //-------------------------------------
    /**
     *  Initializes the registry browser after bringing together the model and
     *  tree.
     */
    protected void initializeFromTreeAndModel()
    {
        // Replaces the tree's whole model, discarding any expansion or selection state the old
        // model held.
        mRegistryTree.setModel(
            RegistryTreeModel.createModel(mProjectModel, mRegistryName, null));
    }

    //---------------------------------------------------------------
    //  Model manipulation methods
    //---------------------------------------------------------------

    //-------------------------------------
    /**
     *  Selects the node for the given path
     */
    public void selectItem(final String pName)
    {
        // Selection is deferred to the Swing event queue, so it runs after the current tree
        // updates, such as removeFromPathname or itemUpdated, have been applied.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mRegistryTree.selectItem(pName);
            }
        });
    }


    //-------------------------------------
    /** Returns the item with the given name */
    public RegistryTreeObject getItem(String pPathname) throws RegistryException
    {
        return
            mRegistryClient.
            getTreeObject(mRegistryName, pPathname);
    }

    //-------------------------------------
    /**
     *  Removes the item at the given path; returns whether that succeeded.
     */
    public boolean removeItem(String pPathname)
    {
        boolean result;
        try
        {
            result = mRegistryClient.removeItem(mRegistryName, pPathname);
        }
        catch (RegistryException re)
        {
            // Security failures are shown to the user; any other registry failure is silently
            // reported as false.
            if (re instanceof RegistrySecurityException)
                ACLAlert.securityViolation(re);
            result = false;
        }
        return(result);
    }

    //---------------------------------------------------------------
    //  Folder notification methods
    //---------------------------------------------------------------

    //-------------------------------------
    /**
     *  Called for each item after a folder has been deleted, so that
     *  subclasses can clean up after the deletion.
     *
     *  @param pPathname     The pathname of the item that was deleted.
     *  @return True to go on with the notifications, or false to stop them.
     */
    public boolean removeFolderItemNotification(String pPathname)
    {
        //  Just continue; assume everything was cleared up correctly.
        return(true);
    }


    //-------------------------------------
    /**
     *  Called after a folder has been deleted.  This goes through the
     *  descendants of the given node, reporting the children beneath each
     *  container before reporting the container itself, and finally reports
     *  the node itself.
     *
     *  @param pNode         The node being removed
     *  @return True if all notifications went through, or false if one of
     *          them asked to stop.
     */
    public boolean removeFolderItemNotification(DefaultMutableTreeNode pNode)
    {
        //  Remove all the children.
        int numChildren;
        DefaultMutableTreeNode child;
        RegistryTreeObject rto;
        TreeModel treeModel = getTree().getModel();

        // The child count is taken once from the tree model before any callback runs, so the loop
        // runs that many times no matter what the notifications do.
        numChildren = treeModel.getChildCount(pNode);
        for (int i = 0; i < numChildren; i++)
        {
            child = (DefaultMutableTreeNode)treeModel.getChild(pNode, i);
            rto = (RegistryTreeObject)child.getUserObject();

            //  If the child is a container, remove its children before reporting
            //  on the child itself.
            if (rto.getAllowsChildren())
            {
                // Nested containers are reported depth-first, children before parent. A false from
                // the recursive call ends the walk at once and is returned to removeFolder.
                if (!removeFolderItemNotification(child))
                    //  The recursion asked to stop; bug out of the
                    //  notification routine.
                    return(false);
            }

            //  Report on the child itself.
            if (!removeFolderItemNotification(rto.getPathname()))
                //  Asked to stop; bug out of notification.
                return(false);
        }

        //  Done with the node's children; now do the node itself.
        rto = (RegistryTreeObject)pNode.getUserObject();
        // The node itself is reported last, after all of its descendants.
        if (!removeFolderItemNotification(rto.getPathname()))
            //  Asked to stop; bug out of notification.
            return(false);

        //  Everything checked out.
        return(true);
    }

    //---------------------------------------------------------------
    //  Copy, delete, and rename methods
    //---------------------------------------------------------------

    //-------------------------------------
    /**
     *  Renames the item at the source path to the destination path.
     */
    public boolean renameItem(String pSrcPathname, String pDestPathname)
    {
        boolean result = false;
        try
        {
            result = mRegistryClient.renameItem(
                mRegistryName, pSrcPathname, pDestPathname);
        }
        catch (RegistryException re)
        {
            if (re instanceof RegistrySecurityException)
                ACLAlert.securityViolation(re);
        }
        return(result);
    }

    //-------------------------------------
    /**
     *  Copies the item at the source path to the destination path.
     */
    public boolean copyItem(String pSrcPathname, String pDestPathname)
    {
        boolean result = false;
        try
        {
            result = mRegistryClient.copyItem(
                mRegistryName, pSrcPathname, pDestPathname);
        }
        catch (RegistryException re)
        {
            if (re instanceof RegistrySecurityException)
                ACLAlert.securityViolation(re);
        }
        return(result);
    }


    //---------------------------------------------------------------
    //  UI manipulation methods
    //---------------------------------------------------------------

    //-------------------------------------
    /**
     *  Called for each item after a folder has been renamed, given the old
     *  and new pathnames of the item, so that subclasses can follow the move.
     *
     *  @return True to go on with the notifications, or false to stop them.
     */
    public boolean renameFolderItemNotification(String pSrcPathname,
                                                String pDestPathname)
    {
        // By default every rename notification lets the walk continue.
        return(true);
    }

    //-------------------------------------
    /**
     *  Creates a new item with the given pathname.  Returns null by default.
     */
    public RegistryTreeObject createItem(String pName)
    {
        // Returns null in this class, so newItem adds nothing to the tree unless a subclass
        // overrides this.
        return(null);
    }

    //-------------------------------------
    /**
     *  Sets the enabled state of all browser actions based on the current
     *  selection.
     */
    public void updateActionStatus()
    {

    }

    //-------------------------------------
    /**
     *  Adds a change listener, unless it is already registered.
     */
    public void addChangeListener(ChangeListener l)
    {
        // A listener is registered at most once; adding it again has no effect.
        if (!mChangeListeners.contains(l))
        {
            mChangeListeners.addElement(l);
        }
    }

    //-------------------------------------
    /**
     *  Removes a change listener.
     */
    public void removeChangeListener(ChangeListener l)
    {
        mChangeListeners.removeElement(l);
    }

    //-------------------------------------
    /**
     *  Fires a state change for all the registered change listeners.
     */
    public void fireStateChanged()
    {
        Enumeration e = mChangeListeners.elements();
        // A new ChangeEvent is created for each listener, in the order they were registered.
        while (e.hasMoreElements())
        {
            ((ChangeListener)e.nextElement()).stateChanged(
                new ChangeEvent(this));
        }
    }


    //---------------------------------------------------------------
    //  Registry manipulation methods
    //---------------------------------------------------------------

    //-------------------------------------
    /** Updates the GUI with the object at the given path */
    public void updateItem(String pPathname)
    {
        try
        {
            RegistryTreeObject item = getItem(pPathname);
            if (item != null)
            {
                // Path exists
                mRegistryTree.itemUpdated(item);
            }
            else
            {
                // Path doesn't exist
                mRegistryTree.removeFromPathname(pPathname);
            }
        }
        catch(RegistryException exc)
        {
            // A path the user may not read is treated like a missing path and dropped from the
            // tree. Other failures leave the tree unchanged.
            if (exc instanceof RegistrySecurityException)
                mRegistryTree.removeFromPathname(pPathname);
            else
                exc.printStackTrace();
        }
    }

    //---------------------------------------------------------------
    //  Operation methods
    //---------------------------------------------------------------

    //-------------------------------------
    /**
     *  Deletes the selected file or folder.
     */
    public void delete()
    {
        // The busy state is ended in finally, so every early return or exception still restores
        // the tree.
        UIUtilities.startBusyOperation(mRegistryTree);

        try
        {
            RegistryTreeObject item = mRegistryTree.getSelectedRegistryTreeObject();
            if (item != null)
            {
                if (item.getAllowsChildren())
                {
                    //  Selected item's a folder.

                    //  Ask if the user's sure.
                    Object itemNames[] = {item.getDisplayName()};
                    String message =
                        MessageFormat.format(getResourceString("folderConformDelete"), itemNames);
                    int result = DevOptionPane.showConfirmDialog(
                        mRegistryTree,
                        message,
                        getResourceString("folderDeletion"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE);

                    // Pathname and parent are captured before removal, because the item's node is
                    // gone from the tree afterwards.
                    if (result == JOptionPane.YES_OPTION)
                    {
                        //  Save the item pathname.
                        String pathname = item.getPathname();

                        //  Save off the parent, so we can select it if we delete
                        //  the current selection.
                        String parent = item.getParentPathname();

                        //  Save the current tree node.
                        DefaultMutableTreeNode node =
                            (DefaultMutableTreeNode)mRegistryTree.
                            getLastSelectedPathComponent();

                        //  Remove the folder.
                        if (removeFolder(node))
                        {
                            //  Update the view
                            mRegistryTree.removeFromPathname(pathname);
                            mRegistryTree.requestFocus();
                            // On success the parent is selected, since the deleted item can no
                            // longer hold the selection.
                            selectItem(parent);
                        }
                        else
                        {
                            //  Folder deletion was unsuccessful; reselect the folder.
                            DevOptionPane.showMessageDialog(
                                mRegistryTree,
                                MessageFormat.format(
                                    getResourceString("folderDeletionError"), itemNames),
                                    getResourceString("folderDeletion"),
                                JOptionPane.ERROR_MESSAGE);
                            mRegistryTree.requestFocus();
                            // On failure the folder is selected again, so the user stays on the
                            // item that could not be deleted.
                            selectItem(pathname);
                        }
                    }
                }
                else
                {
                    //  Selected item's a single file.

                    //  Ask if the user's sure.
                    Object itemNames[] = {item.getDisplayName()};
                    String message =
                        MessageFormat.format(getResourceString("itemConfirmDelete"), itemNames);
                    int result = DevOptionPane.showConfirmDialog(
                        mRegistryTree,
                        message,
                        getResourceString("itemDeletion"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE);
                    if (result == JOptionPane.YES_OPTION)
                    {
                        //  Save the item pathname.
                        String pathname = item.getPathname();

                        //  Save off the parent, so we can select it if we delete
                        //  the current selection.
                        String parent = item.getParentPathname();

                        //  Remove the item.
                        if (removeItem(pathname))
                        {
                            //  Update the view
                            mRegistryTree.removeFromPathname(pathname);
                            mRegistryTree.requestFocus();
                            selectItem(parent);
                        }
                        else
                        {
                            DevOptionPane.showMessageDialog(
                                mRegistryTree,
                                MessageFormat.format(getResourceString("itemDeletionError"), itemNames),
                                getResourceString("itemDeletion"),
                                JOptionPane.ERROR_MESSAGE);
                            mRegistryTree.requestFocus();
                            selectItem(pathname);
                        }
                    }
                }
            }
        }
        finally
        {
            UIUtilities.endBusyOperation(mRegistryTree);
        }
    }

    //-------------------------------------
    /**
     *  Deletes the selected folder and contents, notifying any relevant models
     *  in the process.
     */
    public boolean removeFolder(DefaultMutableTreeNode pNode)
    {
        RegistryTreeObject treeObject =
            (RegistryTreeObject)pNode.getUserObject();
        boolean result = false;

        try
        {
            //  Do the basic folder removal first.
            result = mRegistryClient.removeItem(mRegistryName,
                                                treeObject.getPathname());

            if (result)
                //  Then notify for the folder's contents.
                result = removeFolderItemNotification(pNode);
        }
        catch(RegistryException re)
        {
            if (re instanceof RegistrySecurityException)
                ACLAlert.securityViolation(re);
        }

        return(result);
    }


    //-------------------------------------
    /**
     *  Renames the selected file or folder.  Folder contents must be handled by
     *  the invoker, in the folderItemNotification method or related methods.
     */
    public void rename()
    {
        UIUtilities.startBusyOperation(mRegistryTree);

        try
        {
            RegistryTreeObject item = mRegistryTree.getSelectedRegistryTreeObject();
            // This return still passes through finally, so the busy state is cleared.
            if (item == null) return;

            //  Save the current item name, and prompt for a new name.
            String oldPathname = item.getPathname();
            String pathname;
            if (item.getAllowsChildren())
            {
                //  Prompt for the directory and subfolder name.
                pathname = newFolderPicker(item, true);

                if (pathname != null)
                {
                    //  If the name is already taken, complain.
                    if (getItem(pathname) != null)
                    {
                        Object msgParams[] = {pathname};
                        DevOptionPane.showMessageDialog(
                            mRegistryTree,
                            MessageFormat.format(getResourceString("folderAlreadyExistsError"), msgParams),
                            getResourceString("folderRename"),
                            JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        // The selected tree node is needed so the notification walk can visit the
                        // folder's descendants as they were before the rename.
                        DefaultMutableTreeNode node =
                            (DefaultMutableTreeNode)mRegistryTree.
                            getLastSelectedPathComponent();
                        if (renameFolder(oldPathname, pathname, node))
                        {
                            //  Refresh the tree with the renamed folder, if found.
                            RegistryTreeObject newItem = getItem(pathname);
                            if (newItem != null)
                            {
                                // The old entry is removed before the new one is inserted, so the
                                // tree never shows both paths.
                                mRegistryTree.removeFromPathname(oldPathname);
                                mRegistryTree.itemUpdated(newItem);
                                selectItem(newItem.getPathname());
                            }
                        }
                        else
                        {
                            Object msgParams[] = {pathname};
                            DevOptionPane.showMessageDialog(
                                mRegistryTree,
                                MessageFormat.format(getResourceString("folderRenameError"), msgParams),
                                getResourceString("folderRename"),
                                JOptionPane.ERROR_MESSAGE);
                            mRegistryTree.requestFocus();
                        }
                    }
                }
            }
            else
            {
                //  Prompt for a file name.
                pathname = newItemPicker(item, true);

                if (pathname != null)
                {
                    //  If the name is already taken, complain.
                    if (getItem(pathname) != null)
                    {
                        Object msgParams[] = {pathname};
                        DevOptionPane.showMessageDialog(
                            mRegistryTree,
                            MessageFormat.format(getResourceString("itemAlreadyExistsError"), msgParams),
                            getResourceString("itemRename"),
                            JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        //  Rename in the registry
                        if (renameItem(item.getPathname(), pathname))
                        {
                            //  Refresh the tree with the renamed item, if found.
                            RegistryTreeObject newItem = getItem(pathname);
                            if (newItem != null)
                            {
                                // item still holds the old pathname here, so this removes the
                                // entry under its old path.
                                mRegistryTree.removeFromPathname(item.getPathname());
                                mRegistryTree.itemUpdated(newItem);
                                selectItem(newItem.getPathname());
                            }
                        }
                        else
                        {
                            Object msgParams[] = {pathname};
                            DevOptionPane.showMessageDialog(
                                mRegistryTree,
                                MessageFormat.format(getResourceString("itemRenameError"), msgParams),
                                getResourceString("itemRename"),
                                JOptionPane.ERROR_MESSAGE);
                            mRegistryTree.requestFocus();
                            // After a failed rename the new pathname is selected. That selection
                            // may match nothing, since the rename did not happen.
                            selectItem(pathname);
                        }
                    }
                }
            }
        }
        catch(RegistryException exc)
        {
            if (exc instanceof RegistrySecurityException)
                ACLAlert.securityViolation(exc);
            else
                exc.printStackTrace();
        }
        finally
        {
            UIUtilities.endBusyOperation(mRegistryTree);
        }
    }


    //-------------------------------------
    /**
     *  Renames the selected folder and contents, notifying any relevant models
     *  in the process.
     */
    public boolean renameFolder(String pSrcPathname,
                                String pDestPathname,
                                DefaultMutableTreeNode pNode)
    {
        boolean result = false;

        try
        {
            //  Do the basic folder rename first.
            if (mRegistryClient.renameItem(mRegistryName,
                                           pSrcPathname,
                                           pDestPathname))
                //  Then notify for the folder's contents.
                result = renameFolderItemNotification(pSrcPathname,
                                                      pDestPathname,
                                                      pNode);
        }
        catch(RegistryException re)
        {
            if (re instanceof RegistrySecurityException)
                ACLAlert.securityViolation(re);
        }

        return(result);
    }


    //-------------------------------------
    /**
     *  Called after a folder has been renamed.  This goes through the
     *  descendants of the given node, reporting the children beneath each
     *  container before reporting the container itself, and finally reports
     *  the node itself, each with its old and new pathname.
     *
     *  @param pSrcPathname  The source pathname of the renamed folder
     *  @param pDestPathname The destination pathname of the renamed folder
     *  @param pNode         The node being renamed
     *  @return True if all notifications went through, or false if one of
     *          them asked to stop.
     */
    public boolean renameFolderItemNotification(String pSrcPathname,
                                                String pDestPathname,
                                                DefaultMutableTreeNode pNode)
    {
        int numChildren;
        DefaultMutableTreeNode child;
        RegistryTreeObject rto;
        TreeModel treeModel = getTree().getModel();

        numChildren = treeModel.getChildCount(pNode);
        // numChildren is read once, before the loop, from the tree model, which still shows the
        // pre-rename layout. The pathnames taken from the user objects are therefore the old ones,
        // and the new ones are derived from them.
        for (int i = 0; i < numChildren; i++)
        {
            child = (DefaultMutableTreeNode)treeModel.getChild(pNode, i);
            rto = (RegistryTreeObject)child.getUserObject();

            //  First, if the child is a container, rename its children before
            //  reporting on the child itself.
            if (rto.getAllowsChildren())
            {
                // Children of a container are reported before the container itself, so listeners
                // see the deepest items first. A false from any level stops the whole walk, and
                // that false propagates up to renameFolder.
                if (!renameFolderItemNotification(
                    pSrcPathname, pDestPathname, child))
                    //  The recursion asked to stop; bug out.
                    return(false);
            }

            //  Now, report on the child itself.
            String oldPathname = rto.getPathname();
            // Maps an old descendant path into the renamed folder by swapping the source prefix
            // for the destination; for example, with source "/a/b", destination "/a/c" and old
            // path "/a/b/x/y", the new path is "/a/c" + "/x/y" = "/a/c/x/y". This relies on every
            // descendant path starting with pSrcPathname.
            String newPathname =
                pDestPathname +
                oldPathname.substring(pSrcPathname.length());
            if (!renameFolderItemNotification(oldPathname, newPathname))
                //  Asked to stop; bug out of notification.
                return(false);
        }

        //  Done with the node's children; now do the node itself.
        rto = (RegistryTreeObject)pNode.getUserObject();
        String oldPathname = rto.getPathname();
        // The node itself gets the same prefix swap; for the renamed folder this gives
        // pDestPathname exactly, since the remaining suffix is empty.
        String newPathname =
            pDestPathname +
            oldPathname.substring(pSrcPathname.length());
        if (!renameFolderItemNotification(oldPathname, newPathname))
            //  Asked to stop; bug out of notification.
            return(false);

        //  Everything checked out.
        return(true);
    }


    //-------------------------------------
    /**
     *  Duplicates the selected file.
     */
    public void duplicate()
    {
        UIUtilities.startBusyOperation(mRegistryTree);

        try
        {
            RegistryTreeObject item = mRegistryTree.getSelectedRegistryTreeObject();
            if (item == null) return;

            //  Prompt for a file name.
            String pathname = newItemPicker(item, true);

            if (pathname != null)
            {
                //  If the name is already taken, complain.
                if (getItem(pathname) != null)
                {
                    Object msgParams[] = {pathname};
                    DevOptionPane.showMessageDialog(
                        mRegistryTree,
                        MessageFormat.format(getResourceString("itemAlreadyExistsError"), msgParams),
                        getResourceString("itemDuplicate"),
                        JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    // The copy keeps the source in place, so only the new item is added to the
                    // tree.
                    if (copyItem(item.getPathname(), pathname))
                    {
                        //  Refresh the tree with the copy, if found.
                        RegistryTreeObject newItem = getItem(pathname);
                        if (newItem != null)
                        {
                            mRegistryTree.itemUpdated(newItem);
                            selectItem(newItem.getPathname());
                        }
                    }
                    else
                    {
                        Object msgParams[] = {pathname};
                        DevOptionPane.showMessageDialog(
                            mRegistryTree,
                            MessageFormat.format(getResourceString("itemDuplicateError"), msgParams),
                            getResourceString("itemDuplicate"),
                            JOptionPane.ERROR_MESSAGE);
                        mRegistryTree.requestFocus();
                        selectItem(pathname);
                    }
                }
            }
        }
        catch(RegistryException exc)
        {
            if (exc instanceof RegistrySecurityException)
                ACLAlert.securityViolation(exc);
            else
                exc.printStackTrace();
        }
        finally
        {
            UIUtilities.endBusyOperation(mRegistryTree);
        }
    }


    //-------------------------------------
    /**
     *  Creates a new generic item.
     */
    public void newItem()
    {
        UIUtilities.startBusyOperation(mRegistryTree);

        try
        {
            RegistryTreeObject parent = mRegistryTree.getSelectedRegistryTreeObject();
            //  With nothing selected, create under the root; with an item
            //  selected, create next to it.
            if (parent == null)
                parent = getItem("/");
            else if (!parent.isDirectory())
                parent = getItem(parent.getParentPathname());

            String name = newItemPicker(parent, false);
            if (name != null)
            {
                // createItem returns null in this class, so nothing is added unless a subclass
                // overrides it.
                RegistryTreeObject item = createItem(name);
                if (item != null)
                {
                    mRegistryTree.itemUpdated(item);
                    selectItem(item.getPathname());
                }
            }
        }
        catch(RegistryException re)
        {
            if (re instanceof RegistrySecurityException)
                ACLAlert.securityViolation(re);
            else
                re.printStackTrace();
        }
        finally
        {
            UIUtilities.endBusyOperation(mRegistryTree);
        }
    }


    //-------------------------------------
    /**
     *  Gets a file name from the user.
     */
    public String newItemPicker(RegistryTreeObject pParent,
                                boolean pRename)
    {
        RegistryPicker picker =
            NewRegistryPicker.
            getPicker(
                UIUtilities.getFrameAncestor(mRegistryTree),
                mProjectModel);
        //  Hand our resource bundle on to the picker, if we have one.
        if (mResources != null)
            picker.setResourceBundle(mResources, mPickerStem);
        picker.setRegistryName(mRegistryName);
        picker.setCellRenderer(mRegistryTree.getCellRenderer());
        // The item picker follows the browser's folder-creation setting.
        picker.setCreateFolder(mCreateFolder);
        // When renaming, the picker starts at the item's current path. When creating, it starts at
        // a free default name under the parent, built from the itemName and itemDefaultExtension
        // resources.
        if (pRename)
            picker.setup(pParent.getPathname(), true);
        else
            picker.setup(
                pParent.
                getChildPathname(
                    getUniquePathname(
                        pParent,
                        getResourceString("itemName") +
                        getResourceString("itemDefaultExtension"))));
        picker.setHelpID("newRegistryFolderPickerHelpID");
        String pathname =  picker.getPathname();
        return(pathname);
    }


    //-------------------------------------
    /**
     *  Creates a new folder.
     */
    public void newFolder()
    {
        UIUtilities.startBusyOperation(mRegistryTree);

        try
        {
            RegistryTreeObject parent = mRegistryTree.getSelectedRegistryTreeObject();
            //  With nothing selected, create under the root; with an item
            //  selected, create next to it.
            if (parent == null)
                parent = getItem("/");
            else if (!parent.isDirectory())
                parent = getItem(parent.getParentPathname());

            String pathname = newFolderPicker(parent, false);

            if (pathname != null)
            {
                //  If the name is already taken, complain.
                if (getItem(pathname) != null)
                {
                    Object msgParams[] = {pathname};
                    DevOptionPane.showMessageDialog(
                        mRegistryTree,
                        MessageFormat.format(getResourceString("folderAlreadyExistsError"), msgParams),
                        getResourceString("folderCreation"),
                        JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    //  Create the directory in the registry.
                    if (mRegistryClient.addDirectory(mRegistryName, pathname))
                    {
                        //  Try to refresh the tree; if that doesn't work, do nothing.
                        RegistryTreeObject newFolder = getItem(pathname);
                        if (newFolder != null)
                        {
                            mRegistryTree.itemUpdated(newFolder);
                            selectItem(newFolder.getPathname());
                        }
                    }
                    else
                    {
                        Object msgParams[] = {pathname};
                        DevOptionPane.showMessageDialog(
                            mRegistryTree,
                            MessageFormat.format(getResourceString("folderCreationError"), msgParams),
                            getResourceString("folderCreation"),
                            JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
        catch(RegistryException re)
        {
            if (re instanceof RegistrySecurityException)
                ACLAlert.securityViolation(re);
            else
                re.printStackTrace();
        }
        finally
        {
            UIUtilities.endBusyOperation(mRegistryTree);
        }
    }


    //-------------------------------------
    /**
     *  Gets a folder name from the user.
     */
    public String newFolderPicker(RegistryTreeObject pParent,
                                  boolean pRename)
    {
        RegistryPicker picker =
            NewRegistryFolderPicker.
            getPicker(
                UIUtilities.getFrameAncestor(mRegistryTree),
                mProjectModel);
        //  Hand our resource bundle on to the picker, if we have one.
        if (mResources != null)
            picker.setResourceBundle(mResources, mPickerStem);
        picker.setRegistryName(mRegistryName);
        picker.setCellRenderer(mRegistryTree.getCellRenderer());
        // The folder picker never allows creating folders, whatever mCreateFolder says.
        picker.setCreateFolder(false);
        if (pRename)
            picker.setup(pParent.getPathname(), true);
        else
            picker.setup(
                pParent.getChildPathname(
                    getUniquePathname(pParent,
                                      getResourceString("folderName"))));
        picker.setHelpID("newRegistryFolderPickerHelpID");
        return(picker.getPathname());
    }

    //-------------------------------------
    /**
     *  Refreshes the GUI from the registry.
     */
    public void refresh()
    {
        UIUtilities.startBusyOperation(mRegistryTree);
        try
        {
            // The client cache is flushed before the tree refreshes, so the tree reads fresh
            // registry data.
            mRegistryClient.flush(mRegistryName);
            mRegistryTree.refresh();
        }
        finally
        {
            UIUtilities.endBusyOperation(mRegistryTree);
        }
    }

    //-------------------------------------
    /**
     *  Posts help.  Does nothing by default.
     */
    public void help()
    {
    }

    //---------------------------------------------------------------
    //  Support methods
    //---------------------------------------------------------------

    //-------------------------------------
    /**
     *  Returns a name under the given parent that isn't taken yet, adding a
     *  number before the extension if needed.
     */
    public String getUniquePathname(RegistryTreeObject pParent,
                                    String pNewName)
    {
        //  Break the new name into components.
        String name;
        String extension = "";
        int suffix;

        // The extension is split at the last dot and keeps the dot; for example, "item.xml" gives
        // name "item" and extension ".xml". A name with no dot gets an empty extension.
        int extensionPos = pNewName.lastIndexOf('.');
        if (extensionPos >= 0)
        {
            extension = pNewName.substring(extensionPos);
            name = pNewName.substring(0, extensionPos);
        }
        else
            name = pNewName;

        //  Clear off the suffix digits.
        while ((name.length() > 1) &&
               (Character.isDigit(name.charAt(name.length() - 1))))
            name = name.substring(0, name.length() - 1);
        try
        {
            // The bare name is tried first. After that, numbering starts at 2 and counts up until
            // a free child is found; for example, if "item.xml" and "item2.xml" both exist, the
            // result is "item3.xml". Each probe is one registry lookup.
            if (getItem(pParent.getChildPathname(name + extension)) == null)
                //  First candidate works!
                return(name + extension);
            else
            {
                //  Move up until a free one's found.
                suffix = 2;
                while (getItem(pParent.getChildPathname(name + suffix + extension))
                       != null)
                    suffix++;
                return(name + suffix + extension);
            }
        }
        catch (RegistryException re)
        {
            // Any registry failure ends the search and returns null. Callers pass that result
            // straight into getChildPathname.
            if (re instanceof RegistrySecurityException)
                ACLAlert.securityViolation(re);
            else
                re.printStackTrace();
        }

        //  If we made it here, then something's gone wrong.
        return(null);
    }

    //-------------------------------------
    private static final int MAX_ITEM_NAMES_LENGTH = 10;

    //-------------------------------------
    /** Returns a string representing the names of the listed items. */
    public static String itemNames(RegistryTreeObject[] items)
    {
        // An empty array gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.length; i++)
        {
            if (i > 0)
                sb.append(", ");
            sb.append(items[i].getName());
            // The length is checked after each name is appended, so the limit of 10 is soft: the
            // first name is always included whole, and at most one name can push the text past the
            // limit before "..." is added. For example, names "alpha", "beta" and "gamma" give
            // "alpha, beta...", since "alpha, beta" is 11 characters.
            if (sb.length() > MAX_ITEM_NAMES_LENGTH)
            {
                sb.append("...");
                break;
            }
        }
        return(sb.toString());
    }

    //---------------------------------------------------------------
    //  Copy methods
    //---------------------------------------------------------------

    //-------------------------------------
    /**
     *  Copies the items with the given names, from their starting locations, to
     *  the given destination location.
     */
    public boolean copyItems(RegistryTreeObject[] pItems,
                             String pDestination)
    {
        // Always returns false in this class.
        return(false);
    }

    //-------------------------------------
    /**
     *  Moves the items with the given names, from their starting locations, to
     *  the given destination location.
     */
    public boolean renameItems(RegistryTreeObject[] pItems,
                               String pDestination)
    {
        // Always returns false in this class.
        return(false);
    }


    //---------------------------------------------------------------
    //  ACL/Owner methods
    //---------------------------------------------------------------

    //-------------------------------------
    /** Opens the ACL editing dialog for the given object */
    public void setACL(RegistryTreeObject pObject)
    {
        if (pObject != null)
        {
            // Unsecured objects and objects without READ_ACL are refused before any registry call
            // is made.
            if (!pObject.isSecured())
            {
                ACLAlert.error(ACLAlert.getACLMessage("notSecureObjectError"));
                return;
            }
            if (! pObject.hasAccess(StandardAccessRights.READ_ACL))
            {
                ACLAlert.securityViolation(ACLAlert.getACLMessage("readACLDeniedError"));
                return;
            }

            String path = pObject.getPathname();

            ClientACLEditable clientACE = null;
            try
            {
                clientACE = mRegistryClient.getACLState(mRegistryName, path);
            }
            catch (RegistryException re)
            {
                if (re instanceof RegistrySecurityException)
                    ACLAlert.securityViolation(re);
                return;
            }

            // A null ACL state is reported to the user as a security violation.
            if (clientACE != null)
            {
                clientACE.setDisplayName(pObject.getDisplayName());
                GenericACLDialog dialog;
                dialog = new GenericACLDialog(
                    DevApp.getMainFrame(),
                    clientACE,
                    ! pObject.hasAccess(StandardAccessRights.WRITE_ACL));
                dialog.show();

                // The dialog edits clientACE in place; when it is confirmed, that same object is
                // written back, and the item is re-read so the tree shows the new state.
                if (dialog.isOk())
                {
                    try
                    {
                        mRegistryClient.setACLState(mRegistryName, path, clientACE);
                        updateItem(path);
                    }
                    catch(RegistryException re)
                    {
                        if (re instanceof RegistrySecurityException)
                            ACLAlert.securityViolation(re);
                    }
                }
            }
            else
            {
                ACLAlert.securityViolation(ACLAlert.getACLMessage("syncError"));
            }
        }
    }

    //-------------------------------------
    /** Opens the owner editing dialog for the given object */
    public void setOwner(RegistryTreeObject pObject)
    {
        if (pObject != null)
        {
            if (!pObject.isSecured())
            {
                ACLAlert.error(ACLAlert.getACLMessage("notSecureObjectError"));
                return;
            }
            // Reading the owner is gated on READ_ACL, the same right used for reading the ACL.
            if (! pObject.hasAccess(StandardAccessRights.READ_ACL))
            {
                ACLAlert.securityViolation(ACLAlert.getACLMessage("readOwnerDeniedError"));
                return;
            }

            String path = pObject.getPathname();

            PrincipalPersona owner = null;
            try
            {
                owner = mRegistryClient.getOwner(mRegistryName, path);
            }
            catch (RegistryException re)
            {
                if (re instanceof RegistrySecurityException)
                    ACLAlert.securityViolation(re);
                return;
            }

            String displayName = pObject.toString();
            GenericOwnerDialog dialog;
            dialog = new GenericOwnerDialog(
                DevApp.getMainFrame(),
                owner,
                displayName,
                ! pObject.hasAccess(StandardAccessRights.WRITE_OWNER));
            dialog.show();

            if (dialog.isOk())
            {
                // The owner written back is the one chosen in the dialog, not the one that was
                // fetched.
                owner = dialog.getSecuredObjectOwner();
                try
                {
                    mRegistryClient.setOwner(mRegistryName, path, owner);
                    updateItem(path);
                }
                catch(RegistryException re)
                {
                    if (re instanceof RegistrySecurityException)
                        ACLAlert.securityViolation(re);
                }
            }
        }
    }
}
