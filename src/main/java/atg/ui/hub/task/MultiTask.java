package atg.ui.hub.task;

import atg.ui.common.DevActionSet;
import atg.ui.common.DevApp;
import atg.ui.common.model.ProjectModel;
import atg.ui.hub.Hub;
import atg.xcl.XclContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Multitask represents several tasks that have been grouped together.
 * 
 */
public abstract class MultiTask extends AbstractTask {

   public final static int TASK_ID = 0;

   public final static int TASK_OBJECT = 1;

   public final static int TASK_MENU = 2;

   public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/MultiTask.java#3 $$Change: 1174377 $";

   private ArrayList mTasks = new ArrayList();

   private MultiTaskInfo mCurrentTaskInfo;

   /**
    * Create a new instance of MultiTask.
    * @param pTaskKey the key that should be associated with tasks of this type.
    * Within this MultiTask, each member task is looked up by its own identifier.
    */
   public MultiTask(String pTaskKey) {
      super(pTaskKey);
   }

   /**
    * The list passed in is kept, not copied, so later changes to it show in this task; the first
    * entry becomes current.
    */
   public MultiTask(String pTaskKey, ArrayList pTasks) {
      this(pTaskKey);
      mTasks = pTasks;

      if (mTasks.size() > 0)
         mCurrentTaskInfo = (MultiTaskInfo) getTaskInfos().get(0);
   }

   /** basic TaskInfo accessors */
   public ArrayList getTaskInfos() {
      return mTasks;
   }

   /**
    * An index out of range throws IndexOutOfBoundsException.
    */
   public void setCurrentTaskInfo(int pCurrentTaskIndex) {
      mCurrentTaskInfo = (MultiTaskInfo) getTaskInfos().get(pCurrentTaskIndex);
   }

   public void setCurrentTaskInfo(MultiTaskInfo pMultiTaskInfo) {
      mCurrentTaskInfo = pMultiTaskInfo;
   }

   public MultiTaskInfo getCurrentTaskInfo() {
      return mCurrentTaskInfo;
   }

   /** Retrieve the TaskInfo for a given key. */
   public MultiTaskInfo getTaskInfoByTaskKey(String pTaskKey) {
      Iterator i = getTaskInfos().iterator();
      while (i.hasNext()) {
         MultiTaskInfo ti = (MultiTaskInfo) i.next();
         // A member task with a null key throws NullPointerException here.
         if (ti.getTask().getTaskKey().equals(pTaskKey))
            return ti;
      }
      return null;
   }

   /**
    * Return the task associated with this identifier.
    * 
    * @return the Task associated with the specified identifier String. If the
    *         identifier does not correspond to a Task object, null is returned.
    */
   public Task getTaskByIdentifier(String pIdentifier) {
      Iterator i = getTaskInfos().iterator();
      while (i.hasNext()) {
         MultiTaskInfo ti = (MultiTaskInfo) i.next();
         // The identifier is compared first, so a null argument throws NullPointerException.
         if (pIdentifier.equals(ti.getIdentifier()))
            return ti.getTask();
      }
      return null;
   }

   protected void refreshMenuAndToolbar() {
      Hub hub = (Hub) DevApp.getGlobalApp();
      hub.reloadMenu();
   }

   protected boolean initializeTask(MultiTaskInfo pTaskInfo, Vector pInitErrors) {
      Task task = pTaskInfo.getTask();

      try {
         task.init();

      } catch (TaskInitializationException tie) {
         if (pInitErrors != null)
            pInitErrors.addElement(tie.getMessage());
         return false;
      }

      // The project model is only passed on after a successful init.
      task.setProjectModel(getProjectModel());

      return true;
   }

   /***************************************************************************
    * TaskExtension overriddes
    **************************************************************************/

   public void init() throws TaskInitializationException {
      Iterator i = getTaskInfos().iterator();
      while (i.hasNext()) {
         MultiTaskInfo ti = (MultiTaskInfo) i.next();
         // The first failing member stops the loop and its exception reaches the caller; later
         // members are not initialized.
         ti.getTask().init();
      }
   }

   public boolean shutdown() {
      Iterator loop = getTaskInfos().iterator();
      while (loop.hasNext()) {
         MultiTaskInfo taskInfo = (MultiTaskInfo) loop.next();
         // Stops at the first member that refuses, leaving earlier members already shut down.
         if (!taskInfo.getTask().shutdown()) {
            return false;
         }
      }
      return true;
   }

   public void destroy() {

      Iterator extensionsIterator = getTaskInfos().iterator();
      while (extensionsIterator.hasNext()) {
         MultiTaskInfo ti = (MultiTaskInfo) extensionsIterator.next();
         ti.getTask().destroy();
      }
   }

   /**
    * Only the members receive the model; this task's own getProjectModel still falls back to the
    * global model.
    */
   public void setProjectModel(ProjectModel pProjectModel) {
      Iterator i = getTaskInfos().iterator();
      while (i.hasNext()) {
         MultiTaskInfo ti = (MultiTaskInfo) i.next();
         ti.getTask().setProjectModel(pProjectModel);
      }
   }

   public boolean shouldInstall() {
      boolean shouldInstall = false;

      Iterator iterator = getTaskInfos().iterator();
      while (iterator.hasNext()) {
         MultiTaskInfo ti = (MultiTaskInfo) iterator.next();
         // The group installs if any one member wants to.
         shouldInstall |= ti.getTask().shouldInstall();
      }

      return shouldInstall;
   }

   public void setTransientTaskManager(TransientTaskManager pTransientTaskManager) {
      Iterator iterator = getTaskInfos().iterator();
      while (iterator.hasNext()) {
         MultiTaskInfo ti = (MultiTaskInfo) iterator.next();
         ti.getTask().setTransientTaskManager(pTransientTaskManager);
      }
   }

   /**
    * Returns null; the multi task provides no menu bar of its own.
    */
   public DevActionSet getMenuBar() {
      return null;
   }

   public DevActionSet getToolBar() {
      return null;
   }

   /**
    * @see TaskExtension#getMenuDefinition
    */
   public XclContext getMenuDefinition() {
      return null;
   }

   /**
    * Implements the <CODE>Task</CODE> interface.
    * 
    * @see Task#startTask()
    */
   public void startTask() {
      // Only the current member is started, but stopTask asks every member.
      if (getCurrentTaskInfo() != null)
         getCurrentTaskInfo().getTask().startTask();
   }

   /**
    * Implements the <CODE>Task</CODE> interface.
    * 
    * @see Task#stopTask()
    */
   public boolean stopTask() {
      Iterator i = getTaskInfos().iterator();
      while (i.hasNext()) {
         MultiTaskInfo ti = (MultiTaskInfo) i.next();
         if (!ti.getTask().stopTask())
            return false;
      }
      return true;
   }

}
