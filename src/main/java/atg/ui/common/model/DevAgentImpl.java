package atg.ui.common.model;

import atg.naming.NameContext;
import atg.nucleus.GenericContext;
import atg.nucleus.GenericRMIService;
import atg.nucleus.MultiRootNameResolverFactory;
import atg.nucleus.PostStartupAction;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.dms.AuthenticationMessageTrigger;
import atg.security.LoginUserAuthority;
import atg.security.SecurityDomain;
import atg.service.modules.ModuleManager;
import atg.servlet.ServletUtil;
import atg.ui.component.model.ComponentIndex;
import atg.ui.document.model.DocumentIndex;

import java.rmi.RemoteException;

/**
 * RMI service that creates DevSession objects for development clients. It also keeps a name
 * context per registered session and loads the IndexSaver and IndexBuilder services when it
 * starts.
 */
public class DevAgentImpl extends GenericRMIService implements DevAgent
{
  static final long serialVersionUID = 5813942387905938479L;
  
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevAgentImpl.java#3 $$Change: 1174377 $";
  
  // Version identifier for agent.
  public static final String AGENT_VERSION_ID = "5.0";
  /**
   * Delay in milliseconds before a non-immediate shutdown; 2000 means 2 seconds. It must not be
   * negative, because Thread.sleep rejects negative values and the shutdown thread would then end
   * without shutting down.
   */
  int mShutdownDelay = 2000;

  public DevAgentImpl() throws RemoteException
  {
  }

  public String getVersionId() { return AGENT_VERSION_ID; }


  //-----------------------------------------------------------------------------------------------------
  // Property:  DisableMultithreadStartup
  //-----------------------------------------------------------------------------------------------------
  
  /**
   * If true, indicates that the IndexSaver and the IndexBuilder service should be loaded synchronously during 
   * the DAS agent's startup.  If false, these two services are loaded asynchronously.
   */
  private boolean mDisableMultithreadStartup;

  /**
   * Set the DisableMultithreadStartup property.
   */
  public void setDisableMultithreadStartup(boolean pDisableMultithreadStartup) {
    mDisableMultithreadStartup = pDisableMultithreadStartup;
  }

  /**
   * Return true if the DisableMultithreadStartup property is true.
   */
  public boolean isDisableMultithreadStartup() {
    return mDisableMultithreadStartup;
  }

  /**
   * Blocks until Nucleus has finished initializing. Every configured initializer runs on each
   * call, not just once. A failing initializer is logged and the remaining ones still run.
   */
  public DevSession createSession() throws RemoteException
  {
    getNucleus().waitForInitialization();

    if (mInitializers != null) {
      for (int i = 0; i < mInitializers.length; i++) {
        try {
          mInitializers[i].performInitialization();
        }
        catch (Exception e) {
          if (isLoggingError()) logError(e);
        }
      }
    }

    // This is attempted on every session creation. If replacing the security manager is refused,
    // the SecurityException is logged only at debug level and the session is still returned.
    try {
      // The agent security manager is not installed on WebSphere or JBoss.
      if (!ServletUtil.isWebSphere() && !ServletUtil.isJBoss())
        System.setSecurityManager(new DevAgentSecurityManager());
    }
    catch (SecurityException exc)
    {
      if (isLoggingDebug())
        logDebug(exc);
    }
    
    DevSessionImpl session = new DevSessionImpl(this);
    
    return session;
  }
  
  /**
   * Forces the IndexSaver and IndexBuilder to resolve, either right away or on a background thread
   * after Nucleus startup. The getters are synchronized, so the thread and other callers never
   * resolve the same service twice at once.
   */
  public void doStartService() {
    
    if (isDisableMultithreadStartup()) {
      
      // Get the DAS service that saves information to disk.  We don't need to do anything with this;
      // the important thing is to get it loaded.
      getIndexSaver();
      
      // Get the DAS service that handles incremental builds.  We don't need to do anything
      // with this; all we want is to get it loaded.
      getIndexBuilder();
      
    } else {
      // The post-startup action only starts a thread and returns. Resolving the two services
      // therefore never holds up the rest of the post-startup work.
      getNucleus().addPostStartupAction(new PostStartupAction() {
        
        public void performAction() {
          // Create a separate thread to load the IndexSaver and the IndexBuilder modules.
          Thread thread = new Thread() {
            public void run() {
              
              // Get the DAS service that saves information to disk.  We don't need to do anything with this;
              // the important thing is to get it loaded.
              getIndexSaver();
              
              // Get the DAS service that handles incremental builds.  We don't need to do anything
              // with this; all we want is to get it loaded.
              getIndexBuilder();
              
            }

          };
          thread.start();
        }
        
      });
    }

  }
  
  public void doStopService() throws ServiceException
  {
    super.doStopService();
  }


  // #######################################################################
  // Property: dafMode
  // #######################################################################

  private boolean mDafMode = false;
  
  
  // -----------------------------------------------------------------------
  /**
   * Returns whether the DAS is currently running in DAF mode or not.
   */
  public boolean isDafMode() {
    return mDafMode;
  }
  
  
  // -----------------------------------------------------------------------
  /**
   * Set whether the DAS is currently running in DAF mode or not.
   */
  public void setDafMode(boolean pDafMode) {
    mDafMode = pDafMode;
  }
  
  
  /**
   * With immediate true, shutdown runs on the caller's thread, and System.exit means the call
   * never returns. Otherwise the exit happens on a new thread after getShutdownDelay(), so this
   * call returns first.
   */
  public void shutdown(final boolean immediate, final boolean restart)
  {
    if (immediate)
    {
      doShutdown(restart);
    }
    else
    {
      Thread t = new Thread()
      {
        public void run()
        {
          // An interrupt only cuts the delay short; shutdown still follows.
          try { Thread.sleep(getShutdownDelay()); } catch (InterruptedException exc) { }
          doShutdown(restart);
        }
      };
      
      t.start();
    }
  }
  
  protected void doShutdown(boolean restart)
  {
    // Any Throwable from stopping is discarded so that the exit below always runs.
    try
    {
      getNucleus().stopService();
      doStopService();
    }
    catch (Throwable th)
    {
    }
    
    System.exit(restart ? 17 : 0); // exit code 17 signals a restart request
  }
  
  //
  // Tracking of client sessions
  //
  
  public synchronized NameContext registerSession(DevSessionImpl session)
  {
    // A new context is stored under the session ID before it is started. A ServiceException from
    // startService is ignored, so the context is returned and registered even if it failed to
    // start.
    GenericContext ret = new GenericContext();
    
    mSessionManager.putElement(session.getId(), ret);
    
    ServiceEvent ev = new ServiceEvent(mSessionManager, ret, getNucleus(), null);
    
    try
    {
      ret.startService(ev);
    }
    catch (ServiceException exc)
    {
    }
    
    return ret;
  }
  
  public void unregisterSession(DevSessionImpl session)
  {
    mSessionManager.removeElement(session.getId());
  }
  
  //
  // Local session
  //

  public DevSession createLocalSession()
  {
    try
    {
      // An in-process session is marked authenticated without going through authenticateUser. A
      // RemoteException yields null, so callers must check the result.
      DevSessionImpl session = (DevSessionImpl)createSession();
      session.setAuthenticated(true);
      return session;
    }
    catch (RemoteException exc)
    {
      return null;
    }
  }

  DevSessionManager mSessionManager;
  LoginUserAuthority mUserAuthority;
  SecurityDomain mSecurityDomain;
  DevSessionLogger mLogger;

  AuthenticationMessageTrigger mAuthenticationMessageTrigger;

  ModuleManager mModuleManager;
  ComponentIndex mComponentIndex;
  DocumentIndex mDocumentIndex;
  IndexSaver mIndexSaver;
  IndexBuilder mIndexBuilder;
  DevInitializer [] mInitializers;

  public void setShutdownDelay(int pShutdownDelay)
  {
    mShutdownDelay = pShutdownDelay;
  }
  public int getShutdownDelay()
  {
    return mShutdownDelay;
  }
  public void setSessionManager(DevSessionManager pSessionManager)
  {
    mSessionManager = pSessionManager;
  }
  public DevSessionManager getSessionManager()
  {
    return mSessionManager;
  }
  
  public LoginUserAuthority getUserAuthority()
  {
    return mUserAuthority;
  }
  public void setUserAuthority(LoginUserAuthority pUserAuthority)
  {
    mUserAuthority = pUserAuthority;
  }

  public SecurityDomain getSecurityDomain()
  {
    return mSecurityDomain;
  }
  public void setSecurityDomain(SecurityDomain pSecurityDomain)
  {
    mSecurityDomain = pSecurityDomain;
  }

  public DevSessionLogger getSessionLogger()
  {
    return mLogger;
  }
  public void setSessionLogger(DevSessionLogger pLogger)
  {
    mLogger = pLogger;
  }
  
  /** Returns the authentication message trigger. */
  public AuthenticationMessageTrigger getAuthenticationMessageTrigger()
  {
    return mAuthenticationMessageTrigger;
  }

  /** Sets the trigger. */
  public void setAuthenticationMessageTrigger
                        (AuthenticationMessageTrigger pAuthenticationMessageTrigger)
  {
    mAuthenticationMessageTrigger = pAuthenticationMessageTrigger;
  }

  public void setModuleManager(ModuleManager pModuleManager)
  {
    mModuleManager = pModuleManager;
  }
  public ModuleManager getModuleManager()
  {
    return mModuleManager;
  }

  public void setComponentIndex(ComponentIndex pComponentIndex)
  {
    mComponentIndex = pComponentIndex;
  }

  public ComponentIndex getComponentIndex()
  {
    return mComponentIndex;
  }
  
  public void setDocumentIndex(DocumentIndex pDocumentIndex)
  {
    mDocumentIndex = pDocumentIndex;
  }

  public DocumentIndex getDocumentIndex()
  {
    return mDocumentIndex;
  }
  
  public void setIndexSaver(IndexSaver pIndexSaver)
  {
    mIndexSaver = pIndexSaver;
  }

  public synchronized IndexSaver getIndexSaver()
  {
    // Resolved lazily from its Nucleus path on first use; a value set through the setter takes
    // precedence. A null path leaves it null. If resolveName finds nothing, resolution is retried
    // on the next call.
    if (mIndexSaver == null && mIndexSaverPath != null)
    {
      mIndexSaver = (IndexSaver)resolveName(mIndexSaverPath);
    }
    return mIndexSaver;
  }
  
  public void setIndexBuilder(IndexBuilder pIndexBuilder)
  {
    mIndexBuilder = pIndexBuilder;
  }

  public synchronized IndexBuilder getIndexBuilder()
  {
    // Same lazy resolution as getIndexSaver; a null path disables the builder.
    if (mIndexBuilder == null && mIndexBuilderPath != null)
    {
      mIndexBuilder = (IndexBuilder)resolveName(mIndexBuilderPath);
    }
    return mIndexBuilder;
  }
  
  public void setInitializers(DevInitializer [] pInitializers)
  {
    mInitializers = pInitializers;
  }

  public DevInitializer [] getInitializers()
  {
    return mInitializers;
  }

  private String mIndexSaverPath = "/atg/devtools/IndexSaver";
  public void setIndexSaverPath(String pIndexSaverPath)
  {
    mIndexSaverPath = pIndexSaverPath;
  }
  public String getIndexSaverPath()
  {
    return mIndexSaverPath;
  }

  private String mIndexBuilderPath = "/atg/devtools/IndexBuilder";
  /**
   * Path of the IndexBuilder agent; null if not enabled.
   */
  public void setIndexBuilderPath(String pIndexBuilderPath)
  {
    mIndexBuilderPath = pIndexBuilderPath;
  }
  public String getIndexBuilderPath()
  {
    return mIndexBuilderPath;
  }

  private MultiRootNameResolverFactory mNameResolverFactory;
  public void setNameResolverFactory(MultiRootNameResolverFactory pNameResolverFactory)
  {
    mNameResolverFactory = pNameResolverFactory;
  }
  public MultiRootNameResolverFactory getNameResolverFactory()
  {
    return mNameResolverFactory;
  }
}
