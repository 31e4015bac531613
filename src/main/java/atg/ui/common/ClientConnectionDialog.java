/*
 * Shows a modal dialog that collects server host, port, username and password on a panel built
 * from an XCL template, then tries to open a remote development client and hands it back.
 * connectClient builds, packs, positions and shows the dialog. Because the dialog is modal, show
 * blocks until connect succeeds or cancel disposes it, and getClient then gives the client or
 * null. connect hides the dialog while attemptConnect runs and shows it again after a failed
 * attempt, so the user can correct the fields and retry once the error has been reported.
 */
package atg.ui.common;

import atg.ui.common.model.DevClient;
import atg.ui.common.model.DevSecurityException;
import atg.ui.common.model.DevVersionMismatchException;
import atg.ui.common.model.RemoteDevClientImpl;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.MalformedURLException;
import java.rmi.NotBoundException;

import javax.swing.JDialog;

/**
 * The client connection dialog actually pops up the client connection panel
 * and places it appropriate in a jdialog
 *
 */
public class ClientConnectionDialog extends JDialog {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ClientConnectionDialog.java#3 $$Change: 1174377 $";

  // Dialog title
  static final String CONNECT_TITLE = DevApp.getResourceString ("connectDialogTitle");

  // Xuill template
  static XclTemplate sTemplate = Xuill.getTemplate ("atg.ui.common.CommonTemplate");

  // Content panel made from XCL template
  XclContext mContext = sTemplate.createContext ();
  /**
   * Taken from the template context by the element name "ClientConnection"; it owns the text
   * fields and buttons this dialog reads.
   */
  ClientConnectionPanel mContentPanel;

  // Connection client
  DevClient mClient = null;

  /**
   * No parent frame and no preset host or port, so both fields stay editable and are filled from
   * stored preferences.
   */
  public ClientConnectionDialog () {
    this (null);
  }

  public ClientConnectionDialog (Frame parent) {
    this (parent, null, null);
  }

  /**
   * A non-null host or port is written into its field and locks that field. A locked value is also
   * kept out of the saved preferences.
   */
  public ClientConnectionDialog (Frame parent, String pHostname, String pPort) {
    super (parent, true);
    setTitle (CONNECT_TITLE);

    mContentPanel = (ClientConnectionPanel) mContext.getElement ("ClientConnection");
    // Registers this dialog in the context under "dialog" so the template's elements can reach it.
    mContext.putElement ("dialog", this);

    setContentPane (mContentPanel);
    if (pHostname != null)
      mContentPanel.assignHostname (pHostname);
    if (pPort != null)
      mContentPanel.assignPort (pPort);
    // Pressing Enter in the dialog fires the connect button.
    getRootPane ().setDefaultButton (mContentPanel.getConnectButton());

    // Fix min dialog size
    mContentPanel.setMinimumSize (getPreferredSize ());

    // If there's a need for it, initialize the keyboard focus
    addComponentListener (new ComponentAdapter () {
      // The listener removes itself after the first show. When the dialog is shown again after a
      // failed attempt, focus is therefore not reset.
      public void componentShown (ComponentEvent event) {
        mContentPanel.initializeKeyboardFocus ();
        removeComponentListener (this);
      }
    });
  }

  public DevClient getClient () {
    return mClient;
  }

  //----------------------------------------------------------------------------
  // Action methods
  //----------------------------------------------------------------------------

  public void help () {
  }

  /**
   * Returns without doing anything unless host and port are both non-blank. Preferences are saved
   * before the attempt, so the entered values are kept even if it fails.
   */
  public void connect () {
    if (mContentPanel.connectActionEnabled ()) {
      mContentPanel.savePreferences ();
      hide ();
      attemptConnect ();
      // A null client means the attempt failed and an error was already shown, so the dialog
      // reappears for another try.
      if (mClient != null) {
        dispose ();
      } else {
        show ();
      }
    }
  }

  /**
   * The busy state is ended in finally, even when getClient throws. A caught failure shows an
   * error message and leaves mClient unchanged. Exceptions not listed here pass on to the caller.
   */
  public void attemptConnect () {
    try {
      try {
        UIUtilities.startBusyOperation (this);
        mClient = RemoteDevClientImpl.getClient (mContentPanel.getHostnameText (),
                                                 Integer.parseInt (mContentPanel.getPortText ()),
                                                 mContentPanel.getUsernameText (),
                                                 mContentPanel.getPasswordText ());
      } finally {
        UIUtilities.endBusyOperation (this);
      }
    } catch (DevSecurityException exc) {
      DevErrorDialog.showErrorDialog ("connectSecurityError", "connectError");
    } catch (DevVersionMismatchException exc) {
      DevErrorDialog.showErrorDialog ("connectVersionError", "connectError");
    } catch (NotBoundException exc) {
      DevErrorDialog.showErrorDialog ("connectResponseError", "connectError");
    } catch (MalformedURLException exc) {
      DevErrorDialog.showErrorDialog ("connectResponseError", "connectError");
    } catch (NumberFormatException exc) {
      // Port text that is not an integer, such as "80a", fails in Integer.parseInt before any
      // connection is tried.
      DevErrorDialog.showErrorDialog ("connectPortError", "connectError");
    }
  }

  /**
   * Leaves mClient as it is, so connectClient returns null if no attempt has succeeded.
   */
  public void cancel () {
    dispose ();
  }

  //----------------------------------------------------------------------------
  // Static methods
  //----------------------------------------------------------------------------

  public static DevClient connectClient (Frame frame) {
    return connectClient (frame, null, null);
  }

  /**
   * pHostname and pPort may be null to leave those fields editable.
   */
  public static DevClient connectClient (Frame frame, String pHostname, String pPort) {
    ClientConnectionDialog dialog = new ClientConnectionDialog (frame, pHostname, pPort);
    dialog.pack ();
    UIUtilities.positionDialog (dialog);
    dialog.show ();
    return dialog.getClient ();
  }
}
