/*
 * Keeps a list of session listeners and turns remote failures into session-invalidated events.
 * Connection-level RMI failures invalidate the session, and the event is always delivered on the
 * Swing event thread. Other remote exceptions are only printed, and security exceptions are shown
 * in a dialog.
 */
package atg.ui.common.model;

import atg.ui.common.DevApp;
import atg.ui.common.DevSecurityDialog;
import atg.ui.common.event.DevSessionEvent;
import atg.ui.common.event.DevSessionEventSource;
import atg.ui.common.event.DevSessionListener;

import java.rmi.AccessException;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.RemoteException;
import java.rmi.StubNotFoundException;
import java.rmi.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;

//----------------------------------------------------------
/**
 * base class for remote model clients.
 */

public class BasicClientImpl implements DevSessionEventSource
{
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/BasicClientImpl.java#3 $$Change: 1174377 $";

    //---------------------------------------------------------
    // Constructors
    //---------------------------------------------------------

    public BasicClientImpl()
    {
    }

    /**
     * Vector methods are synchronized one call at a time, so the contains check and the add below
     * are not atomic together.
     */
    protected Vector mDevSessionListeners = new Vector();

    //-------------------------------------
    /**
     * Add a listener to the list that's notified when the session
     * is invalidated.
     * @param l the listener to add
     */
    @Override
    public void addDevSessionListener(DevSessionListener l)
    {
        // The equals-based check means a listener added twice is still notified only once per
        // event.
        if (!mDevSessionListeners.contains(l)) {
            mDevSessionListeners.addElement(l);
        }
    }

    @Override
    public void removeDevSessionListener(DevSessionListener l)
    {
         mDevSessionListeners.removeElement(l);
    }

    //-------------------------------------

    protected void fireSessionInvalidated(DevSessionEvent evt)
    {
        // Listeners are called in registration order on the calling thread; invalidateSession
        // arranges for that thread to be the event thread.
        Enumeration e = mDevSessionListeners.elements();
        while (e.hasMoreElements()) {
        ((DevSessionListener) e.nextElement()).sessionInvalidated(evt);
        }
    }

    protected void handleRemoteException(RemoteException exc)
    {
        try {
            // Rethrowing lets the catch clauses dispatch on the runtime type. The specific
            // subclasses must come before the final RemoteException clause, or they would never be
            // reached.
            throw exc;
        } catch (ConnectException ce) {
            invalidateSession(ce);
        } catch (ConnectIOException ce) {
            invalidateSession(ce);
        } catch (AccessException ce) {
            invalidateSession(ce);
        } catch (StubNotFoundException ce) {
            invalidateSession(ce);
        } catch (UnknownHostException ce) {
            invalidateSession(ce);
        } catch (RemoteException re) {
            // If there's a nested exception on a remote exception,
            // it's always a server exception from the server side
            if (re.detail != null) {
                // A nested detail is printed as the server-side trace between the two resource
                // messages, followed by the client-side trace.
                System.err.println(DevApp.getResourceString("basicClientImplServerException"));
                re.detail.printStackTrace();
                System.err.println(DevApp.getResourceString("basicClientImplClientException"));
            }
            re.printStackTrace();
        }
    }

    protected void handleSecurityException(atg.security.SecurityException exc)
    {
        DevSecurityDialog.showSecurityDialog(exc);
    }

    void invalidateSession(final Throwable exc)
    {
        Runnable invalidator = new Runnable()
        {
            @Override
            public void run(){
                // Here this is the anonymous Runnable, so the event's source is that Runnable and
                // not the client object.
                fireSessionInvalidated(new DevSessionEvent(this, 0, exc));
            }
        };
        // If already on the event thread, listeners run immediately; otherwise the event is queued
        // with invokeLater and this method returns before they run.
        if (SwingUtilities.isEventDispatchThread())
            invalidator.run();
        else
            SwingUtilities.invokeLater(invalidator);
    }
}
