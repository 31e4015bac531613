/*
 * Preferences page for the document editor, with controls for line wrap, auto-indent, tab width
 * and the external editor invocation path. loadPreferences copies DevApp's developer preferences
 * into the controls, and savePreferences writes them back. A tab width that does not parse as an
 * integer aborts the save with a ComponentFormatException. The browse button opens a file chooser
 * whose approved choice replaces the invocation text.
 */
package atg.ui.document;

import atg.ui.common.DefaultPreferencesPage;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.DevCheckBox;
import atg.ui.common.DevTextField;
import atg.ui.component.ComponentFormatException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * This a preference page for the Document Editor
 */
public class DocEditorPreferencesPage 
  extends DefaultPreferencesPage 
  implements ActionListener
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocEditorPreferencesPage.java#3 $$Change: 1174377 $";
  //-------------------------------------
  /** A DevCheckBox to set the wrap-lines */
  DevCheckBox mLineWrap;
  /** A DevCheckBox to set the auto-indent */
  DevCheckBox mAutoIndent;
  /** A text field to set the tab width */
  DevTextField mEditorTabWidth;
  /** A text field to display and change the editor invoication */
  DevTextField mEditorInvocation;
  /** A button to browse for the editor */
  DevButton mEditorBrowseButton;
  //-------------------------------------
  //-------------------------------------
  /**
   * Create the page contents
   */
  public void createPage()
  {
    mLineWrap = new DevCheckBox("docEditorPrefsLineWrap");
      addControl(mLineWrap);

    mAutoIndent = new DevCheckBox("docEditorPrefsAutoIndent");
      addControl(mAutoIndent);

    mEditorTabWidth = new DevTextField();
      // Tab width is a free-text field; it is only checked as an integer when preferences are
      // saved.
      addControl(mEditorTabWidth, DevApp.getResourceString("docEditorPrefsTabWidth"));

    JPanel panel = new JPanel(new BorderLayout(4,0));

    mEditorInvocation = new DevTextField();
    JPanel editPanel = new JPanel(new BorderLayout());        
      // Placing the field in NORTH keeps it at its preferred height instead of stretching to the
      // panel's height.
      editPanel.add(mEditorInvocation, BorderLayout.NORTH);
    panel.add(editPanel, BorderLayout.CENTER);

    mEditorBrowseButton = new DevButton("docEditorPrefsBrowse");
      mEditorBrowseButton.addActionListener(this);
    panel.add(mEditorBrowseButton, BorderLayout.EAST);
    addControl(panel, DevApp.getResourceString("docEditorPrefsInvocation"));

  }    
  //-------------------------------------
  /**
   * mEditorBrowseButton listener
   */
  public void actionPerformed(ActionEvent ae)
  {
    String editorInvoication = mEditorInvocation.getText();
    JFileChooser jfc; 
    int res;

    // The button is disabled while the modal chooser is open and re-enabled afterwards, whether
    // the dialog was approved or cancelled.
    mEditorBrowseButton.setEnabled(false);
    // The chooser starts from whatever path is currently typed in the invocation field.
    jfc = new JFileChooser(editorInvoication);
    jfc.setDialogTitle(DevApp.getResourceString("docEditorFileChooserTitle"));
    res = jfc.showDialog(this, DevApp.getResourceString("docEditorFileChooserButtonText"));
    // Only an approved choice replaces the text; cancelling or closing the dialog leaves the field
    // unchanged.
    if(JFileChooser.APPROVE_OPTION == res)
    {
      mEditorInvocation.setText(jfc.getSelectedFile().getAbsolutePath());
    }
    mEditorBrowseButton.setEnabled(true);
  }
  //-------------------------------------
  /**
   * Get the title for this page
   */
  public String getTitle()
  {
    return DevApp.getResourceString("docEditorPrefs");
  }
  //-------------------------------------
  /**
   * Load preferences
   */
  public void loadPreferences()
  {
    mLineWrap.setSelected(DevApp.getDeveloperPreferences().isLineWrap());
    mAutoIndent.setSelected(DevApp.getDeveloperPreferences().isAutoIndent());
    mEditorTabWidth.setText(Integer.toString(DevApp.getDeveloperPreferences().getEditorTabWidth()));
    mEditorInvocation.setText(DevApp.getDeveloperPreferences().getEditorInvocation());
  }    
  //-------------------------------------
  /**
   * Save preferences
   */
  public void savePreferences() throws ComponentFormatException
  {
    // Line wrap and auto-indent are stored before the tab width is parsed, so they stay saved even
    // if the parse fails.
    DevApp.getDeveloperPreferences().setLineWrap(mLineWrap.isSelected());
    DevApp.getDeveloperPreferences().setAutoIndent(mAutoIndent.isSelected());
    try
    {
      DevApp.getDeveloperPreferences().setEditorTabWidth(Integer.parseInt(mEditorTabWidth.getText()));
    }
    catch (NumberFormatException exc) 
    { 
      //invalid number entered
      mEditorTabWidth.requestFocus();
      // Focus goes to the bad field before throwing, and the editor invocation below is not saved
      // on this path.
      throw new ComponentFormatException(DevApp.getResourceString("numberFormatError"));
    }
    DevApp.getDeveloperPreferences().setEditorInvocation(mEditorInvocation.getText());
  }
  //-------------------------------------
  //-------------------------------------
}
