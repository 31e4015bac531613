package atg.ui.hub;

import atg.core.net.URLUtils;
import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.service.dynamo.Configuration;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.RequestLocale;
import atg.ui.common.DevApp;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * A component to handle the remote launching of the DAF Hub
 * 
 */
public class HubAdmin extends GenericService {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/HubAdmin.java#3 $$Change: 1174377 $";

	/**
	 * Creates a new instance of HubAdmin
	 */
	public HubAdmin() {
	}

	/**
	 * The nucleus path of the hub.
	 */
	static final String HUB_PATH = "/atg/devtools/Hub";

	// the user resource bundle
	private ResourceBundle mUserResourceBundle = null;

	// the name of the user resource bundle
	private static final String MY_USER_RESOURCES_NAME = "atg.ui.hub.HubAdminUserResources";

	/**
	 * Set as soon as a launch is attempted and cleared if Hub.main throws, so isHubActive can
	 * report true while the launch is still running.
	 */
	private boolean mLaunched = false;

	private boolean isLaunched() {
		return mLaunched;
	}

	private void setLaunched(boolean pLaunched) {
		mLaunched = pLaunched;
	}

	/**
	 * The server configuration instance to use for the remote startup
	 */
	Configuration mConfiguration;

	/**
	 * Set the server configuration.
	 */
	public void setConfiguration(Configuration pCfg) {
		mConfiguration = pCfg;
	}

	/**
	 * Get the server configuration.
	 */
	public Configuration getConfiguration() {
		return mConfiguration;
	}

	String mErrorMessage = null;

	/**
	 * Set an error message in this component.
	 */
	public void setErrorMessage(String pMsg) {
		mErrorMessage = pMsg;
	}

	/**
	 * If an error has been encountered, return the message.
	 */
	public String getErrorMessage() {
		return mErrorMessage;
	}

	/**
	 * True if the hub is active
	 */
	public boolean isHubActive() {
		try {
			// DevApp may be missing from the classpath, which shows up here as
			// NoClassDefFoundError; that case is reported as not active.
			return (isLaunched() || (DevApp.getGlobalApp() != null));
		} catch (NoClassDefFoundError e) {
			// DevApp may not be there...
			return false;
		}
	}

	/**
	 * This form handler method will be called to remotely launch the Dynamo Hub.
	 */
	public void handleLaunchHub(DynamoHttpServletRequest pRequest,
			DynamoHttpServletResponse pResponse) throws IOException {
		if (isLoggingDebug()) {
			logDebug("handleLaunchHub begin");
		}
		setErrorMessage(null);
		// The bundle is chosen before the launcher starts so that any error message uses the
		// requesting user's locale.
		mUserResourceBundle = getUserResourceBundle(pRequest);
		HubLauncher hubLauncher = new HubLauncher();
		Thread hubThread = new Thread(hubLauncher, "HubLauncher");
		hubThread.start();

		// Allow up to a 5 second wait for the hub to come up.
		try {
			// Waits at most 5000 ms. If the hub takes longer, the request returns while the launch
			// goes on in the background, and any error arrives in mErrorMessage later.
			hubThread.join(5000);
		} catch (InterruptedException exc) {
			// ignore
		}

		if (isLoggingDebug()) {
			logDebug("handleLaunchHub end");
		}
	}

	/**
	 * This method launches the Dynamo Hub, which is the Dynamo Control Center.
	 */
	public void launchHub() {
		setErrorMessage(null);
		// Runs on the calling thread with the default locale, so the caller blocks until Hub.main
		// returns.
		mUserResourceBundle = ResourceUtils.getBundle(MY_USER_RESOURCES_NAME, Locale.getDefault());
		HubLauncher l = new HubLauncher();
		l.run();
	}

	/**
	 * A method for getting the user resource bundle appropriate for the argument's locale
	 * information.
	 * 
	 * @param pRequest
	 *            the request
	 * @return the Locale-specific ResourceBundle
	 * @exception IllegalArgumentException
	 *                if pRequest is <code>null</code>.
	 */
	ResourceBundle getUserResourceBundle(DynamoHttpServletRequest pRequest) {
		if (pRequest == null) {
			throw new IllegalArgumentException("pRequest argument is null");
		}
		RequestLocale reqLocale = pRequest.getRequestLocale();
		Locale userLocale = null;
		if (reqLocale != null) {
			userLocale = reqLocale.getLocale();
		} else {
			userLocale = Locale.getDefault();
		}

		ResourceBundle userResourceBundle = ResourceUtils.getBundle(
				MY_USER_RESOURCES_NAME, userLocale);
		return userResourceBundle;
	}

	/**
	 * build an error message string and set it into this component.
	 */
	private void setErrorMessageUsingException(Throwable pException) {
		String startHubError;
		// Falls back to built-in English text when no bundle has been loaded yet.
		if (mUserResourceBundle != null) {
			startHubError = mUserResourceBundle.getString("startHubError");
		} else {
			startHubError = "The attempt to start the Dynamo Control Center resulted in the following ";
		}

		setErrorMessage(startHubError + pException.toString());
		if (isLoggingDebug()) {
			logDebug(startHubError + pException.toString());
		}
	}

	/**
	 * This class is used by handleLaunchHub to invoke Hub.main() in a non-blocking manner
	 */
	public class HubLauncher implements Runnable {
		private String args[];

		public HubLauncher() {
			// Needs a Configuration to be set beforehand; otherwise the constructor throws a
			// NullPointerException.
			String rmiPort = new Integer(getConfiguration().getRmiPort())
					.toString();
			String args2[] = { "-server", "-port", rmiPort };
			args = args2;
		}

		/**
		 * Invoke the Hub
		 */
		public void run() {
			if (isLoggingDebug()) {
				logDebug("HubLauncher.run() begin");
			}
			setLaunched(true);
			try {
				if (isLoggingDebug()) {
					logDebug("hub launch args: " + Arrays.asList(args));
				}
				Hub.main(args);
			} catch (Throwable exc) {
				setLaunched(false);
				setErrorMessageUsingException(exc);
			}
			if (isLoggingDebug()) {
				logDebug("HubLauncher.run end");
			}
		}
	}

	// run the hub if a remote hub port (rmi port) and host are provided.
	// Otherwise treat the args as normal args (e.g. nucleus args) for
	// launching nucleus and Dynamo from scratch.
	public static void main(String args[]) {
		String host = null;
		String port = null;

		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-host")) {
				// A flag with no value after it ends the process through usage().
				if (++i == args.length) {
					usage();
				}
				host = args[i];
			} else if (args[i].equals("-port")) {
				if (++i == args.length) {
					usage();
				}
				port = args[i];
			}
		}

		// if no host or port is supplied, then we want to
		// treat the arguments as nucleus arguments (e.g. to startup
		// nucleus and Dynamo).
		if (host == null && port == null) {
			// With neither -host nor -port, all arguments, including unrecognised ones, are passed
			// to Nucleus to start a local server.
			Nucleus nucleus = Nucleus.startNucleus(args);
			if (nucleus != null) {
				HubAdmin admin = new HubAdmin();
				admin.setConfiguration((Configuration) nucleus
						.resolveName("/atg/dynamo/Configuration"));
				admin.launchHub();
			}
		} else { // launch the hub on a remote server
			// Both a host and a port are required for a remote launch.
			if (host == null || port == null) {
				usage();
			}

			// try to lookup the hub launcher and launch the hub
			String error = null;
			try {
				String url = "rmi://" + URLUtils.getAddressForUrl(host) + ":" + port + "/atg/devtools/Hub";
				RemoteHub hub = (RemoteHub) Naming.lookup(url);
				hub.launchHub();
			} catch (MalformedURLException e) {
				error = e.getMessage();
			} catch (RemoteException e) {
				error = e.getMessage();
			} catch (NotBoundException e) {
				error = e.getMessage();
			}

			// put up an dialog if this was an error
			if (error != null) {
				// use the default locale...
				ResourceBundle bundle = ResourceUtils.
					getBundle(MY_USER_RESOURCES_NAME, Locale.getDefault());
				JOptionPane.showMessageDialog(null, MessageFormat.format(bundle
						.getString("cantConnect"), error), bundle
						.getString("cantConnectTitle"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private static void usage() {
		System.err
				.println("usage: java atg.ui.hub.HubAdmin [-host <host> -port <RMI port>]");
		System.err.println("or     java atg.ui.hub.HubAdmin <nucleus args>");
		// Exits with status -1, which ends the JVM, so callers never continue after a usage error.
		System.exit(-1);
	}

	/**
	 * The main class of this Dynamo is Hub
	 */
	public Class getMainClass() {
		return Hub.class;
	}

}
