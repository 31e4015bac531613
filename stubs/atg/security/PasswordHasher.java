// Stand-in for the outside security package: turns passwords into the hashes that accounts keep,
// and into the keyed hashes a client signs in with (see DigestPasswordHasher).
package atg.security;

/**
 * Password hashing. An account keeps encryptPassword(password). To sign in, a client sends
 * hashPasswordForLogin(password) with getPasswordHashKey(); the server accepts it when
 * checkPassword finds that it matches the kept hash under that key.
 */
public interface PasswordHasher {
  /** The hash an account keeps for pPassword. */
  String encryptPassword(String pPassword);

  /** The keyed hash of pPassword that a client sends to sign in. */
  String hashPasswordForLogin(String pPassword);

  /** The key that hashPasswordForLogin uses; it goes to the server with the login hash. */
  Object getPasswordHashKey();

  /** The component path of this hasher, kept with a hash to tell which hasher made it. */
  String getPwdHasherComponentPath();

  /** Whether pLoginHash is the keyed hash, under pKey, of the kept hash pStoredHash. */
  boolean checkPassword(String pStoredHash, String pLoginHash, Object pKey);
}
