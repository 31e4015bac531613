package atg.ui.hub.task;

/**
 * VersionedTask is an interface that is implemented by tasks that support
 * versioning. Applications need to know if versioning is an option at
 * run time. See TaskManager.versionedTasksExist.
 *
 */

public interface VersionedTask
{
  //-------------------------------------
  /**
   * A <code>String</code> representation of this interface version identifier.
   */
  public final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/VersionedTask.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Returns 'boolean' indicating whether or not versioning capability exists
   * for the related task.
   *
   * 'true' indicates versioning is supported for the task
   *
   * 'false' indicates versioning is not supported for the task
   *
   * @return indicating whether task supports versioning
   */

  public abstract boolean isVersioned();

  //-------------------------------------
  /**
   * Sets the task to read only mode.
   */

  public abstract void setReadOnly();
}
