/*
 * Modal dialog that collects a name and an optional description and creates a group account
 * through the account manager. Its layout comes from a template whose context receives the dialog
 * itself, and ok, cancel and help act as template commands. show clears both fields first, so each
 * opening starts blank. On success ok refreshes the owning TaskStaffGroups and hides the dialog.
 * Any failure shows an error and returns with the dialog still open, so the user can correct the
 * input.
 */
package atg.ui.security;

import atg.security.AccountExistsException;
import atg.security.AccountManager;
import atg.security.AccountTypes;
import atg.security.InvalidAttributeException;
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

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 *
 * Adds a group into the account manager.
 *
 **/
public class NewGroupDialog extends JDialog implements AccountTypes {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/NewGroupDialog.java#3 $$Change: 1174377 $";

  static XclTemplate TEMPLATE =
    Xuill.getTemplate("atg.ui.security.NewGroupTemplate");

  // Cached resource strings.
  static final String NEW_GROUP_DIALOG_TITLE =
    SecurityResources.getString("newGroupDialogTitle");
  static final String ERROR_DIALOG_TITLE =
    SecurityResources.getString("errorDialogTitle");
  static final String MISSING_GROUP_NAME =
    SecurityResources.getString("missingGroupName");
  static final String ATTRIBUTE_DISALLOWED =
    SecurityResources.getString("attributeDisallowed");
  static final String ACCOUNT_EXISTS =
    SecurityResources.getString("accountExists");
  static final String NEW_GROUP_PERMISSION_DENIED =
    SecurityResources.getString("newGroupPermissionDenied");

  private TaskStaffGroups mTask;
  private AccountManager mAccountManager;

  private JTextField mNameField;
  private JTextArea mDescriptionArea;

  // Xuill variables
  private HelpAction mHelpAction = null;

  public NewGroupDialog(JFrame pFrame, TaskStaffGroups pTask,
                        AccountManager pAccountManager) {
    super(pFrame, NEW_GROUP_DIALOG_TITLE,  true);  // Modal
    mTask = pTask;
    mAccountManager = pAccountManager;

    XclContext context = TEMPLATE.createContext();
    JComponent content = (JComponent)context.getElement("Root");
    setContentPane(content);

    // Registers this dialog under the name Dialog in the template context, so template elements
    // can refer to it.
    context.putElement("Dialog", this);

    mNameField = (JTextField)context.getElement("NameField");
    mDescriptionArea = (JTextArea)context.getElement("DescriptionArea");
    mHelpAction = new HelpAction("addGroupDialogHelpID",content,this);
  }

  private void error(String pMessage) {
    DevOptionPane.showMessageDialog(this, pMessage, ERROR_DIALOG_TITLE,
                             JOptionPane.ERROR_MESSAGE);
  }

  // Xuill command; creates the group and hides the dialog.
  public void ok() {
    // Surrounding whitespace is trimmed, so a name of only spaces counts as missing.
    String groupName = mNameField.getText().trim();
    if (groupName.length() == 0) {
      error(MISSING_GROUP_NAME);
      return;
    }

    String descriptionAttribute = mAccountManager.getDescriptionAttribute();
    // Stays null when the manager has no description attribute; when it has one but the
    // description is blank, an empty map is passed instead.
    HashMap attributes = null;

    if (descriptionAttribute != null) {
      attributes = new HashMap(7);

      String description = mDescriptionArea.getText().trim();
      if (description.length() > 0)
        attributes.put(mAccountManager.getDescriptionAttribute(), description);
    }

    try {
      // 2 is the group account type
      mAccountManager.createAccount(groupName, 2, attributes);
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
      error(NEW_GROUP_PERMISSION_DENIED);
      return;
    }

    // Reached only when createAccount threw nothing; the task is refreshed so its list shows the
    // new group before the dialog closes.
    mTask.refresh();
    hide();
  }

  public void cancel() {
    hide();
  }

  public void help() {
    mHelpAction.actionPerformed(
      new ActionEvent(this, 0, "NewGroupDialogHelpAction"));
  }

  public void show() {
    mNameField.setText("");
    mDescriptionArea.setText("");
    pack();
    UIUtilities.positionDialog(this);
    super.show();
  }
}
