package atg.ui.security;

import atg.beans.DynamicBeans;
import atg.security.Account;
import atg.security.AccountManager;
import atg.security.AccountPropertyMapper;
import atg.security.AccountTyper;
import atg.security.AccountTypes;
import atg.security.TooManyAccountsException;
import atg.ui.common.CheckBoxList;
import atg.ui.common.DevOptionPane;
import atg.ui.common.UIUtilities;
import atg.ui.common.propeditor.DynamicBeanTable;
import atg.ui.common.propeditor.DynamicBeanTableModel;
import atg.ui.hub.task.AbstractTask;
import atg.ui.security.model.SecurityClient;
import atg.ui.userdirectory.picker.model.UserDirectoryClient;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Task for listing, finding, creating and deleting user accounts and for editing the selected
 * account's attributes and groups. The UI is built from the template on the first startTask call.
 */
public class TaskStaffAdmin
    extends AbstractTask
    implements ActionListener,
               ListSelectionListener,
               PropertyChangeListener,
               TooManyAccountsListener,
               AccountTypes
{
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/TaskStaffAdmin.java#3 $" +
    "$Change: 1174377 $";

  
  // -------------------------------------
  static {
    // Registered once at class load, before any task sets an Account as the attribute editor's
    // bean, so the table can type and map Account properties.
    DynamicBeans.registerBeanTyper(Account.class, new AccountTyper());
    DynamicBeans.registerPropertyMapper(Account.class,
                                        new AccountPropertyMapper());
  }
  
  // -------------------------------------
  private static final String TOO_MANY_ACCOUNTS = 
      SecurityResources.getString ("tooManyAccounts");
  private static final String TOO_MANY_ACCOUNTS_TITLE = 
      SecurityResources.getString ("tooManyAccountsTitle");
  
  // -------------------------------------
  /**
   * The template for creating a context for this task.
   */
  static XclTemplate TEMPLATE = 
    Xuill.getTemplate("atg.ui.security.StaffAdminTemplate");
  
  // -------------------------------------
  /** The context for menu actions */
  private XclContext mContext;

  /** The Swing component */
  private JComponent mComponent;
  
  /** The account manager */
  private AccountManager mAccountManager;

  /** The user list */
  private JList mUserList;

  /** The user model */
  private UserModel mUserModel;
  
  /** The user attributes table editor */
  private DynamicBeanTable mAttributeEditor;

  /**
   * Check box model of groups for the selected account; it has no account until selectAccount
   * gives it one.
   */
  private GroupSelectorModel mGroupSelectorModel;
  
  /** The new user dialog */
  private NewUserDialog mNewUserDialog;

  /** The delete user dialog */
  private DeleteUserDialog mDeleteUserDialog;

  /** The find button */
  private JButton mFindButton;
  
  /** The match field */
  private JTextField mMatchField;

  /** The find matching accounts radio button */
  private JRadioButton mListMatchingAccountsRadio;

  /** The delete action */
  private Action mDeleteAccountAction;
  
  /** The current account */
  private Account mSelectedAccount;

  /**
   * Set if preventing re-entrant calls to refresh()
   */
  private boolean mRefreshing;
  
  
  // -------------------------------------
  /** Creates a new instance of TaskStaffAdmin */
  public TaskStaffAdmin()
  {
    super("Staff Admin");
  }


  /**
   * Returns true if this task should be installed.  To be subclassed.
   * @see NavigatorNode
   */
  public boolean shouldInstall ()
  {
    boolean isLDAP = 
      ((UserDirectoryClient) getProjectModel().getTool("userdirectoryClient"))
      .isDCCUserAuthorityLDAPSecured();
    /*
     * Show this task only when the DCC is not LDAP secured.
     */
    return !isLDAP;
  }

  // --------------------------------------------------
  /**
   * Start the task.
   */
  public void startTask()
  {
    // On a later start the UI and the user list are kept. Only the group list is reloaded and
    // re-pointed at the current account, since groups may have changed while the task was away.
    if(mContext != null) {
      mGroupSelectorModel.refreshGroups();
      mGroupSelectorModel.setAccount(mSelectedAccount);
      return;
    }

    // "Task" is put into the context before any element is read from it.
    mContext = TEMPLATE.createContext();
    mContext.putElement("Task", this);
    mComponent = (JComponent)mContext.getElement("Root");

    SecurityClient securityClient = 
      getProjectModel().getSecurityClient();
    mAccountManager = securityClient.getDynamoAccountManager();
        
    mListMatchingAccountsRadio =
      (JRadioButton)mContext.getElement("ListMatchingAccounts");
    mFindButton = (JButton)mContext.getElement("FindButton");
    mMatchField = (JTextField)mContext.getElement("MatchField");
    mDeleteAccountAction =
      (Action)mContext.getElement("DeleteAccountAction");
    // Stays disabled until selectAccount receives a non-null account.
    mDeleteAccountAction.setEnabled(false);
    // Enter in the match field arrives in actionPerformed and starts a search.
    mMatchField.addActionListener(this);
    
    mUserList = (JList)mContext.getElement("UserList");
    mUserList.getSelectionModel().addListSelectionListener(this);
    mUserModel = new UserModel(mAccountManager);
    // The model reports an oversized account list through tooManyAccountsRequested, which shows an
    // error dialog.
    mUserModel.addTooManyAccountsListener(this);
    mUserList.setModel(mUserModel);
    
    mAttributeEditor =
      (DynamicBeanTable)mContext.getElement("UserAttributes");
    
    JScrollPane scroll =
      (JScrollPane)mContext.getElement("UserAttributesScroll");
    // Gives the empty part of the viewport below the rows the table's colour.
    scroll.getViewport().setBackground(mAttributeEditor.getBackground());

    CheckBoxList list = (CheckBoxList)mContext.getElement("GroupList");
    // 2 selects group accounts
    mGroupSelectorModel = new GroupSelectorModel(mAccountManager, 2);
    list.setModel(mGroupSelectorModel);
  }

  // --------------------------------------------------
  /**
   * Stop the task.
   * Stop the editing of the bean if it is.
   * @return always true
   */
  public boolean stopTask()
  {
    // Ends any cell edit in progress so a half-typed value is not left open when the user leaves
    // the task.
    mAttributeEditor.stopEditing();
    return true;
  }
  
  // --------------------------------------------------
  /**
   * Shutdown the task.
   * Stop the editing of the bean if it is.
   * @return always true
   */
  public boolean shutdown()
  {
    // shutdown can come without startTask ever having run, so the editor may be null here.
    if(mAttributeEditor != null)
      mAttributeEditor.stopEditing();
    return true;
  }

  // --------------------------------------------------
  /**
   * Returns the context for this task.
   */
  public XclContext getMenuDefinition()
  {
    return mContext;
  }

  // --------------------------------------------------
  /**
   * Returns the component for this task.
   */
  public JComponent getComponent()
  {
    return mComponent;
  }

  // --------------------------------------------------
  /**
   * Add a new account.
   */
  public void addAccount()
  {
    // Created on first use and reused. Its owner is the window holding the component at that time.
    if(mNewUserDialog == null)
      mNewUserDialog =
        new NewUserDialog((JFrame)UIUtilities.getWindowAncestor(mComponent),
                            this,
                            mAccountManager);
    mNewUserDialog.show();
    
    // Reloads the list so a newly added account can appear.
    refresh();
  }

  // --------------------------------------------------
  /**
   * Delete the current account.
   */
  public void deleteAccount ()
  {
    // With no selection there is nothing to delete. The delete action is also disabled in that
    // state.
    if (mSelectedAccount == null)
      return;

    synchronized (this) {
      // Create dialog if it doesn't already exist
      if (mDeleteUserDialog == null)
        mDeleteUserDialog = new DeleteUserDialog(getFrame(), this, mAccountManager);
    }
    // The dialog gets the account name, not the Account object.
    mDeleteUserDialog.show(mSelectedAccount.getAccountName());
  }

  // --------------------------------------------------
  /**
   * Get the frame
   */
  private JFrame getFrame()
  {
    return (JFrame)UIUtilities.getWindowAncestor(mComponent);
  }


  // --------------------------------------------------
  /**
   * Causes matching accounts to be found.
   */
  public void findMatchingAccounts()
  {
    // Selects the matching mode in the UI before the search runs, so the radio buttons agree with
    // the list.
    mListMatchingAccountsRadio.setSelected(true);
    showMatchingAccounts();
  }

  // --------------------------------------------------
  /**
   * Triggers a refresh of the user list.
   */
  public void refresh()
  {
    // selectAccount and the model reloads can fire property changes, and propertyChange calls
    // refresh again. This flag stops that recursion.
    if (mRefreshing)
      return;
    
    mRefreshing = true;
    // The selection is saved first because selectAccount(null) overwrites mSelectedAccount.
    try {
      // Save the current account
      Account selectedAccount = mSelectedAccount;
      
      // Clear the selection
      selectAccount(null);
      // Clearing the list selection also calls valueChanged, which selects null again.
      mUserList.clearSelection();
      
      // Invalidate the model and refresh
      mUserModel.invalidate();
      mUserModel.refresh();
      mGroupSelectorModel.refresh();
  
      // Reset the selection
      if (selectedAccount != null && mUserModel.contains(selectedAccount)) {
        // Reselects only if the account is still in the reloaded list, looking up its new index.
        // Otherwise the selection stays empty.
        mUserList.setSelectedIndex(mUserModel.indexOf(selectedAccount));
        selectAccount(selectedAccount);
      }
    } finally {
      // Cleared in finally so one failed reload does not block every later refresh.
      mRefreshing = false;
    }
  }

  // --------------------------------------------------
  /**
   * Responsible for updating the UI when the currently selected account changes.
   * @param pNewAccount the new account
   */
  private void selectAccount(Account pNewAccount)
  {
    mSelectedAccount = pNewAccount;
    mAttributeEditor.setBean(mSelectedAccount);
    mGroupSelectorModel.setAccount(mSelectedAccount);
    
    boolean haveSelection = (mSelectedAccount != null);
    mDeleteAccountAction.setEnabled(haveSelection);

    // Listen for edits made to the account so the user list can be refreshed
    DynamicBeanTableModel model =
      (DynamicBeanTableModel)mAttributeEditor.getModel();
    // Removing before adding keeps this task registered once, however often an account is
    // selected. Otherwise each edit would run refresh several times.
    model.removePropertyChangeListener(this);
    model.addPropertyChangeListener(this);
  }
  

  // --------------------------------------------------
  /**
   * Called when (all) is selected.
   */
  public void showAllAccounts()
  {
    // The selection is cleared before the list contents change, so an old index cannot point at a
    // different account.
    selectAccount(null);
    mUserList.clearSelection();
    mUserModel.setMatchExpression(null);
  }

  // --------------------------------------------------
  /**
   * Called when (matching accounts) is selected.
   */
  public void showMatchingAccounts()
  {
    selectAccount(null);
    mUserList.clearSelection();
    // Blank text is treated like null by UserModel, so an empty field lists all accounts.
    mUserModel.setMatchExpression(mMatchField.getText().trim());
  }

  // --------------------------------------------------
  /*
   * @see javax.swing.event.ListSelectionListener
   */
  public void valueChanged(ListSelectionEvent e)
  {
    // User list?
    selectAccount(mUserModel.getAccount(mUserList.getSelectedIndex()));
  }


  // --------------------------------------------------
  /*
   * @see java.awt.event.ActionListener
   */
  public void actionPerformed(ActionEvent e)
  {
    // Match field?
    if(e.getSource() == mMatchField) {
      mFindButton.setSelected(true);
      findMatchingAccounts();
    }
  }

  // --------------------------------------------------
  /*
   * @see java.beans.PropertyChangeListener
   */
  public void propertyChange(PropertyChangeEvent e)
  { 
    // Property changed in account being edited, refresh the user list
    refresh();
  }

  // --------------------------------------------------
  
  /**
   * Receive notification of too many accounts request.
   * @see atg.ui.security.TooManyAccountsListener
   */
  public void tooManyAccountsRequested (TooManyAccountsException e)
  {
    // Only the fixed resource text is shown; the exception's details are not displayed.
    DevOptionPane.showMessageDialog(getFrame(),
                                 TOO_MANY_ACCOUNTS,
                                 TOO_MANY_ACCOUNTS_TITLE,
                                 JOptionPane.ERROR_MESSAGE);
  }
}
