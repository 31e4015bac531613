package atg.ui.common.model;

/**
 * Thrown when the server's and client's version numbers don't match.
 *
 */
public class DevVersionMismatchException extends Exception
{
	/**
	 * Class version string
	 */
	public static String CLASS_VERSION = 
		"$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevVersionMismatchException.java#3 $$Change: 1174377 $";

	/**
	 * Create a DevVersionMismatchException.
	 */
	public DevVersionMismatchException() { }

	/**
	 * Create a DevVersionMismatchException with a message.
	 * @param s the message of this exception
	 */
	public DevVersionMismatchException(String s) 
	{
		// The message is what callers see when client and server versions disagree during
		// authentication.
		super(s);
	}
}
