// Stand-in for the outside security package: the user authority a server signs users in with. It
// checks the keyed password hash a client sends against the hash the account keeps.
package atg.security;

/**
 * Signs in login accounts of an AccountManager (property accountManager). Its password hasher is
 * the property passwordHasher, or else the account manager's.
 */
public class LoginUserAuthority implements UserAuthority {
  private AccountManager mAccountManager;
  private PasswordHasher mPasswordHasher;

  public AccountManager getAccountManager() {
    return mAccountManager;
  }

  public void setAccountManager(AccountManager pAccountManager) {
    mAccountManager = pAccountManager;
  }

  public PasswordHasher getPasswordHasher() {
    if (mPasswordHasher == null && mAccountManager != null)
      return mAccountManager.getPasswordHasher();
    return mPasswordHasher;
  }

  public void setPasswordHasher(PasswordHasher pPasswordHasher) {
    mPasswordHasher = pPasswordHasher;
  }

  public Persona getPersona(String pName) {
    return Persona.forAccount(mAccountManager, pName);
  }

  /**
   * Sign pUser in as the login account pName: pPasswordHash must be the hasher's keyed hash, under
   * pHashKey, of the password hash the account keeps. On success pUser gets the account's persona.
   * @return whether the sign-in succeeded
   */
  public boolean login(User pUser, String pName, String pPasswordHash, Object pHashKey) {
    PasswordHasher hasher = getPasswordHasher();
    if (mAccountManager == null || hasher == null || pName == null)
      return false;
    Account account = mAccountManager.getAccount(pName);
    if (account == null || account.getAccountType() != AccountTypes.LOGIN_ACCOUNT)
      return false;
    String passwordAttribute = mAccountManager.getPasswordAttribute();
    String stored = (passwordAttribute == null) ? null : account.getAttribute(passwordAttribute);
    if (!hasher.checkPassword(stored, pPasswordHash, pHashKey))
      return false;
    pUser.addPersona(getPersona(pName));
    return true;
  }
}
