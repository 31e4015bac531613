/*
 * Declares a get and set pair for an ActionListener kept by the implementer; nothing else is
 * required.
 */
package atg.ui.common.wizard;

import java.awt.event.ActionListener;

public interface PassBackActionListener
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/wizard/PassBackActionListener.java#3 $$Change: 1174377 $";

  public void setLocalActionListener(ActionListener pListener);

  public ActionListener getLocalActionListener();
} // PassBackActionListener
