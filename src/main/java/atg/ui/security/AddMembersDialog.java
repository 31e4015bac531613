package atg.ui.security;

import atg.security.Account;
import atg.security.AccountManager;
import atg.security.NoSuchAccountException;
import atg.security.PermissionDeniedException;
import atg.ui.common.DevOptionPane;
import atg.ui.common.UIUtilities;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * A dialog for adding accounts to a group.
 * <p>
 */
public class AddMembersDialog extends JDialog implements ActionListener {

  //-------------------------------------
  //
  // Class variables
  //
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/AddMembersDialog.java#3 $$Change: 1174377 $";


  /**
   * The make-up for our dialog.
   */
  static XclTemplate TEMPLATE =
  Xuill.getTemplate("atg.ui.security.AddMembersTemplate");


  /**
   * The add members dialog box title string.
   */
  static final String ADD_MEMBERS_DIALOG_TITLE =
    SecurityResources.getString("addMembersDialogTitle");
    
  /**
   *  The add members error dialog box title string
   */
 static final String ERROR_DIALOG_TITLE =
    SecurityResources.getString("errorDialogTitle");

  /**
   * The group gone error message string.
   */
  static final String GROUP_GONE =
    SecurityResources.getString("groupGone");

  /**
   * The add members permission denied error message string.
   */
  static final String ADD_MEMBERS_PERMISSION_DENIED =
    SecurityResources.getString("addMembersPermissionDenied");


  //-------------------------------------
  //
  // Member variables
  //
  //-------------------------------------
  /**
   * The account manager.
   */
  private AccountManager mAccountManager;

  private JList mUserList;
  private JButton mFindButton;
  private JTextField mMatchField;
  private JRadioButton mListAllAccountsRadio;
  private JRadioButton mListMatchingAccountsRadio;

  /**
   * The list model for the users.
   */
  private UserModel mUserModel;

  private Account mGroup;


  //-------------------------------------
  //
  // Constructor
  //
  //-------------------------------------
  /**
   * Create the dialog.
   */
  public AddMembersDialog(JFrame pOwner, AccountManager pAccountManager) {
    // Modal: show blocks until ok or cancel hides the dialog.
    super(pOwner, true);

    mAccountManager = pAccountManager;

    // The content and the named components come from the XCL template. Each element name must
    // exist there with the cast type.
    XclContext context = TEMPLATE.createContext();
    JComponent content = (JComponent)context.getElement("Root");
    setContentPane(content);
    context.putElement("Dialog", this);

    mListAllAccountsRadio = (JRadioButton)context.getElement("ListAllAccounts");
    mListMatchingAccountsRadio = (JRadioButton)context.getElement("ListMatchingAccounts");

    mFindButton = (JButton)context.getElement("FindButton");
    mMatchField = (JTextField)context.getElement("MatchField");
    mMatchField.addActionListener(this);
      
    mUserModel = new UserModel(mAccountManager);

    mUserList = (JList)context.getElement("UserList");
    mUserList.setModel(mUserModel);
    // Multiple intervals let one ok() add several accounts at once.
    mUserList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }


  //-------------------------------------
  //
  // Methods
  //
  //-------------------------------------
  //-------------------------------------
  /**
   * Display the given error message.
   * @param pMessage the message to display
   */
  private void error(String pMessage) {
    DevOptionPane.showMessageDialog(this, pMessage,
      ERROR_DIALOG_TITLE,
                        DevOptionPane.ERROR_MESSAGE);
  }


  //-------------------------------------
  /**
   * Find accounts which match.
   */
  public void findMatchingAccounts() {
    mListMatchingAccountsRadio.setSelected( true );
    showMatchingAccounts();
  }


  //-------------------------------------
  /**
   * Show the dialog for the given group.
   * @param pGroup account to add users to.
   */
  public void show(Account pGroup) {
    // A null group leaves the dialog hidden.
    if (pGroup == null) {
      return;
    }

    mGroup = pGroup;
    mMatchField.setText("");
    // Each showing resets to the all-accounts view with an empty match field. If all-accounts was
    // already selected, the model's current filter is left unchanged.
    if (mListMatchingAccountsRadio.isSelected()) {
      mListAllAccountsRadio.setSelected(true);
      showAllAccounts();
    }
    // The title format takes the group's account name as {0}.
    setTitle( MessageFormat.format(ADD_MEMBERS_DIALOG_TITLE, mGroup.getAccountName()));

    pack();
    UIUtilities.positionDialog(this);
    super.show();
  }


  //-------------------------------------
  /**
   * Show all accounts.
   */
  public void showAllAccounts() {
    mUserModel.setMatchExpression(null);
  }


  //-------------------------------------
  /**
   * Show matching accounts.
   */
  public void showMatchingAccounts() {
    mUserModel.setMatchExpression(mMatchField.getText().trim());
  }


  //-------------------------------------
  /**
   * Add the selected users to the current group.
   */
  public void ok() {
    if (mGroup == null) {
      return;
    }
    // Selected indices map into mUserModel, which backs the list. Each account is added
    // separately, and a failure reports an error and moves on to the next. The dialog hides once
    // all have been tried.
    int[] selections = mUserList.getSelectedIndices();
    for (int i = 0 ; i < selections.length ; i++) {
      Account newMember = mUserModel.getAccount(selections[i]);
      try {
        newMember.addGroup(mGroup.getAccountName());
      }
      catch (NoSuchAccountException e) {
        error(GROUP_GONE);
      }
      catch (PermissionDeniedException e) {
        error(ADD_MEMBERS_PERMISSION_DENIED);
      }
    }
    hide();
  }


  //-------------------------------------
  /**
   * Cancel this add operation.
   */
  public void cancel() {
    hide();
  }


  //-------------------------------------
  //
  // Event Handlers
  //
  //-------------------------------------
  /**
   * Find users matching the entered user name pattern.
   */
  public void actionPerformed(ActionEvent pEvent) {
    if (pEvent.getSource() == mMatchField) {
      // Pressing Enter in the match field marks the find button and switches to matching mode.
      mFindButton.setSelected( true );
      findMatchingAccounts();
    }
  }

}
