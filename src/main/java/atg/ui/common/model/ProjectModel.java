package atg.ui.common.model;

import atg.ui.common.event.DevSessionEvent;
import atg.ui.common.event.DevSessionEventSource;
import atg.ui.common.event.DevSessionListener;
import atg.ui.component.model.ComponentAgent;
import atg.ui.component.model.ComponentClient;
import atg.ui.component.model.ComponentClientImpl;
import atg.ui.document.model.DocumentAgent;
import atg.ui.document.model.DocumentClient;
import atg.ui.document.model.DocumentClientImpl;
import atg.ui.document.model.DocumentManagerAgent;
import atg.ui.document.model.DocumentManagerClient;
import atg.ui.document.model.DocumentManagerClientImpl;
import atg.ui.hub.Hub;
import atg.ui.hub.task.ComponentExtensionRegistry;
import atg.ui.hub.task.TaskManager;
import atg.ui.j2edit.model.J2eeContainerApplicationDirectoryAgent;
import atg.ui.j2edit.model.J2eeContainerApplicationDirectoryClient;
import atg.ui.j2edit.model.J2eeContainerApplicationDirectoryClientImpl;
import atg.ui.pwdexpiration.ChangePasswordClient;
import atg.ui.security.model.DevSecurityAgent;
import atg.ui.security.model.SecurityClient;
import atg.ui.userdirectory.picker.model.UserDirectoryAgent;
import atg.ui.userdirectory.picker.model.UserDirectoryClientImpl;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

//----------------------------------------------------------
/**
 * The client-side model of one connection to a server. It holds the DevClient, the per-area
 * clients built over the session's agents, and named tools that modules register. The module
 * tools named by the moduleTools setting of DevTools.properties (read through the client's class
 * loader) initialise the task manager and this model when the model is built.
 * <P>
 * Session invalidation reported by the DevClient or by any of the per-area clients is passed on
 * to the listeners of this model.
 */
public class ProjectModel extends BasicClientImpl
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/ProjectModel.java#3 $$Change: 1174377 $";

  /**
   * The settings resource, found through the client's class loader.
   */
  static final String SETTINGS_RESOURCE = "atg/ui/common/model/DevTools.properties";

  /**
   * Setting that names the ModuleTools classes, separated by commas, in the order they run.
   */
  static final String MODULE_TOOLS_SETTING = "moduleTools";

  /**
   * Tool name of the user directory client.
   */
  static final String USERDIRECTORY_CLIENT_TOOL = "userdirectoryClient";

  /**
   * Separates a tool set name from the name of a tool in that set.
   */
  static final char TOOL_SET_SEPARATOR = '.';

  /**
   * Agents looked up when the model is built, in this order.
   */
  static final String [] AGENT_PATHS = {
    DevAgent.EVENT_DISPATCHER_AGENT,
    DevAgent.COMPONENT_AGENT,
    DevAgent.DOCUMENT_AGENT,
    DevAgent.DOCUMENT_MANAGER_AGENT,
    RegistryAgent.REGISTRY_AGENT,
    DevAgent.CONTAINER_APP_DIR_AGENT,
    DevAgent.SECURITY_AGENT,
    DevAgent.VERSION_AGENT
  };

  DevClient mClient;
  ComponentExtensionRegistry mComponentExtensionRegistry;

  /**
   * Each per-area client stays null when its agent came back null, so callers of the getters must
   * allow for null.
   */
  ClientEventDispatcher mEventDispatcher;
  boolean mDispatcherStopped;
  ComponentClient mComponentClient;
  DocumentClient mDocumentClient;
  DocumentManagerClient mDocumentManagerClient;
  RegistryClient mRegistryClient;
  J2eeContainerApplicationDirectoryClient mContainerAppDirClient;
  SecurityClient mSecurityClient;
  VersionClient mVersionClient;
  ChangePasswordClient mChangePasswordClient;

  /**
   * Tools by name, in registration order.
   */
  Map mTools = new LinkedHashMap();

  /**
   * Passes the invalidations of the client and the per-area clients on to this model's listeners.
   */
  DevSessionListener mSessionForwarder = new DevSessionListener() {
      public void sessionInvalidated(DevSessionEvent pEvent) {
        fireSessionInvalidated(pEvent);
      }
    };

  //---------------------------------------------------------
  // Constructors
  //---------------------------------------------------------

  /**
   * Builds a model with no task manager, extension registry or progress display.
   */
  public ProjectModel(DevClient pClient)
  {
    // With no hub, showProgress does nothing, so the zero progress range is never used.
    this(pClient, null, null, null, 0, 0);
  }

  /**
   * Builds the model: looks up the agents, builds the per-area clients, then runs the module
   * tools. When a hub is given, its progress bar goes from pStartProgress to pEndProgress on the
   * way; the hub must own the bar.
   */
  public ProjectModel(DevClient pClient,
                      TaskManager pTaskManager,
                      ComponentExtensionRegistry pComponentExtensionRegistry,
                      Hub pHub,
                      int pStartProgress,
                      int pEndProgress)
  {
    mClient = pClient;
    mComponentExtensionRegistry = pComponentExtensionRegistry;
    // Forwards the client's invalidations only if the client is a DevSessionEventSource; otherwise
    // this call has no effect.
    listenTo(mClient);

    String [] toolClassNames = getModuleToolClassNames();
    // There is one progress step per agent path and one per module tools class. For example, 8
    // agents and 2 tool classes give 10 steps; with start 20 and end 70, step 3 shows 20 + 50 * 3
    // / 10 = 35.
    int steps = AGENT_PATHS.length + toolClassNames.length;
    int step = 0;

    // One round trip for all agents; a refused or missing agent comes back null and its client
    // is left null.
    Remote [] agents = mClient.getAgents(AGENT_PATHS);
    // AGENT_PATHS[i] is paired with agents[i], so getAgents must answer in path order. The
    // document agent must stay ahead of the document manager agent, whose client is built only
    // once the document client exists.
    for (int i = 0; i < agents.length; i++) {
      if (agents[i] != null)
        createClient(AGENT_PATHS[i], agents[i]);
      // Progress advances for missing agents as well, so the bar still reaches the end of its
      // range.
      showProgress(pHub, pStartProgress, pEndProgress, ++step, steps);
    }

    // Looks up its agent on first use.
    mChangePasswordClient = new ChangePasswordClient(mClient);

    // Registered before the module tools run, so a module tool can fetch it or register another
    // tool under the same name to replace it.
    addTool(USERDIRECTORY_CLIENT_TOOL,
            new DeferredClient(mClient, DevAgent.USERDIRECTORY_AGENT) {
              protected Object realize(Remote pAgent) {
                return new UserDirectoryClientImpl((UserDirectoryAgent) pAgent);
              }
            });

    // The classes run in the order of the setting; a class that fails is skipped and the rest
    // still run.
    for (int i = 0; i < toolClassNames.length; i++) {
      initializeModuleTools(toolClassNames[i], pTaskManager);
      showProgress(pHub, pStartProgress, pEndProgress, ++step, steps);
    }

    // Started last, so that every client has registered its event handlers first.
    if (mEventDispatcher != null)
      mEventDispatcher.start();
  }

  //---------------------------------------------------------
  // Building
  //---------------------------------------------------------

  /**
   * Builds the client for the agent found at pPath.
   */
  void createClient(String pPath, Remote pAgent)
  {
    // An agent path matching none of these constants builds nothing.
    if (DevAgent.EVENT_DISPATCHER_AGENT.equals(pPath))
      mEventDispatcher = new ClientEventDispatcher((EventDispatcherAgent) pAgent);
    else if (DevAgent.COMPONENT_AGENT.equals(pPath))
      mComponentClient = (ComponentClient) listenTo(new ComponentClientImpl(this, (ComponentAgent) pAgent));
    else if (DevAgent.DOCUMENT_AGENT.equals(pPath))
      mDocumentClient = (DocumentClient) listenTo(new DocumentClientImpl(this, (DocumentAgent) pAgent));
    else if (DevAgent.DOCUMENT_MANAGER_AGENT.equals(pPath)) {
      // The document manager client asks for the document root of the document client.
      if (mDocumentClient != null)
        mDocumentManagerClient = (DocumentManagerClient)
          listenTo(new DocumentManagerClientImpl(this, (DocumentManagerAgent) pAgent));
    }
    else if (RegistryAgent.REGISTRY_AGENT.equals(pPath))
      mRegistryClient = (RegistryClient) listenTo(new RegistryClientImpl((RegistryAgent) pAgent));
    else if (DevAgent.CONTAINER_APP_DIR_AGENT.equals(pPath))
      mContainerAppDirClient = (J2eeContainerApplicationDirectoryClient)
        listenTo(new J2eeContainerApplicationDirectoryClientImpl((J2eeContainerApplicationDirectoryAgent) pAgent));
    else if (DevAgent.SECURITY_AGENT.equals(pPath))
      mSecurityClient = new SecurityClient((DevSecurityAgent) pAgent);
    else if (DevAgent.VERSION_AGENT.equals(pPath))
      mVersionClient = (VersionClient) listenTo(new VersionClientImpl((VersionAgent) pAgent));
  }

  /**
   * Forwards the session invalidations of pSource, when it reports any, to this model's
   * listeners.
   */
  Object listenTo(Object pSource)
  {
    // A source that reports no session events is returned unchanged, so any client can be wrapped
    // in the assignment that stores it.
    if (pSource instanceof DevSessionEventSource)
      ((DevSessionEventSource) pSource).addDevSessionListener(mSessionForwarder);
    return pSource;
  }

  /**
   * Returns the module tool class names of the settings, or none when there are no settings.
   */
  String [] getModuleToolClassNames()
  {
    Properties settings = new Properties();
    ClassLoader loader = mClient.getClassLoader();
    // Falls back to this class's own loader when the client offers none.
    if (loader == null)
      loader = ProjectModel.class.getClassLoader();
    InputStream in = loader.getResourceAsStream(SETTINGS_RESOURCE);
    // A missing resource means no module tools run. A failed read is printed, and whatever was
    // loaded before the failure is used.
    if (in != null) {
      try {
        settings.load(in);
      } catch (IOException exc) {
        exc.printStackTrace();
      } finally {
        try { in.close(); } catch (IOException exc) {}
      }
    }

    Vector names = new Vector();
    // For example, " a.B , ,c.D" gives "a.B" and "c.D"; surrounding spaces and blank entries are
    // dropped.
    StringTokenizer st = new StringTokenizer(settings.getProperty(MODULE_TOOLS_SETTING, ""), ",");
    while (st.hasMoreTokens()) {
      String name = st.nextToken().trim();
      if (name.length() > 0)
        names.addElement(name);
    }
    String [] result = new String[names.size()];
    names.copyInto(result);
    return result;
  }

  /**
   * Loads the named ModuleTools class through the client and lets it initialise the task manager,
   * then this model. A class that cannot be loaded or built is reported and skipped.
   */
  void initializeModuleTools(String pClassName, TaskManager pTaskManager)
  {
    try {
      // The class needs an accessible no-argument constructor and must implement ModuleTools;
      // otherwise the exception falls into the last catch and the class is skipped.
      ModuleTools tools = (ModuleTools)
        mClient.loadClass(pClassName).getDeclaredConstructor().newInstance();
      // The task manager comes first; if it throws, initializeProjectModel is not called for this
      // class.
      tools.initializeTaskManager(pTaskManager);
      tools.initializeProjectModel(this);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    } catch (DevSecurityException exc) {
      // the module's agents are not open to this user
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  /**
   * Moves the hub's progress bar to step pStep of pSteps between pStart and pEnd.
   */
  void showProgress(Hub pHub, int pStart, int pEnd, int pStep, int pSteps)
  {
    if (pHub != null)
      pHub.updateProgressBar(pHub, pStart + (pEnd - pStart) * pStep / pSteps);
  }

  //---------------------------------------------------------
  // Clients
  //---------------------------------------------------------

  public DevClient getClient()
  {
    return mClient;
  }

  public ClientEventDispatcher getEventDispatcher()
  {
    return mEventDispatcher;
  }

  public ComponentClient getComponentClient()
  {
    return mComponentClient;
  }

  public DocumentClient getDocumentClient()
  {
    return mDocumentClient;
  }

  public DocumentManagerClient getDocumentManagerClient()
  {
    return mDocumentManagerClient;
  }

  public RegistryClient getRegistryClient()
  {
    return mRegistryClient;
  }

  public J2eeContainerApplicationDirectoryClient getContainerAppDirClient()
  {
    return mContainerAppDirClient;
  }

  public SecurityClient getSecurityClient()
  {
    return mSecurityClient;
  }

  public VersionClient getVersionClient()
  {
    return mVersionClient;
  }

  public ChangePasswordClient getChangePasswordClient()
  {
    return mChangePasswordClient;
  }

  /**
   * Null when the model was built without a registry.
   */
  public ComponentExtensionRegistry getComponentExtensionRegistry()
  {
    return mComponentExtensionRegistry;
  }

  //---------------------------------------------------------
  // Tools
  //---------------------------------------------------------

  /**
   * Registers a tool under a name, replacing any tool of that name. A name of the form
   * "set.tool" also puts the tool in the tool set "set".
   */
  public void addTool(String pName, Object pTool)
  {
    // Every access to mTools holds its lock, since LinkedHashMap is not synchronized.
    synchronized (mTools) {
      mTools.put(pName, pTool);
    }
  }

  /**
   * Returns the named tool, or null. A DeferredClient is returned as the client it builds.
   */
  public Object getTool(String pName)
  {
    Object tool;
    synchronized (mTools) {
      tool = mTools.get(pName);
    }
    // The lock is no longer held here, so other tool lookups are not held up while a
    // DeferredClient yields its client.
    if (tool instanceof DeferredClient)
      tool = ((DeferredClient) tool).getClient();
    return tool;
  }

  /**
   * Returns the tools of the named set, those registered as "set.tool", in registration order.
   * An unknown set gives an empty enumeration.
   */
  public Enumeration getToolSet(String pSetName)
  {
    // The separator belongs to the prefix, so set "a" matches neither "ab.x" nor a tool named just
    // "a".
    String prefix = pSetName + TOOL_SET_SEPARATOR;
    Vector names = new Vector();
    // Only the names are copied under the lock. The tools are fetched afterwards through getTool,
    // which takes the lock itself and resolves deferred clients.
    synchronized (mTools) {
      Iterator iter = mTools.keySet().iterator();
      while (iter.hasNext()) {
        String name = (String) iter.next();
        if (name.startsWith(prefix))
          names.addElement(name);
      }
    }
    Vector tools = new Vector(names.size());
    for (int i = 0; i < names.size(); i++)
      tools.addElement(getTool((String) names.elementAt(i)));
    // This is a snapshot; tools added later do not appear in an enumeration already returned.
    return tools.elements();
  }

  //---------------------------------------------------------
  // Closing
  //---------------------------------------------------------

  /**
   * Stops event dispatching and closes the session.
   */
  public void close()
  {
    stopEventDispatcher();
    mClient.close();
  }

  /**
   * Stops event dispatching and asks the server to shut down, or to restart when pRestart is
   * true.
   */
  public void shutdown(boolean pRestart)
  {
    stopEventDispatcher();
    mClient.shutdown(pRestart);
  }

  /**
   * Stops the dispatcher once; a shutdown followed by a close stops it only the first time.
   */
  void stopEventDispatcher()
  {
    if (mEventDispatcher != null && !mDispatcherStopped) {
      mDispatcherStopped = true;
      mEventDispatcher.shutdown();
    }
  }
}
