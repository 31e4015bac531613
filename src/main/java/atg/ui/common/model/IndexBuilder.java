package atg.ui.common.model;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceException;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

/**
 *
 *  A service which runs in the background when the Dev
 *  Tools are started up and
 *  builds or rebuilds the indexes of the Nucleus docroot contents.
 *
 */
public class IndexBuilder extends IndexWorker {
  //-------------------------------------
  // Class version string
  //-------------------------------------

  /**
   * Class version string
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/IndexBuilder.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  /**
   * Set to true when initializeIndexes is called.
   **/
  boolean mInitialized;

  /**
   * Priority to run the indexing thread with
   **/
  int mThreadPriority = Thread.MIN_PRIORITY;

  /**
   * The number of seconds to wait after Nucleus has been started
   * to perform indexing.
   **/
  int mPostNucleusStartUpDelaySeconds = 0;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /** Constructs a IndexBuilder    **/
  public IndexBuilder() {
  }

   
  
  /**
   * Starts index building in a thread, so the doStartService method
   * returns immediately.
   */
  public void doStartService() throws ServiceException {
    
	// Initial indexing runs on its own thread so startup returns at once, and the scheduled
	// rebuild job is registered without waiting for it.
	Thread initialThread = new Thread() {
      public void run() {
    	
        // mInitialized becomes true only after both indexes are built, so a later start skips the
        // initial build.
        if (!mInitialized) {
          if (mPostNucleusStartUpDelaySeconds > 0) {
        	// The delay is counted from Nucleus initialization when a global Nucleus exists, and
        	// otherwise from thread start.
        	if (Nucleus.getGlobalNucleus() != null)
        	  Nucleus.getGlobalNucleus().waitForInitialization();
            long msecBegin = System.currentTimeMillis();
            // The product is computed in int, so the delay must stay below 2147483 seconds. For
            // example, 30 seconds gives 30000 ms.
            long msecFinish = msecBegin + 
              1000 * mPostNucleusStartUpDelaySeconds;
            // Sleeps in one-second steps and rechecks the clock, so an interrupt does not shorten
            // the delay; the wait may overrun by up to a second.
            while (msecFinish > System.currentTimeMillis()) {
              try {
                // wait a second
                Thread.sleep (1000L);
              } catch (InterruptedException exc) {
                // just keep waiting
              }
            }
          }
          // A delay of zero or less starts indexing at once, without waiting for Nucleus.
          initializeIndexes();
        }
      }
    };
    initialThread.start();

    super.doStartService();
  }

  public void setPostNucleusStartUpDelaySeconds (int pSeconds) {
    mPostNucleusStartUpDelaySeconds = pSeconds;
  }

  public int getPostNucleusStartUpDelaySeconds () {
    return mPostNucleusStartUpDelaySeconds;
  }

  /**
   * Initializes the component and document indexes
   */
  void initializeIndexes() {
    // Runs at mThreadPriority and then puts back the caller's priority.
    int oldPriority = Thread.currentThread().getPriority();
    Thread.currentThread().setPriority (mThreadPriority);

    // The component index is built before the document index.
    mGlobalComponentIndex.initializeIndex();
    mGlobalDocumentIndex.initializeIndex();

    mInitialized = true;
    Thread.currentThread().setPriority (oldPriority);
  }

  /**
   * Rebuilds the indexes for the docroot files and java components.
   **/
  public void performScheduledTask (Scheduler pScheduler, 
                                    ScheduledJob pJob) {
    // The finally block restores the scheduler thread's priority even if a rebuild throws.
    int oldPriority = Thread.currentThread().getPriority();

    Thread.currentThread().setPriority (mThreadPriority);
    try {
      mGlobalComponentIndex.rebuildIndex();
      mGlobalDocumentIndex.rebuildIndex();
    } finally {
    Thread.currentThread().setPriority (oldPriority);
    }
  }
  
  /**
   * Sets the property ThreadPriority.
   **/
  public void setThreadPriority (int pThreadPriority) {
    mThreadPriority = pThreadPriority;
  }

  public int getThreadPriority () {
    return mThreadPriority;
  }

}
