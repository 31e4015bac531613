package atg.ui.support;

import atg.ui.common.menu.XuillDevActionSet;
import atg.ui.common.model.DeferredClient;
import atg.ui.common.model.DevSecurityException;
import atg.ui.common.model.ModuleTools;
import atg.ui.common.model.ProjectModel;
import atg.ui.hub.task.TaskManager;
import atg.ui.support.model.SupportAgent;
import atg.ui.support.model.SupportClientImpl;

import java.rmi.Remote;
import java.rmi.RemoteException;

//--------------------------------------------------------------------------------
/**
 * Implementation of ModuleTools for the support module.
 *
 * Sets up the Support Client and the Support Cases Task for the
 * Support Cases navigation item.
 * 
 * @version $Id: //product/DAS/version/11.2/Java/atg/ui/support/SupportTools.java#3 $
 */
public class SupportTools implements ModuleTools {

  // constants
  //----------------------------------------

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/support/SupportTools.java#3 $$Change: 1174377 $";

  /*
   * Registered with the Project Model. Value is "supportClient".
   */
  public static final String SUPPORT_CLIENT = "supportClient";

  //----------------------------------------

 
  //--------------------------------------------------------------------------------
  /**
   * Registers the support client on the project model.
   */
  public void initializeProjectModel(ProjectModel pModel)
    throws RemoteException, DevSecurityException {

    // Register the support client on the model
    pModel.addTool(SUPPORT_CLIENT, 
      new DeferredClient(pModel.getClient(), SupportAgent.SUPPORT_AGENT) { 
        // The client is created only when the deferred agent is realized, and the remote is cast
        // to SupportAgent.
        protected Object realize(Remote pAgent) { 
          return new SupportClientImpl((SupportAgent)pAgent); 
        } 
      } 
    );  

  }

  //--------------------------------------------------------------------------------
  /**
   * This connects the SupportCasesTask to the task manager.
   * A support navMenu has been added (XuillDevActionSet)
   */
  public void initializeTaskManager(TaskManager pTaskManager) {

    // A null task manager is ignored, so neither the support menu nor the support task is
    // registered.
    if(pTaskManager != null) {
      // The menu extension is registered before the task.
      pTaskManager.registerMenuExtension(new XuillDevActionSet("Support NavMenu", "atg.ui.support.NavMenu"));
      pTaskManager.registerTask(new SupportCasesTask("SupportCases"));
    }
  }

}
