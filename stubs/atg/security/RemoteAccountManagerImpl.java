// Stand-in for the outside security package: exports an AccountManager over RMI (see
// RemoteAccountManager); the server hands the result to clients inside a ClientAccountManager.
package atg.security;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** An exported object that passes each call on to a server-side AccountManager. */
public class RemoteAccountManagerImpl extends UnicastRemoteObject implements RemoteAccountManager {
  private static final long serialVersionUID = 1L;

  private final transient AccountManager mManager;

  RemoteAccountManagerImpl(AccountManager pManager) throws RemoteException {
    mManager = pManager;
  }

  /** Export pManager over RMI and return the remote object that calls it. */
  public static RemoteAccountManager createProxy(AccountManager pManager) throws RemoteException {
    return new RemoteAccountManagerImpl(pManager);
  }

  private static List toList(Iterator pIter) {
    ArrayList list = new ArrayList();
    while (pIter != null && pIter.hasNext())
      list.add(pIter.next());
    return list;
  }

  public Account createAccount(String pName, int pType, Map pAttributes)
    throws InvalidAttributeException, AccountExistsException, PermissionDeniedException
  {
    return mManager.createAccount(pName, pType, pAttributes);
  }

  public void removeAccount(String pName) throws NoSuchAccountException, PermissionDeniedException {
    mManager.removeAccount(pName);
  }

  public Account getAccount(String pName) {
    return mManager.getAccount(pName);
  }

  public List listAccounts(int pTypes) throws TooManyAccountsException {
    return toList(mManager.listAccounts(pTypes));
  }

  public List listMatchingAccounts(String pExpression, int pTypes)
    throws TooManyAccountsException
  {
    return toList(mManager.listMatchingAccounts(pExpression, pTypes));
  }

  public String[] getAttributeNames() {
    return mManager.getAttributeNames();
  }

  public String getFirstNameAttribute() {
    return mManager.getFirstNameAttribute();
  }

  public String getLastNameAttribute() {
    return mManager.getLastNameAttribute();
  }

  public String getDescriptionAttribute() {
    return mManager.getDescriptionAttribute();
  }

  public String getPasswordAttribute() {
    return mManager.getPasswordAttribute();
  }

  public String getPasswordHasherAttribute() {
    return mManager.getPasswordHasherAttribute();
  }

  public PasswordHasher getPasswordHasher() {
    return mManager.getPasswordHasher();
  }

  public String getAttribute(String pAccountName, String pAttribute) {
    return mManager.getAttribute(pAccountName, pAttribute);
  }

  public void setAttribute(String pAccountName, String pAttribute, String pValue)
    throws InvalidAttributeException, NoSuchAccountException, PermissionDeniedException
  {
    mManager.setAttribute(pAccountName, pAttribute, pValue);
  }

  public List listGroups(String pAccountName) {
    return toList(mManager.listGroups(pAccountName));
  }

  public List listMembers(String pGroupName) {
    return toList(mManager.listMembers(pGroupName));
  }

  public void addGroup(String pAccountName, String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException
  {
    mManager.addGroup(pAccountName, pGroupName);
  }

  public void removeGroup(String pAccountName, String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException
  {
    mManager.removeGroup(pAccountName, pGroupName);
  }
}
