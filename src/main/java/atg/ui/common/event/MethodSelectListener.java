/*
 * Receives MethodSelectEvent notifications, each carrying an index and the MethodDescriptor of the
 * selected method, through one methodSelect callback.
 */
package atg.ui.common.event;

import java.util.EventListener;

//--------------------------------------------------------------------------------
/**
 * Method selection event listener
 **/
public interface MethodSelectListener extends EventListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/event/MethodSelectListener.java#3 $$Change: 1174377 $";

  public void methodSelect(MethodSelectEvent pEvent);
}
