package atg.ui.j2edit.model;

import atg.service.dynamo.LangLicense;
import atg.ui.common.DevResourceBundle;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/** A ResourceBundle wrapper class. */
public class Resources  {
    /** Class version string. */
    public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/Resources.java#3 $$Change: 1174377 $";
  /**
   * Loaded once when the class loads, through this class's getBundle with the licensed default
   * language.
   */
  private static DevResourceBundle sResourceBundle = getBundle("atg.ui.j2edit.model.Resources");

  /** Looks up the given text 'key' in this class' resource bundle. */
  public static final String getString(String pKey) {
    try {
      return sResourceBundle.getString(pKey);
    } catch(MissingResourceException mre) {
      // Missing keys yield null.
    } 
    // Callers must handle null, since missing keys never throw here.
    return null;
  }

  /**
  * Looks up the given format string resource and formats it with the
  * given set of arguments.
  *
  * @param pLookupKey The resource key
  * @param pArguments The arguments used to format the string resource
  * @see MessageFormat
  * @return A String with the format string applied.
  */
  public static final String getFormattedString(String pLookupKey, Object[] pArguments) {
    String string = getString(pLookupKey);
    // A missing key gives a null pattern, which MessageFormat.format does not accept.
    return MessageFormat.format(string, pArguments);
  }


  public static DevResourceBundle getBundle (String pBaseName)
	{
		DevResourceBundle bundle = new DevResourceBundle (pBaseName);
		// The bundle's language comes from the licensed default, not from the caller.
		bundle.loadBundle (LangLicense.getLicensedDefault());
		return bundle;
	}
    


}
