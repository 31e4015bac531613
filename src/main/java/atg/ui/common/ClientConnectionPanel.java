package atg.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A client connection panel is used to connect to a remote development
 * client.  It will appear in a dialog, and require hostname, port and user
 * info.
 *
 */
public class ClientConnectionPanel extends JPanel {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ClientConnectionPanel.java#3 $$Change: 1174377 $";

  // Text on the "Connect" button
  static final String CONNECT_TEXT = DevApp.getResourceString ("connectText");

  // Stores the username of the user that will be logged in
  JTextField mUsername;

  // Stores the password of the user that will be logged in
  JPasswordField mPassword;

  // Stores the hostname of the server
  JTextField mHostname;

  // Stores the port of the sserver
  JTextField mPort;

  // Managed XCL components
  JButton mHelpButton;
  JButton mConnectButton;
  JButton mCancelButton;

  // Stores whether we've been assigned a hostname (and prevents
  // default settings from overriding that...but never save them)
  boolean mHostnameAssigned;
  /**
   * Same rule as mHostnameAssigned, for the port.
   */
  boolean mPortAssigned;

  //----------------------------------------------------------------------------
  // Property accessors
  //----------------------------------------------------------------------------

  public void setUsername (JTextField pUsername) {
    mUsername = pUsername;
  }

  public String getUsernameText () {
    return mUsername.getText().trim ();
  }

  public void setPassword (JPasswordField pPassword) {
    mPassword = pPassword;
  }

  public String getPasswordText () {
    // Unlike the other fields, the password is not trimmed.
    return new String (mPassword.getPassword ());
  }

  public void setHostname (JTextField pHostName) {
    mHostname = pHostName;
  }

  public String getHostnameText () {
    return mHostname.getText().trim ();
  }

  public void setPort (JTextField pPort) {
    mPort = pPort;
  }

  public String getPortText () {
    return mPort.getText().trim ();
  }

  public void setHelpButton (JButton pButton) {
    mHelpButton = pButton;
  }

  public JButton getConnectButton () {
    return mConnectButton;
  }

  /**
   * The enabled state is checked here because the button may be injected after the text fields.
   * connectActionEnabled reads mHostname and mPort, so those must be set before this.
   */
  public void setConnectButton (JButton pButton) {
    mConnectButton = pButton;
    checkCompletion ();
  }

  public void setCancelButton (JButton pButton) {
    mCancelButton = pButton;
  }

  //----------------------------------------------------------------------------
  // Action predicates etc
  //----------------------------------------------------------------------------

  void checkCompletion () {
    if (mConnectButton != null) {
      mConnectButton.setEnabled (connectActionEnabled ());
    }
  }

  /**
   * Only hostname and port are required, and text made only of spaces counts as empty. Username
   * and password may be blank.
   */
  boolean connectActionEnabled () {
    return ((mHostname.getText ().trim ().length () > 0) &&
            (mPort.getText ().trim ().length () > 0));
  }

  //----------------------------------------------------------------------------
  // Misc Methods
  //----------------------------------------------------------------------------

  public void savePreferences () {
    // Assigned hostname or port values are skipped, so a fixed target never overwrites the user's
    // saved default. The password is never saved.
    UserPreferences prefs = DevApp.getPreferences ();
    if (!mHostnameAssigned)
      prefs.setServerHostName (mHostname.getText ().trim ());
    if (!mPortAssigned)
      prefs.setServerPort (mPort.getText ().trim ());
    prefs.setServerUserName (mUsername.getText ().trim ());
  }

  //----------------------------------------------------------------------------
  // Override methods
  //----------------------------------------------------------------------------

  public void addNotify () {
    // Preferences fill only fields not already assigned. The username is always replaced by the
    // saved one.
    super.addNotify ();
    UserPreferences prefs = DevApp.getPreferences ();
    mUsername.setText (prefs.getServerUserName ());
    if (!mHostnameAssigned)
      mHostname.setText (prefs.getServerHostName ());
    if (!mPortAssigned)
      mPort.setText (prefs.getServerPort ());

    // All of the dialog's JTextFields
    JTextField[] fields = new JTextField[] { mHostname, mPort, mUsername, mPassword };

    // Listener for updates to whether the connect button is enabled
    DocumentListener completionListener = new DocumentListener () {
      public void insertUpdate (DocumentEvent e) { checkCompletion (); }
      public void removeUpdate (DocumentEvent e) { checkCompletion (); }
      // Only attribute changes arrive here, not text changes, so there is nothing to recheck.
      public void changedUpdate (DocumentEvent e) {}
    };

    // Listener for the text fields that will just forward to the
    // connect button, if it is enabled
    ActionListener connectListener = new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        // Enter in any field clicks connect. doClick fires no action while the button is disabled.
        mConnectButton.doClick ();
      }
    };

    // Initialize everything, checking completion only last
    for (int i=0; i < fields.length; i++) {
      // Each pass of addNotify adds these listeners again.
      fields[i].setActionCommand (CONNECT_TEXT);
      fields[i].addActionListener (connectListener);
      fields[i].getDocument ().addDocumentListener (completionListener);
    }
    // Sets the initial enabled state from the text just loaded from preferences.
    checkCompletion ();
  }

  /**
   * If there isn't  valid hostname or port set, sets the keyboard
   * focus to the appropriate place; if there are valid hostname and
   * port settings, then goes to the empty username or (if there is a
   * username) the empty password
   */
  public void initializeKeyboardFocus () {
    // Focus goes to the first empty field in order: hostname, port, username, password. If all are
    // filled, focus is left alone.
    String password = new String (mPassword.getPassword ());
    if (!mHostnameAssigned && mHostname.getText ().trim ().length () == 0) {
      mHostname.requestFocus ();
    } else if (!mPortAssigned && mPort.getText ().trim ().length () == 0) {
      mPort.requestFocus ();
    } else if (mUsername.getText ().trim ().length () == 0) {
      mUsername.requestFocus ();
    } else if (password.length () == 0) {
      mPassword.requestFocus ();
    }
  }

  public void assignHostname (String pHostname) {
    mHostname.setText (pHostname);
    // The panel background plus disabled and non-editable make an assigned value visibly fixed.
    mHostname.setBackground (getBackground ());
    mHostname.setEnabled (false);
    mHostname.setEditable (false);
    mHostnameAssigned = true;
  }

  public void assignPort (String pPort) {
    mPort.setText (pPort);
    mPort.setBackground (getBackground ());
    mPort.setEnabled (false);
    mPort.setEditable (false);
    mPortAssigned = true;
  }

  //============================================================================
  // Inner classes
  //============================================================================

  class DisplayLocale {

    /**
     * toString gives the locale's display name, so list renderers show readable text.
     */
    Locale mLocale;

    public DisplayLocale (Locale pLocale) {
      mLocale = pLocale;
    }

    public Locale getLocale () {
      return mLocale;
    }

    public String toString () {
      return mLocale.getDisplayName ();
    }
  }

}
