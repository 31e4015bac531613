package atg.ui.component.model;

import atg.ui.common.model.FindEvent;

/**
 *  A find event for components.
 */

public class
FindComponentEvent
  extends FindEvent
{
  //--------------------------------------------------------------------------
  // class members

  /**
   * The version of this class
   */

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/model/FindComponentEvent.java#3 $$Change: 1174377 $";

  //----------------------------------------------------------------------------
  // constructors

  /**
   * Instantiate an event with the given id.
   * @param  pId
   */
  public
  FindComponentEvent(int pId) {
    // The constructors only pass through to FindEvent; the component or path given is stored
    // there.
    super(pId);
  }

  /**
   * Instantiate an event with the given id and component.
   * @param  pId         The id of the event
   * @param  pComponent  The component affected
   */
  public
  FindComponentEvent(int pId, ComponentTreeObject pComponent) {
    super(pId, pComponent);
  }

  /**
   * Instantiate an event with the given id and path.
   * @param  pId         The id of the event
   * @param  pPath       The component pathname affected (may be null)
   */
  public
  FindComponentEvent(int pId, String pPath) {
    // A null path is allowed and handed on unchanged.
    super(pId, pPath);
  }

}
