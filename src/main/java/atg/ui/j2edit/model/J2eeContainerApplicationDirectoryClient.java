package atg.ui.j2edit.model;

import java.util.Map;
import java.util.TreeMap;

/**
 * Defines the client side counterpart of the J2eeContainerApplicationDirectoryAgent.
 */
public interface J2eeContainerApplicationDirectoryClient
{
  //-------------------------------------
  // member variables
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/J2eeContainerApplicationDirectoryClient.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // methods
  //-------------------------------------
  
  /** 
    * Returns an array of currently installed J2eeModules.
    * 
    * @return an J2eeModuleInfo[]
    */
  public J2eeModuleInfo[] getInstalledJ2eeModules ();

  /**
   * Returns a TreeMap that represents the templates directory on the server.
   * 
   * @return a TreeMap representing the templates directory.
   */
  public TreeMap getJ2eeTemplates();

  /** 
   * Returns a J2eeAppInfo object corresponding to
   * the J2eeModuleInfo object passed into this method, describing the
   * web applications contained in the module.
   *
   * @param pModule the J2eeModuleInfo object to retrieve
   * application information on.
   * @param pAppName the staging name of the module
   */
  public J2eeAppInfo getJ2eeAppInfo (J2eeModuleInfo pModule, 
                                     String pAppName); 

  /** 
   * Returns a cached version of a J2eeAppInfo object corresponding to
   * the J2eeModuleInfo object passed into this method.
   *
   * @param pModule the J2eeModuleInfo object to retrieve
   * application information on.
   * @param pAppName the staging name of the module
   */
  public J2eeAppInfo getCachedJ2eeAppInfo (J2eeModuleInfo pModule, 
                                            String pAppName); 

  /** 
   * Returns a Map containing the cached J2eeAppInfo objects.
   */
  public Map getCachedJ2eeAppInfoMap ();
}
