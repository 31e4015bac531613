/*
 * Supplies user accounts for a list, sorted by last name and optionally filtered by a match
 * expression. getAccounts looks up each user name the account manager lists and resolves it to an
 * account. setMatchExpression normalizes the expression and, only when it actually changes, calls
 * invalidate and refresh.
 */
package atg.ui.security;

import atg.security.Account;
import atg.security.AccountComparator;
import atg.security.AccountManager;
import atg.security.TooManyAccountsException;

import java.util.ArrayList;
import java.util.Iterator;

public class UserModel extends AbstractAccountModel
{
public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/UserModel.java#3 $"
    + "$Change: 1174377 $";

  // -------------------------------------
  private String mMatchExpression;
  
  // -------------------------------------
  /**
   * Create a new UserModel sorted by last name.
   */
  public UserModel(AccountManager pAccountManager)
  {
    super(pAccountManager);
    setComparator(AccountComparator.BY_LAST_NAME);
  }

  // --------------------------------------------------
  /**
   * @return the list of objects
   */
  @SuppressWarnings("unchecked")
  protected ArrayList getAccounts()
    throws TooManyAccountsException
  {
    // Get all accounts? (1 selects user accounts)
    Iterator loginIter;
    // With no expression, every user account name is listed (type 1); otherwise only names
    // matching the expression are listed.
    if(mMatchExpression == null)
      loginIter = mAccountManager.listAccounts(1);
    else
      loginIter = mAccountManager.listMatchingAccounts(mMatchExpression, 1);
    // A null iterator yields a null list rather than an empty one.
    if (loginIter == null) {
      return null;
    }
    
    ArrayList accountList = new ArrayList(11);
    
    while(loginIter.hasNext()) {
      String loginName = (String)loginIter.next();
      Account loginAccount = mAccountManager.getAccount(loginName);
      // Names that no longer resolve to an account are skipped.
      if(loginAccount != null)
        accountList.add(loginAccount);
    }

    return accountList;
  }

  // --------------------------------------------------
  /**
   * Sets the match expression.
   */
  public void setMatchExpression(String pMatchExpression)
  {
    // Null and blank input both clear the filter; for example, "  " trims to "" and becomes null.
    if(pMatchExpression == null) {
      if(mMatchExpression == null)
        return;
      mMatchExpression = null;
    } else {
      pMatchExpression = pMatchExpression.trim();
      if(pMatchExpression.length() == 0) {
        if(mMatchExpression == null)
          return;
        mMatchExpression = null;
      } else {
        // Text equal after trimming, such as "smith " after "smith", returns without reloading.
        if((mMatchExpression != null) &&
           pMatchExpression.equals(mMatchExpression))
          return;
        mMatchExpression = pMatchExpression;
      }
    }

    invalidate();
    refresh();
  }

}
