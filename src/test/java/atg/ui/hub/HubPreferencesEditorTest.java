/*
 * Drives the preferences dialog on the event thread. Setup records the stored tab width and expert
 * flag and builds an editor loaded from them, and each test edits fields it finds by type through
 * Dialogs.all. Teardown disposes the dialog, writes the recorded values back and saves them, so
 * the user's preferences file ends as it began. One test shows that OK followed by save survives a
 * fresh load. The other answers the number error message and checks that the dialog stays on the
 * editor page and that the stored width is unchanged.
 */
package atg.ui.hub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.ui.Dialogs;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevTextField;
import atg.ui.common.DeveloperPreferences;
import atg.ui.devui.GeneralDeveloperPreferencesPage;
import atg.ui.document.DocEditorPreferencesPage;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Edit > Preferences: the pages show the saved values, OK keeps the changed ones, the files the
 * program writes on exit hold them and a new start reads them back; a wrong value keeps the
 * dialog open on its page.
 */
class HubPreferencesEditorTest {
  HubPreferencesEditor mEditor;
  /**
   * The width and the flag are read before each test so that restore can write them back.
   */
  int mTabWidth;
  boolean mExpert;

  @BeforeEach
  void openTheEditor() throws Exception {
    mTabWidth = DevApp.getDeveloperPreferences().getEditorTabWidth();
    mExpert = DevApp.getDeveloperPreferences().isExpert();
    // The dialog is built and filled from the stored preferences on the event thread, as Swing
    // requires.
    SwingUtilities.invokeAndWait(() -> {
      mEditor = new HubPreferencesEditor(null);
      mEditor.loadPreferences();
    });
  }

  /** Puts the user's values back, in memory and in the file. */
  @AfterEach
  void restore() throws Exception {
    SwingUtilities.invokeAndWait(() -> mEditor.dispose());
    DevApp.getDeveloperPreferences().setEditorTabWidth(mTabWidth);
    DevApp.getDeveloperPreferences().setExpert(mExpert);
    DevApp.getDeveloperPreferences().save();
  }

  DevTextField tabWidthField() {
    // The tab width field is taken to be the first text field of the first editor page, so it
    // depends on the order of the components.
    DocEditorPreferencesPage page = Dialogs.all(mEditor, DocEditorPreferencesPage.class).get(0);
    return Dialogs.all(page, DevTextField.class).get(0);
  }

  void pressOk() {
    // Clicks every button labelled OK; doClick runs its listeners before returning, so callers on
    // the event thread see the result at once.
    for (DevButton button : Dialogs.all(mEditor, DevButton.class))
      if ("OK".equals(button.getText()))
        button.doClick();
  }

  @Test
  void aChangedValueIsSavedAndReadAfterARestart() throws Exception {
    // Before any edit, the field must show the saved width.
    assertEquals(String.valueOf(mTabWidth), tabWidthField().getText());
    SwingUtilities.invokeAndWait(() -> {
      tabWidthField().setText(String.valueOf(mTabWidth + 3));
      GeneralDeveloperPreferencesPage general =
        Dialogs.all(mEditor, GeneralDeveloperPreferencesPage.class).get(0);
      Dialogs.all(general, DevCheckBox.class).get(0).setSelected(!mExpert);   // expert mode
      pressOk();
    });
    assertTrue(mEditor.isOk());
    DevApp.getDeveloperPreferences().save();   // as the program does on exit

    DeveloperPreferences next = new DeveloperPreferences();   // the next start
    next.load();
    assertEquals(mTabWidth + 3, next.getEditorTabWidth());
    assertEquals(!mExpert, next.isExpert());
  }

  @Test
  void aWrongValueKeepsTheDialogOnItsPage() throws Exception {
    // Set up before OK is pressed, so that the error box the bad value raises is answered with OK
    // and its message completes the future.
    CompletableFuture<String> error = Dialogs.answer("OK", null);
    SwingUtilities.invokeAndWait(() -> {
      // Tab 0 is chosen before the edit, so the later check shows which page the dialog ends on
      // after the error.
      Dialogs.all(mEditor, JTabbedPane.class).get(0).setSelectedIndex(0);
      tabWidthField().setText("wide");
      pressOk();
    });
    // Waits at most 10 seconds for the message box.
    assertEquals(DevApp.getResourceString("numberFormatError"), error.get(10, TimeUnit.SECONDS));
    assertTrue(Dialogs.all(mEditor, JTabbedPane.class).get(0).getSelectedComponent()
               instanceof DocEditorPreferencesPage);
    // A rejected OK leaves the stored width as it was.
    assertEquals(mTabWidth, DevApp.getDeveloperPreferences().getEditorTabWidth());
  }
}
