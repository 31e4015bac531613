// Stand-in for the outside scheduler package: when a job runs. Set from text in a component's
// properties through ScheduleEditor.
package atg.service.scheduler;

/** The times at which a job runs. */
public interface Schedule {
  /** The time (ms since the epoch) of the first run after pNow, or -1 for no more runs. */
  long getNextJobTime(long pNow);
}
