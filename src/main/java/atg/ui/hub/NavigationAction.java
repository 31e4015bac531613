/*
 * Swing action for one hub task: it is named by the task key, gets its icon and rollover icon
 * according to whether the task is versioned, and asks the hub to select that task when performed.
 */
package atg.ui.hub;

import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.hub.task.Task;
import atg.ui.hub.task.VersionedTask;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public
class NavigationAction
  extends DevAction
{
  /** Version String **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/NavigationAction.java#3 $$Change: 1174377 $";

  private static final ImageIcon TASK_ICON                  =
    DevApp.getResourceIcon("hubMenu.item");
  private static final ImageIcon TASK_ROLLOVER_ICON         =
    DevApp.getResourceIcon("hubMenu.itemSelected");

  private static final ImageIcon VERSIONED_TASK_ICON        =
    DevApp.getResourceIcon("hubMenu.versionedTaskItem");
  private static final ImageIcon VERSIONED_TASK_ROLLOVER_ICON   =
    DevApp.getResourceIcon("hubMenu.versionedTaskItemSelected");

  private Task mTask;

  /**
   * Construct an action named by the task key of the supplied task.
   */
  public NavigationAction(Task pTask)
  {
    super(pTask.getTaskKey());
    mTask = pTask;
    // Only a VersionedTask whose isVersioned is true gets the versioned icons; every other task
    // gets the plain ones.
    if (mTask instanceof VersionedTask
        && ((VersionedTask)mTask).isVersioned())
    {
      putValue("Icon", VERSIONED_TASK_ICON);
      putValue("RolloverIcon", VERSIONED_TASK_ROLLOVER_ICON);
    }
    else
    {
      putValue("Icon", TASK_ICON);
      putValue("RolloverIcon", TASK_ROLLOVER_ICON);
    }
  }

  public void actionPerformed(ActionEvent pActionEvent)
  {
    // Selection goes by task key through the shared Hub instance.
    Hub.getHub().taskSelected(mTask.getTaskKey());
  }

}
