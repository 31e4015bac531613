// Stand-in for the outside security package: the RMI face of an AccountManager, which
// RemoteAccountManagerImpl.createProxy exports and ClientAccountManager calls. Listings come back
// as lists, since iterators do not cross RMI.
package atg.security;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/** AccountManager's methods, each one able to fail with RemoteException. */
public interface RemoteAccountManager extends Remote {
  Account createAccount(String pName, int pType, Map pAttributes)
    throws InvalidAttributeException, AccountExistsException, PermissionDeniedException,
           RemoteException;

  void removeAccount(String pName)
    throws NoSuchAccountException, PermissionDeniedException, RemoteException;

  Account getAccount(String pName) throws RemoteException;

  List listAccounts(int pTypes) throws TooManyAccountsException, RemoteException;

  List listMatchingAccounts(String pExpression, int pTypes)
    throws TooManyAccountsException, RemoteException;

  String[] getAttributeNames() throws RemoteException;

  String getFirstNameAttribute() throws RemoteException;

  String getLastNameAttribute() throws RemoteException;

  String getDescriptionAttribute() throws RemoteException;

  String getPasswordAttribute() throws RemoteException;

  String getPasswordHasherAttribute() throws RemoteException;

  PasswordHasher getPasswordHasher() throws RemoteException;

  String getAttribute(String pAccountName, String pAttribute) throws RemoteException;

  void setAttribute(String pAccountName, String pAttribute, String pValue)
    throws InvalidAttributeException, NoSuchAccountException, PermissionDeniedException,
           RemoteException;

  List listGroups(String pAccountName) throws RemoteException;

  List listMembers(String pGroupName) throws RemoteException;

  void addGroup(String pAccountName, String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException, RemoteException;

  void removeGroup(String pAccountName, String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException, RemoteException;
}
