package atg.ui.hub.task;

import java.util.EventListener;

/**
 * TransientTaskEventListener&apos;s notify and recieve notification
 * of TransientTaskEvent&apos;s
 *
 */

public interface TransientTaskEventListener extends EventListener
{
  //-------------------------------------
  /**
   * A <code>String</code> representation of this interface version identifier.
   */
  public final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/TransientTaskEventListener.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Method invoked when a transient task is added.
   *
   * @param pEvent Transient task added event.
   */

  public void addTask(TransientTaskEvent pEvent);

  //-------------------------------------
  /**
   * Method invoked when a transient task is removed.
   *
   * @param pEvent Transient task removed event.
   */

  public void removeTask(TransientTaskEvent pEvent);

  //-------------------------------------
  /**
   * Method invoked when a transient task is renamed.
   *
   * @param pEvent Transient task renamed event.
   */

  public void renamedTask(TransientTaskEvent pEvent);
}
