/*
 * Shows a modal dialog that displays where a new folder will go and asks for its name, on a panel
 * built from an XCL template. createFolder blocks on show. Afterwards it returns the typed name
 * only if ok closed the dialog, and null after cancel or closing the window.
 */
package atg.ui.common;

import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * The create folder dialog pops up a dialog that asks for the name
 * of a new folder.
 *
 */
public class CreateFolderDialog extends JDialog {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/CreateFolderDialog.java#3 $$Change: 1174377 $";

  // Dialog title
  static final String TITLE = DevApp.getResourceString ("createFolderTitle");

  // Xuill template
  static XclTemplate sTemplate = Xuill.getTemplate ("atg.ui.common.CommonTemplate");

  // Content panel made from XCL template
  XclContext mContext = sTemplate.createContext ();
  CreateFolderPanel mContentPanel;

  // True if within ok() and panel is okay to use
  protected boolean mOk = false;

  public CreateFolderDialog () {
    this (null, null, null);
  }

  /**
   * pLocation and pDefaultName are written straight into the panel's location and folder fields.
   */
  public CreateFolderDialog (Frame pParent, String pLocation, String pDefaultName) {
    super (pParent, true);
    setTitle (TITLE);

    mContentPanel = (CreateFolderPanel) mContext.getElement ("CreateFolder");
    // Registers this dialog under "dialog" so the template's elements can reach it.
    mContext.putElement ("dialog", this);
    mContentPanel.setLocationText (pLocation);
    mContentPanel.setFolderText (pDefaultName);

    // If there's a need for it, initialize the keyboard focus
    addWindowListener (new WindowAdapter () {
      // Makes the folder-field focus request happen on the first activation only. Later
      // activations, for example after a help window closes, leave focus where the user put it.
      boolean gotFocus= false;
      public void windowActivated (WindowEvent we) {
	if (!gotFocus) {
	  JTextField folder = mContentPanel.getFolder ();
	  folder.requestFocus ();
	  gotFocus = true;
	}
      }
    });

    setContentPane (mContentPanel);
    // Pressing Enter fires the ok button.
    getRootPane ().setDefaultButton (mContentPanel.getOkButton());
  }

  public boolean isOk () {
    return mOk;
  }

  public String getFolder () {
    return mContentPanel.getFolderText ();
  }

  //----------------------------------------------------------------------------
  // Action methods
  //----------------------------------------------------------------------------

  public void help () {
    // A new help action with the "createFolderHelpID" topic is built on each call, with this
    // dialog as the source of its event.
    HelpAction mHelpAction =
      new HelpAction ("createFolderHelpID", mContentPanel, this);
    mHelpAction.actionPerformed
      (new ActionEvent (this, 0, "CreateFolderHelpAction"));
  }

  public void ok () {
    // An empty name keeps the dialog open. mOk is set before dispose so that createFolder sees it
    // once show returns.
    if (mContentPanel.okActionEnabled ()) {
      mOk = true;
      dispose ();
    }
  }

  /**
   * mOk stays false, so createFolder returns null.
   */
  public void cancel () {
    dispose ();
  }

  //----------------------------------------------------------------------------
  // Static methods
  //----------------------------------------------------------------------------

  public static String createFolder (Frame pFrame, String pLocation, String pDefaultName) {
    CreateFolderDialog dialog = new CreateFolderDialog (pFrame, pLocation, pDefaultName);
    dialog.pack ();
    UIUtilities.positionDialog (dialog);
    dialog.show ();
    // The name is returned exactly as typed, with no trimming; " a " comes back with its spaces.
    return dialog.isOk () ? dialog.getFolder () : null;
  }
}
