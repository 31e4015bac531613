/*
 * Creates a server account whose password counts as expired and builds the Hub's change-password
 * dialog for it on the Swing event thread. It then drives the dialog through change: two inputs
 * rejected by the dialog itself, one refused by the server, and finally a successful change that
 * both the client and a fresh sign-in confirm.
 */
package atg.ui.pwdexpiration;

import static atg.ui.Dialogs.onEventThread;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.security.AccountManager;
import atg.security.DigestPasswordHasher;
import atg.ui.TestServer;
import atg.ui.common.DevApp;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RemoteDevClientImpl;
import atg.ui.hub.Hub;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** A user whose password has expired changes it in the dialog the Hub shows after sign-in. */
class ChangePasswordDialogTest {
  ChangePasswordDialog mDialog;

  /** Types the three passwords and presses the dialog's change button; returns its status line. */
  String change(String pCurrent, String pNew, String pConfirm) throws Exception {
    mDialog.mCurrentPassword.setText(pCurrent);
    mDialog.mNewPassword.setText(pNew);
    mDialog.mNewPasswordConfirm.setText(pConfirm);
    onEventThread(mDialog.mConnectButton::doClick);
    return mDialog.mChangePwdStatusLabel.getText();
  }

  @Test
  void anExpiredPasswordIsChangedInTheDialogAndARefusedOneShowsTheReason() throws Exception {
    // A user added by Staff Admin has no passwordLastChanged, so the password counts as expired.
    AccountManager manager = TestServer.projectModel().getSecurityClient().getDynamoAccountManager();
    manager.createAccount("grace", 1, Map.of("password", new DigestPasswordHasher().encryptPassword("grace", "cobol")));
    ProjectModel model = new ProjectModel(RemoteDevClientImpl.getClient("localhost", TestServer.port(), "grace", "cobol"));
    ChangePasswordClient client = model.getChangePasswordClient();
    assertTrue(client.isPasswordExpired("grace"));

    DevApp.getPreferences().setServerUserName("grace");
    onEventThread(() -> {
      Hub hub = new Hub();
      hub.setProjectModel(model);
      mDialog = new ChangePasswordDialog(hub);
    });
    // Both of these expect the dialog's own resource messages rather than a server reason: first a
    // new password equal to the current one, then blank new fields.
    assertEquals(Hub.getResourceString("changepwd.newPwdMustNotEqualCurrent"), change("cobol", "cobol", "cobol"));
    assertEquals(Hub.getResourceString("changepwd.fillInAllFieldsText"), change("cobol", "", ""));

    // A wrong current password is refused: the label must show the client's failure reason, which
    // must not be blank, and the account must still be expired afterwards.
    String refused = change("wrong", "fortran", "fortran");
    assertFalse(refused.trim().isEmpty());
    assertEquals(client.getChangePasswordFailureReason(), refused);
    assertTrue(client.isPasswordExpired("grace"));

    // Only this attempt uses the correct current password; the account stops being expired, and a
    // new client connecting with the new password shows the change reached the server.
    change("cobol", "fortran", "fortran");
    assertFalse(client.isPasswordExpired("grace"));
    assertNotNull(RemoteDevClientImpl.getClient("localhost", TestServer.port(), "grace", "fortran"));
  }
}
