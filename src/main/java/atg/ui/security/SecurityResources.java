package atg.ui.security;

import atg.ui.common.DevResourceBundle;

import java.util.MissingResourceException;

/**
 *
 * A facade into the ResourceBundle for the Security UI package.
 *
 */
public class SecurityResources {
  /**
   * Class cvs version
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/SecurityResources.java#3 $$Change: 1174377 $";

  /**
   * The resource bundle responsible for the UI.
   */
  protected static DevResourceBundle sResourceBundle =
    DevResourceBundle.getBundle("atg.ui.security.SecurityResources");

  /**
   * Public getter for a string from our resource bundle by key
   * @param	pLookupKey key we are interested in
   * @return string mapped to key, or null if the key is missing
   */
  public final static String getString(String pLookupKey) {
    try {
      return sResourceBundle.getString(pLookupKey);

    } catch ( MissingResourceException mre) {
      return null;
    }
  }

  /**
   * Public getter for the resource bundle
   * @return the resource bundle
   */
  public final static DevResourceBundle getBundle() {
    // Returns the shared bundle that all lookups in this class use.
    return sResourceBundle;
  }
}
