package atg.ui.hub.task;

import java.util.Enumeration;

/**
 * The TransientTaskManager allows extensions to add, remove, rename and select
 * transient tasks.
 *
 */

public interface TransientTaskManager
{
  //-------------------------------------
  /**
   * A <code>String</code> representation of this interface version identifier.
   */
  public final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/TransientTaskManager.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Add a task to this request. Initializes task then registers task to hub.
   * Raises a task added event.
   *
   * @param pParent the parent task
   * @param pTransientTask the transient task to add
   */

  public void addTransientTask(Task pParent, Task pTransientTask);

  //-------------------------------------
  /**
   * Remove a task from this request. First searches for task to remove.
   * If task found and it's shut down ok, then flag the task for removal from
   * the system. Raises a task removed event.
   *
   * @param String pTaskName
   */

  public void removeTransientTask(String pTaskName);

  //-------------------------------------
  /**
   * Remove a task from this request. If the task is shut down ok, then
   * remove it from the system. Raises a task removed event.
   *
   * @param pParent the parent task
   * @param pTransientTask the transient task to remove
   * @return true if the task was removed
   */

  public boolean removeTransientTask(Task pParent, Task pTransientTask);

  //-------------------------------------
  /**
   * Rename a task from this request.
   * Raises a task renamed event.
   *
   * @param String pOldTaskName
   * @param String pNewTaskName
   */

  public void renameTransientTask(String pOldTaskName, String pNewTaskName);

  //-------------------------------------
  /**
   * Select a task from this request.
   *
   * @param String pTaskName
   */

  public void selectTransientTask(String pTaskName);

  //-------------------------------------
  /**
   * Method invoked to obtain the transient task with the given name.
   *
   * @param pTaskName The key identifying the task.
   */

  public Task getTransientTask(String pTaskName);

  //-------------------------------------
  /**
   * Returns an Enumeration, the elements of which are of type Task.
   */

  public Enumeration getTransientTasks();
}
