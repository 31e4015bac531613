package atg.ui.common.model;

// ----------------------------------------------------------
/**
 * Handles client events handed over by a ClientEventDispatcher.
 */
public interface ClientEventHandler
{
    /**
     * Handlers run on the dispatcher's own thread, not the Swing event thread. A handler that
     * throws cuts short the rest of its batch.
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/ClientEventHandler.java#3 $$Change: 1174377 $";

    /**
     * This method must be provided by implementations. It is the
     * entry point by which a ClientEventDispatcher hands events to its
     * handlers.
     */
    public void handleEvent(Object pEvent);
}
