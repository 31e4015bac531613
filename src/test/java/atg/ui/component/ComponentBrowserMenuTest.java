/*
 * Builds the component browser's frame menu bar the way the Hub does: the Hub's resource bundle is
 * added first, then the browser's action set goes to a MenuFactory. The test then checks the four
 * menu titles and, in order, the item texts of the first two menus.
 */
package atg.ui.component;

import static org.junit.jupiter.api.Assertions.assertEquals;

import atg.ui.common.DevApp;
import atg.ui.common.MenuFactory;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

/** The By Module and By Path tasks' menu bar, built from atg.ui.component.MenuBar as the Hub does. */
class ComponentBrowserMenuTest {

  /**
   * Collects the texts of menu pMenu's items in order; getItem gives null for entries that are not
   * menu items, such as separators, and those are skipped.
   */
  static List<String> items(JMenuBar pBar, int pMenu) {
    List<String> texts = new ArrayList<>();
    JMenu menu = pBar.getMenu(pMenu);
    for (int i = 0; i < menu.getItemCount(); i++) {
      JMenuItem item = menu.getItem(i);
      if (item != null)
        texts.add(item.getText());
    }
    return texts;
  }

  @Test
  void everyItemHasItsText() {
    DevApp.addResourceBundle("atg.ui.hub.HubResources");   // the menus' names, as the Hub adds them
    MenuFactory factory = new MenuFactory();
    factory.addActionSet(new ComponentBrowser(null).getMenuBar());
    JMenuBar bar = factory.createFrameMenu();
    assertEquals(List.of("File", "Edit", "Tools", "Help"),
                 List.of(bar.getMenu(0).getText(), bar.getMenu(1).getText(),
                         bar.getMenu(2).getText(), bar.getMenu(3).getText()));
    assertEquals(List.of("New Component...", "New Folder...", "Open Component", "Open in Layer..."),
                 items(bar, 0));
    assertEquals(List.of("Cut", "Copy", "Paste", "Delete", "Rename...", "Duplicate...",
                         "Find Component..."), items(bar, 1));
  }
}
