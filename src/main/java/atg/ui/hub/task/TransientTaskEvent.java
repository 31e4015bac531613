package atg.ui.hub.task;

import java.awt.event.ActionEvent;

/**
 * TransientTaskEvents are used to notify interested parties that the
 * TransientTasks are closed, opened or renamed.
 *
 */

public class TransientTaskEvent extends ActionEvent
{
  //-------------------------------------
  /**
   * A <code>String</code> representation of this class version identifier.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/TransientTaskEvent.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // member variables
  //-------------------------------------
  Task mParent;
  /**
   * Only one constructor pair is filled per event. Task events leave both names null, and rename
   * events leave both tasks null.
   */
  Task mTransientTask;
  String mOldName;
  String mNewName;

  //-------------------------------------
  // constructor
  //-------------------------------------
  public TransientTaskEvent(Object pSource, String pCommand, Task pParent, Task pTransientTask)
  {
    // The ActionEvent id is always 0, so listeners distinguish events only by which method is
    // called, not by the id.
    super(pSource, 0, pCommand);
    mParent = pParent;
    mTransientTask = pTransientTask;
  }

  //-------------------------------------
  public TransientTaskEvent(Object pSource, String pCommand, String pOldName, String pNewName)
  {
    super(pSource, 0, pCommand);
    mOldName = pOldName;
    mNewName = pNewName;
  }

  //-------------------------------------
  // public methods
  //-------------------------------------
  /**
   * Returns the parent task.
   *
   * @return Parent task.
   */

  public Task getParentTask()
  {
    return mParent;
  }

  //-------------------------------------
  /**
   * Returns the focused transient task.
   *
   * @return Transient task.
   */

  public Task getTransientTask()
  {
    return mTransientTask;
  }

  //-------------------------------------
  public String getOldName()
  {
    return mOldName;
  }

  //-------------------------------------
  public String getNewName()
  {
    return mNewName;
  }
}
