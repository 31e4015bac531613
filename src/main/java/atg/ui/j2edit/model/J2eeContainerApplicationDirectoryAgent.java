package atg.ui.j2edit.model;

import atg.ui.common.model.RemoteAgent;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.TreeMap;

/**
 * This agent has the ability to return a set of deployed J2ee archives and
 * unpacked directories of same. 
 */
public interface J2eeContainerApplicationDirectoryAgent
  extends RemoteAgent
{
  //-------------------------------------
  // member variables
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/J2eeContainerApplicationDirectoryAgent.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // methods
  //-------------------------------------
  
  /** 
    * Returns an array of currently installed J2eeModules.
    * 
    * @exception RemoteException if there is a problem invoking remotely
    * @return an J2eeModuleInfo[]
    */
  public J2eeModuleInfo[] getInstalledJ2eeModules ()
    throws RemoteException;

   /**
    * Returns a TreeMap that represents the templates directory on the server.
    * 
    * @return a TreeMap representing the templates directory.
    * 
    * @exception RemoteException if there is a problem invoking remotely
    */
  public TreeMap getJ2eeTemplates()
    throws RemoteException;

  /** 
    * Returns a J2eeAppInfo object corresponding to
    * the J2eeModuleInfo object passed into this method, describing the
    * web applications contained in the module.
    *
    * @exception RemoteException if there is a problem invoking remotely
    * @param pModule the J2eeModuleInfo object to retrieve
    * application information on.
    * @param pAppName the staging name of the module
    */
  public J2eeAppInfo getJ2eeAppInfo (J2eeModuleInfo pModule, 
                                     String pAppName)
    throws RemoteException;

  /** 
   * Retrieves a cached version of the specified J2ee app info.
   * @exception RemoteException if there is a problem invoking remotely
   */
  public J2eeAppInfo getCachedJ2eeAppInfo (J2eeModuleInfo pModule, String pAppName)
    throws RemoteException;
  
  /** 
   * Retrieves a Map containing all of the cached web J2ee app info instances.
   * @exception RemoteException if there is a problem invoking remotely
   */
  public Map getCachedJ2eeAppInfoMap ()
    throws RemoteException;
}
