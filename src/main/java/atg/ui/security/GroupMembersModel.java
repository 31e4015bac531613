package atg.ui.security;

import atg.security.Account;
import atg.security.AccountComparator;
import atg.security.AccountManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Overrides AbstractAccountModel to provide a list model containing
 * Account members of a group.
 * <p>
 * When added to a list, the list will display the members of the
 * group as specified by calling the setAccount(Account) method.
 * @see #setAccount
 */
public class GroupMembersModel extends AbstractAccountModel {

  //-------------------------------------
  //
  // Class variables
  //
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/GroupMembersModel.java#3 $$Change: 1174377 $";

  //-------------------------------------
  //
  // Member variables
  //
  //-------------------------------------
  private Account mAccount;


  //-------------------------------------
  //
  // Methods
  //
  //-------------------------------------
  //-------------------------------------
  /**
   * Constructs a group members model.
   * <p>Use setAccount() to set the group this
   * instance displays the members of.
   * @param pAccountManager the AccountManager to use
   */
  public GroupMembersModel(AccountManager pAccountManager) {
    super(pAccountManager);
    // Members are listed sorted by last name.
    setComparator(AccountComparator.BY_LAST_NAME);
  }


  //-------------------------------------
  /**
   * Set the group to display the members of.
   */
  public void setAccount(Account pAccount) {
    mAccount = pAccount;
    // Invalidate comes first because refresh does nothing while the current contents are still
    // valid.
    invalidate();
    refresh();
  }


  //-------------------------------------
  /**
   * Return the current group's members, or null if no group is set.
   */
  protected ArrayList getAccounts() {
    // With no group set, the model reads as empty.
    if (mAccount == null) {
      return null;
    }

    ArrayList accountList = new ArrayList(11);

    Iterator memberIter = mAccount.listMembers();
    while (memberIter.hasNext()) {
      String memberName = (String)memberIter.next();
      Account memberAccount = mAccountManager.getAccount(memberName);
      if (memberAccount == null) {
        memberAccount = mAccountManager.getAccount(memberName);
      }
      // Member names that do not resolve to an account are skipped, so the list can be shorter
      // than the group's member list.
      if (memberAccount != null) {
        accountList.add(memberAccount);
      }
    }

    return accountList;
  }

}
