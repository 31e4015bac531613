package atg.ui.common.event;

//--------------------------------------------------------------------------------
// Class: DevSessionEventSource
//--------------------------------------------------------------------------------
/**
 * Element that fires DevSessionEvent's.
 **/
public interface DevSessionEventSource
{
  /**
   * Sources that fire DevSessionEvent register listeners through this interface.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/event/DevSessionEventSource.java#3 $$Change: 1174377 $";

  /**
   * Adds a dev session listener
   **/
  public void addDevSessionListener(DevSessionListener pListener);
  
  /**
   * Removes a dev session listener
   **/
  public void removeDevSessionListener(DevSessionListener pListener);
}
