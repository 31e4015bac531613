/*
 * Remote interface for browsing and changing components on a Nucleus server. It covers listing and
 * finding components and reading and writing their configuration and live state. It also covers
 * calling component methods and handling configuration files, modules, HTTP sessions and class
 * loaders. Every method declares RemoteException, so any call can fail in transport as well as on
 * the server. Path-based operations also declare atg.security.SecurityException. Configuration
 * files and XML are passed as whole byte arrays.
 */
package atg.ui.component.model;

import atg.beans.DynamicBeanInfo;
import atg.droplet.ObjectTypeInfo;
import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationException;
import atg.nucleus.ConfigurationSource;
import atg.nucleus.ConfigurationState;
import atg.service.modules.Module;
import atg.ui.common.model.ConfigFileSystemInfo;
import atg.ui.common.model.HttpSessionInfo;
import atg.ui.common.model.RemoteAgent;
import atg.ui.common.model.RemoteFindControl;
import atg.xml.XMLFileException;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.TreeMap;

//--------------------------------------------------------------------

public interface ComponentAgent extends RemoteAgent
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/ComponentAgent.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // List the children of a component:

  public ComponentTreeObject[] listComponents(String pPath)
    throws atg.security.SecurityException, RemoteException;

  /**
   * Returns each child of the path paired with its configuration state in a single call, keyed by
   * tree object in the map's sort order.
   */
  public TreeMap<ComponentTreeObject, ConfigurationState>
    listComponentsWithConfig (String pPath) 
    throws atg.security.SecurityException, RemoteException;

  /**
   * Creates a find control that will return an array of matching components.
   **/

  public RemoteFindControl 
    findComponents (FindComponentFilter pFilter) 
    throws RemoteException;

  //-------------------------------------
  // Get a ComponentTreeObject:

  public ComponentTreeObject getComponent (String pPath)
    throws atg.security.SecurityException, RemoteException;

  //-------------------------------------
  // Get configuration and configuration-related information:

  public ComponentConfigInfo getConfigInfo (String pPath, String pFileSystem)
    throws atg.security.SecurityException, RemoteException;

  /**
   * The file system name is passed with the state, and ConfigurationException reports that the
   * state could not be applied.
   */
  public void setConfigurationState(String pPath, ConfigurationState pState,
                                    String pFileSystem)
    throws ConfigurationException, atg.security.SecurityException, 
           RemoteException;

  //-------------------------------------
  // Get live component-related information:

  public ComponentState getLiveState(String pPath)
    throws atg.security.SecurityException, RemoteException;

  /**
   * Takes a ComponentState, the same type getLiveState returns, rather than a ConfigurationState.
   */
  public void setLiveState(String pPath, ComponentState pState)
    throws ConfigurationException, atg.security.SecurityException, 
           RemoteException;

  /**
   * pParameterTypes and pArgs are parallel arrays that select the method overload and supply its
   * arguments; reflection failures arrive as InvocationTargetException, IllegalAccessException or
   * NoSuchMethodException.
   */
  public Object invokeComponentMethod (String pPath, String pMethodName,
                                       Class[] pParameterTypes,
                                       Object[] pArgs,
                                       boolean pCreateIfNecessary)
    throws InvocationTargetException, IllegalAccessException, 
           NoSuchMethodException, atg.security.SecurityException, 
           RemoteException;

  /**
   * One method covers both directions, selected by the pDoActivate flag.
   */
  public void setComponentActive (String pPath, boolean pDoActivate)
    throws atg.security.SecurityException, RemoteException;

  //-------------------------------------
  // Dynamic bean info

  public DynamicBeanInfo getBeanInfo (String pClassName)
    throws IntrospectionException, RemoteException;

  /**
   * Takes a type name, whereas getBeanInfo takes a class name; both declare
   * IntrospectionException.
   */
  public DynamicBeanInfo getBeanInfoFromType (String pTypeName)
    throws IntrospectionException, RemoteException;

  public ObjectTypeInfo getObjectTypeInfo(String pTypeName)
    throws IntrospectionException, RemoteException;

  //-------------------------------------
  // Get the component-related information

  public ConfigFileSystemInfo getConfigFileSystemInfo()
    throws RemoteException;

  /**
   * Returns the configuration sources for a single component path.
   */
  public ConfigurationSource[] getConfigurationSources(String pPath)
    throws atg.security.SecurityException, RemoteException;

  public Module[] getModules ()
    throws RemoteException;
  
  /**
   * Categories are listed per module; getCategoryComponents then takes a module and category pair
   * and returns tree objects.
   */
  public String[] getModuleCategories (String pModuleName)
    throws RemoteException;

  public ComponentTreeObject[] getCategoryComponents (String pModuleName,
                                                      String pCategory)
    throws RemoteException;
  
  /**
   * Returns no result, so a caller learns of failure only through RemoteException.
   */
  public void rebuildIndex ()
    throws RemoteException;

  //-------------------------------------
  // Configuration file I/O

  public byte[] readConfigurationFile(String pPath, String pFileName)
    throws atg.security.SecurityException, RemoteException, IOException;

  /**
   * The whole file travels as one byte array, so reads and writes hold the entire content in
   * memory; IOException covers file errors apart from transport failures.
   */
  public void writeConfigurationFile(String pPath, String pFileName, 
                                     byte[] pData)
    throws atg.security.SecurityException, RemoteException, IOException;

  public void deleteConfigurationFile(String pPath, String pFileName)
    throws atg.security.SecurityException, RemoteException, IOException;

  /**
   * These path operations return their outcome as a boolean; apart from security and transport
   * failures they declare no exceptions.
   */
  public boolean createConfigurationDirectory(String pPath, String pFileName)
    throws atg.security.SecurityException, RemoteException;

  public boolean deleteComponent(String pPath) 
    throws atg.security.SecurityException, RemoteException;
  
  public boolean renameComponent(String pOldPath, String pNewPath) 
    throws atg.security.SecurityException, RemoteException;
  
  public boolean copyComponent(String pOldPath, String pNewPath) 
    throws atg.security.SecurityException, RemoteException;
  
  /**
   * Unlike copyComponent, the source is a template name, and the file system is named explicitly.
   */
  public boolean copyTemplateComponent(String pFileSystemName, String pPath, 
                                       String pTemplate) 
    throws atg.security.SecurityException, RemoteException;
  
  //-------------------------------------
  // Http Session methods:

  public HttpSessionInfo[] listValidHttpSessions ()
    throws RemoteException;

  /**
   * Sessions are addressed by string ids throughout, the same kind of value that createHttpSession
   * returns and removeHttpSession takes.
   */
  public HttpSessionInfo getHttpSession (String pSessionid)
    throws RemoteException;

  public String getAttachedHttpSessionId ()
    throws RemoteException;

  public String getAttachedURLSessionId ()
    throws RemoteException;

  public void setAttachedHttpSessionId (String pSessionId)
    throws RemoteException;
  
  public String getUrlSessionIdSpecifier ()
    throws RemoteException;

  public String createHttpSession ()
    throws RemoteException;

  public void removeHttpSession (String pSessionId)
    throws RemoteException;

  public String getSiteServerHttpPrefix ()
    throws RemoteException;

  public String getPagePreviewPrefix ()
    throws RemoteException;
  
  public String getAdminServerHttpPrefix ()
    throws RemoteException;

  //-------------------------------------
  // ClassLoader methods:
  
  public void makeNewClassLoader ()
    throws RemoteException;

  //-------------------------------------
  // XML-related methods:

  public byte[] getXmlFile (String pLocalPath) 
    throws XMLFileException, RemoteException;

  //-------------------------------------

  /**
   *  Return the given property of the serving Nucleus
   */
  public String getSystemProperty (String pProp)
    throws RemoteException;

  //-------------------------------------

  /**
   *  Apply Java file system logic to the path on the server.
   */
  public String resolvePathOnServer(String pPath) throws RemoteException;
  
}
