// Stand-in for the outside resource helpers: bundle look-up and formatted message look-up.
package atg.core.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Resource bundle helpers. */
public class ResourceUtils {

  /** The bundle for the default locale; throws MissingResourceException if there is none. */
  public static ResourceBundle getBundle(String pName) {
    return ResourceBundle.getBundle(pName);
  }

  /** The bundle for pLocale (the default locale when null). */
  public static ResourceBundle getBundle(String pName, Locale pLocale) {
    return ResourceBundle.getBundle(pName, pLocale == null ? Locale.getDefault() : pLocale);
  }

  /** The message for pKey from pBundle (loaded by pBundleName when null); the key if missing. */
  public static String getMsgResource(String pKey, String pBundleName, ResourceBundle pBundle) {
    return getMsgResource(pKey, pBundleName, pBundle, (Object[]) null);
  }

  /** The message for pKey, with {n} placeholders filled from pArgs by MessageFormat. */
  public static String getMsgResource(String pKey, String pBundleName, ResourceBundle pBundle,
                                      Object[] pArgs) {
    String pattern = pKey;
    try {
      ResourceBundle bundle = pBundle;
      if (bundle == null && pBundleName != null) bundle = getBundle(pBundleName);
      if (bundle != null) pattern = bundle.getString(pKey);
    } catch (MissingResourceException exc) {
      // the key itself is the message
    }
    if (pArgs == null || pattern == null) return pattern;
    return MessageFormat.format(pattern, pArgs);
  }
}
