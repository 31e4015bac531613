/*
 * Modal confirmation dialog that deletes one named group account through the account manager.
 * Callers open it with show(String), so mAccountName is set before ok runs. ok removes that
 * account and, whatever the outcome, refreshes the owning TaskStaffGroups and hides the dialog.
 */
package atg.ui.security;

import atg.security.AccountManager;
import atg.security.AccountTypes;
import atg.security.NoSuchAccountException;
import atg.security.PermissionDeniedException;
import atg.ui.common.DevOptionPane;
import atg.ui.common.UIUtilities;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *
 * Removes a group from the account manager.
 *
 **/
public class RemoveGroupDialog extends JDialog implements AccountTypes {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/RemoveGroupDialog.java#3 $$Change: 1174377 $";

  static XclTemplate TEMPLATE =
    Xuill.getTemplate("atg.ui.security.RemoveGroupTemplate");

  // Cached resource strings.
  static final String DELETE_GROUP_DIALOG_TITLE =
    SecurityResources.getString("deleteGroupDialogTitle");
  static final String ERROR_DIALOG_TITLE =
    SecurityResources.getString("errorDialogTitle");
  static final String GROUP_DOES_NOT_EXIST =
    SecurityResources.getString("groupDoesNotExist");
  static final String DELETE_GROUP_PERMISSION_DENIED =
    SecurityResources.getString("deleteGroupPermissionDenied");

  private TaskStaffGroups mTask;
  private AccountManager mAccountManager;
  /**
   * Name of the group to remove, set by show(String); the no-argument show leaves the previous
   * name in place.
   */
  private String mAccountName;

  public RemoveGroupDialog(JFrame pFrame, TaskStaffGroups pTask,
                           AccountManager pAccountManager) {
    super(pFrame, DELETE_GROUP_DIALOG_TITLE,  true);  // Modal
    mTask = pTask;
    mAccountManager = pAccountManager;

    XclContext context = TEMPLATE.createContext();
    JComponent content = (JComponent)context.getElement("Root");
    setContentPane(content);

    context.putElement("Dialog", this);
  }

  private void error(String pMessage) {
    DevOptionPane.showMessageDialog(this, pMessage, ERROR_DIALOG_TITLE,
                             JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Stores the name before displaying; because the dialog is modal, show() blocks until ok or
   * cancel hides it.
   */
  public synchronized void show(String pAccountName) {
    mAccountName = pAccountName;
    show();
  }

  // Xuill command; removes the group and hides the dialog.
  public void ok() {
    // The finally block runs after an error message too, so a failed removal still refreshes the
    // task and closes the dialog, whereas the new-group and new-user dialogs stay open on error.
    try {
      mAccountManager.removeAccount(mAccountName);
    }
    catch (NoSuchAccountException e) {
      error(GROUP_DOES_NOT_EXIST);
      return;
    }
    catch (PermissionDeniedException e) {
      error(DELETE_GROUP_PERMISSION_DENIED);
      return;
    }
    finally {
      mTask.refresh();
      hide();
    }
  }

  public void cancel() {
    hide();
  }

  public void show() {
    pack();
    UIUtilities.positionDialog(this);
    super.show();

  }
}
