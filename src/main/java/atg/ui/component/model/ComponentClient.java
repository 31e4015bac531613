/*
 * Client-side interface for working with components. It covers listing, finding and loading tree
 * objects, configuration and live state, method calls, configuration files, modules, templates and
 * HTTP sessions. Many members match ComponentAgent by name and parameters, but none declares
 * RemoteException, so callers handle only domain, security and I/O exceptions. It adds Reader and
 * Writer file access, an XML input stream, tree listener registration, file system descriptors,
 * escrow flags and template lookup.
 */
package atg.ui.component.model;

import atg.beans.DynamicBeanInfo;
import atg.droplet.ObjectTypeInfo;
import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationSource;
import atg.nucleus.ConfigurationState;
import atg.service.modules.ComponentTemplate;
import atg.service.modules.DocumentTemplate;
import atg.service.modules.Module;
import atg.ui.common.model.FindControl;
import atg.ui.common.model.HttpSessionInfo;
import atg.ui.component.event.ComponentTreeListener;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.xml.XMLFileException;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.TreeMap;

//--------------------------------------------------------------------

public interface ComponentClient
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentClient.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Get a list of components

  public ComponentTreeObject[] listComponents (String pPath);
  /**
   * Gives the same tree objects as listComponents, each paired with its configuration state, in a
   * single call.
   */
  public TreeMap<ComponentTreeObject, ConfigurationState> 
    listComponentsWithConfig (String pPath);
  /**
   * Returns a FindControl rather than the RemoteFindControl the agent returns.
   */
  public FindControl findComponents (FindComponentFilter pFilter);

  //-------------------------------------
  // Get a ComponentTreeObject:

  public ComponentTreeObject getComponent (String pPath)
    throws atg.security.SecurityException;

  public void refreshComponent (String pPath)
    throws atg.security.SecurityException;

  /**
   * rebuildComponentIndex returns its outcome as a boolean, while rebuildIndex below returns
   * nothing.
   */
  public boolean rebuildComponentIndex();

  public void rebuildIndex ();
  
  /**
   * Templates are looked up by module name plus template name, and neither lookup declares a
   * checked exception.
   */
  public ComponentTemplate getComponentTemplate(String pModuleName, 
                                                String pTemplateName);

  public DocumentTemplate getDocumentTemplate(String pModuleName, 
                                              String pTemplateName);

  //-------------------------------------
  // Get configuration and configuration-related information:

  public ComponentConfigInfo getConfigInfo (String pPath, String pFileSystem)
    throws atg.security.SecurityException;

  /**
   * Takes only a path; unlike getConfigInfo, no file system name is given.
   */
  public ConfigurationState getConfigurationState (String pPath)
    throws atg.security.SecurityException;

  /**
   * Three overloads: the state alone, a ComponentConfigInfo that bundles the state with its
   * sources, directories and file system name, or the state plus an explicit file system name.
   */
  public void setConfigurationState (String pPath, ConfigurationState pState)
    throws ConfigurationException, atg.security.SecurityException;

  public void setConfigurationState (String pPath, 
                                     ComponentConfigInfo pConfigInfo)
    throws ConfigurationException, atg.security.SecurityException;

  public void setConfigurationState (String pPath, 
                                     ConfigurationState pState,
                                     String pFileSystem)
    throws ConfigurationException, atg.security.SecurityException;
  
  //-------------------------------------
  // Get live component-related information:

  public ComponentState getLiveState (String pPath)
       throws ClassNotFoundException, IOException,
              atg.security.SecurityException;

  /**
   * getLiveState above declares ClassNotFoundException and IOException, which the agent's version
   * does not; setLiveState keeps the agent's exceptions except RemoteException.
   */
  public void setLiveState (String pPath, ComponentState pState)       
    throws ConfigurationException, atg.security.SecurityException;

  /**
   * pParameterTypes and pArgs are parallel arrays that select the overload and its arguments;
   * reflection failures arrive as the three declared reflection exceptions.
   */
  public Object invokeComponentMethod (String pPath, String pMethodName,
                                       Class[] pParameterTypes,
                                       Object[] pArgs,
                                       boolean pCreateIfNecessary)
    throws InvocationTargetException, IllegalAccessException, 
           NoSuchMethodException, atg.security.SecurityException;

  public void setComponentActive (String pPath, boolean pDoActivate)
    throws atg.security.SecurityException;

  //-------------------------------------
  // Dynamic bean info

  public DynamicBeanInfo getBeanInfo (String pClassName)
    throws IntrospectionException;

  public DynamicBeanInfo getBeanInfoFromType (String pTypeName)
    throws IntrospectionException;

  public ObjectTypeInfo getObjectTypeInfo (String pTypeName)
    throws IntrospectionException;

  //-------------------------------------
  // Configuration file system descriptors:
  public VirtualFileSystemDescriptor[] getConfigFileSystemDescriptors ();

  /**
   * getDefaultUpdateDescriptor and setDefaultUpdateDescriptor form a read and write pair for the
   * same descriptor.
   */
  public VirtualFileSystemDescriptor getDefaultUpdateDescriptor ();

  /**
   * Looks up a single descriptor by server name.
   */
  public VirtualFileSystemDescriptor getConfigFileSystemDescriptor 
    (String pServerName);

  public void setDefaultUpdateDescriptor (VirtualFileSystemDescriptor pUpdateFS);

  //-------------------------------------
  // Get the component-related information

  public ConfigurationSource[] getConfigurationSources(String pPath)
    throws atg.security.SecurityException;

  public Module[] getModules ();
  public String[] getModuleCategories (String pModuleName);
  public ComponentTreeObject[] getCategoryComponents (String pModuleName,
                                                      String pCategory);
  
  //-------------------------------------
  // Methods for dealing with the component tree:

  public void addComponentTreeListener (ComponentTreeListener pListener);
  /**
   * Registered objects implement ComponentTreeListener, whose two callbacks each take a
   * ComponentTreeEvent.
   */
  public void removeComponentTreeListener (ComponentTreeListener pListener);

  //-------------------------------------
  // Configuration file I/O:

  public Reader getConfigurationFileReader (String pPath, String pFileName) 
      throws IOException;
  /**
   * Character streams are offered alongside the byte-array read and write below; every form
   * addresses a file by component path and file name.
   */
  public Writer getConfigurationFileWriter (String pPath, String pFileName) 
      throws IOException;
  /**
   * Declares only IOException, while the agent's version also declares SecurityException and
   * RemoteException.
   */
  public byte[] readConfigurationFile(String pPath, String pFileName)
    throws IOException;
  public void writeConfigurationFile(String pPath, String pFileName, 
                                     byte[] pData)
    throws IOException;
  public void deleteConfigurationFile(String pPath, String pFileName)
    throws IOException;

  //-------------------------------------
  // Component paths and path information:

  public boolean createConfigurationDirectory (String pPath, String pName)
    throws atg.security.SecurityException;
  /**
   * Like the agent's versions, these path operations return their outcome as a boolean.
   */
  public boolean deleteComponent(String pPath)
    throws atg.security.SecurityException;
  public boolean renameComponent(String pOldPath, String pNewPath)
    throws atg.security.SecurityException;
  public boolean copyComponent(String pOldPath, String pNewPath)
    throws atg.security.SecurityException;
  /**
   * Copies from a named template to a path, on the file system whose name is given.
   */
  public boolean copyTemplateComponent(String pFileSystemName,
                                        String pPath, String pTemplate)
    throws atg.security.SecurityException;

  //-------------------------------------
  // Escrow methods:

  public void setEscrowed (String pPath, boolean pIsEscrowed);

  //----------------------------------
  // HttpSession-related methods

  public HttpSessionInfo[] listValidHttpSessions ();
  /**
   * These session members match the agent's one for one, each without RemoteException.
   */
  public HttpSessionInfo getHttpSession (String pSessionId);
  public String getAttachedHttpSessionId ();
  public String getAttachedURLSessionId ();
  public void setAttachedHttpSessionId (String pSessionId);
  public String getUrlSessionIdSpecifier ();
  public String createHttpSession ();
  public void removeHttpSession (String pSessionId);
  public String getSiteServerHttpPrefix ();
  public String getPagePreviewPrefix ();
  public String getAdminServerHttpPrefix ();
 
  //----------------------------------
  // ClassLoader methods

  public void makeNewClassLoader ();
  
  //-------------------------------------
  // XML-related methods:

  public byte[] getXmlFile (String pLocalPath) 
    throws XMLFileException;

  /**
   * Stream form of getXmlFile for callers that want an InputStream instead of a whole byte array.
   */
  public InputStream getXmlFileAsStream (String pLocalPath) 
    throws XMLFileException;

  //-------------------------------------
  /**
   *  Return the given property of the administered Nucleus
   */
  public String getSystemProperty(String pProp);

  //-------------------------------------

  /**
   *  Apply Java file system logic to the path on the server.
   */
  public String resolvePathOnServer(String pPath);

}
