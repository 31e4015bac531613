package atg.ui.hub.task;

/**
 * The TransientTask interface is used to define a base set of methods for
 * all transient tasks. This interface must be implemented by all transient
 * tasks.
 *
 */

public interface TransientTask extends Task
{
  //-------------------------------------
  /**
   * A <code>String</code> representation of this interface version identifier.
   */
  public final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/TransientTask.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Returns the transient task&apos;s display name.
   *
   * @return String task name
   */

  public abstract String getTaskDisplayName();
  
  //-------------------------------------
  /**
   * Returns the transient task&apos;s tool tip text.
   *
   * @return String tool tip text
   */

  public abstract String getTaskToolTipText();
}
