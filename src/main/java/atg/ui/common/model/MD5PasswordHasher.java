package atg.ui.common.model;

import atg.core.util.NumberTable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Provide MD5 hashing for passwords for SessionData.
 *
 * An MD5 hash is guaranteed to be 128 bits, or 16 bytes.
 */
public class MD5PasswordHasher implements DevPasswordHasher {
  //---------------------------------------------------------------------------
  // Fields
  //---------------------------------------------------------------------------

  /**
   * Serial version ID
   */
  static final long serialVersionUID = -419676039821013345L;

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/MD5PasswordHasher.java#3 $$Change: 1174377 $";

  /**
   * Long used as basis for MD5 hash
   */
  Long mInitialHashState;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  public MD5PasswordHasher() {
    // Random for each instance, so two default-built hashers give different hashes for the same
    // password. Pass a stored Long to reproduce them.
    mInitialHashState = new Long(new SecureRandom().nextLong());
  }

  /**
   * A null state makes getPasswordHash throw NullPointerException.
   */
  public MD5PasswordHasher(Long pInitialHashState) {
    mInitialHashState = pInitialHashState;
  }


  //---------------------------------------------------------------------------
  // Methods
  //---------------------------------------------------------------------------

  /**
   * Returns the hash of the given password
   */
  public String getPasswordHash(String pPassword) {
    MessageDigest md;

    try {
      md = MessageDigest.getInstance ("MD5");
    }
    catch(NoSuchAlgorithmException e) {
      // SecurityException is unchecked, so callers need not handle a missing MD5 provider.
      throw new SecurityException (e.toString());
    }
    // Hashes the long's decimal text, then the password bytes, both in the platform default
    // charset. For example, state 42 and password "pw" digest the bytes of "42pw".
    md.update(mInitialHashState.toString().getBytes());
    md.update(pPassword.getBytes());

    return NumberTable.getHexStringForByteArray(md.digest());
  }

}
