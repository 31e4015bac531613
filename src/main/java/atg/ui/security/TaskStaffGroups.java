package atg.ui.security;

import atg.security.Account;
import atg.security.AccountManager;
import atg.security.AccountTypes;
import atg.security.NoSuchAccountException;
import atg.security.PermissionDeniedException;
import atg.security.TooManyAccountsException;
import atg.ui.common.CheckBoxList;
import atg.ui.common.DevOptionPane;
import atg.ui.common.UIUtilities;
import atg.ui.hub.task.AbstractTask;
import atg.ui.security.model.SecurityClient;
import atg.ui.userdirectory.picker.model.UserDirectoryClient;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Task for creating and removing groups, setting their privileges, and adding or removing members.
 * The UI is built on the first startTask call.
 */
public class TaskStaffGroups
   extends AbstractTask
   implements ListSelectionListener,
              TooManyAccountsListener,
              AccountTypes
{
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/TaskStaffGroups.java#3 $" +
    "$Change: 1174377 $";

  // -------------------------------------
  /**
   * The template for creating a context for this task.
   */
  static XclTemplate TEMPLATE = Xuill.getTemplate
      ("atg.ui.security.StaffGroupsTemplate");

  /** Formatted with the member name and the group name */
  private static final String REMOVE_MEMBER_PERMISSION_DENIED = 
      SecurityResources.getString ("removeMemberPermissionDenied");
  
  // -------------------------------------
  private static final String TOO_MANY_ACCOUNTS = 
      SecurityResources.getString ("tooManyAccounts");
  private static final String TOO_MANY_ACCOUNTS_TITLE = 
      SecurityResources.getString ("tooManyAccountsTitle");

  // -------------------------------------
  /** The context for menu actions */
  private XclContext mContext;

  /** The Swing component */
  private JComponent mComponent;
  
  /** The account manager */
  private AccountManager mAccountManager;

  /** The group list */
  private JList mGroupList;

  /** The privileges list */
  private CheckBoxList mPrivilegesList;

  /** The members list */
  private JList mMembersList;

  /** The group model */
  private GroupModel mGroupModel;

  /** The group privileges model */
  private GroupSelectorModel mPrivilegesModel;

  /** The group members model */
  private GroupMembersModel mMembersModel;

  /** The add members action */
  private Action mAddMembersAction;

  /** The remove members action */
  private Action mRemoveMembersAction;

  /** The remove group action */
  private Action mRemoveGroupAction;
  
  /** The new group dialog */
  private NewGroupDialog mNewGroupDialog;

  /** The add members to group dialog */
  private AddMembersDialog mAddMembersDialog;

  /** The remove group dialog */
  private RemoveGroupDialog mRemoveGroupDialog;
    
  /** The current group */
  private Account mSelectedGroup;

  /** The currently selected members */
  private Account[] mSelectedMembers;

  
  // -------------------------------------
  /** Creates a new instance of TaskStaffGroups */
  public TaskStaffGroups()
  {
    super("Staff Groups");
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
   * Add members to the current group.
   */
  public void addMembers()
  {
    if(mAddMembersDialog == null) {
      mAddMembersDialog =
        new AddMembersDialog(getFrame(), mAccountManager);
    }

    // The add action is enabled only while a group is selected.
    mAddMembersDialog.show(mSelectedGroup);

    // Reloads so that added members show in the members list.
    refresh();
  }

  // --------------------------------------------------
  void error(String s)
  {
    // We could put up a error message dialog here.
    System.err.println(s);
  }

  private JFrame getFrame()
  {
    return (JFrame)UIUtilities.getWindowAncestor(mComponent);
  }

  // --------------------------------------------------
  /**
   * Add a new group.
   */
  public void newGroup()
  {
    if(mNewGroupDialog == null) {
      mNewGroupDialog = new NewGroupDialog(getFrame(),
                                           this, mAccountManager);
    }
    mNewGroupDialog.show();
    
    refresh();
  }

  // --------------------------------------------------
  /**
   * Remove a group.
   */
  public void removeGroup ()
  {
    if (mSelectedGroup == null)
      return;

    synchronized (this) {
      // Create dialog if it doesn't already exist
      if (mRemoveGroupDialog == null)
        mRemoveGroupDialog = new RemoveGroupDialog(getFrame(),
                                                      this, mAccountManager);
    }
    // The dialog gets the group name, not the Account object.
    mRemoveGroupDialog.show(mSelectedGroup.getAccountName());
  }

  // --------------------------------------------------
  /**
   * Remove the currently selected members from the group.
   */
  public void removeMember ()
  {
    // Both a group and a member selection are needed. The remove action is disabled without
    // members.
    if (mSelectedMembers == null || mSelectedGroup == null)
      return;

    try {

      // Each member is handled on its own. A missing account is skipped silently, and a denied
      // permission is reported while the loop goes on with the rest.
      for (int i = 0; i < mSelectedMembers.length; i++) {
        try {
          mSelectedMembers[i].removeGroup (mSelectedGroup.getAccountName());
        }
        catch (NoSuchAccountException e) {
        }
        catch (PermissionDeniedException e) {
          // The arguments are member name first, then group name, matching the resource's
          // placeholder order.
          error (MessageFormat.format (REMOVE_MEMBER_PERMISSION_DENIED,
                                       mSelectedMembers[i].getAccountName(),
                                       mSelectedGroup.getAccountName()));
        }
      } // for

    } // try
    finally {
      // Redo the Groups and Members lists
      refresh();
    }
  }

  // --------------------------------------------------
  /**
   * Triggers a refresh of the Groups and Members lists.
   */
  public void refresh()
  {
    // Save the current selection
    Account selectedGroup = mSelectedGroup;
    // Saved before selectGroup(null) and selectMembers(null) overwrite the fields. Only the group
    // is restored later; the member selection always ends empty.
    Account[] selectedMembers = mSelectedMembers;
    
    // Clear the selection
    selectGroup(null);
    selectMembers(null);
    
    // Clearing these selections also calls valueChanged.
    mGroupList.clearSelection();
    mMembersList.clearSelection();

    // Refresh the groups/members selectors
    mPrivilegesModel.refresh();
    // Both models are invalidated before either is refreshed.
    mGroupModel.invalidate();
    mMembersModel.invalidate();
    mGroupModel.refresh();
    mMembersModel.refresh();

    // Reselect the group
    if (selectedGroup != null && mGroupModel.contains(selectedGroup)) {
      // The group is reselected only if it still exists, at its new index.
      mGroupList.setSelectedIndex(mGroupModel.indexOf(selectedGroup));
      selectGroup (selectedGroup);
    }
  }
  
  // --------------------------------------------------
  /**
   * Called when a new group is selected.
   */
  private void selectGroup (Account pNewGroup)
  {
    mSelectedGroup = pNewGroup;
    mPrivilegesModel.setAccount(mSelectedGroup);
    mMembersModel.setAccount(mSelectedGroup);

    // Enable/disable the appropriate actions
    boolean haveSelection = (mSelectedGroup != null);
    
    mAddMembersAction.setEnabled(haveSelection);
    mRemoveGroupAction.setEnabled(haveSelection);
  }


  // --------------------------------------------------
  /**
   * Called when members are selected.
   */
  private void selectMembers (Account pMembers[])
  {
    // A null or empty array disables the remove members action.
    mSelectedMembers = pMembers;

    // Enable/disable the appropriate actions
    mRemoveMembersAction.setEnabled(mSelectedMembers != null &&
                                    mSelectedMembers.length > 0);
  }


  // --------------------------------------------------
  /**
   * Start the task.
   */
  public void startTask()
  {
    // A later start keeps the existing state without reloading anything.
    if(mContext != null) {
      return;
    }

    mContext = TEMPLATE.createContext();
    mContext.putElement("Task", this);
    mComponent = (JComponent)mContext.getElement("Root");
    
    SecurityClient securityClient = 
      getProjectModel().getSecurityClient();
    mAccountManager = securityClient.getDynamoAccountManager();
        
    mGroupList = (JList)mContext.getElement("GroupsList");
    // Both lists report to the same valueChanged, which tells them apart by their selection
    // models.
    mGroupList.getSelectionModel().addListSelectionListener(this);
    mGroupModel = new GroupModel(mAccountManager);
    mGroupModel.addTooManyAccountsListener(this);
    mGroupList.setModel(mGroupModel);

    mPrivilegesList = (CheckBoxList)mContext.getElement("PrivilegesList");
    // 4 selects privilege accounts
    mPrivilegesModel = new GroupSelectorModel(mAccountManager, 4);
    mPrivilegesList.setModel(mPrivilegesModel);

    mMembersList = (JList)mContext.getElement("MembersList");
    mMembersList.getSelectionModel().addListSelectionListener(this);
    mMembersModel = new GroupMembersModel(mAccountManager);
    mMembersList.setModel(mMembersModel);
    // Several members can be selected, so the member selection is kept as an array.
    mMembersList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    mAddMembersAction = (Action)mContext.getElement("AddMembersAction");
    // These actions stay disabled until the matching selection is made.
    mAddMembersAction.setEnabled(false);
    
    mRemoveMembersAction = (Action)mContext.getElement("RemoveMembersAction");
    mRemoveMembersAction.setEnabled(false);
    
    mRemoveGroupAction = (Action)mContext.getElement("RemoveGroupAction");
    mRemoveGroupAction.setEnabled(false);
  }


  // --------------------------------------------------
  /**
   * Destroy the task.
   * Make sure references to Swing components are released.
   */
  public void destroy()
  {
    // Drops the references so the Swing components can be collected. Because mContext is null
    // again, the next startTask rebuilds everything.
    mContext = null;
    mComponent = null;
    mAccountManager = null;
    mGroupList = null;
    mPrivilegesList = null;
    mMembersList = null;
    mGroupModel = null;
    mPrivilegesModel = null;
    mMembersModel = null;
    mAddMembersAction = null;
    mRemoveGroupAction = null;
    mNewGroupDialog = null;
    mAddMembersDialog = null;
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
  /*
   * @see javax.swing.event.ListSelectionListener
   */
  public void valueChanged(ListSelectionEvent e)
  {
    Object source = e.getSource();
    
    // Group list?
    if(source == mGroupList.getSelectionModel()) {
      // The member selection is cleared first so a remove cannot act on members of the previous
      // group.
      mMembersList.clearSelection();
      selectMembers (null);
      selectGroup(mGroupModel.getAccount(mGroupList.getSelectedIndex()));
    }

    // Members list?
    else if(source == mMembersList.getSelectionModel()) {
      // Maps the selected indices to accounts. No selection yields an empty array, which disables
      // removal.
      int[] selections = mMembersList.getSelectedIndices();
      Account[] selectedAccounts = new Account[selections.length];
      for (int i = 0; i < selections.length; i++)
        selectedAccounts[i] = mMembersModel.getAccount(selections[i]);
      selectMembers (selectedAccounts);
    }
  }

  // --------------------------------------------------
  
  /**
   * Receive notification of too many accounts request.
   * @see atg.ui.security.TooManyAccountsListener
   */
  public void tooManyAccountsRequested (TooManyAccountsException e)
  {
    DevOptionPane.showMessageDialog(getFrame(),
                                 TOO_MANY_ACCOUNTS,
                                 TOO_MANY_ACCOUNTS_TITLE,
                                 JOptionPane.ERROR_MESSAGE);
  }
}
