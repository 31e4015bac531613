package atg.ui.hub;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;

//-----------------------------------------------------------------------------
   /**
    * Listener that sets the Hub's session verification flag whenever
    * an AWT event is dispatched.
    */

class HubEventListener implements AWTEventListener {

                               //-------------------------------------

    @Override
    public void eventDispatched (AWTEvent pEvent) {

        //
        // Set session verification flag.
        //
        Hub.setVerifySession (true);
    }
}
