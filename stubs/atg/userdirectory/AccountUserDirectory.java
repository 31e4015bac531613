// Stand-in for the outside user directory package: the user directory component, showing the
// accounts of an AccountManager as a directory.
package atg.userdirectory;

import atg.security.Account;
import atg.security.AccountManager;
import atg.security.AccountTypes;
import atg.security.Persona;
import atg.security.TooManyAccountsException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A UserDirectory over the accounts of the property accountManager. It has one organization (its
 * key and name are "accounts"), whose users are the login accounts.
 * Group accounts are groups (roles that cannot be assigned) and privilege accounts are assignable
 * roles; all of them are in the root role folder. The key of a user or role is its account name,
 * and its assignees are the login accounts that are members of it. Every lookup reads the
 * accounts as they are now.
 */
public class AccountUserDirectory implements UserDirectory {
  private AccountManager mAccountManager;
  private String mOrganizationName = "accounts";

  public AccountManager getAccountManager() {
    return mAccountManager;
  }

  public void setAccountManager(AccountManager pAccountManager) {
    mAccountManager = pAccountManager;
  }

  /** The account names of the given types; an overlong listing gives none. */
  private List names(int pTypes) {
    List names = new ArrayList();
    try {
      for (Iterator i = mAccountManager.listAccounts(pTypes); i.hasNext(); )
        names.add(i.next());
    }
    catch (TooManyAccountsException e) {
      // listed as empty
    }
    return names;
  }

  /** The principal of an account: a user or a role, by its type; null for no account. */
  private DirectoryPrincipal principal(Object pName) {
    Account account = (pName == null) ? null : mAccountManager.getAccount(pName.toString());
    if (account == null)
      return null;
    return (account.getAccountType() == AccountTypes.LOGIN_ACCOUNT)
      ? (DirectoryPrincipal) new AccountUser(account) : new AccountRole(account);
  }

  private List principals(Iterator pNames, int pTypes) {
    List principals = new ArrayList();
    while (pNames.hasNext()) {
      DirectoryPrincipal principal = principal(pNames.next());
      Account account = (principal == null) ? null : ((AccountPrincipal) principal).mAccount;
      if (account != null && (account.getAccountType() & pTypes) != 0)
        principals.add(principal);
    }
    return principals;
  }

  public Organization getRootOrganization() {
    return mRootOrganization;
  }

  public Organization findOrganizationByPrimaryKey(Object pKey) {
    return mOrganizationName.equals(pKey) ? mRootOrganization : null;
  }

  public User findUserByPrimaryKey(Object pKey) {
    DirectoryPrincipal principal = principal(pKey);
    return (principal instanceof User) ? (User) principal : null;
  }

  public Role findRoleByPrimaryKey(Object pKey) {
    DirectoryPrincipal principal = principal(pKey);
    return (principal instanceof Role) ? (Role) principal : null;
  }

  public RoleFolder getRootRoleFolder() {
    return mRootFolder;
  }

  /** Only the root folder ("" or "/") exists. */
  public RoleFolder getRoleFolderByPath(String pPath) {
    return ("".equals(pPath) || "/".equals(pPath)) ? mRootFolder : null;
  }

  public Collection getRoles() {
    int roleTypes = AccountTypes.GROUP_ACCOUNT | AccountTypes.PRIVILEGE_ACCOUNT;
    return principals(names(roleTypes).iterator(), roleTypes);
  }

  //-------------------------------------

  private final Organization mRootOrganization = new Organization() {
    public String getName() {
      return mOrganizationName;
    }

    public Object getPrimaryKey() {
      return mOrganizationName;
    }

    public String getDescription() {
      return mOrganizationName;
    }

    public Collection getAssignedRoles() {
      return Collections.EMPTY_LIST;
    }

    public Collection getEffectivePrincipals() {
      return Collections.singletonList(this);
    }

    public Collection getChildOrganizations() {
      return Collections.EMPTY_LIST;
    }

    public Collection getChildUsers() {
      return principals(names(AccountTypes.LOGIN_ACCOUNT).iterator(), AccountTypes.LOGIN_ACCOUNT);
    }

    public List getRelativeRoles() {
      return Collections.EMPTY_LIST;
    }
  };

  private final RoleFolder mRootFolder = new RoleFolder() {
    public String getName() {
      return "roles";
    }

    public String getPathName() {
      return "";
    }

    public Collection getRoleFolders() {
      return Collections.EMPTY_LIST;
    }

    public Collection getRoles() {
      return AccountUserDirectory.this.getRoles();
    }
  };

  /** What users and roles share: an account. */
  abstract class AccountPrincipal implements DirectoryPrincipal {
    final Account mAccount;

    AccountPrincipal(Account pAccount) {
      mAccount = pAccount;
    }

    public String getName() {
      return mAccount.getAccountName();
    }

    public Object getPrimaryKey() {
      return mAccount.getAccountName();
    }

    public String getDescription() {
      String attribute = mAccountManager.getDescriptionAttribute();
      return (attribute == null) ? null : mAccount.getAttribute(attribute);
    }

    public boolean equals(Object pOther) {
      return pOther instanceof AccountPrincipal
        && ((AccountPrincipal) pOther).mAccount.equals(mAccount);
    }

    public int hashCode() {
      return mAccount.hashCode();
    }
  }

  /** A login account. */
  class AccountUser extends AccountPrincipal implements User {
    AccountUser(Account pAccount) {
      super(pAccount);
    }

    public Collection getAssignedRoles() {
      return principals(mAccount.listGroups(),
                        AccountTypes.GROUP_ACCOUNT | AccountTypes.PRIVILEGE_ACCOUNT);
    }

    /** Itself, its organization and the roles of every group it is in, however deep. */
    public Collection getEffectivePrincipals() {
      Persona persona = Persona.forAccount(mAccountManager, getName());
      List effective = new ArrayList();
      effective.add(this);
      effective.add(mRootOrganization);
      Iterator roles = getRoles().iterator();
      while (roles.hasNext()) {
        Role role = (Role) roles.next();
        if (persona.hasPersona(new Persona(role.getName(), null)))
          effective.add(role);
      }
      return effective;
    }
  }

  /** A group or privilege account. */
  class AccountRole extends AccountPrincipal implements Role {
    AccountRole(Account pAccount) {
      super(pAccount);
    }

    public boolean isAssignable() {
      return mAccount.getAccountType() == AccountTypes.PRIVILEGE_ACCOUNT;
    }

    public Collection getAssignees() {
      return principals(mAccount.listMembers(), AccountTypes.LOGIN_ACCOUNT);
    }

    public RoleFolder getParentFolder() {
      return mRootFolder;
    }
  }
}
