/*
 * Loads the package's resource bundle once, when the class initializes, and offers static lookups
 * over it. getString turns a missing key into null instead of an exception, and getFormattedString
 * fills a looked-up pattern with arguments.
 */
package atg.ui.j2edit;

import atg.ui.common.DevResourceBundle;

import java.text.MessageFormat;
import java.util.MissingResourceException;

/** Global resources for this package. **/
public class Resources {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/Resources.java#3 $$Change: 1174377 $";

////////////////////////////////////////////
// Static Constants
////////////////////////////////////////////

    protected static DevResourceBundle sResourceBundle =
        DevResourceBundle.getBundle("atg.ui.j2edit.Resources");


////////////////////////////////////////////
// Public Methods
////////////////////////////////////////////

	//--------------------------------------------------------------------------------------------------------------------
    /** Wrapper for sResourceBundle.getString(String) that catches the MissingResourceException**/
	//--------------------------------------------------------------------------------------------------------------------
    public static final String getString(String pLookupKey) {
        // Any MissingResourceException from the bundle yields null, so callers must cope with a
        // null text.
        try {
            return sResourceBundle.getString(pLookupKey);
        } catch(MissingResourceException mre) {
            return null;
        }
    } // getString(String)


	//--------------------------------------------------------------------------------------------------------------------
	/**
     * Method to return a formatted string from a set of arguments.
     */
	//--------------------------------------------------------------------------------------------------------------------
    public static final String getFormattedString(String pLookupKey,
												  Object[] pArguments)
	{
        String string = getString(pLookupKey);
        // MessageFormat fills {0}, {1} and so on from pArguments in order; for example, a pattern
        // "Open {0}" with {"shop"} gives "Open shop".
        return MessageFormat.format(string,pArguments);
	}

	//--------------------------------------------------------------------------------------------------------------------
	/** Method to get the DevResourceBundle **/
	//--------------------------------------------------------------------------------------------------------------------
	public static final DevResourceBundle getBundle()
	{
		// Returns the single bundle instance loaded at class initialization, so every caller
		// shares it.
		return sResourceBundle;
    } // getBundle()

} // class Resources
