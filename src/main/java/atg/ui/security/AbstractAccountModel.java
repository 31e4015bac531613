package atg.ui.security;

import atg.security.Account;
import atg.security.AccountManager;
import atg.security.AccountTypes;
import atg.security.TooManyAccountsException;
import atg.ui.common.DevResourceBundle;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.AbstractListModel;

/**
 * Abstract base class for list models that display accounts.
 *
 */
public abstract class AbstractAccountModel extends AbstractListModel
    implements AccountTypes
{

  //-------------------------------------
  //
  // Class variables
  //
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/AbstractAccountModel.java#3 $$Change: 1174377 $";

  /**
   * Strings for displaying Account names in the UI
   */
  private static final DevResourceBundle sResources =
    DevResourceBundle.getBundle("atg.ui.security.SecurityResources");

  /**
   * Format strings are loaded once, when the class initializes, and applied with MessageFormat.
   * The placeholders are described at getElementAt.
   */
  public static final String LOGIN_ACCOUNT_FORMAT = 
    sResources.getString("loginAccount");
  public static final String GROUP_PRIVILEGE_ACCOUNT_FORMAT = 
    sResources.getString("groupOrPrivlegeAccount");

  //-------------------------------------
  //
  // Member variables
  //
  //-------------------------------------
  protected AccountManager mAccountManager;
  /**
   * Null means no contents: not yet loaded, getAccounts returned null, or there were too many
   * accounts.
   */
  protected ArrayList mAccountList;
  /**
   * Starts true so that the first getSize or getElementAt call loads the list.
   */
  private boolean mInvalid = true;
  private Comparator mComparator;
  private ArrayList mTooManyAccountsListeners = new ArrayList(2);

  //-------------------------------------
  //
  // Properties
  //
  //-------------------------------------
  //-------------------------------------
  /**
   * Get the <q>accountManager</q> property
   */
  public AccountManager getAccountManager() {
    return mAccountManager;
  }


  //-------------------------------------
  /**
   * Get the <q>comparator</q> property
   */
  public Comparator getComparator() {
    return mComparator;
  }


  /**
   * Set the <q>comparator</q> property
   */
  public void setComparator(Comparator pComparator) {
    mComparator = pComparator;
  }


  //-------------------------------------
  //
  // Methods
  //
  //-------------------------------------
  //-------------------------------------
  /**
   * Create a list model using the given AccountManager.
   */
  public AbstractAccountModel(AccountManager pAccountManager) {
    mAccountManager = pAccountManager;
  }


  //-------------------------------------
  /**
   * Get this list's contents.
   * @return the list's contents, or null if there are none
   * @throws TooManyAccountsException if there are too many accounts
   *    to retrieve.
   */
  protected abstract ArrayList getAccounts()
    throws TooManyAccountsException;


  //-------------------------------------
  /**
   * Determine if the given account is contained by this list's contents.
   */
  public boolean contains(Account pAccount) {
    if (mAccountList == null) {
      return false;
    }

    return mAccountList.contains(pAccount);
  }


  //-------------------------------------
  /**
   * Get the account at the given position, or null if none exists.
   */
  public Account getAccount(int pIndex) {
    // No refresh is done here. This reads whatever list is currently held, and returns null for an
    // index outside 0 to size-1.
    if (mAccountList != null && pIndex >= 0 && pIndex < mAccountList.size()) {
      return (Account) mAccountList.get(pIndex);
    } else {
      return null;
    }
  }


  //-------------------------------------
  /**
   * Get the name under which the specified Account should be displayed
   * by our lists.
   * <p>If it is a LOGIN account, the name to display is formatted to
   * contain the first and last name, if they are non-null, followed
   * by the account name.
   */
  protected String getAccountName(Account pAccount) {
    switch (pAccount.getAccountType()) {
      case 1: { // login account
        String firstName = "";
        String lastName = "";
        String firstNameAttribute = mAccountManager.getFirstNameAttribute();
        if (firstNameAttribute != null) {
          firstName = (String)pAccount.getAttribute(firstNameAttribute);
        }
        String lastNameAttribute = mAccountManager.getLastNameAttribute();
        if (lastNameAttribute != null) {
          lastName = (String)pAccount.getAttribute(lastNameAttribute);
        }
        // Both names must be non-null and at least one non-empty. For example, "Ann" and "" still
        // format. A null attribute name leaves that name as "", so with both attribute names null
        // the plain account name is used.
        if (firstName != null && lastName != null &&
            (firstName.length() > 0 || lastName.length() > 0))
        {
          Object[] arguments =
            { firstName, lastName, pAccount.getAccountName() };
          return MessageFormat.format(LOGIN_ACCOUNT_FORMAT, arguments);
        }
        break;
      }
      case 2:   // group account
      case 4: { // privilege account
        String description = "";
        String descriptionAttribute =
          mAccountManager.getDescriptionAttribute();
        if (descriptionAttribute != null) {
          description = (String)pAccount.getAttribute(descriptionAttribute);
        }
        // A null or empty description falls through to the plain account name.
        if (description != null && description.length() > 0) {
          Object[] arguments =
            { description, pAccount.getAccountName() };
          return
            MessageFormat.format(GROUP_PRIVILEGE_ACCOUNT_FORMAT, arguments);
        }
        break;
      }
    }
    // Reached for all other account types and whenever the display attributes are missing.
    return pAccount.getAccountName();
  }


  //-------------------------------------
  /**
   * Determine this list's index of the passed-in account.
   * @return the index, or -1 if the account isn't in the list.
   */
  public int indexOf(Account pAccount) {
    if (mAccountList == null) {
      return -1;
    }

    return mAccountList.indexOf(pAccount);
  }


  //-------------------------------------
  /**
   * Invalidate this list's contents. The next call
   * to refresh() will re-read the contents.
   */
  public void invalidate() {
    mInvalid = true;
  }


  //-------------------------------------
  /**
   * Refresh this list's contents.
   */
  public void refresh() {
    // getSize and getElementAt call refresh on every access, so this early return keeps repeated
    // reads from refetching.
    if (!mInvalid) {
      return;
    }

    // The invalid flag is cleared before fetching. If getAccounts throws, no reload happens until
    // invalidate is called again.
    mInvalid = false;
    mAccountList = null;
    try {
      mAccountList = getAccounts();
    }
    catch (TooManyAccountsException e) {
      // Too many accounts leaves the list empty and notifies listeners; views are still told below
      // that the contents changed.
      mAccountList = null;
      fireTooManyAccountsEvent(e);
    }
    sort();
  }


  //-------------------------------------
  /**
   * Forces this list to be sorted.
   */
  public void sort() {
    if (mAccountList == null) {
      // An empty list still fires a change event, so views repaint as empty.
      fireContentsChanged(this, 0, 0);
      return;
    }

    if (mComparator != null) {
      // Without a comparator, the order returned by getAccounts is kept.
      Collections.sort(mAccountList, mComparator);
    }

    fireContentsChanged(this, 0, mAccountList.size());
  }


  //-------------------------------------
  /**
   * Add the given listener to the list of TooManyAccounts listeners.
   */
  public void addTooManyAccountsListener(TooManyAccountsListener l) {
    mTooManyAccountsListeners.add(l);
  }


  //-------------------------------------
  /**
   * Remove the given listener from the list of TooManyAccounts listeners.
   */
  public void removeTooManyAccountsListener(TooManyAccountsListener l) {
    mTooManyAccountsListeners.remove(l);
  }


  //-------------------------------------
  /**
   * Fire a too many accounts event.
   * @param pException the exception raised while reading the accounts
   */
  protected void fireTooManyAccountsEvent(TooManyAccountsException pException) {
    TooManyAccountsListener listener;

    int len = mTooManyAccountsListeners.size();
    // Listeners are called in registration order on the calling thread.
    for (int i = 0 ; i < len ; i++) {
      listener = (TooManyAccountsListener)mTooManyAccountsListeners.get(i);
      listener.tooManyAccountsRequested(pException);
    }
  }


  //-------------------------------------
  /**
   * Return the size of the list.
   */
  public int getSize() {
    refresh();
    if (mAccountList == null) {
      return 0;
    } else {
      return mAccountList.size();
    }
  }


  //-------------------------------------
  /**
   * Returns the appropriate value, formatted as appropriate:
   * <ul>
   *   <li><q>Firstname Lastname (accountname)</q> for account type LOGIN
   *   <li><q>Description (accountname)</q> for account types
   *       GROUP and PRIVILEGE.
   *   <li><q>accountname</q> for all other account types
   * </ul>
   * Uses these bundle-configurable format strings:
   * <ul>
   *   <li>loginAccount - Format string used for LOGIN accounts
   *       where {0} is the first name,
   *       {1} is the last name, and {2} is the account name.
   *   <li>groupOrPrivlegeAccount - Format string used for GROUP
   *       and PRIVILEGE accounts, where {0} is the description
   *       and {1} is the account name.
   * </ul>
   */
  public Object getElementAt(int pRow) {
    refresh();
    if (mAccountList == null) {
      return null;
    }
    // pRow is not range-checked here.
    Account account = (Account)mAccountList.get(pRow);
    return getAccountName(account);
  }

}
