package atg.ui.support.model;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The SupportAgent interface defines the service methods generally required
 * to support the Dynamo Support Client.
 * 
 * @version $Id: //product/DAS/version/11.2/Java/atg/ui/support/model/SupportAgent.java#3 $
 */
public interface SupportAgent extends Remote {
  // Constants

  //----------------------------------------

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/support/model/SupportAgent.java#3 $$Change: 1174377 $";

  //----------------------------------------

  /**
   * The name to which the Support Agent can be bound.
   */
  public static final String SUPPORT_AGENT = "/atg/devtools/SupportAgent";
  //----------------------------------------

  /**
   * This method provides platform-specific information needed to create
   * a support case.
   * @return An instance of SupportPlatformInfo
   * @see atg.ui.support.model.SupportPlatformInfo 
   */
  public SupportPlatformInfo getPlatformInfo() throws RemoteException;

  /**
   * This method provides the names of the licensed components that are
   * currently running on the system.
   * @return An array of Strings containing the names of the licensed components
   */
  public String[] getLicenseChecklist() throws RemoteException;

  /**
   * This method provides the classpath used by the Nucleus under development.
   * @return The classpath as a string.
   */
  public String getClasspath() throws RemoteException;

  /**
   * This method provides the config path currently used by the Nucleus 
   * under development.
   * @return The config path as a string.
   */
  public String getConfigpath() throws RemoteException;

  /**
   * This method provides the name of the application server.
   * @return The name of the application server (Dynamo is the default)
   */
  public String getAppserverName() throws RemoteException;

  /**
   * This method provides the version number for the running Dynamo server.
   * @return The version number of Dynamo as a String.
   */
  public String getDynamoVersion() throws RemoteException;

  /**
   * This method provides the patch version of the running Dynamo server.
   * @return The patch version currently in use on Dynamo as a String.
   * Unpatched versions will have a patch level of 0.
   */
  public String getDynamoPatchLevel() throws RemoteException;
}
