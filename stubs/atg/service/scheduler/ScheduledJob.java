// Stand-in for the outside scheduler package: one job handed to the Scheduler.
package atg.service.scheduler;

/** A job: what to call (target) and when (schedule), with a name and description for logs. */
public class ScheduledJob {
  String mJobName;
  String mJobDescription;
  String mSourceName;
  Schedule mSchedule;
  Schedulable mTarget;
  int mThreadMethod;

  /**
   * @param pSourceName the name of the component that scheduled the job
   * @param pThreadMethod how the job's runs get a thread; the Scheduler runs every job on its
   *   pool, never two runs of one job at once
   */
  public ScheduledJob(String pJobName, String pJobDescription, String pSourceName,
                      Schedule pSchedule, Schedulable pTarget, int pThreadMethod) {
    mJobName = pJobName;
    mJobDescription = pJobDescription;
    mSourceName = pSourceName;
    mSchedule = pSchedule;
    mTarget = pTarget;
    mThreadMethod = pThreadMethod;
  }

  public Schedule getSchedule() {
    return mSchedule;
  }

  public Schedulable getTarget() {
    return mTarget;
  }

  public String toString() {
    return mJobName + " (" + mSourceName + "): " + mJobDescription;
  }
}
