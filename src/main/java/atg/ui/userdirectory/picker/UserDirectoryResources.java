package atg.ui.userdirectory.picker;

import atg.ui.common.DevResourceBundle;

import java.util.MissingResourceException;

/**
 * A class to give rapid access to Userdirectory Dialog String constants
 * located in the package's OrganizationAppResources.properties file.  This
 * class is not intended to be instantiated.
 */
public class UserDirectoryResources
{
  /**
  * Development version
  */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/userdirectory/picker/UserDirectoryResources.java#3 $$Change: 1174377 $";

  /**
   * The bundle is loaded once, when the class is first used, and shared by every lookup.
   */
  protected static DevResourceBundle sResourceBundle = 
      DevResourceBundle.getBundle("atg.ui.userdirectory.picker.OrganizationAppResources");

  /**
   * Returns the requested String resource from the default resource bundle or
   * null if the String does not exist.
   * @param pLookupKey a String denoting a unique String in the default
   * resource bundle.
   * @return the requested String resource from the default resource bundle or
   * null if the String does not exist.
   */
  public static final String getString(String pLookupKey)
  {
    try
    {
      // A missing key becomes null instead of an exception. Callers fall back on the key or use
      // the null as it is.
      return sResourceBundle.getString(pLookupKey);
    }
    catch (MissingResourceException mre)
    {
      return null;
    }
  }
  
  /**
   * Returns a reference to the Application's default resource bundle.
   * @return a reference to the Application's default resource bundle.
   */
  public static final DevResourceBundle getBundle()
  {
    return sResourceBundle;
  }

}
