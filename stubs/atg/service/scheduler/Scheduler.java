// Stand-in for the outside scheduler package: runs scheduled jobs on a pool of daemon timer
// threads.
package atg.service.scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Calls each job's target at the times of its schedule. A run is scheduled when the previous
 * one ends, so a job never overlaps itself. Job ids start at 1.
 */
public class Scheduler {
  /** The number of threads that run jobs. */
  static final int THREAD_COUNT = 2;

  ScheduledThreadPoolExecutor mExecutor;
  final Map<Integer, ScheduledFuture<?>> mJobs = new HashMap<>();
  int mLastJobId;

  /** Schedules pJob and returns its id. */
  public synchronized int addScheduledJob(ScheduledJob pJob) {
    if (mExecutor == null) {
      mExecutor = new ScheduledThreadPoolExecutor(THREAD_COUNT, r -> {
        Thread t = new Thread(r, "Scheduler");
        t.setDaemon(true);
        return t;
      });
      mExecutor.setRemoveOnCancelPolicy(true);
    }
    int id = ++mLastJobId;
    scheduleNext(id, pJob);
    return id;
  }

  /** Stops the job pJobId; a run in progress finishes. */
  public synchronized void removeScheduledJob(int pJobId) {
    ScheduledFuture<?> future = mJobs.remove(pJobId);
    if (future != null) future.cancel(false);
  }

  synchronized void scheduleNext(int pJobId, ScheduledJob pJob) {
    long now = System.currentTimeMillis();
    long next = pJob.getSchedule().getNextJobTime(now);
    if (next < 0) {
      mJobs.remove(pJobId);
      return;
    }
    mJobs.put(pJobId, mExecutor.schedule(() -> run(pJobId, pJob),
                                         Math.max(0, next - now), TimeUnit.MILLISECONDS));
  }

  void run(int pJobId, ScheduledJob pJob) {
    try {
      pJob.getTarget().performScheduledTask(this, pJob);
    }
    catch (RuntimeException exc) {
      exc.printStackTrace();
    }
    finally {
      synchronized (this) {
        if (mJobs.containsKey(pJobId)) scheduleNext(pJobId, pJob);
      }
    }
  }
}
