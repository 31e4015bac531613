/*
 * Provides the general page of the developer preferences dialog: an expert check box, a Java LAF
 * check box, and two radio buttons that choose whether documents are organized by filename or by
 * title. createPage must run before loadPreferences or savePreferences, since both use the
 * controls it creates. Loading copies the stored values into the controls and saving writes them
 * back, the expert flag to the developer preferences and the other two to the general preferences.
 */
package atg.ui.devui;

import atg.ui.common.DefaultPreferencesPage;
import atg.ui.common.DevApp;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevLabel;
import atg.ui.common.DevRadioButton;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

public class GeneralDeveloperPreferencesPage extends DefaultPreferencesPage {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/devui/GeneralDeveloperPreferencesPage.java#3 $$Change: 1174377 $";

  JCheckBox mExpertCheckBox;
  JCheckBox mJavaLAFCheckBox;
  JRadioButton mDocsByFilename;
  JRadioButton mDocsByTitle;
  
  @Override
  public void createPage() {
    mExpertCheckBox = new DevCheckBox("generalDeveloperPrefsExpert"); // NOI18N
    addControl(mExpertCheckBox);

    mJavaLAFCheckBox = new DevCheckBox("generalDeveloperPrefsJavaLAF"); // NOI18N
    addControl(mJavaLAFCheckBox);

    addControl(new DevLabel(DevApp.getResourceString("generalDeveloperPrefsDocOrganization")), 0, 5, 0); // NOI18N
    // The button group lets only one of the two radio buttons be selected at a time.
    ButtonGroup bg = new ButtonGroup();
    mDocsByFilename = new DevRadioButton("generalDeveloperPrefsDocsByFilename"); // NOI18N
    bg.add(mDocsByFilename);
    addControl(mDocsByFilename, 20, 0, 0);
    mDocsByTitle = new DevRadioButton("generalDeveloperPrefsDocsByTitle"); // NOI18N
    bg.add(mDocsByTitle);
    addControl(mDocsByTitle, 20, 0, 0);
  }
  
  @Override
  public String getTitle() {
    return(DevApp.getResourceString("generalDeveloperPrefsTitle")); // NOI18N
  }
  
  @Override
  public void loadPreferences() {
    mExpertCheckBox.setSelected(DevApp.getDeveloperPreferences().isExpert());
    mJavaLAFCheckBox.setSelected(DevApp.getPreferences().getUseJavaLAF());
    // Loading always selects exactly one button, so saving can record the choice by reading
    // mDocsByTitle alone.
    if (DevApp.getPreferences().getDocumentsByTitle()) {
      mDocsByTitle.setSelected(true);
    } else {
      mDocsByFilename.setSelected(true);
    }
  }
  
  @Override
  public void savePreferences() {
    DevApp.getDeveloperPreferences().setExpert(mExpertCheckBox.isSelected());
    DevApp.getPreferences().setUseJavaLAF(mJavaLAFCheckBox.isSelected());
    DevApp.getPreferences().setDocumentsByTitle(mDocsByTitle.isSelected());
  }
}
