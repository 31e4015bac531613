// Stand-in for the outside security package: the interface of an account store. FileAccountManager
// keeps the accounts on the server; ClientAccountManager reaches it from the client over RMI.
package atg.security;

import java.util.Iterator;
import java.util.Map;

/**
 * Accounts of the types of AccountTypes, with string attributes and group membership. Listings
 * return account names; pTypes is an or of AccountTypes codes.
 */
public interface AccountManager {
  /**
   * Create an account with the given attributes (may be null).
   * @return the new account
   */
  Account createAccount(String pName, int pType, Map pAttributes)
    throws InvalidAttributeException, AccountExistsException, PermissionDeniedException;

  /** Remove an account, and remove it from every account's groups. */
  void removeAccount(String pName) throws NoSuchAccountException, PermissionDeniedException;

  /** The account of that name, or null. */
  Account getAccount(String pName);

  /** The names of the accounts of the given types. */
  Iterator listAccounts(int pTypes) throws TooManyAccountsException;

  /**
   * The names of the accounts of the given types whose name, or first name, last name or
   * description attribute, contains pExpression (ignoring case).
   */
  Iterator listMatchingAccounts(String pExpression, int pTypes) throws TooManyAccountsException;

  /** The attribute names the manager reports for accounts (the attribute editor's rows). */
  String[] getAttributeNames();

  String getFirstNameAttribute();

  String getLastNameAttribute();

  String getDescriptionAttribute();

  /** The attribute that holds an account's password hash. */
  String getPasswordAttribute();

  /** The attribute that names the hasher component a password hash was made with. */
  String getPasswordHasherAttribute();

  /** The hasher that makes the password hashes kept in the password attribute. */
  PasswordHasher getPasswordHasher();

  /** The value of an account's attribute, or null. Account calls this. */
  String getAttribute(String pAccountName, String pAttribute);

  /** Set (or with a null value, clear) an account's attribute. Account calls this. */
  void setAttribute(String pAccountName, String pAttribute, String pValue)
    throws InvalidAttributeException, NoSuchAccountException, PermissionDeniedException;

  /** The groups and privileges an account is a member of. Account calls this. */
  Iterator listGroups(String pAccountName);

  /** The accounts that are members of a group or privilege. Account calls this. */
  Iterator listMembers(String pGroupName);

  /** Make an account a member of a group or privilege. Account calls this. */
  void addGroup(String pAccountName, String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException;

  /** End an account's membership of a group or privilege. Account calls this. */
  void removeGroup(String pAccountName, String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException;
}
