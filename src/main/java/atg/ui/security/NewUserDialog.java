/*
 * Modal dialog that gathers a user's first and last name, a login name and a password typed twice,
 * then creates a user account through the account manager. ok checks that the passwords match and
 * the login name is present, and it hashes the password when the manager supplies a hasher. It
 * then puts each value under whichever attribute names the manager defines before calling
 * createAccount. On success the owning TaskStaffAdmin is refreshed and the dialog hides; show
 * clears every field before each opening.
 */
package atg.ui.security;

import atg.security.Account;
import atg.security.AccountExistsException;
import atg.security.AccountManager;
import atg.security.AccountTypes;
import atg.security.InvalidAttributeException;
import atg.security.PasswordHasher;
import atg.security.PasswordHasher2;
import atg.security.PermissionDeniedException;
import atg.ui.common.DevOptionPane;
import atg.ui.common.HelpAction;
import atg.ui.common.UIUtilities;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 *
 * Adds a user into the account manager.
 *
 **/
public class NewUserDialog extends JDialog implements AccountTypes {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/NewUserDialog.java#3 $$Change: 1174377 $";

  static XclTemplate TEMPLATE =
    Xuill.getTemplate("atg.ui.security.NewUserTemplate");

  // Cached resource strings.
  static final String NEW_USER_DIALOG_TITLE =
    SecurityResources.getString("newUserDialogTitle");
  static final String ERROR_DIALOG_TITLE =
    SecurityResources.getString("errorDialogTitle");
  static final String MISSING_ACCOUNT_NAME =
    SecurityResources.getString("missingAccountName");
  static final String ATTRIBUTE_DISALLOWED =
    SecurityResources.getString("attributeDisallowed");
  static final String ACCOUNT_EXISTS =
    SecurityResources.getString("accountExists");
  static final String NEW_USER_PERMISSION_DENIED =
    SecurityResources.getString("newUserPermissionDenied");
  static final String MISMATCHED_PASSWORDS =
    SecurityResources.getString("mismatchedPasswords");
  static final String ACCOUNT_CREATION_ERROR =
    SecurityResources.getString("cannotCreateAccount");

  private TaskStaffAdmin mTask;
  private AccountManager mAccountManager;

  private JTextField mFirstNameField;
  private JTextField mLastNameField;
  private JTextField mAccountNameField;
  private JTextField mPasswordField;
  private JTextField mConfirmField;

  // Xuill variables
  private HelpAction mHelpAction = null;


  /**
   * Creates the dialog.
   **/
  public NewUserDialog(JFrame pFrame, TaskStaffAdmin pTask,
                       AccountManager pAccountManager) {

    super(pFrame, NEW_USER_DIALOG_TITLE,  true);  // Modal
    mTask = pTask;
    mAccountManager = pAccountManager;

    XclContext context = TEMPLATE.createContext();
    JComponent content = (JComponent)context.getElement("Root");
    setContentPane(content);

    context.putElement("Dialog", this);

    mFirstNameField = (JTextField)context.getElement("FirstNameField");
    mLastNameField = (JTextField)context.getElement("LastNameField");
    mAccountNameField = (JTextField)context.getElement("LoginNameField");
    // Both password elements are cast to JPasswordField but kept in JTextField-typed fields;
    // getText still reads their contents.
    mPasswordField = (JPasswordField)context.getElement("PasswordField");
    mConfirmField = (JPasswordField)context.getElement("ConfirmPasswordField");
    mHelpAction = new HelpAction("addUserDialogHelpID",content,this);

    // make the OK button the default
    getRootPane().setDefaultButton((JButton)context.getElement("OkButton"));
  }

  private void error(String pMessage) {
    DevOptionPane.showMessageDialog(this, pMessage, ERROR_DIALOG_TITLE,
                             JOptionPane.ERROR_MESSAGE);
  }

  // Xuill command; creates the user and hides the dialog.
  public void ok() {

    // Passwords are compared untrimmed and checked before the account name, so a mismatch is
    // reported first even when the name is also empty.
    String password = mPasswordField.getText();
    String confirm = mConfirmField.getText();
    if (!password.equals(confirm)) {
      error(MISMATCHED_PASSWORDS);
      return;
    }

    // account name is not allowed to be empty
    String accountName = mAccountNameField.getText().trim();
    if (accountName.length() == 0) {
      error(MISSING_ACCOUNT_NAME);
      return;
    }

    // password needs to be encrypted if we have a hasher
    PasswordHasher hasher = mAccountManager.getPasswordHasher();
    // A PasswordHasher2 also receives the trimmed account name, while a plain hasher sees only the
    // password. Without a hasher the password is stored as typed.
    if (hasher != null) {
      if(hasher instanceof PasswordHasher2) {
        password = ((PasswordHasher2) hasher).encryptPassword(accountName, password);
      } else {
        password = hasher.encryptPassword(password);
      }
    }

    // Each optional attribute is added only when the manager defines its name, and first and last
    // names only when the trimmed field is non-empty. The password goes in even when blank,
    // already hashed if a hasher exists.
    HashMap attributes = new HashMap(7);

    String firstNameAttribute = mAccountManager.getFirstNameAttribute();
    if (firstNameAttribute != null) {
      String firstName = mFirstNameField.getText().trim();
      if (firstName.length() > 0)
        attributes.put(firstNameAttribute, firstName);
    }

    String lastNameAttribute = mAccountManager.getLastNameAttribute();
    if (lastNameAttribute != null) {
      String lastName = mLastNameField.getText().trim();
      if (lastName.length() > 0)
        attributes.put(lastNameAttribute, lastName);
    }

    String passwordAttribute = mAccountManager.getPasswordAttribute();
    if (passwordAttribute != null) {
      attributes.put(passwordAttribute, password);
    }

    // Records the hasher's component path beside the password only when both an attribute name and
    // a hasher exist.
    String passwordHasherAttribute = mAccountManager.getPasswordHasherAttribute();
    if (passwordHasherAttribute != null && hasher != null) {
      attributes.put(passwordHasherAttribute, hasher.getPwdHasherComponentPath());
    }

    // Create the account; 1 is the user account type.
    try {
      Account account = mAccountManager.createAccount(accountName, 1, attributes);
      // A null result shows an error but, unlike the exceptions below, does not return, so the
      // task is still refreshed and the dialog still hides.
      if (account == null) {
        error(ACCOUNT_CREATION_ERROR);
      }
    }
    catch (InvalidAttributeException e) {
      // The exception message is inserted into the localized template as its first argument.
      error(MessageFormat.format(ATTRIBUTE_DISALLOWED, new Object[] { e.getMessage() }));
      return;
    }
    catch (AccountExistsException e) {
      error(ACCOUNT_EXISTS);
      return;
    }
    catch (PermissionDeniedException e) {
      error(NEW_USER_PERMISSION_DENIED);
      return;
    }


    // Refresh the task and hide the dialog.
    mTask.refresh();
    hide();
  }

  public void cancel() {
    hide();
  }

  public void help() {
    mHelpAction.actionPerformed(
      new ActionEvent(this, 0, "NewUserDialogHelpAction"));
  }

  /**
   * Clearing all five fields keeps an earlier entry, including its passwords, from showing on the
   * next opening.
   */
  public void show() {
    mFirstNameField.setText("");
    mLastNameField.setText("");
    mAccountNameField.setText("");
    mPasswordField.setText("");
    mConfirmField.setText("");
    pack();
    UIUtilities.positionDialog(this);
    super.show();
  }
}
