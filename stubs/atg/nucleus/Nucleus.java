// Stand-in for the server framework's Nucleus: the component container. It reads components'
// configurations from a configuration path of folders, creates components on demand, sets their
// properties, starts them, keeps them in a tree of name contexts and binds the RMI services in an
// RMI registry.
package atg.nucleus;

import atg.naming.NameContext;
import atg.naming.NameResolver;
import atg.naming.NameUnresolver;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The root of the component tree ("/") and the container that makes the components.
 * <p>
 * <b>Configuration path.</b> {@link #startNucleus} takes the configuration path from its
 * arguments: each argument is a folder, or several folders separated by the platform's path
 * separator (":" or ";"), e.g. <code>startNucleus(new String[] {"config", "localconfig"})</code>.
 * With no arguments the path is the folder <code>config</code> found on the class path (a folder
 * inside a jar is read as is) followed by the folder <code>localconfig</code> in the current
 * directory. Later folders (layers) override earlier ones; the last one, made if missing, is the
 * update layer where changes are written.
 * <p>
 * <b>Components.</b> The component /a/b/C is configured by the files a/b/C.properties of the
 * layers (see PropertyConfiguration): <code>$class</code> names its class, <code>$scope</code>
 * its scope (global by default), and every other entry sets a JavaBeans property. Text is
 * converted through the property type's editor (PropertyEditors); for a type without one it is
 * the path of the component to set (absolute, or relative to the component's folder), or a
 * comma-separated list of paths for an array; "name^=/x/Y.prop" takes the value of a property of
 * another component. Resolving a global component's name creates it with its no-argument
 * constructor, puts it in the tree (making the folders as GenericContexts), sets its properties,
 * starts it (a GenericService through startService) and keeps it. A started GenericRMIService of
 * global scope is bound, under its absolute name without the leading "/", in the RMI registry on
 * the rmiPort of the component /atg/dynamo/Configuration (the registry is created there when
 * needed), so rmi://host:port/atg/devtools/DevAgent reaches /atg/devtools/DevAgent.
 * <p>
 * <b>Start.</b> After reading the path, startNucleus resolves, in order, the components listed
 * (comma-separated) in the entry <code>initialServices</code> of the file Initial.properties at the
 * root of the configuration path, then runs the post-startup actions.
 */
public class Nucleus extends GenericContext {
  public static final String GLOBAL_SCOPE = "global";
  static final String INITIAL = "/Initial";
  static final String INITIAL_SERVICES = "initialServices";
  static final String CONFIGURATION = "/atg/dynamo/Configuration";

  static Nucleus sGlobalNucleus;
  static ClassLoader sClassLoader;

  String[] mConfigPathNames;
  ConfigurationFileSystems mFileSystems;
  ConfigurationUpdater[] mUpdaters;
  Vector<ComponentListener> mComponentListeners = new Vector<ComponentListener>();
  Vector<ConfigurationListener> mConfigurationListeners = new Vector<ConfigurationListener>();
  Vector<PostStartupAction> mPostStartupActions = new Vector<PostStartupAction>();
  boolean mInitialized;
  Registry mRegistry;
  int mRegistryPort;

  Nucleus(Path[] pConfigPath) {
    mNucleus = this;
    mFileSystems = new ConfigurationFileSystems(this, pConfigPath);
    mConfigPathNames = new String[pConfigPath.length];
    mUpdaters = new ConfigurationUpdater[pConfigPath.length];
    for (int i = 0; i < pConfigPath.length; i++) {
      mConfigPathNames[i] = mFileSystems.mSystems[i].getDescriptor().getName();
      mUpdaters[i] = new ConfigurationUpdater(this, i);
    }
  }

  //-------------------------------------
  // Start

  /**
   * Starts the global Nucleus over the configuration path given by pArgs (see the class comment)
   * and returns it; if one is already running, returns that one. Returns null if the path cannot
   * be set up.
   */
  public static synchronized Nucleus startNucleus(String[] pArgs) {
    if (sGlobalNucleus != null)
      return sGlobalNucleus;
    Path[] path;
    try {
      path = configPath(pArgs);
    }
    catch (IOException | URISyntaxException exc) {
      System.err.println("**** Error\tNucleus cannot read its configuration path: " + exc);
      return null;
    }
    PropertyEditors.registerEditors();
    Nucleus nucleus = new Nucleus(path);
    nucleus.mRunning = true;
    sGlobalNucleus = nucleus;
    if (nucleus.isLoggingInfo())
      nucleus.logInfo("Starting Nucleus with configuration path " + String.join(File.pathSeparator, nucleus.mConfigPathNames));
    Configuration initial = nucleus.getConfigurationFinder().findConfiguration(INITIAL, false, null, null);
    String services = (initial != null) ? initial.getProperties().getProperty(INITIAL_SERVICES) : null;
    for (StringTokenizer st = new StringTokenizer((services != null) ? services : "", ","); st.hasMoreTokens();) {
      String name = st.nextToken().trim();
      if (nucleus.resolveName(name) == null && nucleus.isLoggingError())
        nucleus.logError("Initial service " + name + " could not be started");
    }
    Vector<PostStartupAction> actions;
    synchronized (nucleus) {
      nucleus.mInitialized = true;
      nucleus.notifyAll();
      actions = new Vector<PostStartupAction>(nucleus.mPostStartupActions);
      nucleus.mPostStartupActions.clear();
    }
    for (PostStartupAction action : actions)
      action.performAction();
    return nucleus;
  }

  static Path[] configPath(String[] pArgs) throws IOException, URISyntaxException {
    Vector<Path> path = new Vector<Path>();
    for (int i = 0; pArgs != null && i < pArgs.length; i++)
      for (StringTokenizer st = new StringTokenizer(pArgs[i], File.pathSeparator); st.hasMoreTokens();)
        path.addElement(Paths.get(st.nextToken()).toAbsolutePath());
    if (path.isEmpty()) {
      URL config = getClassLoader().getResource("config");
      if (config == null)
        throw new IOException("No folder config on the class path");
      if (config.getProtocol().equals("jar")) {
        String url = config.toString();
        java.net.URI jar = java.net.URI.create(url.substring(0, url.indexOf("!/")));
        java.nio.file.FileSystem zip;
        try {
          zip = FileSystems.newFileSystem(jar, Collections.emptyMap());
        }
        catch (FileSystemAlreadyExistsException exc) {
          zip = FileSystems.getFileSystem(jar);
        }
        path.addElement(zip.getPath(url.substring(url.indexOf("!/") + 1)));
      }
      else
        path.addElement(Paths.get(config.toURI()));
      path.addElement(Paths.get("localconfig").toAbsolutePath());
    }
    Files.createDirectories(path.lastElement());
    return path.toArray(new Path[0]);
  }

  public static Nucleus getGlobalNucleus() {
    return sGlobalNucleus;
  }

  /** Blocks until the initial services have started. */
  public synchronized void waitForInitialization() {
    while (!mInitialized) {
      try {
        wait();
      }
      catch (InterruptedException exc) {
        return;
      }
    }
  }

  /** Runs pAction once the initial services have started (now, if they have). */
  public void addPostStartupAction(PostStartupAction pAction) {
    synchronized (this) {
      if (!mInitialized) {
        mPostStartupActions.addElement(pAction);
        return;
      }
    }
    pAction.performAction();
  }

  /**
   * Stops every live service below the root, the most recently bound first, then closes the RMI
   * registry this Nucleus created.
   */
  public void doStopService() throws ServiceException {
    Vector<GenericService> services = new Vector<GenericService>();
    Map<Object, Boolean> seen = new IdentityHashMap<Object, Boolean>();
    collect(this, services, seen);
    for (int i = services.size() - 1; i >= 0; i--) {
      try {
        services.elementAt(i).stopService();
      }
      catch (Exception exc) {
        if (isLoggingError())
          logError("Error stopping " + services.elementAt(i).getAbsoluteName(), exc);
      }
    }
    if (mRegistry instanceof java.rmi.server.RemoteObject) {
      try {
        java.rmi.server.UnicastRemoteObject.unexportObject(mRegistry, true);
      }
      catch (java.rmi.NoSuchObjectException exc) {
      }
      mRegistry = null;
    }
  }

  static void collect(NameContext pContext, Vector<GenericService> pServices, Map<Object, Boolean> pSeen) {
    for (Enumeration e = pContext.listElements(); e.hasMoreElements();) {
      Object element = e.nextElement();
      if (pSeen.put(element, Boolean.TRUE) != null)
        continue;
      if (element instanceof GenericService)
        pServices.addElement((GenericService) element);
      if (element instanceof NameContext)
        collect((NameContext) element, pServices, pSeen);
    }
  }

  //-------------------------------------
  // Class loader

  /** The class loader components are loaded with. */
  public static ClassLoader getClassLoader() {
    if (sClassLoader == null) {
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      return (loader != null) ? loader : Nucleus.class.getClassLoader();
    }
    return sClassLoader;
  }

  public static void setClassLoader(ClassLoader pClassLoader) {
    sClassLoader = pClassLoader;
  }

  /**
   * Replaces a URLClassLoader set with setClassLoader by a new one over the same URLs, so that
   * classes changed there are loaded afresh by components made from now on.
   */
  public void makeNewClassLoader() {
    if (sClassLoader instanceof URLClassLoader) {
      URLClassLoader old = (URLClassLoader) sClassLoader;
      sClassLoader = new URLClassLoader(old.getURLs(), old.getParent());
    }
  }

  //-------------------------------------
  // Names

  /** Resolves (creating if needed) the component at an absolute path. */
  public Object resolveName(String pName) {
    return resolveName(pName, this, true);
  }

  public Object resolveName(String pName, boolean pCreate) {
    return resolveName(pName, this, pCreate);
  }

  /**
   * Resolves a component name, a relative one from the context pBase (a GenericService, or the
   * root if null); with pCreate a configured global component that is not yet live is created.
   * @return the component, or null
   */
  public Object resolveName(String pName, NameContext pBase, boolean pCreate) {
    if (pName == null)
      return null;
    String base = (pBase instanceof GenericService) ? ((GenericService) pBase).getAbsoluteName() : null;
    String path = toAbsoluteName(pName, (base != null) ? base : "/");
    Object found = lookup(this, path);
    if (found != null || !pCreate)
      return found;
    synchronized (this) {
      found = lookup(this, path);
      if (found != null)
        return found;
      Configuration config = getConfigurationFinder().findConfiguration(path, false, null, null);
      if (config == null)
        return null;
      // Only global components are made here. ATG's Nucleus gives a prototype-scoped component a
      // new instance on each resolve; this stub logs an error and returns null instead.
      if (!GLOBAL_SCOPE.equals(config.getScope())) {
        if (isLoggingError())
          logError("Cannot create " + path + " of scope " + config.getScope() + " in the global scope");
        return null;
      }
      return createComponent(path, config, this, new NucleusNameResolver(this, this, true));
    }
  }

  /** The element at an absolute path below pRoot, or null. */
  static Object lookup(NameContext pRoot, String pPath) {
    Object current = pRoot;
    for (StringTokenizer st = new StringTokenizer(pPath, "/"); st.hasMoreTokens() && current != null;) {
      if (!(current instanceof NameContext))
        return null;
      current = ((NameContext) current).getElement(st.nextToken());
    }
    return current;
  }

  /**
   * Makes the component at pPath below pRoot from pConfig: creates it, binds it (after the folders
   * above it), sets its properties with components from pResolver, starts it and announces it.
   */
  Object createComponent(String pPath, Configuration pConfig, NameContext pRoot, NameResolver pResolver) {
    if (!pConfig.getProperties().containsKey(PropertyConfiguration.CLASS)) {
      if (isLoggingError())
        logError("Cannot create " + pPath + ": its configuration has no " + PropertyConfiguration.CLASS);
      return null;
    }
    Object component;
    try {
      // getServiceClass reports Object for a $class that can't be loaded; that is no component
      String name = pConfig.getProperties().getProperty(PropertyConfiguration.CLASS).trim();
      Class type = pConfig.getServiceClass();
      if (!type.getName().equals(name))
        throw new ClassNotFoundException(name);
      component = type.getDeclaredConstructor().newInstance();
    }
    catch (Throwable exc) {
      if (isLoggingError())
        logError("Cannot create " + pPath, exc);
      return null;
    }
    NameContext parent = folder(pRoot, parentName(pPath));
    if (parent == null) {
      if (isLoggingError())
        logError("Cannot create " + pPath + ": its folder is not a name context");
      return null;
    }
    parent.putElement(baseName(pPath), component);
    try {
      new DefaultedConfigurationState(pConfig).saveToBean(component, pResolver);
    }
    catch (Exception exc) {
      if (isLoggingError())
        logError("Error configuring " + pPath, exc);
    }
    if (component instanceof GenericService) {
      try {
        ((GenericService) component).startService(new ServiceEvent(this, component, this, pConfig));
      }
      catch (Exception exc) {
        if (isLoggingError())
          logError("Error starting " + pPath, exc);
      }
    }
    if (component instanceof GenericRMIService && pRoot == this)
      bindRemote((GenericRMIService) component, pPath);
    fireComponentEvent(pPath, component, true);
    return component;
  }

  /**
   * The name context at pPath below pRoot, made if missing: in the global tree from its
   * configuration if it has one, else as a GenericContext. Null if something else is there.
   */
  NameContext folder(NameContext pRoot, String pPath) {
    NameContext current = pRoot;
    String path = "";
    for (StringTokenizer st = new StringTokenizer(pPath, "/"); st.hasMoreTokens();) {
      String name = st.nextToken();
      path = path + "/" + name;
      Object next = current.getElement(name);
      if (next == null && pRoot == this)
        next = resolveName(path, this, true);
      if (next == null) {
        GenericContext context = new GenericContext();
        current.putElement(name, context);
        try {
          context.startService(new ServiceEvent(this, context, this, null));
        }
        catch (ServiceException exc) {
        }
        next = context;
      }
      if (!(next instanceof NameContext))
        return null;
      current = (NameContext) next;
    }
    return current;
  }

  /**
   * Stops and unbinds a live component; its configuration stays.
   */
  public void removeLiveComponent(Object pComponent) {
    String path = unresolveName(pComponent);
    if (path == null || path.equals("/"))
      return;
    Object parent = lookup(this, parentName(path));
    if (parent instanceof NameContext)
      ((NameContext) parent).removeElement(baseName(path));
    if (pComponent instanceof GenericService) {
      try {
        ((GenericService) pComponent).stopService();
      }
      catch (Exception exc) {
        if (isLoggingError())
          logError("Error stopping " + path, exc);
      }
    }
    fireComponentEvent(path, pComponent, false);
  }

  /** Finds the path of live components (by identity). */
  public NameUnresolver getNameUnresolver() {
    return this::unresolveName;
  }

  String unresolveName(Object pObject) {
    if (pObject == this)
      return "/";
    if (pObject instanceof GenericService) {
      String name = ((GenericService) pObject).getAbsoluteName();
      if (name != null && lookup(this, name) == pObject)
        return name;
    }
    return find(this, "", pObject, new IdentityHashMap<Object, Boolean>());
  }

  static String find(NameContext pContext, String pPath, Object pObject, Map<Object, Boolean> pSeen) {
    if (pSeen.put(pContext, Boolean.TRUE) != null)
      return null;
    for (Enumeration e = pContext.listElementNames(); e.hasMoreElements();) {
      String name = (String) e.nextElement();
      Object element = pContext.getElement(name);
      if (element == pObject)
        return pPath + "/" + name;
      if (element instanceof NameContext) {
        String found = find((NameContext) element, pPath + "/" + name, pObject, pSeen);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /**
   * The absolute, normalized form of a component name: a relative name is taken from the folder
   * pBase; "." and ".." steps are applied.
   */
  static String toAbsoluteName(String pName, String pBase) {
    String name = pName.trim();
    if (!name.startsWith("/"))
      name = pBase + "/" + name;
    Vector<String> steps = new Vector<String>();
    for (StringTokenizer st = new StringTokenizer(name, "/"); st.hasMoreTokens();) {
      String step = st.nextToken();
      if (step.equals(".."))
        steps.setSize(Math.max(0, steps.size() - 1));
      else if (!step.equals("."))
        steps.addElement(step);
    }
    return "/" + String.join("/", steps);
  }

  static String parentName(String pPath) {
    int slash = pPath.lastIndexOf('/');
    return (slash <= 0) ? "/" : pPath.substring(0, slash);
  }

  static String baseName(String pPath) {
    return pPath.substring(pPath.lastIndexOf('/') + 1);
  }

  //-------------------------------------
  // RMI

  /**
   * Binds pService under pPath in the RMI registry on /atg/dynamo/Configuration's rmiPort.
   */
  void bindRemote(GenericRMIService pService, String pPath) {
    Object config = resolveName(CONFIGURATION);
    if (!(config instanceof atg.service.dynamo.Configuration)) {
      if (isLoggingError())
        logError("No " + CONFIGURATION + " to give the RMI port: " + pPath + " is not bound");
      return;
    }
    int port = ((atg.service.dynamo.Configuration) config).getRmiPort();
    try {
      synchronized (this) {
        if (mRegistry == null || mRegistryPort != port) {
          try {
            mRegistry = LocateRegistry.createRegistry(port);
          }
          catch (ExportException exc) {
            mRegistry = LocateRegistry.getRegistry(port);
          }
          mRegistryPort = port;
        }
      }
      mRegistry.rebind(pPath.substring(1), pService);
      if (isLoggingInfo())
        logInfo("Bound " + pPath + " in the RMI registry on port " + port);
    }
    catch (Exception exc) {
      if (isLoggingError())
        logError("Cannot bind " + pPath + " in the RMI registry on port " + port, exc);
    }
  }

  /** Removes pService from the RMI registry if it is bound there. */
  void unbindRemote(GenericRMIService pService) {
    String path = pService.getAbsoluteName();
    if (mRegistry == null || path == null)
      return;
    try {
      if (mRegistry.lookup(path.substring(1)) != null)
        mRegistry.unbind(path.substring(1));
    }
    catch (Exception exc) {
    }
  }

  //-------------------------------------
  // Configuration

  /**
   * The server's document root: the folder doc in the folder the system property atg.dynamo.home
   * names, or in the current directory.
   */
  public File getDocumentRoot() {
    return new File(System.getProperty("atg.dynamo.home", "."), "doc").getAbsoluteFile();
  }

  /** The configuration path, one folder per layer. */
  public String[] getConfigPathNames() {
    return mConfigPathNames.clone();
  }

  public ConfigurationFileSystems getConfigurationFileSystems() {
    return mFileSystems;
  }

  /** Finds configurations over the whole configuration path (the last layer's updater). */
  public ConfigurationUpdater getConfigurationFinder() {
    return mUpdaters[mUpdaters.length - 1];
  }

  /**
   * The updater of the file system named pFileSystemName, or of the default update system for
   * null; null for an unknown name.
   */
  public ConfigurationUpdater getConfigurationUpdater(String pFileSystemName) {
    try {
      return mUpdaters[mFileSystems.layer(pFileSystemName)];
    }
    catch (IOException exc) {
      return null;
    }
  }

  /**
   * The updater of the file system named pFileSystemName if it is writable, else that of the
   * default update system.
   */
  public ConfigurationUpdater getDefaultConfigurationUpdater(String pFileSystemName) {
    ConfigurationUpdater updater = (pFileSystemName != null) ? getConfigurationUpdater(pFileSystemName) : null;
    if (updater == null || mFileSystems.mSystems[updater.mLayer].isReadOnly())
      updater = getConfigurationUpdater(null);
    return updater;
  }

  /**
   * The configurations of the components and folders directly in the folder pPath, by name.
   */
  public Dictionary getConfigurations(String pPath) {
    String folder = toAbsoluteName(pPath, "/");
    Hashtable<String, Configuration> configs = new Hashtable<String, Configuration>();
    ConfigurationUpdater finder = getConfigurationFinder();
    for (int i = 0; i < mUpdaters.length; i++) {
      Path dir = mFileSystems.file(i, folder);
      if (!Files.isDirectory(dir))
        continue;
      try (DirectoryStream<Path> entries = Files.newDirectoryStream(dir)) {
        for (Path entry : entries) {
          String name = entry.getFileName().toString();
          if (name.endsWith("/"))
            name = name.substring(0, name.length() - 1);
          if (Files.isRegularFile(entry) && name.endsWith(ConfigurationFileSystems.PROPERTIES))
            name = name.substring(0, name.length() - ConfigurationFileSystems.PROPERTIES.length());
          else if (!Files.isDirectory(entry))
            continue;
          if (!configs.containsKey(name)) {
            Configuration config = finder.findConfiguration(name, true, folder, null);
            if (config != null)
              configs.put(name, config);
          }
        }
      }
      catch (IOException exc) {
        if (isLoggingError())
          logError("Cannot list " + dir, exc);
      }
    }
    return configs;
  }

  //-------------------------------------
  // Listeners

  public void addComponentListener(ComponentListener pListener) {
    mComponentListeners.addElement(pListener);
  }

  public void removeComponentListener(ComponentListener pListener) {
    mComponentListeners.removeElement(pListener);
  }

  public void addConfigurationListener(ConfigurationListener pListener) {
    mConfigurationListeners.addElement(pListener);
  }

  public void removeConfigurationListener(ConfigurationListener pListener) {
    mConfigurationListeners.removeElement(pListener);
  }

  void fireComponentEvent(String pPath, Object pComponent, boolean pActivated) {
    ComponentEvent event = new ComponentEvent(this, pPath, pComponent);
    for (ComponentListener listener : new Vector<ComponentListener>(mComponentListeners)) {
      try {
        if (pActivated)
          listener.componentActivated(event);
        else
          listener.componentDeactivated(event);
      }
      catch (RuntimeException exc) {
        if (isLoggingError())
          logError("Component listener failed", exc);
      }
    }
  }

  void fireConfigurationEvent(String pPath, boolean pUpdated) {
    ConfigurationEvent event = new ConfigurationEvent(this, pPath);
    for (ConfigurationListener listener : new Vector<ConfigurationListener>(mConfigurationListeners)) {
      try {
        if (pUpdated)
          listener.configurationUpdated(event);
        else
          listener.configurationDeleted(event);
      }
      catch (RuntimeException exc) {
        if (isLoggingError())
          logError("Configuration listener failed", exc);
      }
    }
  }

  public String getAbsoluteName() {
    return "/";
  }
}
