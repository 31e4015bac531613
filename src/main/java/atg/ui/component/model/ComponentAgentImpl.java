/*
 * Exposes a remote agent through which a development client browses, edits, activates and invokes
 * server components, reads and writes their configuration files, and manages HTTP sessions. Most
 * public methods delegate to the injected ComponentManager or GlobalComponentIndex, passing the
 * agent's current name resolvers, and log then rethrow runtime exceptions and errors. Access
 * checks go through a ComponentSecurityDomain when one is set and pass otherwise. The agent can
 * attach to an HTTP session created from a dummy request, after which names resolve in that
 * session's scope and paths in events are rescoped; setAttachedHttpSessionId rebuilds the
 * resolvers whenever the attachment changes. doStartService must run before use, since it builds
 * the resolvers, registers the listeners and attaches an initial session, and sessionInvalidated
 * removes those registrations.
 */
package atg.ui.component.model;

import atg.beans.DynamicBeanInfo;
import atg.core.net.HTTPConnection;
import atg.core.net.URLUtils;
import atg.core.util.ArraySorter;
import atg.droplet.ObjectTypeInfo;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.naming.NameContext;
import atg.naming.NameContextBindingEvent;
import atg.naming.NameContextBindingListener;
import atg.naming.NameResolver;
import atg.naming.NameUnresolver;
import atg.nucleus.ComponentControlDeniedException;
import atg.nucleus.ComponentCreateDeniedException;
import atg.nucleus.ComponentEvent;
import atg.nucleus.ComponentExecuteDeniedException;
import atg.nucleus.ComponentListDeniedException;
import atg.nucleus.ComponentListener;
import atg.nucleus.ComponentReadDeniedException;
import atg.nucleus.ComponentRemoveDeniedException;
import atg.nucleus.ComponentRenameDeniedException;
import atg.nucleus.ComponentSecurityDomain;
import atg.nucleus.ComponentState;
import atg.nucleus.ComponentWriteDeniedException;
import atg.nucleus.ConfigurationEvent;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationFileSystems;
import atg.nucleus.ConfigurationListener;
import atg.nucleus.ConfigurationSource;
import atg.nucleus.ConfigurationState;
import atg.nucleus.DefaultedConfigurationState;
import atg.nucleus.DynamoEnv;
import atg.nucleus.GenericRMIService;
import atg.nucleus.Nucleus;
import atg.nucleus.NucleusNameResolver;
import atg.nucleus.SimpleConfigurationState;
import atg.security.AccessRight;
import atg.security.InvalidResourceException;
import atg.security.PermissionDeniedException;
import atg.security.SecuredResource;
import atg.security.User;
import atg.service.modules.Module;
import atg.service.modules.ModuleManager;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;
import atg.servlet.pipeline.HeadPipelineServlet;
import atg.servlet.sessiontracking.DynamoSessionManager;
import atg.servlet.sessiontracking.SessionData;
import atg.servlet.sessiontracking.SessionManager;
import atg.ui.common.event.DevSessionEvent;
import atg.ui.common.event.DevSessionListener;
import atg.ui.common.model.ConfigFileSystemInfo;
import atg.ui.common.model.DevSessionImpl;
import atg.ui.common.model.EventDispatcher;
import atg.ui.common.model.HttpSessionInfo;
import atg.ui.common.model.RemoteFindControl;
import atg.ui.component.event.ComponentTreeEvent;
import atg.ui.component.event.HttpSessionInvalidatedEvent;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.xml.XMLFile;
import atg.xml.XMLFileException;

import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpSession;
import javax.transaction.TransactionManager;

/**
 * This class is the implementation of the ComponentAgent interface.
 * It is a RMI service that can be called remotely.
 *
 */

public class ComponentAgentImpl 
  extends GenericRMIService 
  implements ComponentAgent, 
             DevSessionListener, 
             ConfigurationListener,
             ComponentListener
{
  static final long serialVersionUID = 5617790309041919939L;

  //-----------------------------------------
  /** 
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentAgentImpl.java#3 $$Change: 1174377 $";

  //-----------------------------------------Object Variables-----------------------------------  

  DevSessionImpl mSession;
  /**
   * Null is allowed here: getModules then returns null instead of calling it.
   */
  ModuleManager mModuleManager;
  DynamoSessionManager mSessionManager;
  GlobalComponentIndex mComponentIndex;
  ComponentManager mComponentManager;

  EventDispatcher mEventDispatcher;
  
  /**
   * mResolver is built with the false flag, mCreatingResolver is the one handed out when
   * resolveAgentName is asked to create, and mUnresolver turns objects back into paths. All three
   * are replaced together by createNameResolvers, so they always reflect the same attachment
   * state.
   */
  NameResolver mResolver;
  NameResolver mCreatingResolver;
  NameUnresolver mUnresolver;
  /**
   * Registered with the session manager in doStartService and removed in sessionInvalidated; the
   * same instance must be used for both calls so that the removal matches.
   */
  HttpSessionInvalidationListener mHttpSessionInvalidationListener;
  /**
   * The session currently attached, or null when names resolve against the Nucleus alone. It
   * changes only through setAttachedHttpSessionId.
   */
  HttpSession mAttachedHttpSession = null;
  /**
   * Path of the attached session as the Nucleus unresolver names it, always ending in a slash, or
   * null when detached; rescopeName strips this prefix from component paths.
   */
  String mAttachedHttpSessionPath;
  /**
   * Dummy request paired with the attached session. While it is non-null it serves as the creating
   * resolver and backs the non-creating resolver.
   */
  DynamoHttpServletRequest mHttpRequest = null;
  HeadPipelineServlet mHeadPipelineServlet;
  int mComponentEventThreadTimeout;
  int mCallbackVerificationTimeout = 60000;
  
  /**
   * A value of -1 means no port was configured: createHttpSession then connects to port 80, and
   * getSiteServerHttpPrefix leaves the port out of the prefix.
   */
  int mSiteHttpServerPort = -1;
  String mSiteHttpServerName;
  /**
   * When null, getAdminServerHttpPrefix falls back to the local host name.
   */
  String mAdminHttpServerName = null;
  /**
   * A value of -1 leaves the port out of the prefix built by getAdminServerHttpPrefix.
   */
  int mAdminHttpServerPort = -1;
  String mSessionCookieName = SessionManager.SESSION_COOKIE_NAME;
  /**
   * When null, every access check in this class passes and setConfigurationState skips its create
   * and write checks.
   */
  ComponentSecurityDomain mSecurityDomain;
  /**
   * Used to demarcate transactions around getLiveState, setLiveState and invokeComponentMethod.
   */
  TransactionManager mTransactionManager;
  /**
   * Maps a session id to the dummy request that createHttpSession built for it.
   * setAttachedHttpSessionId can only attach to ids found here, and it removes the entry of the
   * session it detaches from.
   */
  HashMap mRequestMap = new HashMap();
  
  //-----------------------------------------Constructors/Finalizer-----------------------------

  /**
   * Default Constructor
   */

  public ComponentAgentImpl () throws RemoteException {
  }
  
  //-----------------------------------------Accessor Methods-----------------------------------
  /**
   * getEventDispatcher
   * @return EventDispatcher
   */

  public EventDispatcher getEventDispatcher () {
    return mEventDispatcher;
  }

  /**
   * setEventDispatcher
   * @param pEventDispatcher
   */

  public void setEventDispatcher (EventDispatcher pEventDispatcher) {
    // handleComponentEvent and the session invalidation listener both send through this
    // dispatcher, so it must be set before the first configuration, component or session event
    // arrives.
    mEventDispatcher = pEventDispatcher;
  }

  //-----------------------------------------Methods--------------------------------------------

  /**
   * listComponents
   * @param pathname
   * @return array of ComponentTreeObject instances
   */

  public ComponentTreeObject[] listComponents (String pathname) {
    // Returns only the entries the current user may LIST, sorted by ComponentSortOrder. An entry
    // whose configuration state is null passes, since hasAccess treats a null state as allowed.
    // Any Throwable, including an Error, is logged and turned into a null result, unlike most
    // other methods here, which rethrow.
    try {
      Dictionary configs = mComponentManager.getComponentDictionary (pathname, mResolver);
      int len = configs.size();
      Vector compList = new Vector();
      Enumeration e = configs.elements();
      // Walks exactly size() elements of the enumeration, reading each one as a ComponentEntry.
      for (int i = 0; i < len; i++) {
        ComponentEntry compEntry = (ComponentEntry) e.nextElement();
        if (hasAccess (compEntry.getPathname(), ComponentSecurityDomain.LIST)) {
          compList.addElement (compEntry.getComponentTreeObject());
        }
      }

      ComponentTreeObject[] comps = new ComponentTreeObject[compList.size()];
      compList.copyInto (comps);
      // Sorting the copied array makes the returned order independent of the dictionary's
      // iteration order.
      ArraySorter.sort (comps, ComponentSortOrder.createOrder());
      return comps;
    }
    catch (Throwable t) {
      if (isLoggingError()) {
        logError (t);
      }

      return null;
    }
  }

  /**
   * listComponentsWithConfig
   *
   * @param pathname
   * @return sorted tree map
   */

  public TreeMap<ComponentTreeObject, ConfigurationState> listComponentsWithConfig (String pathname) {
    // Unlike listComponents, access is checked against a DefaultedConfigurationState built from
    // the entry's own configuration rather than one looked up again by path, and the result pairs
    // each visible component with that state.
    try {
      Dictionary configs = mComponentManager.getComponentDictionary (pathname, mResolver);
      int len = configs.size();
      ConfigurationState configState;

      Enumeration e = configs.elements();
      // The map is ordered by ComponentComparator, so two components the comparator considers
      // equal share a single key and only the later state is kept.
      TreeMap<ComponentTreeObject, ConfigurationState> components = new TreeMap<ComponentTreeObject, ConfigurationState>
           (ComponentComparator.createOrder());
      for (int i = 0; i < len; i++) {
        ComponentEntry compEntry = (ComponentEntry) e.nextElement();
        configState = new DefaultedConfigurationState (compEntry.getConfiguration());
        if (hasAccess (configState, ComponentSecurityDomain.LIST)) {
          components.put (compEntry.getComponentTreeObject(), configState);
        }
      }

      return components;
    }
    catch (Throwable t) {
      if (isLoggingError()) {
        logError (t);
      }

      return null;
    }
  }
    
  /**
   * findComponents
   * @param pFilter
   * @exception RemoteException
   * @return Remote copy of finder that returns array of results at a time
   */

  public RemoteFindControl findComponents (FindComponentFilter pFilter) 
    throws RemoteException
  {
    // Hands this agent and the filter to a new ComponentFinder; no search happens in this call.
    return new ComponentFinder (this, pFilter);
  }
  
  /**
   * getComponent
   * @param pathname
   * @return component at path, or null
   */

  public ComponentTreeObject getComponent (String pathname) {
     try {
      // Runtime exceptions and errors are logged and rethrown unchanged, the pattern most methods
      // here follow, so the remote caller still receives the original failure.
      return mComponentManager.getComponent (pathname, mResolver);
     }
     catch (RuntimeException e) {
       if (isLoggingError ()) {
         logError (e);
       }

       throw e;
     }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }

  /**
   * getConfigInfo
   * @param pathname
   * @return config info
   */

  public ComponentConfigInfo getConfigInfo (String pathname, String fileSystemName) {
    try {
      // The lookup is by path and file system name only, with no resolver and no access check;
      // setConfigurationState, which calls this, applies its own checks.
      return mComponentManager.getConfigInfo (pathname, fileSystemName);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * setConfigurationState
   * @param pathname
   * @param state
   * @param fileSystemName
   *
   * @exception atg.nucleus.ConfigurationException
   * @exception atg.security.SecurityException
   */

  public void setConfigurationState (String pathname, ConfigurationState state, String fileSystemName) 
    throws ConfigurationException, atg.security.SecurityException
  {
    // With a security domain set, the write is checked first: a component without a current state
    // is treated as a creation, an existing one needs WRITE. Without a domain the state goes
    // straight to the manager.
    try {
      if (mSecurityDomain != null)
      {
        // does the component exist?
        ComponentConfigInfo configInfo = getConfigInfo(pathname, fileSystemName);
        // A null ComponentConfigInfo and a null state inside it both count as a component that
        // does not exist yet.
        ConfigurationState currentState = 
          configInfo == null ? null : configInfo.getState();

        // An existing component needs WRITE on its current state; that denial is raised without a
        // pathname because the check is made from the state alone.
        if (currentState == null)
        {
          // attempt to create the resource
          try {
            // CREATE rights are checked by asking the domain to create the resource as the current
            // user. Only PermissionDeniedException and ComponentCreateDeniedException become a
            // create-denied error; any other failure is logged and the write still goes ahead.
            mSecurityDomain.createResourceAsUser (getUser(), null, state, null);
          }
          catch (Throwable t) {
            if (isLoggingError ())
              logError (t);
            if (t instanceof PermissionDeniedException ||
                t instanceof ComponentCreateDeniedException)
              throwSecurityException (pathname, ComponentSecurityDomain.CREATE);
          }          
        }
        else
          verifyAccess (currentState, ComponentSecurityDomain.WRITE);
      }
      // A false result from the manager is turned into a ConfigurationException carrying the
      // pathname, so the caller always learns that the state was not set.
      if (!mComponentManager.setConfigurationState (pathname, state, fileSystemName))
        throw new ConfigurationException (pathname);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * getLiveState
   * @param pathname
   * @return live component at path
   */

  public ComponentState getLiveState (String pathname) {
    // The lookup runs inside a transaction demarcation with mode 3, the same mode setLiveState and
    // invokeComponentMethod use. If the demarcation cannot begin, the failure is logged and the
    // method falls through to return null; runtime exceptions and errors are logged and rethrown.
    TransactionDemarcation td = new TransactionDemarcation ();
    try {
      td.begin (getTransactionManager (), 3);
      return mComponentManager.getLiveState (pathname, mResolver, mUnresolver);
    }
    catch (TransactionDemarcationException exc) {
      if (isLoggingError ()) {
        logError (exc);
      }
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }
      
      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }
      
      throw e;
    }
    finally {
      try {
        // end runs in the finally block on every path, including after a failed begin, and its own
        // failure is only logged, so it never replaces the result or an exception already thrown.
        td.end ();
      }
      catch (TransactionDemarcationException exc) {
        if (isLoggingError ()) {
          logError (exc);
        }
      }
    }

    return null;
  }
  
  /**
   * setLiveState
   * @param pathname
   * @param state
   */

  public void setLiveState (String pathname, ComponentState state) 
    throws ConfigurationException
  {
    // Both the non-creating and creating resolvers go to the manager. A failure to begin or end
    // the demarcation is logged and not rethrown, so the caller gets no exception for it.
    TransactionDemarcation td = new TransactionDemarcation ();
    try {
      td.begin (getTransactionManager (), 3);
      mComponentManager.setLiveState (pathname, state, mResolver,
                                      mCreatingResolver);
    }
    catch (TransactionDemarcationException exc) {
      if (isLoggingError ()) {
        logError (exc);
      }
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }
      
      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }
      
      throw e;
    }
    finally {
      try {
        td.end ();
      }
      catch (TransactionDemarcationException exc) {
        if (isLoggingError ()) {
          logError (exc);
        }
      }
    }
  }
  
  /**
   * invokeComponentMethod
   * @param pathname
   * @param methodname
   * @param paramTypes
   * @param args
   * @param stringResult
   *
   * @exception InvocationTargetException
   * @exception IllegalAccessException
   * @exception NoSuchMethodException
   *
   * @return the return value of the method, or its string form
   * if stringResult is true
   */
  
  public Object invokeComponentMethod (String pathname, 
                                       String methodname, 
                                       Class[] paramTypes, 
                                       Object[] args,
                                       boolean stringResult) 
    throws InvocationTargetException,
           IllegalAccessException,
           NoSuchMethodException 
  {
    // Checked exceptions from the invocation, such as NoSuchMethodException, reach the caller
    // without being logged here, because only demarcation failures, runtime exceptions and errors
    // are caught.
    TransactionDemarcation td = new TransactionDemarcation ();
    try {
      td.begin (getTransactionManager (), 3);
      Object retval =
        mComponentManager.invokeComponentMethod (pathname, 
                                                 methodname, 
                                                 paramTypes, 
                                                 args,
                                                 mResolver);
      // With stringResult true the caller receives a String: the value's toString, or the four
      // letters null when the method returned null. For example a returned Integer 42 comes back
      // as the string 42.
      if (stringResult) {
        return retval != null ? retval.toString() : "null";
      }
      else {
        return retval;
      }
    }
    catch (TransactionDemarcationException exc) {
      if (isLoggingError ()) {
        logError (exc);
      }
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }
      
      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }
      
      throw e;
    }
    finally {
      try {
        td.end ();
      }
      catch (TransactionDemarcationException exc) {
        if (isLoggingError ()) {
          logError (exc);
        }
      }
    }

    // Reached only when the demarcation failed to begin, so a null result can also mean the method
    // was never invoked.
    return null;
  }
  
  /**
   * setComponentActive
   * @param pathname
   * @param active
   * @exception atg.security.SecurityException
   */

  public void setComponentActive (String pathname, boolean active) 
    throws atg.security.SecurityException {
    // The CONTROL check runs before the try block, so a denial goes to the caller without being
    // logged here.
    verifyAccess (pathname, ComponentSecurityDomain.CONTROL);
    try {
      mComponentManager.setComponentActive (pathname, active, mResolver,
                                            mCreatingResolver);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * getBeanInfo
   * @param pathname
   * @return DynamicBeanInfo for the component at path
   */

  public DynamicBeanInfo getBeanInfo (String pathname) 
    throws IntrospectionException 
  {
    try {
      // This lookup receives both resolvers, whereas getObjectTypeInfo and getBeanInfoFromType
      // pass only the creating one.
      return mComponentManager.getBeanInfo (pathname, mResolver,
                                            mCreatingResolver);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }

  /**
   * getObjectTypeInfo
   * @param pathname
   * @return ObjectTypeInfo for the component at path
   */

  public ObjectTypeInfo getObjectTypeInfo (String pathname) 
    throws IntrospectionException 
  {
    try {
      return mComponentManager.getObjectTypeInfo (pathname, mCreatingResolver);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }

  /**
   * getBeanInfoFromType
   * @param pathname
   * @return DynamicBeanInfo from the class of the component
   */

  public DynamicBeanInfo getBeanInfoFromType (String pathname) 
    throws IntrospectionException 
  {
    try {
      return mComponentManager.getBeanInfoFromType (pathname, mCreatingResolver);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }

  /**
   * getConfigFileSystemInfo
   * @return config file system info
   */

  public ConfigFileSystemInfo getConfigFileSystemInfo () {
    try {
      // Pairs the descriptors of every configuration file system with the descriptor of the
      // default update system, both read from the Nucleus on each call.
      return new ConfigFileSystemInfo (getConfigFileSystemDescriptors (),
                                       getDefaultUpdateDescriptor ());
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * getConfigFileSystemDescriptors
   * @return array of config file system descriptors
   */

  VirtualFileSystemDescriptor[] getConfigFileSystemDescriptors () {
    // Descriptors come back in the order ConfigurationFileSystems lists the file systems.
    ConfigurationFileSystems cfs = getNucleus().getConfigurationFileSystems ();
    return toFileSystemDescriptors (cfs.getFileSystems ());
  }
  
  /**
   * getDefaultUpdateDescriptor
   * @return default update filesystem descriptor
   */

  VirtualFileSystemDescriptor getDefaultUpdateDescriptor () {
    ConfigurationFileSystems cfs = getNucleus().getConfigurationFileSystems ();
    return cfs.getDefaultUpdateSystem ().getDescriptor ();
  }
  
      
  /**
   * getConfigurationSources
   * @param pathname
   * @return ConfigurationSources
   * @exception atg.security.SecurityException
   */

  public ConfigurationSource[] getConfigurationSources (String pathname) 
    throws atg.security.SecurityException {
    // READ is checked against the component's configuration state; a path with no state passes,
    // since hasAccess allows a null state.
    verifyAccess (pathname, ComponentSecurityDomain.READ);
    try {
      return mComponentManager.getConfigurationSources (pathname);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * getModules
   * @return array of Module instances
   */

  public Module[] getModules () {
    try {
      // With no module manager configured the method returns null, not an empty array.
      if (mModuleManager == null)
        return null;

      return mModuleManager.getModules (); 
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }

  /**
   * getModuleCategories
   * @param pModuleName
   * @return array of names of categories in the given module
   */

  public String[] getModuleCategories (String pModuleName) {
    try {
      // Categories come from the global component index, not from the module manager, and no
      // access check filters them.
      return mComponentIndex.getModuleCategories (pModuleName); 
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }

  /**
   * getCategoryComponents
   * @param pModuleName
   * @param pCategoryName
   * @return array of ComponentTreeObjects for components in this
   * category
   */

  public ComponentTreeObject[] getCategoryComponents (String pModuleName,
                                                      String pCategoryName) {
    try {
      return mComponentIndex.getCategoryComponents (pModuleName, pCategoryName); 
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }

  /**
   * Starts the rebuild on a new thread and returns at once, so the caller never waits for it.
   * While isRebuilding reports true the request is ignored rather than starting a second rebuild.
   */
  public void rebuildIndex () {
    // don't rebuild twice
    if (!mComponentIndex.isRebuilding ()) {
      new Thread () {
          public void run () {
            mComponentIndex.rebuildIndex ();
          }
        }.start ();
    }
  }
  
  /**
   * readConfigurationFile
   * @param fileSystemName
   * @param pathname
   * @throws atg.security.SecurityException
   * @throws java.io.IOException
   * @return byte array for configuration
   */

  public byte[] readConfigurationFile (String fileSystemName, String pathname)  
    throws atg.security.SecurityException, IOException 
  {
    // READ is checked only when a pathname is given; a null pathname goes to the manager with no
    // access check.
    if (pathname != null)
      verifyAccess (pathname, ComponentSecurityDomain.READ);
    try {
      return mComponentManager.readConfigurationFile (fileSystemName, pathname);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * writeConfigurationFile
   * @param fileSystemName
   * @param pathname
   * @param contents
   *
   * @exception atg.security.SecurityException
   * @exception java.io.IOException
   */

  public void writeConfigurationFile (String fileSystemName,
                                      String pathname, 
                                      byte[] contents)
    throws atg.security.SecurityException, IOException 
  {
    // WRITE is checked only for a non-null pathname, as in readConfigurationFile.
    if (pathname != null)
      verifyAccess (pathname, ComponentSecurityDomain.WRITE);
    try {
      mComponentManager.writeConfigurationFile (fileSystemName, pathname, contents);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }

  /**
   * deleteConfigurationFile
   * @param pFileSystemName
   * @param pPathname
   *
   * @exception atg.security.SecurityException
   * @exception java.io.IOException
   */

  public void deleteConfigurationFile (String pFileSystemName,
                                       String pPathname)
    throws atg.security.SecurityException, IOException 
  {
    // REMOVE is checked only for a non-null pathname, matching the read and write variants.
    if (pPathname != null)
      verifyAccess (pPathname, ComponentSecurityDomain.REMOVE);
    try {
      mComponentManager.deleteConfigurationFile (pFileSystemName, pPathname);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }

  /**
   * createConfigurationDirectory
   * @param fileSystemName
   * @param pathname
   *
   * @return true if directory has been created, false otherwise
   */

  public boolean createConfigurationDirectory (String fileSystemName,
                                               String pathname)
  {
    // No access check is made before the directory is created; the boolean comes straight from the
    // manager.
    try {
      return mComponentManager.createConfigurationDirectory (fileSystemName,
                                                             pathname);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * deleteComponent
   * @param pathname
   * @exception atg.security.SecurityException
   * @return true if the component was deleted
   */

  public boolean deleteComponent (String pathname)
    throws atg.security.SecurityException {
    // REMOVE is checked twice: once through verifyAccess, which throws the component-specific
    // denial, and once below directly against the domain.
    verifyAccess (pathname, ComponentSecurityDomain.REMOVE);
    if (mSecurityDomain != null)
    {
      try {
        // The second check throws a plain SecurityException with a fixed message.
        // InvalidResourceException and PermissionDeniedException from it are printed to standard
        // error and the deletion continues.
        SecuredResource resource = mSecurityDomain.getResource (getConfigurationState(pathname));
        if (resource != null &&
            !resource.hasAccess (getUser(), ComponentSecurityDomain.REMOVE))
          throw new atg.security.SecurityException ("You do not have permission to delete this component.");
      }
      catch (InvalidResourceException e)
      {
        e.printStackTrace (System.err);
      }
      catch (PermissionDeniedException e)
      {
        e.printStackTrace (System.err);
      }
    }
    try {
      return mComponentManager.deleteComponent (pathname, mResolver);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * renameComponent
   * @param srcPathname
   * @param destPathname
   * @exception atg.security.SecurityException
   * @return true if the component was successfully renamed
   */

  public boolean renameComponent (String srcPathname, String destPathname)
    throws atg.security.SecurityException 
  {
    // Only RENAME on the source is checked; the destination path gets no access check here.
    verifyAccess (srcPathname, ComponentSecurityDomain.RENAME);
    try {
      return mComponentManager.renameComponent (srcPathname, destPathname, mResolver);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
 
  /**
   * copyComponent
   * @param srcPathname
   * @param destPathname
   * @exception atg.security.SecurityException
   * @return true if the component was successfully copied
   */

  public boolean copyComponent (String srcPathname, String destPathname)
    throws atg.security.SecurityException {
    // READ on the source and WRITE on the destination are checked in that order, so a caller
    // lacking both sees the read denial.
    verifyAccess (srcPathname, ComponentSecurityDomain.READ);
    verifyAccess (destPathname, ComponentSecurityDomain.WRITE);
    try {
      return mComponentManager.copyComponent (srcPathname, destPathname);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * copyTemplateComponent
   * @param srcPathname
   * @param destPathname
   * @param fileSystemName
   * @exception atg.security.SecurityException
   * @return true if the component was successfully copied
   */

  public boolean copyTemplateComponent (String srcPathname, String destPathname, String fileSystemName)
    throws atg.security.SecurityException {
    verifyAccess (srcPathname, ComponentSecurityDomain.READ);
    // A null destination skips the WRITE check and is passed to the manager as it is, together
    // with the file system name.
    if (destPathname != null)
      verifyAccess (destPathname, ComponentSecurityDomain.WRITE);
    try {
      return mComponentManager.copyTemplateComponent (srcPathname, 
                                                      destPathname, 
                                                      fileSystemName);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * listValidHttpSessions
   * @return list of HttpSessionInfo instances that are valid
   */
      
  public HttpSessionInfo[] listValidHttpSessions () {
    try {
      // Wraps every valid session in an HttpSessionInfo; with no sessions the result is an empty
      // array, not null.
      Enumeration sessions = getSessionManager().listValidSessions ();
      Vector infos = new Vector();
      while (sessions.hasMoreElements()) {
        infos.addElement (new HttpSessionInfo (
          (HttpSession)sessions.nextElement ()));
      }

      HttpSessionInfo arr[] = new HttpSessionInfo[infos.size()];
      infos.copyInto (arr);
      return arr;
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * getHttpSession
   * @param pSessionId
   * @return session at sessionId or null
   */
  

  public HttpSessionInfo getHttpSession (String pSessionId) {
    try {
      // An id the session manager does not know yields null instead of an exception.
      HttpSession session = getSessionManager().getSession (pSessionId);
      if (session == null) {
        return null;
      }

      return new HttpSessionInfo (session);
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * getAttachedHttpSessionId
   * @return session id
   */

  public String getAttachedHttpSessionId () {
    try {
      if (mAttachedHttpSession == null) {
        return null;
      }
      else {
        return mAttachedHttpSession.getId ();
      }
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
      
  /**
   * Session attribute key under which createHttpSession stores the url session id read from the
   * cookie response, and where getAttachedURLSessionId looks for it.
   */
  static final String URL_SESSION_ID = "-dyn-url-session";

  /**
   * getAttachedURLSessionId
   * @return The URL session id, or the session id if there
   * is no url session id.
   */

  public String getAttachedURLSessionId () {
    // Prefers the stored url session id. When detached, or when the attribute is unset, it falls
    // back to the plain session id, which is null if no session is attached.
    if (mAttachedHttpSession != null) {
      String id = (String)mAttachedHttpSession.getAttribute (URL_SESSION_ID);
      if (id != null) {
        return id;
      }
    }

    return getAttachedHttpSessionId ();
  }
  
  /**
   * setAttachedHttpSessionId
   * @param pSessionId
   */

  public void setAttachedHttpSessionId (String pSessionId) {
    // Detaches from the current session, then attaches to the requested one if a dummy request for
    // it exists, and finally recomputes the session path and rebuilds the name resolvers. Passing
    // null, or an id that createHttpSession did not produce, leaves the agent detached.
    try {
      // Releasing the old session: a SessionData loses its immortal flag, and any other session
      // gets an inactivity timeout of 3600 seconds, so it can expire once the agent no longer
      // holds it.
      if (mAttachedHttpSession != null) {
        if (mAttachedHttpSession instanceof SessionData) {
          ((SessionData)mAttachedHttpSession).setImmortal (false);
        } else {
          mAttachedHttpSession.setMaxInactiveInterval (3600);
        }
        
        if (mHttpRequest != null) {
          // The old request's entry is removed under the id of its session, and its request scope
          // context is dropped; getSession(true) would create a session if the request had none.
          mRequestMap.remove (mHttpRequest.getSession (true).getId());
          
          mHttpRequest.getRequestScopeManager().removeContext (mHttpRequest);
        }
      }

      if (pSessionId != null) {
        // Only ids stored in mRequestMap by createHttpSession can be attached; for any other id
        // mHttpRequest becomes null and the agent ends up detached.
        mHttpRequest = (DynamoHttpServletRequest)mRequestMap.get (pSessionId);
        if (mHttpRequest != null){
          mAttachedHttpSession = getSessionManager().getSession (pSessionId);
          // The attached session is kept alive: SessionData is marked immortal and other sessions
          // get a max inactive interval of -1, which the servlet API treats as never timing out.
          // If the manager no longer knows the id, the session stays null while mHttpRequest is
          // still set.
          if (mAttachedHttpSession instanceof SessionData) {
            ((SessionData)mAttachedHttpSession).setImmortal (true);
          } else if (mAttachedHttpSession != null) {
            mAttachedHttpSession.setMaxInactiveInterval (-1);
          } else {
            mAttachedHttpSession = null;
          }
        } else {
          mAttachedHttpSession = null;
        }
      } else {
        mHttpRequest = null;
        mAttachedHttpSession = null;
      }

      if (mAttachedHttpSession == null) {
        mAttachedHttpSessionPath = null;
      } else {
        // Example: if the unresolver names the session /x/s, the stored path becomes /x/s/, the
        // prefix that rescopeName later strips from component paths. A null name leaves the path
        // null.
        mAttachedHttpSessionPath = getNucleus().getNameUnresolver()
          .unresolveName (mAttachedHttpSession);
        if (mAttachedHttpSessionPath != null) {
          mAttachedHttpSessionPath = mAttachedHttpSessionPath + '/';
        }
      }
      // The resolvers must be rebuilt after every change, because createNameResolvers chooses
      // request-based or Nucleus-based resolvers from mHttpRequest.
      createNameResolvers ();
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * createHttpSession
   * @return newly created session id
   */

  public String createHttpSession () {

    // Creates a session for the agent and returns its id, or null on failure. When ServletUtil
    // reports a J2EE server, a dummy request with no id creates the session directly; otherwise
    // the init session page is requested over HTTP to learn an id from the returned cookies, and
    // the dummy request is built for that id. The request is stored in mRequestMap under the
    // session id so setAttachedHttpSessionId can attach to it.
    DynamoHttpServletRequest request = null;
    HttpSession session = null;
    if (ServletUtil.isDynamoJ2EEServer()) {
      try {
        request = createDummyRequest(null);
        session = request.getSession(true);
      } catch (Throwable t) {
        if (isLoggingError()) {
          logError("Dummy request could not be created", t);
        }
      }
    } else {
      // Request a session scoped page and read the session ids from
      // its cookies. The ignoreMetric=true parameter keeps the request
      // from being counted as a page view.
      URL url = null;
      try {
        url = new URL (
          "http",
          getSiteHttpServerName(),
          (getSiteHttpServerPort() == -1) ? 80 : getSiteHttpServerPort(),
          getApplicationPrefix() + getInitSessionURL() + "?ignoreMetric=true");
        // ids[0] receives the session id and ids[1] the url session id; either stays null if its
        // cookie was absent.
        String[] ids = new String[2];
        getCookieValues (ids, url);
        // A missing session id is only logged; the code still builds a dummy request below,
        // passing the null id.
        if (ids[0] == null) {
          if (isLoggingError()) {
            logError ("Request for URL: " + url + " did not return a valid " +
              "session.  Please check your settings for siteHttpServerName, " +
              "siteHttpServerPort, webApplicationPrefix and initSessionURL for " +
              "component " + getAbsoluteName());
          }
        } 
        else {
          HttpSession sessionForId = getSessionManager().getSession (ids[0]);
          if (sessionForId == null) {
            if (isLoggingError()) {
              logError ("Unable to find session for the id returned by " +
                "the request: " + url);
            }
          } 
          else {
            // The url session id is recorded on the session only when both ids came back and the
            // session manager knows the session.
            if (ids[1] != null) {
              sessionForId.setAttribute (URL_SESSION_ID, ids[1]);
            }
          }
        }
        if (isLoggingInfo()) {
          logInfo ("Requested URL: " + url + " returned " +
            (ids[0] != null ? "a" : "no") + " session id and " +
            (ids[1] != null ? "a" : "no") + " url session id");
        }
        // On both branches the dummy request then supplies the session, creating one if the
        // request has none.
        request = createDummyRequest(ids[0]);
        session = request.getSession(true);
      } catch (IOException exc) {
        if (isLoggingError()) {
          logError ("Dummy request could not connect to url: " + url + 
            " error is: " + exc);
        }
      } catch (Throwable t) {
        if (isLoggingError()) {
          logError ("Unable to create dummy request: ", t);
        }
      }
    }
    
    // Any failure above leaves request or session null, and the method then returns null without
    // touching mRequestMap.
    if (request == null || session == null) {
      return null;
    }
    String id = session.getId ();
    mRequestMap.put (id, request);
    
    return id;
  }
  
  /* Fills the specified array with the session id and the url session id
  * read from the set-cookie headers returned by a request at pURL.
  * @param pValues Receives the session id at 0 and the url session id at 1.
  * @param pURL URL to perform request to return the headers from.
  * @exception IOException if unable to open the connection or perform the 
  * request.
  */
  void getCookieValues (String[] pValues, URL pURL) 
  throws IOException {
    // Reads every set-cookie header, which the connection returns either as a Vector of values or
    // as a single value, and extracts the values of the dynsessionid and dynurlsessionid cookies,
    // matched without regard to case.
    HTTPConnection conn = null;
    try {
      conn = new HTTPConnection (pURL);
      Object headerValue = conn.getHeaderFields ("set-cookie");
      Vector values = null;
      if (headerValue instanceof Vector) {
        values = (Vector)headerValue;
      } else {
        values = new Vector (1);
        values.addElement (headerValue);
      }
      if (values == null) {
        return;
      }
      for (int j = 0; j < values.size(); j++) {
        String value = (String)values.elementAt (j);
        if (value != null) {
          value = value.trim ();
          // Example: DYNSESSIONID=abc; Path=/ gives the name DYNSESSIONID, which matches
          // case-insensitively, and the value abc after cutting at the first semicolon. A header
          // with no equals sign is skipped.
          int ix = value.indexOf ("=");
          if (ix != -1) {
            // get the cookie name.
            String cookieName = value.substring (0, ix);
            cookieName = cookieName.trim ();
            if (cookieName.equalsIgnoreCase ("dynsessionid")) {
              value = value.substring (ix + 1);
              ix = value.indexOf (";");
              if (ix != -1) {
                value = value.substring (0, ix);
              }//end if ix
              // A later header with the same cookie name overwrites an earlier value, so the last
              // one wins.
              pValues[0] = value;
            }
            if (cookieName.equalsIgnoreCase ("dynurlsessionid")) {
              value = value.substring (ix + 1);
              ix = value.indexOf (";");
              if (ix != -1) {
                value = value.substring (0, ix);
              }//end if ix
              pValues[1] = value;
            }
          } //end if ix
        } //end if value
      } //end for j
    }
    finally {
      if (conn != null) {
        // The connection is closed on every path, including when reading the headers throws.
        conn.close();
      }
    }
  }
  
  
  
  /**
   * removeHttpSession
   * @param pSessionId
   */
   
  public void removeHttpSession (String pSessionId) {
    try {
      // When the id is the attached one, detaching first releases the dummy request and rebuilds
      // the resolvers before the session is invalidated; an id the manager does not know is
      // otherwise ignored.
      if (getAttachedHttpSessionId() != null && getAttachedHttpSessionId().equals (pSessionId)) {
        setAttachedHttpSessionId (null);
      }
      
      HttpSession session = mSessionManager.getSession (pSessionId);
      if (session != null) {
        session.invalidate();
      }
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }
  
  /**
   * getSiteServerHttpPrefix
   * return prefix on site server
   */

  public String getSiteServerHttpPrefix() {
    try {
      int port = getSiteHttpServerPort();
      String prefix;

      prefix = "http://" + URLUtils.getAddressForUrl (getSiteHttpServerName()) + (-1==port ? "" : (":" + port));
      return prefix;
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }

  /**
   * getAdminServerHttpPrefix
   * @return prefix on admin server
   */

  public String getAdminServerHttpPrefix() {
    try {
      int port = getAdminHttpServerPort();
      // A null admin host name falls back to the local host name, and to the literal localhost if
      // that cannot be looked up. The application prefix and then the admin prefix are appended,
      // each only when set.
      String hostname = getAdminHttpServerName();
      String prefix;
      if (hostname == null) {
        try {
          hostname = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException exc) {
          hostname = "localhost";
        }
      }

      prefix = "http://" + URLUtils.getAddressForUrl (hostname) + (-1==port ? "" : (":" + port));

      if (getApplicationPrefix() != null) {
        prefix = prefix + getApplicationPrefix();
      }
      if (getAdminPrefix() != null) {
        prefix = prefix + getAdminPrefix();
      }
      return prefix;
    }
    catch (RuntimeException e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
    catch (Error e) {
      if (isLoggingError ()) {
        logError (e);
      }

      throw e;
    }
  }

  //-----------------------------------------ConfigurationListener Implementation---------------
    
  /**
   * configurationUpdated
   * @param e
   */

  public void configurationUpdated (ConfigurationEvent e) {
    try {
      // Only paths the manager knows as entries produce an event, sent with type code 0; updates
      // to other paths send nothing.
      ComponentEntry entry = mComponentManager.getComponentEntry (e.getPath(), mResolver);
      if (entry != null) {
        ComponentTreeObject comp = entry.getComponentTreeObject();
        handleComponentEvent (new ComponentTreeEvent (this, comp, 0));
      }
    }
    catch (RuntimeException err) {
      if (isLoggingError ()) {
        logError (err);
      }

      throw err;
    }
    catch (Error err) {
      if (isLoggingError ()) {
        logError (err);
      }

      throw err;
    }
  }
    
  /**
   * configurationDeleted
   * @param e
   */

  public void configurationDeleted (ConfigurationEvent e) {
    try {
      // Always sends an event with type code 1: built from the entry if the manager still has one,
      // otherwise from a ComponentTreeObject made from the bare path.
      ComponentEntry entry = mComponentManager.getComponentEntry (e.getPath(), mResolver);
      if (entry != null) {
        ComponentTreeObject comp = entry.getComponentTreeObject();
        handleComponentEvent (new ComponentTreeEvent (this, comp, 1));
      }
      else {
        ComponentTreeObject comp = new ComponentTreeObject (e.getPath());
        handleComponentEvent (new ComponentTreeEvent (this, comp, 1));
      }
    }
    catch (RuntimeException err) {
      if (isLoggingError ()) {
        logError (err);
      }

      throw err;
    }
    catch (Error err) {
      if (isLoggingError ()) {
        logError (err);
      }

      throw err;
    }
  }
    
  //-----------------------------------------ComponentListener Implementation---------------      

  /**
   * componentActivated
   * @param e
   */

  public void componentActivated (ComponentEvent e) {
    try {
      // Builds the tree object from the live component's class rather than asking the manager,
      // rescopes the path against the attached session, marks it started and sends it with type
      // code 2.
      ComponentTreeObject comp = new ComponentTreeObject (rescopeName (e.getPath()),
                                                          e.getComponent().getClass(),
                                                          e.getComponent().getClass().getName(), null, false);
      comp.setStarted (true);
      handleComponentEvent (new ComponentTreeEvent (this, comp, 2));
    }
    catch (RuntimeException err) {
      if (isLoggingError ()) {
        logError (err);
      }

      throw err;
    }
    catch (Error err) {
      if (isLoggingError ()) {
        logError (err);
      }

      throw err;
    }
  }

  /**
   * componentDeactivated
   * @param e
   */

  public void componentDeactivated (ComponentEvent e) {
    try
    {
      // If the manager still has an entry for the rescoped path, an event with type code 3 is
      // sent; otherwise the component is reported with type code 1, the code configurationDeleted
      // uses.
      ComponentEntry entry = mComponentManager.getComponentEntry (rescopeName (e.getPath()),
                                                                  mResolver);
      if (entry != null) {
        ComponentTreeObject comp = entry.getComponentTreeObject();
        handleComponentEvent (new ComponentTreeEvent (this, comp, 3));
      }
      else {
        ComponentTreeObject comp = new ComponentTreeObject (rescopeName (e.getPath()));
        handleComponentEvent (new ComponentTreeEvent (this, comp, 1));
      }
    }
    catch (RuntimeException err) {
      if (isLoggingError ()) {
        logError (err);
      }

      throw err;
    }
    catch (Error err) {
      if (isLoggingError ()) {
        logError (err);
      }

      throw err;
    }
  }

  //-----------------------------------------Security Methods------------------------------------

  /**
   * hasAccess
   * @param pState
   * @param pRight
   * @return true if access for this right
   */

  private boolean hasAccess (ConfigurationState pState, AccessRight pRight) {
    // Access is granted when there is no state, no security domain or no secured resource for the
    // state, so only a resource can deny. A SecurityException from the lookup or the check is
    // logged and denies access.
    if (pState == null || mSecurityDomain == null)
      return true;

    try {
      SecuredResource resource = mSecurityDomain.getResource (pState);
      if (resource == null)
        return true;

      return resource.hasAccess (getUser(), pRight);
    }
    catch (atg.security.SecurityException e) {
      if (isLoggingError ())
        logError ("Internal error", e);
    }
    return false;
  }

  /**
   * hasAccess
   * @param pPathname
   * @param pRight
   * @return true if access for this right
   */

  private boolean hasAccess (String pPathname, AccessRight pRight) {
    // Looks the state up by path first, so a path without a configuration state is always allowed.
    return hasAccess (getConfigurationState (pPathname), pRight);
  }

  /**
   * throwSecurityException
   * @param pPathname
   * @param pRight
   * @exception atg.security.SecurityException
   */

  private void throwSecurityException (String pPathname, AccessRight pRight) 
    throws atg.security.SecurityException
  {
    // Maps each right to its matching denial exception; a right matching none of these eight
    // returns without throwing.
    if (pRight.equals (ComponentSecurityDomain.CREATE))
      throw new ComponentCreateDeniedException (pPathname);
    else if (pRight.equals (ComponentSecurityDomain.REMOVE))
      throw new ComponentRemoveDeniedException (pPathname);
    else if (pRight.equals (ComponentSecurityDomain.READ))
      throw new ComponentReadDeniedException (pPathname);
    else if (pRight.equals (ComponentSecurityDomain.WRITE))
      throw new ComponentWriteDeniedException (pPathname);
    else if (pRight.equals (ComponentSecurityDomain.LIST))
      throw new ComponentListDeniedException (pPathname);
    else if (pRight.equals (ComponentSecurityDomain.CONTROL))
      throw new ComponentControlDeniedException (pPathname);
    else if (pRight.equals (ComponentSecurityDomain.EXECUTE))
      throw new ComponentExecuteDeniedException (pPathname);
    else if (pRight.equals (ComponentSecurityDomain.RENAME))
      throw new ComponentRenameDeniedException (pPathname);
  }

  /**
   * verifyAccess
   * @param pPathname
   * @param pRight
   * @exception atg.security.SecurityException
   */

  private void verifyAccess (String pPathname, AccessRight pRight) 
    throws atg.security.SecurityException 
  {
    if (!hasAccess (pPathname, pRight)) {
      throwSecurityException (pPathname, pRight);
    }
  }    

  /**
   * verifyAccess
   * @param pState
   * @param pRight
   * @exception atg.security.SecurityException
   */

  private void verifyAccess (ConfigurationState pState, AccessRight pRight) 
    throws atg.security.SecurityException 
  {
    if (!hasAccess (pState, pRight)) {
      // The denial carries a null pathname because only the state is known here.
      throwSecurityException (null, pRight);
    }
  }

  //-----------------------------------------Private Class methods------------------------------

  /**
   * toFileSystemDescriptors
   * @param fileSystems
   * @return descriptors array for each system
   */
  
  VirtualFileSystemDescriptor[] toFileSystemDescriptors (VirtualFileSystem[] fileSystems) {
    // Maps each file system to its descriptor at the same index; an empty input gives an empty
    // array.
    VirtualFileSystemDescriptor[] vfsd = new VirtualFileSystemDescriptor[fileSystems.length];
    for (int i = 0; i < fileSystems.length; i++)
      vfsd[i] = fileSystems[i].getDescriptor();
    return vfsd;
  }

  /**
   * handleComponentEvent
   * @param evt
   */

  void handleComponentEvent (ComponentTreeEvent evt) {
    // Every tree event raised by the configuration and component callbacks goes out through this
    // single dispatcher call.
    mEventDispatcher.sendEvent (evt);
  }

  //-----------------------------------------GenericService Methods---------------------------
  
  /**
   * doStartService
   */

  public void doStartService () {
    // Order matters: resolvers exist before any listener can fire, the Nucleus listeners are
    // registered before the initial session is attached, and the session invalidation listener is
    // added last. A null id from createHttpSession leaves the agent detached with Nucleus-based
    // resolvers.
    createNameResolvers (); 
    mSession.addDevSessionListener (this);
    getNucleus().addComponentListener (this);
    getNucleus().addConfigurationListener (this);
    setAttachedHttpSessionId (createHttpSession());

    // Kept in a field so that sessionInvalidated can remove this same instance.
    mHttpSessionInvalidationListener = new HttpSessionInvalidationListener ();
    getSessionManager().addNameContextBindingListener (
      mHttpSessionInvalidationListener);
  }

  //-----------------------------------------NameContextBindingListener Implementation--

  /**
   * The agent is notified when an HttpSession is invalidated.
   * If it is the attached session, the agent detaches from it.
   */

  class HttpSessionInvalidationListener 
    implements NameContextBindingListener {

    public void nameContextElementBound (NameContextBindingEvent pEvent) {
    }

    public void nameContextElementUnbound (NameContextBindingEvent pEvent) {
      // Reacts only when the unbound name equals the attached session's id: the agent detaches
      // first and then informs clients with an HttpSessionInvalidatedEvent. Bindings are ignored.
      if (mAttachedHttpSession != null &&
          mAttachedHttpSession.getId().equals (pEvent.getName())) {
        setAttachedHttpSessionId (null);
        mEventDispatcher.sendEvent (
          new HttpSessionInvalidatedEvent (pEvent.getName()));
      }
    }
  }

  //-----------------------------------------HttpSession Methods---------------------------
  
  /**
   * createDummyRequest
   */

  DynamoHttpServletRequest createDummyRequest (String pSessionId) {
    // createHttpSession passes null on a J2EE server and the id read from the cookies otherwise.
    return getHeadPipelineServlet().getRequest (pSessionId);
  }

  //-----------------------------------------Naming Methods---------------------------

  /**
   * createNameResolvers
   */

  void createNameResolvers () {
    // With a dummy request the request itself is the creating resolver; without one, both
    // resolvers are built over the Nucleus.
    if (mHttpRequest != null) {
      mCreatingResolver = mHttpRequest;
      // This resolver reads mHttpRequest at each call instead of keeping the request it was built
      // with, so once the field is cleared it falls back to the Nucleus; both branches pass false.
      mResolver = new NameResolver () {
          public Object resolveName (String pName) {
            DynamoHttpServletRequest request = mHttpRequest;
            if (request != null) {
              return request.resolveName (pName, false);
            }
            else {
              return getNucleus().resolveName (pName, false);
            }
          }
        };
      // Paths produced by this unresolver are rescoped, so objects inside the attached session
      // come back relative to it.
      mUnresolver = new NameUnresolver () {
          public String unresolveName (Object pObj) {
            return rescopeName (getNucleus().getNameUnresolver().
                                unresolveName (pObj));
          }
        };
    }
    else {
      // Without a request the two resolvers differ only in the boolean flag: true for the creating
      // one, false for the other, while mUnresolver is the Nucleus unresolver without rescoping.
      mCreatingResolver = 
        new NucleusNameResolver (getNucleus(), getNucleus(), true);
      mResolver = 
        new NucleusNameResolver (getNucleus(), getNucleus(), false);
      mUnresolver = getNucleus().getNameUnresolver();
    }
  }

  /**
   * rescopeName
   * @param name
   */

  String rescopeName (String name) {
    // Example: with session path /s/ and name /s/Cart, the name is longer than the prefix, so
    // substring(2) gives /Cart, keeping the leading slash. A name equal to /s/ itself, or not
    // starting with it, is returned unchanged, and null stays null.
    if (name == null)
      return null;
    if ((mAttachedHttpSessionPath != null) &&
        name.startsWith (mAttachedHttpSessionPath) &&
        name.length() > mAttachedHttpSessionPath.length()) {
      return name.substring (mAttachedHttpSessionPath.length() - 1);
    }
    else
      return name;
  }

  //-----------------------------------------DevSessionListener Implementation--
  
  /**
   * sessionInvalidated
   * @param e
   */
  public void sessionInvalidated (DevSessionEvent e) {
    // The session is released first, then the Nucleus listeners and the session invalidation
    // listener registered by doStartService are removed.
    setAttachedHttpSessionId (null);
    getNucleus().removeComponentListener (this);
    getNucleus().removeConfigurationListener (this);
    getSessionManager().removeNameContextBindingListener (
      mHttpSessionInvalidationListener);
  }
    
  //-----------------------------------------Accessor Methods-----------------------------------

  /**
   * setSession
   * @param pSession
   */
  
  public void setSession(DevSessionImpl pSession) {
    mSession = pSession;
  }

  /**
   * getSession
   * @return mSession
   */
  
  public DevSessionImpl getSession() {
    return mSession;
  }
  
  /**
   * setModuleManager
   * @param pModuleManager
   */

  public void setModuleManager(ModuleManager pModuleManager) {
    mModuleManager = pModuleManager;
  }

  /**
   * getModuleManager
   * @return mModuleManager;
   */

  public ModuleManager getModuleManager() {
    return mModuleManager;
  }
  
  /**
   * setComponentIndex
   * @param pComponentIndex
   */

  public void setComponentIndex(GlobalComponentIndex pComponentIndex) {
    mComponentIndex = pComponentIndex;
  }

  /**
   * getComponentIndex
   * @return mComponentIndex
   */

  public GlobalComponentIndex getComponentIndex() {
    return mComponentIndex;
  }
  
  /**
   * setComponentManager
   * @param pComponentManager
   */

  public void setComponentManager(ComponentManager pComponentManager) {
    mComponentManager = pComponentManager;
  }

  /**
   * getComponentManager
   * @return mComponentManager
   */

  public ComponentManager getComponentManager() {
    return mComponentManager;
  }
  
  /**
   * setSessionManager
   * @param pSessionManager
   */

  public void setSessionManager(DynamoSessionManager pSessionManager) {
    mSessionManager = pSessionManager;
  }

  /**
   * getSessionManager
   * @return mSessionManager
   */

  public DynamoSessionManager getSessionManager() {
    return mSessionManager;
  }
  
  /**
   * setHeadPipelineServlet
   * @param pHeadPipelineServlet
   */

  public void setHeadPipelineServlet(HeadPipelineServlet pHeadPipelineServlet) {
    mHeadPipelineServlet = pHeadPipelineServlet;
  }

  /**
   * getHeadPipelineServlet
   * @return mHeadPipelineServlet
   */

  public HeadPipelineServlet getHeadPipelineServlet() {
    return mHeadPipelineServlet;
  }
  
  /**
   * getAttachedHttpSession
   * @return mAttachedHttpSession
   */

  public HttpSession getAttachedHttpSession() {
    return mAttachedHttpSession;
  }
  
  /**
   * getAttachedHttpSessionPath
   * @return mAttachedHttpSessionPath
   */

  public String getAttachedHttpSessionPath () {
    return mAttachedHttpSessionPath;
  }

  /**
   * setComponentEventThreadTimeout
   * @param pComponentEventThreadTimeout
   */

  public void setComponentEventThreadTimeout (int pComponentEventThreadTimeout) {
    mComponentEventThreadTimeout = pComponentEventThreadTimeout;
  }
  
  /**
   * getComponentEventThreadTimeout
   * @return mComponentEventThreadTimeout
   */

  public int getComponentEventThreadTimeout () {
    return mComponentEventThreadTimeout; 
  }

  /**
   * setCallbackVerificationTimeout
   * @param pCallbackVerificationTimeout
   */

  public void setCallbackVerificationTimeout (int pCallbackVerificationTimeout) {
    mCallbackVerificationTimeout = pCallbackVerificationTimeout;
  }
  
  /**
   * getCallbackVerificationTimeout
   * @return mCallbackVerificationTimeout
   */

  public int getCallbackVerificationTimeout () {
    return mCallbackVerificationTimeout; 
  }

  /**
   * setSiteHttpServerPort
   * @param port
   */
  
  public void setSiteHttpServerPort (int port) {
    mSiteHttpServerPort = port;
  }

  /**
   * getSiteHttpServerPort
   * @return server port
   */

  public int getSiteHttpServerPort () {
    return mSiteHttpServerPort;
  }
  
  /**
   * setAdminHttpServerPort
   * @param port
   */

  public void setAdminHttpServerPort (int port) {
    mAdminHttpServerPort = port;
  }

  /**
   * getAdminHttpServerPort
   * @return port
   */

  public int getAdminHttpServerPort () {
    return mAdminHttpServerPort;
  }
  
  /**
   * setAdminHttpServerName
   * @param name
   */

  public void setAdminHttpServerName (String name) {
    mAdminHttpServerName = name;
  }

  /**
   * getAdminHttpServerName
   * @return name
   */

  public String getAdminHttpServerName () {
    return mAdminHttpServerName; 
  }
  
  /**
   * setSiteHttpServerName
   * @param name
   */

  public void setSiteHttpServerName (String name) {
    mSiteHttpServerName = name;
  }

  /**
   * getSiteHttpServerName
   * @return name
   */

  public String getSiteHttpServerName () {
    return mSiteHttpServerName;
  }
  
  /**
   * setSessionCookieName
   * @param name
   */

  public void setSessionCookieName (String name) {
    mSessionCookieName = name;
  }
  
  /**
   * getSessionCookieName
   * @return name
   */

  public String getSessionCookieName () {
    return mSessionCookieName;
  }
  /**
   * Prepended to the init session URL by createHttpSession, and appended after the host and port
   * by getAdminServerHttpPrefix when set.
   */
  String mApplicationPrefix;

  /**
   * setApplicationPrefix
   * @param pApplicationPrefix
   */

  public void setApplicationPrefix (String pApplicationPrefix) {
    mApplicationPrefix = pApplicationPrefix;
  }
  
  /**
   * getApplicationPrefix
   * @return mApplicationPrefix
   */

  public String getApplicationPrefix () {
    return mApplicationPrefix;
  }
  /**
   * Appended after the application prefix by getAdminServerHttpPrefix when set.
   */
  String mAdminPrefix;
  
  /**
   * setAdminPrefix
   * @param pAdminPrefix
   */

  public void setAdminPrefix (String pAdminPrefix) {
    mAdminPrefix = pAdminPrefix;
  }
  
  /**
   * getAdminPrefix
   * @return mAdminPrefix
   */

  public String getAdminPrefix () {
    return mAdminPrefix;
  }

  String mUrlSessionIdSpecifier = SessionManager.URL_SESSIONID_SPECIFIER;
  String mPagePreviewPrefix;

  /**
   * setUrlSessionIdSpecifier
   * @param pUrlSessionIdSpecifier
   */

  public void setUrlSessionIdSpecifier (String pUrlSessionIdSpecifier) {
    mUrlSessionIdSpecifier = pUrlSessionIdSpecifier;
  }
  
  /**
   * getUrlSessionIdSpecifier
   * @return mUrlSessionIdSpecifier
   */

  public String getUrlSessionIdSpecifier () {
    return mUrlSessionIdSpecifier;
  }

  /**
   * setPagePreviewPrefix
   * @param pPagePreviewPrefix
   */

  public void setPagePreviewPrefix (String pPagePreviewPrefix) {
    mPagePreviewPrefix = pPagePreviewPrefix;
  }
  
  /**
   * getPagePreviewPrefix
   * @return mPagePreviewPrefix
   */

  public String getPagePreviewPrefix () {
    return mPagePreviewPrefix;
  }
  
  /**
   * Path requested by createHttpSession, after the application prefix, to obtain a session id from
   * the cookies of the response.
   */
  String mInitSessionURL = "/init-session";

  /**
   * setInitSessionURL
   * @param pInitSessionURL
   */

  public void setInitSessionURL (String pInitSessionURL) {
    mInitSessionURL = pInitSessionURL;
  }
  
  /**
   * getInitSessionURL
   * @return mInitSessionURL
   */

  public String getInitSessionURL () {
    return mInitSessionURL;
  }

  /**
   * setSecurityDomain 
   * @param newSecurityDomain
   */

  public void setSecurityDomain (ComponentSecurityDomain newSecurityDomain) {
    mSecurityDomain = newSecurityDomain;
  }
  
  /**
   * getSecurityDomain
   * @return ComponentSecurityDomain
   */

  public ComponentSecurityDomain getSecurityDomain () {
    return mSecurityDomain;
  }

  /**
   * getUser
   * @return User
   */

  public User getUser () {
    // Null when no dev session is set; hasAccess then passes a null user to the resource's check.
    if (mSession == null)
      return null;
    else return mSession.getUser();
  }

  /**
   * setTransactionManager
   * @param pTransactionManager
   */

  public void setTransactionManager (TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  /**
   * getTransactionManager
   * @return TransactionManager
   */

  public TransactionManager getTransactionManager () {
    return mTransactionManager;
  }
  /**
   * makeNewClassLoader
   */

  public void makeNewClassLoader()
  {
    // Acts on the global Nucleus, not on the one returned by getNucleus.
    Nucleus.getGlobalNucleus().makeNewClassLoader();
  }

  /**
   * Returns the request behind the attached session, or null when detached.
   */
  public DynamoHttpServletRequest getDummyRequest () {
    return mHttpRequest;
  }

  /**
   * resolveSessionContextName
   * @param pName
   * @return object from session context
   */
  public Object resolveSessionContextName (String pName) {
    // Returns null when no session is attached. Otherwise it builds a new resolver over the
    // attached session's name context, with the session scope name, and resolves the name within
    // that context; nothing is cached between calls.
    if (mAttachedHttpSession == null)
      return null;

    Nucleus nucleus = getNucleus ();
    NameContext sessionContext = 
      ServletUtil.getSessionNameContext (null, mAttachedHttpSession, getNucleus ());
    NucleusNameResolver sessionResolver = 
      new NucleusNameResolver (nucleus, sessionContext, sessionContext, true);
    sessionResolver.setScopeName ("session", false);
    sessionResolver.setNameContext (sessionContext);
    
    return sessionResolver.resolveContextName (pName);
  }

  public NameResolver getNameResolver () {
    return mResolver;
  }

  public Object resolveAgentName (String pPath, boolean pCreate) {
    // pCreate chooses between the creating and the non-creating resolver, both rebuilt whenever
    // the attached session changes.
    return (pCreate ? mCreatingResolver : mResolver).resolveName (pPath);
  }

  public Object saveComponentObject (Object pObj) {
    return mComponentManager.saveComponentObject (pObj);
  }

  public Object saveComponentObject (Object pObj, String pPath) {
    // Unlike the one-argument overload, this form hands the manager the path together with the
    // current resolvers and unresolver.
    return mComponentManager.saveComponentObject (pObj, pPath, mResolver,
							 mCreatingResolver,
							 mUnresolver);
  }

  public Object saveComponent (ConfigurationState pState, String pPath) {
    return mComponentManager.saveComponent (pState, pPath, mResolver,
                                            mCreatingResolver);
  }

  public ConfigurationState getConfigurationState (String pPath) {
    return mComponentManager.getConfigurationState (pPath);
  }

  public SimpleConfigurationState createConfigurationState (Object pObj) {
    // Uses mUnresolver, which rescopes paths while a session is attached.
    return mComponentManager.createConfigurationState (pObj, mUnresolver);
  }

  public boolean deleteComponentObject (Object pObj) {
    return mComponentManager.deleteComponentObject (pObj);
  }

  /* Retrieves xml file as a byte array. */
  public byte[] getXmlFile(String pPath) throws XMLFileException {
    // Reads the file at the given server path and returns its contents as bytes; an
    // XMLFileException propagates to the caller.
    XMLFile xmlfile = new XMLFile(pPath);
    return xmlfile.getAsBytes();
  }

  public String getSystemProperty(String pPropName)
  {
    try
      {
      return DynamoEnv.getProperty(pPropName);
      }
      catch (RuntimeException re)
	{
	  if (isLoggingError())
	    logError(re);
	  throw re;
	}
  }

  public String resolvePathOnServer(String pPath)
    {
      try {
	// Absolute paths come back unchanged; a relative path is made canonical against the server's
	// working directory, as File.getCanonicalPath does. An IOException or runtime exception is
	// logged and yields null.
	File file = new File(pPath);

	if (file.isAbsolute())
	  return pPath;
	else
	  return file.getCanonicalPath();
      }
      catch (RuntimeException re)
	{
	  if (isLoggingError())
	    logError(re);
	}
      catch (IOException ioe)
	{
	  if (isLoggingError())
	    logError(ioe);
	}
      return null;
    }
}
