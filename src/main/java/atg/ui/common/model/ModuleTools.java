package atg.ui.common.model;

import atg.ui.hub.task.TaskManager;

import java.rmi.RemoteException;

/**
 * An interface implemented by one or several components to
 * perform module-specific configuration of certain infrastructure
 * elements, such as the Task Manager (specified in Hub.properties),
 * and the ProjectModel (specified in DevTools.properties)
 */
public interface ModuleTools {

  //-------------------------------------
  // Class version string
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/ModuleTools.java#3 $$Change: 1174377 $";

  /**
   * Initialize the taskManager
   **/
  public void initializeTaskManager (TaskManager pTaskManager)
    throws RemoteException;

  /**
   * Intitializes the ProjectModel, in order to register Java types and
   * such messing about.
   **/
  public void initializeProjectModel (ProjectModel pProjectModel)
    throws RemoteException, DevSecurityException;

}
