/*
 * Receives ParamSelectEvent notifications, each carrying an index and a parameter name, through
 * one paramSelect callback.
 */
package atg.ui.common.event;

import java.util.EventListener;

//--------------------------------------------------------------------------------
/**
 * Param selection event listener
 **/
public interface ParamSelectListener extends EventListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/event/ParamSelectListener.java#3 $$Change: 1174377 $";

  public void paramSelect(ParamSelectEvent pEvent);
}
