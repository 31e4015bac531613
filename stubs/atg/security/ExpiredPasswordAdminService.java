// Stand-in for the outside security package: the component that tells whether a user's password
// has expired, by its age.
package atg.security;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

/**
 * A password expires maxPasswordAgeDays (90) days after it was last changed. The time of the last
 * change is the account attribute passwordLastChangedAttribute (passwordLastChanged), an ISO date
 * (2024-05-01) or instant (2024-05-01T10:00:00Z); a login account without it, or with an unreadable
 * one, has an expired password. Property accountManager gives the accounts.
 */
public class ExpiredPasswordAdminService {
  private AccountManager mAccountManager;
  private int mMaxPasswordAgeDays = 90;
  private String mPasswordLastChangedAttribute = "passwordLastChanged";

  public AccountManager getAccountManager() {
    return mAccountManager;
  }

  public void setAccountManager(AccountManager pAccountManager) {
    mAccountManager = pAccountManager;
  }

  public int getMaxPasswordAgeDays() {
    return mMaxPasswordAgeDays;
  }

  public void setMaxPasswordAgeDays(int pDays) {
    mMaxPasswordAgeDays = pDays;
  }

  public String getPasswordLastChangedAttribute() {
    return mPasswordLastChangedAttribute;
  }

  public void setPasswordLastChangedAttribute(String pName) {
    mPasswordLastChangedAttribute = pName;
  }

  /** Whether the password of the login account pUserName has expired (false for no account). */
  public boolean isPasswordExpired(String pUserName) {
    Account account = (pUserName == null) ? null : mAccountManager.getAccount(pUserName);
    if (account == null || account.getAccountType() != AccountTypes.LOGIN_ACCOUNT)
      return false;
    String changed = account.getAttribute(mPasswordLastChangedAttribute);
    if (changed == null)
      return true;
    Instant when;
    try {
      when = (changed.length() == 10)
        ? LocalDate.parse(changed).atStartOfDay(ZoneOffset.UTC).toInstant()
        : Instant.parse(changed);
    }
    catch (DateTimeParseException e) {
      return true;
    }
    return Duration.between(when, Instant.now()).toDays() >= mMaxPasswordAgeDays;
  }
}
