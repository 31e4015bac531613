package atg.ui.document.model;

import atg.nucleus.GenericService;
import atg.nucleus.NucleusNameResolver;
import atg.ui.component.model.ComponentManager;
import atg.ui.document.event.DocumentTreeEvent;
import atg.ui.document.event.DocumentTreeListener;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFilenameFilter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles building, loading and persisting the index of the documents under a document root:
 * for each document its title and the components it uses. The document index is the twin of
 * the component index (GlobalComponentIndex).
 *
 * <p>Adheres to the properties:
 * <ul>
 *   <li>documentManager - the manager of the documents indexed, which reads them
 *   <li>documentRoot - the document root indexed (the manager's one when not set)
 *   <li>documentIndexFile - full path name where the index is stored
 *   <li>componentManager, docRootServicePrefix - used to resolve the components
 *       that documents use
 *   <li>excludeDirectories - document paths of folders left out, with their subfolders
 *   <li>filenameFilter - the documents indexed; all when not set
 *   <li>rebuildOnStartup - build a new index rather than load the stored one
 * </ul>
 *
 * <p>Uses java serialization to store the index, and caches it in memory. A document the
 * manager updates is indexed again if it was in the index; a deleted one is dropped.
 **/
public class GlobalDocumentIndex extends GenericService
    implements DocumentIndex, DocumentTreeListener
{
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/model/GlobalDocumentIndex.java#3 $$Change: 1174377 $";

    //
    //  this is set by initializeIndex and regenerated if rebuildIndex() is called
    //
    DocumentIndexImpl mDocumentIndex;

    /**
     * The test-and-set of this flag in rebuildIndex happens under the lock on this object.
     */
    boolean mRebuilding;

    //
    //  Properties
    //

    DocumentManager mDocumentManager;
    public void setDocumentManager (DocumentManager pDocumentManager) { mDocumentManager = pDocumentManager; }
    public DocumentManager getDocumentManager () { return mDocumentManager; }

    File mDocumentRoot;
    public void setDocumentRoot (File pDocumentRoot) { mDocumentRoot = pDocumentRoot; }

    /**
     * The document root indexed; when not set, the document manager's.
     **/
    public File getDocumentRoot () {
        // An explicitly set root wins. Otherwise a new File is made from the manager's path on
        // each call.
        if (mDocumentRoot == null && mDocumentManager != null && mDocumentManager.getDocumentRootPath() != null)
            return new File(mDocumentManager.getDocumentRootPath());
        return mDocumentRoot;
    }

    File mDocumentIndexFile;
    public void setDocumentIndexFile (File pDocumentIndexFile) { mDocumentIndexFile = pDocumentIndexFile; }
    public File getDocumentIndexFile () { return mDocumentIndexFile; }

    ComponentManager mComponentManager;
    public void setComponentManager (ComponentManager pComponentManager) { mComponentManager = pComponentManager; }
    public ComponentManager getComponentManager () { return mComponentManager; }

    String mDocRootServicePrefix;
    public void setDocRootServicePrefix (String pDocRootServicePrefix) { mDocRootServicePrefix = pDocRootServicePrefix; }
    public String getDocRootServicePrefix () { return mDocRootServicePrefix; }

    String[] mExcludeDirectories;
    public void setExcludeDirectories (String[] pExcludeDirectories) { mExcludeDirectories = pExcludeDirectories; }
    public String[] getExcludeDirectories () { return mExcludeDirectories; }

    VirtualFilenameFilter mFilenameFilter;
    public void setFilenameFilter (VirtualFilenameFilter pFilenameFilter) { mFilenameFilter = pFilenameFilter; }
    public VirtualFilenameFilter getFilenameFilter () { return mFilenameFilter; }

    boolean mRebuildOnStartup;
    public void setRebuildOnStartup (boolean pRebuildOnStartup) { mRebuildOnStartup = pRebuildOnStartup; }
    public boolean isRebuildOnStartup () { return mRebuildOnStartup; }

    //
    //  Methods
    //

    /**
     * Creates the processor that finds the title and components of a document.
     **/
    public DocumentProcessor createDocumentProcessor ()
    {
        return new DynamoDocumentProcessor
            (getComponentManager(),
             getDocRootServicePrefix(),
             new NucleusNameResolver(getNucleus(), getNucleus(), false));
    }

    /**
     * A folder is indexed unless its document path is one of the exclude directories.
     **/
    public boolean isDirectoryIndexable (String pPath) {
        // Matching is exact string equality, so paths must be written as indexDirectory builds
        // them, for example "/docs/old" with a leading slash and no trailing one. Subfolders drop
        // out only because the walk never enters an excluded parent.
        if (mExcludeDirectories == null) return true;
        for (int i = 0; i < mExcludeDirectories.length; i++) {
            if (mExcludeDirectories[i].equals(pPath))
                return false;
        }
        return true;
    }

    /**
     * Saves the index if it was modified.
     **/
    public void doStopService () {
        saveIfModified();
    }

    /**
     * Loads the index from the index file, or builds a new one when told to rebuild on startup,
     * when the file can't be read or when it indexes another document root.
     **/
    public void initializeIndex ()
    {
        // Rebuilding on startup skips reading the file altogether.
        if (mRebuildOnStartup) {
            rebuildIndex();
            return;
        }

        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(mDocumentIndexFile)));
            DocumentIndexImpl index = (DocumentIndexImpl)in.readObject();
            // A stored index for another root, or any stored index when no root is known, is
            // discarded and rebuilt. File.equals compares path names, not resolved files.
            File root = getDocumentRoot();
            if (root != null && root.equals(index.getDocRoot()))
                mDocumentIndex = index;
        }
        catch (Exception exc) {
            // Any failure here ends in a rebuild below: a missing file, a bad stream or a class
            // mismatch.
            if (isLoggingDebug()) logDebug(exc);
        }
        finally {
            try {
                if (in != null) in.close();
            }
            catch (IOException exc) {
            }
        }

        if (mDocumentIndex == null)
            rebuildIndex();
    }

    /**
     * Re-builds the index from the documents.
     * If the index is currently being rebuilt, this call has no effect.
     **/
    public void rebuildIndex ()
    {
        // Only the flag is tested and set under the lock, and the build runs outside it. A second
        // caller returns at once instead of waiting, and gets no rebuild of its own.
        synchronized (this) {
            if (mRebuilding) return;
            mRebuilding = true;
        }

        try {
            if (isLoggingInfo())
                logInfo("Creating document index " + mDocumentIndexFile.getAbsolutePath());

            DocumentIndexImpl index = new DocumentIndexImpl();
            index.setDocRoot(getDocumentRoot());
            // An excluded root leaves an empty index, which is still saved and used.
            if (isDirectoryIndexable("/"))
                indexDirectory(index, createDocumentProcessor(), "/");
            else if (isLoggingDebug())
                logDebug("excluding all directories");

            // The new index is saved, then published. Until then, readers keep the old index, or
            // none.
            saveIndex(index);
            mDocumentIndex = index;

            if (isLoggingInfo())
                logInfo("Document index complete");
        }
        finally {
            // The flag is reset in finally, so a failed build does not block every later rebuild.
            synchronized (this) {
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
    public boolean isIndexAvailable () { return (mDocumentIndex != null); }

    /**
     * Saves the index if it is valid and has been modified since it was last saved.
     **/
    public void saveIfModified ()
    {
        // No save happens during a rebuild; the rebuild saves its own index when done.
        if (mRebuilding) return;
        if (mDocumentIndex != null && mDocumentIndex.isFileDirty())
            saveIndex(mDocumentIndex);
    }

    /**
     * Saves an index to the document index file, creating its folder if needed.
     **/
    private synchronized void saveIndex (DocumentIndexImpl pIndex)
    {
        if (isLoggingInfo())
            logInfo("Saving document index " + mDocumentIndexFile.getAbsolutePath());

        ObjectOutputStream out = null;
        try {
            // getAbsoluteFile gives a parent folder even for a bare file name.
            File parentDir = mDocumentIndexFile.getAbsoluteFile().getParentFile();
            if (!parentDir.exists()) parentDir.mkdirs();
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(mDocumentIndexFile)));
            out.writeObject(pIndex);
            out.flush();
            // The dirty flag is cleared only after a full write. After an IOException the index
            // stays dirty, and the next saveIfModified tries again.
            pIndex.setFileDirty(false);
        }
        catch (IOException exc) {
            if (isLoggingError()) logError(exc);
        }
        finally {
            try {
                if (out != null) out.close();
            }
            catch (IOException exc) { }
        }
    }

    /**
     * Called recursively, this adds the documents of a folder and of its indexable subfolders to
     * the index.
     **/
    private void indexDirectory (DocumentIndexImpl pIndex, DocumentProcessor pProcessor, String pPath)
    {
        if (isLoggingDebug()) logDebug("Populating document index from " + pPath);

        try {
            // Names the document manager ignores are skipped before their type is checked.
            VirtualFile dir = mDocumentManager.getDocumentFile(pPath);
            String[] names = dir.list();
            // A null listing is handled as an empty folder.
            for (int i = 0; names != null && i < names.length; i++) {
                if (mDocumentManager.ignoreDocument(dir, names[i]))
                    continue;
                String path = childPath(pPath, names[i]);
                if (dir.getChild(names[i]).isDirectory()) {
                    if (isDirectoryIndexable(path))
                        indexDirectory(pIndex, pProcessor, path);
                    else if (isLoggingDebug())
                        logDebug("excluding directory " + path);
                }
                else if (mFilenameFilter == null || mFilenameFilter.accept(dir, names[i])) {
                    DocumentIndexEntry entry = processDocument(pProcessor, path);
                    // Documents that can't be read or parsed are left out of the index rather than
                    // stored as empty entries.
                    if (entry != null)
                        pIndex.addDocument(entry);
                }
            }
        }
        catch (Throwable exc) {
            //  A failing folder must not stop the documents of the others from being indexed.
            if (isLoggingDebug()) logError("Error indexing " + pPath, exc);
        }
    }

    /** The document path of a folder's child */
    static String childPath (String pDirPath, String pName)
    {
        // For example, ("/", "a.jsp") gives "/a.jsp", and ("/docs", "a.jsp") gives "/docs/a.jsp".
        return pDirPath.endsWith("/") ? pDirPath + pName : pDirPath + "/" + pName;
    }

    /**
     * Reads and processes a document; returns null if it can't be read or parsed.
     **/
    private DocumentIndexEntry processDocument (DocumentProcessor pProcessor, String pPath)
    {
        Reader in = null;
        try {
            in = mDocumentManager.getDocumentReader(pPath);
            return pProcessor.processDocument(in, pPath);
        }
        catch (DocumentParseException exc) {
            if (isLoggingDebug()) logDebug("Can't parse " + pPath, exc);
        }
        catch (IOException exc) {
            if (isLoggingDebug()) logDebug("Can't read " + pPath, exc);
        }
        finally {
            try {
                if (in != null) in.close();
            }
            catch (IOException exc) { }
        }
        return null;
    }

    /**
     * Whether the document at the path is one that the index takes: a file accepted by the
     * filename filter, not in an excluded folder.
     **/
    private boolean isIndexable (String pPath)
    {
        VirtualFile file = mDocumentManager.getDocumentFile(pPath);
        if (!file.exists() || file.isDirectory())
            return false;
        VirtualFile dir = file.getParentFile();
        int slash = pPath.lastIndexOf('/');
        // Every ancestor folder is tested, since exclusion matches exact paths only. For
        // "/a/b/doc.jsp" the loop tests "/a/b", then "/a", and stops at the empty string; "/"
        // itself is not tested here.
        for (String folder = pPath.substring(0, slash); folder.length() > 0;
             folder = folder.substring(0, folder.lastIndexOf('/'))) {
            if (!isDirectoryIndexable(folder))
                return false;
        }
        return (mFilenameFilter == null || mFilenameFilter.accept(dir, file.getName()));
    }

    //
    //  DocumentTreeListener methods, called by the document manager before its other listeners
    //

    /**
     * Indexes an updated document again if it is in the index; documents not in the index are
     * left to the next rebuild.
     **/
    public void documentUpdated (DocumentTreeEvent e)
    {
        // This local copy means a rebuild that swaps the index during this call does not change
        // which index is updated.
        DocumentIndexImpl index = mDocumentIndex;
        DocumentTreeObject doc = e.getDocumentTreeObject();
        if (index == null || doc == null || doc.isDirectory())
            return;
        DocumentIndexEntry old = index.getDocument(doc.getPathname());
        if (old != null) {
            // The document is processed before the old entry is removed. If it now fails to read
            // or parse, the old entry is still removed and the document leaves the index.
            DocumentIndexEntry entry = processDocument(createDocumentProcessor(), doc.getPathname());
            index.removeDocument(old);
            if (entry != null)
                index.addDocument(entry);
        }
    }

    /**
     * Drops a deleted document, or the documents of a deleted folder, from the index.
     **/
    public void documentDeleted (DocumentTreeEvent e)
    {
        DocumentIndexImpl index = mDocumentIndex;
        DocumentTreeObject doc = e.getDocumentTreeObject();
        if (index == null || doc == null)
            return;
        String path = doc.getPathname();
        // The trailing slash keeps a folder "/a" from matching "/ab/x". The path itself is also
        // matched exactly.
        String folder = path.endsWith("/") ? path : path + "/";
        List gone = new ArrayList();
        // Entries are collected while holding the index lock and removed after the loop, so the
        // key set is not changed while it is iterated.
        synchronized (index) {
            for (Iterator i = index.mDocumentsByPath.keySet().iterator(); i.hasNext(); ) {
                String key = (String)i.next();
                if (key.equals(path) || key.startsWith(folder))
                    gone.add(index.getDocument(key));
            }
        }
        for (Iterator i = gone.iterator(); i.hasNext(); )
            index.removeDocument((DocumentIndexEntry)i.next());
    }

    //
    //  DocumentIndex methods
    //

    public void addDocument (DocumentIndexEntry pEntry)
    {
        // While there is no index, added and removed entries are dropped.
        if (mDocumentIndex != null)
            mDocumentIndex.addDocument(pEntry);
    }

    public void removeDocument (DocumentIndexEntry pEntry)
    {
        if (mDocumentIndex != null)
            mDocumentIndex.removeDocument(pEntry);
    }

    /**
     * Returns the index entry of a document, null if it is not in the index.
     **/
    public DocumentIndexEntry getDocument (String pPathname)
    {
        DocumentIndexImpl index = mDocumentIndex;
        return (index != null) ? index.getDocument(pPathname) : null;
    }

    /**
     * Returns the index entry of a document, processing the document now if it is not in the
     * index yet; an indexable document processed so is added to the index. Returns null for
     * folders and documents that can't be read.
     **/
    public DocumentIndexEntry getDocumentAlways (String pPathname)
    {
        DocumentIndexEntry entry = getDocument(pPathname);
        // A document outside the index is processed only when isIndexable allows it. An excluded
        // or filtered document, a folder, or a missing file gives null.
        if (entry == null && isIndexable(pPathname)) {
            entry = processDocument(createDocumentProcessor(), pPathname);
            if (entry != null)
                addDocument(entry);
        }
        return entry;
    }

    public List getDocumentsForComponent (String pPathname)
    {
        DocumentIndexImpl index = mDocumentIndex;
        // With no index this returns null, not an empty list.
        return (index != null) ? index.getDocumentsForComponent(pPathname) : null;
    }
}
