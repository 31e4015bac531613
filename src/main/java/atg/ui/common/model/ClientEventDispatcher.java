package atg.ui.common.model;

import atg.security.proxy.InvalidSessionException;
import atg.ui.common.DevResourceBundle;

import java.io.EOFException;
import java.net.SocketException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * The class which drives handling of asynchronous client events.
 */

public class ClientEventDispatcher
{
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/ClientEventDispatcher.java#3 $$Change: 1174377 $";

    private static final DevResourceBundle
      sResources = DevResourceBundle.getBundle("atg.ui.common.model.ModelResources");

    /**
     * Resolved once when the class loads. The event class name is passed to the pattern as
     * argument {0}.
     */
    private static String NO_REGISTERED_HANDLER = sResources.getString("noRegisteredHandler");

    /**
     * The EventDispatcherAgent on the remote model who provides us with
     * events we need to handle.
     */
    private EventDispatcherAgent mAgent;

    /**
     * Map: key is the event class, value is the event handler
     * for that type of event.
     */
    private HashMap mHandlerMap = new HashMap(11);

    /**
     * Created in the constructor but not run until start(). Thread.start throws
     * IllegalThreadStateException on a second call, so start may be called only once.
     */
    private DispatcherThread mDispatcherThread;

    //------------------------------------------------------------------------------

    /**
     * Constructor.
     */
    public ClientEventDispatcher(EventDispatcherAgent pAgent)
    {
        mAgent = pAgent;
        mDispatcherThread = new DispatcherThread();
    }

    //------------------------------------------------------------------------------

    /**
     * finalizer to be certain we shutdown the dispatching
     */
    @Override
    public void finalize()
    {
        // The remote agent is told to stop even if shutdown was never called, so shutdown may run
        // twice.
        shutdown();
    }

    //------------------------------------------------------------------------------

    /**
     * Register an event handler instance for a particular event class
     */
    public synchronized void registerEventHandler(Class pEventClass, ClientEventHandler pHandler)
    {
        // Keeps one handler per class, and registering again replaces it. The dispatcher thread
        // also writes to this map when it caches superclass matches.
        mHandlerMap.put(pEventClass, pHandler);
    }

    //------------------------------------------------------------------------------

    public synchronized void unregisterEventHandler(Class pEventClass)
    {
        // Removes only the exact class entry. Subclass entries the dispatcher cached for this
        // handler stay in place.
        mHandlerMap.remove(pEventClass);
    }

    //------------------------------------------------------------------------------

    /**
     * Get the event handler instance for a particular event class.
     */
    public synchronized ClientEventHandler getEventHandler(Class pEventClass)
    {
        // Exact class only, with no superclass lookup, unlike dispatching.
        return (ClientEventHandler) mHandlerMap.get(pEventClass);
    }

    //------------------------------------------------------------------------------

    public void shutdown()
    {
        try {
            // The agent is stopped first. A RemoteException is dropped so that the local thread
            // still gets flagged.
            mAgent.shutdown();
        } catch (RemoteException exc) {
            // nothing we can do
        }

        // This only sets a flag. The thread leaves after its current getEvents call returns.
        mDispatcherThread.shutdown();
    }

    //------------------------------------------------------------------------------

    public void start()
    {
        mDispatcherThread.start();
    }

    //------------------------------------------------------------------------------

    class DispatcherThread extends Thread
    {
        private boolean mShutdown = false;

        @Override
        public void run()
        {
            try {
                // The flag is checked only between batches.
                while (!mShutdown) {
                    // Wait until we get input from the surrounding world
                    Object[] events = mAgent.getEvents();

                    // A null batch from the agent ends the thread.
                    if (events == null)
                        return;

                    // An exception from one handler abandons the rest of this batch, but polling
                    // continues.
                    try
                    {
                        for (int i = 0; i < events.length; ++i) {
                            Object event = events[i];
                            ClientEventHandler handler =
                              getEventHandler(event.getClass());
                            // first look for a direct match.

                            if (handler == null) {
                                // find out if there's a handler for a superclass,
                                // and register it for the event's class
                                Class eventclass = event.getClass().getSuperclass();
                                // Walks superclasses only; interfaces are not searched. The first
                                // match is cached under the event's own class, so the next event
                                // of that class is found directly.
                                while (eventclass != null) {
                                    handler = getEventHandler(eventclass);
                                    if (handler != null) {
                                        registerEventHandler(event.getClass(), handler);
                                        break;
                                    }
                                    eventclass = eventclass.getSuperclass();
                                }
                                // An event with no handler anywhere in its class chain is reported
                                // and skipped.
                                if (handler == null) {
                                    System.err.println(
                                        MessageFormat.format(NO_REGISTERED_HANDLER, event.getClass().getName()));
                                    continue;
                                }
                            }
                            handler.handleEvent(event);
                            // Clears the slot so the handled event can be collected while the rest
                            // of the batch is processed.
                            events[i] = null; // GC
                        }
                    }
                    catch (Exception exc)
                    {
                        exc.printStackTrace();
                    }
                }
            }
            catch (RemoteException exc)
            {
                // Check if this is just a remote object that's gone away
                // (i.e. due to the death of the server) or if the client is
                // getting shutdown.  In these cases, we'll just silently
                // exit this thread.  Otherwise, it's something more serious
                // and we should print a stack trace.

                if (!(exc.detail instanceof EOFException)
                    && !(exc.detail instanceof InvalidSessionException)
                    && !(exc.detail instanceof SocketException))
                {
                    // Any RemoteException from getEvents ends the thread. It is printed unless its
                    // detail is an EOFException, InvalidSessionException or SocketException.
                    exc.printStackTrace();
                }
            }
        }

        void shutdown()
        {
            mShutdown = true;
        }
    }
}
