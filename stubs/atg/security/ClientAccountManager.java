// Stand-in for the outside security package: the AccountManager a client holds. It is serializable
// and passes each call over RMI to the server's manager (see RemoteAccountManagerImpl.createProxy).
package atg.security;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;

/**
 * An AccountManager that calls a RemoteAccountManager. The accounts it returns have it as their
 * manager. A failed remote call is thrown as an unchecked AccountManagerUnreachable.
 */
public class ClientAccountManager implements AccountManager, Serializable {
  private static final long serialVersionUID = 1L;

  private final RemoteAccountManager mRemote;

  public ClientAccountManager(RemoteAccountManager pRemote) {
    mRemote = pRemote;
  }

  /** Thrown when the server's account manager cannot be reached. */
  public static class AccountManagerUnreachable extends RuntimeException {
    AccountManagerUnreachable(RemoteException pCause) {
      super(pCause.getMessage(), pCause);
    }
  }

  /** The same account with this manager as its manager. */
  private Account wrap(Account pAccount) {
    if (pAccount == null)
      return null;
    return new Account(this, pAccount.getAccountName(), pAccount.getAccountType());
  }

  public Account createAccount(String pName, int pType, Map pAttributes)
    throws InvalidAttributeException, AccountExistsException, PermissionDeniedException
  {
    try {
      return wrap(mRemote.createAccount(pName, pType, pAttributes));
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public void removeAccount(String pName) throws NoSuchAccountException, PermissionDeniedException {
    try {
      mRemote.removeAccount(pName);
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public Account getAccount(String pName) {
    try {
      return wrap(mRemote.getAccount(pName));
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public Iterator listAccounts(int pTypes) throws TooManyAccountsException {
    try {
      return mRemote.listAccounts(pTypes).iterator();
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public Iterator listMatchingAccounts(String pExpression, int pTypes)
    throws TooManyAccountsException
  {
    try {
      return mRemote.listMatchingAccounts(pExpression, pTypes).iterator();
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public String[] getAttributeNames() {
    try {
      return mRemote.getAttributeNames();
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public String getFirstNameAttribute() {
    try {
      return mRemote.getFirstNameAttribute();
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public String getLastNameAttribute() {
    try {
      return mRemote.getLastNameAttribute();
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public String getDescriptionAttribute() {
    try {
      return mRemote.getDescriptionAttribute();
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public String getPasswordAttribute() {
    try {
      return mRemote.getPasswordAttribute();
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public String getPasswordHasherAttribute() {
    try {
      return mRemote.getPasswordHasherAttribute();
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public PasswordHasher getPasswordHasher() {
    try {
      return mRemote.getPasswordHasher();
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public String getAttribute(String pAccountName, String pAttribute) {
    try {
      return mRemote.getAttribute(pAccountName, pAttribute);
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public void setAttribute(String pAccountName, String pAttribute, String pValue)
    throws InvalidAttributeException, NoSuchAccountException, PermissionDeniedException
  {
    try {
      mRemote.setAttribute(pAccountName, pAttribute, pValue);
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public Iterator listGroups(String pAccountName) {
    try {
      return mRemote.listGroups(pAccountName).iterator();
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public Iterator listMembers(String pGroupName) {
    try {
      return mRemote.listMembers(pGroupName).iterator();
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public void addGroup(String pAccountName, String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException
  {
    try {
      mRemote.addGroup(pAccountName, pGroupName);
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }

  public void removeGroup(String pAccountName, String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException
  {
    try {
      mRemote.removeGroup(pAccountName, pGroupName);
    }
    catch (RemoteException e) {
      throw new AccountManagerUnreachable(e);
    }
  }
}
