// Stand-in for the outside security package: the component that changes a user's password after
// checking the current one.
package atg.security;

import java.time.Instant;

/**
 * Changes the password of a login account of accountManager. The current password must be right,
 * and the new one typed twice alike, not empty and not the current one. The new hash is made by
 * the account manager's hasher and the time of the change written to passwordLastChangedAttribute
 * (passwordLastChanged), which ExpiredPasswordAdminService reads. After a refused change,
 * getFailureReason says why.
 */
public class AdminChangePasswordService {
  private AccountManager mAccountManager;
  private String mPasswordLastChangedAttribute = "passwordLastChanged";
  private String mFailureReason;

  public AccountManager getAccountManager() {
    return mAccountManager;
  }

  public void setAccountManager(AccountManager pAccountManager) {
    mAccountManager = pAccountManager;
  }

  public String getPasswordLastChangedAttribute() {
    return mPasswordLastChangedAttribute;
  }

  public void setPasswordLastChangedAttribute(String pName) {
    mPasswordLastChangedAttribute = pName;
  }

  /** Why the last change was refused, or null after a successful one. */
  public String getFailureReason() {
    return mFailureReason;
  }

  private String hash(PasswordHasher pHasher, String pUserName, String pPassword) {
    if (pHasher instanceof PasswordHasher2)
      return ((PasswordHasher2) pHasher).encryptPassword(pUserName, pPassword);
    return pHasher.encryptPassword(pPassword);
  }

  /** @return whether the password was changed */
  public synchronized boolean changePassword(String pUserName, String pOldPassword,
                                             String pNewPassword, String pConfirmPassword)
  {
    mFailureReason = null;
    Account account = (pUserName == null) ? null : mAccountManager.getAccount(pUserName);
    PasswordHasher hasher = mAccountManager.getPasswordHasher();
    String passwordAttribute = mAccountManager.getPasswordAttribute();
    if (account == null || account.getAccountType() != AccountTypes.LOGIN_ACCOUNT
        || hasher == null || passwordAttribute == null) {
      mFailureReason = "There is no login account " + pUserName + ".";
      return false;
    }
    String stored = account.getAttribute(passwordAttribute);
    if (pOldPassword == null || stored == null
        || !stored.equals(hash(hasher, pUserName, pOldPassword))) {
      mFailureReason = "The current password is not correct.";
      return false;
    }
    if (pNewPassword == null || !pNewPassword.equals(pConfirmPassword)) {
      mFailureReason = "The new password and its confirmation differ.";
      return false;
    }
    if (pNewPassword.length() == 0 || pNewPassword.equals(pOldPassword)) {
      mFailureReason = "The new password must not be empty or the current password.";
      return false;
    }
    try {
      account.setAttribute(passwordAttribute, hash(hasher, pUserName, pNewPassword));
      account.setAttribute(mPasswordLastChangedAttribute, Instant.now().toString());
    }
    catch (SecurityException | InvalidAttributeException | NoSuchAccountException e) {
      mFailureReason = e.getMessage();
      return false;
    }
    return true;
  }
}
