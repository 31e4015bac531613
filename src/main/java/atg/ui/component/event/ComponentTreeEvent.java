/*
 * Event that tells listeners a component tree object changed, with an integer id that says which
 * kind of change it was.
 */
package atg.ui.component.event;

import atg.ui.component.model.ComponentTreeObject;

import java.util.EventObject;

public class ComponentTreeEvent extends EventObject
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/event/ComponentTreeEvent.java#3 $$Change: 1174377 $";

  //-------------------------------------
  static final long serialVersionUID = 3720440817482888420L;
  
  /**
   * Meant to hold UPDATED, DELETED, ACTIVATED or DEACTIVATED (0 to 3); the constructor stores
   * whatever int it is given without checking the range.
   */
  int mId;
  public static final int UPDATED = 0;
  public static final int DELETED = 1;
  public static final int ACTIVATED = 2;
  public static final int DEACTIVATED = 3;
  
  ComponentTreeObject mComponent;

  //-------------------------------------
  public ComponentTreeEvent(Object source, ComponentTreeObject component, int id){ 
    super(source); 
    mComponent = component;
    mId = id;
  }

  public ComponentTreeObject getComponentTreeObject(){ return mComponent; }

  public int getId(){ return mId; }  
}
