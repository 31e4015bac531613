/*
 * Event object that reports which component tree object was selected, carried together with the
 * event source.
 */
package atg.ui.component.event;

import atg.ui.component.model.ComponentTreeObject;

import java.util.EventObject;

public class ComponentSelectionEvent extends EventObject
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/event/ComponentSelectionEvent.java#3 $$Change: 1174377 $";

  //-------------------------------------
  static final long serialVersionUID = -1432459418818411017L;
  
  private ComponentTreeObject mComponent;

  //-------------------------------------
  public ComponentTreeObject getComponent()
  {
    return mComponent;
  }

  //-------------------------------------
  public ComponentSelectionEvent(Object source, ComponentTreeObject component){ 
    // EventObject rejects a null source with IllegalArgumentException; the component is stored
    // without a check and may be null.
    super(source); 
    mComponent = component;
  }  
}
