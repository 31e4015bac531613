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

/**
 * A dialog for specifying and deleting a user.
 * <p>
 * @see TaskStaffAdmin
 * @see AccountManager
 */
public class DeleteUserDialog extends JDialog implements AccountTypes {

  //-------------------------------------
  //
  // Class variables
  //
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/DeleteUserDialog.java#3 $$Change: 1174377 $";


  /** The make-up for our dialog. */
  static XclTemplate TEMPLATE =
    Xuill.getTemplate("atg.ui.security.DeleteUserTemplate");


  /** The Delete User dialog title text. */
  static final String DELETE_USER_DIALOG_TITLE =
    SecurityResources.getString("deleteUserDialogTitle");
    
 /**
  * The delete user error dialog box title string
  */
  static final String ERROR_DIALOG_TITLE =
    SecurityResources.getString("errorDialogTitle");

  /** Account does not exist error message. */
  static final String ACCOUNT_DOES_NOT_EXIST =
    SecurityResources.getString("accountDoesNotExist");

  /** Delete user permission denied error message. */
  static final String DELETE_USER_PERMISSION_DENIED =
    SecurityResources.getString("deleteUserPermissionDenied");


  //-------------------------------------
  //
  // Member variables
  //
  //-------------------------------------
  /** The task pane to refresh after deleting the user. */
  private TaskStaffAdmin mTask;

  /** The account manager. */
  private AccountManager mAccountManager;

  /** The account name. */
  private String mAccountName;


  //-------------------------------------
  //
  // Constructor
  //
  //-------------------------------------
  /**
   * Create the dialog, specifying its parent TaskStaffAdmin.
   */
  public DeleteUserDialog(JFrame pFrame,
                          TaskStaffAdmin pTask,
                          AccountManager pAccountManager)
  {
    // Modal, with a fixed localized title.
    super(pFrame, DELETE_USER_DIALOG_TITLE, true);
    mTask = pTask;
    mAccountManager = pAccountManager;

    XclContext context = TEMPLATE.createContext();
    JComponent content = (JComponent)context.getElement("Root");
    setContentPane(content);
    context.putElement("Dialog", this);
  }


  //-------------------------------------
  //
  // Methods
  //
  //-------------------------------------
  /**
   * Display the passed-in error message.
   */
  private void error(String pMessage) {
    DevOptionPane.showMessageDialog(this, pMessage,
      ERROR_DIALOG_TITLE,
                        DevOptionPane.ERROR_MESSAGE);
  }


  //-------------------------------------
  /**
   * Show the dialog for the passed-in account name.
   */
  public synchronized void show(String pAccountName) {
    // The name is stored before showing, so ok() acts on this account. The modal show blocks until
    // the dialog is hidden.
    mAccountName = pAccountName;
    show();
  }


  //-------------------------------------
  /**
   * Attempt to delete the user.
   * Display errors if the specified user does not exist,
   * or if the logged in user does not have permission to
   * delete users.
   */
  public void ok() {
    // Known errors are reported first. The finally block then refreshes the task pane and hides
    // the dialog, whatever the outcome, including unchecked exceptions.
    try {
      mAccountManager.removeAccount(mAccountName);
    }
    catch (NoSuchAccountException e) {
      error(ACCOUNT_DOES_NOT_EXIST);
    }
    catch (PermissionDeniedException e) {
      error(DELETE_USER_PERMISSION_DENIED);
    }
    finally {
      mTask.refresh();
      hide();
    }
  }


  //-------------------------------------
  /**
   * Cancel this delete operation.
   */
  public void cancel() {
    hide();
  }


  //-------------------------------------
  /**
   * Pack and position the dialog before displaying it.
   */
  public void show() {
    // Overridden so both show paths pack and position the dialog before it appears.
    pack();
    UIUtilities.positionDialog(this);
    super.show();
  }

}
