// Stand-in for the outside security package: the account type codes, which are bit values so that
// listings can ask for several types at once (1 | 2 asks for logins and groups).
package atg.security;

/** Account type codes. */
public interface AccountTypes {
  /** An account a person signs in with. */
  int LOGIN_ACCOUNT = 1;
  /** A group of accounts. */
  int GROUP_ACCOUNT = 2;
  /** A privilege, held by the accounts that list it as a group. */
  int PRIVILEGE_ACCOUNT = 4;
}
