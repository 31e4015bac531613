// Stand-in for the outside security package: an account of an AccountManager. It holds only its
// name and type and asks its manager for everything else, so it is the same on the server and, over
// RMI, on the client (where its manager is a ClientAccountManager).
package atg.security;

import java.io.Serializable;
import java.util.Iterator;

/**
 * A login, group or privilege account (see AccountTypes). Two accounts are equal when their names
 * are, so an account read again after a refresh matches the one read before.
 */
public class Account implements Serializable {
  private static final long serialVersionUID = 1L;

  /** Transient: a ClientAccountManager puts itself here again on the client. */
  private transient AccountManager mAccountManager;
  private final String mAccountName;
  private final int mAccountType;

  public Account(AccountManager pAccountManager, String pAccountName, int pAccountType) {
    mAccountManager = pAccountManager;
    mAccountName = pAccountName;
    mAccountType = pAccountType;
  }

  public AccountManager getAccountManager() {
    return mAccountManager;
  }

  public String getAccountName() {
    return mAccountName;
  }

  /** One of the AccountTypes codes. */
  public int getAccountType() {
    return mAccountType;
  }

  /** The attribute's value, or null if unset or the account is gone. */
  public String getAttribute(String pName) {
    return mAccountManager.getAttribute(mAccountName, pName);
  }

  public void setAttribute(String pName, String pValue)
    throws InvalidAttributeException, NoSuchAccountException, PermissionDeniedException
  {
    mAccountManager.setAttribute(mAccountName, pName, pValue);
  }

  /** The names of the groups and privileges this account is a member of. */
  public Iterator listGroups() {
    return mAccountManager.listGroups(mAccountName);
  }

  /** The names of the accounts that are members of this group or privilege. */
  public Iterator listMembers() {
    return mAccountManager.listMembers(mAccountName);
  }

  public void addGroup(String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException
  {
    mAccountManager.addGroup(mAccountName, pGroupName);
  }

  public void removeGroup(String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException
  {
    mAccountManager.removeGroup(mAccountName, pGroupName);
  }

  public boolean equals(Object pOther) {
    return pOther instanceof Account && ((Account) pOther).mAccountName.equals(mAccountName);
  }

  public int hashCode() {
    return mAccountName.hashCode();
  }

  public String toString() {
    return mAccountName;
  }
}
