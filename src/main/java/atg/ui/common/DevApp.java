package atg.ui.common;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.StringUtils;
import atg.droplet.ParamDescriptor;
import atg.nucleus.Nucleus;
import atg.nucleus.PropertyEditors;
import atg.service.dynamo.AppServerConfig;
import atg.ui.common.event.DevSessionEvent;
import atg.ui.common.event.DevSessionListener;
import atg.ui.common.logging.ACCFileLogger;
import atg.ui.common.logging.ConsoleManager;
import atg.ui.common.model.DevAgentSecurityManager;
import atg.ui.common.model.DevClient;
import atg.ui.common.model.DevClipboard;
import atg.ui.common.model.DevSecurityException;
import atg.ui.common.model.DevVersionMismatchException;
import atg.ui.common.model.LocalDevClientImpl;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RemoteDevClientImpl;
import atg.ui.component.ComponentTreeCellRenderer;
import atg.ui.component.model.ComponentTreeObject;
import atg.ui.document.DocTreeCellRenderer;
import atg.ui.document.model.DocumentTreeObject;
import atg.ui.userdirectory.picker.UserDirectoryTreeCellRenderer;
import atg.ui.userdirectory.picker.model.UserDirectoryDisplayNode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.net.URL;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * This is the default application class for developer applications. It
 * defines an application that manages a single loosely-appointed frame.
 */
public abstract class DevApp extends DevFrame implements DevSessionListener {
    /**
     * Identification string carried with the class; no code here reads it.
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevApp.java#3 $$Change: 1174377 $";

    // These are lists of resource bundles. The first is the actual bundle,
    // the second is the bundle name and the third is the name of the class
    // that requested the bundle
    static Vector resourceList;
    /**
     * The three vectors run in parallel: index i in each refers to the same bundle, its name and
     * the class whose getResource resolves paths for it.
     */
    static Vector resourceBundleNameList;
    static Vector resourceClassList;
    
    /**
     * Null while no server is connected; updateProjectStatus enables the connect and disconnect
     * actions from this value alone.
     */
    private ProjectModel mProjectModel;
    /**
     * Non-null only between a restart request and the session invalidation that follows;
     * sessionInvalidated uses it to tell a restart from a lost server.
     */
    private RemoteDevClientImpl mRestartClient;

    private static UserPreferences sUserPreferences;
    private static DeveloperPreferences sDeveloperPreferences;

    /**
     * Set by the constructor and cleared in exitApplication, so the static helpers must allow for
     * null before construction or after exit.
     */
    private static DevApp sDevApp;
    private static Dictionary sIconDict;

    private String mHostname;
    private String mPort;
    
    //-----------------------------------------------------------------
    // Default ACCFileLogger instance.  There's only one ACCFileLogger
    // per VM, so make it static.
    //-----------------------------------------------------------------
    private static ACCFileLogger sACCFileLogger;
    private static ConsoleManager sConsoleManager;

    /**
     * Constructor
     */
    public DevApp()
    {
        // Published before init runs so that components built during init can already reach the
        // application through getGlobalApp.
        sDevApp = this;
    }

    //-------------------------------------
    /**
     * Initialize this application.  This is separate from the constructor
     * so that the application exists during the construction of components
     * that could reference the main frame or an application method.
     */
    protected void init()
    {
        // Configure the Beans runtime for a GUI application
        java.beans.Beans.setDesignTime(false);
        // Tells the Beans runtime it is not in design mode and has a GUI, so beans made after this
        // behave as in a running application.
        java.beans.Beans.setGuiAvailable(true);
        
        // Install the agent security manager only when the AppServerConfig
        // component is present and the app server is neither WebSphere nor JBoss
        try {
          // The global Nucleus is null when the tool runs standalone, and then no config lookup is
          // made.
          Nucleus n = Nucleus.getGlobalNucleus();
          AppServerConfig config = null;
          if (n != null)
            config = (AppServerConfig) n.resolveName(APPSERVER_CONFIG_NUCLEUS_PATH);
          
          // The security manager is installed only when the config resolves and names neither
          // WebSphere nor JBoss. A SecurityException from setSecurityManager is ignored, so init
          // carries on without it.
          if ((config != null) && config.isWebsphere() == false && config.isJBoss() == false)
            System.setSecurityManager(new DevAgentSecurityManager());
          
        } catch (SecurityException exc) { /* Do nothing */ }        
        
        // Adjust default Swing look and feel settings
        UIManager.put("List.focusCellHighlightBorder", new EmptyBorder(1, 1, 1, 1));
        UIManager.put("Table.focusCellHighlightBorder", new EmptyBorder(1, 2, 1, 2));
        // The focused cell uses the selection background, so focus alone gives no separate
        // highlight colour.
        UIManager.put("Table.focusCellBackground", UIManager.getColor("Table.selectionBackground"));
        
        // Setting the selection border to the tree background makes it blend in.
        UIManager.put("Tree.borderSelectionColor", UIManager.getColor("Tree.background"));
        
        UIManager.put("MenuItem.acceleratorFont", FontUtilities.getDefaultFont());
        
        UIManager.put("ProgressBar.font", FontUtilities.getDefaultFont());

        
        // Register renderers for the shared tree objects.
        DevTreeCellRenderer.registerRenderer(ComponentTreeObject.class,
                                        new ComponentTreeCellRenderer());
        // Renderers are keyed by tree object class; each shared tree type registered here is drawn
        // with its own renderer.
        DevTreeCellRenderer.registerRenderer(DocumentTreeObject.class,
                                        new DocTreeCellRenderer());
        DevTreeCellRenderer.registerRenderer(ParamDescriptor.class,
                                        new ParamTreeCellRenderer());
        DevTreeCellRenderer.registerRenderer(DynamicPropertyDescriptor.class,
                                        new PropertyTreeCellRenderer());
        DevTreeCellRenderer.registerRenderer(UserDirectoryDisplayNode.class,
                                        new UserDirectoryTreeCellRenderer());
        
        // Open the ACCFileLogger file, if the component exists.
        if (sACCFileLogger != null)
          sACCFileLogger.open();

        // Open the ConsoleManager, which captures all of our console output
        if (sConsoleManager != null)
          sConsoleManager.init();
    }
    
    public String getHostname()
    {
      return mHostname;
    }

    public void setHostname(String pHostname)
    {
      mHostname = pHostname;
    }

    public void setPort(String pPort)
    {
      mPort = pPort;
    }
    
    protected void createProjectModel(DevClient client)
    {
      // Every new model goes through setProjectModel, so it gets this app as session listener and
      // the actions are refreshed.
      this.setProjectModel(new ProjectModel(client));
    }
    
    protected void initializeClient(DevClient pClient)
    {
        createProjectModel(pClient);
    }

    /**
     * This method returns the project model being managed by this
     * application.
     * @return a reference to the project model for this application
     */
    public ProjectModel getProjectModel()
    {
        return mProjectModel;
    }

    /**
     * This method is used to set the project model for this 
     * application.
     * @param pProjectModel a reference to the project model for this application
     */
    public void setProjectModel(ProjectModel pProjectModel) {
        mProjectModel = pProjectModel;

        // A null model is allowed and means "disconnected"; it skips listener registration but
        // still refreshes the actions.
        if (mProjectModel != null)
          mProjectModel.addDevSessionListener(this);

        updateProjectStatus();
    }

    /**
     * This method uses the hostname and port specified to connect to
     * a server instance.
     */
    public void connectToServer() {
        connectToServer(null);
    }

    /**
     * This method automatically connects to a server instance using the
     * specified client.
     * @param pClient the client to use to connect
     */
    public void connectToServer(DevClient pClient) {
        // The finally block always pairs the busy state with endBusyOperation, even if the dialog
        // or client setup throws.
        UIUtilities.startBusyOperation(this);
        try {
            // With no client given, the dialog is seeded with the stored hostname and port. A null
            // result, for example a cancelled dialog, leaves the current state alone.
            if (pClient==null)
                pClient=ClientConnectionDialog.connectClient(this,
                                                             mHostname,mPort);
            if (pClient!=null) {
                initializeClient(pClient);
            }
        }
        finally {
            UIUtilities.endBusyOperation(this);
        }
    }
    
    public void preProjectInitialization() {
    }

    public boolean verifyShutdown()
    {
      return true;
    }

    //----------------------------------------------------------------------
    /**
     * This method is used to disconnect from the connected server
     */
    public void disconnectFromServer() {
        // Runs the pre-initialization hook before the model is torn down; it does nothing here
        // unless a subclass overrides it.
        preProjectInitialization();
        if (mProjectModel!=null) {
            // Make sure that we remove references to components in the
            // client from the clipboard.
            DevClipboard.getClipboard().setContents(null,null);
            // The clipboard is cleared before close so it keeps no component references from the
            // closed client.
            mProjectModel.close();
            setProjectModel(null);
        }
    }

    /**
     * Exit application.  This method should be overriden by the concrete
     * application class.
     */
    public void exitApplication() {
        // check to see if it's ok to close the application
        // if not then cancel and stay running
        if (!verifyShutdown())
          return;

        // Once verifyShutdown agrees, the hook runs, then preferences are saved while the frame is
        // still showing, so size and position can be recorded.
        preProjectInitialization();
        savePreferences();

        // Close the console manager.
        if (sConsoleManager != null)
          sConsoleManager.shutdown();
        
        // Close the ACCFile
        if (sACCFileLogger != null)
          sACCFileLogger.close();

        // The frame is disposed before the model closes, so no UI updates from the closing session
        // reach a visible window.
        dispose();             // finish closing down.

        // disconnect from servers
        if (mProjectModel!=null) {
            mProjectModel.close();
        }

        // After this, getMainFrame returns null and the static progress-bar and status helpers do
        // nothing.
        sDevApp = null;

        // Only exit the VM when not running inside a Nucleus
        if (Nucleus.getGlobalNucleus() == null)
          System.exit(0);
    }

    public static DeveloperPreferences getDeveloperPreferences() {
        // Created and loaded lazily on first use and then shared. There is no synchronization, so
        // first use is expected on one thread.
        if (sDeveloperPreferences==null) {
            sDeveloperPreferences=new DeveloperPreferences();
            sDeveloperPreferences.load();
        }
        return sDeveloperPreferences;
    }


    /**
     * The boolean value, pRestart, determines if the server will be
     * restarted or if only the server will be shutdown.
     */
    public void shutdownServer(boolean pRestart) {
        if (mProjectModel != null) {
            ProjectModel model = mProjectModel;
            DevClient oldClient = mProjectModel.getClient();
            
            // Returns without changes when the subclass vetoes, before anything is saved or shut
            // down.
            if (!verifyShutdown())
              return;

            savePreferences();
            preProjectInitialization();
            
            // A local client is disconnected and the frame hidden first, since the server it runs
            // in is going away.
            if (oldClient instanceof LocalDevClientImpl) {
                disconnectFromServer();
                setVisible(false);
            }
            // Only a remote client can be restarted: it is kept in mRestartClient, with a 1000 ms
            // session check delay, so the invalidation that follows is treated as a restart.
            if ((pRestart) && (oldClient instanceof RemoteDevClientImpl)) {
                mRestartClient=(RemoteDevClientImpl)oldClient;
                mRestartClient.setSessionCheckDelay(1000);
                mProjectModel.shutdown(pRestart);
                updateProjectStatus();
            } else {
                model.shutdown(pRestart);
                setProjectModel(null);
            }
        }
    }

    public boolean isServerRestarting() {
        return mRestartClient!=null;
    }

    public void reestablishConnection() {
        // The pending restart client is read and cleared first, so any invalidation during
        // reconnecting is treated as a real loss.
        RemoteDevClientImpl oldClient=mRestartClient;
        DevClient newClient=null;
        
        mRestartClient=null;
        
        // Retries until a client is obtained. Security and version errors stop at once, and other
        // failures repeat after a short pause.
        long now=System.currentTimeMillis();
        do {
            try {
                newClient=RemoteDevClientImpl.getClient(oldClient);
                connectToServer(newClient);
            } catch (DevSecurityException exc) {
                DevErrorDialog.showErrorDialog("connectSecurityError",
                                               "connectError");
                updateProjectStatus();
                return;
            } catch (DevVersionMismatchException exc) {
                DevErrorDialog.showErrorDialog("connectVersionError",
                                               "connectError");
                updateProjectStatus();
                return;
            } catch (Throwable exc) {
                      // The prompt appears once attempts have been failing for over 60000 ms.
                      // Earlier failures retry after a short pause.
                      if (System.currentTimeMillis()-now>60000) {
                          // Attempts have failed for more than a minute. 
                          // Ask the user what to do
                          int result=DevOptionPane.showConfirmDialog(this,
                                                      getResourceString("connectRetry"),
                                                      getResourceString("connectError"),
                                                      0,
                                                      3);
                          // Returning here leaves the app disconnected, with no restart pending.
                          if (result==1) {
                              return;
                          }
                          now=System.currentTimeMillis();
                      } else {
                          try {
                              Thread.sleep(1000);
                          } catch (InterruptedException ie) {
                          }
                      }
            }
        } while (newClient==null);
    }

    /**
     * This method updates the actions based on whether or not
     * the dev app is connected to a server.
     */
    public void updateProjectStatus() {
        // "Connected" means only that a project model exists. All four actions switch together on
        // this flag.
        boolean connected = (mProjectModel != null);
        mConnectAction.setEnabled(!connected);
        mDisconnectAction.setEnabled(connected);
        mShutdownAction.setEnabled(connected);
        mRestartAction.setEnabled(connected);
    }

    /**
     * Global frame method that is used by other classes to get a reference
     * to the main frame for the application (usually for use as a parent
     * for a modal dialog, or for mapping to a centered location).
     * <P>
     * CAUTION:  This may not be the currently active frame, so may not be
     * properly representative of the 'parent' of something that has been
     * brought up as a child of the currently active frame.
     */
    public static Frame getMainFrame()
    {
        return sDevApp;
    }

    /**
     * Global frame method that is used by other classes to get a reference
     * to the main frame for the application (usually for use as a parent
     * for a modal dialog, or for mapping to a centered location).
     * <P>
     * CAUTION:  This may not be the currently active frame, so may not be
     * properly representative of the 'parent' of something that has been
     * brought up as a child of the currently active frame.
     */
    public static DevApp getGlobalApp()
    {
        return sDevApp;
    }

    /**
     * Global frame method that is used by other classes to set the status
     * text in the frame's status bar (used to provide instant feedback
     * for status messages).
     * <P>
     * @param pString message text that will be displayed
     */
    public static void setAppStatusText(String pString)
    {
        // Does nothing when there is no application instance.
        if (sDevApp != null)
            sDevApp.setStatusText(pString);
    }

    public abstract void setStatusText(String pMessage);

    // When you call this method, if there is a progress meter being used it
    // will return true and will be prepared for use.  If any parms are
    // supplied they will be used and returned.  Otherwise the defaults are
    // used.  In any case, no action other than the setup is performed.  You
    // must call updateProgressBar to get the bar moving.
    public abstract boolean activateProgressBar(Object pContext);
    public abstract boolean activateProgressBar(Object pContext,
                                                int pMin, int pMax);
    public abstract boolean releaseProgressBar(Object pContext);

    // This method is used to advance the progress bar for a specific
    // process. If the progress bar is being used and the context is not the
    // same, then false must be returned.  The int parameter is interpreted
    // as a step from the preceding value.  A true return value is a success.
    public abstract boolean incrementProgressBar(Object pContext, int pValue);

    // This method differs from the incrementProgressBar method only by the
    // interpretation of the int parameter.  This time, the value is intepreted
    // as the absolute progress to date, rather than a step from the preceding
    // value as is done in incrementProgressBar.  True or False are returned
    // for consistency with incrementProgressBar.
    public abstract boolean updateProgressBar(Object pContext, int pValue);

    /**
     * This static method is used by other classes to interact with the
     * progress bar on the main frame. The first call for a given context
     * must be 'activate' and the final call must be 'release'.
     */
    public static boolean activateAppProgressBar(Object pContext) {
        // Returns false when there is no application instance, just as it does for a failed
        // activation.
        return (sDevApp != null) ? sDevApp.activateProgressBar(pContext) : false;
    }

    /**
     * This static method is used by other classes to interact with the
     * progress bar on the main frame. The first call for a given context
     * must be 'activate' and the final call must be 'release'.
     */
    public static boolean activateAppProgressBar(Object pContext,
                                                 int pMin, int pMax) {
        return (sDevApp != null) ? sDevApp.activateProgressBar(pContext,
                                                               pMin, pMax) : false;
    }

    /**
     * This static method is used by other classes to interact with the
     * progress bar on the main frame. The first call for a given context
     * must be 'activate' and the final call must be 'release'.
     */
    public static boolean incrementAppProgressBar(Object pContext, int pValue) {
        return (sDevApp != null) ? sDevApp.incrementProgressBar(pContext,
                                                                pValue) : false;
    }

    /**
     * This static method is used by other classes to interact with the
     * progress bar on the main frame. The first call for a given context
     * must be 'activate' and the final call must be 'release'.
     */
    public static boolean updateAppProgressBar(Object pContext, int pValue) {
        return (sDevApp != null) ? sDevApp.updateProgressBar(pContext,
                                                             pValue) : false;
    }

    /**
     * This static method is used by other classes to interact with the
     * progress bar on the main frame. The first call for a given context
     * must be 'activate' and the final call must be 'release'.
     */
    public static boolean releaseAppProgressBar(Object pContext) {
        return (sDevApp != null) ? sDevApp.releaseProgressBar(pContext) : false;
    }

    /**
     * Add a resource bundle to the resource system.
     * @param pBundleName the name of the resource bundle
     */
    public static void addResourceBundle(String pBundleName)
    {
        try {
            // Duplicate names are ignored, so the first registration of a name wins. A bundle that
            // fails to load is only printed and is not recorded.
            if (!resourceBundleNameList.contains(pBundleName)) {
                resourceBundleNameList.addElement(pBundleName);
                resourceList.addElement(DevResourceBundle.getBundle(pBundleName));
                // Paths in bundles added by name resolve against DevApp's class, which is how
                // getResource looks them up.
                resourceClassList.addElement(DevApp.class);
            }
        }
        catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    /**
     * Add a resource bundle to the resource system.
     * @param pBundleName the name of the resource bundle
     * @param pBundle the resource bundle
     * @param pRequestingClass the class that requested the bundle
     */
    public static void addResourceBundle(String pBundleName,
                                         DevResourceBundle pBundle,
                                         Class pRequestingClass)
    {
        try {
            if (!resourceBundleNameList.contains(pBundleName)) {
                resourceBundleNameList.addElement(pBundleName);
                resourceList.addElement(pBundle);
                resourceClassList.addElement(pRequestingClass);
            }
        }
        catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    /**
     * Returns the string assigned to pResourceKey from the current
     * resource bundle.  null if there is no string for the specified key.
     */
    public static String getResourceString(String pResourceKey)
    {
        // Bundles are searched in the order they were added; the first one holding the key wins,
        // and a missing key just moves on to the next bundle.
        for(int i = 0; i < resourceList.size(); ++i)
        {
            try
            {
                return ((DevResourceBundle)resourceList.elementAt(i)).getString(pResourceKey);
            }
            catch(MissingResourceException mre)
            {}
        }
        return null;
    }

    public static LocaleString getLocaleString(String pResourceKey) {
      for (int i = 0; i < resourceList.size(); ++i) {
        try {
        return ((DevResourceBundle)resourceList.elementAt(i)).getLocaleString(pResourceKey);

        } catch(MissingResourceException mre) {
        }
      }

      return null;
    }

    /**
     * Returns the character assigned to pResourceKey from the current
     * resource bundle.  null if there is no string for the specified key.
     */
    public static Character getResourceCharacter(String pResourceKey) {
        String resource = getResourceString(pResourceKey);

        // Only the first character counts; an empty string returns null, just as a missing key
        // does.
        if (resource != null && resource.length() > 0)
            return new Character(resource.charAt(0));

        return null;
    }

    public static URL getResource(String key)
    {
        for (int i=0;i<resourceList.size();i++)
        {
            try
            {
                String name=((DevResourceBundle)resourceList.elementAt(i)).getString(key);
                // The path from the bundle is resolved through the class stored at the same index.
                // A missing resource returns null, and the search ends there.
                return ((Class)resourceClassList.elementAt(i)).getResource(name);
            }
            catch(MissingResourceException mre){}
        }
        return null;
    }

    /**
     * Return a boolean from a resource string.  This method returns the
     * value of the named resource key as a boolean. The string must be
     * case insensitive representation of one of 'true', 'on', 'false', or 'off'
     */
    public static boolean getResourceBoolean(String key, boolean defval) {
        String str = getResourceString(key);

        // An unrecognized value, for example "yes", falls back to defval, just as a missing key
        // does.
        if (str == null)
            return defval;
        else if (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on"))
            return true;
        else if (str.equalsIgnoreCase("false") || str.equalsIgnoreCase("off"))
            return false;

        return defval;
    }

    /**
     * Same as above, but defaulting to false
     */
    public static boolean getResourceBoolean(String key) {
        return getResourceBoolean(key, false);
    }

    /**
     * Return an icon (we store them in static Dictionary so we don't
     * waste space storing separate copies of the same icon).  If the
     * resource can't be found, return null instead.
     */
    public static ImageIcon getResourceIcon(String key)
    {
        // Icons are cached per key. A key whose resource is missing is not cached, so it is looked
        // up again on every call.
        ImageIcon icon = (ImageIcon)sIconDict.get(key);
        if (icon == null) {
            URL resource = getResource(key);
            if (resource != null) {
              icon = new ImageIcon(resource, key);
              // An image that fails to load is still cached and returned; only a warning is
              // printed.
              if (icon.getImageLoadStatus() != MediaTracker.COMPLETE)
                System.err.println("Unable to load image resource " + key + "; URL = '" + resource + "'");
              
              sIconDict.put(key, icon);
            }
        }
        return icon;
    }

    public static Font getResourceFont(String key)
    {
        String s = getResourceString(key);
        if (s != null) {
            return Font.decode(s);
        }
        return null;
    }

    public static Color getResourceColor(String key)
    {
        String s;
        if ((s = getResourceString(key)) ==null) return null;
        return UIUtilities.parseEncodedColor(s);
    }

    public static Dimension getResourceSize(String key)
    {
        String s = getResourceString(key);
        Dimension d = null;
        int ix;
        if (s!=null) {
            // The value must be "width,height", for example "400,300" gives 400x300. Without a
            // comma the result is null, and non-numeric parts throw NumberFormatException.
            ix = s.indexOf(",");
            if (ix >= 0)
                d = new Dimension(Integer.parseInt(s.substring(0,ix)),
                                  Integer.parseInt(s.substring(ix+1)));
        }
        return d;
    }

    public static int getResourceInt(String key) {
        String s = getResourceString(key);

        if (s != null) {
            // A missing key returns 0, and a value that is present but not numeric throws
            // NumberFormatException.
            return Integer.parseInt(s);
        }

        return 0;
    }

    public static double getResourceDouble(String key) {
        String s = getResourceString(key);

        if (s != null)
            return new Double(s).doubleValue();

        return 0.0;
    }

    /**
    * Add a global accelerator based on current resource key
    */
    static public KeyStroke getResourceKeyStroke(String key)
    {
        String accel = getResourceString(key);
        if (accel==null) return null;

        return UIUtilities.getKeyStroke(accel);
    }

    /**
    * Implement the DevSessionListener
    */
    public void sessionInvalidated(DevSessionEvent e) {
      if (getProjectModel() != null) {
            // With no restart pending, the server has been lost: the client is marked dead and the
            // app disconnects, so the user can reconnect by hand.
            if (mRestartClient==null) {
            // If the server has been killed, then display an error,
            // and disconnect from the server so the user can
            // reconnect.
              DevErrorDialog.showErrorDialog("sessionInvalidatedError",
                                             "connectError");
              getProjectModel().getClient().setAlive(false);
              disconnectFromServer();
            } else {
                // The server is restarting; reconnect once it is back
                disconnectFromServer();
                // The reconnect is queued on the event thread after this event returns, because
                // its blocking loop and dialogs must not run inside the listener.
                SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                reestablishConnection();
                            }
                        });
            }
        }
    }

    public static DevClient clientFromArgs(String pArgs[])
    {
        try
        {
            // For "-local", all arguments after the flag go to the local client; for example
            // {"-local","a","b"} gives {"a","b"}.
            if (pArgs.length >= 2 && pArgs[0].equals("-local"))
            {
                String [] args = new String[pArgs.length - 1];
                System.arraycopy(pArgs, 1, args, 0, pArgs.length - 1);

                return new atg.ui.common.model.LocalDevClientImpl(args);
            }
            else if (pArgs.length == 2 && pArgs[0].equals("-agent"))
            {
                // The agent argument needs four colon-separated fields, host:port:x:y, with a
                // numeric port. Fewer fields or a bad port throw, which is caught below and gives
                // null.
                String [] args = StringUtils.splitStringAtCharacter(pArgs[1],':');

                return RemoteDevClientImpl.getClient(args[0],
                                                     Integer.parseInt(args[1]),
                                                     args[2], args[3]);
            }
        }
        catch(DevSecurityException dse)
        {
          DevOptionPane.showMessageDialog(null,
                                          getResourceString("securityFailureText"),
                                          getResourceString("securityFailureDescription"),
                                          0);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Return UserPreferences instance (singleton)
     */
    public static UserPreferences getPreferences() {
        if (sUserPreferences==null) {
            sUserPreferences=new UserPreferences();
            sUserPreferences.load();
        }

        return sUserPreferences;
    }

    public void savePreferences()
    {
        getPreferences().save();

        // save width,height of frame (on screen)
        if (isShowing()) {
            Dimension frameSize = getSize();
            // getLocationOnScreen throws when the frame is not showing, so the geometry is saved
            // only when it is visible.
            Point frameLoc=getLocationOnScreen();

            getDeveloperPreferences().setHeight(frameSize.height);
            getDeveloperPreferences().setWidth(frameSize.width);
            getDeveloperPreferences().setX(frameLoc.x);
            getDeveloperPreferences().setY(frameLoc.y);
        }

        getDeveloperPreferences().save();
    }          

    /**
     * Returns the default instance of the ACCFileLogger (concrete class).
     */
    public static ACCFileLogger getACCLogger()
    {
      return sACCFileLogger;
    }

    /**
     * Set in the static block below, after the field declaration.
     */
    public static String APPSERVER_CONFIG_NUCLEUS_PATH;

    static {
        // Install custom PropertyEditors package for our item descriptors
        PropertyEditors.registerEditors();

        // Setup the resource bundle system.
        resourceList = new Vector();
        // The vectors must exist before addResourceBundle runs; the order of the adds below sets
        // lookup priority.
        resourceBundleNameList = new Vector();
        resourceClassList = new Vector();

        addResourceBundle("atg.ui.common.CommonAppResources");
        addResourceBundle("atg.ui.common.CommonFontResources");
        addResourceBundle("atg.ui.common.DevAppResources");
        addResourceBundle("atg.ui.common.HelpResources");
        addResourceBundle("atg.ui.common.PropertyEditorResources");

        // Setup Dictionary of icon images, which is used by getResourceIcon()
        sIconDict = new Hashtable();
      
        // Create the ACCFileLogger component
        sACCFileLogger = new ACCFileLogger();
        
        // Create our console manager component
        sConsoleManager = new ConsoleManager();
        
        APPSERVER_CONFIG_NUCLEUS_PATH = "/atg/dynamo/service/AppServerConfig";
    }

//-------------------------------------------------------------------------
// Default Actions - these objects represent the commonly used menu options.
//-------------------------------------------------------------------------

    protected DevAction mConnectAction = new ConnectAction(getConnectActionResourceName());
    /**
     * Subclasses can override these name methods to change labels. They are called during field
     * initialization, before any subclass constructor body, so they must not rely on subclass
     * state.
     */
    protected String getConnectActionResourceName(){
      return "devAppConnect";
    }
    public class ConnectAction extends DevAction {
        public ConnectAction() 
        {
            super("devAppConnect");
        }

        public ConnectAction(String resourceName) 
        {
          super(resourceName);
        }

        public void actionPerformed(ActionEvent e) {
            // Reconnecting from a connected state drops the old session first, so only one model
            // is active at a time.
            if (getProjectModel()!=null) {
                disconnectFromServer();
            }
            connectToServer();
        }
    }

    protected DevAction mDisconnectAction = new DisconnectAction(getDisconnectActionResourceName());
    protected String getDisconnectActionResourceName(){
      return "devAppDisconnect";
    }
    class DisconnectAction extends DevAction {
        DisconnectAction(String resourceName) 
        {
          super(resourceName);
        }

        public void actionPerformed(ActionEvent e) {
            if (verifyShutdown()) {
                disconnectFromServer();
            }
        }
    }

    protected DevAction mExitAction = new ExitAction(getExitActionResourceName());
    protected String getExitActionResourceName(){
      return "devAppExit";
    }
    class ExitAction extends DevAction {
        ExitAction(String resourceName) {
          super(resourceName);
        }
        public void actionPerformed(ActionEvent e) {
            exitApplication();
        }
    }

    //-------------------------------------

    protected DevAction mShutdownAction = new ShutdownAction();
    public DevAction getShutdownAction()
    {
        return mShutdownAction;
    }
    class ShutdownAction extends DevAction {
        ShutdownAction ()
        {
            super("devAppShutdown");
        }

        public void actionPerformed(ActionEvent e)
        {
          // Proceeds only on option 0; any other choice or closing the dialog leaves the server
          // running.
          int result = DevOptionPane.showConfirmDialog(DevApp.this,
                                            getResourceString("devAppShutdownConfirm"),
                                            getResourceString("devAppShutdownTitle"),
                                            0,
                                            2);

          if (result==0) {
              if (verifyShutdown()) {
                  shutdownServer(false);
                  // After shutdownServer has set the model to null, this call finds no model and
                  // does nothing.
                  disconnectFromServer();
              }
          }
        }
    }

    protected DevAction mRestartAction = new RestartAction();
    public DevAction getRestartAction() {
        return mRestartAction;
    }
    class RestartAction extends DevAction {
        RestartAction() {
            super("devAppRestart");
        }
        public void actionPerformed(ActionEvent e) {

          int result=DevOptionPane.showConfirmDialog(DevApp.this,
                                          getResourceString("devAppRestartConfirm"),
                                          getResourceString("devAppRestartTitle"),
                                          0,
                                          2);
          if (result==0) {
              // Unlike shutdown, restart has no extra verifyShutdown step here; shutdownServer
              // still asks for it.
              shutdownServer(true);
          }
        }
    }
}
