package atg.ui.hub;

import java.util.EventListener;

/**
 * Listener for selections in the Hub menus.
 **/
public interface HubMenuSelectionListener extends EventListener {
  /** the version of this file */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubMenuSelectionListener.java#3 $$Change: 1174377 $";
  /**
   * This method is called whenever an HubMenuSelectionEvent is fired.
   *
   * @param pMenuSelectionEvent the fired event
   */
  public void menuComponentSelected( HubMenuSelectionEvent pMenuSelectionEvent);
} // HubMenuSelectionListener
