/*
 * Interface for receiving component tree changes, with one callback for updates and one for
 * deletions; each callback takes a ComponentTreeEvent naming the affected tree object.
 */
package atg.ui.component.event;

//--------------------------------------------------------------------

public interface ComponentTreeListener
{
  //-------------------------------------
  /**
   * Class version string
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/event/ComponentTreeListener.java#3 $$Change: 1174377 $";

  //-------------------------------------
  void componentUpdated (ComponentTreeEvent event);
  void componentDeleted (ComponentTreeEvent event);  
}
