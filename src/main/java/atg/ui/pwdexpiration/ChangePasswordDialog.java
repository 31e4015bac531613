/*
 * Modal dialog that collects the current password, a new password and its confirmation, checks
 * them locally and then asks the ChangePasswordClient from the parent Hub's project model to make
 * the change. The constructor builds the whole form on a GridBagLayout and registers the dialog as
 * listener on both buttons. actionPerformed tells the buttons apart by comparing action commands
 * with the same resource lookups used when the buttons were built. It runs validateFields before
 * any remote call, and sends the user back to the first blank field when a check fails. On success
 * the fields are wiped and the dialog hidden; on failure the server's reason appears in the red
 * status label.
 */
package atg.ui.pwdexpiration;

import atg.ui.common.DevApp;
import atg.ui.common.DevOptionPane;
import atg.ui.hub.Hub;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class ChangePasswordDialog extends JDialog
  implements java.awt.event.ActionListener, PropertyChangeListener
{
  //-------------------------------------
  //
  // Class variables
  //
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/pwdexpiration/ChangePasswordDialog.java#3 $$Change: 1174377 $";

  /**
   * Keys into Hub's resource strings; the looked-up text for UPDATEPWD_TEXT and CANCEL_TEXT also
   * serves as each button's action command.
   */
  final static String UPDATEPWD_TEXT = "changepwd.updatePwdButtonText";
  final static String CANCEL_TEXT = "changepwd.cancelText";
  final static String FORMTITLE_TEXT = "changepwd.changePwdTitle";
  final static String INSTRUCTION_TEXT = "changepwd.instructions";
  final static String CURRENTPWDLABEL_TEXT  = "changepwd.currentPwdLabelText";
  final static String NEWPWDLABEL_TEXT  = "changepwd.newPwdLabelText";
  final static String CONFIRMNEWPWDLABEL_TEXT  = "changepwd.newConfirmPwdLabelText";
  /**
   * The looked-up value is handed to Font.decode, so it must use a name-style-size form that
   * method understands; parts it cannot parse fall back to its defaults.
   */
  final static String FONT_TYPE = "changepwd.connectFont";
  final static String FILLINALLFIELDS_TEXT = "changepwd.fillInAllFieldsText";
  final static String NEWPWDNOTEQUALCURRENT_TEXT = "changepwd.newPwdMustNotEqualCurrent";
  final static String NEWPWDANDCONFIRMMUSTEQUAL_TEXT = "changepwd.newPwdAndConfirmMustBeEqual";

  //-------------------------------------
  //
  // Member variables
  //
  //-------------------------------------
  /** The client used to change the password. */
  ChangePasswordClient mChangePasswordClient;

  /** Reference to the username. */
  String mUsername;

  /** The label to display the instructions for changing a password **/
  JLabel mChangePasswordLabel = new JLabel();

  /** The label to display the current password label **/
  JLabel mCurrentPasswordLabel = new JLabel();
   
  /** The field for the current password **/
  JPasswordField mCurrentPassword = new JPasswordField();

  /** The label to display the new password label **/
  JLabel mNewPasswordLabel = new JLabel();
 
  /** The field for the new password **/
  JPasswordField mNewPassword = new JPasswordField();

  /** The label to display the new password confirmation label **/
  JLabel mNewPasswordConfirmLabel = new JLabel();

  /** The field to confirm the new password **/
  JPasswordField mNewPasswordConfirm = new JPasswordField();
 
  /** The status label. **/
  JLabel mChangePwdStatusLabel = new JLabel();
 
  /** The update password button. **/
  JButton mConnectButton = new JButton();
  
  /** The Cancel button. **/
  JButton mCancelButton = new JButton();

  //-------------------------------------
  //
  // Constructors
  //
  //--------------------------------------

  public ChangePasswordDialog(java.awt.Frame pParentFrame)
  {
    // Modal, so showing the dialog blocks the caller until clearAndHide or another hide makes it
    // invisible.
    super(pParentFrame, true);
    mUsername = DevApp.getPreferences().getServerUserName();
    // The cast requires the parent frame to be a Hub; any other Frame throws ClassCastException
    // here.
    mChangePasswordClient = ((Hub)pParentFrame).getProjectModel().getChangePasswordClient();
    setTitle(Hub.getResourceString(FORMTITLE_TEXT));

    Font defaultFont = Font.decode(Hub.getResourceString(FONT_TYPE));

    JPanel cp = (JPanel)getContentPane();
    cp.setLayout(new GridBagLayout());

    Border border_down = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    Border border_up = BorderFactory.createBevelBorder(BevelBorder.RAISED);

    //--- Create the banner display label ---
    mChangePasswordLabel.setFont(defaultFont);
    mChangePasswordLabel.setText(Hub.getResourceString(INSTRUCTION_TEXT));
    mChangePasswordLabel.setForeground(Color.black);
    // Row 0 holds the instructions, row 1 is left empty, rows 2–4 hold the fields, 5–6 the status
    // and 7 onward the buttons; labels sit in column 1 and fields span columns 2–4.
    cp.add(mChangePasswordLabel,
           createGridBagConstraints(1,0,3,1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH));

    //--- Create the current password label and field ---
    mCurrentPasswordLabel.setFont(defaultFont);
    mCurrentPasswordLabel.setText(Hub.getResourceString(CURRENTPWDLABEL_TEXT));
    mCurrentPasswordLabel.setForeground(Color.black);
    mCurrentPassword.setFont(defaultFont);
    mCurrentPassword.setBorder(border_down);			 
    cp.add(mCurrentPasswordLabel,
           createGridBagConstraints(1,2,1,1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE));
    // weightx 1 on the fields only, so extra dialog width widens the inputs while labels keep
    // their preferred size.
    cp.add(mCurrentPassword,
           createGridBagConstraints(2,2,3,1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH));
    
    //--- Create the new password label and field ---
    mNewPasswordLabel.setFont(defaultFont);
    mNewPasswordLabel.setText(Hub.getResourceString(NEWPWDLABEL_TEXT));
    mNewPasswordLabel.setForeground(Color.black);
    mNewPassword.setFont(defaultFont);
    mNewPassword.setBorder(border_down);
    cp.add(mNewPasswordLabel,
           createGridBagConstraints(1,3,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE));
    cp.add(mNewPassword,
           createGridBagConstraints(2,3,3,1,1,0,GridBagConstraints.CENTER, GridBagConstraints.BOTH));

    //--- Create the new password confirmation label and field ---
    mNewPasswordConfirmLabel.setFont(defaultFont);
    mNewPasswordConfirmLabel.setText(Hub.getResourceString(CONFIRMNEWPWDLABEL_TEXT));
    mNewPasswordConfirmLabel.setForeground(Color.black);
    mNewPasswordConfirm.setFont(defaultFont);
    mNewPasswordConfirm.setBorder(border_down);
    cp.add(mNewPasswordConfirmLabel,
           createGridBagConstraints(1,4,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE));
    cp.add(mNewPasswordConfirm,
           createGridBagConstraints(2,4,3,1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH));

    //--- Create the status label ---
    mChangePwdStatusLabel.setFont(defaultFont);
    // A single space rather than an empty string gives the label a text height, so the layout has
    // room before an error message is shown.
    mChangePwdStatusLabel.setText(" ");
    mChangePwdStatusLabel.setForeground(Color.red);
    cp.add(mChangePwdStatusLabel,
           createGridBagConstraints(1,5,4,2,0,0,GridBagConstraints.CENTER, GridBagConstraints.NONE));

    //--- Create the update and cancel buttons ---
    JPanel buttonPanel = new JPanel(new GridLayout(1,3,5,5));
    mConnectButton.setBorder(border_up);
    mConnectButton.setFont(defaultFont);
    mConnectButton.setText(Hub.getResourceString(UPDATEPWD_TEXT));
    // The command equals the localized button text; changing it without changing the comparison in
    // actionPerformed would make the button do nothing.
    mConnectButton.setActionCommand(Hub.getResourceString(UPDATEPWD_TEXT));
    mConnectButton.addActionListener(this);
    buttonPanel.add(mConnectButton);
    mCancelButton.setBorder(border_up);
    mCancelButton.setFont(defaultFont);
    mCancelButton.setText(Hub.getResourceString(CANCEL_TEXT));
    mCancelButton.setActionCommand(Hub.getResourceString(CANCEL_TEXT));
    mCancelButton.addActionListener(this);
    buttonPanel.add(mCancelButton);

    // weighty 1 on the last row lets it absorb any extra height, keeping the form rows packed at
    // the top.
    cp.add(buttonPanel,
           createGridBagConstraints(1,7,4,4, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE));
  }

  //-------------------------------------
  //
  // Methods
  //
  //-------------------------------------
  /** Set the focus to the first un-filled field. */
  void setFieldFocus()
  {
    // Whitespace-only input counts as blank, matching validateFields; when all three fields hold
    // text, focus is left unchanged.
    if (mCurrentPassword.getText().trim().length() == 0)
      { mCurrentPassword.requestFocus(); }
    else if (mNewPassword.getText().trim().length() == 0)
      { mNewPassword.requestFocus(); }
    else if (mNewPasswordConfirm.getText().trim().length() == 0)
      { mNewPasswordConfirm.requestFocus(); }
  }

  /**
   * Make sure all the fields are filled in, the new password differs from
   * the current one and matches its confirmation.
   */
  boolean validateFields()
  {
    // Checks run in a fixed order and stop at the first failure, leaving exactly one message in
    // the status label. For example, current "abc" and new " abc " pass the blank checks but trim
    // to equal values, so the not-equal-current message is shown.
    if (mCurrentPassword.getText().trim().length() == 0)
    {
      mChangePwdStatusLabel.setText(Hub.getResourceString(FILLINALLFIELDS_TEXT));
      return false;
    }
    if (mNewPassword.getText().trim().length() == 0)
    {
      mChangePwdStatusLabel.setText(Hub.getResourceString(FILLINALLFIELDS_TEXT));
      return false;
    }
    if (mNewPasswordConfirm.getText().trim().length() == 0)
    {
      mChangePwdStatusLabel.setText(Hub.getResourceString(FILLINALLFIELDS_TEXT));
      return false;
    }
    // Comparisons use trimmed text because the trimmed values are what is sent to the client.
    if (mCurrentPassword.getText().trim().equals(mNewPassword.getText().trim()))
    {
      mChangePwdStatusLabel.setText(Hub.getResourceString(NEWPWDNOTEQUALCURRENT_TEXT));
      return false;
    }
    if (!(mNewPassword.getText().trim().equals(mNewPasswordConfirm.getText().trim())))
    {
      mChangePwdStatusLabel.setText(Hub.getResourceString(NEWPWDANDCONFIRMMUSTEQUAL_TEXT));
      return false;
    }
    return true;
  }

  /** Handle events for the change password panel. **/
  public void actionPerformed(ActionEvent e)
  {
    if (Hub.getResourceString(UPDATEPWD_TEXT).equals(e.getActionCommand()))
    {
      if (validateFields())
      {
        // Defaults for the RemoteException path: the update stays false and the status label is
        // set to this empty reason after the error dialog closes.
        boolean pwdUpdated = false;
        String failureReason = "";
        try
        {
          // All three trimmed values go to the client, the confirmation included, and the boolean
          // result decides whether the dialog closes.
          pwdUpdated = mChangePasswordClient.changePassword(mUsername,mCurrentPassword.getText().trim(),mNewPassword.getText().trim(),mNewPasswordConfirm.getText().trim());
          // The reason is read whether or not the change succeeded, but only a failed change
          // displays it.
          failureReason = mChangePasswordClient.getChangePasswordFailureReason();
        }
        catch (java.rmi.RemoteException re)
        {
          // The format's placeholder is filled with an empty string so no literal brace text shows
          // in the message.
          String msg1 = MessageFormat.format(Hub.getResourceString("hubUpdateRemoteError"), "");
          // The two-element array shows the localized message and the exception text as separate
          // lines, parented to the Hub main frame rather than this dialog.
          DevOptionPane.showMessageDialog(Hub.getMainFrame(),
                                          new String[] {msg1, re.toString()},
                                          Hub.getResourceString("connectError"),
                                          DevOptionPane.ERROR_MESSAGE);
        }

        if(pwdUpdated)
        {
          // Hiding the modal dialog returns control to whoever showed it.
          clearAndHide();
        }
        else
        {
          mChangePwdStatusLabel.setText(failureReason);
        }
      }
      else
        setFieldFocus();
    }
    else if (Hub.getResourceString(CANCEL_TEXT).equals(e.getActionCommand()))
    {
      // Cancel terminates the whole application with status 0, not just this dialog.
      System.exit(0);
    }
  }
  
  /** Our PropertyChangeListener interface; changes are ignored. */
  public void propertyChange(PropertyChangeEvent e)
  {
    
  }
  
  /** Clear the password fields and hide the dialog. */
  public void clearAndHide() 
  {
    // Wiping all three fields keeps typed passwords out of the form if the dialog is shown again.
    mCurrentPassword.setText(null);
    mNewPassword.setText(null);
    mNewPasswordConfirm.setText(null);
    setVisible(false);
  }
  
  //-------------------------------------
  //
  // Private methods
  //
  //-------------------------------------
  /** Turn our GridBagLayout params into a GridBagConstraints object. */
  private GridBagConstraints createGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, int weightx, int weighty, int anchor, int fill) {
    // A fresh object per call, so no constraints are shared between components; every cell gets a
    // 2-pixel inset on each side, and the int weights widen to doubles.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
    gbc.weightx = weightx;
    gbc.weighty = weighty;
    gbc.anchor = anchor;
    gbc.fill = fill;
    gbc.insets = new Insets(2, 2, 2, 2);
    return gbc;
  }

}
