/*
 * Gives transient tasks default display text on top of the AbstractTask lifecycle.
 */
package atg.ui.hub.task;

/**
 * A default implementation of the TransientTask interface.
 * 
 * @see TransientTask
 */
public abstract class AbstractTransientTask extends AbstractTask
																 			     implements TransientTask {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/AbstractTransientTask.java#3 $$Change: 1174377 $";
	
  public AbstractTransientTask() {
  }

  public AbstractTransientTask( String pTaskKey ) {
    super( pTaskKey );
  }

  /**
   * Shows the task key as the name; after the no-argument constructor that key stays null unless
   * getTaskKey is overridden.
   */
  public String getTaskDisplayName() { return getTaskKey(); }

  public String getTaskToolTipText() { return null; }
}
