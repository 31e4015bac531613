// Stand-in for the outside security package: orders accounts for display.
package atg.security;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders accounts by an attribute, then by account name, with a Collator; an account without the
 * attribute sorts by its account name alone.
 */
public class AccountComparator implements Comparator {
  /** By the account manager's description attribute. */
  public static final AccountComparator BY_DESCRIPTION = new AccountComparator(false);
  /** By last name, then first name. */
  public static final AccountComparator BY_LAST_NAME = new AccountComparator(true);

  private final boolean mByName;

  private AccountComparator(boolean pByName) {
    mByName = pByName;
  }

  /** The text the account sorts by. */
  private String key(Account pAccount) {
    AccountManager manager = pAccount.getAccountManager();
    StringBuilder key = new StringBuilder();
    String[] attributes = mByName
      ? new String[] { manager.getLastNameAttribute(), manager.getFirstNameAttribute() }
      : new String[] { manager.getDescriptionAttribute() };
    for (int i = 0; i < attributes.length; i++) {
      String value = (attributes[i] == null) ? null : pAccount.getAttribute(attributes[i]);
      if (value != null && value.length() > 0)
        key.append(value).append(' ');
    }
    return key.append(pAccount.getAccountName()).toString();
  }

  public int compare(Object pFirst, Object pSecond) {
    return Collator.getInstance().compare(key((Account) pFirst), key((Account) pSecond));
  }
}
