package atg.ui.component.model;

import atg.core.util.ResourceUtils;
import atg.naming.NameResolver;
import atg.nucleus.ConfigurationEvent;
import atg.nucleus.ConfigurationListener;
import atg.nucleus.GenericService;
import atg.nucleus.NucleusNameResolver;
import atg.service.modules.ModuleManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Handles loading and persisting the component index for the application.
 *
 * <p>Adheres to the properties:
 * <ul>
 *   <li>componentIndexFile - full path name where the component index file
 *       should be stored
 *   <li>moduleManager - the module manager service instance
 * </ul>
 *
 * <p>Uses java serialization to store the index.
 *
 * <p>Caches the component index in memory.  Provides a <code>rebuildIndex()</code>
 *    method to force an update of the index instance.
 **/
public class GlobalComponentIndex extends GenericService 
    implements ComponentIndex, ConfigurationListener
{

    //
    //  Constants
    //

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/GlobalComponentIndex.java#3 $$Change: 1174377 $";

    /**
     * Bundle base name, used both to load the bundle and as the key when formatting messages
     * through ResourceUtils.
     */
    static final String RESOURCE_BUNDLE = "atg.ui.component.model.ModelResources";
    //  Cache resource bundle locally
    static ResourceBundle mResourceBundle = null;


    //
    //  Properties
    //

    //
    //  this is set on startup and regenerated if rebuildIndex() is called
    //
    ComponentIndexImpl mComponentIndex;
        

    /**
     * Both read and written by initializeIndex and saveIndex. saveIndex creates missing parent
     * directories before writing.
     */
    File mComponentIndexFile;

    public void setComponentIndexFile (File pComponentIndexFile) {
        mComponentIndexFile = pComponentIndexFile;
    }
    public File getComponentIndexFile () { return mComponentIndexFile; }

    ComponentManager mComponentManager;

    public void setComponentManager (ComponentManager pComponentManager)
    {
        mComponentManager = pComponentManager;
    }
    public ComponentManager getComponentManager () { return mComponentManager; }


    ModuleManager mModuleManager;

    public void setModuleManager (ModuleManager pModuleManager)
    {
        mModuleManager = pModuleManager;
    }
    public ModuleManager getModuleManager () { return mModuleManager; }

    NameResolver mResolver;

    boolean mRebuilding;


    //
    //  List of directory paths (not name contexts) to exclude from the
    //  component index
    //

    String[] mExcludeDirectories;

    /**
     * Sets the exclude directories.
     *
     * @param pExcludeDirectories - an array of string path names to dirs
     *   (not name contexts).  This implementation will exclude the dir and
     *   all subdirs.  Each entry to be excluded is compared to the full path
     *   name of each name context.  If the string equals the pathname,
     *   the directory will be excluded.
     **/
    public void setExcludeDirectories (String[] pExcludeDirectories) {
        mExcludeDirectories = pExcludeDirectories;
    }
    public String[] getExcludeDirectories () { return mExcludeDirectories; }


    /**
     * Matching is by exact string equality against a name context's full path, with no prefix or
     * normalisation. Excluded directories are never recursed into, so their subdirectories are
     * skipped as well.
     */
    public boolean isDirectoryIndexable (String path) {
        if (mExcludeDirectories == null) return true;
        for(int i = 0; i < mExcludeDirectories.length; i++){
          if(mExcludeDirectories[i].equals(path)){
             return false;
          }
        }
        return true;
    }

    /** 
     * Is configured to build the indexing service and respond to 
     * events?
     **/
    private boolean mEnabled = true;
    public boolean isEnabled () { return mEnabled; }
    public void setEnabled (boolean pEnabled) { mEnabled = pEnabled; }

    /**
     * If true, a new index is built when the stored index can't be used.
     * If false, the index is left unavailable in that case.
     */
    private boolean mRebuildOnInitialization;
    public boolean isRebuildOnInitialization () { return mRebuildOnInitialization; }
    public void setRebuildOnInitialization (boolean pRebuildOnInitialization) {
        mRebuildOnInitialization = pRebuildOnInitialization;
    }


    //
    //  Methods
    //

    ResourceBundle getResourceBundle () {
        // The bundle is loaded lazily and shared by all instances. If it is missing, this stays
        // null, so the lookup is retried and logged on every later call.
        if (mResourceBundle == null) {
            try {
                mResourceBundle = 
                    ResourceUtils.getBundle(RESOURCE_BUNDLE);
            }
            catch (MissingResourceException exc) {
                if (isLoggingError())
                    logError("Can't find resource bundle: " + RESOURCE_BUNDLE);
            }
        }
        return mResourceBundle;
    }

    public void doStartService () {
        // The resolver must exist before any rebuild or configuration event, since createIndex and
        // both listeners look up entries through it.
        mResolver = new NucleusNameResolver(getNucleus(), getNucleus(), false);
        // From this point configuration changes update the in-memory index. Until initializeIndex
        // has set one, the updates are silently dropped.
        getNucleus().addConfigurationListener(this);
    }

    /**
     * Saves the index if it was modified.
     **/
    public void doStopService () {
        //
        //  Save if new index or loaded index was modified
        //
        saveIfModified();
    }

    /**
     * Loads the component index from disk, rebuilding it if it can't be
     * loaded or doesn't match the current modules.
     **/
    public void initializeIndex ()
    {
        // When disabled no index is loaded or built, so isIndexAvailable stays false and queries
        // return null or empty arrays.
        if (!mEnabled) return;
     
        //
        //  See if we successfully loaded the index
        //
        FileInputStream fi = null;
        BufferedInputStream bi = null;
        ObjectInputStream oi = null;

        try {
            fi = new FileInputStream(mComponentIndexFile);
            bi = new BufferedInputStream(fi);
            oi = new ObjectInputStream(bi);

            //
            //  Load the file
            //
            mComponentIndex = (ComponentIndexImpl)oi.readObject();
            // The stream is closed here, and then again in the finally block. The second close is
            // harmless because close errors are ignored there.
            fi.close();

            //
            //  check to make sure the loaded index is consistent with the server's
            //  current modules
            //

            String[] moduleNames = getModuleManager().getModuleNames();
            String[] indexNames = mComponentIndex.getModuleNames();

            if (moduleNames.length == indexNames.length) {
                for (int i = 0; i < moduleNames.length; i++) {
                    if (!moduleNames[i].equals(indexNames[i])) {
                        rebuildOnInitialization();
                        break;
                    }
                }
            }
            else
                rebuildOnInitialization();
        }
        //  Catch any exception.  if one is thrown we can re-build the
        //  index.
        catch (Exception exc) {
            if (isLoggingDebug()) logDebug(exc);
            rebuildOnInitialization();
        }
        finally {
            try {
                //  Close streams
                if (fi != null) fi.close();
            }
            catch (IOException exc)
            {
            }
            finally
            {
                try {
                    if( bi != null ) bi.close();
                }
                catch (IOException exc)
                {
                }
                finally {
                    try {
                        if( oi != null ) oi.close();
                    }
                    catch (IOException exc)
                    {
    		    // Ignore the exception
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the index if configured to do so, otherwise discards it.
     **/
    private void rebuildOnInitialization () {
        // When rebuilding is off and the stored index is unusable, the index is dropped rather
        // than kept stale. Queries then report no index.
        if (mRebuildOnInitialization) {
            rebuildIndex();
        }
        else
            mComponentIndex = null;
    }

    /**
     * Re-builds the index.
     * If the index is currently being rebuilt, this call will have no effect.
     **/
    public void rebuildIndex ()
    {
        if (!mEnabled) return;

        // Only the check-and-set of the flag is guarded, so a concurrent caller returns
        // immediately instead of waiting. That caller may briefly still see the old index.
        synchronized (this) {
            if (mRebuilding) return;
            mRebuilding = true;
        }

        try {
            //
            //  Update index
            //
            if (isLoggingInfo()) {
                String[] args = new String[1];
                args[0] = mComponentIndexFile.getAbsolutePath();
                String msg = ResourceUtils.getMsgResource("creatingIndex", RESOURCE_BUNDLE,
                                                          getResourceBundle(), args);
                logInfo(msg);
            }

            //
            //  Create the initial index and populate it
            //
            ComponentEntry nucleusEntry = 
                mComponentManager.getComponentEntry("/", mResolver);
            // The new index records the current module names. initializeIndex compares them on the
            // next start to decide whether the saved file is still valid.
            ComponentIndexImpl ci = 
                new ComponentIndexImpl(nucleusEntry.getComponentTreeObject(),
                                   getModuleManager().getModuleNames());
            // Excluding "/" yields an index with no components that is still saved and installed
            // as available.
            if (isDirectoryIndexable("/"))
                createIndex(ci, "/");
            else if (isLoggingDebug())
                logDebug("excluding all directories");
            
            //
            //  Attempt to store a new index on disk for later reference
            //
            saveIndex(ci);

            //
            //  Save the new index
            //
            mComponentIndex = ci;

            if (isLoggingInfo()) {
                String msg = ResourceUtils.getMsgResource("indexComplete", RESOURCE_BUNDLE,
                                                          getResourceBundle());
                logInfo(msg);
            }
        }
        finally {
            synchronized (this) {
                // This is reset in finally, so an exception during the build cannot permanently
                // block later rebuilds or saves.
                mRebuilding = false;
            }
        }
    }

    /**
     * Is the index currently being rebuilt?
     **/
    public boolean isRebuilding () { return mRebuilding; }

    /**
     * Is an index available?
     **/
    public boolean isIndexAvailable ()
    {
        return (mComponentIndex != null);
    }

    //
    //  Save the index if it is valid and has been modified.
    //  This is to be called during the running cycle of the server when
    //  updates to the index are automatically made.
    //
    public void saveIfModified ()
    {
        // Skipped during a rebuild so it does not race with the save that rebuildIndex performs
        // itself.
        if (mRebuilding) return;

        if (mComponentIndex != null && mComponentIndex.isFileDirty()) {
            saveIndex(mComponentIndex);
        }
    }


    /**
     * Saves a new index to the component index file.
     *
     * @param ci - the index to save to disk
     **/
    private synchronized void saveIndex (ComponentIndexImpl ci)
    {
        if (isLoggingInfo()) {
            String[] args = new String[1];
            args[0] = mComponentIndexFile.getAbsolutePath();
            String msg = ResourceUtils.getMsgResource("saveIndex", RESOURCE_BUNDLE,
                                                          getResourceBundle(), args);
            logInfo(msg);
        }

        FileOutputStream f = null;
        BufferedOutputStream b = null;
        ObjectOutputStream o = null;

        try {
            //
            //  Make sure the parent dir exists
            //
            File parentDir = new File(mComponentIndexFile.getParent());
            if (!parentDir.exists()) parentDir.mkdirs();

            f = 
                new FileOutputStream(mComponentIndexFile);
            b = new BufferedOutputStream(f);
            o = new ObjectOutputStream(b);

            //
            //  Write the new index
            //
            o.writeObject(ci);
            //  Push buffered data to the file before the streams are closed
            o.flush();
            // The dirty flag is cleared only after a successful write. After a failed write the
            // index stays dirty and is retried by the next saveIfModified.
            ci.setFileDirty(false);
        }
        catch (IOException exc) {
            if (isLoggingError()) logError(exc);
        }
        finally {
            //
            //  Close streams
            //
            try {
                if (f != null) f.close();
            }
            catch (IOException exc) { }
            finally {
                try {
                    if(b != null) b.close();
                }
                catch (IOException exc) { }
                finally {
                    try {
                        if(o != null) o.close();
                    }
                    catch (IOException exc) { }
                }
            }
        }
    }

    /**
     * Called recursively, this adds all indexable components
     * to the index.
     * A component is indexed if it has a module name, a functional
     * category name and a configuration.
     *
     * @param ci - the component index to populate
     * @param pathname - the pathname to index
     **/
    private void createIndex (ComponentIndex ci, String pathname)
    {
        if (isLoggingDebug()) logDebug("Populating component index from " + pathname);

        try {
            Dictionary configs = 
                mComponentManager.getComponentDictionary(pathname, mResolver);
            Enumeration e = configs.elements();
            while (e.hasMoreElements()) {
                ComponentEntry entry = (ComponentEntry)e.nextElement();
                ComponentTreeObject comp = entry.getComponentTreeObject(); 
                // Name contexts are recursed into and then also offered for indexing themselves.
                // They are added if they carry a module, a category and a configuration.
                if (comp.isNameContext()) {
                    String path = comp.getPathname(); 
                    if (isDirectoryIndexable(path))
                         createIndex(ci, path);               
                    else if (isLoggingDebug())       
                         logDebug("excluding directory " + path);
                }
               
                //
                //  Add the component to the index
                //
                try {
                   
                    // Components lacking any of these are skipped silently, not counted as errors.
                    if (comp.getModuleName() == null || 
                        comp.getFunctionalCategoryName() == null ||
                        entry.getConfiguration() == null)
                        continue;
                    
                    if (isLoggingDebug()) logDebug("Added " + comp.getPathname());
                    ci.addComponent(comp);
                }
                catch (Throwable exc) {
                    if (isLoggingDebug()) {
                        String[] args = new String[1];
                        args[0] = pathname;
                        String msg = ResourceUtils.getMsgResource("errorAddingComponent", RESOURCE_BUNDLE,
                                                             getResourceBundle(), args);
                        logError(msg, exc);
                    }
                }
            }
        }
        catch (Throwable exc) {
            //  Catch Throwable here since this method is called recursively and we don't want to 
            //  break the whole call stack.
            if (isLoggingDebug()) {
                String[] args = new String[1];
                args[0] = pathname;
                String msg = ResourceUtils.getMsgResource("errorIndexingDir", RESOURCE_BUNDLE,
                                                          getResourceBundle(), args);
                logError(msg, exc);
            }
        }
    }


    /**
     * Listens for component configuration updates and adds the
     * updated component to the index.
     **/
    public void configurationUpdated (ConfigurationEvent e)
    {
        if (!mEnabled) return;
        ComponentEntry entry = mComponentManager.getComponentEntry(e.getPath(), mResolver);
        if (entry != null) {
            ComponentTreeObject comp = entry.getComponentTreeObject();
            addComponent(comp);
        }
    }

    /**
     * Listens for component configuration deletions 
     * If the component is in the component index it removes it.
     **/
    public void configurationDeleted (ConfigurationEvent e)
    {
        if (!mEnabled) return;
        ComponentEntry entry = mComponentManager.getComponentEntry(e.getPath(), mResolver);
        if (entry != null) {
            ComponentTreeObject comp = entry.getComponentTreeObject();
            removeComponent(comp);
        }
        else {
            // A deleted component may no longer resolve to an entry. In that case a bare object
            // carrying only its path is built so that it can still be removed from the index.
            ComponentTreeObject comp = new ComponentTreeObject(e.getPath()); 
            removeComponent(comp);
        }
    }


    //
    //  ComponentIndex methods
    //

    public void addComponent (ComponentTreeObject pComponent)
    {
        if (mComponentIndex !=null)
           mComponentIndex.addComponent(pComponent);
    }

    public void removeComponent (ComponentTreeObject pComponent)
    {
        if (mComponentIndex !=null)
           mComponentIndex.removeComponent(pComponent);
    }

    public String[] getModuleCategories (String pModuleName)
    {
        if (mComponentIndex != null)
            return mComponentIndex.getModuleCategories(pModuleName);
        else
          return null; 

    }

    public ComponentTreeObject[] getCategoryComponents (String pModuleName, String pCategoryName)
    {
        if (mComponentIndex != null)
            return mComponentIndex.getCategoryComponents(pModuleName, pCategoryName);
        else
            return new ComponentTreeObject[0];
    }


}
