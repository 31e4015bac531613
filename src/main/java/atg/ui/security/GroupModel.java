package atg.ui.security;

import atg.security.Account;
import atg.security.AccountComparator;
import atg.security.AccountManager;
import atg.security.TooManyAccountsException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *
 * GroupModel handles a list of groups, normally for the StaffGroups
 * tab.
 *
 **/
public class GroupModel extends AbstractAccountModel {
  /**
   * Class cvs version info.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/GroupModel.java#3 $$Change: 1174377 $";

  /**
   * Construct a group list model for the given account manager.
   **/
  public GroupModel(AccountManager pAccountManager) {
    super(pAccountManager);
    // Groups are ordered by their descriptions, not by account names.
    setComparator(AccountComparator.BY_DESCRIPTION);
  }

  /**
   * Return an ArrayList contains the objects managed by this model.  An
   * element in the list is an Account object. This implementation
   * lists the group accounts of the AccountManager passed into the constructor.
   **/
  public ArrayList getAccounts() throws TooManyAccountsException {
    ArrayList groupList = new ArrayList(11);

    // 2 selects group accounts
    Iterator groupIter = mAccountManager.listAccounts(2);

    // The iterator yields account names, not accounts, so each one is looked up; names with no
    // account are skipped.
    while (groupIter.hasNext()) {
      String groupName = (String)groupIter.next();
      Account groupAccount = mAccountManager.getAccount(groupName);
      if (groupAccount != null) groupList.add(groupAccount);
    }

    // The list is in listing order; sorting is left to the comparator set in the constructor.
    return groupList;
  }
}
