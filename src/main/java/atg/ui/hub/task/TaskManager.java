package atg.ui.hub.task;

import atg.ui.common.DevActionSet;
import atg.ui.common.DevApp;
import atg.ui.common.MenuFactory;
import atg.ui.common.UIUtilities;
import atg.ui.common.menu.MenuInspector;
import atg.ui.common.model.ProjectModel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.event.EventListenerList;

/**
 * The TaskManager class manages the registration of tasks and task
 * extensions and the initialization and shut down of such tasks and task
 * extensions.
 *
 */

public class TaskManager implements TransientTaskManager
{
  //-------------------------------------
  /**
   * A <code>String</code> representation of this class version identifier.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/TaskManager.java#3 $$Change: 1174377 $";

  //-------------------------------------
  /**
   * Key used to reference menu bar associated with a registered task.
   * @see #getTaskData(java.lang.String pTaskKey, String pDataName)
   */
  public static final String MENUBAR = "MENUBAR";

  //-------------------------------------
  /**
   * Key used to reference toolbar associated with a registered task.
   * @see #getTaskData(java.lang.String pTaskKey, String pDataName)
   */
  public static final String TOOLBAR = "TOOLBAR";

  //-------------------------------------
  // protected member variables
  //-------------------------------------
  /**
   * The hashtable containing the registered Task objects.
   */
  protected Hashtable mRegisteredTasks;

  //-------------------------------------
  /**
   * The hashtable containing the registered transient Task objects.
   */
  protected Hashtable mTransientTasks;

  //-------------------------------------
  /**
   * The vector containing the DevActionsets that map to pull down menu and
   * toolbar actions.
   */
  protected Vector mMenuExtensions;

  //-------------------------------------
  /**
   * Vector containing the util MenuInspector objects used to modify
   * standard util UI elements like the FileMenu and FileToolbar.
   */
  protected Vector mMenuInspectors;

  //-------------------------------------
  // private member variables
  //-------------------------------------
  private EventListenerList mTransientTaskEventListeners;

  //-------------------------------------
  // constructor
  //-------------------------------------
  /**
   * Instantiates a task manager with no registered tasks.
   */
  public TaskManager()
  {
    super();
    mMenuExtensions = new Vector(4);
    mRegisteredTasks = new Hashtable(16);
    mTransientTasks = new Hashtable(16);
    mTransientTaskEventListeners = new EventListenerList();
  }

  //-------------------------------------
  // public methods
  //-------------------------------------
  /**
   * Register a DevActionSet to extend the pull down menus and toolbar
   * buttons of the application.
   */

  public void registerMenuExtension(DevActionSet pDevActionSet)
  {
    if (pDevActionSet != null)
      mMenuExtensions.addElement(pDevActionSet);
  }

  //-------------------------------------
  /**
   * Add a MenuInspector that can be invoked to inspect menus before
   * they are displayed to the user.
   *
   */

  public void addMenuInspector(MenuInspector pMenuInspector)
  {
    if (pMenuInspector != null)
    {
      if (mMenuInspectors == null)
        mMenuInspectors = new Vector(3);

      mMenuInspectors.addElement(pMenuInspector);
    }
  }

  //-------------------------------------
  /**
   * Get the pull down menu and toolbar extnesions for this Application.
   *
   */

  public Vector getMenuExtensions()
  {
    return mMenuExtensions;
  }

  //-------------------------------------
  /**
   * Get the vector of MenuInspectors
   */

  public Vector getMenuInspectors()
  {
    return mMenuInspectors;
  }

  //-------------------------------------
  /**
   * Add a listener to the list that is notified when transient tasks
   * are opened, closed, or renamed.
   *
   * @param pListener TransientTaskEventListener.
   */

  public void addTransientTaskEventListener(TransientTaskEventListener pListener)
  {
    mTransientTaskEventListeners.add(TransientTaskEventListener.class, pListener);
  }

  //-------------------------------------
  /**
   * Remove a listener from the list that is notified when transient tasks
   * are opened, closed, or renamed.
   *
   * @param pListener TransientTaskEventListener.
   */

  public void removeTransientTaskEventListener(TransientTaskEventListener pListener)
  {
    mTransientTaskEventListeners.remove(TransientTaskEventListener.class, pListener);
  }

  //-------------------------------------
  /**
   * Fires an task added event.
   *
   * @param pEvent Task added event.
   */

  protected void fireTaskAddedEvent(TransientTaskEvent pEvent)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = mTransientTaskEventListeners.getListenerList();

    for (int i = 0; i < listeners.length; i++)
    {
      if (listeners[i] == TransientTaskEventListener.class)
        ((TransientTaskEventListener)listeners[i + 1]).addTask(pEvent);
    }
  }

  //-------------------------------------
  /**
   * Fires an tasked removed event.
   *
   * @param pEvent Task removed event.
   */

  protected void fireTaskRemovedEvent(TransientTaskEvent pEvent)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = mTransientTaskEventListeners.getListenerList();

    for (int i = 0; i < listeners.length; i++)
    {
      if (listeners[i] == TransientTaskEventListener.class)
        ((TransientTaskEventListener)listeners[i + 1]).removeTask(pEvent);
    }
  }

  //-------------------------------------
  /**
   * Fires an task renamed event.
   *
   * @param pEvent Task renamed event.
   */

  protected void fireTaskRenamedEvent(TransientTaskEvent pEvent)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = mTransientTaskEventListeners.getListenerList();

    for (int i = 0; i < listeners.length; i++)
    {
      if (listeners[i] == TransientTaskEventListener.class)
        ((TransientTaskEventListener)listeners[i + 1]).renamedTask(pEvent);
    }
  }

  //-------------------------------------
  /**
   * Register a task using a key that is associated with a task in a one
   * to one fashion. If a task is already registered with the same key then
   * the task is not registered and null is returned.
   *
   * @param pTask the task being registered
   * @return the RegisteredTask holding the task, or null if a task with
   *         the same key is already registered
   */

  public RegisteredTask registerTask(Task pTask)
  {
    // don't register a task if one exists with the same key
    if (getTask(pTask.getTaskKey()) != null)
      return null;

    // create a registered task to hold this new task
    RegisteredTask rt = new RegisteredTask(pTask);
    // keep extensions that were registered before the task
    RegisteredTask placeholder = getRegisteredTask(pTask.getTaskKey());
    if (placeholder != null)
      rt.mTaskExtensions = placeholder.getTaskExtensions();
    addRegisteredTask(rt);

    return rt;
  }

  //-------------------------------------
  /**
   * Register a TaskExtension.  If a RegisteredTask is already
   * registered with the same key, then this TaskExtension will attach
   * itself to the RegisteredTask.  Otherwise a RegisteredTask holding
   * only this TaskExtension is created in its place.
   *
   * @param pTaskExtension to associate with a RegisteredTask
   */

  public void registerTaskExtension(TaskExtension pTaskExtension)
  {
    RegisteredTask registeredTask =
      getRegisteredTask(pTaskExtension.getTaskKey());

    // Extensions may arrive before their task. In that case the placeholder RegisteredTask takes
    // its key from the first extension.
    if (registeredTask == null)
      registeredTask = new RegisteredTask(pTaskExtension);
    else
      registeredTask.addExtension(pTaskExtension);

    // Re-putting an existing entry under the same key is harmless and also reapplies
    // setTransientTaskManager.
    addRegisteredTask(registeredTask);
  }

  //-------------------------------------
  /**
   * Register a task extension to the task specified by its task key.
   * The task does not have to be registered at the time the task
   * extension is registered.
   *
   * @param pTaskKey the task key identifying the task the extension
   *        extends
   * @param pTaskExtension the task extension to register with the task
   */

   public void registerTaskExtension(String pTaskKey,
                                    TaskExtension pTaskExtension)
   {
      RegisteredTask registeredTask = getRegisteredTask(pTaskKey);

      if (registeredTask == null)
      {
        registeredTask = new RegisteredTask(pTaskExtension);
      }
      else
      {
        registeredTask.addExtension(pTaskExtension);
      }
      registeredTask.setTransientTaskManager(this);
      mRegisteredTasks.put(pTaskKey, registeredTask);
   }

  //-------------------------------------
  /**
   * Unreigster a task specified by its task key.
   *
   * @param pTaskKey the task key identifying the task to unregister
   */

  public void unRegisterTask(String pTaskKey)
  {
    removeRegisteredTask(pTaskKey);
  }

  //-------------------------------------
  /**
   * Returns the task specified by its key. If the task is not registered
   * then null is returned. The task extensions of the task can be accessed
   * by using getTaskExtensions()
   *
   * @param pTaskKey the key identifying the task
   */

  public Task getTask(String pTaskKey)
  {
    RegisteredTask rt = getRegisteredTask(pTaskKey);

    if (null != rt)
      return rt.getTask();
    else
      return null;
  }

  //-------------------------------------
  /**
   * Returns the transient task specified by its key. If the task is not
   * registered then null is returned. The task extensions of the task can
   * be accessed by using getTaskExtensions()
   *
   * @param pTaskName the key identifying the task
   */

  public Task getTransientTask(String pTaskName)
  {
    RegisteredTask rt = (RegisteredTask)mTransientTasks.get(pTaskName);

    if (null != rt)
      return rt.getTask();
    else
      return null;
  }

  //-------------------------------------
  /**
   * Returns an Enumeration, the elements of which are of type Task.
   */

  public Enumeration getTasks()
  {
    // The underlying enumeration is fetched lazily on first use, so it reflects the table at that
    // moment rather than when getTasks was called. Entries with no Task come back as null.
    return new Enumeration()
    {
      private Enumeration mEnumeration;

      // Returns true if there are more elements in the enumeration.
      public boolean hasMoreElements()
      {
        return getEnumeration().hasMoreElements();
      }

      // Returns the next element in the enumeration.
      public Object nextElement()
      {
        return ((RegisteredTask)getEnumeration().nextElement()).getTask();
      }

      private Enumeration getEnumeration()
      {
        if (mEnumeration == null)
          mEnumeration = mRegisteredTasks.elements();
          
        return mEnumeration;
      }  
    };    
  }

  //-------------------------------------
  /**
   * Returns an Enumeration, the elements of which are of type Task.
   */

  public Enumeration getTransientTasks()
  {
    return new Enumeration()
    {
      private Enumeration mEnumeration;

      // Returns true if there are more elements in the enumeration.
      public boolean hasMoreElements()
      {
        return getEnumeration().hasMoreElements();
      }

      // Returns the next element in the enumeration.
      public Object nextElement()
      {
        return ((RegisteredTask)getEnumeration().nextElement()).getTask();
      }

      private Enumeration getEnumeration()
      {
        if (mEnumeration == null)
          mEnumeration = mTransientTasks.elements();
          
        return mEnumeration;
      }  
    };    
  }

  //-------------------------------------
  /**
   * Store data association by task key so that it can be retrieved quickly.
   * <P>
   * @param String pTaskKey
   * @param String pDataName
   * @param Object pData
   */
  public void setTaskData(String pTaskKey, String pDataName, Object pData)
  {
    // first check if task is in this manager's list
    RegisteredTask rt = getRegisteredTask(pTaskKey);
    if (rt != null)
      rt.getAssociations().put(pDataName, pData);
  }

  //-------------------------------------
  /**
   * Retrieve data association for the specified task key and data name.
   * Returns null if the task is not registered.
   * <P>
   * @param String pTaskKey
   * @param String pDataName
   */
  public Object getTaskData(String pTaskKey, String pDataName)
  {
    // first check if task is in this manager's list
    RegisteredTask rt = getRegisteredTask(pTaskKey);
    if (rt != null)
      return rt.getAssociations().get(pDataName);

    return null;
  }

  //-------------------------------------
  /**
   * Get the vector of task extensions for the task specified by its key.
   * If the task is not registered then an empty vector is returned.
   *
   * @param pTaskKey the key identifying the task
   */

  public Vector getTaskExtensions(String pTaskKey)
  {
    RegisteredTask rt = getRegisteredTask(pTaskKey);

    if (null != rt)
      return rt.getTaskExtensions();
    else
      return new Vector(1);
  }

  //-------------------------------------
  /**
   * Initializes the registered tasks. The task will be registered if
   * shouldInstall is true, otherwise the task will not be registered.
   *
   * @return true once the tasks are initialized.
   * @throws TaskInitializationException if any task failed to initialize
   */

  public boolean initTasks()
     throws TaskInitializationException
  {
    return initTasks(null, 0, 0);
  }

  //-------------------------------------
  /**
   * Initializes the registered tasks. The task will be registered if
   * shouldInstall is true, otherwise the task will not be registered.
   *
   * @param pHub current hub
   * @param pStartValue placeholder for update progress bar start value
   * @param pEndValue placeholder for update progress bar end value
   * @return true once the tasks are initialized.
   * @throws TaskInitializationException if any task failed to initialize
   */

  public boolean initTasks(DevApp pHub, int pStartValue, int pEndValue)
    throws TaskInitializationException
  {
    RegisteredTask rt;

    Enumeration tasks = mRegisteredTasks.elements();
    if (tasks == null)
      return false;

    double value = pStartValue;
    // Each task advances the bar by an equal share of the range. With 0 to 100 and 4 tasks, incr
    // is 25. With no registered tasks, the division by zero gives Infinity or NaN, but the loop
    // never runs, so the value is never used.
    double incr = (pEndValue - (double)pStartValue) / mRegisteredTasks.size();

    // Failed and not-installable tasks are removed only after the loop ends, because removing
    // entries from the Hashtable while enumerating it would disturb the live enumeration.
    Stack badTasks = new Stack();
    Vector initErrors = new Vector(3);

    while (tasks.hasMoreElements())
    {
      rt = (RegisteredTask)tasks.nextElement();
      Task task = rt.getTask();

      try
      {
        // If initTask throws, the progress bar is not advanced for that task, so the bar can stop
        // short of pEndValue.
        initTask(rt, badTasks, initErrors);

        if (pHub != null)
        {
          value += incr;
          pHub.updateProgressBar(pHub, (int)value);
        }
      }
      catch (TaskInitializationException tie)
      {
        // a task that failed to initialize is removed
        badTasks.push(rt);
        // This adds the failing task's getMessage(). It is null when the failure was itself built
        // from a Vector, and toString() then skips that entry.
        initErrors.addElement(tie.getMessage());
      }
    }

    while (!badTasks.empty())
    {
      rt = (RegisteredTask)badTasks.pop();
      mRegisteredTasks.values().remove(rt);
    }

    if (initErrors.size() != 0)
    {
      // Bad tasks have already been removed from the registry before this is thrown, so callers
      // see the reduced set even on failure. Tasks that only declined installation are removed
      // without adding an error.
      throw new TaskInitializationException(initErrors);
    }
    else
    {
      return true;
    }
  }

  //-------------------------------------
  /**
   * Initializes a single registered task and its extensions. Tasks that
   * are missing or should not be installed are pushed onto pBadTasks;
   * extension initialization errors are added to pInitErrors if given.
   */

  public void initTask(RegisteredTask pRegisteredTask,
                        Stack pBadTasks,
                        Vector pInitErrors)
     throws TaskInitializationException
  {
    Task task = pRegisteredTask.getTask();

    if (task != null)
    {
      // init() runs before shouldInstall() is checked, so a task that declines installation has
      // still been initialized once.
      task.init();

      if (!task.shouldInstall())
      {
        pBadTasks.push(pRegisteredTask);
      }
      else
      {
        Vector taskExtensions = pRegisteredTask.getTaskExtensions();

        // Removing a declined extension shifts later elements down, so i is stepped back to visit
        // the extension that moved into its place.
        for (int i = 0; i < taskExtensions.size(); i++)
        {
          TaskExtension te = (TaskExtension)taskExtensions.elementAt(i);

          if (!te.shouldInstall())
          {
            pRegisteredTask.removeTaskExtension(te);
            i--;
          }
          else
          {
            try
            {
              te.init();
            }

            catch (TaskInitializationException teie)
            {
              // Extension failures do not mark the task bad. They are only recorded, and are
              // dropped when pInitErrors is null, as it is from addTransientTask.
              if (pInitErrors != null)
                pInitErrors.addElement(teie.getMessage());
            }
          }
        }
      }
    }
    else
    {
      // A RegisteredTask built from extensions alone has no Task, so it is treated as bad and
      // removed by initTasks.
      pBadTasks.push(pRegisteredTask);
    }
  }

  //-------------------------------------
  /**
   * Shuts down all registered tasks. Task extensions are shut down
   * before the task. If shutdown returns false for an extension or the
   * task, then the shutting down of subsequent tasks and extensions
   * is stopped and false is returned.
   */

  public boolean shutdownTasks()
  {
    Enumeration tasks = mRegisteredTasks.elements();
    if (tasks == null)
      return true;

    while (tasks.hasMoreElements())
    {
      RegisteredTask rt = (RegisteredTask)tasks.nextElement();
      // This stops at the first refusal, so tasks later in Hashtable order are left running. That
      // order is unspecified.
      if (!rt.shutdown())
        return false;
    }
    return true;
  }

  //-------------------------------------
  /**
   * Calls destroy on all registered tasks. Let any exceptions that are
   * thrown during destruction bubble up the call stack.
   */

  public void destroyTasks()
  {
    Enumeration tasks = mRegisteredTasks.elements();
    if (tasks == null)
      return;

    RegisteredTask rt;
    while (tasks.hasMoreElements())
    {
      rt = (RegisteredTask)tasks.nextElement();
      rt.destroy();
    }
  }

  //-------------------------------------
  /**
   * This sets the input ProjectModel in all the tasks that do not have a
   * ProjectModel set for them yet.
   *
   * @param pProjectModel - The ProjectModel being used to set into the Tasks.
   */
  public void setProjectModel(ProjectModel pProjectModel)
  {
    Enumeration tasks = mRegisteredTasks.elements();
    RegisteredTask rt;
    while (tasks.hasMoreElements())
    {
      rt = (RegisteredTask)tasks.nextElement();
      setProjectModel(pProjectModel, rt);
    }
  }

  //-------------------------------------
  /**
   * This sets the input Project Model into the Task with the given TaskKey
   *
   * @param pProjectModel The ProjectModel to set.
   * @param pTaskKey The TaskKey for which Task to set the ProjectModel in.
   */
  public void setProjectModel(ProjectModel pProjectModel, String pTaskKey)
  {
    setProjectModel(pProjectModel, getRegisteredTask(pTaskKey));
  }

  //-------------------------------------
  /**
   * This will load the input MenuFactory's toolbar with all the actions
   * from the Task&apos;s ActionSet, with any TaskExtensions
   * for that Task. Note that this only loads the toolbar.
   *
   * @param pTaskKey The String TaskKey that identifies which Task's
   *                 ActionSet and TaskExtensions to use.
   * @param pMenuFactory The MenuFactory to update.
   */
  public void loadMenuFactoryForTaskToolBar(String pTaskKey,
                                             MenuFactory pMenuFactory)
  {
    // get the Task for this Key Value
    RegisteredTask rt = getRegisteredTask(pTaskKey);
    if (rt == null)
      return;

    // load up the MenuFactory with the Task toolbar.
    pMenuFactory.addActionSet(rt.getTask().getToolBar());

    // load up the MenuFactory with any TaskExtension toolbars.
    Vector extensions = rt.getTaskExtensions();

    for (int i = 0; i < extensions.size(); i++)
    {
      TaskExtension te = (TaskExtension)extensions.elementAt(i);
      pMenuFactory.addActionSet(te.getToolBar());
    }
  }

  //-------------------------------------
  /**
   * This updates the LookAndFeel for all tasks that have an associated
   * ProjectModel already set except the current Task.
   *
   * @param pCurrentTaskKey The TaskKey of the current Task.  This is to
   *          let this method know which Task to ignore, since it should
   *          already be updated.
   */
  public void updateUI(String pCurrentTaskKey)
  {
    // get all the tasks
    Enumeration tasks = mRegisteredTasks.elements();
    if (tasks == null)
      return;

    RegisteredTask registeredTask;

    // go through all the tasks
    while (tasks.hasMoreElements())
    {
      registeredTask = (RegisteredTask)tasks.nextElement();

      // get only the tasks that have project models already associated
      if (registeredTask.isProjectModelSet())
      {
        Task task = registeredTask.getTask();

        // don't update the current Task
        if (pCurrentTaskKey.equals(task.getTaskKey()))
          continue;

        // update its UI
        JComponent component = task.getComponent();
        if (component != null)
          component.updateUI();

        // update its MenuBar
        JMenuBar menuBar =
          (JMenuBar)registeredTask.getAssociations().get(MENUBAR);
        if (menuBar != null)
          UIUtilities.updateComponentTreeUI(menuBar);

        // update its ToolBar.
        JToolBar toolBar =
          (JToolBar)registeredTask.getAssociations().get(TOOLBAR);
        if (toolBar != null)
          UIUtilities.updateComponentTreeUI(toolBar);
      }
    }
  }

  //-------------------------------------
  /**
   * Iterates through registered tasks and returns true if any registered
   * task is a versioned task.
   */

  public boolean versionedTasksExist()
  {
    Enumeration tasks = mRegisteredTasks.elements();
    if (tasks == null)
      return false;

    while (tasks.hasMoreElements())
    {
      RegisteredTask rt = (RegisteredTask)tasks.nextElement();
      Task task = rt.getTask();

      if (task instanceof VersionedTask && ((VersionedTask)task).isVersioned())
        return true;
    }
    return false;
  }

  //-------------------------------------
  /**
   * Add a task to this request. Registers task to this hub.
   *
   * @param pParent the parent task
   * @param pTransientTask the transient task to add
   */
  public void addTransientTask(Task pParent, Task pTransientTask)
  {
    // register the task
    RegisteredTask rt = registerTask(pTransientTask);
    // registerTask returns null when the key is already taken, and nothing is added then.
    if (rt == null)
      return;

    // initialize task
    Stack badTask = new Stack();
    try
    {
      initTask(rt, badTask, null);
    }
    catch (TaskInitializationException tie)
    {
      // Even if initTask pushed the task as not installable, it is still added as transient and
      // announced, because only an exception leads to unregistering.
      unRegisterTask(pTransientTask.getTaskKey());
      return;
    }

    rt.setParentTask(pParent);
    mTransientTasks.put(rt.getTaskKey(), rt);
    // notify the notifier
    fireTaskAddedEvent(new TransientTaskEvent(this, "", pParent, pTransientTask));
  }

  //-------------------------------------
  /**
   * Select a task from this request. Task must already be registered with
   * to this hub.
   *
   * @param String pTaskName
   */
  public void selectTransientTask(String pTaskName)
  {
    // get the registered task
    RegisteredTask rt = getRegisteredTask(pTaskName);

    // notify the notifier
    if (rt != null)
      fireTaskAddedEvent(new TransientTaskEvent(this, "", rt.getParentTask(), rt.getTask()));
  }

    //-------------------------------------
  /**
   * Does nothing in this implementation.
   *
   * @param String pTaskName
   */
  public void removeTransientTask(String pTaskName)
  {
  }

  //-------------------------------------
  /**
   * Remove a task from this request. If the task stops and shuts down ok,
   * it is destroyed and removed from the system.
   *
   * @param pParent the parent task
   * @param pTask the transient task to remove
   * @return true if remove operation was successful.
   */
  public boolean removeTransientTask(Task pParent, Task pTask)
  {
    boolean removeStatus=false;

    // The && short-circuits, so shutdown() runs only if stopTask() succeeds. On either refusal
    // nothing is unregistered and no event fires.
    if ( (pTask.stopTask()) &&
         (pTask.shutdown()) )
    {
      pTask.destroy();
      // unregister the task
      unRegisterTask(pTask.getTaskKey());
      mTransientTasks.remove(pTask.getTaskKey());
      // notify listeners
      fireTaskRemovedEvent(new TransientTaskEvent(this, "", pParent, pTask));
      removeStatus=true;
    }

    return (removeStatus);
  }

  //-------------------------------------
  /**
   * Rename a task from this request. 
   *
   * @param String pOldTaskName
   * @param String pNewTaskName
   */
  public void renameTransientTask(String pOldTaskName, String pNewTaskName)
  {
      // notify the notifier
      fireTaskRenamedEvent(new TransientTaskEvent(this, "", pOldTaskName, pNewTaskName));
  }

    //-------------------------------------
  // protected methods
  //-------------------------------------
  protected RegisteredTask getRegisteredTask(String pTaskKey)
  {
    return (RegisteredTask)mRegisteredTasks.get(pTaskKey);
  }

  //-------------------------------------

  protected void removeRegisteredTask(String pTaskKey)
  {
    mRegisteredTasks.remove(pTaskKey);
  }

  //-------------------------------------

  protected void addRegisteredTask(RegisteredTask pRegisteredTask)
  {
    // add the TransientTaskManager to the RegisteredTask
    pRegisteredTask.setTransientTaskManager(this);

    // add the registered task to the hashtable
    mRegisteredTasks.put(pRegisteredTask.getTaskKey(),pRegisteredTask);
  }

  //-------------------------------------
  /**
   * This sets the input ProjectModel into the given RegisteredTask&apos;s
   * Task and all of the TaskExtensions, if it hasn&apos;t already been set
   * before on that RegisteredTask.
   *
   * @param pProjectModel The ProjectModel to set.
   * @param pRegisteredTask The RegisteredTask to set the ProjectModel in.
   */
  protected void setProjectModel(ProjectModel pProjectModel,
                               RegisteredTask pRegisteredTask)
  {
    // The flag is set before the model is applied, so each RegisteredTask receives a model at most
    // once, and later calls with a different model are ignored.
    if (pRegisteredTask != null && !pRegisteredTask.isProjectModelSet()
        && pRegisteredTask.getTask() != null)
    {
      // Set the flag
      pRegisteredTask.setProjectModelSet(true);
      // Set the ProjectModel for these registered Tasks and extensions.
      Task task = pRegisteredTask.getTask();
      // Entries registered only through extensions have no Task and are skipped above.
      task.setProjectModel(pProjectModel);
      Vector taskExtensions = pRegisteredTask.getTaskExtensions();
      for (int i = 0; i < taskExtensions.size(); i++)
      {
        ((TaskExtension)taskExtensions.
         elementAt(i)).setProjectModel(pProjectModel);
      }
    }
  }
  
  //-------------------------------------
  //-------------------------------------
  // class : RegisteredTask
  //-------------------------------------
  //-------------------------------------
  /**
   * An inner class used as the encapsulated class for its outer class
   * TaskManager.
   */

  public class RegisteredTask
  {
    Task mTask;
    Task mParent;
    Vector mTaskExtensions;
    Hashtable mAssociations;
    boolean mProjectModelSet = false;

    RegisteredTask(Task pTask)
    {
      init();
      mTask = pTask;
    }
    
    //-------------------------------------

    RegisteredTask(TaskExtension pTaskExtension)
    {
      init();
      addExtension(pTaskExtension);
    }
    
    //-------------------------------------
    
    private void init()
    {
      mTaskExtensions = new Vector(1);
      mAssociations = new Hashtable(3);
    }
    
    //-------------------------------------

    String getTaskKey()
    {
      if (null != mTask)
        return mTask.getTaskKey();
      else
        return ((TaskExtension)mTaskExtensions.elementAt(0)).getTaskKey();
    }

    //-------------------------------------
    // accessor methods
    //-------------------------------------

    Task getTask()
    {
      return mTask;
    }

    //-------------------------------------

    Vector getTaskExtensions()
    {
      return mTaskExtensions;
    }

    //-------------------------------------

    void addExtension(TaskExtension pTaskExtension)
    {
      mTaskExtensions.addElement(pTaskExtension);
    }

    //-------------------------------------

    void removeTaskExtension(TaskExtension pTaskExtension)
    {
      mTaskExtensions.removeElement(pTaskExtension);
    }

    //-------------------------------------

    // method to set the parent of this task
    public void setParentTask(Task pParentTask)
    {
        mParent = pParentTask;
    }

    //-------------------------------------

    // method to retrieve the parent of this task
    public Task getParentTask()
    {
        return(mParent);
    }

    //-------------------------------------
    /**
     * This contains associations keyed on a String and holding Object values
     * for this RegisteredTask, such as its menu bar and toolbar.
     *
     * @return The Hashtable where the key is the String TaskManager.TOOLBAR,
     *         or TaskManager.MENUBAR or some String name that is tied to an
     *         Object type.
     */
    public Hashtable getAssociations()
    {
      return mAssociations;
    }

    //-------------------------------------
    /**
     * Sets whether a ProjectModel has already been set on this
     * RegisteredTask.
     *
     * @param pProjectModelSet true if the ProjectModel has been set.
     */
    public void setProjectModelSet(boolean pProjectModelSet)
    {
      mProjectModelSet = pProjectModelSet;
    }

    //-------------------------------------
    /**
     * Returns whether a ProjectModel has already been set on this
     * RegisteredTask.
     *
     * @return true if the ProjectModel has been set.
     */
    public boolean isProjectModelSet()
    {
      return mProjectModelSet;
    }

    //-------------------------------------

    public void setTransientTaskManager(TransientTaskManager pTransientTaskManager)
    {
        // Extension-only entries get no manager until a Task exists, and the Task is only ever set
        // in the constructor.
        if (mTask != null)
            mTask.setTransientTaskManager(pTransientTaskManager);
    }

    //-------------------------------------

    public boolean shutdown()
    {
      // Get all the TaskExtensions.
      Vector extensions = getTaskExtensions();
      int successful = 0;
      // Shut down each of the TaskExtensions first.  If any of the
      // TaskExtensions reports not to stop, then return with false as
      // well.  Start from the latest addition to the list.
      for (int i = extensions.size() - 1; i >= 0; i--)
      {
        if (((TaskExtension)extensions.elementAt(i)).shutdown())
        {
          successful++;
        }
        else
        {
          return false;
        }
      }

      // At this point all the TaskExtenions were able to shut down
      // successfully and it's time for the mTask to shut down.
      if (getTask().shutdown())
      {
        successful++;
      }

      // Return whether or not all the shutdowns completed properly.
      return successful == 1 + extensions.size();
    }

    //-------------------------------------

    public void destroy()
    {    
      // Get all the TaskExtensions.
      Vector extensions = getTaskExtensions();
      // destroy each of the TaskExtensions first, start from the
      // latest addition to the list.
      for (int i = extensions.size() - 1; i >= 0; i--)
        ((TaskExtension)extensions.elementAt(i)).destroy();

      // then destroy the mTask itself
      getTask().destroy();      
    }
  }
}
