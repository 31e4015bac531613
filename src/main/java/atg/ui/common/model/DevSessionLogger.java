package atg.ui.common.model;

import atg.nucleus.GenericService;
import atg.ui.common.DevResourceBundle;

import java.text.MessageFormat;

/**
 * Logs successful and failed authentications.<br/><br/>
 *
 * Uses the resource bundle <code>atg/ui/common/model/SessionResources.properties</code> to extract messages.
 *
 * @see atg.ui.common.model.DevSessionManager
 *
 */
public class DevSessionLogger 
	extends GenericService
{
	//-------------------------------------
	// member variables
	//-------------------------------------

	public static String CLASS_VERSION =
		"$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevSessionLogger.java#3 $$Change: 1174377 $";

	/**
	 * Messages come from SessionResources; a missing bundle or key fails class initialization, so
	 * both log methods become unusable.
	 */
	static final DevResourceBundle sResources =
		DevResourceBundle.getBundle("atg.ui.common.model.SessionResources");

	static final String AUTHENTICATED =
		sResources.getString("authenticated");

	static final String AUTHENTICATION_FAILED =
		sResources.getString("authenticationFailed");

	//-------------------------------------
	// member methods
	//-------------------------------------

	public DevSessionLogger()
	{
                // Info logging is on by default so every authentication attempt is recorded unless
                // configuration turns it off.
                setLoggingInfo(true);
	}

	/**
	 * Logs a successful authentication.
	 *
	 * @param	name		user name
	 * @param	clientAddress	client network address
	 */
	public void logAuthentication(String name, String clientAddress)
	{
	    // The check skips building the formatted message when info logging is disabled; arguments
	    // fill placeholders {0} name and {1} client address.
	    if(isLoggingInfo())
		logInfo(MessageFormat.format(AUTHENTICATED, new Object[] {
			    name, clientAddress }));
	}

	// Logs a failed authentication.
	public void logAuthenticationFailed(String name, String clientAddress)
	{
	    if(isLoggingInfo())
		logInfo(MessageFormat.format(AUTHENTICATION_FAILED,
			new Object[] { name, clientAddress }));
	}
}
