package atg.ui.j2edit.model;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppModule;
import atg.nucleus.GenericContext;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.LogListener;
import atg.servlet.ServletUtil;
import atg.ui.component.model.ComponentManager;
import atg.ui.document.model.DocumentManager;
import atg.ui.document.model.DocumentManagerContext;
import atg.ui.document.model.DspJspDocumentIndex;
import atg.ui.document.model.GlobalDocumentIndex;
import atg.vfs.VirtualFilenameFilter;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

//-------------------------------------------------------------------------
/**
 * This service creates a document index for each web module in an application.
 */

public class JspIndexer
  extends GenericContext
  implements ArchiveDirectoryAgentListener
{
	//----------------------------------------
	/**
	* Class version string
	*/
	public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/JspIndexer.java#3 $$Change: 1174377 $";
	
	////////////////////////////////////////
	//
	// Constants
	//
	////////////////////////////////////////
	
	/**
	* Component index data directory name
	*/
	public static final String INDEX_FILE_ROOT_DIR = "data/documentIndices";
	
	/**
	* Component index file name
	*/
	public static final String INDEX_FILE_NAME = "documentIndex.ser";
	
	////////////////////////////////////////
	//
	// Member variables
	//
	////////////////////////////////////////
	
	private CachingJ2eeArchiveDirectoryAgent mArchiver;
	
	private ComponentManager mComponentManager;
	
	private J2eeContainerApplicationDirectoryAgent mDirectoryAgent;
	
	private String mDocRootServicePrefix;
	
	private DocumentManagerContext mDocumentManagerContext;
	
	private boolean mEnabled = true;
	
	private String[] mExcludeDirectories;
	
	private VirtualFilenameFilter mFilenameFilter;
	
	private GlobalDocumentIndex[] mIndices;
	
	private String[] mModuleNames;
	
	private boolean mRebuildOnStartup;

	private static int sCount;

	////////////////////////////////////////
	//
	// Getters/setters
	//
	////////////////////////////////////////
	
	/**
	* Archiver whose archive directory updates trigger index initialization.
	*/
	
	public CachingJ2eeArchiveDirectoryAgent getArchiver ()
	{
		return mArchiver ;
	}
	public void setArchiver (CachingJ2eeArchiveDirectoryAgent pArchiver)
	{
		mArchiver = pArchiver ;
	}
	
	/**
	* Component manager given to created document indices.
	*/
	public ComponentManager getComponentManager ()
	{
		return mComponentManager ;
	}
	public void setComponentManager (ComponentManager pComponentManager)
	{
		mComponentManager = pComponentManager ;
	}
	
	/**
	* J2EE container application directory agent.
	*/
	public J2eeContainerApplicationDirectoryAgent getDirectoryAgent ()
	{
		return mDirectoryAgent ;
	}
	public void setDirectoryAgent (
		J2eeContainerApplicationDirectoryAgent pDirectoryAgent)
	{
		mDirectoryAgent = pDirectoryAgent ;
	}

	/**
	* URL mapping prefix corresponding to document root path.
	*/
	
	public String getDocRootServicePrefix ()
	{
		return mDocRootServicePrefix ;
	}
	public void setDocRootServicePrefix (String pDocRootServicePrefix)
	{
		mDocRootServicePrefix = pDocRootServicePrefix ;
	}
	
	/**
	* Context containing document managers.
	*/
	public DocumentManagerContext getDocumentManagerContext ()
	{
		return mDocumentManagerContext ;
	}
	public void setDocumentManagerContext (DocumentManagerContext pDocumentManagerContext)
	{
		mDocumentManagerContext = pDocumentManagerContext ;
	}
	
	/**
	* Whether this service is enabled.
	*/
	
	public boolean isEnabled ()
	{
		return mEnabled ;
	}
	public void setEnabled (boolean pEnabled)
	{
		mEnabled = pEnabled ;
	}
	
	/**
	* Set of names that should be ignored when creating indices.
	*/
	public void setExcludeDirectories (String[] pExcludeDirectories)
	{
		mExcludeDirectories = pExcludeDirectories;
	}
	public String[] getExcludeDirectories ()
	{
		return mExcludeDirectories;
	}

	
	/**
	* Component filter.
	*/
	public VirtualFilenameFilter getFilenameFilter ()
	{
		return mFilenameFilter ;
	}
	public void setFilenameFilter (VirtualFilenameFilter pFilenameFilter)
	{
		mFilenameFilter = pFilenameFilter ;
	}
	
	/**
	* Pre-configured document indices, matched by document root.
	*/
	public GlobalDocumentIndex[] getIndices ()
	{
		return mIndices ;
	}
	public void setIndices (GlobalDocumentIndex[] pIndices)
	{
		mIndices = pIndices ;
	}
	
	/**
	* Whether to rebuild indices on startup.  If true, all on-disk indices will 
	* be deleted and rebuilt.
	*/
	public boolean isRebuildOnStartup ()
	{
		return mRebuildOnStartup ;
	}
	public void setRebuildOnStartup (boolean pRebuildOnStartup)
	{
		mRebuildOnStartup = pRebuildOnStartup ;
	}

  //----------------------------------------
  /**
  *  The ArchiveDirectoryAgentListener method.  If the type is FINISHED
  *  triggers initialization of the indices.
  *
  *@param pEvent
  */
  
  
  public void archiveDirectoryUpdated (J2eeArchiveCacheEvent pEvent)
  {
    // Only FINISHED events rebuild indices; other event types are ignored.
    if (pEvent.getType() == J2eeArchiveCacheEventType.FINISHED){
        initializeIndices();
    }

  }

	////////////////////////////////////////
	//
	// GenericService methods
	//
	////////////////////////////////////////

	//----------------------------------------
	/**
	* Tell this service to start.  This initializes the document indices.
	*/
	
	public void doStartService ()
	throws ServiceException
	{
		//----------------------------------------
		// Check configuration
		//----------------------------------------

		if (mDirectoryAgent == null)
			throw new ServiceException (Resources.getString ("directoryAgentNotConfigured"));

		if (mDocumentManagerContext == null)
			throw new ServiceException (Resources.getString ("documentManagerContextNotConfigured"));

		//----------------------------------------
		// If this service is running inside an 
		// app launcher context, get the names of 
		// the configured modules.
		//----------------------------------------		    
		AppLauncher launcher = AppLauncher.getAppLauncher (getClass());		     
    // Module names are captured once at startup; isModuleRunning relies on them.
    if (launcher != null)
    {
			List modules = launcher.getModules();
			int numModules = modules.size();
			mModuleNames = new String [numModules];
			for (int i = 0; i < numModules; ++i)
			{
				mModuleNames[i] = ((AppModule)modules.get(i)).getName();
			}
		}
		
    //----------------------------------------
    // If there is a archiver, register as a listener.
    //----------------------------------------
    if (mArchiver != null){
        // Registering before the first initializeIndices means an archive update during startup
        // still triggers another pass.
        mArchiver.addArchiveDirectoryAgentListener(this);
    }
		//----------------------------------------
		// Initialize document indices.
		//----------------------------------------		    
		initializeIndices ();
	}
	
	//----------------------------------------
	public void doStopService ()
	throws ServiceException
	{
    if(mArchiver != null){
        mArchiver.removeArchiveDirectoryAgentListener(this);
    }
	}
	
	////////////////////////////////////////
	//
	// Business methods
	//
	////////////////////////////////////////
		
	//----------------------------------------
	/**
	* Initialize the document indices.
	*/
	
	public void initializeIndices ()
	{
		//--------------------
		// If this service is disabled, do nothing.
		//--------------------
		
		if (!mEnabled)
			return;
		
		// initializeIndices can run both from startup and from archive events, so the null checks
		// here repeat the ones in doStartService.
		try
		{
			//--------------------
			// Do nothing if there is no directory agent.
			//--------------------
			
			if (mDirectoryAgent == null)
				return;
		
			//--------------------
			// Loop over archives.
			//--------------------
			J2eeModuleInfo[] modules = 
              mDirectoryAgent.getInstalledJ2eeModules();
      
      if (modules == null)
				return;
			Map appMap = mDirectoryAgent.getCachedJ2eeAppInfoMap();
			for (int i = 0, n = modules.length; i < n; ++i)
			{ 
				J2eeModuleInfo module = modules[i];
				if (module == null)
					continue;
				String moduleName = module.getModuleName();
				//--------------------
				// Running inside an app launcher, only modules configured in the app.xml (and their parents) are live.
				//--------------------
				if (!ServletUtil.isDynamoJ2EEServer() || isModuleRunning (moduleName)){
					String[] appNames = module.getApplicationNames();
					if (appNames == null)
						continue;
					for (int j = 0, m = appNames.length; j < m; ++j)
					{
						String appName = appNames[j];
						if (appName == null)
							continue;
            J2eeAppInfo app = null;
            Application application = module.getApplication(appName);
            // Staged applications are looked up freshly from the agent, while others come from the
            // cached map by the key built from module and application name.
            if(application != null && application.isStaged()){
              app = mDirectoryAgent.getJ2eeAppInfo(module, appName);
            }else {
            	String key = J2eeDirUtils.makeCacheKey(module, appName);
              app = (J2eeAppInfo) appMap.get(key);
            }
						if (app != null){
							Set warNames = app.getWarModuleNames()	;				
							if (warNames != null){
								Iterator iter = warNames.iterator();
								while (iter.hasNext()){
									String warName = (String)iter.next();
									String docRoot = (String)app.getWarModuleProperty(warName, "path");
									DocumentManager manager = mDocumentManagerContext.getDocumentManagerFor (docRoot);
									if (manager == null)
										continue;
									GlobalDocumentIndex index = manager.getDocumentIndex();
									// Only managers without an index get one, so repeated calls
									// from archive FINISHED events never replace or restart an
									// existing index.
									if (index == null){
										String filePath = getDefaultIndexFilePath (moduleName, appName, warName);	
										// getDocumentIndex returns null if a new index fails to
										// start, and that null is then stored on the manager and
										// passed to startIndex.
										index = getDocumentIndex (manager, filePath);
										manager.setDocumentIndex (index);
										startIndex (index);
									}
								}
							}
						}	
					}
				}
			}	
		}
		catch(RemoteException e){
		}
	}
	
	//----------------------------------------
	/**
	* Gets the default index file path.
	*/
	private String getDefaultIndexFilePath (String pModuleName, String pAppName, String pWarName)
	{
		StringBuffer buf = new StringBuffer();
		buf.append (INDEX_FILE_ROOT_DIR);
		buf.append ('/');
		buf.append (pModuleName);
		buf.append ('/');
		buf.append (pAppName);
		buf.append ('/');
		buf.append (pWarName);
		buf.append ('/');
		buf.append (INDEX_FILE_NAME);

		return buf.toString();
	}


	//----------------------------------------
	/**
	* Get this document manager's document index.
	*
	* @param pManager The document manager.
	* @param pDefaultFilePath The default file path to use in case none is
			       set.
	* @return The document index, or null if a newly created index could not
	*         be started.
	*/
	
	private GlobalDocumentIndex getDocumentIndex (DocumentManager pManager, String pDefaultFilePath)
	{
		GlobalDocumentIndex index = null;

		boolean created = false;

		//--------------------
		// Resolve document root
		//--------------------
		
		File docRoot = new File (pManager.getDocumentRootPath());

		//--------------------
		// Locate pre-configured index corresponding to this document root.  If none is found, create a new index.
		//--------------------
		
		if (mIndices != null){
			for (int i = 0; i < mIndices.length; ++i){
				// A pre-configured index is reused only when its document root is the same File as
				// the manager's; indices are expected to have non-null roots.
				if (mIndices[i].getDocumentRoot().equals (docRoot)){
					index = mIndices[i];	
					break;
				}
			}
		}
		if (index == null){
			index = new DspJspDocumentIndex();
			index.setDocumentRoot (docRoot);
			index.setRebuildOnStartup (mRebuildOnStartup);
			created = true;
		}
		//--------------------
		// Set appropriate info on the index.
		//--------------------
		
		index.setDocumentManager (pManager);
		// Values already set on a pre-configured index win; only unset properties are filled from
		// this service.
		if (index.getComponentManager() == null)
			index.setComponentManager (mComponentManager);
		if (index.getDocRootServicePrefix() == null)
			index.setDocRootServicePrefix (mDocRootServicePrefix);
		if (index.getDocumentIndexFile() == null)
			index.setDocumentIndexFile (new File (pDefaultFilePath));
		if (index.getExcludeDirectories() == null)
			index.setExcludeDirectories (mExcludeDirectories);
		if (index.getFilenameFilter() == null)
			index.setFilenameFilter (mFilenameFilter);

		//--------------------
		// If we just created this index, initialize it so it can log properly.
		//--------------------
		
		if (created)
		{
			index.setLoggingDebug (isLoggingDebug());
			index.setLoggingInfo (isLoggingInfo());
			index.setLoggingWarning (isLoggingWarning());
			index.setLoggingError (isLoggingError());
			LogListener[] listeners = getLogListeners();
			int numListeners = getLogListenerCount();
			// Uses the listener count rather than the array length, so only the first numListeners
			// entries are added.
			for (int i = 0; i < numListeners; ++i)
			{
				index.addLogListener (listeners[i]);
			}

			ServiceEvent event = new ServiceEvent (this, index, getNucleus(), null);
			try
			{
				// The index is started before it is registered under a context name, so an index
				// that fails to start is never added to this context.
				index.startService (event);
			}
			catch (ServiceException e)
			{
				if (isLoggingError())
					logError (e);
				return null;
			}
			
			// Each created index gets a unique child name such as "Index0", "Index1".
			putElement (getNextContextName(), index);
		}

		return index;		
	}

	//----------------------------------------
	/**
	* Start the given index in a new thread.
	*
	* @param pIndex Document index to start.
	*/
	
       private static void startIndex (final GlobalDocumentIndex pIndex)
	{
             // Indexing runs on its own thread so initializeIndices returns without waiting for
             // the index to be built.
             new Thread() {
                
                public void run() {
                    pIndex.initializeIndex();
                }
            }.start();
	}
	
	//----------------------------------------
	/**
	* Gets the next available name for an index in this context.
	*/
	private String getNextContextName ()
	{
		// The counter is static and not synchronized, so numbering is shared across all JspIndexer
		// instances.
		return "Index" + sCount++;
	}

	//------------------------------------------------------------
	/**
	 * Returns true if the specified module name is one explicitly listed in the app.xml or one of the  	 		  
	 * implicit parent modules of an explicitly listed module.
	 */
	 
	private boolean isModuleRunning (String pModuleName)
	{
		if (matchModuleName (pModuleName))
			return true;
		int index = pModuleName.lastIndexOf ('.');
		// Stops when there is no dot or the dot is the first character, so the recursion always
		// ends and a leading dot never yields an empty parent name.
		if (index < 1)
			return false;
		return isModuleRunning (pModuleName.substring (0, index));
	}
	
	//------------------------------------------------------------
	/**
	 * Returns true if the specified module name is explicitly listed in the app.xml
     */
	 
	private boolean matchModuleName (String pModuleName)
	{
		// With no app launcher the names are never filled in, so every module counts as not
		// running.
		if (mModuleNames == null)
			return false;
		
		for (int i = 0, n = mModuleNames.length; i < n; ++i)
		{
			if (mModuleNames[i].equals (pModuleName))
				return true;
		}
		
		return false;
	}


}
