/*
 * Is an RMI service that finds J2EE modules under directory roots and fronts a
 * CachingJ2eeArchiveDirectoryAgent holding the J2eeAppInfo cache. Configuration supplies the
 * agent, the ignored directory names and the deduplicated root lists. findJ2eeApplications walks a
 * directory tree, skips ignored names, and records each module it finds in a caller-supplied
 * TreeMap keyed by module name. Cache lookups and writes go to the agent, and both the map read
 * and the write treat a missing agent as an empty cache. The ignored-name sets are static, so a
 * setter called on any instance changes them for all instances.
 */
package atg.ui.j2edit.model;

import atg.nucleus.GenericRMIService;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

//------------------------------------------------------------------------------------------------------------------------
/**
 * This service contains a caching instance of an J2eeDirectoryAgent for instances of
 * J2eeAppInfo. A shared cache of J2eeAppInfo is needed to maintain a reasonable cacheSize on the server.
 */
//------------------------------------------------------------------------------------------------------------------------
public class CachingAgent extends GenericRMIService {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/CachingAgent.java#3 $$Change: 1174377 $";
    //--------------------------------------------------------------------------------------------------------------------

    private NoLoggingLogger mNoLoggingLogger = new NoLoggingLogger();

////////////////////////////////////////////
// Static Constants
////////////////////////////////////////////
    // configurable list <String>
    protected static HashSet smIgnoredTopLevelDirectoryNames = new HashSet();
    /**
     * Is static and shared by every instance, like the top-level set. A name in this set is
     * skipped at every depth of the search.
     */
    private static HashSet smIgnoredDirectoryNames = new HashSet();

////////////////////////////////////////////
// Data Members
////////////////////////////////////////////

	/** The CachingJ2eeArchiveDirectoryAgent used for caching **/
	private CachingJ2eeArchiveDirectoryAgent mCachingAgent;
	/**
	 * The root directories that contain the applications for which the app
	 * info should be cached.
	 **/
	private File[] mRootDirs;
    /**
     * Is kept apart from mRootDirs and is deduplicated the same way by setDefaultDirectoryRoots.
     */
    private File[] mDefaultRootDirs;

	/**
	 * Is stored exactly as given, with no deduplication.
	 */
	private File[] mTemplateModuleRoots;


////////////////////////////////////////////
// Constructors
////////////////////////////////////////////

    //--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
    public CachingAgent() throws RemoteException {
        super();
    }


////////////////////////////////////////////
// Accessors and Mutators
////////////////////////////////////////////
     //--------------------------------------------------------------------------------------------------------------------
    /** Set by cofignuration **/
    //--------------------------------------------------------------------------------------------------------------------
    public void setCachingAgent(CachingJ2eeArchiveDirectoryAgent pAgent) {mCachingAgent = pAgent;}
    public CachingJ2eeArchiveDirectoryAgent getCachingAgent() {return mCachingAgent;}

    //--------------------------------------------------------------------------------------------------------------------
    /** Set by cofignuration **/
    //--------------------------------------------------------------------------------------------------------------------
    public void setIgnoredTopLevelDirectoryNames(String[] pDirectories) {
		// Each call replaces the shared static set wholesale, and a null argument leaves an empty
		// set rather than the old names.
		if (pDirectories != null) {
			smIgnoredTopLevelDirectoryNames = new HashSet(pDirectories.length);
			for (int i = 0; i < pDirectories.length; i++) {
				smIgnoredTopLevelDirectoryNames.add(pDirectories[i]);
			}
		} else {
			smIgnoredTopLevelDirectoryNames = new HashSet(0);
		}
    }

    public String[] getIgnoredTopLevelDirectoryNames() {
		// The array order follows HashSet iteration and is therefore unspecified.
		String[] dirs = new String[smIgnoredTopLevelDirectoryNames.size()];
        return (String[])smIgnoredTopLevelDirectoryNames.toArray(dirs);
    }

    public boolean isIgnoredTopLevelDir(String pDirName) {
		// Does an exact, case-sensitive match on a single directory name, not on a path.
		return smIgnoredTopLevelDirectoryNames.contains(pDirName);
    }

    //--------------------------------------------------------------------------------------------------------------------
    /** Set by cofignuration **/
    //--------------------------------------------------------------------------------------------------------------------
    public void setIgnoredDirectoryNames(String[] pNames) {
		// Uses the same replace-or-clear behaviour as the top-level setter, so null leaves an
		// empty set.
		if (pNames != null) {
			smIgnoredDirectoryNames = new HashSet(pNames.length);
			for (int i = 0; i < pNames.length; i++) {
				smIgnoredDirectoryNames.add(pNames[i]);
			}
		} else {
			smIgnoredDirectoryNames = new HashSet(0);
		}
    }

    public String[] getIgnoredDirectoryNames() {
		String[] dirs = new String[smIgnoredDirectoryNames.size()];
        return (String[])smIgnoredDirectoryNames.toArray(dirs);
    }

    public boolean isIgnoredDirName(String pDirName) {
		return smIgnoredDirectoryNames.contains(pDirName);
    }

	//--------------------------------------------------------------------------------------------------------------------
    /** Set by cofignuration **/
	//--------------------------------------------------------------------------------------------------------------------
    public void setDirectoryRoots(File[] pRoots) {
        // Removes duplicate roots while keeping first-occurrence order; for example, roots [a, b,
        // a, c] become [a, b, c]. Duplicates are judged by File.equals, which compares abstract
        // path names, so two different spellings of one directory both stay.
        ArrayList ll = new ArrayList();

        // The first root is taken unconditionally, so pRoots must be non-null and hold at least
        // one entry.
        ll.add(pRoots[0]);

        for (int ii = 1; ii < pRoots.length; ii++) {
            File pRoot = pRoots[ii];
            int jj;

            // skip roots already collected
            for (jj = 0; jj < ll.size(); jj++) {
                File root = (File)ll.get(jj);
                if (root.equals(pRoot))
                    break;
            }
            // jj reaches ll.size() only when the inner loop found no equal root already collected.
            if (jj == ll.size()) {
                ll.add(pRoot);
            }
        }

        mRootDirs = new File[ll.size()];
        for (int ii = 0; ii < ll.size(); ii++)
            mRootDirs[ii] = (File)ll.get(ii);
    }

    public File[] getDirectoryRoots() {return mRootDirs;}

	//--------------------------------------------------------------------------------------------------------------------
    /** Set by cofignuration **/
	//--------------------------------------------------------------------------------------------------------------------
    public void setDefaultDirectoryRoots(File[] pRoots) {
        // Uses the same order-keeping deduplication as setDirectoryRoots but stores the result in
        // the separate default list.
        ArrayList ll = new ArrayList();

        ll.add(pRoots[0]);

        for (int ii = 1; ii < pRoots.length; ii++) {
            File pRoot = pRoots[ii];
            int jj;

            // skip roots already collected
            for (jj = 0; jj < ll.size(); jj++) {
                File root = (File)ll.get(jj);
                if (root.equals(pRoot))
                    break;
            }
            if (jj == ll.size()) {
                ll.add(pRoot);
            }
        }

        mDefaultRootDirs = new File[ll.size()];
        for (int ii = 0; ii < ll.size(); ii++)
            mDefaultRootDirs[ii] = (File)ll.get(ii);
    }

    public File[] getDefaultDirectoryRoots() {return mDefaultRootDirs;}

	//--------------------------------------------------------------------------------------------------------------------
    /** Set by cofignuration **/
	//--------------------------------------------------------------------------------------------------------------------
	public void setTemplateModuleRoots(File[] pDirs) {
		mTemplateModuleRoots = pDirs;
	}

	//--------------------------------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------------------
	public File[] getTemplateModuleRoots() {
		return mTemplateModuleRoots;
	}


    //--------------------------------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------------------
	public J2eeAppInfo getCachedJ2eeAppInfo(J2eeModuleInfo pModule, String pAppName) throws RemoteException {
		// Looks the app info up in the configured agent by module and application name.
		return getCachingAgent().getJ2eeAppInfo(pModule, pAppName);
	}

	//--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
	public Map getCachedJ2eeAppInfoMap() throws RemoteException {
		// Without an agent, callers get a fresh empty TreeMap rather than null.
		if (getCachingAgent() == null) {
			return new TreeMap();
		} else {
			return getCachingAgent().getJ2eeAppInfoCache();
		}
	}


////////////////////////////////////////////
// Protected Methods
////////////////////////////////////////////

    //--------------------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------------------
    protected NoLoggingLogger getNoLoggingLogger() { return mNoLoggingLogger; }

    //--------------------------------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------------------
    protected void cacheJ2eeAppInfo(J2eeModuleInfo pModule, String pAppName, J2eeAppInfo pJ2eeAppInfo) {
        // Without an agent, the app info is dropped and nothing is cached.
        if (getCachingAgent() == null) {
            return;
        }
        getCachingAgent().cacheJ2eeAppInfo(pModule, pAppName, pJ2eeAppInfo);
	}


	protected String getModuleRootDirName(File pFile) {
		// Uses the absolute path and guarantees a trailing separator; for example, on a Unix-style
		// system a relative apps/shop resolved under /srv gives /srv/apps/shop/.
		String path = pFile.getAbsolutePath();

		if (!path.endsWith(File.separator)) {
			path = path+File.separator;
		}

		return path;
	}

	//--------------------------------------------------------------------------------------------------------------------
	/** Fill the passed in TreeMap with the J2eeModuleInfo objects found below the given
	directory, keyed by module name. **/
    protected void findJ2eeApplications(File pRoot, File pDir, TreeMap pMap, boolean pCheckTopLevelDirNames) {
        // File.list returns null when pDir is not a directory or cannot be read, and in that case
        // nothing is added to the map.
        String[] fileNames = pDir.list();
		if (fileNames != null) {
			// Subdirectories are collected first and searched only after every entry of pDir has
			// been checked for an archive.
			Stack dirStack = new Stack();

			// Find all file names in this directory
			for (int fi = 0; fi < fileNames.length; fi++) {
				// if one of the desired directories in the root
				if ((!pCheckTopLevelDirNames ||
					 (!isIgnoredTopLevelDir(fileNames[fi]))) &&
					!isIgnoredDirName(fileNames[fi])) {
					File testFile = new File(pDir,fileNames[fi]);
					if (!testFile.isDirectory()) {
						// The extension test is case-insensitive, so SHOP.WAR counts as an
						// archive.
						String lcFileName = fileNames[fi].toLowerCase();
						boolean isJar = lcFileName.endsWith(".jar");
						boolean isArchive = false;
						if (isJar) {
							// A .jar file counts only when J2eeDirUtils judges it a standalone EJB
							// archive, while .war, .ear and .rar files count by name alone.
							isArchive = J2eeDirUtils.isStandAloneEjbArchive(testFile);
						} else {
							isArchive = lcFileName.endsWith(".war") || lcFileName.endsWith(".ear") || lcFileName.endsWith(".rar");
						}
						if (isArchive) {
							// The module is rooted at pDir itself, the directory that holds the
							// archive.
							J2eeModuleInfo module = new J2eeModuleInfoImpl(getModuleRootDirName(pDir),
																				pRoot,
																				this);
							// Any module already stored under the same name is replaced. The
							// return that follows ends the search of pDir at the first archive,
							// skipping later entries and every collected subdirectory, so one
							// directory yields at most one module this way.
							pMap.put(module.getModuleName(),module);
							// Get Out Of Here !!!
							return;
						}
					} else {
                        dirStack.push(testFile);
                    }
				}
			}

			// Because a stack is used, subdirectories are searched in the reverse of the order
			// File.list gave them.
			while (!dirStack.empty()) {
				File dir = (File)dirStack.pop();
                // A subdirectory recognized as a J2EE root is recorded and not descended into.
                if (J2eeDirUtils.isJ2eeRootDirectory(dir)) {
						// The module's root name is built from pDir, the directory being listed,
						// not from dir.
						String applicationRoot = getModuleRootDirName(pDir);
						J2eeModuleInfo module = new J2eeModuleInfoImpl(applicationRoot,
																				pRoot,
																				this);
						pMap.put(module.getModuleName(),module);
                }
				else {
					// Recursion passes false, so the top-level ignore list applies only to the
					// first call's own entries, and only when that call asks for it; the general
					// ignored names apply at every depth.
					findJ2eeApplications(pRoot,dir, pMap,false);
				}
            }
        }
    }

} // class CachingAgent
