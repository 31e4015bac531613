/*
 * Builds the developer preferences dialog, titled from a resource string, whose addPages adds four
 * pages: general developer settings, hub fonts, browser and document editor. editPreferences is
 * the entry point: it creates the editor on a parent frame, loads the stored values into the
 * pages, sizes and positions the dialog, then shows it.
 */
package atg.ui.devui;

import atg.ui.common.BrowserPreferencesPage;
import atg.ui.common.DevApp;
import atg.ui.common.HelpAction;
import atg.ui.common.PreferencesEditor;
import atg.ui.common.UIUtilities;
import atg.ui.document.DocEditorPreferencesPage;
import atg.ui.hub.HubFontPreferencesPage;

import java.awt.Frame;

public class DeveloperPreferencesEditor extends PreferencesEditor {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/devui/DeveloperPreferencesEditor.java#3 $$Change: 1174377 $";

  static final String DEVELOPER_PREFS_TITLE = DevApp.getResourceString("devPrefsTitle");
  
  /**
   * Constructor
   */
  public DeveloperPreferencesEditor(Frame parent) {
    super(parent);
    setTitle(DEVELOPER_PREFS_TITLE);
  } 

  public static void editPreferences(Frame parent) {
    DeveloperPreferencesEditor editor = new DeveloperPreferencesEditor(parent);
    // Values are loaded before the dialog is shown, so the pages open with the stored settings
    // rather than the controls' defaults.
    editor.loadPreferences();
    editor.pack();
    UIUtilities.positionDialog(editor);
    editor.show();
  }

  @Override
  public void addPages() {
    addPage(new GeneralDeveloperPreferencesPage());
    addPage(new HubFontPreferencesPage());
    addPage(new BrowserPreferencesPage());
    addPage(new DocEditorPreferencesPage());
  }

  /**
   * Return a help action for this component.
   */
  @Override
  public HelpAction getHelpAction() {
    return new HelpAction("developerPreferencesEditorHelpID"); // NOI18N
  }
}
