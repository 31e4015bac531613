package atg.ui.j2edit.model;

import atg.core.io.FileUtils;
import atg.core.util.StringUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A CachingJ2eeArchiveDirectoryAgent maintains a cache of information about installed J2EE applications and stand alone
 * modules. The construction, access, and content of the data maintained in the cache is managed by this agent.
 * Consumers wishing to receive notification of changes in the cache should register as
 * ArchiveDirectoryAgentListeners.
 * <p/>
 * <p>The data maintained in the cache provides access to the following: <ul> <li>J2EE module meta data (contained in
 * the J2eeModuleInfoImpl class)</li> <li>J2EE application meta data (contained in the J2eeAppInfo class)</li> </ul>
 * <p/>
 * <p>Applications that are not staged are expanded/staged to a local scratch area maintined by this agent.
 * <p>Once the application has been staged, this agent persists information
 * about the staged data such that it can be retrieved in future runs. The agent examines the persisted modification
 * time of the source archive and compares it to the last modification time of the source archive. If
 * the source file was modified after the cached version, the old cache content is removed and re-staged. </p>
 */
public class CachingJ2eeArchiveDirectoryAgent
        extends GenericService
        implements Schedulable {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/CachingJ2eeArchiveDirectoryAgent.java#3 $$Change: 1174377 $";
    // archive information persistent storage file extension
    public static final String INFO_FILE_EXTENSION = ".info";
    public static final String TASK_NAME = "J2EE Archive Directory Agent";
    public static final String TASK_DESCRIPTION = "Caches information about archived J2EE applications and stand alone modules";
    // Used to determine how frequntly the staged region
    // should be checked for orphaned staged sections and how
    // frequently to look for staged archives that have come online
    private static final int PURGE_ORPHAN_INTERVAL = 4;
    private static final ApplicationLogging mLogger = new NoLoggingLogger();
    private static final boolean DEBUG = false;

    /**
     * Values of zero or less turn off orphan scanning and the on-disk cache map entirely.
     */
    private int mPurgeInterval = PURGE_ORPHAN_INTERVAL;
    /**
     * Counts down on each updateCacheData call; a scan runs when it reaches zero.
     */
    private int mPurgeOrphanCount = PURGE_ORPHAN_INTERVAL;
    private int mTempDirCount = 0;
    private boolean mModuleListUnavailable;
    private int mJobId;
    private File mStagingDirectoryRoot;

    // HashMap of CachedApplication
    private HashMap mCache = new HashMap();
    // HashMap of J2eeAppInfo
    private HashMap mJ2eeAppInfoCache = new HashMap();

    // A facade into the Nucleus services, etc...
    private J2eeContainerApplicationDirectoryAgent mDirectoryAgent;

    private boolean mEnabled = true;

    // APIs for accessing Schedular, Schedule
    private Scheduler mScheduler;
    private Schedule mSchedule;

    private ArrayList mListeners;

    public CachingJ2eeArchiveDirectoryAgent()
            throws RemoteException {
    }

    /**
     * Used to setup how often the staged region should be checked to determine orphaned staged regions and to
     * determine if previously staged J2EE archives have come online.
     *
     * @param pPurgeInterval An int representing how often during the task scheduling interval staged regions should be
     *                       checked for orphaned regions and if previously staged J2EE archives have come online. When
     *                       an archive comes online the current staged region is removed and the archive re-staged.
     *
     * @see Schedule
     */
    public void setPurgeInterval(int pPurgeInterval) {
        mPurgeInterval = pPurgeInterval;
    }

    public int getPurgeInterval() {
        return mPurgeInterval;
    }

    /*
     * The directory agent is a convenience mechanism to enable access to Dynamo resources and infastructure
     * services.
     */

    /**
     * Set the facade through which the agent will access Dynamo infastructure
     *
     * @param pAgent a J2eeContainerApplicationDirectoryAgent
     */
    public void setDirectoryAgent(J2eeContainerApplicationDirectoryAgent pAgent) {
        mDirectoryAgent = pAgent;
    }

    /**
     * Retrieve the facade through which the agent will access Dynamo infastructure
     *
     * @return a J2eeContainerApplicationDirectoryAgent
     */
    public J2eeContainerApplicationDirectoryAgent getDirectoryAgent() {
        return mDirectoryAgent;
    }

    public Scheduler getScheduler() {
        return mScheduler;
    }

    public void setScheduler(Scheduler pScheduler) {
        mScheduler = pScheduler;
    }

    public Schedule getSchedule() {
        return mSchedule;
    }

    public void setSchedule(Schedule pSchedule) {
        mSchedule = pSchedule;
    }

    public void setStagingDirectoryRoot(File pRoot) {
        mStagingDirectoryRoot = pRoot;
    }

    public File getStagingDirectoryRoot() {
        return mStagingDirectoryRoot;
    }

    //------------------------------------------------------------
    //                        Cache APIs
    //------------------------------------------------------------

    /**
     * Retrieve the underlying Cache of CachedApplication instances
     *
     * @return a map
     */
    public HashMap getCache() {
        return mCache;
    }

    /**
     * Retrieve the underlying cache of J2eeAppInfo instances
     *
     * @return a map
     */
    public HashMap getJ2eeAppInfoCache() {
        return mJ2eeAppInfoCache;
    }

    public void setEnabled(boolean pEnabled) {
        mEnabled = pEnabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public static ApplicationLogging getLogger() {
        return mLogger;
    }

    //------------------------------------------------------------
    //                Archive Cache Listener APIs
    //------------------------------------------------------------

    /**
     * Used to register for cache change notifications
     *
     * @param pListener as class implementing ArchiveDirectoryAgentListener
     *
     * @see ArchiveDirectoryAgentListener
     */
    public synchronized void addArchiveDirectoryAgentListener(ArchiveDirectoryAgentListener pListener) {
        if (mListeners == null)
            mListeners = new ArrayList();

        mListeners.add(pListener);
    }

    /**
     * Used to remove the registration for cache change notifications
     *
     * @param pListener as class implementing ArchiveDirectoryAgentListener
     * @see ArchiveDirectoryAgentListener
     */
    public synchronized void removeArchiveDirectoryAgentListener(ArchiveDirectoryAgentListener pListener) {
        if (mListeners != null)
            mListeners.remove(pListener);
    }

    /**
     * Broadcast an update to enabled listeners regarding a change to the cache
     *
     * @param pEvent as the enveloped content of the distibuted update
     */
    protected void broadcastArchiveEvent(J2eeArchiveCacheEvent pEvent) {
        if (isLoggingDebug()) {
            logDebug("Broadcasting event: " + pEvent);
        }

        if (mListeners != null) {
            Iterator ii = mListeners.iterator();

            // Listeners are called on the caller's thread; updateCacheData holds this object's
            // lock while broadcasting, so a listener that registers or unregisters from another
            // thread blocks until the pass ends, and the list is not guarded while it is iterated
            // here.
            while (ii.hasNext()) {
                ((ArchiveDirectoryAgentListener) ii.next()).archiveDirectoryUpdated(pEvent);
            }
        }
    }

    /**
     * Retrieve the cached J2eeModuleInfo for a module and the name of an application found in the module. The key, which
     * identifies the cache entry is constructed by calling J2eeDirUtils.makeCacheKey.
     *
     * @param pModuleInfo a J2eeModuleInfo
     * @param pAppName    the name of the application referenced by pModuleInfo
     * @return the module information of the cached application, or null if the application is not cached
     */
    public J2eeModuleInfo getJ2eeModuleInfo(J2eeModuleInfo pModuleInfo, String pAppName) {
        // The cast requires a J2eeModuleInfoImpl; any other J2eeModuleInfo throws
        // ClassCastException.
        String key = J2eeDirUtils.makeCacheKey((J2eeModuleInfoImpl) pModuleInfo, pAppName);
        CachedApplication ca = (CachedApplication) getCache().get(key);

        if (ca != null) {
            return ca.getCacheModuleInfo();
        }

        return null;
    }

    /**
     * Retrieve an instance of J2eeAppInfo known to the passed in combination of J2eeModuleInfo and application name.
     * The key, identifying the cache entry, is constructed by calling J2eeDirUtils.makeCacheKey. If the application
     * information is not contained in the cache, it is taken from the cached application, if any, and stored to the
     * cache.
     *
     * @param pModuleInfo a J2eeModuleInfo
     * @param pAppName    the name of the application referenced by pModuleInfo
     * @return an instance of J2eeAppInfo, or null if none is known
     */
    public J2eeAppInfo getJ2eeAppInfo(J2eeModuleInfo pModuleInfo, String pAppName) {
        String key = J2eeDirUtils.makeCacheKey((J2eeModuleInfoImpl) pModuleInfo, pAppName);
        J2eeAppInfo appInfo = (J2eeAppInfo) getJ2eeAppInfoCache().get(key);

        if (appInfo == null) {
            CachedApplication ca = (CachedApplication) getCache().get(key);

            if (ca != null) {
                appInfo = ca.getJ2eeAppInfo();
                // Fills the app info cache lazily from the staging entry so later lookups skip the
                // second map.
                cacheJ2eeAppInfo(pModuleInfo, pAppName, appInfo);
            }
        }

        return appInfo;
    }

    /**
     * Explicit caching of j2ee application information for the passed in module and application. A null
     * pJ2eeAppInfo removes the entry.
     *
     * @param pModuleInfo a J2eeModuleInfo
     * @param pAppName    the name of the application referenced by pModuleInifo to cache information for
     * @param pJ2eeAppInfo a J2eeAppInfo
     */
    public void cacheJ2eeAppInfo(J2eeModuleInfo pModuleInfo, String pAppName, J2eeAppInfo pJ2eeAppInfo) {
        String key = J2eeDirUtils.makeCacheKey((J2eeModuleInfoImpl) pModuleInfo, pAppName);

        if (pJ2eeAppInfo != null) {
            getJ2eeAppInfoCache().put(key, pJ2eeAppInfo);
        } else {
            getJ2eeAppInfoCache().remove(key);
        }
    }

    /**
     * Static utility to delete the content of a directory; the directory itself is kept
     *
     * @param pRootDir directory whose content is deleted
     * @exception IOException if the content cannot be deleted
     *
     * @see FileUtils#deleteDir
     */
    public static void deleteDir(String pRootDir)
            throws IOException {
        File deleteMe = new File(pRootDir);

        // A constructor never returns null, so this test never triggers; a path that is not a
        // directory simply does nothing.
        if (deleteMe == null) {
            return;
        }

        if (deleteMe.isDirectory()) {
            // Only the contents are deleted; the root directory itself is kept, so
            // recreateStagingDirectoryRoot's mkdirs finds it already there.
            String[] filenames = deleteMe.list();

            for (int ii = 0; ii < filenames.length; ii++) {
                String name = filenames[ii];
                String fullname = pRootDir + File.separatorChar + name;
                File f = new File(fullname);

                if (f.isFile()) {
                    FileUtils.deleteFile(fullname);
                } else if (f.isDirectory()) {
                    FileUtils.deleteDir(fullname);
                }
            }
        }
    }

    public synchronized void updateCacheData() {
        if (isEnabled() == false) {
            return;
        }

        if (isLoggingDebug()) {
            logDebug("CachedApplication map size: " + getCache().size());
            logDebug("J2eeAppInfo map size: " + getJ2eeAppInfoCache().size());
        }

        // Get a list of current J2EE modules
        J2eeModuleInfo[] moduleInfos = getInstalledJ2eeModules();

        if (moduleInfos == null && mModuleListUnavailable) {
            return;
        }

        // Stays null on calls with no orphan scan; updateCachedArchiveInformation then does
        // nothing, so new unstaged applications are picked up only on scan calls. With scans
        // turned off the map is empty, so they are staged on any call, as new copies.
        HashMap persistentCacheInfoMap = null;

        if (getPurgeInterval() > 0) {
            // The orphan scan runs on every getPurgeInterval()th call; with the default of 4 the
            // first scan happens on the fourth call, since the counter starts at the interval and
            // is decremented before the test.
            if (--mPurgeOrphanCount <= 0) {
                if (isLoggingDebug()) {
                    logDebug("Checking for stale disk based archives");
                }

                try {
                    persistentCacheInfoMap = createCacheInfoMap(getStagingDirectoryRoot().getAbsolutePath(), this);
                } catch (PersistentCacheInfoCorruptException pcic) {
                    // the persisted archive information cannot not be read. we'll need
                    // to delete everything and start over
                    try {
                        // A single unreadable info file clears the whole staging root; the map
                        // stays null for this pass, so nothing is staged or removed until the next
                        // scan.
                        recreateStagingDirectoryRoot(true);
                        mCache = new HashMap();
                        mJ2eeAppInfoCache = new HashMap();
                    } catch (IOException ioe) {
                        logError(MessageFormat.format(Resources.getString("unableToCreateStagingDirectoryRoot"),
                                                      getStagingDirectoryRoot(), ioe.getMessage()));
                        logError(Resources.getString("serviceStopping"));

                        try {
                            doStopService();
                        } catch (ServiceException se) {
                            // ignore
                        }

                        return;
                    }
                } // end catch

                // The counter is reset even after the root was recreated, so the next scan comes a
                // full interval later.
                mPurgeOrphanCount = getPurgeInterval();
            }
        }
        else {
            persistentCacheInfoMap = new HashMap();
        }

        boolean needFinishedMessage = false;

        // iterate over applications
        if (moduleInfos != null) {
            for (int moduleIndex = 0; moduleIndex < moduleInfos.length; moduleIndex++) {
                String[] applicationNames = moduleInfos[moduleIndex].getApplicationNames();

                if (applicationNames != null) {
                    for (int appIndex = 0; appIndex < applicationNames.length; appIndex++) {
                        String appName = applicationNames[appIndex];

                        // before staging, we need to determine if this archive resides in durable storage or if it's
                        // comming off a distribution medium.

                        if (StringUtils.isEmpty(appName) == false) {
                            Application app = moduleInfos[moduleIndex].getApplication(appName);

                            // Applications already staged in place are not copied; only their
                            // J2eeAppInfo is built once and kept in memory.
                            if (app.isStaged()) {
                                // if this archive has not been cached, build J2eeAppInfo and place it into the cache
                                if (getJ2eeAppInfo(moduleInfos[moduleIndex], appName) == null) {
                                    if (isLoggingDebug()) {
                                        logDebug("Building and caching J2eeAppInfo for staged app: " + appName);
                                    }

                                    J2eeAppInfo appInfo = buildJ2eeAppInfo(moduleInfos[moduleIndex], appName);
                                    cacheJ2eeAppInfo(moduleInfos[moduleIndex], appName, appInfo);
                                }
                            } else {
                                if (isLoggingDebug()) {
                                    logDebug("Updating cache info for application: " + appName + " in: " + moduleInfos[moduleIndex].getModuleRoot());
                                }

                                // Passes the map the orphan scan built; each application matched
                                // here is removed from it, so whatever is left afterwards belongs
                                // to no installed application.
                                needFinishedMessage |= updateCachedArchiveInformation(persistentCacheInfoMap, (J2eeModuleInfoImpl) moduleInfos[moduleIndex], appName, app);
                            }
                        }
                    } // end for
                }
            } // end for
        } else {
            // If there are no applications in installed,
            // delete all entries from the cache
            mCache = new HashMap();
        }

        // Remove disk based cache entries of archives that
        // are no longer installed
        needFinishedMessage |= removePersistentCacheInfoMapEntries(persistentCacheInfoMap);

        // visual cue that scanning has ended
        if (needFinishedMessage) {
            // A null application and directory mark the end of a pass for listeners.
            broadcastArchiveEvent(new J2eeArchiveCacheEvent(this, null, null, J2eeArchiveCacheEventType.FINISHED));
        }

        if (needFinishedMessage && isLoggingInfo()) {
            logInfo(Resources.getString("finishedUpdaingCache"));
        }
    } // end updateCacheData

    // ------------------------------------------------------------
    //                       Service APIs
    //
    // The following methods are called when the component is
    // started and stopped
    // ------------------------------------------------------------

    @Override
    public void doStartService()
            throws ServiceException {
        if (getDirectoryAgent() == null) {
            throw new ServiceException(Resources.getString("directoryAgentNotConfigured"));
        }

        try {
            // A failure here is only logged; testStagingDirectoryRoot then decides whether the
            // service can start.
            recreateStagingDirectoryRoot(false);
        } catch (IOException ioe) {
            logError(MessageFormat.format(Resources.getString("unableToCreateStagingDirectoryRoot"),
                                          getStagingDirectoryRoot(), ioe.getMessage()));
        }

        if (testStagingDirectoryRoot() == false) {
            throw new ServiceException(Resources.getString("stagingDirectoryRootNotAvailable"));
        }

        // Set up job
        ScheduledJob job = new ScheduledJob(CachingJ2eeArchiveDirectoryAgent.TASK_NAME,
                                            CachingJ2eeArchiveDirectoryAgent.TASK_DESCRIPTION, getAbsoluteName(),
                                            getSchedule(), this, 3);
        // The scheduler's job id is kept so doStopService can remove the job; 0 means it was never
        // scheduled.
        mJobId = getScheduler().addScheduledJob(job);
    }

    @Override
    public void doStopService()
            throws ServiceException {
        if (mJobId != 0) {
            getScheduler().removeScheduledJob(mJobId);
        }
    }

    // ------------------------------------------------------------
    //                        Call back API
    //
    // Executed on schedule
    // ------------------------------------------------------------

    // ------------------------------------------------------------
    //
    // performScheduledTask - called when the scheduler service
    // wakes.
    //
    // ------------------------------------------------------------

    public void performScheduledTask(Scheduler pSchedular, ScheduledJob pJob) {
        if (isRunning() == false)
            return; // we're shutting down,

        // Lower the priority down to the lowest
        // as this is a background thread.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

        updateCacheData();
    }

    // ------------------------------------------------------------
    //                     Cache  Management APIs
    // ------------------------------------------------------------

    /**
     * This routine facilitates managing the cache data on disk by removing entries that no longer belong to an
     * installed application.
     *
     * @param pPersistentCacheInfoMap in-memory representation of disk cache
     *
     * @return true if any entry was removed
     */
    protected boolean removePersistentCacheInfoMapEntries(HashMap pPersistentCacheInfoMap) {
        if (pPersistentCacheInfoMap == null) {
            return false;
        }

        // will need to broadcast a finished event?
        boolean removedSomething = false;

        // Any entries left in pPersistentCacheInfoMap represents
        // disk based cache entries are no longer relevant as
        // they don't belong to one of the installed applications
        Iterator i = pPersistentCacheInfoMap.keySet().iterator();

        while (i.hasNext()) {
            String key = (String) i.next();
            PersistentCacheInfo pci = (PersistentCacheInfo) pPersistentCacheInfoMap.get(key);

            // have remove something
            removedSomething = true;

            // delete the cache directory
            if (isLoggingDebug()) {
                logDebug(MessageFormat.format(Resources.getString("removingCacheDirectory"),
                                              pci.getCacheDirectoryName()));
            }

            File dir = new File(pci.getCacheDirectoryName());

            if (dir.exists()) {
                try {
                    FileUtils.deleteDir(pci.getCacheDirectoryName());
                } catch (IOException ioe) {
                    logError(MessageFormat.format(Resources.getString("unableToDeleteTemporaryDir"),
                                                  pci.getCacheDirectoryName()));
                }
            }

            // delete the cache info file
            String infoFileName;
            infoFileName = makePersistentCacheInfoName(pci.getCacheDirectoryName());

            // now, remove the cache info file
            File infoFile = new File(infoFileName);

            if (infoFile.exists()) {
                try {
                    // FileUtils.deleteDir is used here on a single info file.
                    FileUtils.deleteDir(infoFileName);
                } catch (IOException ioe) {
                    logError(MessageFormat.format(Resources.getString("unableToDeleteCacheInfoFile"), infoFileName));
                }
            }

            // The REMOVED event carries the staging root of the persisted module info, not the
            // deleted cache directory.
            broadcastArchiveEvent(new J2eeArchiveCacheEvent(this, pci.getAppName(), pci.getModuleInfo().getStagingDirectoryRoot(), J2eeArchiveCacheEventType.REMOVED));
        } // end while

        return removedSomething;
    } // end removePersistentCacheInfoMapEntries

    protected void recreateStagingDirectoryRoot(boolean pClear)
            throws IOException {
        File root = getStagingDirectoryRoot();

        if (pClear) {
            deleteDir(root.getAbsolutePath());
        }

        root.mkdirs();
    }

    /**
     * Tests the cache and staging areas to ensure that storage is available
     *
     * @return true if the storage as availale
     */
    protected boolean testStagingDirectoryRoot() {
        File root = getStagingDirectoryRoot();

        return ((root != null) && root.exists() && root.isDirectory() && root.canWrite());
    }

    /**
     * This routine is driven by the persisted cache state information contained in pPersistentCacheInfoMap and the
     * information contained in the in-memory cache.
     *
     * @param pPersistentCacheInfoMap in-memory representation of disk cache
     * @param pModuleInfo             identification of the module holding the applications array
     * @param pAppName                identification of the archive to check
     * @param pApp                    application for which to check.  the application name identifies the application held by the module
     *
     * @return true if a new cached application was created
     *
     * @see J2eeModuleInfoImpl
     */
    protected boolean updateCachedArchiveInformation(HashMap pPersistentCacheInfoMap, J2eeModuleInfoImpl pModuleInfo,
                                                     String pAppName, Application pApp) {
        String cacheKey = J2eeDirUtils.makeCacheKey(pModuleInfo, pAppName);
        CachedApplication ca = (CachedApplication) getCache().get(cacheKey);

        boolean cached = (ca != null);

        // An updated archive clears its staged files and is then rebuilt from scratch below, under
        // the same key, replacing the old map entry. Without the map nothing is rebuilt, so the
        // staged files are kept until a call that has it.
        if (cached && ca.isArchiveUpdated() && (pPersistentCacheInfoMap != null)) {
            if (isLoggingDebug()) {
                logDebug("Clearing cached archive information for key: " + cacheKey);
            }

            ca.clearCacheData();
            cached = false;
        }

        boolean stagedApp = false;

        if (pPersistentCacheInfoMap != null) {
            // try and match the app, file unique name to something disk based
            PersistentCacheInfo pci = (PersistentCacheInfo) pPersistentCacheInfoMap.get(cacheKey);
            if (pci != null) {
                // remove the key->app that are in the cache (memory) already
                pPersistentCacheInfoMap.remove(pci.getCacheKey());
            }

            // if this archive's data is not in the cache
            // check if there is something on disk
            if (!cached) {
                // If there is some cached data on disk, read in the info
                String stageDirRootPath = (pci != null) ? pci.getCacheDirectoryName() : createNewStageDirRoot();
                String infoFilePath = makePersistentCacheInfoName(stageDirRootPath);

                // This value is not used; CachedApplication reads the info file itself in
                // initialize.
                J2eeAppInfo appInfo = (pci != null) ? pci.getJ2eeAppInfo() : null;
                CachedApplication newCachedApp = new CachedApplication(stageDirRootPath, infoFilePath, pModuleInfo, pAppName, pApp, cacheKey);
                newCachedApp.initialize();
                stagedApp = true;

                getCache().put(newCachedApp.getCacheKey(), newCachedApp);
                cacheJ2eeAppInfo(pModuleInfo, pAppName, newCachedApp.getJ2eeAppInfo());
            }
        }

        return stagedApp;
    } // end updateCachedArchiveInformation

    /**
     * Create a new directory under the configured staging root. The creation of this directory does not register
     * anything in the cache, rather, the method is intended to provide a new scratch place to work.
     *
     * @return a string naming a fully qualified newly created directory represented as a scratch area
     */
    protected String createNewStageDirRoot() {
        // Milliseconds plus a per-instance counter keep names unique even within one millisecond,
        // e.g. "<root>/1700000000000-0" then "-1".
        String fileName = getStagingDirectoryRoot() + File.separator + new Date().getTime() + "-" +
                          mTempDirCount++;
        File newStageDir = new File(fileName);

        String path = newStageDir.getAbsolutePath();

        // mkdirs returns false when the directory already exists as well as on failure.
        if (!newStageDir.mkdirs()) {
            logError(MessageFormat.format(Resources.getString("unableToCreateStagingDirectory"), path,
                                          ""));
            // can't create area so just set path to null
            return null;
        }

        // A trailing separator lets callers append file names directly, as getCachedArchiveName
        // does.
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }

        return path;
    }

    /**
     * Delegating access to module information to the configured facade
     *
     * @return a collection of modules installed on the system
     *
     * @see J2eeModuleInfo
     */
    protected J2eeModuleInfo[] getInstalledJ2eeModules() {
        J2eeModuleInfo[] modules = null;
        mModuleListUnavailable = false;

        try {
            modules = getDirectoryAgent().getInstalledJ2eeModules();
        } catch (RemoteException re) {
            // ignored, null is returned
            mModuleListUnavailable = true;
        }

        return modules;
    }

    /**
     * Create the full path of the persisted cache description file
     *
     * @param pDirName the directory holding the application data to which the description relates
     *
     * @return a file name based on INFO_FILE_EXTENSION
     *
     * @see #INFO_FILE_EXTENSION
     */
    protected String makePersistentCacheInfoName(String pDirName) {
        // Strips one trailing separator so "dir/" and "dir" both map to the sibling file
        // "dir.info", outside the staged directory itself.
        if (pDirName.endsWith(File.separator)) {
            pDirName = pDirName.substring(0, pDirName.length() - 1);
        }

        return pDirName + INFO_FILE_EXTENSION;
    }

    /**
     * Reads the persisted cache description file
     *
     * @param pFileName name of the cache description file to read.
     * @param pLogger   logger to be used by the implementation if set to null then this class's logger will
     *                  be used instead.
     *
     * @return the persisted content of the cache description file, or null if the file does not exist
     *
     * @exception PersistentCacheInfoCorruptException if the cache description file cannot be read
     *
     * @see PersistentCacheInfo
     */
    protected static PersistentCacheInfo readPersistentCacheInfo(String pFileName, ApplicationLogging pLogger)
            throws PersistentCacheInfoCorruptException {
        if (pLogger == null) {
            pLogger = getLogger();
        }

        PersistentCacheInfo pci = null;

        ObjectInputStream ois = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(pFileName);
            ois = new ObjectInputStream(fis);
            pci = (PersistentCacheInfo) ois.readObject();
        } catch (FileNotFoundException fnfe) {
            // no info file, nothing has been persisted
        } catch (Exception e) {
            // If the file is corrupted wipe slate clean
            if (pLogger.isLoggingDebug()) {
                pLogger.logDebug("Error reading info file: " + pFileName);
            }

            // Any failure other than a missing file, such as a ClassCastException or an
            // incompatible serialized class, is reported as corruption, and callers then delete
            // staged data.
            throw new PersistentCacheInfoCorruptException(e.getMessage());
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException ioe) {
                if (pLogger.isLoggingError()) {
                    pLogger.logError("Error closing cache file input stream", ioe);
                }
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException ioe) {
                    if (pLogger.isLoggingError()) {
                        pLogger.logError("Error closing cache file input stream", ioe);
                    }
                }
            }
        }

        if (pLogger.isLoggingDebug()) {
            pLogger.logDebug("Read persistent cache infor for: " + pFileName);
        }

        return pci;
    } // end readPersistentCacheInfo

    public static HashMap createCacheInfoMap(String pDir, ApplicationLogging pLogger)
            throws PersistentCacheInfoCorruptException {
        HashMap map = new HashMap();

        File cacheRoot = new File(pDir);
        // File.list returns null when the directory is missing or unreadable, which yields an
        // empty map and so no orphan removals.
        String[] filenames = cacheRoot.list();

        if (filenames != null) {
            for (int i = 0; i < filenames.length; i++) {
                // Only top-level files ending in .info are read; each is keyed by its stored cache
                // key, and a later duplicate key replaces an earlier one.
                if (filenames[i].endsWith(INFO_FILE_EXTENSION)) {
                    File infoFile = new File(pDir, filenames[i]);

                    if (infoFile.isFile()) {
                        PersistentCacheInfo pci = readPersistentCacheInfo(infoFile.getAbsolutePath(), pLogger);

                        if (pci != null) {
                            map.put(pci.getCacheKey(), pci);
                        }
                    }
                }
            }
        }

        return map;
    }

    /**
     * Creates J2eeAppInfo for the pAppName in the context of the passed in pModuleInfo.
     *
     * @param pModuleInfo an instance of J2EeModuleInfo
     * @param pAppName    name of the application to build J2eeAppInfo for
     *
     * @return an instance of J2eeAppInfo as created by virtue of delegation
     *
     * @see J2eeContainerApplicationDirectoryAgent#getJ2eeAppInfo(J2eeModuleInfo, String)
     */
    J2eeAppInfo buildJ2eeAppInfo(J2eeModuleInfo pModuleInfo, String pAppName) {
        J2eeAppInfo appInfo = null;

        try {
            appInfo = getDirectoryAgent().getJ2eeAppInfo(pModuleInfo, pAppName);
        } catch (RemoteException re) {
            // ignored, null is returned
        }

        return appInfo;
    }

    /**
     * CachedApplication describes locally staged data for enterprise resources.
     * <p/>
     * <p>CachedApplication manages location, tracking, and persistence of scratch data</p>
     *
     * @see J2eeModuleInfoImpl
     */
    class CachedApplication {
        private String mCacheKey;
        private String mAppName;
        private String mPersistentCacheInfoPath;
        private String mDirectoryRoot;

        private long mSourceLastModified; // when the archive was last modified

        private J2eeModuleInfoImpl mSourceModuleInfo;
        private J2eeModuleInfoImpl mCacheModuleInfo;

        private J2eeAppInfo mJ2eeAppInfo;
        private Application mApplication;

        /**
         * Constructor which sets the root path of the cache, source module, the application name, application,
         * persistent path, and the key under which to store the application
         *
         * @param pDirectoryRoot          String representing the cache area to be used
         * @param pPersistentCacheInfoPath String representing the path of the persisted cache description file
         * @param pSourceModule           Source module from where pAppName was acquired
         * @param pAppName                Application Name
         * @param pApplication            Applicatin
         * @param pCacheKey               Unique per run-time handle to this application in the context of pSourceModule
         */
        public CachedApplication(String pDirectoryRoot, String pPersistentCacheInfoPath, J2eeModuleInfoImpl pSourceModule,
                                 String pAppName, Application pApplication, String pCacheKey) {
            mDirectoryRoot = pDirectoryRoot;
            mSourceModuleInfo = pSourceModule;
            mAppName = pAppName;
            mApplication = pApplication;
            mCacheKey = pCacheKey;
            mPersistentCacheInfoPath = pPersistentCacheInfoPath;
            // Seeded from the live archive; initialize overwrites it with the persisted time when
            // an info file exists.
            mSourceLastModified = getSourceModificationTime();
        }

        /**
         * Provides access to the module information
         *
         * @return the original source module information prior to staging
         */
        public J2eeModuleInfoImpl getSourceModuleInfo() {
            return mSourceModuleInfo;
        }

        /**
         * Provides access to the cached module information
         *
         * @return the module information describing the staged application
         *
         * @see J2eeModuleInfoImpl
         */
        public J2eeModuleInfoImpl getCacheModuleInfo() {
            return mCacheModuleInfo;
        }

        /**
         * Accessor to the cached application
         *
         * @return Application as constructed when staging
         *
         * @see Application
         */
        public Application getApplication() {
            return mApplication;
        }

        /**
         * The full path of the cached data description file
         *
         * @return a String representing the path of the description file
         *
         * @see CachedApplication#readPersistentCacheInfo
         */
        public String getPersistentCacheInfoPath() {
            return mPersistentCacheInfoPath;
        }

        /**
         * Retrieve information about the Java 2 Enterprise Edition application represented by this instance of
         * CachedApplication
         *
         * @return Java 2 Enterprise Application data
         */
        public J2eeAppInfo getJ2eeAppInfo() {
            return mJ2eeAppInfo;
        }

        /**
         * Retrieve the root scratch location of the applicatin staged cache on disk
         *
         * @return a String representing the root of the cache
         */
        public String getDirectoryRoot() {
            return mDirectoryRoot;
        }

        /**
         * The source archive modification time recorded for the cached data
         *
         * @return the value of mSourceLastModified
         */
        public long getCachedDataLastModifiedTime() {
            return mSourceLastModified;
        }

        /**
         * The name of the application represented by this CachedApplication
         *
         * @return the name of the application represented by this CachedApplication
         */
        public String getAppName() {
            return mAppName;
        }

        /**
         * The name of the application cached by this CachedApplication
         *
         * @return a protibly scrubbed application name containing only local file system specific characters
         *
         * @see #getAppName
         * @see J2eeDirUtils#toLocalFSPathSeparator
         * @see FileUtils#getName
         */
        public String getCachedAppName() {
            return FileUtils.getName(J2eeDirUtils.toLocalFSPathSeparator(getAppName()));
        }

        /**
         * Retrieve the staging directory of this application in the source module
         *
         * @return the staging directory of the application in the source module
         */
        public String getSourceDirectory() {
            return getSourceModuleInfo().getApplicationStagingDirectory(getAppName());
        }

        /**
         * Retrieve the state of underlying archive against the time when cache data was set
         *
         * @return if the archive source was modified since last staging
         */
        public boolean isArchiveUpdated() {
            // Any difference counts, not only a newer time; a missing source file gives 0 from
            // File.lastModified and so also reads as updated.
            return (getSourceModificationTime() != getCachedDataLastModifiedTime());
        }

        /**
         * Dynamically clears the cache data of this CachedApplcation
         */

        public void clearCacheData() {
            // Resolves through the cache module info, so this throws if staging never built it.
            String path = getCacheModuleInfo().getApplicationStagingDirectory(getCachedAppName());
            if (isLoggingDebug()) logDebug("clearing cache data, path = " + path);

            try {
                CachingJ2eeArchiveDirectoryAgent.deleteDir(path);
            } catch (IOException ioe) {
                logError("Unable to clear cache data for: " + path);
            }
        }

        @Override
        public String toString() {
            return getSourceModuleInfo().dump() +
                   "\n------\n" +
                   getCacheModuleInfo() +
                   "\n------\n" +
                   "  Application: " + getAppName() +
                   "  Cached Application: " + getCachedAppName() +
                   "  Source Last Modified: " + getSourceModificationTime() +
                   "  Cache Last Modified: " + getCachedDataLastModifiedTime();
        }

        public String getSourceArchiveName() {
            // The module root is concatenated with no separator, so it must already end in one for
            // this to form a valid path.
            return getSourceModuleInfo().getModuleRoot() + getApplication().getSourceArchiveFileName();
        }

        /**
         * The full path of the copy of the source archive in the cache directory
         *
         * @return the full path of the cached archive
         */
        public String getCachedArchiveName() {
            File archive = new File(getApplication().getSourceArchiveFileName());

            // The directory root from createNewStageDirRoot ends in a separator, so plain
            // concatenation yields a valid path, e.g. "/stage/123-0/" + "app.ear".
            return getDirectoryRoot() + archive.getName();
        }

        /**
         * When the underlying archive of this instance of CachedApplication was last marked
         *
         * @return when application archive was last modified
         */
        public long getSourceModificationTime() {
            File sourceArchive = new File(getSourceArchiveName());

            return sourceArchive.lastModified();
        }

        public String getCacheKey() {
            return mCacheKey;
        }

        /**
         * Reads the persisted cache description and stages the application when the cached data is missing or
         * out of date
         */
        public void initialize() {
            PersistentCacheInfo pci = null;

            try {
                pci = readPersistentCacheInfo();
            } catch (PersistentCacheInfoCorruptException pcic) {
                // if we are here, we have a broken archive
                // information file, lets blow away the cached
                // data and start over.
                if (getStagingDirectoryRoot().exists()) {
                    String directoryPath = new J2eeModuleInfoImpl(getDirectoryRoot(), getStagingDirectoryRoot()).getApplicationStagingDirectory(getCachedAppName());

                    try {
                        deleteDir(directoryPath);
                    } catch (IOException ioe) {
                        logError(MessageFormat.format("unableToDeleteStagingDirectoryForApplication", directoryPath,
                                                      ioe.getMessage()));
                    }
                }
            }

            J2eeArchiveCacheEventType actionType = null;

            boolean stage = false;
            String reason = null;
            // A null info record means nothing was persisted for this directory, so the archive is
            // treated as new and fully staged; a corrupt record was already handled above and also
            // lands here as null.
            if (pci == null) {
                // no persisted archive information, we know this is a new archive
                // so stage everything
                reason = Resources.getString("notInCache");
                stage = true;
                actionType = J2eeArchiveCacheEventType.ADDED;
            } else {
                // marked time accessed on source archive at point of caching
                mSourceLastModified = pci.getSourceModificationTime();

                if (isArchiveUpdated()) {
                    reason = Resources.getString("archiveNewerThanCacheData");
                    actionType = J2eeArchiveCacheEventType.UPDATED;
                    stage = true;

                    // Only this application's staged directory is cleared before it is restaged.
                    if (getStagingDirectoryRoot().exists()) {
                        // archive, has been updated.
                        String directoryPath = new J2eeModuleInfoImpl(getDirectoryRoot(), getStagingDirectoryRoot()).getApplicationStagingDirectory(getCachedAppName());

                        try {
                            deleteDir(directoryPath);
                        } catch (IOException ioe) {
                            logError(MessageFormat.format("unableToDeleteStagingDirectoryForApplication", directoryPath,
                                                          ioe.getMessage()));
                        }
                    }
                }

                if (stage == false) {
                    if (isLoggingDebug()) {
                        logDebug("Creating J2eeModuleInfoImpl from serialized data: ");
                        logDebug("dir root: " + getDirectoryRoot());
                        logDebug("stage dir root: " + getStagingDirectoryRoot());
                    }

                    mCacheModuleInfo = new J2eeModuleInfoImpl(getDirectoryRoot(), getStagingDirectoryRoot());
                    Application application = mCacheModuleInfo.getApplication(getCachedAppName());

                    if (application == null) {
                        stage = true;
                        reason = Resources.getString("appDirMissing");
                        actionType = J2eeArchiveCacheEventType.UPDATED;
                    } else {
                        stage = (application.isStaged() == false);

                        // not longer packaged as a single archive
                        if (stage) {
                            reason = Resources.getString("appNotStaged");
                            actionType = J2eeArchiveCacheEventType.ADDED;
                        }

                        // Even when the staged directory is intact, a missing J2eeAppInfo in the
                        // persisted record forces a restage so the info can be rebuilt and
                        // persisted.
                        mJ2eeAppInfo = pci.getJ2eeAppInfo();
                        stage |= (mJ2eeAppInfo == null);
                    }

                    if (stage) {
                        if (isLoggingDebug()) {
                            logDebug(MessageFormat.format(Resources.getString("restagingApplication"),
                                                          getCachedAppName()));
                        }
                    }
                } // end if !stage

                if (!stage) {
                    // If we got here then we have valid, up to date cached data.
                    if (isLoggingDebug()) {
                        logDebug("using persistent cache data for: " + getDirectoryRoot());
                    }
                }
            } // end else

            if (stage) {
                try {
                    // Only a successful stage rebuilds the app info, rewrites the info file and
                    // notifies listeners; on failure mJ2eeAppInfo keeps whatever it had, which may
                    // be null.
                    if (stage(reason)) {
                        mJ2eeAppInfo = buildJ2eeAppInfo(getCacheModuleInfo(), getCachedAppName());
                        // The persisted key is made from the source module and source app name,
                        // the same key updateCachedArchiveInformation uses, so createCacheInfoMap
                        // can match it on a later run.
                        createPersistentCacheInfo(J2eeDirUtils.makeCacheKey(getSourceModuleInfo(), getAppName()),
                                                  mJ2eeAppInfo, getCacheModuleInfo(), getAppName());
                        broadcastArchiveEvent(new J2eeArchiveCacheEvent(CachingJ2eeArchiveDirectoryAgent.this, getCachedAppName(),
                                                                        getCacheModuleInfo().getStagingDirectoryRoot(),
                                                                        actionType));
                    } else {
                        // unable to stage
                        if (isLoggingDebug()) {
                            logDebug(MessageFormat.format(Resources.getString("errorStagingApp"),
                                                          getCachedAppName(),
                                                          getCacheModuleInfo().getStagingDirectoryRoot()));
                        }
                    }
                } catch (StagerException se) {
                    logError(se.getMessage());
                }
            }
        } // end initialize

        /**
         * Stage this instance of CachedApplication to cache storage
         *
         * @return false if an I/O error occurred while staging
         */
        public boolean stage(String pReason)
                throws StagerException {
            boolean res = true;

            if (pReason == null) {
                pReason = "";
            }

            try {
                if (isLoggingDebug()) {
                    logDebug(MessageFormat.format(Resources.getString("stageInfo"),
                                                  getSourceArchiveName(),
                                                  getCachedArchiveName(),
                                                  pReason));
                }

                if (getStagingDirectoryRoot().exists() == false) {
                    getStagingDirectoryRoot().mkdirs();
                }

                // The archive is copied next to this application's directory root first; the cache
                // module info built next reads from that root.
                FileUtils.copyFile(getSourceArchiveName(), getCachedArchiveName());

                // Need to copy all necessary bits to stage into a cache specific area
                mCacheModuleInfo = new J2eeModuleInfoImpl(getDirectoryRoot(), getStagingDirectoryRoot());

                // stage
                stage(getCacheModuleInfo(), getCachedAppName());

                File f = new File(getCachedArchiveName());
                // The copied archive is only needed while expanding, so it is deleted once staging
                // is done; a failed delete is not reported.
                f.delete();

                mCacheModuleInfo = new J2eeModuleInfoImpl(getDirectoryRoot(), getStagingDirectoryRoot());
            } catch (IOException ioe) {
                if (isLoggingDebug()) {
                    logDebug(MessageFormat.format(Resources.getString("errorStagingApp"),
                                                  getSourceArchiveName(),
                                                  ioe.getMessage()));
                }

                res = false;
            }

            // recreate cache submodule information
            mCacheModuleInfo = new J2eeModuleInfoImpl(getDirectoryRoot(), getStagingDirectoryRoot());

            return res;
        } // end stage

        /**
         * Expands the source archive into the staging directory of the application in pModuleInfo.
         *
         * @param pModuleInfo      module information of the cached application
         * @param pApplicationName Name of the application to stage
         */
        protected void stage(J2eeModuleInfoImpl pModuleInfo, String pApplicationName)
                throws StagerException, IOException {
            pApplicationName = J2eeModuleInfoImpl.calculateApplicationName(pApplicationName);
            String archiveName = pModuleInfo.getSourceArchiveFileName(pApplicationName);

            // A missing archive with no recorded name is treated as nothing to stage and returns
            // quietly; a named but missing archive is an error.
            if (pModuleInfo.archiveExists(pApplicationName) == false) {
                if (archiveName == null) {
                    return;
                }

                throw new StagerException(MessageFormat.format(Resources.getString("archiveNotFound"), archiveName));
            }

            String stageDir = pModuleInfo.getApplicationStagingDirectory(pApplicationName);

            // Expands from the original source archive, not from the copy made in stage(String),
            // into the staging directory computed for the cached module.
            Stager.stage(new File(getSourceArchiveName()), new File(stageDir));
        }

        /**
         * Persists cache data to disk.
         *
         * @param pKey        under which to store the serialized data in the cache
         * @param pJ2eeAppInfo holds information about the archive that has been cached
         * @param pModuleInfo  module information of the cached application
         * @param pAppName     name of the application
         */
        protected void createPersistentCacheInfo(String pKey, J2eeAppInfo pJ2eeAppInfo, J2eeModuleInfo pModuleInfo,
                                                 String pAppName) {
            ObjectOutputStream oos = null;
            FileOutputStream fos = null;

            try {
                // Opening the stream truncates any existing info file, so a failure while writing
                // leaves a truncated file that readPersistentCacheInfo will report as corrupt on
                // the next run.
                fos = new FileOutputStream(getPersistentCacheInfoPath());
                oos = new ObjectOutputStream(fos);
                // The current source modification time is written, so on the next run
                // isArchiveUpdated is false until the archive changes again.
                PersistentCacheInfo pci = new PersistentCacheInfo(getSourceModificationTime(), getSourceArchiveName(),
                                                                  getDirectoryRoot(), pJ2eeAppInfo, pKey, pModuleInfo,
                                                                  pAppName);
                oos.writeObject(pci);

                if (isLoggingDebug()) {
                    logDebug("Persisted application info for: " + getSourceArchiveName());
                    logDebug("  pci = " + pci);
                }
            } catch (Exception e) {
                logError("Error writing info file: " + getPersistentCacheInfoPath());
                e.printStackTrace();
            } finally {
                try {
                    if (oos != null) {
                        oos.close();
                    }
                } catch (IOException ioe) {
                    if (isLoggingError()) {
                        logError("Error closing cache file", ioe);
                    }
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ioe) {
                        if (isLoggingError()) {
                            logError("Error closing cache file", ioe);
                        }
                    }
                }
            }
        } // end createPersistentCacheInfo

        /**
         * Pulls the persistent description of the cache
         *
         * @exception PersistentCacheInfoCorruptException
         *          if the description file cannot be read
         */
        protected PersistentCacheInfo readPersistentCacheInfo()
                throws PersistentCacheInfoCorruptException {
            return CachingJ2eeArchiveDirectoryAgent.readPersistentCacheInfo(getPersistentCacheInfoPath(), null);
        }
    } // end CachedApplication
} // end CachingJ2eeArchiveDirectoryAgent
