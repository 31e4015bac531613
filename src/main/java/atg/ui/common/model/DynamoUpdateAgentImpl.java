package atg.ui.common.model;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppModuleInterface;
import atg.applauncher.UpdateAgent;
import atg.core.net.RegisteringUnicastRemoteObject;
import atg.nucleus.DynamoEnv;
import atg.nucleus.Nucleus;
import atg.security.AdminChangePasswordService;
import atg.security.ExpiredPasswordAdminService;
import atg.service.dynamo.Configuration;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Object used to get specific information from the ATG Platform
 * application module list that the UpdateAgent interface provides.
 *
 * @see UpdateAgent
 * @see atg.applauncher.AppLauncher
 * @see atg.applauncher.AppModuleInterface
 *
 */
public class DynamoUpdateAgentImpl
     extends RegisteringUnicastRemoteObject
  implements UpdateAgent
{
  //-------------------------------------
  // member variables
  //-------------------------------------

  /**
   * Class version
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DynamoUpdateAgentImpl.java#3 $$Change: 1174377 $";

  public static final String SECURE_PROTOCOL = "https";
  public static final String NONSECURE_PROTOCOL = "http";

  //-------------------------------------
  // constructor methods
  //-------------------------------------

  /**
   * Basic Constructor
   *
   * @throws RemoteException if an RMI error occurs
   */
  public DynamoUpdateAgentImpl() throws RemoteException
  {
    // Nothing
  }

  // implement the UpdateAgent interface

  /**
   * Retrieve an array of Strings corresponding to the
   * individual module names.  Derived from UpdateAgent.  This will
   * return an array of Strings containing the names of all the ATG
   * Platform application modules installed.
   *
   * @return an array of strings representing the names of all the
   *         ATG Platform application modules installed.
   */
  public String[] getModuleNames()
  {
    AppLauncher launcher = AppLauncher.getAppLauncher(this.getClass());

    if( launcher == null )
    {
      // With no launcher an empty array is returned, never null, so callers can iterate without a
      // check.
      return new String[0];
    }
    else
    {
      List modules = launcher.getModules();
      String[] names = new String[modules.size()];

      for( int i=0; i<modules.size(); i++ )
      {
        // Names keep the launcher's module order, one entry per module.
        names[i] = ((AppModuleInterface)modules.get(i)).getName();
      }

      return names;
    }
  }

  /**
   * Retrieve a URL to the directory containing the
   * Platform application module resources.
   * Derived from UpdateAgent.  This will return a URL
   * to the ContextRoot for a particular module.  All
   * resources relative to that module can be accessed
   * by local context path.
   *
   * @return a string URL that will reference to the base of the
   *         Dynamo ear resource directory, or null if the URL is malformed.
   */
  public URL getDynamoModuleResourceBaseURL()
  {
    try
    {
      // getProtocolConfiguration runs before getAdminPort is evaluated, because Java evaluates
      // arguments left to right; it sets the port to the HTTPS or admin port. Reordering the
      // arguments would use a stale port.
      return new URL(getProtocolConfiguration(), getHostName(), getAdminPort(),
                     getDynamoModuleResourcePathPrefix());
    }
    catch( MalformedURLException exc )
    {
      return null;
    }
  }
  
  public URL getModuleResourceBase()
  {
    try
    {
      // Relies on the same left-to-right order so the port matches the chosen protocol.
      return new URL(getProtocolConfiguration(), getHostName(), getAdminPort(),
                     getModulePathPrefix());
    }
    catch( MalformedURLException exc )
    {
      return null;
    }
  }

  /**
   * Retrieve a URL to the directory containing the
   * Platform application module resources.
   * Derived from UpdateAgent.  This will return a URL
   * to the ContextRoot for a particular module.  All
   * resources relative to that module can be accessed
   * by local context path.
   *
   * @return a string URL that will reference to the base of the
   *         Dynamo ear resource directory or null in case of error.
   */
  public URL getModuleResourceBaseForDAS()
  {
    String pathPrefix = getModulePathPrefixForDAS();

    // A null or empty prefix gives null without building a URL.
    if(null != pathPrefix && pathPrefix.length() != 0)
    {
      try
      {
        // Argument order matters here too: protocol resolution updates the admin port first.
        return new URL(getProtocolConfiguration(), getHostName(), getAdminPort(),
                pathPrefix);
      }
      catch( MalformedURLException exc )
      {
        // fall through and return null
      }
    }
      
      return null;
  }

  private String getProtocolConfiguration() {
      // Reads the global Configuration on every call, so protocol and port follow its current
      // HTTPS setting; a configured adminPort value is overwritten.
      Configuration configuration = (Configuration) Nucleus.getGlobalNucleus()
                    .resolveName("/atg/dynamo/Configuration");

      String protocol = null;
      if (configuration.isHttpsEnabled()) {
         // For example, with HTTPS enabled and an HTTPS port of 8443, URLs are built as https on
         // port 8443.
         setAdminPort(configuration.getHttpsPort());
         protocol = SECURE_PROTOCOL;
      } else {
         setAdminPort(configuration.getAdminPort());
         protocol = NONSECURE_PROTOCOL;
      }

      return protocol;
  }

  String mHostName = null;
  int mAdminPort;
  URL mSystemResourceBase;
  String mDynamoModuleResourcePathPrefix;
  String mModulePathPrefix;
  String mModulePathPrefixForDAS;
  //-------------------------------------
  // property: hostName
  //-------------------------------------
  /**
   * Change the Dynamo server host name
   *
   * @param pHostName Dynamo server host name
   */
  public void setHostName(String pHostName)
  {
    mHostName = pHostName;
  }

  /**
   * Return the Dynamo server host name
   *
   * @return Dynamo server host name
   */
  public String getHostName()
  {
    return mHostName;
  }

  //-------------------------------------
  // property: adminPort
  //-------------------------------------
  /**
   * Change the Dynamo server admin port number
   *
   * @param pPort Dynamo server port number
   */
  public void setAdminPort(int pPort)
  {
    mAdminPort = pPort;
  }

  /**
   * Return the Dynamo server admin port number
   *
   * @return Dynamo server admin port number
   */
  public int getAdminPort()
  {
    return mAdminPort;
  }

  //-------------------------------------
  // property: server URL
  //-------------------------------------
  /**
   * Returns the server access URL.
   *
   * @return Fully qualified URL to the Dynamo server
   */
  public URL getSystemResourceBase()
  {
    return mSystemResourceBase;
  }

  /**
   * Change the server access URL.
   *
   * @param pURL fully qualified URL to the Dynamo server
   */
  public void setSystemResourceBase(URL pURL)
  {
    mSystemResourceBase = pURL;
  }

  //-------------------------------------
  // property: DynamoModulePrefix
  //-------------------------------------

  /**
   * Set the URL path prefix for Dynamo module resources.
   */
  public void setDynamoModuleResourcePathPrefix(String pDynamoModuleResourcePathPrefix)
  {
    mDynamoModuleResourcePathPrefix = pDynamoModuleResourcePathPrefix;
  }

  /**
   * Return URL path prefix for Dynamo module resources.
   */
  public String getDynamoModuleResourcePathPrefix()
  {
    return mDynamoModuleResourcePathPrefix;
  }

  /**
   * Set the URL path prefix for resources in modules.  This is used to
   * construct full URLs to resources based on their paths.
   */
  public void setModulePathPrefix(String pModulePathPrefix)
  {
    mModulePathPrefix = pModulePathPrefix;
  }

  /**
   * Return the URL path prefix for resources in modules.
   */
  public String getModulePathPrefix()
  {
    return mModulePathPrefix;
  }

  /**
   * Set the URL path prefix for resources in modules.  This is used to
   * construct full URLs to resources based on their paths, for use by DAS.
   */
  public void setModulePathPrefixForDAS(String pModulePathPrefixForDAS)
  {
    mModulePathPrefixForDAS = pModulePathPrefixForDAS;
  }

  /**
   * Return the URL path prefix for resources in modules used by DAS
   */
  public String getModulePathPrefixForDAS()
  {
    return mModulePathPrefixForDAS;
  }

  /**
   * Is the UI running on a platform EAR or is it standalone.
   *
   * @return the standalone mode reported by DynamoEnv.
   */
  public boolean isStandalonePlatformEar()
  {
    return DynamoEnv.getStandaloneMode();
  }

  /**
   * Return true if the atg.ui.hub.MenuBar resources are translated
   * for this locale, false otherwise.
   */
  public boolean isLicensedLocale( Locale pLocale )
  {
    // English and the empty language are always supported.
    String lang = pLocale.getLanguage();
    // English and an empty language, the root locale, count as licensed without looking up a
    // bundle.
    if (lang.equals("en") || lang.length()==0)
      return true;

    // Default to false.
    boolean translated = false;
    try
    {
      ResourceBundle bundle = ResourceBundle.getBundle("atg.ui.hub.MenuBar",pLocale);
      // ResourceBundle falls back to a parent or default bundle when no translation exists, so the
      // language of the returned bundle must equal the requested one.
      translated = bundle.getLocale().getLanguage().equals(lang);
    }
    catch( MissingResourceException exc ) {}

    // A missing bundle leaves translated false and so reports the locale unlicensed.
    if (!translated)
      return false;

    return true;
  }

  /**
   * Asks the expired password service whether the password of the
   * username who is trying to login has expired. Returns TRUE if the
   * user's password is already expired. Returns FALSE if the user's
   * password is not expired.
   *
   * @param String username - The username that attempts to log in.
   * @return boolean status - True if password expired, or false if password
   *         not expired.
   *
   */
  public boolean isPasswordExpired(String username)
  {
    // The service is resolved per call from the global Nucleus, so a password check always uses
    // the currently registered component.
    ExpiredPasswordAdminService expirePasswordAdminService =
      (ExpiredPasswordAdminService)Nucleus.getGlobalNucleus().resolveName
      ("/atg/dynamo/security/passwordchecker/ExpiredPasswordAdminService");
    return expirePasswordAdminService.isPasswordExpired(username);
  }

  /**
   * Change the given user's old password to the new password.
   *
   * @param String username - The username that attempts to change password.
   * @param String oldPassword - The old password.
   * @param String newPassword - The new password entered by the user.
   * @param String confirmNewPassword - The retyped new password by the user.
   * @return boolean status - True if password changed successfully, or false
   *         if password change failed.
   *
   */
  public boolean updatePassword(String username, String oldPassword, String newPassword,
      String confirmNewPassword) throws RemoteException
  {
    AdminChangePasswordService changePasswordService =
      (AdminChangePasswordService)Nucleus.getGlobalNucleus().resolveName
      ("/atg/dynamo/security/AdminChangePassword");
    // Confirmation matching and the password rules are left to the change password service; this
    // only passes its result on.
    return changePasswordService.changePassword(username, oldPassword, newPassword,
        confirmNewPassword);
  }

  /**
   * Returns the error message of the failure of password change service.
   *
   * @return String - The error message.
   *
   */
  public String getChangePasswordFailureReason() throws RemoteException
  {
    AdminChangePasswordService changePasswordService =
      (AdminChangePasswordService)Nucleus.getGlobalNucleus().resolveName
      ("/atg/dynamo/security/AdminChangePassword");
    // Reads the failure reason from the same global component used by updatePassword, so it should
    // be called right after a failed change.
    return changePasswordService.getFailureReason();
  }

	/**
	 * Returns the ClassPath of this application
	 * @return classpath of this application as reported by the AppLauncher.
	 * If no AppLauncher is available then we just return the JVM classpath
	 * system property whatever that is.
	 */
	public String getClassPath() throws RemoteException
	{
		AppLauncher launcher = AppLauncher.getAppLauncher(this.getClass());
		if (launcher!=null)
			return launcher.getClassPath();

		// Without a launcher the JVM class path property is returned, which may be null if unset.
		return System.getProperty("java.class.path");
	}
  }
