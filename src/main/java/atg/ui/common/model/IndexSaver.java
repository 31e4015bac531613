package atg.ui.common.model;

import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

/**
 *
 *  A service which runs in the background when the Dev
 *  Tools are started up and
 *  flushes the modified state of the index files.
 *
 */
public class IndexSaver extends IndexWorker {

  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/IndexSaver.java#3 $$Change: 1174377 $";

  /** Constructs a IndexSaver */
  public IndexSaver() { }

  /**
   * Saves the modified state of index files
   **/
  public void performScheduledTask (Scheduler pScheduler, ScheduledJob pJob) {
    // Each index is written only if it changed; the component index is saved first.
    mGlobalComponentIndex.saveIfModified();
    mGlobalDocumentIndex.saveIfModified();
  }
}
