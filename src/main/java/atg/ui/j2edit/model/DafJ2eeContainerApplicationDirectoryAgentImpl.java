package atg.ui.j2edit.model;

import atg.core.exception.ContainerException;
import atg.core.util.DOMUtils;
import atg.core.util.StringUtils;
import atg.nucleus.DynamoEnv;
import atg.servlet.minimal.J2EEModuleType;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implements the contract defined by J2eeContainerApplicationDirectoryAgent.
 */
public class DafJ2eeContainerApplicationDirectoryAgentImpl
  extends CachingAgent
  implements J2eeContainerApplicationDirectoryAgent
{
  //-------------------------------------
  // member variables
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/DafJ2eeContainerApplicationDirectoryAgentImpl.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // constructors
  //-------------------------------------
  public DafJ2eeContainerApplicationDirectoryAgentImpl ()
    throws RemoteException
  {

  }

  //-------------------------------------
  // J2eeContainerApplicationDirectoryAgent methods
  //-------------------------------------

  /** 
    * Returns an array of currently installed J2eeModules.
    * 
    * @exception RemoteException if there is a problem invoking remotely
    * @return an J2eeModuleInfo[]
    */
  public J2eeModuleInfo[] getInstalledJ2eeModules ()
    throws RemoteException
  {
    // Values come back in this map's key order, so the returned array is sorted by whatever key
    // findJ2eeApplications stores under.
    TreeMap j2eeModuleMap = new TreeMap();
    File[] roots = getDirectoryRoots();
    // An empty configured array is treated like an unset one and falls back to the defaults.
    if ((roots == null) || (roots.length == 0)) {
      //if no roots are configured then default to the default root directories
      roots = getDefaultDirectoryRoots();
    }

    // The defaults may be null as well; in that case no directory is scanned.
    if (roots != null) {
      for (int ii=0; ii<roots.length; ii++) {
        File root = roots[ii];

        // Recursively find all j2ee applications and add them to the map.
        findJ2eeApplications (root, root, j2eeModuleMap, true);
      }
    }

    // Never returns null: with no roots or no modules found, the array is empty.
    return (J2eeModuleInfo[])j2eeModuleMap.values ().toArray (new J2eeModuleInfo[j2eeModuleMap.size()]);
  }

  /**
   * Returns a TreeMap that represents the templates directory on the server.
   * 
   * @return a TreeMap mapping each template root name to its modules.
   * 
   * @exception RemoteException if there is a problem invoking remotely
   */
  public TreeMap getJ2eeTemplates()
    throws RemoteException
  {
    TreeMap templateMap = new TreeMap();
    File[] roots = getTemplateModuleRoots();
    if (roots != null) {
      for (int i = 0; i < roots.length; i++) {
        File root = roots[i];
        TreeMap moduleMap = new TreeMap();

        // Recursively find all j2ee applications and add them to the map.
        findJ2eeApplications (root, root, moduleMap, true);
        // Keyed by the root directory's name, so two roots with the same name keep only the later
        // one. Every root gets an entry, even when its module map is empty.
        templateMap.put(root.getName(), moduleMap);
      }
    }
    return templateMap;
  }

  /** 
    * Returns a J2eeAppInfo object corresponding to
    * the J2eeModuleInfo object passed into this method.  The staging
    * directory of the module is examined as a web application or an
    * enterprise application, and the relevant information about it is
    * collected into the J2eeAppInfo object, which is cached and returned.
    *
    * @exception RemoteException if there is a problem invoking remotely
    * @param pModule the J2eeModuleInfo representing the module to retrieve
    * application information on.
    * @param pAppName the staging name representing the module to retrieve
    * application information on.
    */
  public J2eeAppInfo getJ2eeAppInfo (J2eeModuleInfo pModule, 
                                     String pAppName)
    throws RemoteException
  {
    J2eeAppInfo info = null;

    // determine if we're dealing with a staged path first
    J2eeModuleInfoImpl app = (J2eeModuleInfoImpl)pModule;
    // The cast requires pModule to be a J2eeModuleInfoImpl; any other implementation throws
    // ClassCastException.
    if (app.isStaged(pAppName)) {
      info = getJ2eeAppInfoForStaged(pModule, pAppName);
    }

    // Reached when the name is not staged or the staged read gave null; the caching agent then
    // resolves the module by name.
    if (info == null) {
      // use caching agent to find the app info by name
      CachingJ2eeArchiveDirectoryAgent agent = getCachingAgent();
      J2eeModuleInfo mi = agent.getJ2eeModuleInfo(pModule, pAppName);
      if (mi != null) {
        // Only the first application name is used, so the found module must report at least one.
        String appName = mi.getApplicationNames()[0];
        info = getJ2eeAppInfoForStaged(mi, appName);
      }
    }

    // Called even when info is null, so a failed lookup is handed to the cache too.
    cacheJ2eeAppInfo(pModule, pAppName, info);

    return info;
  }

  /**
   * Builds the app info from the staging directory of the specified application.
   *
   * @param pModule the module containing the application
   * @param pAppName the staging name of the application
   * @return the app info, or null if the staged module is not a web or
   * enterprise application or could not be read
   * @throws RemoteException if there is a problem invoking remotely
   */
  protected J2eeAppInfo getJ2eeAppInfoForStaged (J2eeModuleInfo pModule, 
                                                 String pAppName)
  	throws RemoteException
  {
    J2eeAppInfo info = null;
    J2eeModuleInfoImpl app = (J2eeModuleInfoImpl)pModule;
    
    try {
      File fileStageDir = new File(app.getApplicationStagingDirectory (pAppName));
      info = new J2eeAppInfo(fileStageDir.getAbsolutePath());

      J2EEModuleType mtype = app.getModuleTypeFromDirectory (fileStageDir);
      // Only WAR and application modules yield info; every other module type returns null.
      if (mtype == J2EEModuleType.MODULE_TYPE_WAR) {
        // web app or war file
        if (DynamoEnv.getStandaloneMode()) {
          // In standalone mode a "context-root" context-param in web.xml can override the default
          // context root.
          addStandaloneWebModuleToAppInfo (info, fileStageDir, getStandaloneWebContextRoot(fileStageDir));
        } 
        else {
          addWebModuleToAppInfo (info, fileStageDir, getStandaloneWebContextRoot(fileStageDir));
        }
      } 
      else if (mtype == J2EEModuleType.MODULE_TYPE_APPLICATION) {
        // ear file
        addEarFileWebModulesToAppInfo (info, fileStageDir);
      }
      else {
        // not a web app or enterprise app thus not of use to us	
        info = null;
      }
    } 
    catch (ContainerException ce) {
      // info is not used in these cases
      info = null;
    } 
    catch (Exception e) {
      // info is not used in these cases
      info = null;
    }
    
    return info;
  }
  
  /**
   * Returns the context root to use for the specified app under the dynamo standalone server.
   */
  protected String getStandaloneWebContextRoot (File pRootDir)
  {
    // pRootDir is ignored; every web module gets this same fixed string unless a subclass
    // overrides the method.
    return "appserver deployment dependant context root";
  }

  /**
   * Add web module properties to info for the specified parameters.
   *
   * @param pInfo The info to add attributes to.
   * @param pRootDir The web module root.
   * @param pContextRoot The web context root.
   *
   * @exception ContainerException if there is a problem parsing the deployment descriptor.
   */
  protected void addWebModuleToAppInfo (J2eeAppInfo pInfo, File pRootDir, String pContextRoot)
    throws ContainerException
  {
    // Properties are keyed by the directory name, so two web modules with the same directory name
    // in one app share one entry and the later values win.
    String moduleName = pRootDir.getName();

    // Examine the module to get the needed attributes.
    // Parse the web.xml to find the display name
    File webXmlFile = new File(new File(pRootDir, "WEB-INF"), "web.xml");
    try {
      DocumentBuilder builder = DOMUtils.getDocumentBuilder ();
      Document doc = builder.parse (webXmlFile);
      doc.getDoctype ();

      // Found a J2EE web application, so add it to the info
      pInfo.addWarModuleProperty (moduleName, J2eeAppInfo.PATH, pRootDir.getAbsolutePath ());
      pInfo.addWarModuleProperty (moduleName, J2eeAppInfo.WEB_CONTEXT_ROOT, pContextRoot);

      // add any other properties
      NodeList tagList = doc.getElementsByTagName ("display-name");
      // Only a display-name directly under web-app counts; ones nested in servlets and similar
      // elements are skipped. If several match, the last one wins.
      for (int i = 0; i < tagList.getLength(); i++) {
        Node displayNameNode = tagList.item (i);
        Node parent = displayNameNode.getParentNode();
        if ("web-app".equals (parent.getNodeName ())) {
          pInfo.addWarModuleProperty (moduleName, J2eeAppInfo.WEB_DISPLAY_NAME, DOMUtils.getTextContent (displayNameNode));  
        }
      }

    } catch (SAXException saxexc) {
      throw new ContainerException (saxexc);
    } catch (ParserConfigurationException pcex) {
      throw new ContainerException (pcex);
    } catch (IOException ioex) {
      throw new ContainerException (ioex);
    }

  }

  /**
   * Add web module properties to info for the specified parameters, taking the
   * context root from a "context-root" context-param in the web.xml if present.
   *
   * @param pInfo The info to add attributes to.
   * @param pRootDir The web module root.
   * @param pContextRoot The web context root.
   *
   * @exception ContainerException if there is a problem parsing the deployment descriptor.
   */
  protected void addStandaloneWebModuleToAppInfo (J2eeAppInfo pInfo, File pRootDir, String pContextRoot)
    throws ContainerException
  {
    String contextRoot = pContextRoot;
    pRootDir.getName();

    // Parse the web.xml to find the context-root
    File webXmlFile = new File(new File(pRootDir, "WEB-INF"), "web.xml");
    try {
      DocumentBuilder builder = DOMUtils.getDocumentBuilder ();
      Document doc = builder.parse (webXmlFile);

      //look for context-param tags and get the Nodes
      NodeList tagList = doc.getElementsByTagName ("context-param");
      // The first context-param named "context-root" wins. Params lacking a name or value are
      // skipped, and pContextRoot stays if none match.
      for (int i = 0; i < tagList.getLength(); i++) {
        Element paramNameElement = DOMUtils.getChildElementByTagName ((Element)tagList.item (i), "param-name");
        Element paramValueElement = DOMUtils.getChildElementByTagName ((Element)tagList.item (i), "param-value");

        if ((paramNameElement == null) || (paramValueElement == null)) {
          continue;
        }

        String paramName = DOMUtils.getTextContent (paramNameElement);
        String paramValue = DOMUtils.getTextContent (paramValueElement);

        if ("context-root".equals (paramName)) {
          contextRoot = paramValue;
          break;
        }
      }

      // web.xml is parsed a second time here to collect the remaining properties.
      addWebModuleToAppInfo (pInfo, pRootDir, contextRoot);

    } catch (SAXException saxexc) {
      throw new ContainerException (saxexc);
    } catch (ParserConfigurationException pcex) {
      throw new ContainerException (pcex);
    } catch (IOException ioex) {
      throw new ContainerException (ioex);
    }

  }


  /**
   * Add all web modules referenced in the application.xml to the app info.
   * 
   * @param pInfo The info to add attributes to.
   * @param pStageDir The staging directory for the enterprise application.
   * 
   * @exception ContainerException if there is a problem parsing the deployment descriptor.
   */
  protected void addEarFileWebModulesToAppInfo (J2eeAppInfo pInfo, File pStageDir)
    throws ContainerException
  {
    // get the contents of the application.xml so we know the web module
    // uris and their context roots
    File appXmlFile = new File(new File(pStageDir, "META-INF"), "application.xml");

    try {
      DocumentBuilder builder = DOMUtils.getDocumentBuilder ();
      Document doc = builder.parse (appXmlFile);
      doc.getDoctype ();

      // For each module in the enterprise application that has a web element
      // add the web module to the app info.
      NodeList moduleNodes = doc.getElementsByTagName ("module");
      // Only modules with a web element carrying both web-uri and context-root are added; all
      // others are skipped without error.
      for (int idxMod=0; idxMod<moduleNodes.getLength(); idxMod++) {
        Element moduleNode = (Element)moduleNodes.item (idxMod);

        Element webElement = DOMUtils.getChildElementByTagName (moduleNode, "web");
        if (webElement == null) {
          continue;
        }

        // we found a module section so get the attributes of interest
        Element webUriElement = DOMUtils.getChildElementByTagName (webElement, "web-uri");
        Element contextRootElement = DOMUtils.getChildElementByTagName (webElement, "context-root");
        if ((webUriElement == null) || (contextRootElement == null)) {
          continue;
        }

        String strWebUri = DOMUtils.getTextContent (webUriElement);
        // converts '/' to File.separator
        if (File.separatorChar != '/') {
          strWebUri = StringUtils.replace (strWebUri, '/', File.separator);
        }
        String strContextRoot = DOMUtils.getTextContent (contextRootElement);

        // add the web module to the app info
        addWebModuleToAppInfo (pInfo, new File (pStageDir, strWebUri), strContextRoot);
      }

    } catch (SAXException saxexc) {
      throw new ContainerException (saxexc);
    } catch (ParserConfigurationException pcex) {
      throw new ContainerException (pcex);
    } catch (IOException ioex) {
      throw new ContainerException (ioex);
    }
  }
}
