package atg.ui.common;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Describes one tab of a tabbed pane built from a template: its title, tool tip, icon and the
 * component it shows. addTo adds the tab to a pane.
 */
public class TabSpecification
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/TabSpecification.java#3 $$Change: 1174377 $";

  String mTitle;
  String mToolTip;
  Icon mIcon;
  Component mComponent;

  public void setTitle(String pTitle) { mTitle = pTitle; }
  public String getTitle() { return mTitle; }

  public void setToolTip(String pToolTip) { mToolTip = pToolTip; }
  public String getToolTip() { return mToolTip; }

  public void setIcon(Icon pIcon) { mIcon = pIcon; }
  public Icon getIcon() { return mIcon; }

  public void setComponent(Component pComponent) { mComponent = pComponent; }
  public Component getComponent() { return mComponent; }

  /**
   * Adds the described tab after the pane's existing tabs.
   */
  public void addTo(JTabbedPane pPane)
  {
    // The values are passed at this moment, so setter calls after addTo do not change a tab
    // already added.
    pPane.addTab(mTitle, mIcon, mComponent, mToolTip);
  }
}
