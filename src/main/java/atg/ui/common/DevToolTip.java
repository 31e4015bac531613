package atg.ui.common;

import javax.swing.JToolTip;

/**
 * Tool tip component for the dev UI classes.
 */
public class DevToolTip
  extends JToolTip
{
  /**
   * Adds no behavior beyond JToolTip.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevToolTip.java#3 $$Change: 1174377 $";
}
