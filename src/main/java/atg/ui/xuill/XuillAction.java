package atg.ui.xuill;

import atg.ui.common.DevAction;
import atg.xcl.XclAction;

import java.awt.event.ActionEvent;

/**
 *  An action class which can be configured from XML layouts.
 */
public class XuillAction extends DevAction {
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/XuillAction.java#3 $$Change: 1174377 $";

  XclAction mHandler;

  /**
   *  Passes the action on to the handler.
   */
  public void actionPerformed(ActionEvent e) {
    // A null event is passed to the handler; a handler that was never set throws
    // NullPointerException here.
    mHandler.doAction(null);
  }

  public void setHandler(XclAction pHandler) {
    mHandler = pHandler;
  }

  public XclAction getHandler() {
    return mHandler;
  }
}
