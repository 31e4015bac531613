package atg.ui.component.customizer;

import java.util.EventListener;

/***
 ** This interface defines the single method, <CODE>componentDirty</CODE>,
 ** that a listener must implement to receive component dirty events.  Clients
 ** generate component dirty events for objects that implement the
 ** <CODE>ComponentCustomizer</CODE> interface.
 ***/
public interface ComponentDirtyListener extends EventListener {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/ComponentDirtyListener.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // ComponentCustomizerListener methods
  //-------------------------------------

  /**
   ** This method is invoked when a component event occurs.
   **
   ** @param pEvent The ComponentDirtyEvent that occurred.
   **/
  public void componentDirty(ComponentDirtyEvent pEvent);
}
