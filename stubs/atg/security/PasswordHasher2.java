// Stand-in for the outside security package: a PasswordHasher whose hashes also depend on the
// account name, so equal passwords of two accounts hash differently.
package atg.security;

/** A PasswordHasher that salts with the account name. */
public interface PasswordHasher2 extends PasswordHasher {
  /** The hash an account named pLogin keeps for pPassword. */
  String encryptPassword(String pLogin, String pPassword);

  /** The keyed hash that a client signing in as pLogin sends. */
  String hashPasswordForLogin(String pLogin, String pPassword);
}
