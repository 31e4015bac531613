package atg.ui.hub;

import javax.swing.DefaultButtonModel;

/**
 * ToolBarButtonModel
 * button model that keeps track of the rollover state even
 * while the button is disabled.
 */
public class ToolBarButtonModel extends DefaultButtonModel {
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/ToolBarButtonModel.java#3 $$Change: 1174377 $";

  ToolBarButton mButton;

  //-------------------------------------
  public ToolBarButtonModel(ToolBarButton pButton) {
    mButton = pButton;
  }

  //-------------------------------------
  /**
   * Get the history left state
   */
  public boolean isHistoryLeft() {
    return mButton.isHistoryLeft();
  }

  //-------------------------------------
  /**
   * Get the history right state
   */
  public boolean isHistoryRight() {
    return mButton.isHistoryRight();
  }

  //-------------------------------------
  public void setRollover(boolean rollover) {
    // While the button is disabled, the ROLLOVER bit is set directly, with no change event fired.
    // The superclass would ignore rollover in that state, so hover is still tracked while
    // disabled.
    if(!isEnabled()) {
      if(rollover) {
        stateMask |= ROLLOVER;
      }
      else {
        stateMask &= ~ROLLOVER;
      }
    }
    else {
      super.setRollover(rollover);
    }
  }
}
