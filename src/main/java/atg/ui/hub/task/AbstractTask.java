package atg.ui.hub.task;

/**
 * A default implementor of the Task interface. You can extend this class to get
 * a task or panel. If you choose not to extend AbstractTask, then you must 
 * implement the Task interface.
 *  
 * @see Task
 */
public abstract class AbstractTask extends AbstractTaskExtension implements Task {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/AbstractTask.java#3 $$Change: 1174377 $";

  public AbstractTask() {
  }

  public AbstractTask( String pTaskKey ) {
    super( pTaskKey );
  }

  /**
   * Empty implementation
   * @see Task#startTask
   */
  public void startTask() {}
   
  /**
   * @see Task#stopTask
   */
  public boolean stopTask() {
    // Returning true always lets the Hub switch away from this task.
    return true;
  } 
}
