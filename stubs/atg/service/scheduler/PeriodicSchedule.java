// Stand-in for the outside scheduler package: a schedule that repeats at a fixed period.
package atg.service.scheduler;

/** Runs a job every period milliseconds, the first time one period from scheduling. */
public class PeriodicSchedule implements Schedule {
  long mPeriod;

  public PeriodicSchedule(long pPeriod) {
    if (pPeriod <= 0) throw new IllegalArgumentException("period must be positive: " + pPeriod);
    mPeriod = pPeriod;
  }

  public long getNextJobTime(long pNow) {
    return pNow + mPeriod;
  }

  public String toString() {
    return "every " + mPeriod + " msec";
  }
}
