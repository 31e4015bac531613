package atg.ui.common;

import javax.swing.Action;

/**
 * An adapter for popup menu to call back to get the latest results.
 * Allows popups to be shared between multiple target components.
 *
 */

public interface PopupAdapter 
{
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/PopupAdapter.java#3 $$Change: 1174377 $";

  /**
   * Called for each target so one popup can serve many components with current actions.
   */
  public Action[] getActions(Object pTarget);
  public Action getDefaultAction(Object pTarget);
}
