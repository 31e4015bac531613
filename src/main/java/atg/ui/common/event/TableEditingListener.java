/*
 * Receives edit notifications through one tableEditing callback; the event is typed only as
 * EventObject, so implementations must cast it to reach any details.
 */
package atg.ui.common.event;

import java.util.EventListener;
import java.util.EventObject;

//--------------------------------------------------------------------------------
/**
 * Event notifications of editing via the bean property table
 **/
public interface TableEditingListener extends EventListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/event/TableEditingListener.java#3 $$Change: 1174377 $";

  public void tableEditing(EventObject pEvent);
}
