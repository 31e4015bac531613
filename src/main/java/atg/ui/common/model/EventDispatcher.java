package atg.ui.common.model;

import atg.core.net.RegisteringUnicastRemoteObject;

import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;

/**
 * Queues events on the server and hands them to remote clients that poll getEvents, batching
 * events that arrive close together.
 */
public class EventDispatcher extends RegisteringUnicastRemoteObject 
  implements EventDispatcherAgent
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/EventDispatcher.java#3 $$Change: 1174377 $";

  private static final Object[] NO_EVENTS = new Object[0];

  // ------------------------------------------

  private ArrayList mEvents = new ArrayList(10);

  // ------------------------------------------
  // ivar: shutdown
  // ------------------------------------------

  /**
   * State term indicating whether shutdown has been called
   */
  
  private boolean mShutdown;

  // ------------------------------------------
  // property: waitTimeout
  // ------------------------------------------

  private int mWaitTimeout = 60000;

  /**
   * Returns the timeout period in milliseconds for threads calling getEvents
   * waiting for events
   */
  
  public int getWaitTimeout() {
    return mWaitTimeout;
  }

  /**
   * Does nothing; the wait timeout cannot be changed
   */
  
  public void setWaitTimeout() {
  }

  // ------------------------------------------
  // property: eventWaitTime
  // ------------------------------------------

  private int mEventWaitTime = 250;

  /**
   * Returns the time period in milliseconds methods waiting for further events to buffer
   * before returning all of them in getEvents. 
   */
  
  public int getEventWaitTime() {
    return mEventWaitTime;
  }

  /**
   * Sets the time period in milliseconds methods waiting for further events to buffer
   * before returning all of them in getEvents. 
   */
  
  public void setEventWaitTime(int pEventWaitTime) {
    mEventWaitTime = pEventWaitTime;
  }

  // ------------------------------------------

  /**
   * Constructor
   * @exception java.rmi.RemoteException thrown in the case of an error
   */

  public EventDispatcher() throws RemoteException {
    super();
  }

  // ------------------------------------------

  /**
   * Returns the RemoteRef that refers to this object.  Overrides 
   * method in RemoteObject
   */
  
  @Override
  public RemoteRef getRef() {
    return super.getRef();
  }

  // ------------------------------------------

  /**
   * Queues an event so it can later be returned by getEvents
   */

  public void sendEvent(Object pEvent) {
    if (pEvent == null)
      return;
    synchronized (mEvents) {
      mEvents.add(pEvent);
      mEvents.notify();
    }
  }

  // ------------------------------------------

  /**
   * Returns and clears all pending events.  If there are none, blocks
   * up to the wait timeout waiting for an event to appear
   */

  @Override
  public Object[] getEvents() throws RemoteException {
    // Null, not an empty array, tells a caller the dispatcher is shut down and it should stop
    // polling.
    if (mShutdown)
      return null;

    boolean wokeUp = false;
    synchronized (mEvents) {
      // Waits only when the queue is empty; a wake-up may be a notify, a timeout or shutdown, so
      // the state is checked again afterwards.
      if (mEvents.size() == 0) {
	try {
	  mEvents.wait(mWaitTimeout);
	  wokeUp = true;
	} catch (InterruptedException e) {
	}

	if (mShutdown)
	  return null;

	if (mEvents.size() == 0)
	  return NO_EVENTS;
      }
    }

    // wokeUp is also set after a plain timeout, but that path returns early when the queue is
    // still empty, so the pause only happens when events arrived.
    if (wokeUp) {

      // Woke up and got notified. Now wait a short while to get more events
      // so we can send them back to client in one lump.

      try { Thread.sleep(mEventWaitTime); } catch (InterruptedException e) {}
    }

    // The lock is taken again because more events may have been added during the pause; all of
    // them are drained at once.
    synchronized (mEvents) {
      Object[] events = new Object[mEvents.size()];
      events = mEvents.toArray(events);
      mEvents.clear();
      return events;
    }
  }

  /**
   * Allows threads waiting in getEvents to return and clears out any
   * pending events
   */

  @Override
  public void shutdown() {
    // Setting the flag and notifying under the lock ensures a waiting poller sees the shutdown
    // rather than sleeping out the full timeout.
    synchronized (mEvents) {
      mShutdown = true;
      mEvents.clear();
      mEvents.notify();
    }
    try {
      // forcibly unexport, even if calls are still in progress
      UnicastRemoteObject.unexportObject(this, true);
    } catch (Exception e){}
  }

}
