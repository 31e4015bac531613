/*
 * Declares the callback for objects that want to hear of dev session invalidation; they register
 * through DevSessionEventSource.
 */
package atg.ui.common.event;

//--------------------------------------------------------------------------------
// Class: DevSessionListener
//--------------------------------------------------------------------------------
/**
 * Event listener for dev session events.
 **/
public interface DevSessionListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/event/DevSessionListener.java#3 $$Change: 1174377 $";

  public void sessionInvalidated(DevSessionEvent pEvent);
}
