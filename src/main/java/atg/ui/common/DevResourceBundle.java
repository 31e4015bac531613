package atg.ui.common;

import atg.servlet.ServletUtil;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The DevResourceBundle was designed to refer to a specific resource bundle in a single class.
 * For example, if you have a resource bundle with four values
 * that is completely contained within a single class, this wrapper makes it easy to access the
 * values and their display strings (which may be localized).  Before any strings are retrieved,
 * call loadBundle(Locale).  For batch or test programs, use Locale.getDefault().
 */
public class DevResourceBundle {

  /** Class version string. */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevResourceBundle.java#3 $$Change: 1174377 $";

  private String mBaseName;
  private ResourceBundle mBundle;

  /**
   * Internally hold onto the base name for when a specific locale is used.
   */
  public DevResourceBundle(String pBaseName) {
    mBaseName = pBaseName;
  }

  /**
   * Only load the bundle associated with the base name given when the constructor
   * was used and only when this method is called.  The Locale passed in is used to
   * resolve the correct base name to use as well.
   * @see atg.ui.common.DevResourceBundle
   * @param pLocale which locale to use when resolving the resource bundle
   */
  public void loadBundle(Locale pLocale) {
    // Throws MissingResourceException if no bundle exists for the base name.
    mBundle = ResourceBundle.getBundle(mBaseName,pLocale);
  }

  /**
   * Return the bundle held here; null until loadBundle has been called.
   * @return the current resource bundle.
   */
  public ResourceBundle getBundle() {
    return(mBundle);
  }

  /**
   * Simply pass on the key to the ResourceBundle associated with this class.
   * Note, that your bundle must have been loaded before doing this.
   */
  public final String getString(String key) throws MissingResourceException {
    // Throws a NullPointerException if loadBundle has not been called.
    return(mBundle.getString(key));
  }

  /**
   * Instead of returning a simple string for the bundle key lookup, return
   * a NLS-sensitive label for this key.
   * @see LocaleString
   */
  public final LocaleString getLocaleString(String key) throws MissingResourceException {
    // The label holds this bundle and the key; lookup is not done here, so a missing key fails
    // later, if at all.
    LocaleString label = new LocaleString(this,key);
    return(label);
  }

  /**
   * Returns the relevant bean resource ResourceBundle for the base
   * name given.  Note.  By default, this uses a ServletUtil based locale.
   * @param pBaseName is the base name of the bundle that we are looking for
   * @see atg.servlet.ServletUtil
   */
  public static DevResourceBundle getBundle(String pBaseName) {
    DevResourceBundle bundle = new DevResourceBundle(pBaseName);
    // The bundle is loaded at once for the current user locale.
    bundle.loadBundle(ServletUtil.getUserLocale());
    return(bundle);
  }

  /**
   * Return the base name for this bundle.
   */
  public String toString() {
    return(mBaseName);
  }
}
