package atg.ui.common.model;

import java.rmi.RemoteException;

/**
 * this is a client stub for remote FindControl objects.
 */

public class ClientFindControl implements FindControl
{
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/ClientFindControl.java#3 $$Change: 1174377 $";

    //---------------------------------------------------------
    // Constructors
    //---------------------------------------------------------

    public ClientFindControl(RemoteFindControl pRemoteControl)
    {
        // Every FindControl call is forwarded to this remote control.
        mRemoteControl = pRemoteControl;
    }

    //---------------------------------------------------------
    // Properties
    //---------------------------------------------------------

    //remote FindControl
    private RemoteFindControl mRemoteControl;

    //---------------------------------------------------------
    // Methods
    //---------------------------------------------------------

    //-------------------------------------
    // FindControl implementation
    //-------------------------------------
    /**
     * Stops event delivery from this FindControl. It is important to
     * call this at the end of the find so that associated
     * resources on the remote end can be cleaned up.
     */
    @Override
    public void stop()
    {
        // stop never throws. A RemoteException is dropped, so callers cannot tell whether the
        // remote end was reached and its resources released.
        try
        {
            mRemoteControl.stop();
        }
        catch (RemoteException exc)
        {
            // nothing we can do
        }
    }
}
