/*
 * Builds a preferences page with one numeric field for the maximum length of the recent document
 * roots list, fills it from the developer preferences and writes it back after checking it.
 * createPage must run before loadPreferences or savePreferences, because both use the field it
 * creates.
 */
package atg.ui.document;

import atg.ui.common.DefaultPreferencesPage;
import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.NumericField;
import atg.ui.component.ComponentFormatException;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A page in the user preferences dialog that allows the user to set preferences
 * for the document picker dialog.
 *
 */
public class DocPickerPreferencesPage extends DefaultPreferencesPage { 
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocPickerPreferencesPage.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  //---------------------------------------
  // member variables

  NumericField mMruMaxSizeField;

  //---------------------------------------
  // methods
  
  public void createPage() {
    JPanel panel = new JPanel(new BorderLayout());
    mMruMaxSizeField = new NumericField(4, 2);

    DevLabel line1 = new DevLabel("Maximum number of document roots to");
    DevLabel line2 = new DevLabel("keep in the Recent Document Roots list.");
    JPanel labelPanel = new JPanel(new BorderLayout());
    labelPanel.add(line1, BorderLayout.NORTH);
    labelPanel.add(line2, BorderLayout.SOUTH);

    // The field sits on the west edge and the two-line label fills the rest of the row beside it.
    panel.add(mMruMaxSizeField, BorderLayout.WEST);
    panel.add(labelPanel, BorderLayout.CENTER);

    addControl(panel);
  } // createPage

  public String getTitle() {
    return DevApp.getResourceString("docPickerPrefsTitle"); //$NON-NLS-1$
  } // getTitle

  public void loadPreferences()
  {
    int size = DevApp.getDeveloperPreferences().getMruMaxSize();
    // A stored size of zero or less shows as 5 instead, so a stored 0 displays 5.
    if (size > 0) {
     mMruMaxSizeField.setValue(size);
    } else {
      mMruMaxSizeField.setValue(5);
    }
  } // loadPreferences

  public void savePreferences() throws ComponentFormatException {
    int size = 0;
    try {
      // The value is narrowed to int by the cast; if reading it throws NumberFormatException,
      // focus returns to the field and the error is rethrown as a ComponentFormatException with a
      // localized message.
      size = (int) mMruMaxSizeField.getValue();
    } catch (NumberFormatException e) {
      mMruMaxSizeField.requestFocus();
      throw new ComponentFormatException(DevApp.getResourceString("docPickerPrefsMaxSizeError"));
    }

    // Only positive sizes are stored; 0 or -3 focus the field and raise the same error, leaving
    // the stored preference unchanged.
    if (size > 0) {
      DevApp.getDeveloperPreferences().setMruMaxSize(size);
    } else {
      mMruMaxSizeField.requestFocus();
      throw new ComponentFormatException(DevApp.getResourceString("docPickerPrefsMaxSizeError"));
    }
  } // savePreferences
  
} // DocPickerPreferencesPage
