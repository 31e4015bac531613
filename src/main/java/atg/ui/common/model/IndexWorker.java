package atg.ui.common.model;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.ui.component.model.GlobalComponentIndex;
import atg.ui.document.model.GlobalDocumentIndex;
import atg.ui.j2edit.model.JspIndexer;

/**
 *
 *  A base class for index maintenance services
 *
 */
public abstract class IndexWorker extends GenericService
  implements Schedulable
{
  // -------------------------------------
  // Class version string
  // -------------------------------------

  /**
   * Class version string
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/IndexWorker.java#3 $$Change: 1174377 $";

  // -------------------------------------
  // Properties
  // -------------------------------------

  /**
   * The scheduler which will invoke this wrapper. If this property is
   * null, we won't be scheduled.
   **/
  Scheduler mScheduler;
  public Scheduler getScheduler() {
    return mScheduler;
  }
  public void setScheduler(Scheduler pScheduler) {
    mScheduler = pScheduler;
  }

  /**
   * The schedule which will invoke the index update
   **/
  Schedule mUpdateSchedule;
  public Schedule getUpdateSchedule() {
    return mUpdateSchedule;
  }
  public void setUpdateSchedule(Schedule pUpdateSchedule) {
    mUpdateSchedule = pUpdateSchedule;
  }

  /**
   * The id of the job started by the scheduler, or -1 if not
   * started yet
   **/
  int mUpdateJobId = -1;

  /**
   * The component index
   **/
  GlobalComponentIndex mGlobalComponentIndex;

  /**
   * Sets the component index
   **/
  public void setComponentIndex(GlobalComponentIndex pGlobalComponentIndex) {
    // Subclasses use both indexes without null checks, so both must be set before any job runs.
    mGlobalComponentIndex = pGlobalComponentIndex;
  }

  /**
   * Gets the component index
   **/
  public GlobalComponentIndex getComponentIndex() {
    return mGlobalComponentIndex;
  }
  
  /**
   * The document index
   **/
  GlobalDocumentIndex mGlobalDocumentIndex;
  
  /**
   * Sets the document index
   **/
  public void setDocumentIndex(GlobalDocumentIndex pGlobalDocumentIndex) {
    mGlobalDocumentIndex = pGlobalDocumentIndex;
  }

  /**
   * Gets the document index
   **/
  public GlobalDocumentIndex getDocumentIndex() {
    return mGlobalDocumentIndex;
  }

  /**
   * The JspIndexer (shared by the component index and document index)
   **/
  JspIndexer mJspIndexer;

  public void setJspIndexer(JspIndexer pJspIndexer) {
    mJspIndexer = pJspIndexer;
  }
  public JspIndexer getJspIndexer() {
    return mJspIndexer;
  }

  // -------------------------------------
  // Constructors
  // -------------------------------------

  /** Constructs an IndexWorker  */
  public IndexWorker() {
  }

  /** Performs the work of this index service when the job is run */
  public abstract void performScheduledTask(Scheduler pScheduler,
                                            ScheduledJob pJob);

  public void doStartService() throws ServiceException {
    // The job is registered only when both the scheduler and the schedule are set. Otherwise the
    // service runs with no periodic work, and mUpdateJobId stays -1.
    if (mScheduler != null && mUpdateSchedule != null) {
      // Every subclass uses the job name "indexWorker"; getAbsoluteName tells the jobs apart. The
      // scheduler calls this object's performScheduledTask.
      ScheduledJob job =
          new ScheduledJob("indexWorker",
                           "Updates index of all documents in "
                           + "the Nucleus docroot",
                           getAbsoluteName(), mUpdateSchedule, this,
                           3);
      // The id is kept so doStopService can remove this exact job.
      mUpdateJobId = mScheduler.addScheduledJob(job);
    }
  }

  public void doStopService() throws ServiceException {
    // Resetting to -1 makes a second stop do nothing and lets a restart register a fresh job.
    if (mScheduler != null && mUpdateJobId > 0) {
      mScheduler.removeScheduledJob(mUpdateJobId);
      mUpdateJobId = -1;
    }
  }
}
