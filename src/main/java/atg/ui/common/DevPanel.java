package atg.ui.common;

import javax.swing.JPanel;

/**
 * DevPanel is a {@link JPanel} subclass.
 *
 *
 * @see javax.swing.JPanel
 */

public class DevPanel extends JPanel {
  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevPanel.java#3 $$Change: 1174377 $";
}
