/*
 * Serializable notice that an HTTP session was invalidated; it carries only the session id string.
 */
package atg.ui.component.event;

import java.io.Serializable;

public class HttpSessionInvalidatedEvent implements Serializable
{
  
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/event/HttpSessionInvalidatedEvent.java#3 $$Change: 1174377 $";

  private String mSessionId;
  
  /**
   * The id is stored as given; null is not rejected.
   */
  public HttpSessionInvalidatedEvent (String pSessionId)
  {
    mSessionId = pSessionId;
  }

  public String getSessionId ()
  {
    return mSessionId;
  }
}
