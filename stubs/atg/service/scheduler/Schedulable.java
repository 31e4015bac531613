// Stand-in for the outside scheduler package: a component that the scheduler calls back.
package atg.service.scheduler;

/** Receives the runs of its scheduled jobs. */
public interface Schedulable {
  void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob);
}
