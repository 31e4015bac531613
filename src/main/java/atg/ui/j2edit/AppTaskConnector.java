package atg.ui.j2edit;

import atg.ui.hub.task.MultiTask;

/**
 * Provides a way for other projects to plug in their own
 * connectors 
 */

public interface AppTaskConnector
{
    /**
     * Every implementation inherits this version string, since interface fields are implicitly
     * public, static and final.
     */
    static String CLASS_VERSION =
            "$Id: //product/DAS/" +
            "version/11.2/Java/atg/ui/j2edit/AppTaskConnector.java#3 $" +
            "$Change: 1174377 $";
    
    /**
     * Initialize any tasks for the appTask
     */
    public boolean initialize (J2eeAppTask pAppTask);
    
    /**
     * Refresh any tasks for the appTask
     */
    public void refreshTasks (J2eeAppTask pAppTask);

    /**
     * Get the tab position to place the task
     */
    public int getTaskTabPosition (J2eeAppTask pAppTask, MultiTask pTask);

}
