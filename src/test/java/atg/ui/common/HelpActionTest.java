package atg.ui.common;

import static atg.ui.Dialogs.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.ShippedLauncher;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.help.JHelp;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Help as the program starts it under the launcher module that ships (src/main/launcher, module
 * DAS-UI, from the project folder): HelpAction finds the help set through the module's help path
 * list, and the help IDs the code names open their topics, from a menu or with F1.
 */
class HelpActionTest {

  @BeforeAll
  static void underTheShippedLauncherModule() {
    // The launcher is looked up again with the shipped module before any HelpAction is made.
    ShippedLauncher.start();
  }

  /** Leaves the launcher and help unset again for the other tests of this JVM. */
  @AfterAll
  static void withoutLauncherAgain() throws Exception {
    ShippedLauncher.stop();
    // Every window that holds a help viewer is closed.
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows())
        if (find(w) != null)
          w.dispose();
    });
    // Cleared so the next HelpAction looks up the help set and makes its windows anew.
    ShippedLauncher.forget(HelpAction.class, "sHelpSet", "sHelpBroker", "mHelpFrame", "mHelpDialog",
                           "mJHelp");
  }

  /** The address the help window shows, once it shows one ending with pEnd (10 s at most). */
  static String shownTopic(String pEnd) throws Exception {
    String shown = null;
    // Polls every 100 ms; a topic other than pEnd keeps it waiting.
    for (int i = 0; i < 100 && (shown == null || !shown.endsWith(pEnd)); i++) {
      Thread.sleep(100);
      String[] url = new String[1];
      SwingUtilities.invokeAndWait(() -> {
        for (Window w : Window.getWindows())
          if (w.isShowing() && find(w) != null && find(w).getContentViewer().getCurrentURL() != null)
            url[0] = find(w).getContentViewer().getCurrentURL().toString();
      });
      shown = url[0];
    }
    // The last address seen, or null if no viewer showed one.
    return shown;
  }

  static JHelp find(Container pParent) {
    // The first help viewer in pParent's components, or null.
    return all(pParent, JHelp.class).stream().findFirst().orElse(null);
  }

  @Test
  void theHelpIdsOfTheCodeOpenTheirTopics() throws Exception {
    // Every help ID of HelpResources names a page of the help set, whichever bundle answers first.
    ResourceBundle help = ResourceBundle.getBundle("atg.ui.common.HelpResources");
    for (String key : Collections.list(help.getKeys())) {
      // Only keys ending in HelpID, HelpId or HelpURL are help addresses; devAppManualsHelpURL is
      // left out.
      if (key.matches(".*Help(ID|Id|URL)") && !key.equals("devAppManualsHelpURL")) {
        try (InputStream in = new URL(DevApp.getResourceString(key)).openStream()) {
          // An empty page reads -1 and fails for that key.
          assertTrue(in.read() > 0, key);
        }
      }
    }
    // A help menu item (the Hub's Help > Help) has its text.
    assertEquals("Help", new HelpAction("devAppHelpURL", "help").getValue(Action.NAME));
    JPanel source = new JPanel();
    // The source is a plain panel in no dialog, so the topic opens in the help frame.
    SwingUtilities.invokeAndWait(() -> new HelpAction("developerPreferencesEditorHelpID")
                                 .actionPerformed(new ActionEvent(source, 0, "help")));
    assertTrue(shownTopic("preferences.html").endsWith("preferences.html"));
    // With the help window open, a modal dialog's Help button shows its topic too.
    SwingUtilities.invokeAndWait(() -> {
      JButton button = new JButton();
      // The button sits in a modal dialog that is never shown; that is enough for the action to
      // take the dialog's path.
      new JDialog((Frame) null, true).add(button);
      new HelpAction("configSystemPickerHelpID").actionPerformed(new ActionEvent(button, 0, "help"));
    });
    assertTrue(shownTopic("server.html#layer").endsWith("server.html#layer"));
    // and the help frame it left empty is gone
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof Frame && w.isShowing() && ((Frame) w).getTitle().endsWith("Tools Help"))
          assertNotNull(find(w), "an empty help frame shows");
    });
  }

  @Test
  void f1OnAComponentOpensItsTopic() throws Exception {
    JPanel panel = new JPanel();
    HelpAction[] action = new HelpAction[1];
    // Given a component, the constructor binds F1 in its input map to the action under the name
    // "help".
    SwingUtilities.invokeAndWait(() -> action[0] = new HelpAction("httpSessionPickerHelpID", panel, null));
    Object name = panel.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    assertEquals("help", name);
    assertSame(action[0], panel.getActionMap().get(name));
    // Runs the bound action the way a press of F1 would.
    SwingUtilities.invokeAndWait(() -> panel.getActionMap().get(name)
                                 .actionPerformed(new ActionEvent(panel, 0, "F1")));
    assertTrue(shownTopic("server.html#session").endsWith("server.html#session"));
  }
}
