package atg.ui.common;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabbed pane look of the underline variation of the tartan look: tabs are plain text over a
 * line, drawn in the selected colour under the selected tab, with no tab or content borders. The
 * pane's title string, if any, is drawn at the start of the tab area and the tabs are nudged
 * past it.
 */
public class UnderlineTabbedPaneUI
  extends BasicTabbedPaneUI
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/UnderlineTabbedPaneUI.java#3 $$Change: 1174377 $";

  /** The same line resources as UnderlineRadioButtonUI */
  static final Color LINE_COLOR = DevApp.getResourceColor("taskDivider.lineColor");
  static final Color SELECTED_LINE_COLOR = DevApp.getResourceColor("taskDivider.selectedColor");
  /**
   * At least 1 pixel, even if the resource gives 0 or less.
   */
  static final int LINE_HEIGHT = Math.max(1, DevApp.getResourceInt("taskDivider.lineHeight"));

  /** Space between the title and the first tab, in pixels */
  static final int TITLE_GAP = 10;

  /** Width added before the first tab to make room for the title */
  int mTitleNudge = 0;

  /**
   * create UI
   **/
  public static ComponentUI createUI(JComponent c)
  {
    // A new instance per pane, since mTitleNudge belongs to one pane.
    return new UnderlineTabbedPaneUI();
  }

  /**
   * Recomputes the room left for the pane's title string before the tabs; called when the title
   * changes.
   */
  public void setTabAreaTitleNudge()
  {
    // Uses the pane's font now, so after a font change this must be called again. For example, a
    // title 60 pixels wide gives a nudge of 70.
    String title = getTitle();
    if (title == null || title.length() == 0)
      mTitleNudge = 0;
    else
      mTitleNudge = tabPane.getFontMetrics(tabPane.getFont()).stringWidth(title) + TITLE_GAP;
  }

  /** The title string of an UnderlineTabbedPane, null for other panes */
  String getTitle()
  {
    return (tabPane instanceof UnderlineTabbedPane) ? ((UnderlineTabbedPane)tabPane).getTitleString() : null;
  }

  protected Insets getTabAreaInsets(int pTabPlacement)
  {
    Insets insets = super.getTabAreaInsets(pTabPlacement);
    // A new Insets is returned, so the nudge is added once and the object super returned is left
    // unchanged.
    return new Insets(insets.top, insets.left + mTitleNudge, insets.bottom, insets.right);
  }

  protected void paintTabArea(Graphics g, int pTabPlacement, int pSelectedIndex)
  {
    String title = getTitle();
    // Needs at least one tab, since the title's baseline comes from the first tab's bounds.
    if (title != null && title.length() > 0 && tabPane.getTabCount() > 0) {
      Rectangle first = getTabBounds(tabPane, 0);
      FontMetrics fm = tabPane.getFontMetrics(tabPane.getFont());
      Insets insets = tabPane.getInsets();
      g.setFont(tabPane.getFont());
      g.setColor(tabPane.getForeground());
      // x uses the unnudged inset, so the title sits in the room the nudge made. For a tab 20 high
      // with a font 14 high and ascent 11, the baseline is first.y + 3 + 11.
      g.drawString(title, insets.left + super.getTabAreaInsets(pTabPlacement).left,
                   first.y + (first.height - fm.getHeight()) / 2 + fm.getAscent());
    }
    // The title is drawn before the tabs.
    super.paintTabArea(g, pTabPlacement, pSelectedIndex);
  }

  protected void paintTabBackground(Graphics g, int pTabPlacement, int pTabIndex,
                                    int x, int y, int w, int h, boolean pIsSelected)
  {
    g.setColor(tabPane.getBackground());
    g.fillRect(x, y, w, h);
  }

  /**
   * Draws the line under the tab in place of a border.
   */
  protected void paintTabBorder(Graphics g, int pTabPlacement, int pTabIndex,
                                int x, int y, int w, int h, boolean pIsSelected)
  {
    Color color = pIsSelected ? SELECTED_LINE_COLOR : LINE_COLOR;
    g.setColor(color != null ? color : tabPane.getForeground());
    // The line fills the bottom of the tab. For example, h 20 and LINE_HEIGHT 2 fill rows y + 18
    // and y + 19.
    g.fillRect(x, y + h - LINE_HEIGHT, w, LINE_HEIGHT);
  }

  /**
   * Left empty so that no content border is drawn.
   */
  protected void paintContentBorder(Graphics g, int pTabPlacement, int pSelectedIndex)
  {
  }

  /**
   * Left empty so that no focus indicator is drawn.
   */
  protected void paintFocusIndicator(Graphics g, int pTabPlacement, Rectangle[] pRects, int pTabIndex,
                                     Rectangle pIconRect, Rectangle pTextRect, boolean pIsSelected)
  {
  }
}
