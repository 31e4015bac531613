package atg.ui.component.model;

import atg.beans.DynamicBeanInfo;
import atg.droplet.DropletNames;
import atg.droplet.ObjectTypeInfo;
import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationSource;
import atg.nucleus.ConfigurationState;
import atg.service.modules.ComponentTemplate;
import atg.service.modules.DocumentTemplate;
import atg.service.modules.Module;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.model.BasicClientImpl;
import atg.ui.common.model.ClientFindControl;
import atg.ui.common.model.ConfigFileSystemInfo;
import atg.ui.common.model.FindControl;
import atg.ui.common.model.HttpSessionInfo;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.event.ComponentTreeEvent;
import atg.ui.component.event.ComponentTreeListener;
import atg.ui.component.event.HttpSessionInvalidatedEvent;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.xml.XMLFileException;

import java.beans.IntrospectionException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

//-----------------------------------------------------------------------------
/**
 * 
 * This is the implementation of the ComponentClient interface
 *
 */
//-----------------------------------------------------------------------------

public class ComponentClientImpl
  extends BasicClientImpl
  implements ComponentClient
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentClientImpl.java#3 $$Change: 1174377 $";

  ProjectModel mProjectModel;
  ComponentAgent mAgent;
  /**
   * Listeners are notified in registration order; the cache-sync listener added in the constructor
   * is first.
   */
  Vector mComponentTreeListeners = new Vector();
  ConfigFileSystemInfo mConfigFileSystemInfo;
  Hashtable mComponentCache = new Hashtable();
  Hashtable mConfigurationStateCache = new Hashtable();
  Hashtable mComponentListCache = new Hashtable();
  Hashtable<String, TreeMap<ComponentTreeObject, ConfigurationState>> mComponentConfigListCache = new Hashtable<>();
  Hashtable mObjectTypeCache = new Hashtable();
  /**
   * Maps a component path to a Vector of ObjectTypeInfo keys derived from it, used to invalidate
   * them together.
   */
  Hashtable mObjectTypeCacheIndex = new Hashtable();
  Hashtable mBeanInfoCache = new Hashtable();
  Hashtable mBeanInfoFromTypeCache = new Hashtable();
  /**
   * Holds escrowed components by path; entries leave on clear or on a delete event.
   */
  Hashtable mComponentEscrow = new Hashtable();
  String mAttachedHttpSessionId = null;
  String mAttachedURLSessionId = null;
  String mUrlSessionIdSpecifier;
  String mSiteServerHttpPrefix;
  String mPagePreviewPrefix;


  //-------------------------------------
  /**
   *
   * Create the client model.  Register needed event handlers with the
   * event dispatcher.  Initialize model with information from
   * component agent.
   */
  //-------------------------------------
  public ComponentClientImpl(ProjectModel projectModel,
				   ComponentAgent agent)
  {
    //----------------------
    // Save the arguments

    mProjectModel = projectModel;
    mAgent = agent;
    
    //----------------------
    // Register event handlers

    projectModel.getEventDispatcher()
      .registerEventHandler(ComponentTreeEvent.class,
			    new ComponentTreeEventHandler(this));
    projectModel.getEventDispatcher()
      .registerEventHandler(HttpSessionInvalidatedEvent.class,
			    new HttpSessionInvalidatedEventHandler(this));
    
    //----------------------
    // Initialize model with information from agent

    try {
      mConfigFileSystemInfo = mAgent.getConfigFileSystemInfo();
      // Remote failures during setup are reported, but any of these fields can then stay null; code
      // reading mConfigFileSystemInfo then throws NullPointerException.
      mAttachedHttpSessionId = mAgent.getAttachedHttpSessionId();
      mAttachedURLSessionId = mAgent.getAttachedURLSessionId();
      mSiteServerHttpPrefix = mAgent.getSiteServerHttpPrefix();
      mPagePreviewPrefix = mAgent.getPagePreviewPrefix();
      mUrlSessionIdSpecifier = mAgent.getUrlSessionIdSpecifier();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    
    // add a ComponentTreeListener that keeps the caches in sync with
    // updated and deleted components
    addComponentTreeListener(new ComponentTreeListener() {
      // Listener added at construction, so every fired update or delete also reaches the caches
      // before or after other listeners depending on registration order.
      public void componentUpdated(ComponentTreeEvent e) {
        ComponentTreeObject comp = e.getComponentTreeObject();
        // Invalidate first, then put the event's object back, so the cache holds the fresh object
        // while the parent listing and derived caches are rebuilt on demand.
        invalidateComponent(comp.getPathname());
        mComponentCache.put(comp.getPathname(), comp);
      }

      public void componentDeleted(ComponentTreeEvent e) {
        ComponentTreeObject comp = e.getComponentTreeObject();
        invalidateComponent(comp.getPathname());
        // A deleted component must not stay escrowed; the escrow entry would otherwise outlive the
        // component.
        mComponentEscrow.remove(comp.getPathname());
      }
    });
  }


  /**
   *
   * Returns the component agent
   */
  public ComponentAgent getAgent(){
    return mAgent;
  }
  //-------------------------------------
  /**
   *
   * Returns the child components of the specified pathname,
   * using the cache when possible.
   */
  //-------------------------------------
  public ComponentTreeObject[] listComponents (String pathname)
  {
    ComponentTreeObject[] comps =
      (ComponentTreeObject[])mComponentListCache.get(pathname);

    // If it's not in the cache, remotely list the components:
    if (comps == null) {
      try {
	comps = mAgent.listComponents(pathname);

	// A null answer is not cached, so a missing path is queried again on every call.
	if (comps != null) 
	  mComponentListCache.put(pathname, comps);
      } catch (atg.security.SecurityException exc) {
	handleSecurityException(exc);

        // don't try to list components again (i.e.the cache will get information
        // when there is a security context, right now not)
        comps = new ComponentTreeObject[0];
      } catch (RemoteException exc) {
	handleRemoteException(exc);

        // don't try to list components again (i.e.the cache will get information
        // when it can, but right now it can't)
        comps = new ComponentTreeObject[0];
      }
    }

    return comps;
  }

  //-------------------------------------
  /**
   *
   * Returns the child components of the specified pathname together
   * with their configuration states, using the cache when possible.
   */
  //-------------------------------------
  public TreeMap<ComponentTreeObject, ConfigurationState> listComponentsWithConfig (String pathname)
  {
    // Unlike listComponents, a failure here returns null rather than an empty map; callers must
    // check.
    TreeMap<ComponentTreeObject, ConfigurationState> comps =
      mComponentConfigListCache.get(pathname);

    // If it's not in the cache, remotely list the components:
    if (comps == null) {
      try {
	// The TreeMap from the agent is cached and returned as is, so a caller changing it changes the
	// cached copy.
	comps = mAgent.listComponentsWithConfig(pathname);

	if (comps != null) 
	  mComponentConfigListCache.put(pathname, comps);

      } catch (atg.security.SecurityException exc) {
	handleSecurityException(exc);
      } catch (RemoteException exc) {
	handleRemoteException(exc);
      }
    }

    return comps;
  }

  /**
   *
   * Returns a FindControl interface which is used to access
   * the result of a search.
   */
  public FindControl findComponents(FindComponentFilter pFilter) {
    try {
      return new ClientFindControl(mAgent.findComponents(pFilter));
    } catch(RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  }

  //-------------------------------------
  /**
   * 
   * Returns the component tree object specified by pathname.
   */
  //-------------------------------------
  public ComponentTreeObject getComponent (String pathname)
  throws atg.security.SecurityException
  {
    ComponentTreeObject comp =
      (ComponentTreeObject)mComponentCache.get(pathname);

    if (comp == null) {
      try {
	comp = mAgent.getComponent(pathname);

	// Cached under the object's own pathname, which can differ from the requested key; a later
	// lookup with the requested key would then miss the cache.
	if (comp != null)
	  mComponentCache.put(comp.getPathname(), comp);

      } catch (RemoteException exc) {
	handleRemoteException(exc);
      }
    }

    return comp;
  }


  //-------------------------------------
  /**
   * 
   * Removes all information about the component
   * specified by pPathname so that the component will be
   * retrieved fresh from all sources.
   */
  //-------------------------------------
  public void refreshComponent (String pPathname)
    throws atg.security.SecurityException
  {
    ComponentTreeObject[] comps;
    int i;
    //--------------------------
    // Fire remove event for all child components of this component

    comps = (ComponentTreeObject[])mComponentListCache.get(pPathname);

    // Delete events for cached children go out before the caches are cleared, so listeners still
    // see the children that were shown; uncached children get no event.
    if (comps != null) {
      for (i = 0; i < comps.length; i++)
	fireComponentDeleted(new ComponentTreeEvent(
	  this,
	  comps[i],
	  1));
    }

    //--------------------------
    // Invalidate the component in the cache

    mComponentCache.remove(pPathname);
    mComponentConfigListCache.remove(pPathname);
    mConfigurationStateCache.remove(pPathname);

    //--------------------------
    // If the component still exists, fire update event for component,
    // otherwise fire delete event.

    ComponentTreeObject comp;
    // Reads through the just-cleared component cache, so this always goes to the agent; a
    // SecurityException propagates to the caller.
    comp = getComponent(pPathname);

    if (comp != null) {
      if (comp.isNameContext()) {
	// name context, invalidate list of children, fire update event for
	//   all children

	mComponentListCache.remove(pPathname);
	// Listing is removed first so listComponents fetches it from the agent; on a remote or
	// security failure an empty array comes back and no updates fire.
	comps = listComponents(pPathname);
	for (i = 0; i < comps.length; i++)
	  fireComponentUpdated(new ComponentTreeEvent(
            this,
            comps[i],
            0));
	// Put again because the update listeners call invalidateComponent, which removes the parent's
	// listing (this path); without it the listing just fetched would be lost.
	mComponentListCache.put(pPathname, comps);

      } else {
        // not a name context, just fire off an update event for the component
	fireComponentUpdated(new ComponentTreeEvent(
          this,
          comp,
          0));
      }
    } else {
      // gone, fire off a remove event for the component

      fireComponentDeleted(new ComponentTreeEvent(
        this,
        new ComponentTreeObject(pPathname),
        1));
    }
  }

  //-------------------------------------
  /** Force rebuild of in-memory component index. */
  public boolean rebuildComponentIndex() {
    boolean retval = false;
    try {
      // Runs through the generic invoke path; any exception, including a security one, turns into
      // false, and a remote failure handled inside also yields true.
      invokeComponentMethod("/atg/devtools/ComponentIndex",
        "rebuildIndex",
        new Class[0], new Object[0], false);
      retval = true;
    } catch (Exception exc) {
      retval = false;
    }
    return retval;
  }
    
  public void rebuildIndex() {
    try {
      mAgent.rebuildIndex();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  }

  //-------------------------------------
  /**
   * 
   * Returns the ConfiguationState for the named component
   */
  //-------------------------------------
  public ConfigurationState getConfigurationState (String pathname)
  throws atg.security.SecurityException
  {
    try {
      // Only a non-null state is cached; a missing config info or state is queried again on each
      // call.
      ConfigurationState state = (ConfigurationState)mConfigurationStateCache.get(pathname);
      ComponentConfigInfo configInfo;

      if (state == null) {
	// A null file system name asks the agent for the component's config info without naming a file
	// system.
	configInfo = mAgent.getConfigInfo(pathname, null);

	if (null != configInfo) {
	  state = configInfo.getState();

	  if (state != null)
	    mConfigurationStateCache.put(pathname, state);
	}
      }

      return state;
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  }
  
  public ComponentConfigInfo getConfigInfo (String pathname, String fileSystemName)
  throws atg.security.SecurityException
  {
    try {
      return mAgent.getConfigInfo(pathname, fileSystemName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  }


  //-------------------------------------
  /**
   * 
   * Sets the ConfiguationState for the named component
   * writing to the default update file system.
   */
  //-------------------------------------
  public void setConfigurationState (String pathname,
		   ConfigurationState state)
  throws ConfigurationException,
	 atg.security.SecurityException
  {
    try {
      // Throws NullPointerException if the constructor's agent calls failed and
      // mConfigFileSystemInfo stayed null.
      String fileSystemName = 
	mConfigFileSystemInfo.getDefaultUpdateDescriptor().getName();

      mAgent.setConfigurationState(pathname, state, fileSystemName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  }
  
  //-------------------------------------
  /**
   * 
   * Sets the ConfiguationState for the named component
   * in the file system referenced by the last Source of the
   * ComponentConfigInfo, or, if not specified by Source,
   * in the default update file system.
   */
  public void setConfigurationState (String pathname,
		   ComponentConfigInfo info)
  throws ConfigurationException,
	 atg.security.SecurityException
  {
    try {
      // Order of choice: explicit name in info, then the last specific source's update file
      // system, then the default update file system.
      String fileSystemName = info.getFileSystemName();
      if (fileSystemName == null) {
        //try to walk sources, looking for last
        ConfigurationSource[] sources = info.getSources();
        if (sources != null) {
          // Walks from the end so the last specific source wins; sources that are not specific are
          // skipped.
          for (int i = sources.length-1; i >= 0 ; --i) {
            if (sources[i].isSpecific()) {
              fileSystemName = mConfigFileSystemInfo.getUpdateDescriptorByName(sources[i].getFileSystemName()).getName();
              break;
            }
          }
        }
        if (fileSystemName == null) {
        fileSystemName = 
          mConfigFileSystemInfo.getDefaultUpdateDescriptor().getName();
      }
      }

      mAgent.setConfigurationState(pathname, info.getState(), fileSystemName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  }

  //-------------------------------------
  /**
   * 
   * Sets the ConfiguationState for the named component
   * writing to the specified file system.
   */
  //-------------------------------------
  public void setConfigurationState (String pathname,
		   ConfigurationState state,
		   String fileSystemName)
  throws ConfigurationException,
	 atg.security.SecurityException
  {
    try {
      mAgent.setConfigurationState(pathname, state, fileSystemName);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  }


  //-------------------------------------
  /**
   * 
   * Returns the live state of the named component
   */
  //-------------------------------------
  public ComponentState getLiveState (String pathname)
  throws atg.security.SecurityException,
         ClassNotFoundException,
         IOException
  {
    try {
      return mAgent.getLiveState(pathname);
    } catch (UnmarshalException ume) {
      // Unmarshal failures that wrap a missing class or an I/O error are rethrown as those
      // declared exceptions so callers can tell them from a lost connection.
      if (ume.detail instanceof ClassNotFoundException) {
        throw new ClassNotFoundException(ume.detail.getMessage());
      }
      if (ume.detail instanceof IOException) {
        throw (IOException)ume.detail;
      }
      // Other unmarshal failures fall through to the null return after the remote handler runs.
      handleRemoteException(ume);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  }


  //-------------------------------------
  /**
   * 
   * Sets the live state of the named component
   */
  //-------------------------------------
  public void setLiveState (String pathname,
		ComponentState state)
  throws ConfigurationException,
	 atg.security.SecurityException
  {
    try {
      mAgent.setLiveState(pathname, state);
    } catch (RemoteException exc) {
      handleRemoteException (exc);
    }
  }


  //-------------------------------------
  /**
   * 
   * Calls the named method of the named component.
   */
  //-------------------------------------
  public Object invokeComponentMethod (String pathname,
			 String method,
			 Class[] paramTypes,
			 Object[] args,
			 boolean stringResult)
  throws InvocationTargetException,
	 IllegalAccessException,
	 NoSuchMethodException,
	 atg.security.SecurityException
  {
    try {
      return mAgent.invokeComponentMethod(pathname, method,
					  paramTypes, args,
					  stringResult);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }

    return null;
  }

  //-------------------------------------
  /**
   * 
   * Activates or deactivates the named component in the client
   * application.
   */
  //-------------------------------------
  public void setComponentActive(String pathname,
		 boolean active)
  {
    try {
      mAgent.setComponentActive(pathname, active);
    } catch (atg.security.SecurityException exc) {
      handleSecurityException(exc);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  }

  //-------------------------------------
  /**
   * 
   * Returns extended IntrospectionInfo for the named component
   */
  //-------------------------------------
  public DynamicBeanInfo getBeanInfo (String pathname)
  throws IntrospectionException
  {
    DynamicBeanInfo dbi = (DynamicBeanInfo)mBeanInfoCache.get(pathname);

    if (dbi == null) {
      try {
	dbi = mAgent.getBeanInfo(pathname);

	if (dbi != null)
	  mBeanInfoCache.put(pathname, dbi);

      } catch (RemoteException exc) {
	handleRemoteException(exc);
      }
    }

    return dbi;
  }

  //-------------------------------------
  /**
   * 
   * Returns Object Type Info for the named component
   */
  //-------------------------------------
  public ObjectTypeInfo getObjectTypeInfo (String pathname)
  throws IntrospectionException
  {
    try {
      ObjectTypeInfo oti =
	(ObjectTypeInfo)mObjectTypeCache.get(pathname);

      if (oti == null) {
	oti = mAgent.getObjectTypeInfo(pathname);

	if (oti != null) {
	  mObjectTypeCache.put(pathname, oti);

	  // Maintain a mapping from a component to all of the type infos
	  // that were created based on that component. This makes
	  // invalidateComponent easier:

	  String componentName = DropletNames.getComponentPath(pathname);
	  // Index key is the component part of the path, so invalidating that component path also
	  // drops every type info keyed under it.
	  Vector v = (Vector)mObjectTypeCacheIndex.get(componentName);
	  // New vector is put into the index before the first path is added; either branch leaves the
	  // pathname listed exactly once.
	  if (v == null) {
	    v = new Vector();
	    mObjectTypeCacheIndex.put(componentName, v);
	    v.addElement(pathname);
	  } else {
	    if (!v.contains(pathname))
	      v.addElement(pathname);
	  }
	}
      }

      return oti;

    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }

    return null;
  }

  //-------------------------------------
  /**
   * 
   * Returns IntrospectionInfo from the type of the named component
   */
  //-------------------------------------
  public DynamicBeanInfo getBeanInfoFromType (String pathname)
  throws IntrospectionException
  {
    DynamicBeanInfo dbi = (DynamicBeanInfo)mBeanInfoFromTypeCache.get(pathname);

    if (dbi == null) {
      try {
	dbi = mAgent.getBeanInfoFromType(pathname);

	if (dbi != null)
	  mBeanInfoFromTypeCache.put(pathname, dbi);

      } catch (RemoteException exc) {
	handleRemoteException(exc);
      }
    }

    return dbi;
  }

  //-------------------------------------
  /**
   * 
   *
   * Returns an array of VirtualFileSystemDescriptions for the
   * configuration file systems.
   */
  //-------------------------------------
  public VirtualFileSystemDescriptor[] getConfigFileSystemDescriptors()
  {
    return mConfigFileSystemInfo.getFileSystemDescriptors();
  }

  //-------------------------------------
  /**
   * Returns the default VirtiualFileSystemDescriptor
   * to update.
   */
  //-------------------------------------
  public VirtualFileSystemDescriptor getDefaultUpdateDescriptor()
  {
    return mConfigFileSystemInfo.getDefaultUpdateDescriptor();
  }

  //-------------------------------------
  /**
   * Sets the default VirtiualFileSystemDescriptor
   * to update.
   */
  //-------------------------------------
  public void setDefaultUpdateDescriptor(VirtualFileSystemDescriptor vfsd)
  {
    mConfigFileSystemInfo.setDefaultUpdateDescriptor(vfsd);
  }

  //-------------------------------------
  /**
   * 
   * Returns a VirtualFileSystemDescription by the specified
   * name.
   */
  //-------------------------------------
  public VirtualFileSystemDescriptor getConfigFileSystemDescriptor(String pName) {

    return mConfigFileSystemInfo.getDescriptorByName(pName);
  }

  //-------------------------------------
  /**
   * 
   * Returns the list of ComponentConfigurationSources that
   * have info about the pathname.
   */
  //-------------------------------------
  public ConfigurationSource[] getConfigurationSources (String pathname)
  throws atg.security.SecurityException
  {
      try {
	  return mAgent.getConfigurationSources (pathname);
      } catch (RemoteException exc) {
	  handleRemoteException(exc);
      }
      return new ConfigurationSource[0];
  }

  public Module[] getModules()
  {
      try{
	  return mAgent.getModules();
      } catch (RemoteException exc) {
	  handleRemoteException(exc);
      }
      return new Module[0];
  }

  public ComponentTemplate getComponentTemplate (String pModuleName,
						 String pTemplateName)
  {
      // Each lookup fetches the module list from the agent again; a remote failure gives an empty
      // array and so a null result.
      Module[] modules = getModules();
      Module foundModule = null;
      ComponentTemplate foundTemplate = null;

      // Stops at the first module whose name matches; module names must be non-null or equals
      // throws.
      for (int count = 0; (count < modules.length) && (foundModule == null);
	   count++) {
	String moduleName = modules[count].getModuleName();
	if (moduleName.equals(pModuleName)){
	  foundModule = modules[count];
	}
      }

      if (foundModule != null) {
	ComponentTemplate[] templates = foundModule.getComponentTemplates();
	// First template with the matching name wins; null if the module or template is not found.
	for (int count = 0; (count < templates.length) && (foundTemplate == null);
	     count++){
	  String templateName = templates[count].getTemplateName();
	  if (templateName.equals(pTemplateName)){
	    foundTemplate = templates[count];
	  }
	}
      }
      
      return foundTemplate;
    }

  public DocumentTemplate getDocumentTemplate (String pModuleName,
						 String pTemplateName)
  {
      Module[] modules = getModules();
      Module foundModule = null;
      DocumentTemplate foundTemplate = null;

      for (int count = 0; (count < modules.length) && (foundModule == null);
	   count++) {
	String moduleName = modules[count].getModuleName();
	if (moduleName.equals(pModuleName)){
	  foundModule = modules[count];
	}
      }

      if (foundModule != null) {
	DocumentTemplate[] templates = foundModule.getDocumentTemplates();
	for (int count = 0; (count < templates.length) && (foundTemplate == null);
	     count++){
	  String templateName = templates[count].getTemplateName();
	  if (templateName.equals(pTemplateName)){
	    foundTemplate = templates[count];
	  }
	}
      }
      
      return foundTemplate;
    }

  public String[] getModuleCategories(String pModuleName)
  {
      try{
	  return mAgent.getModuleCategories(pModuleName);
      } catch(RemoteException exc) {
	  handleRemoteException(exc);
      }

      return new String[0];
  }

  public ComponentTreeObject[] getCategoryComponents(String pModuleName, String pCategoryName)
  {
      try{
	  return mAgent.getCategoryComponents(pModuleName, pCategoryName);
      } catch(RemoteException exc) {
	  handleRemoteException(exc);
      }

      return new ComponentTreeObject[0];
  }

  //-------------------------------------
  /**
   * Adds the specified component listener
   */
  //-------------------------------------
  public void addComponentTreeListener(ComponentTreeListener l) {
    // Duplicate registration is ignored, so each listener hears an event once.
    if (!mComponentTreeListeners.contains(l))
      mComponentTreeListeners.addElement(l);
  }

  //-------------------------------------
  /**
   * Removes the specified component listener
   */
  //-------------------------------------
  public void removeComponentTreeListener(ComponentTreeListener l) {
    mComponentTreeListeners.removeElement(l);
  }

  //-------------------------------------
  /**
   *
   * Returns a character reader for a file in the specified
   * configuration file system.
   */
  //-------------------------------------
  public Reader getConfigurationFileReader(String fileSystemName,
					   String pathname)
    throws IOException
  {
    try {
        // Bytes are decoded with the platform default charset; a security failure yields an empty
        // reader instead of an exception.
        return new InputStreamReader(
            new ByteArrayInputStream(
              mAgent.readConfigurationFile(fileSystemName, pathname)));
    } catch (atg.security.SecurityException exc) {
      handleSecurityException(exc);
      return new InputStreamReader(
        new ByteArrayInputStream(new byte[0]));
    }
  }

  //-------------------------------------
  /**
   *
   * Returns a character writer for a file in the specified
   * configuration file system. The contents are written to the
   * agent when the writer is closed.
   */
  //-------------------------------------
  public Writer getConfigurationFileWriter(String fileSystemName,
					   String pathname)
    throws IOException
  {
	// Content is buffered in memory and sent only when the writer is closed.
	return new ClientConfigurationFileWriter(fileSystemName, pathname,
		  new ByteArrayOutputStream());
  }

  //-----------------------------------
  class ClientConfigurationFileWriter
    extends FilterWriter
  {
    String mFileSystemName;
    String mPathname;
    ByteArrayOutputStream mByteArrayStream;

    public ClientConfigurationFileWriter(String fileSystemName,
                                         String pathname,
                                         ByteArrayOutputStream stream)
    {
      // Encodes with the platform default charset into the buffer, matching the reader above.
      super(new OutputStreamWriter(stream));

      mFileSystemName = fileSystemName;
      mPathname = pathname;
      mByteArrayStream = stream;
    }

    public void close() 
      throws IOException
    {
      // Flush pushes pending characters from the encoder into the byte buffer; without it the tail
      // of the text would be missing from what is sent.
      flush();

      try {
        // The whole buffer is sent on every close, so closing twice writes the file twice; the
        // inner stream is not closed.
        mAgent.writeConfigurationFile(mFileSystemName,
                                      mPathname,
                                      mByteArrayStream.toByteArray());
      } catch (atg.security.SecurityException exc) {
	handleSecurityException(exc);
      }
    }
  }

  public void handleSecurityException (atg.security.SecurityException exc) {
    super.handleSecurityException (exc);
  }

  //-------------------------------------
  /**
   *
   * Returns the configuration file in the specified configuration file
   * system specified by pFileSystemName and pPathname as byte[]
   */
  //-------------------------------------
  public byte[] readConfigurationFile (String pFileSystemName,
				       String pPathname)
  throws IOException
  {
    try {
      return mAgent.readConfigurationFile(pFileSystemName,
					  pPathname);
    } catch (atg.security.SecurityException exc) {
      handleSecurityException(exc);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }

    return null;
  }

  //-------------------------------------
  /**
   *
   * Writes the configuration file in the specified configuration
   * file system as specified by fileSystemName and pathname
   * from byte[] contents
   */
  //-------------------------------------
  public void writeConfigurationFile (String fileSystemName,
					          String pathname,
					          byte[] contents)
  throws IOException 
  {
    try {
      mAgent.writeConfigurationFile(fileSystemName, 
                                            pathname, 
                                            contents);
    } catch (atg.security.SecurityException exc) {
      handleSecurityException(exc);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  }

  //-------------------------------------
  /**
   *
   * Deletes the configuration file in the specified configuration
   * file system specified by pFileSystemName and pPathname
   */
  //-------------------------------------
  public void deleteConfigurationFile (String pFileSystemName,
				       String pPathname)
  throws IOException 
  {
    try {
      mAgent.deleteConfigurationFile(pFileSystemName, 
                                            pPathname);
    } catch (atg.security.SecurityException exc) {
      handleSecurityException(exc);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  }

  
  
  //-------------------------------------
  /**
   * Create a directory in the specified configuration file system
   */
  //-------------------------------------
  public boolean createConfigurationDirectory (String fileSystemName, String pathname)
  throws atg.security.SecurityException
  {
    try {
      return mAgent.createConfigurationDirectory(fileSystemName, pathname);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return false;
  }
  
  //-------------------------------------
  /**
   *
   * Removes the specified component and all it's configuration files.
   */
  //-------------------------------------
  public boolean deleteComponent(String pathname)
    throws atg.security.SecurityException
  {
    try {
      return mAgent.deleteComponent(pathname);

    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }

    return false;
  }

  //-------------------------------------
  /**
   *
   * Renames a component in the client application
   */
  //-------------------------------------
  public boolean renameComponent(String srcPathname,
				 String destPathname)
    throws atg.security.SecurityException
  {
    try {
      return mAgent.renameComponent(srcPathname, destPathname);

    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }

    return false;
  }

  //-------------------------------------
  /**
   *
   * Copies a component in the client application
   */
  //-------------------------------------
  public boolean copyComponent(String srcPathname,
				 String destPathname)
    throws atg.security.SecurityException
  {
    try {
      return mAgent.copyComponent(srcPathname, destPathname);

    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }

    return false;
  }

  //-------------------------------------
  /**
   *
   * Creates a new component from a template in the client application
   */
  //-------------------------------------
  public boolean copyTemplateComponent(String srcTemplatePath,
				       String destCompPath,
				       String configPath)
    throws atg.security.SecurityException
  {
    try {
      return mAgent.copyTemplateComponent(srcTemplatePath, destCompPath, configPath);

    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }

    return false;
  }

  //-------------------------------------
  /**
   *
   * If flag is true, marks the specified component as escrowed.
   *   Else, removes escrowed attribute.
   */
  //-------------------------------------
  public void setEscrowed(String pathname, boolean flag) {
    // Locks on the escrow table so concurrent set and clear calls on it do not interleave with the
    // update event.
    synchronized(mComponentEscrow) {
      try {
        ComponentTreeObject comp = getComponent(pathname);

        if (comp != null) {
          comp.setEscrowed(flag);

          // The escrow table holds the same cached object whose flag was just set.
          if (flag) 
            mComponentEscrow.put(pathname, comp);
          else
            mComponentEscrow.remove(pathname);

          fireComponentUpdated(new ComponentTreeEvent(
            this,
            comp,
            0));
        }
      } catch (atg.security.SecurityException se) {
        DevSecurityDialog.showSecurityDialog(se);	
      }
    }
  }

  //-------------------------------------
  /** @beaninfo
   * hidden: true
   */
  //-------------------------------------
  public HttpSessionInfo[] listValidHttpSessions ()
  {
    try {
      return mAgent.listValidHttpSessions();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return new HttpSessionInfo[0];
  }

  //-------------------------------------
  /** @beaninfo
   * hidden: true
   */
  //-------------------------------------
  public HttpSessionInfo getHttpSession (String pSessionId)
  {
    try {
      return mAgent.getHttpSession(pSessionId);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
    return null;
  }
  

  //-------------------------------------
  /** @beaninfo
   * hidden: true
   */
  //-------------------------------------
  public String getAttachedHttpSessionId ()
  {
    return mAttachedHttpSessionId;
  }

  //-------------------------------------
  /** @beaninfo
   * hidden: true
   */
  //-------------------------------------
  public void setAttachedHttpSessionId (String pSessionId)
  {
    try {
      // Local ids change only after the agent accepts the new id; on failure both stay as they
      // were.
      mAgent.setAttachedHttpSessionId(pSessionId);
      mAttachedHttpSessionId = pSessionId;
      // The URL session id is read back from the agent because it follows from the attached HTTP
      // session.
      mAttachedURLSessionId = mAgent.getAttachedURLSessionId();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  }
  

  //-------------------------------------
  /** @beaninfo
   * hidden: true
   */
  //-------------------------------------
  public String getAttachedURLSessionId ()
  {
    return mAttachedURLSessionId;
  }

  //-------------------------------------
  /**
   * @beaninfo
   * hidden: true
   */
  //-------------------------------------
  public String getUrlSessionIdSpecifier()
  {
    return mUrlSessionIdSpecifier;
  }

  //-------------------------------------
  /** @beaninfo
   * hidden: true
   */
  //-------------------------------------
  public String createHttpSession()
  {
    try {
      return mAgent.createHttpSession();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }

    return null;
  }
  
  //-------------------------------------
  /** @beaninfo
   * hidden: true
   */
  //-------------------------------------
  public void removeHttpSession (String pSessionId)
  {
    try {
      mAgent.removeHttpSession(pSessionId);
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  }

  
  //-------------------------------------
  /** @beaninfo 
   * hidden: true
   */
  //-------------------------------------
  public String getSiteServerHttpPrefix()
  {
      return mSiteServerHttpPrefix;
  }

  
  //-------------------------------------
  /** @beaninfo 
   * hidden: true
   */
  //-------------------------------------
  public String getPagePreviewPrefix()
  {
      return mPagePreviewPrefix;
  }


  //-------------------------------------
  /** @beaninfo 
   * hidden: true
   */
  //-------------------------------------
  public String getAdminServerHttpPrefix()
  {
    try {
      return mAgent.getAdminServerHttpPrefix();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }

    return null;
  }


  //-------------------------------------
  /**
   * @beaninfo
   * hidden: true
   */
  //-------------------------------------
  public void makeNewClassLoader ()
  {
    try {
      // Local caches are cleared only if the agent call succeeds; a remote failure leaves them
      // untouched.
      mAgent.makeNewClassLoader();

      // this will kill all of our bean info objects so we need to
      // clear our cache and make a new class loader here, too,
      // so we get fresh information

      mProjectModel.getClient().makeNewClassLoader();
      mComponentListCache.clear();
      mComponentCache.clear();
      mComponentConfigListCache.clear();
      mConfigurationStateCache.clear();
      mBeanInfoCache.clear();
      mBeanInfoFromTypeCache.clear();
      mObjectTypeCache.clear();
      mObjectTypeCacheIndex.clear();
    } catch (RemoteException exc) {
      handleRemoteException(exc);
    }
  }

  //-------------------------------------
  //-------------------------------------
  //  PRIVATE METHODS
  //-------------------------------------
  //-------------------------------------

  //-------------------------------------
  /**
   *
   * This method will remove all information about the component from
   * the cache, however, it will keep information about sibling
   * components and their parent so that listComponents will always contain
   * valid information.
   */
  //-------------------------------------
  void invalidateComponent (String pPathname) {
    // Wraps the bare path in a ComponentTreeObject only to reach getParentPathname and the
    // recursive walk; no agent call is made here.
    ComponentTreeObject comp = new ComponentTreeObject(pPathname);

    // Invalidate the specified component ...

    doInvalidateComponent(comp);

    // ... and its parent

    mComponentListCache.remove(comp.getParentPathname());
  }

  //-------------------------------------
  /**
   * Removes the component and, recursively, its cached children
   * from all caches.
   */
  //-------------------------------------
  void doInvalidateComponent (ComponentTreeObject comp) {
    // Children are found only through mComponentListCache, so a subtree whose listing was never
    // cached is not walked; only this exact path is dropped from the other caches.
    String pathname = comp.getPathname();
    ComponentTreeObject[] comps =
      (ComponentTreeObject[])mComponentListCache.get(pathname);

    // Invalidate children

    if (comps != null) {
      // Depth first: each child clears its own listing and type infos before this node's listing
      // entry is removed below.
      for (int i = 0; i < comps.length; i++)
	doInvalidateComponent(comps[i]);

      // invalidate yourself
      mComponentListCache.remove(pathname);
    }

    mComponentCache.remove(pathname);
    mComponentConfigListCache.remove(pathname);
    mConfigurationStateCache.remove(pathname);
    mBeanInfoCache.remove(pathname);
    mBeanInfoFromTypeCache.remove(pathname);

    // The index maps a component path to every ObjectTypeInfo key built from it (filled in
    // getObjectTypeInfo), so all derived type infos go together with the component.
    Vector paths = (Vector)mObjectTypeCacheIndex.get(pathname);
    if (paths != null) {
      Enumeration e = paths.elements();
      while (e.hasMoreElements()) {
	String otiPath = (String)e.nextElement();
	mObjectTypeCache.remove(otiPath);
      }
    }

    mObjectTypeCacheIndex.remove(pathname);
  }

  /**
   * Fire update event
   */
  void fireComponentUpdated (ComponentTreeEvent evt) {
    Enumeration e = mComponentTreeListeners.elements();

    while (e.hasMoreElements())
      ((ComponentTreeListener)e.nextElement()).componentUpdated(evt);
  }

  /**
   * Fire deleted event
   */
  void fireComponentDeleted (ComponentTreeEvent evt) {
    Enumeration e = mComponentTreeListeners.elements();

    while (e.hasMoreElements())
      ((ComponentTreeListener)e.nextElement()).componentDeleted(evt);
  }


  /**
   * If the invalidated session ID was our attached one, then attach
   * us to another
   */
  void httpSessionInvalidated (String sessionId) {
    if ((mAttachedHttpSessionId != null) &&
	mAttachedHttpSessionId.equals(sessionId))
    {
      try {
	// A new session is created and attached only when the invalidated one was ours; remote
	// failures here are dropped without notice.
	setAttachedHttpSessionId(mAgent.createHttpSession());
      } catch (RemoteException exc) {
      }
    }
  }

  /** 
   * Download a xml file and return it as byte array.
   * @beaninfo
   * hidden: true
   */
  public byte[] getXmlFile(String pPath)
    throws XMLFileException
  {
    try {
      return mAgent.getXmlFile(pPath);
    } catch (RemoteException re) {
      handleRemoteException(re);
    }

    return null;
  }

  /** 
   * Download a xml file and return it as Java InputStream.
   * @beaninfo
   * hidden: true
   */
  public InputStream getXmlFileAsStream(String pPath)
    throws XMLFileException
  {
    try {
      // A null byte array from the agent makes the ByteArrayInputStream constructor throw
      // NullPointerException.
      byte[] bytes = mAgent.getXmlFile(pPath);
      return new ByteArrayInputStream(bytes);
    } catch (RemoteException re) {
      handleRemoteException(re);
    }

    return null;
  }


  /** 
   * Get a system property from the server.
   * @beaninfo
   * hidden: true
   */
  public String getSystemProperty(String pPropName)
  {
    // Remote failures are dropped without the usual handler and reported only as null.
    try {
      return mAgent.getSystemProperty(pPropName);
    } catch (RemoteException re) { 
    }

    return null;
  }

  public String resolvePathOnServer(String pPath)
  {
    try {
      // Same as above: a remote failure returns null with no notice.
      return mAgent.resolvePathOnServer(pPath);
    } catch (RemoteException re) {
    }

    return null;
  }
}
