/*
 * Carries a numeric event id and an optional Throwable along with the object that raised it.
 * INVALIDATED is the only id defined here, and DevSessionListener.sessionInvalidated takes these
 * events.
 */
package atg.ui.common.event;

import java.util.EventObject;

//--------------------------------------------------------------------------------
// Class: DevSessionEvent
//--------------------------------------------------------------------------------
/**
 * Event that indicates a UI DevSession's status.
 **/
public class DevSessionEvent extends EventObject
{
  //-------------------------------------
  // Class version string
  //-------------------------------------

  static final long serialVersionUID = 4390125396029846406L;

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/event/DevSessionEvent.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Event constants
  //-------------------------------------

  /**
   * Event id indicating that a dev session was invalidated
   **/
  public static final int INVALIDATED = 0;

  //-------------------------------------
  // Event members
  //-------------------------------------
  
  private int mId;
  /**
   * Stays null when the two-argument constructor is used, so callers of getException must allow
   * for null.
   */
  private Throwable mException;

  //-------------------------------------
  // Event constructors
  //-------------------------------------
  
  public DevSessionEvent(Object pOriginator, int id)
  {
    this(pOriginator, id, null);
  }
  
  /**
   * The id is stored as given and never checked against INVALIDATED, so any int is accepted; the
   * source is kept by EventObject.
   */
  public DevSessionEvent(Object pOriginator, int id, Throwable pException)
  {
    super(pOriginator);
    mId = id;
    mException = pException;
  }
  
  public int getId()
  {
    return mId;
  }
  
  public Throwable getException()
  {
    return mException;
  }
}
