/*
 * Displays one task's component in the center of a BorderLayout panel and passes look-and-feel
 * updates to the task manager for that task.
 */
package atg.ui.hub;

import atg.ui.hub.task.Task;
import atg.ui.hub.task.TaskManager;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The panel that displays the contents of each task.
 */
class TaskPanel extends JPanel
{
  TaskManager mTaskManager;
  Task mCurrentTask = null;

  public TaskPanel()
  {
    super(new BorderLayout());
  }

  public void show(TaskManager pTaskManager, Task pTask)
  {
    mTaskManager = pTaskManager;
    mCurrentTask = pTask;
    JComponent component = pTask.getComponent();
    if (component != null)
    {
      removeAll();
      add(BorderLayout.CENTER, component);
    }
  }

  public void updateUI()
  {
    // JPanel's constructor calls updateUI before these fields are set, so both are null at that
    // point.
    if(mTaskManager != null && mCurrentTask != null)
      mTaskManager.updateUI(mCurrentTask.getTaskKey());
    super.updateUI();
  }

}
