package atg.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The create folder panel shows the location of a new folder and
 * asks for its name. The ok button is enabled only while a name
 * has been entered.
 *
 */
public class CreateFolderPanel extends JPanel {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/CreateFolderPanel.java#3 $$Change: 1174377 $";

  // Text on the "Ok" button
  static final String OK_TEXT = DevApp.getResourceString ("okText");

  // Location of the new folder and its name
  JTextField mLocation;
  JTextField mFolder;

  // Managed XCL components
  JButton mHelpButton;
  JButton mOkButton;
  JButton mCancelButton;

  //----------------------------------------------------------------------------
  // Property accessors
  //----------------------------------------------------------------------------

  public void setLocation (JTextField pLocation) {
    mLocation = pLocation;
  }

  public String getLocationText () {
    return mLocation.getText ();
  }

  public void setLocationText (String pLocation) {
    mLocation.setText (pLocation);
  }

  public void setFolder (JTextField pFolder) {
    mFolder = pFolder;
  }

  /**
   * Exposes the field itself so the dialog can focus it.
   */
  public JTextField getFolder () {
    return mFolder;
  }

  public String getFolderText () {
    return mFolder.getText ();
  }

  public void setFolderText (String pFolder) {
    mFolder.setText (pFolder);
  }

  public void setHelpButton (JButton pButton) {
    mHelpButton = pButton;
  }

  public JButton getOkButton () {
    return mOkButton;
  }

  public void setOkButton (JButton pButton) {
    mOkButton = pButton;
  }

  public void setCancelButton (JButton pButton) {
    mCancelButton = pButton;
  }

  //----------------------------------------------------------------------------
  // Action predicates etc
  //----------------------------------------------------------------------------

  void checkCompletion () {
    // Unlike the connection panel there is no null check, so the OK button must be set before
    // addNotify runs.
    mOkButton.setEnabled (okActionEnabled ());
  }

  boolean okActionEnabled () {
    // Not trimmed, so a name of only spaces enables OK.
    return (mFolder.getText ().length () > 0);
  }

  //----------------------------------------------------------------------------
  // Override methods
  //----------------------------------------------------------------------------

  public void addNotify () {
    // Listeners are registered each time addNotify runs.
    super.addNotify ();

    // Listener for the text fields that will just forward to the
    // ok button, if it is enabled
    mFolder.setActionCommand (OK_TEXT);
    mFolder.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        // Enter in the name field clicks OK. doClick fires nothing while OK is disabled.
        mOkButton.doClick ();
      }
    });

    mFolder.getDocument().addDocumentListener (new DocumentListener () {
      public void insertUpdate (DocumentEvent e) { checkCompletion (); }
      public void removeUpdate (DocumentEvent e) { checkCompletion (); }
      // Only attribute changes arrive here, not text changes.
      public void changedUpdate (DocumentEvent e) {}
    });

    // Initialize everything, checking completion only last
    mLocation.requestFocus ();
    // Sets OK's initial state from the default name.
    checkCompletion();
  }
}
