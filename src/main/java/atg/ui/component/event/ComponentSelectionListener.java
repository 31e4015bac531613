/*
 * Callback interface for objects that react to a component being selected; each selection arrives
 * as one ComponentSelectionEvent holding the chosen tree object.
 */
package atg.ui.component.event;

import java.util.EventListener;

public interface ComponentSelectionListener extends EventListener 
{
  //-------------------------------------
  /**
   * Class version string
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/event/ComponentSelectionListener.java#3 $$Change: 1174377 $";

  //-------------------------------------
  void componentSelected(ComponentSelectionEvent event);
}
