/*
 * Keeps the user's tool settings under fixed keys in a properties file whose path is handed to the
 * Preferences superclass. Each typed getter reads a string property and converts it: flags through
 * Boolean.valueOf, positions and sizes through getIntProperty. Most setters store the value and
 * fire a property change, passing what putProperty returned as the old value; the socket factory
 * and help browser setters store without firing. getDefaults builds the starting values, some
 * chosen by the operating system name and some read from DevApp resources. getBrowserInvocation
 * chooses between a user-entered command and a shell launcher file found in a module.
 */
package atg.ui.common;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppModuleManager;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Properties;

/**
 * Provides a central place to define keys and defaults for preferences
 * stored in a file.
 */

public class UserPreferences extends Preferences
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/UserPreferences.java#3 $$Change: 1174377 $";

  // Module which contains our shell launchers
  public static final String SHELL_LAUNCHER_MODULE = "DAS-UI";

  // Keys to resource strings which identify the shell launcher
  // applications.
  public static final String DEFAULT_BROWSER_WIN =
    "browserPrefsDefaultBrowserWin";
  /**
   * Chosen instead of DEFAULT_BROWSER_WIN when os.name does not start with "Windows"; both are
   * resource keys whose values name the launcher inside SHELL_LAUNCHER_MODULE.
   */
  public static final String DEFAULT_BROWSER_UNIX =
    "browserPrefsDefaultBrowserUnix";
    
  /**
   * Relative path passed to the superclass by the constructor.
   */
  public static final String PREFS_FILE_NAME = "data/preferences.properties";
  
  /**
   * Server settings, each read and written as a plain string by one getter and setter pair.
   */
  public static final String SERVER_USERNAME_KEY = "server.username";
  public static final String SERVER_HOSTNAME_KEY = "server.hostname";
  public static final String SERVER_PORT_KEY     = "server.port";
  
  /**
   * Used by getBrowserInvocation only when the default-browser flag is false and this command is
   * non-empty.
   */
  public static final String EXTERNAL_BROWSER_INVOCATION =
    "external.browser.invocation";
  public static final String EXTERNAL_BROWSER_USE_DEFAULT =
    "external.browser.default";
    
  /**
   * Defaults to "data"; the hierarchy flag below defaults to true.
   */
  public static final String TEMP_FILE_DIRECTORY = "temp.file.directory";
  public static final String TEMP_FILE_USE_HIERARCHY = "temp.file.hierarchy";

  public static final String DOCUMENTS_BY_TITLE = "docs.by.title";

  /**
   * Its default is false on Windows and true elsewhere, set in getDefaults.
   */
  public static final String USE_JAVA_LAF = "java.lookandfeel";

  /**
   * Not given a value in getDefaults.
   */
  public static final String SOCKET_FACTORY_CLASS ="rmi.socket.factory.class";

  /**
   * The same strings also serve as DevApp resource keys in getDefaults, so the resources supply
   * the initial help browser geometry.
   */
  public static final String HELP_BROWSER_LOC_X  = "help.browser.loc.x";
  public static final String HELP_BROWSER_LOC_Y  = "help.browser.loc.y";
  public static final String HELP_BROWSER_SIZE_WIDTH  = "help.browser.size.width";
  public static final String HELP_BROWSER_SIZE_HEIGHT = "help.browser.size.height";
  public static final String HELP_BROWSER_DIVIDER_POS = "help.browser.divider.pos";


  // -------------------------------------
  // constructors
  // -------------------------------------


  /**
   * constructor
   **/
  public UserPreferences ( ) 
  {
    super ( PREFS_FILE_NAME ) ;
  }

  // -------------------------------------
  // properties
  // -------------------------------------

  public String getServerUserName ( ) 
  {
    return getProperty ( SERVER_USERNAME_KEY ) ;
  }


  public void setServerUserName ( String pName ) 
  {
    // What putProperty returns is sent as the old value, so listeners of "serverUserName" receive
    // both old and new values.
    Object oldName = putProperty ( SERVER_USERNAME_KEY, pName ) ;
    firePropertyChange ( "serverUserName", oldName, pName ) ;
  }


  public String getServerHostName ( ) 
  {
    return getProperty ( SERVER_HOSTNAME_KEY ) ;
  }


  public void setServerHostName ( String pName ) 
  {
    Object oldName = putProperty ( SERVER_HOSTNAME_KEY, pName ) ;
    firePropertyChange ( "serverHostName", oldName, pName ) ;
  }


  public String getServerPort ( ) 
  {
    return getProperty ( SERVER_PORT_KEY ) ;
  }


  public void setServerPort ( String pPort ) 
  {
    Object oldPort = putProperty ( SERVER_PORT_KEY, pPort ) ;
    firePropertyChange ( "serverPort", oldPort, pPort ) ;
  }


  public String getSocketFactoryClass ( ) 
  {
    return getProperty ( SOCKET_FACTORY_CLASS ) ;
  }


  public void setSocketFactoryClass ( String pClassName ) 
  {
    // Unlike the server setters, this one fires no property change.
    putProperty ( SOCKET_FACTORY_CLASS,  pClassName) ;
    
  }


  public String getTempDirectory ( ) 
  {
    return getProperty ( TEMP_FILE_DIRECTORY ) ;
  }


  public void setTempDirectory ( String pDirectory ) 
  {
    Object oldDirectory = putProperty ( TEMP_FILE_DIRECTORY, pDirectory ) ;
    firePropertyChange ( "tempDirectory", oldDirectory, pDirectory ) ;
  }


  public boolean getUseDirectoryHierarchy ( ) 
  {
    // Boolean.valueOf(String) gives true only for "true" in any letter case; a missing value reads
    // as false.
    return Boolean.valueOf ( getProperty ( TEMP_FILE_USE_HIERARCHY ) ) ;
  }


  public void setUseDirectoryHierarchy ( boolean pUseHierarchy ) 
  {
    // The boolean goes straight to putProperty, while the event's new value is wrapped in a
    // Boolean.
    Object oldUseHierarchy =
      putProperty ( TEMP_FILE_USE_HIERARCHY, pUseHierarchy ) ;
    firePropertyChange ( "useDirectoryHierarchy", oldUseHierarchy,
                         new Boolean (pUseHierarchy) ) ;
  }

  public boolean getUseJavaLAF ( ) 
  {
    return Boolean.valueOf ( getProperty ( USE_JAVA_LAF ) ) ;
  }


  public void setUseJavaLAF ( boolean pFlag ) 
  {
    Object oldUseJavaLAF =
      putProperty ( USE_JAVA_LAF, pFlag ) ;
    firePropertyChange ( "useJavaLAF", oldUseJavaLAF,
                         new Boolean (pFlag) ) ;
  }

  public String getUserBrowserInvocation ( ) 
  {
    return getProperty ( EXTERNAL_BROWSER_INVOCATION ) ;
  }


  public void setUserBrowserInvocation ( String pInvocation ) 
  {
    Object oldInvocation = putProperty ( EXTERNAL_BROWSER_INVOCATION,
                                         pInvocation ) ;
    firePropertyChange ( "browserInvocation", oldInvocation,
                         pInvocation ) ;
  }


  public boolean getUseDefaultBrowser ( ) 
  {
     return Boolean.valueOf ( getProperty ( EXTERNAL_BROWSER_USE_DEFAULT ) ) ;
  }


  public void setUseDefaultBrowser ( boolean pUseDefaultBrowser ) 
  {
        
    Object oldUseDefault = 
      putProperty ( EXTERNAL_BROWSER_USE_DEFAULT, pUseDefaultBrowser ) ;
    firePropertyChange ( "useDefaultBrowser", oldUseDefault, 
                         new Boolean ( pUseDefaultBrowser ) ) ;
  }
    

  public String getBrowserInvocation ( ) 
  {
    // A user-configured invocation overrides the default shell launcher
    String userBrowserInvocation = getUserBrowserInvocation ( ) ;
    // The shell launcher is used when the default flag is set or the user command is null or
    // empty; e.g. flag false with an empty command still takes the launcher branch.
    if ( getUseDefaultBrowser ( ) ||
         null == userBrowserInvocation ||
         0 == userBrowserInvocation.length ( ) ) 
      {
        // Without an AppLauncher for this class there is no module manager to find the launcher
        // with, so the result is null.
        AppLauncher el = AppLauncher.getAppLauncher ( getClass ( ) ) ;
        if ( null == el ) return null ;

        // Any os.name starting with "Windows" selects the Windows key; every other system uses the
        // Unix key.
        boolean isWindows =
          System.getProperty ( "os.name" ).startsWith ( "Windows" ) ;
        String shellLauncher =
          DevApp.getResourceString ( isWindows ? 
                                  DEFAULT_BROWSER_WIN : 
                                  DEFAULT_BROWSER_UNIX ) ;
            
        AppModuleManager amm = el.getAppModuleManager ( ) ;
        // The launcher's absolute path is returned only if the resource exists in the module,
        // otherwise null, so callers must handle having no browser command.
        if ( amm.resourceExists ( SHELL_LAUNCHER_MODULE, shellLauncher ) ) 
          {
            return amm.getResourceFile ( SHELL_LAUNCHER_MODULE,
                                         shellLauncher ).getAbsolutePath ( ) ;
          } 
        else return null ;
      } 
    else
      {
        return userBrowserInvocation ;
      }
  }

  public boolean getDocumentsByTitle() 
  {
    return Boolean.valueOf ( getProperty ( DOCUMENTS_BY_TITLE ) ) ;
  }


  public void setDocumentsByTitle(boolean pByTitle) 
  {
    Object oldByTitle = putProperty ( DOCUMENTS_BY_TITLE,  pByTitle ) ;
    firePropertyChange ( "documentsByTitle", oldByTitle, 
                         new Boolean ( pByTitle ) ) ;
    }

  public Point getHelpBrowserLoc ( ) 
  {
    // The coordinates come from two separate keys, and a new Point is built on each call.
    int x = getIntProperty ( HELP_BROWSER_LOC_X ) ;
    int y = getIntProperty ( HELP_BROWSER_LOC_Y ) ;
    return new Point ( x, y ) ;
  }


  public void setHelpBrowserLoc ( Point pLocation ) 
  {
    // Each coordinate is stored as a decimal string, so getHelpBrowserLoc can read it back with
    // getIntProperty.
    putProperty ( HELP_BROWSER_LOC_X, Integer.toString ( pLocation.x ) ) ;
    putProperty ( HELP_BROWSER_LOC_Y, Integer.toString ( pLocation.y ) ) ;
  }


  public Dimension getHelpBrowserSize ( ) 
  {
    int width = getIntProperty ( HELP_BROWSER_SIZE_WIDTH ) ;
    int height = getIntProperty ( HELP_BROWSER_SIZE_HEIGHT ) ;
    return new Dimension ( width, height ) ;
  }


  public void setHelpBrowserSize ( Dimension pSize ) 
  {
    // Width and height go to separate keys as decimal strings, with no property change fired.
    putProperty ( HELP_BROWSER_SIZE_WIDTH, Integer.toString( pSize.width ) ) ;
    putProperty ( HELP_BROWSER_SIZE_HEIGHT, Integer.toString( pSize.height ) ) ;
  }


  public int getHelpBrowserDividerPos ( ) 
  {
    return getIntProperty ( HELP_BROWSER_DIVIDER_POS ) ;
  }


  public void setHelpBrowserDividerPos ( int pPos ) 
  {
    putProperty ( HELP_BROWSER_DIVIDER_POS, Integer.toString( pPos ) ) ;
  }

  // -------------------------------------
  // Default properties
  // -------------------------------------

  public Properties getDefaults ( ) 
  {
    // A fresh Properties is built on each call, so changes to it do not affect later calls.
    Properties p = new Properties ( ) ;

    // Server defaults are an empty user name, "localhost" and the port string "8860".
    p.put ( SERVER_USERNAME_KEY,     "" ) ;
    p.put ( SERVER_HOSTNAME_KEY,     "localhost" ) ;
    p.put ( SERVER_PORT_KEY,         "8860" ) ;
    
    p.put ( EXTERNAL_BROWSER_INVOCATION,    "" ) ;
    // With this true, getBrowserInvocation uses the shell launcher until the user turns the flag
    // off.
    p.put ( EXTERNAL_BROWSER_USE_DEFAULT,  "true" ) ;
    
    p.put ( TEMP_FILE_DIRECTORY, "data" ) ;
    p.put ( TEMP_FILE_USE_HIERARCHY, "true" ) ;
    p.put ( DOCUMENTS_BY_TITLE, "false" ) ;


    // Use the Java look & Feel unless the OS is Windows
    if ( System.getProperty ( "os.name" ).startsWith ( "Windows" ) )
      {
        // Windows gets false, so the Java look and feel is off by default only there.
        p.put ( USE_JAVA_LAF, "false" ) ;
      }
    else
      {
        p.put ( USE_JAVA_LAF, "true" ) ;
      }

    // These values are DevApp resource strings under the same keys, and getIntProperty later
    // parses whatever the resources hold.
    p.put ( HELP_BROWSER_LOC_X,  
		 DevApp.getResourceString ( HELP_BROWSER_LOC_X ) ) ;
    p.put ( HELP_BROWSER_LOC_Y,  
		 DevApp.getResourceString ( HELP_BROWSER_LOC_Y ) ) ;
    p.put ( HELP_BROWSER_SIZE_WIDTH, 
		 DevApp.getResourceString ( HELP_BROWSER_SIZE_WIDTH ) ) ;
    p.put ( HELP_BROWSER_SIZE_HEIGHT,  
		 DevApp.getResourceString ( HELP_BROWSER_SIZE_HEIGHT ) ) ;
    p.put ( HELP_BROWSER_DIVIDER_POS, 
		 DevApp.getResourceString ( HELP_BROWSER_DIVIDER_POS ) ) ;
    
    return p ;
  }
}
