package atg.ui.common;

import atg.ui.component.ComponentFormatException;

/**
 * An interface for a class that contains one page of a Preferences dialog.
 *
 */
public interface PreferencesPage {

  /**
   * Interface fields are implicitly public, static and final.
   */
  static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/PreferencesPage.java#3 $$Change: 1174377 $";


  /**
   * Gets the page title for display.
   * @return The page title
   */
  String getTitle();
  /**
   * Loads the preferences on this page.
   */
  void loadPreferences();
  /**
   * Saves the preferences on this page.
   * @throws <code>ComponentFormatException</code> if an incorrectly
   *   formatted field is encountered
   */
  void savePreferences() throws ComponentFormatException;
}
