package atg.ui.document.sgmleditor;

import atg.ui.document.event.SGMLDocumentEvent;
import atg.ui.document.event.SGMLDocumentListener;

import javax.swing.SwingUtilities;

/**
 * Background thread that gathers invalidation events and runs reparseInvalidElements on the event
 * thread once input pauses.
 */
public class TimedReparser extends Thread implements SGMLDocumentListener {
  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/TimedReparser.java#3 $$Change: 1174377 $";

  final int REPARSE_DELAY = 1000; // time in millseconds to wait for additional input before reparsing

  SGMLWrapperDocument mDocument;
  boolean             mNeedsReparse = false;
  int                 mWaitDelay = 0;

  public TimedReparser(SGMLWrapperDocument pDocument) {
    super("TimedReparser-" + pDocument.getDocumentName());

    mDocument = pDocument;
    mDocument.addSGMLDocumentListener(this);
  }

  /**
   * Unregisters first so no further invalidations queue a reparse while the thread stops.
   */
  public void dispose() {
    mDocument.removeSGMLDocumentListener(this);
    stop();
  }

  /* main worker method for this thread
    * waits for a reparse request, then waits a little while hoping for additional input
    * then triggers the reparse if no further input is received
    */
  public void run() {
    try {
      while (true) {
        synchronized (this) {
          // wait until we are requested to perform a reparse
          while (!mNeedsReparse)
            wait();

          // wait a little while in hopes of accumulating more input
          while (mWaitDelay > 0) {
            // Each reparse call sets mWaitDelay again, restarting the wait; events at 0 and 600 ms
            // with a 1000 ms delay reparse at about 1600 ms. wait releases the monitor so reparse
            // can run meanwhile.
            int delay = mWaitDelay;
            mWaitDelay = 0;
            wait(delay);
          }

          if (mNeedsReparse) {
            try {
              // Only posted to the event thread, so the flag clears and waiters wake before the
              // reparse has actually run.
              SwingUtilities.invokeLater(
                new Runnable() {
                  public void run() {
                    mDocument.reparseInvalidElements();
                  }
                }
              );
            } catch (Exception exc) {
              // ignored
            }

            mNeedsReparse = false;
            notifyAll();                                    // in case someone is waiting for the reparse to be complete
          }
        }
      }
    } catch (InterruptedException exc) {
      return;
    }
  }

  /** Request a reparse.
    * If the delay is non-zero, the request will result in the reparse occuring at some future point.
    * @param delay indicates the number of milliseconds TimedReparser should wait before commencing the reparse.  If the delay
    *    is 0, this method will block until the reparse has been handled.
    */
  synchronized public void reparse(int delay) {
    // On the event thread the reparse runs directly, because blocking there would stop the posted
    // reparse from ever running.
    if ((delay == 0) && (SwingUtilities.isEventDispatchThread())) {
      mDocument.reparseInvalidElements();
      mNeedsReparse = false;
      notifyAll(); // in case someone else is waiting on the reparse
    } else {
      mNeedsReparse = true;
      mWaitDelay = delay;
      notifyAll(); // in case the thread is waiting

      // A zero delay off the event thread blocks until the worker has handled the request; an
      // interrupt just returns early.
      if (delay == 0) {
        try {
          while (mNeedsReparse)
            wait();
        } catch (InterruptedException exc) {
          // nothing to do here, continue on
        }
      }
    }
  }
  
  /* SGMLDocumentListener methods - these trigger reparse requests
    */
  public void elementUpdated(SGMLDocumentEvent e){}

  public void elementInvalidated(SGMLDocumentEvent e) {
    reparse(REPARSE_DELAY);
  }
}
