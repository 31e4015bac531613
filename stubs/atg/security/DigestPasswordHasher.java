// Stand-in for the outside security package: the password hasher component, built on
// java.security.MessageDigest.
package atg.security;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Hashes with a MessageDigest (property algorithm, SHA-256 by default), written as lower-case hex:
 * <ul>
 *   <li>kept hash: digest("name:password") (digest("password") through the one-argument methods);
 *   <li>login hash: digest("key:keptHash"), where the key is a random value this hasher makes when
 *       it is created and that reaches the client with the hasher.
 * </ul>
 * So with the default settings the kept hash of account "admin" with password "admin" is
 * the SHA-256 hex of "admin:admin".
 */
public class DigestPasswordHasher implements PasswordHasher2, Serializable {
  private static final long serialVersionUID = 1L;

  private String mAlgorithm = "SHA-256";
  private final String mPasswordHashKey;

  public DigestPasswordHasher() {
    byte[] key = new byte[16];
    new SecureRandom().nextBytes(key);
    mPasswordHashKey = hex(key);
  }

  public String getAlgorithm() {
    return mAlgorithm;
  }

  public void setAlgorithm(String pAlgorithm) {
    mAlgorithm = pAlgorithm;
  }

  /** The hasher's component path: none, the accounts name no hasher component. */
  public String getPwdHasherComponentPath() {
    return null;
  }

  public Object getPasswordHashKey() {
    return mPasswordHashKey;
  }

  private static String hex(byte[] pBytes) {
    StringBuilder sb = new StringBuilder(pBytes.length * 2);
    for (byte b : pBytes)
      sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
    return sb.toString();
  }

  private String digest(String pText) {
    try {
      MessageDigest md = MessageDigest.getInstance(mAlgorithm);
      return hex(md.digest(pText.getBytes(StandardCharsets.UTF_8)));
    }
    catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  public String encryptPassword(String pPassword) {
    return digest(pPassword);
  }

  public String encryptPassword(String pLogin, String pPassword) {
    return digest(pLogin + ":" + pPassword);
  }

  public String hashPasswordForLogin(String pPassword) {
    return digest(mPasswordHashKey + ":" + encryptPassword(pPassword));
  }

  public String hashPasswordForLogin(String pLogin, String pPassword) {
    return digest(mPasswordHashKey + ":" + encryptPassword(pLogin, pPassword));
  }

  public boolean checkPassword(String pStoredHash, String pLoginHash, Object pKey) {
    if (pStoredHash == null || pLoginHash == null || pKey == null)
      return false;
    String expected = digest(pKey + ":" + pStoredHash);
    return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                                 pLoginHash.getBytes(StandardCharsets.UTF_8));
  }
}
