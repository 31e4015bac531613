package atg.ui.component.model;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.droplet.BeanObjectTypeInfo;
import atg.droplet.DropletNames;
import atg.droplet.ObjectTypeInfo;
import atg.naming.NameContext;
import atg.naming.NameResolver;
import atg.naming.NameUnresolver;
import atg.nucleus.ComponentState;
import atg.nucleus.Configuration;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationSource;
import atg.nucleus.ConfigurationState;
import atg.nucleus.ConfigurationUpdater;
import atg.nucleus.DefaultConfiguration;
import atg.nucleus.DefaultedConfigurationState;
import atg.nucleus.DeltaComponentState;
import atg.nucleus.GenericService;
import atg.nucleus.JavaConfiguration;
import atg.nucleus.NucleusNameResolver;
import atg.nucleus.ServiceException;
import atg.nucleus.SimpleConfigurationState;
import atg.service.modules.Module;
import atg.service.modules.ModuleManager;
import atg.ui.common.DevResourceBundle;
import atg.vfs.VirtualFileSystem;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;

/**
 * The ComponentManager class is a management tool for the nucleus configuration hierarchy.
 */
public class ComponentManager extends GenericService {
  //-------------------------------------
  // Constants:
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentManager.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Static:
  static DevResourceBundle resources = DevResourceBundle
      .getBundle("atg.ui.component.model.ModelResources");

  //-------------------------------------
  // Property: ModuleManager
  //-------------------------------------
  ModuleManager mModuleManager;

  public void setModuleManager(ModuleManager pModuleManager) {
    mModuleManager = pModuleManager;
  }

  public ModuleManager getModuleManager() {
    return mModuleManager;
  }

  //-------------------------------------
  // Methods
  //-------------------------------------
  /**
   * Start the ComponentManager service.
   **/
  public void doStartService() throws ServiceException {
    super.doStartService();
  }

  /************************************************************************************
   * Returns a ComponentEntry that represents the component at pPath, built from its configuration or
   * configuration directory.  This method also merges with the component in the name space if one is there.
   * <p>
   * @param pPath The Name of the component to retrieve.
   * @return A ComponentEntry representing the component, or null if it wasn't found.
   *********************************************************************************/
  public ComponentEntry getComponentEntry(String pPath, NameResolver pResolver) {
    ComponentEntry entry = null;

    // A null result here falls through to the configuration-directory check, so a path with only a
    // directory still yields an entry.
    Configuration config = getNucleus().getConfigurationFinder().findConfiguration(pPath, false,
        null, null);
    if (config != null) {

      // Components backed only by a Java class have no editable configuration, so they are not
      // reported here even if a live instance exists.
      if (config instanceof JavaConfiguration) {
        return null;
      }
      Module configModule = mModuleManager.getConfigurationModule(config);
      ComponentTreeObject comp = new ComponentTreeObject(config, configModule
          .getModuleName(), pPath);

      entry = new ComponentEntry(comp, config);
    } else {
      // An empty array means the path is neither a configuration nor a directory in any
      // configuration file system.
      ConfigurationSource[] directories = getConfigurationDirectories(pPath);
      if (directories.length > 0) {
        // A directory with no properties file is represented by an empty default configuration so
        // callers can still browse into it.
        config = new DefaultConfiguration(pPath);
        ComponentTreeObject comp = new ComponentTreeObject(config, null, pPath);

        entry = new ComponentEntry(comp, config);
      }
    }

    // The live lookup always runs, so a component that exists only in the name space still
    // produces an entry.
    Object obj = pResolver.resolveName(pPath);
    if (obj != null) {
      if (entry != null) {
        entry.getComponentTreeObject().setStarted(true);
      } else {
        // The component class and its name both come from the live object, since no configuration
        // is available to supply them.
        ComponentTreeObject comp = new ComponentTreeObject(pPath, obj.getClass(), obj
            .getClass().getName(), null, false);
        comp.setStarted(true);
        entry = new ComponentEntry(comp, null);
      }

    }

    return entry;
  }

  /************************************************************************************
   * Returns a Dictionary of all the ComponentEntries at pPath.  This method will return all available
   * virtual components as well as the instantiated components.  This method also merges with the components in the
   * name space.  If pContinueOnException is TRUE then if it encounters an exception it logs a warning and continues
   * along.  If it is FALSE, it exports through the normal exception channels.
   * <p>
   * @param pPath The Path to retrieve the components for.
   * @return A Dictionary containing ComponentEntries describing the components at pPath.  The key for this
   * dictionary is the component name, and the values are ComponentEntries.
   *********************************************************************************/
  public Dictionary getComponentDictionary(String pPath, NameResolver pResolver) {
    return getComponentDictionary(pPath, pResolver, false);
  }

  public Dictionary getComponentDictionary(String pPath, NameResolver pResolver,
      boolean pContinueOnException) {
    // The configuration dictionary is modified in place below: ignored names are removed and each
    // Configuration value is replaced by a ComponentEntry.
    Dictionary configs = getNucleus().getConfigurations(pPath);

    // crunch down to the modules
    Enumeration e = configs.keys();
    while (e.hasMoreElements()) {
      String configName = (String) e.nextElement();
      Configuration config = (Configuration) configs.get(configName);
      // Check to make sure this is not a component we should ignore
      if (ignoreComponent(pPath, configName, config)) {

        // Removing the current key during enumeration relies on the dictionary's enumeration
        // tolerating removal of an already returned key.
        configs.remove(configName);
      } else {

        try {
          Module configModule = mModuleManager.getConfigurationModule(config);
          ComponentTreeObject comp = new ComponentTreeObject(config, configModule
              .getModuleName(), pPath, configName);

          configs.put(configName, new ComponentEntry(comp, config));
        } catch (RuntimeException re) {
          if (!pContinueOnException) {
            throw re;
          } else {
            if (isLoggingWarning()) {
              logWarning("Failed to load " + configName + "(" + re.getMessage()
                  + "), continuing. Enabled logging debug for stack trace.");
            }
            if (isLoggingDebug()) {
              logDebug(re);
            }
            // The failed name is dropped so the result never mixes raw Configuration values with
            // ComponentEntry values.
            configs.remove(configName);
          }
        } catch (Error re) {
          if (!pContinueOnException) {
            throw re;
          } else {
            if (isLoggingWarning()) {
              logWarning("Failed to load " + configName + "(" + re.getMessage()
                  + "), continuing. Enabled logging debug for stack trace.");
            }
            if (isLoggingDebug()) {
              logDebug(re);
            }
            configs.remove(configName);
          }
        }
      }
    }

    // The live step runs after the configuration step, so names that already have an entry are
    // only marked as started and are not replaced.
    Object contextObj = pResolver.resolveName(pPath);
    getLiveContextInfo(pPath, contextObj, configs);

    // Also merge the live components found through the global nucleus resolver,
    // if that yields a different context.
    NameResolver globalResolver = new NucleusNameResolver(getNucleus(), getNucleus(), false);
    // The root path is mapped to the nucleus directly rather than looked up through the resolver.
    Object globalContextObj = (pPath.equals("/")) ? getNucleus() : globalResolver
        .resolveName(pPath);

    // Identity comparison skips a second pass when both resolvers return the same context, which
    // would only set started flags again.
    if (globalContextObj != contextObj) {
      getLiveContextInfo(pPath, globalContextObj, configs);
    }

    return configs;

  }

  /**
   * Adds every element of a live name context to configs, marking existing entries as started.
   * Does nothing when contextObj is not a NameContext, including when it is null.
   */
  void getLiveContextInfo(String pPath, Object contextObj, Dictionary configs) {
    if (contextObj instanceof NameContext) {
      NameContext context = (NameContext) contextObj;
      Enumeration e = context.listElementNames();
      while (e.hasMoreElements()) {
        String compName = (String) e.nextElement();
        ComponentEntry entry = (ComponentEntry) configs.get(compName);

        if (entry != null) {
          entry.getComponentTreeObject().setStarted(true);
        } else {
          // Entries created here have no configuration, so their ComponentEntry is built with a
          // null configuration.
          ComponentTreeObject comp = new ComponentTreeObject(pPath, compName, context
              .getElement(compName).getClass(), context.getElement(compName).getClass()
              .getName(), null, false);
          comp.setStarted(true);
          configs.put(compName, new ComponentEntry(comp, null));
        }
      }

    }
  }

  /************************************************************************************
   * Returns a ComponentTreeObject that represents the component at pPath.
   * <p>
   * @param pPath The Name of the component to retrieve.
   * @return A ComponentTreeObject representing the component, or null if it wasn't found.
   *********************************************************************************/
  public ComponentTreeObject getComponent(String pPath, NameResolver pResolver) {
    ComponentEntry entry = getComponentEntry(pPath, pResolver);
    if (entry != null)
      return entry.getComponentTreeObject();
    else
      return null;
  }

  /************************************************************************************
   * Returns a list of all the components underneath pPath, both configured and instantiated.
   * <p>
   * @param pPath the Path to get components from.
   * @return an Enumeration of ComponentTreeObjects describing each component.
   *********************************************************************************/
  public Enumeration getComponents(String pPath, NameResolver pResolver,
      final boolean pContinueOnException) {
    Dictionary configs = getComponentDictionary(pPath, pResolver, pContinueOnException);
    final Enumeration e = configs.elements();

    // The returned enumeration is a view over the dictionary's values, unwrapping each
    // ComponentEntry into its ComponentTreeObject.
    return new Enumeration() {
      public boolean hasMoreElements() {
        return e.hasMoreElements();
      }

      public Object nextElement() {

        return ((ComponentEntry) e.nextElement()).getComponentTreeObject();
      }
    };

  }

  public Enumeration getComponents(String pPath, NameResolver pResolver) {
    return getComponents(pPath, pResolver, false);
  }

  //------------------------------------
  // property interrogation methods
  //------------------------------------

  /************************************************************************************
   * Returns information about the configuration associated with a component at pPath@pFile.  If there are no configs
   * then it may return the config directory.
   * <p>
   * @param pPath The path to get configuration for.
   * @return The ComponentConfigInfo object describing the configuration state of the component.
   *********************************************************************************/
  public synchronized ComponentConfigInfo getConfigInfo(String pPath, String pFileSystemName) {
    try {
      // If a FileSystemName is specified use a configuration updater for that
      // file systems.
      Configuration config = null;
      // A named file system looks only at that system's updater, while a null name searches the
      // whole configuration path.
      if (pFileSystemName != null) {
        ConfigurationUpdater dndu = getNucleus().getConfigurationUpdater(pFileSystemName);
        config = dndu.findConfiguration(pPath, false, null, null);
      } else {
        config = getNucleus().getConfigurationFinder().findConfiguration(pPath, false,
            null, null);
      }

      // The directory list is looked up by path alone and ignores pFileSystemName.
      if (config != null)
        return new ComponentConfigInfo(new DefaultedConfigurationState(config), config
            .getSources(), getConfigurationDirectories(pPath), pFileSystemName);
      else {
        ConfigurationSource[] directories = getConfigurationDirectories(pPath);
        if (directories.length > 0) {
          // A directory-only component gets an empty source array with a default state so callers
          // can still edit it.
          return new ComponentConfigInfo(new DefaultedConfigurationState(
              new DefaultConfiguration(pPath)), new ConfigurationSource[0], directories,
              pFileSystemName);
        } else {
          return null;
        }
      }
    } catch (IntrospectionException ie) {
      // An introspection failure is logged and reported to the caller as null, the same as a
      // missing component.
      logError(ie);
    }
    return null;
  }

  /************************************************************************************
   * Returns the configuration state of the component at pPath, or null if there is no configuration
   * information for it.
   * <p>
   * @param pPath The path to get configuration for.
   * @return The ConfigurationState of the component.
   *********************************************************************************/
  public synchronized ConfigurationState getConfigurationState(String pPath) {
    ComponentConfigInfo info = getConfigInfo(pPath, null);
    if (info != null)
      return info.getState();
    else
      return null;
  }

  /************************************************************************************
   * Updates the configuration for pPath @pFileSystemName to reflect the configuration state, pState.
   * <p>
   * @param pPath the path to set configuration for.
   * @param pState the ConfigurationState object to set the path to.
   * @param pFileSystemName the filesystem to create the new configuration in.  IF it is NULL, then if this path has a
   * specific configuration, it will use the filesystem it is in, or else the default.
   *********************************************************************************/
  public synchronized boolean setConfigurationState(String pPath, ConfigurationState pState,
      String pFileSystemName) {
    ConfigurationUpdater updater = null;

    if (pFileSystemName != null)
      updater = getNucleus().getConfigurationUpdater(pFileSystemName);
    else {
      String systemName = null;
      Configuration config = getNucleus().getConfigurationFinder().findConfiguration(
          pPath, false, null, null);
      if (config != null) {
        ConfigurationSource[] sources = config.getSources();
        // The search runs from the last source back to the first, so the last specific source
        // wins. With no specific source, systemName stays null and the default updater is asked
        // for null.
        for (int i = sources.length - 1; i >= 0; i--) {
          if (sources[i].isSpecific()) {
            systemName = sources[i].getFileSystemName();
            break;
          }
        }
      }
      updater = getNucleus().getDefaultConfigurationUpdater(systemName);
    }

    return updater.updateConfiguration(pPath, pState, this);
  }

  /************************************************************************************
   * Creates a ConfigurationState object from pObj, which contains a snapshot of the properties in pObj.
   * <p>
   * @param pObj The object to create the config state from.
   * @return The ConfigurationState object snapshoting pObj, or null if it couldn't be created.
   *********************************************************************************/
  public SimpleConfigurationState createConfigurationState(Object pObj, NameUnresolver pUnresolver) {
    try {
      // The state is typed by the object's runtime class, not a declared type.
      SimpleConfigurationState newState = new DefaultedConfigurationState(pObj.getClass());
      newState.loadFromBean(pObj, pUnresolver);
      return newState;
    } catch (IntrospectionException exc) {
      return null;
    }

  }

  /****************************************************************************************
   * Saves the property set on pObj to the corresponding configuration file, if one exists.  If one doesn't exist a
   * new configuration file is created with these properties.
   * <p>
   * @param pObj A component object to save the configuration for.
   * @return The object the nucleus has for that component, or null if that object is pObj itself.
   ****************************************************************************************/
  public Object saveComponentObject(Object pObj) {
    NameUnresolver unresolver = getNucleus().getNameUnresolver();
    String path = unresolver.unresolveName(pObj);

    return saveComponentObject(pObj, path, new NucleusNameResolver(getNucleus(),
        getNucleus(), false), new NucleusNameResolver(getNucleus(), getNucleus(), true),
        unresolver);
  }

  /****************************************************************************************
   * Saves the property set on pObj to the corresponding configuration file, if one exists.  If one doesn't exist a
   * new configuration file is created with these properties.
   * <p>
   * @param pObj A component object to save the configuration for.
   * @return The object the nucleus has for that component, or null if that object is pObj itself.
   ****************************************************************************************/
  public Object saveComponentObject(Object pObj, String pPath, NameResolver pResolver,
      NameResolver pCreatingResolver, NameUnresolver pUnresolver) {
    try {
      // An existing configuration state is reused so that properties not set on pObj keep their
      // configured values.
      ConfigurationState state = getConfigurationState(pPath);
      if (state == null)
        state = new DefaultedConfigurationState(pObj.getClass());
      state.loadFromBean(pObj, pUnresolver);
      setConfigurationState(pPath, state, null);
      // The lookup happens after the write, so a creating resolver that runs next builds the
      // component from the configuration just saved.
      Object liveInstance = pResolver.resolveName(pPath);

      if (liveInstance == null) {

        // When nothing is live yet, the creating resolver instantiates the component from the
        // saved configuration and that new object is returned.
        return pCreatingResolver.resolveName(pPath);
      } else if (liveInstance == pObj)
        return null;
      else {
        // This means that this component was started with a different object
        // So try and update it with the new properties.
        try {
          // A live object that differs from pObj receives the saved properties. A failure is
          // logged and the stale instance is still returned.
          state.saveToBean(liveInstance, pCreatingResolver);
        } catch (ConfigurationException exc) {
          logError(exc);
        }
        return liveInstance;
      }
    } catch (IntrospectionException exc) {
      return null;
    }
  }

  /****************************************************************************************
   * Saves the property set on pState to a file named, pPath.  If there is not a live object named pPath, then
   * a creating resolver will create the component.
   * <p>
   * @param pState the ConfigurationState to save.
   * @param pPath The name to save the state to.
   * @param pResolver the resolver to find the component named pPath.
   * @param pCreatingResolver the creating resolver that can be used to create it if one doesn't exist.
   * @return Then Nucleus implementation of the object named pPath.
   ****************************************************************************************/
  public Object saveComponent(ConfigurationState pState, String pPath, NameResolver pResolver,
      NameResolver pCreatingResolver) {
    // Unlike saveComponentObject, a live instance is always written to here, even when it is the
    // object that pState came from.
    setConfigurationState(pPath, pState, null);
    Object liveInstance = pResolver.resolveName(pPath);

    if (liveInstance == null) {
      return pCreatingResolver.resolveName(pPath);
    } else {
      // This means that this component was started with a different object
      // So try and update it with the new properties.
      try {
        pState.saveToBean(liveInstance, pCreatingResolver);
      } catch (ConfigurationException exc) {
        logError(exc);
      }
      return liveInstance;
    }
  }

  //------------------------------------
  // Live state methods
  //------------------------------------

  /****************************************************************************************
   * Creates a ComponentState.  This method creates a ComponentState object, then extracts all the properties and inner
   * components of pPath and insures that they are represented in the ComponentState.
   * <p>
   * @param pPath The path to get live state for.
   * @param pResolver The resolver to use to extract the component
   * @param pUnresolver A name unresolver.
   * @return A ComponentState representing the live component.
   ****************************************************************************************/
  public ComponentState getLiveState(String pPath, NameResolver pResolver,
      NameUnresolver pUnresolver) {
    Object obj;
    // The root path is never resolved and always means the nucleus itself.
    if (pPath.equals("/")) {
      obj = getNucleus();
    } else
      obj = pResolver.resolveName(pPath);

    if (obj == null)
      return null;

    DeltaComponentState state = null;
    try {
      state = new DeltaComponentState(obj.getClass());
    } catch (IntrospectionException exc) {
      exc.printStackTrace();
      return null;
    }
    // Deltas are cleared right after loading, so the returned state reports only changes made
    // after this snapshot.
    state.loadFromBean(obj, pUnresolver);
    state.clearDeltas();
    return state;
  }

  /****************************************************************************************
   * Pushes pState onto the live object representing pPath.
   * <p>
   * @param pPath the path to set live state for.
   * @param pState the live state to set
   * @param pResolver the name resolver to use to extract the object to push the state to.
   * @param pCreatingResolver the creating resolver that can be used to create the component if it doesn't exist.
   * @throws ConfigurationException if an error occurred setting the live state.
   ****************************************************************************************/
  public void setLiveState(String pPath, ComponentState pState, NameResolver pResolver,
      NameResolver pCreatingResolver) throws ConfigurationException {
    Object obj;

    if (pPath.equals("/")) {
      obj = getNucleus();
    } else
      obj = pResolver.resolveName(pPath);

    // A component that is not live is skipped silently and no instance is created, even though
    // pCreatingResolver is supplied.
    if (obj == null)
      return;

    pState.saveToBean(obj, pCreatingResolver);
  }

  //-------------------------------------
  // general access methods
  //-------------------------------------  


  /****************************************************************************************
   * Invokes pMethodName on the component at pPath.
   * <p>
   * @param pPath The path to the component
   * @param pMethodName The name of the method to invoke.
   * @param pArgTypes An Array of Argument types for the method.
   * @param pArgs The actual arguments for the method.
   * @param pResolver The resolver to use to extract the component at pPath.
   * @return The return value from pMethodName being invoked on the component.
   ****************************************************************************************/
  public Object invokeComponentMethod(String pPath, String pMethodName, Class[] pArgTypes,
      Object[] pArgs, NameResolver pResolver) throws InvocationTargetException,
      IllegalAccessException, NoSuchMethodException {
    // A missing component is reported as IllegalAccessException, so callers cannot tell it apart
    // from an access failure by type alone.
    Object comp = pResolver.resolveName(pPath);
    if (comp == null) {
      Object[] path = {pPath};
      throw new IllegalAccessException(MessageFormat.format(resources
          .getString("componentManagerComponentNotFound"), path));
    }
    // Only public methods, including inherited ones, are found, and the argument types must match
    // exactly.
    return comp.getClass().getMethod(pMethodName, pArgTypes).invoke(comp, pArgs);
  }

  //-------------------------------------
  // active file management methods
  //-------------------------------------  


  /**************************************************************************************************
   * Marks the component at pPath as active or !active.  That causes the live object, if one exists to be cleared.
   * <p>
   * @param pPath the path of the component.
   *************************************************************************************************/
  public void setComponentActive(String pPath, boolean pActive, NameResolver pResolver,
      NameResolver pCreatingResolver) {
    if (pActive) {
      // Activation is done by resolving through the creating resolver, which instantiates the
      // component, and the result is discarded.
      pCreatingResolver.resolveName(pPath);
    } else {
      Object comp = pResolver.resolveName(pPath);
      if (comp != null) {
        // Deactivation removes the live instance from the nucleus and leaves its configuration
        // untouched.
        getNucleus().removeLiveComponent(comp);
      }
    }
  }

  //-------------------------------------
  // introspection methods
  //-------------------------------------  


  /****************************************************************************************
   * Gets the DynamicBeanInfo for a component at pPath.
   * <p>
   * @param pPath the path of the component to get the DynamicBeanInfo for
   * @param pResolver The resolver to use to extract the bean to find the DynamicBeanInfo for.
   * @return a DynamicBeanInfo for pPath.
   ****************************************************************************************/
  public DynamicBeanInfo getBeanInfo(String pPath, NameResolver pResolver,
      NameResolver pCreatingResolver) throws IntrospectionException {
    Object bean = null;
    ComponentTreeObject comp = getComponent(pPath, pResolver);

    // Static classes are introspected by type, so no instance has to be created. Dynamic beans
    // need a live instance, so one may be created just to read its bean info.
    if (comp != null && !DynamicBeans.isDynamicBean(comp.getComponentClass())) {
      return DynamicBeans.getBeanInfoFromType(comp.getComponentClass());
    } else {
      bean = pCreatingResolver.resolveName(pPath);

      if (bean != null)
        return DynamicBeans.getBeanInfo(bean);
      else {
        return null;
      }
    }
  }

  public ObjectTypeInfo getObjectTypeInfo(String pPath, NameResolver pResolver)
      throws IntrospectionException {
    // A null component path means pPath does not name a component, so there is no type to report.
    String componentPath = DropletNames.getComponentPath(pPath);

    if (componentPath == null)
      return null;

    // The first name is the component itself, which is why the walk below starts at index 1.
    String[] propertyNames = DropletNames.getPathNames(pPath);
    Object currentValue = pResolver.resolveName(componentPath);
    DynamicPropertyDescriptor currentDescriptor = null;

    Class currentClass;
    if (currentValue != null) {
      currentClass = currentValue.getClass();
    } else {
      // With no live instance, the class comes from the configuration state, and the walk then
      // proceeds from declared property types only.
      ComponentConfigInfo ci = getConfigInfo(componentPath, null);
      if (ci == null || ci.getState() == null)
        return null;

      currentClass = ci.getState().getComponentClass();
    }

    for (int i = 1; i < propertyNames.length; i++) {
      String propName = propertyNames[i];
      boolean isArray;
      int ix;
      // An indexed segment such as items[2] is looked up by its base name, and the element type is
      // taken afterwards.
      if ((ix = propName.indexOf('[')) != -1) {
        isArray = true;
        propName = propName.substring(0, ix);
      } else {
        isArray = false;
      }

      if (currentValue != null) {
        // Only get the bean info if there is a value.
        // Otherwise, it will be the shared bean info for
        // the class, which will not have the correct propDesc,
        // and will force a call to getBeanInfo(currentClass).
        DynamicBeanInfo bi = DynamicBeans.getBeanInfo(currentValue);
        if (bi != null)
          currentDescriptor = bi.getPropertyDescriptor(propName);
        else
          currentDescriptor = null;

        try {
          currentValue = DynamicBeans.getPropertyValue(currentValue, propName);
        } catch (PropertyNotFoundException exc) {
          // A missing property ends the walk with null. Any other failure while reading leaves
          // currentValue null, so the declared type is used instead.
          return null;
        } catch (Exception exc) {
        }
      }

      if (currentValue != null) {
        currentClass = currentValue.getClass();
      } else {
        DynamicBeanInfo bi = DynamicBeans.getBeanInfoFromType(currentClass);
        if (bi == null)
          return null;
        currentDescriptor = bi.getPropertyDescriptor(propName);
        if (currentDescriptor == null)
          return null;

        currentClass = currentDescriptor.getPropertyType();
        if (currentClass == null)
          return null;
      }

      if (isArray) {
        // Element values are never read, so the remaining steps use declared types only.
        currentValue = null; // We don't carry this value around
        if (!currentClass.isArray())
          return null;
        currentClass = currentClass.getComponentType();
      }
    }

    if (currentValue != null) {
      return new BeanObjectTypeInfo(currentValue.getClass(), DynamicBeans
          .getBeanInfo(currentValue), currentDescriptor);
    } else
      return new BeanObjectTypeInfo(currentClass, DynamicBeans
          .getBeanInfoFromType(currentClass), currentDescriptor);
  }

  /****************************************************************************************
   * Gets the DynamicBeanInfo for a component at pPath.
   * <p>
   * @param pPath the path of the component to get the DynamicBeanInfo for
   * @param pResolver The resolver to use to extract the bean to find the DynamicBeanInfo for.
   * @return a DynamicBeanInfo for pPath.
   ****************************************************************************************/
  public DynamicBeanInfo getBeanInfoFromType(String pPath, NameResolver pResolver)
      throws IntrospectionException {
    Object bean = pResolver.resolveName(pPath);
    if (bean != null)
      return DynamicBeans.getBeanInfoFromType(bean);
    else
      return null;
  }

  //-------------------------------------
  // file management methods
  //-------------------------------------  


  /**************************************************************************************************
   * Gets the configuration sources for the component at pPath.
   * <p>
   * @param pPath The path to get the configuration source for.
   *************************************************************************************************/
  public ConfigurationSource[] getConfigurationSources(String pPath) {
    Configuration config = getNucleus().getConfigurationFinder().findConfiguration(pPath,
        false, null, null);

    if (config != null)
      return config.getSources();
    else
      return new ConfigurationSource[0];

  }

  public synchronized byte[] readConfigurationFile(String pFileSystemName, String pFullPath)
      throws IOException {
    return getNucleus().getConfigurationFileSystems().readConfigurationFile(
        pFileSystemName, pFullPath);
  }

  public synchronized void writeConfigurationFile(String pFileSystemName, String pFullPath,
      byte[] pData) throws IOException {
    getNucleus().getConfigurationFileSystems().writeConfigurationFile(pFileSystemName,
        pFullPath, pData);
  }

  /**************************************************************************************************
   * Delete a configuration file.
   * 
   *************************************************************************************************/
  public void deleteConfigurationFile(String pFileSystemName, String pFullPath)
      throws IOException {
    getNucleus().getConfigurationFileSystems().deleteConfigurationFile(pFileSystemName,
        pFullPath);
  }

  /**************************************************************************************************
   * Creates a new configuration directory.
   * <p>
   * @param pFileSystemName The name of the filesystem to create the directory in
   * @param pPath The path to create a directory for.
   * @return true if the directory was successfully created.
   *************************************************************************************************/
  public boolean createConfigurationDirectory(String pFileSystemName, String pPath) {
    ConfigurationUpdater updater = getNucleus().getConfigurationUpdater(pFileSystemName);
    return updater.createConfigurationDirectory(pPath);
  }

  /****************************************************************************************
   * Deletes pName from the configuration repository.
   * <p>
   * @param pName the name of the component to delete.
   * @return true if the component was deleted.
   ****************************************************************************************/
  public boolean deleteComponent(String pName, NameResolver pResolver) {
    ConfigurationUpdater updater = null;
    updater = getNucleus().getConfigurationUpdater(null);

    boolean success = updater.deleteConfiguration(pName);
    // The live instance is removed whether or not the configuration delete succeeded. A null
    // creating resolver is fine because deactivation never uses it.
    setComponentActive(pName, false, pResolver, null);

    return success;
  }

  /****************************************************************************************
   * Deletes pObj from the configuration repository.
   * <p>
   * @param pObj the component object to delete.
   * @return true if the component was deleted.
   ****************************************************************************************/
  public boolean deleteComponentObject(Object pObj) {
    String path = getNucleus().getNameUnresolver().unresolveName(pObj);

    if (path != null)
      return deleteComponent(path, new NucleusNameResolver(getNucleus(), getNucleus(), false));

    return false;
  }

  /****************************************************************************************
   * Renames pSrcName into pDestName
   * <p>
   * @param pSrcName the source name of the component to move.
   * @param pDestName the destination name of the moved component.
   * @return true if the component was moved.
   ****************************************************************************************/
  public boolean renameComponent(String pSrcName, String pDestName, NameResolver pResolver) {
    ConfigurationUpdater updater = null;
    updater = getNucleus().getConfigurationUpdater(null);

    // Windows has a case-insensitive filesystem, so a direct rename
    // will not work properly.  So if these file paths are only different
    // by case, then move it to a temporary name then move it again to the
    // correct destination.
    boolean isWindows = System.getProperty("os.name").startsWith("Windows");
    boolean isCaseChange = pSrcName.equalsIgnoreCase(pDestName) && !pSrcName.equals(pDestName);
    boolean success = false;
    if (isWindows && isCaseChange) {
      // The temporary name is based on the current time, which is how it avoids clashing with
      // existing configurations.
      String tempFileName = "TMP-" + System.currentTimeMillis();
     
      if (updater.renameConfiguration(pSrcName, tempFileName)) {
        if (updater.renameConfiguration(tempFileName, pDestName)) {
          success = true;
        } else {
          // If the second step fails, the component is moved back to its original name so it is
          // not left under the temporary one. Success stays false.
          updater.renameConfiguration(tempFileName, pSrcName);
        }
      }
      
    } else {
      success = updater.renameConfiguration(pSrcName, pDestName);
    }
    // The source's live instance is removed whether or not the rename succeeded.
    setComponentActive(pSrcName, false, pResolver, null);

    return success;
  }


  /****************************************************************************************
   * Copies pSrcName into pDestName
   * <p>
   * @param pSrcName the source name of the component to copy.
   * @param pDestName the destination name of the moved component.
   * @return true if the component was copied.
   ****************************************************************************************/
  public boolean copyComponent(String pSrcName, String pDestName) {
    ConfigurationUpdater updater = null;
    updater = getNucleus().getConfigurationUpdater(null);

    return updater.copyConfiguration(pSrcName, pDestName);
  }

  /****************************************************************************************
   * Copies pSrcname into pDestName @pFileSystem.
   * <p>
   * @param pSrcName the source name of the component to copy.
   * @param pDestName the destinations name.
   * @param pFilesystem The name of the filesystems.
   ****************************************************************************************/
  public boolean copyTemplateComponent(String pSrcName, String pDestName, String pFilesystem) {
    Configuration srcConfig = getNucleus().getConfigurationFinder().findConfiguration(
        pSrcName, false, null, null);
    return copyTemplateConfiguration(srcConfig, pSrcName, pDestName, pFilesystem);
  }

  boolean copyTemplateConfiguration(Configuration pSrcConfig, String pSrcName, String pDestName,
      String pFilesystem) {
    
    // DefaultConfiguration marks a directory with no properties file, so only real configurations
    // are copied as states.
    if ((pSrcConfig != null) && !(pSrcConfig instanceof DefaultConfiguration)) {
      try {
        setConfigurationState(pDestName, new DefaultedConfigurationState(pSrcConfig),
            pFilesystem);
      } catch (IntrospectionException exc) {
        logError(exc);
        return false;
      }
    }

    Dictionary configs = getNucleus().getConfigurations(pSrcName);

    // The destination directory is created only when the source has children to copy into it.
    if ( configs.size() > 0 ) createConfigurationDirectory(pFilesystem, pDestName);
    
    // crunch down to the modules
    Enumeration e = configs.keys();
    while (e.hasMoreElements()) {
      String configName = (String) e.nextElement();
      Configuration config = (Configuration) configs.get(configName);

      // This recurses into each child and stops at the first failure, which can leave a partial
      // copy behind.
      if (!copyTemplateConfiguration(config, pSrcName + "/" + configName, pDestName + "/"
          + configName, pFilesystem))
        return false;
    }
    return true;
  }

  public ConfigurationSource[] getConfigurationDirectories(String pName) {
    // Every file system that holds a directory for pName becomes one directory source, so the
    // array is empty when none do.
    VirtualFileSystem[] systems = getNucleus().getConfigurationFileSystems()
        .getDirectoryFileSystems(pName);
    ConfigurationSource[] sources = new ConfigurationSource[systems.length];

    for (int i = 0; i < systems.length; i++)
      sources[i] = new ConfigurationSource(systems[i].getDescriptor(), pName, true);

    return sources;
  }

  //-------------------------------------
  // misc methods
  //-------------------------------------  


  protected boolean ignoreComponent(String pPath, String pShortName, Configuration pConfig) {
    // Java-only components and names that look like version control data or editor backups are
    // hidden from listings.
    if (pConfig instanceof JavaConfiguration)
      return true;

    if (pShortName.equals("CVS"))
      return true;
    if (pShortName.equals("RCS"))
      return true;
    if (pShortName.endsWith(",v"))
      return true;
    if (pShortName.endsWith("~"))
      return true;
    if (pShortName.endsWith(".bak") || pShortName.endsWith(".BAK"))
      return true;

    return false;
  }
}
