/*
 * Receives PropertySelectEvent notifications, each carrying a row index, a column index and a
 * property name, through one propertySelect callback.
 */
package atg.ui.common.event;

import java.util.EventListener;

//--------------------------------------------------------------------------------
/**
 * Property selection event listener
 **/
public interface PropertySelectListener extends EventListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/event/PropertySelectListener.java#3 $$Change: 1174377 $";

  public void propertySelect(PropertySelectEvent pEvent);
}
