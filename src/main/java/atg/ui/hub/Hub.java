package atg.ui.hub;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppModule;
import atg.applauncher.AppModuleManager;
import atg.applauncher.AppUtils;
import atg.applauncher.MultiInstallLocalAppModuleManager;
import atg.applauncher.UpdateAgent;
import atg.common.util.PasswordPrompter;
import atg.core.util.StringUtils;
import atg.dynamometer.ServerMeter;
import atg.nucleus.DynamoEnv;
import atg.security.InvalidAccessRightException;
import atg.security.InvalidResourceException;
import atg.security.SecurityDomain;
import atg.security.User;
import atg.ui.common.DevAction;
import atg.ui.common.DevActionResolver;
import atg.ui.common.DevActionSet;
import atg.ui.common.DevApp;
import atg.ui.common.DevFrame;
import atg.ui.common.DevLabel;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevProgressBar;
import atg.ui.common.Finder;
import atg.ui.common.HelpAction;
import atg.ui.common.HtmlBrowser;
import atg.ui.common.HttpSessionPicker;
import atg.ui.common.LayerInfo;
import atg.ui.common.LayerPicker;
import atg.ui.common.MenuBuilder;
import atg.ui.common.MenuFactory;
import atg.ui.common.SplashScreen;
import atg.ui.common.UIUtilities;
import atg.ui.common.UserPreferences;
import atg.ui.common.menu.Item;
import atg.ui.common.menu.ItemFilter;
import atg.ui.common.menu.ItemList;
import atg.ui.common.menu.MenuInspector;
import atg.ui.common.menu.XuillDevActionSet;
import atg.ui.common.model.ContributePreferencePages;
import atg.ui.common.model.DevClient;
import atg.ui.common.model.DevClipboard;
import atg.ui.common.model.DevSecurityDomain;
import atg.ui.common.model.DevSecurityException;
import atg.ui.common.model.DevSession;
import atg.ui.common.model.ProjectModel;
import atg.ui.common.model.RemoteDevClientImpl;
import atg.ui.component.ComponentBrowser;
import atg.ui.component.ConfigFileSystemPicker;
import atg.ui.document.DocumentBrowser;
import atg.ui.hub.task.AbstractTask;
import atg.ui.hub.task.ComponentExtensionRegistry;
import atg.ui.hub.task.MultiTask;
import atg.ui.hub.task.MultiTaskInfo;
import atg.ui.hub.task.Task;
import atg.ui.hub.task.TaskExtension;
import atg.ui.hub.task.TaskInitializationException;
import atg.ui.hub.task.TaskManager;
import atg.ui.hub.task.VersionedTask;
import atg.ui.j2edit.J2eeEditorManagerTask;
import atg.ui.pwdexpiration.ChangePasswordClient;
import atg.ui.pwdexpiration.ChangePasswordDialog;
import atg.ui.security.TaskStaffAdmin;
import atg.ui.security.TaskStaffGroups;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.xcl.XclContext;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.jar.Manifest;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 *  Main developer workbench, providing access to all individual tools
 *  <br>
 */


public class Hub
  extends DevApp
  implements HubMenuSelectionListener
{
  //-------------------------------------
  // class members
  //-------------------------------------
  
  /**
   ** CVS information.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/Hub.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  // The resource bundle must be registered before any resource lookups below.
  static {
    addResourceBundle("atg.ui.hub.HubResources");
  }

  //---------------------------------------------------------
  // CONSTANTS
  //---------------------------------------------------------

  /**
    * The task that should be auto selected on startup.
    */
  static private String sTask = DynamoEnv.getProperty("atg.ui.hub.task");

  //---------------------------------------------------------
  // UI CONSTANTS
  //---------------------------------------------------------

  /**
   * The width of the menu system.
   */
  static final int HUB_MENU_WIDTH = DevApp.getResourceInt("hub.menuWidth"); //$NON-NLS-1$

  /**
   * The default width of the frame.
   */
  static final int DEFAULT_WIDTH = 800;
  /**
   * The default height of the frame.
   */
  static final int DEFAULT_HEIGHT = 600;

  /**
   * The top corner pixel inset for the content pane.  This is the top extra
   * space around the main content pane.
   */
  static final int CP_TOP = 0;
  /**
   * The left corner pixel inset for the content pane.  This is the left extra
   * space around the main content pane.
   */
  static final int CP_LEFT = 2;
  /**
   * The right corner pixel inset for the content pane.  This is the right
   * extra space around the main content pane.
   */
  static final int CP_RIGHT = 2;
  /**
   * The bottom corner pixel inset for the content pane.  This is the bottom
   * extra space around the main content pane.
   */
  static final int CP_BOTTOM = 0;

  /**
   * The horizontal offset from the image edge to draw text.
   */
  static final int OFFSET_FROM_IMAGE_EDGE = 6;
  
  /**
   * The amount of space to insert between the top of the content pane
   * and the top of the toolbar.
   */
  static final int TOOLBAR_TOP_BORDER = 2;

  /**
   ** Whether the sliding menu images should be cached.
   */
  private static final boolean CACHE_SLIDING_MENU_IMAGES = true;

  /**
   * The height of the toolbar panel.  Empirically determined.
   */
  private static final int TOOL_BAR_HEIGHT = 35;

  /**
   * The height of the status bar.
   */
  private static final int STATUS_BAR_HEIGHT = 21;

  /**
   * The width of the progress bar.
   */
  private static final int PROGRESS_BAR_WIDTH = 240;

  /**
   * The minimum progress bar value.
   */
  private static final int PROGRESS_MINIMUM = 0;

  /**
   * The maximum progress bar value.
   */
  private static final int PROGRESS_MAXIMUM = 100;

  /**
   * The initial progress bar value for ProjectInitialization
   * and startup work.
   */
  private static final int PROGRESS_INIT_VALUE = 10;

  /**
   * The intermediate progress bar value for startup work.
   */
  private static final int PROGRESS_MID_VALUE = 65;

  /**
   * The inset from the top edge for the selected task panel.
   * This pushes the selected task panel down in respect to
   * the menu panel.
   */
  private static final int TASK_TOP_INSET = 4;

  /**
   * The inset form the bottom edge for the selected task panel.
   * This pushes up the selected task panel so its layout gets
   * truncated.
   */
  private static final int TASK_BOTTOM_INSET = 4;

  /**
   * The animation to use for blowing in the hub menu (in millis).
   */
  private static final int MENU_ANIMATION_TIME = 300;

  /**
   * The nucleus path of the remote update agent.
   */
  private static final String UPDATE_AGENT_PATH = "/atg/devtools/UpdateAgent";


  //---------------------------------------------------------
  // MEMBERS
  //---------------------------------------------------------

  /**
   * The Singleton instance of the hub.
   */
  private static Hub mHub;

  /**
   * The ContentPane.
   */
  private HubContentPane mContentPane;

  /**
   * The base menubar definition.
   */
  private DevActionSet mBaseMenuBar;
  /**
   * The base toolbar definition.
   */
  private DevActionSet mBaseToolBar;

  /**
   * The navigation bar containing the home button.
   */
  private JPanel mNavigationBar;
  /**
   * The overlay panel that contains the hub menu and task panel.
   */
  private JPanel mOverlayPanel;
  /**
   * The top panel that contains the logo and toolbat.
   */
  private JPanel mNorthPanel;
  /**
   * The bottom panel for the status bar.
   */
  private JPanel mSouthPanel;

  /**
   * The status bar panel with border.
   */
  private JPanel mStatusBar;
  /**
   * The Task Panel.
   */
  private TaskPanel mTaskPanel;
  /**
   * The ToolBar.
   */
  private JToolBar mToolBar;

  /**
   * A label for general status text.
   */
  private DevLabel mStatusLabel;

  /**
   * A progress bar for overall status.
   */
  private DevProgressBar mProgressBar;

  /**
   * mProgressBarController is the object which holds the progress bar.
   */
  private Object mProgressBarController;

  /**
   * The HubMenu.
   */
  private HubMenu mHubMenu;

  /**
   * The navigator portion of the menu.
   */
  private HubNavigator mHubNavigator;

  /**
   * The current task.
   */
  private Task mCurrentTask;

  /**
   * If <code>true</code> the nav menu is visible.
   */
  private boolean mShowNavMenu = true;

  /**
   * If <code>true</code> the hub has disconnected from a server at least once.
   */
  private boolean mEverDisconnected = false;

  /**
   * If <code>true</code> the hub is running in the Dynamo server VM.
   */
  private boolean mUsingServerVM = false;


  /**
   * Indicates if the Task Manager has been previously set up prior to the
   * project initialization.
   */
  private boolean mPreSetProjectModel = false;

  /**
   * The names of the client modules we've detected running on the
   * server.
   */
  private String[] mModuleNames;

  /**
   * The version of the client modules we've detected running on the
   * server.
   */
  private String mModuleVersion;

  //-------------------------------------
  /**
   ** The TaskManager for this hub.
   */
  private TaskManager mTaskManager;

  //-------------------------------------
  /**
   ** The ComponentExtensionRegistry for the internal components.
   */
  private ComponentExtensionRegistry mComponentExtensionRegistry;

  /**
   ** A cache of the page preference objects contributed by tasks.
   */
  private List mPreferencePages = null;

  /**
   * Cache of the position of the last image displayed selected
   * category in the hub menu.
   */
  private int mCurrentImageHeight = 0;

  /**
   ** An action for editing hub preferences.
   */
  protected DevAction mEditPreferencesAction =
    new EditPreferencesAction();

  /**
   * Menu overlay that holds the current task.
   */
  private MenuOverlay mMenuOverlay;


  //---------------------------------------------------------
  // TASK MEMBERS
  //---------------------------------------------------------

  /**
   * The component browser UI.
   */
  private ComponentBrowser mComponentBrowser;

  /**
   * The current menu item filter
   */
  private ItemFilter mSecurityItemFilter;

  /**
   * The current menu item filter
   */
  private ItemFilter mFrameMenuItemFilter;

  /**
   * The current menu item filter.
   */
  private ItemFilter mNavMenuItemFilter;

  /**
   ** Whether to verify the connection and re-establish it if needed.
   */
  private static boolean smVerifySession = false;

  //The current user (if we're connected to a remote application).
  //This is used by the DevSecurityItemFilter to filter menu items 
  //based on security permissions.
  private User mUser;
  private SecurityDomain mSecurityDomain;

  //---------------------------------------------------------
  // ACTION MEMBERS
  //---------------------------------------------------------

  /**
   * The disabled undo action.
   */
  private DisabledAction mDisabledUndo = new DisabledAction("undo"); //$NON-NLS-1$

  /**
   * The disabled redo action.
   */
  private DisabledAction mDisabledRedo = new DisabledAction("redo"); //$NON-NLS-1$

  /**
   * The disabled cut action.
   */
  private DisabledAction mDisabledCut = new DisabledAction("cut"); //$NON-NLS-1$

  /**
   * The disabled copy action.
   */
  private DisabledAction mDisabledCopy = new DisabledAction("copy"); //$NON-NLS-1$

  /**
   * The disabled paste action.
   */
  private DisabledAction mDisabledPaste = new DisabledAction("paste"); //$NON-NLS-1$

  /**
   * The disabled delete action.
   */
  private DisabledAction mDisabledDelete = new DisabledAction("delete"); //$NON-NLS-1$

  /**
   * The disabled document browser's rebuild index action.
   */
  private DisabledAction mDisabledDocBrowserRebuildIndex = new DisabledAction
    ("docBrowserRebuildIndex");

  /**
   * The disabled component browser's rebuild index action.
   */
  private DisabledAction mDisabledCompBrowserRebuildIndex = new DisabledAction
    ("compBrowserRebuildIndex");

  /**
   * The disabled component browser's new class loader action.
   */
  private DisabledAction mDisabledCompBrowserNewClassLoader = new DisabledAction
    ("compBrowserNewClassLoader");

  //---------------------------------------------------------
  // MENU CONSTRUCTION
  //---------------------------------------------------------

  /**
   * Creates the empty shell of an initialized Hub.
   */
  public Hub() {
    // super.init comes first so preferences and resources are available for sizing below.
    super.init();
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    // The menu bar will always be the base menu bar.
    mBaseMenuBar = createBaseMenuBar(true);

    // initial size.  The preferences have already been set here...

    int x = getDeveloperPreferences().getX();
    int y = getDeveloperPreferences().getY();
    int width = getDeveloperPreferences().getWidth();
    int height = getDeveloperPreferences().getHeight();

    // A stored width or height of 0 means no saved bounds exist, so the default 800x600 is used
    // and the location is left as is.
    if (width == 0 || height == 0) {
      setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }
    else
    {
      Dimension screenSize = UIUtilities.getScreenSize();

      // Saved bounds larger than the screen fall back to 800x600. A saved origin within 30 pixels
      // of the far edge is reset to 0,0 so the window stays reachable.
      if (screenSize.width < width  || screenSize.height < height) {
        width = DEFAULT_WIDTH;
        height = DEFAULT_HEIGHT;
      }

      if (x + 30 >= screenSize.width || y + 30 >= screenSize.height) {
        x = 0;
        y = 0;
      }

      setBounds(x, y, width, height);
    }

    // Perform pre-project initialization
    preProjectInitialization();

    // must be constructed after resource table is loaded.
    mHubNavigator.setLabel(""); //$NON-NLS-1$
    setTitle(DevApp.getResourceString("hub.title")); //$NON-NLS-1$

    // Listen for key and mouse events application-wide.
    long eventMask = AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK;
    // The listener is added to the AWT toolkit, so it receives key and mouse events for every
    // window in the JVM, not only this frame.
    Toolkit.getDefaultToolkit().addAWTEventListener
      (new HubEventListener(), eventMask);
  }

  public void updateProjectStatus() {
    super.updateProjectStatus();

    // Connected means a project model exists. Shutdown and restart also require that the client is
    // not in DAF mode.
    final boolean connected = getProjectModel() != null;
    final boolean DASMode = connected &&
            !getProjectModel().getClient().isDafMode();

    mSetHttpSessionAction.setEnabled(connected);
    mSetUpdateLayerAction.setEnabled(connected);
    mSelectVersionAction.setEnabled(connected);
    getShutdownAction().setEnabled(connected && DASMode);
    getRestartAction().setEnabled(connected && DASMode);

    // On disconnect the security state is cleared. mNavMenuItemFilter keeps its old value.
    if (!connected) {
      //Reset the security params
      mSecurityDomain = null;
      mSecurityItemFilter = null;
      mFrameMenuItemFilter = null;
    }
  }

  /**
   ** Retrieves the Singleton instance of the Hub.
   *
   *  @return the instance of the Hub
   */
  public static Hub getHub() {
    return mHub;
  }

  public static HubMenu getMenu() {
    return getHub().getHubMenu();
  }

  /**
   ** Retrieves the task manager.
   *
   *  @return the TaskManager instance
   */
  public TaskManager getTaskManager()
  {
    return mTaskManager;
  }

  public Task getCurrentTask()
  {
    return mCurrentTask;
  }

  /**
   ** Gets the component used by hub to select tools.
   *
   *  @return The current HubMenu
   */
  public HubMenu getHubMenu()
  {
    return mHubMenu;
  }

  /**
   ** Indicates whether we're runnin in the Dynamo server VM
   ** so that we don't check if the update agents match (they will always match)
   ** when running in the server VM rather than on a client machine.
   */
  public void setUsingServerVM(boolean pFlag)
  {
    mUsingServerVM = pFlag;
  }

  /** 
   * Set status text. 
   */ 
  public void setStatusText(String pString) { 
    mStatusLabel.setText(pString); 
    // paintImmediately shows the text at once, even when this runs on the event thread during long
    // work.
    mStatusBar.paintImmediately(0, 0, mStatusBar.getWidth(), 
    mStatusBar.getHeight()); 
  } 

  /** 
   * Takes control of the progress bar if it is not already 
   * controlled by another object. 
   * 
   * @param pObject the object gaining control of the progress bar. 
   * @return true if the progress bar is activated. 
   */ 
  public boolean activateProgressBar(Object pObject) { 
    return activateProgressBar(pObject, PROGRESS_MINIMUM, 
        PROGRESS_MAXIMUM); 
  } 

  /** 
   * Takes control of the progress bar if it is not already 
   * controlled by another object. 
   * 
   * @param pObject the object gaining control of the progress bar. 
   * @param pMin the minumim value of the progress bar. 
   * @param pMax the maximum value of the progress bar. 
   * @return true if the progress bar is activated. 
   */ 
  public boolean activateProgressBar(Object pObject, int pMin, 
      int pMax) { 
    // Only one owner at a time. A second caller gets false until the owner releases, and the bar's
    // range is left untouched.
    if (mProgressBarController != null) { 
      return false; 
    } 

    mProgressBarController = pObject; 
    // The value is set before min and max, so a previous value outside the new range is replaced
    // before the range changes.
    mProgressBar.setValue(pMin); 
    mProgressBar.setMinimum(pMin); 
    mProgressBar.setMaximum(pMax); 
    mStatusBar.add(mProgressBar, BorderLayout.EAST); 
    mStatusBar.validate(); 

    return true; 
  } 

  /** 
   * Increments the progress bar value.  The progress bar can be 
   * incremented by an activated user. 
   * 
   * @param pObject the object requesting progress bar value increment. 
   * @param pIncrement the amount to increment by. 
   * @return true if the progress bar was incremented. 
   */ 
  public boolean incrementProgressBar(Object pObject, int pIncrement) { 
    // Identity comparison: only the exact owning object may change or release the bar, and null
    // never matches.
    if (pObject != null && pObject == mProgressBarController) { 
      // No clamping here; the bar's model bounds the sum by its maximum.
      mProgressBar.setValue(mProgressBar.getValue() + pIncrement); 
      mStatusBar.paintImmediately(0, 0, mStatusBar.getWidth(), 
        mStatusBar.getHeight()); 
      return true; 
    } 

    return false; 
  } 

  /** 
   * Updates the progress bar value.  The progress bar can be 
   * updated by an activated user. 
   * 
   * @param pObject the object requesting progress bar value update. 
   * @param pValue the value to update to. 
   * @return true if the progress bar was updated. 
   */ 
  public boolean updateProgressBar(Object pObject, int pValue) { 
    if (pObject != null && pObject == mProgressBarController) { 
      mProgressBar.setValue(pValue); 
      mStatusBar.paintImmediately(0, 0, mStatusBar.getWidth(), 
        mStatusBar.getHeight()); 
      return true; 
    } 

    return false; 
  } 

  /** 
   * Releases control of the progress bar for the given object.  An activated 
   * object releases control of the progress bar. 
   * 
   * @param pObject the object releasing control of the progress bar. 
   * @return true if the progress bar was released. 
   */ 
  public boolean releaseProgressBar(Object pObject) { 
    if (pObject != null && pObject == mProgressBarController) { 
      mProgressBarController = null; 
      mStatusBar.remove(mProgressBar); 
      mStatusBar.validate(); 
      return true; 
    } 

    return false; 
  } 

  /**
   ** Resets the tasks and security state and rebuilds the UI components
   ** before a project is initialized.
   */

  public void preProjectInitialization () {

    // Tasks are destroyed before the UI is rebuilt, so no task keeps a reference to the discarded
    // panels.
    mCurrentTask = null;

    // Close the old task manager
    if (mTaskManager != null) {
      mTaskManager.destroyTasks();
      mTaskManager = null;
    }
        
    mComponentExtensionRegistry = null;

    //Clear the security variable and the ItemFilters
    mSecurityDomain = null;
    mSecurityItemFilter = null;
    mFrameMenuItemFilter = null;

    //Setup the panels and associated UI components
    buildUIComponents();
    validate();
  }

  /**
   ** Adds Task-specific preference pages to the list of all preference pages.
   ** Accepts null parameters.
   *
   *  @param pPages The object to contribute HTML DEvApp preference definitions
   */
  public void addPreferencePages (ContributePreferencePages pPages) {
    // Null contributions are dropped, and the list stays null until the first real page is added.
    if (pPages == null) {
      return;
    }
    if (mPreferencePages == null) {
      mPreferencePages = new ArrayList();
    }
    mPreferencePages.add(pPages);
  }

  /**
   ** Retrieves the list of page preference information objects.  The user is
   ** not allowed to alter the content of the returned list.
   *
   *   @see #addPreferencePages
   *   @return a list of preference contribution objects, which may be
   *     <code>null</code>
   */
  public List getPreferencePages () {
    return mPreferencePages;
  }

  //---------------------------------------------------------------------------

  /**
   ** Retrieves a DevActionSet xuill reader that will generate a correct
   ** menu structure for the indicated task.
   *
   *   @param pTask The Task to use to build the merged MenuFactory
   *   @return The MenuFactory for the current task
   */
  public MenuFactory createMenuBarFactory (Task pTask) {
    return createMenuBarFactory(pTask, null);
  }
  //---------------------------------------------------------------------------

  /**
   ** Retrieves a DevActionSet xuill reader that will generate a correct
   ** menu structure for the indicated task.
   ** Task extensions are specified to build the menu from.  
   *
   *   @param pTask The Task to use to build the merged MenuFactory
   *   @param pExtensions A vector of TaskExtensions to use to build the MenuFactory, may be null
   *   @return The MenuFactory for the current task
   */
  public MenuFactory createMenuBarFactory (Task pTask, Vector pExtensions)
  {
    MenuFactory factory = new MenuFactory();
    // The merged menu starts from the non-base definition ("atg.ui.hub.MenuBar"), which does not
    // include the Help action.
    factory.addActionSet(createBaseMenuBar(false));
    if (null != pTask)
    {
      DevActionSet das = getMenuActionSet(pTask);
      factory.addActionSet(das);
      // When the caller passes no extensions, the task manager's registered extensions for the
      // task key are used. This requires mTaskManager to be set.
      if (pExtensions == null)
        pExtensions = mTaskManager.getTaskExtensions(pTask.getTaskKey());

      if (null != pExtensions)
      {
        for (int i = 0; i < pExtensions.size(); i++)
          {
            TaskExtension extension = (TaskExtension) pExtensions.elementAt(i);
            factory.addActionSet(getMenuActionSet(extension));
          }
      }
    }
    return factory;
  }


  /**
  ** Gets a DevActionSet corresponding to a menu definition for a task extension.
  *
  */
  protected DevActionSet getMenuActionSet(TaskExtension pExtension)
  {
    DevActionSet das = null;
    XclContext context = pExtension.getMenuDefinition();
    
    // A task with an XCL menu definition uses only its "MenuBar" element. If that element is
    // absent, null is returned and getMenuBar is not consulted.
    if (context != null) {
      ItemList il = (ItemList)context.getElement("MenuBar");
      if (il != null)
      {
        das = new XuillDevActionSet("Task: " + pExtension.getTaskKey() + " MenuBar Definition", il);
      }
    }
    else
    {
      das = pExtension.getMenuBar();
    }
    return das;
  }


  /**
   ** Retrieves a DevActionSet xuill reader that will generate a correct
   ** toolbar for the indicated task.
   ** This factory will not contain the base toolbar definitions (e.g. undo and redo),
   ** unlike the menubar factory that is produced by createMenuBarFactory().
   *
   *   @param pTask The Task to use to build the merged MenuFactory
   *   @return The MenuFactory for the current task
   */
  public MenuFactory createToolBarFactory (Task pTask) {
    MenuFactory factory = new MenuFactory();
    if (pTask != null) {

      //First attempt to get the task menu definition
      DevActionSet das = null;
      XclContext context = pTask.getMenuDefinition();
      
      // Same precedence as menus: an XCL definition without a "ToolBar" element yields null rather
      // than falling back to getToolBar.
      if (context != null) {
        ItemList il = (ItemList)context.getElement("ToolBar");
        if (il != null)
        {
          das = new XuillDevActionSet("Task: " + pTask.getTaskKey() + " ToolBar Definition", il);
        }
      }
      else
      {
        das = pTask.getToolBar();
      }
      factory.addActionSet(das);

      //Now attempt to get the merged toolbar items from any task extensions
      Vector taskExtensions = mTaskManager.getTaskExtensions(pTask.getTaskKey());
      if (null != taskExtensions)
      {
        for (int i = 0; i < taskExtensions.size(); i++)
          factory.addActionSet((((TaskExtension)(taskExtensions.elementAt(i))).getToolBar()));
      }
    }
    return factory;
  }

  //---------------------------------------------------------------------------

  /**
   ******************* WARNING ******************************
   * Swing does not repaint things in many corner cases.
   * We have to forcibly repaint children occasionally.
   **********************************************************
   */

  public void forceRepaint () {
    JMenuBar menuBar = getJMenuBar();
    Dimension size = menuBar.getSize();
    menuBar.paintImmediately(0, 0, size.width, size.height);

    size = mContentPane.getSize();

    // Made opaque only for this paint, so the background is drawn, then set back to the normal
    // non-opaque state.
    mContentPane.setOpaque(true);
    mContentPane.paintImmediately(0, 0, size.width, size.height);
    mContentPane.setOpaque(false);

    size = mSouthPanel.getSize();
    mSouthPanel.paintImmediately(0, 0, size.width, size.height);
  }

  /**
   ** Renders the user interface for the Hub.
   *
   *  @param pClient the connection manager
   */
  public void initializeClient (DevClient pClient) {
    // The hub takes the bar for the whole connect. If another owner holds it, the updates below
    // are silently ignored.
    activateProgressBar(this);
    updateProgressBar(this, PROGRESS_INIT_VALUE);
    setStatusText(DevApp.getResourceString("hub.initializing")); //$NON-NLS-1$

    createProjectModel(pClient);
    
    if (getProjectModel() != null) {
      moduleInit();
    }

    releaseProgressBar(this);

    if (getProjectModel() != null) {
      // Check for expired password
      boolean passwordIsExpired = false;
      ChangePasswordClient pwdclient = getProjectModel().getChangePasswordClient();
      try {
        // A RemoteException from the password-expiry check is reported, but the connection stays
        // up.
        DevApp.getPreferences();
        passwordIsExpired = pwdclient.isPasswordExpired(DevApp.getPreferences().getServerUserName());
        if (passwordIsExpired) {
          ChangePasswordDialog chgpwddialog = new ChangePasswordDialog(this); // 1. Frame you want to attach to
          chgpwddialog.pack();                                                // 2. Pack the dialog         
          chgpwddialog.setLocationRelativeTo(this);                           // 3. Set dialogs location   
          chgpwddialog.setVisible(true);                                      // 4. Display the dialog     
        }
      } catch (RemoteException e) {
        String msg1 = MessageFormat.format(getResourceString("hubUpdateRemoteError"),
                                           "");
        DevOptionPane.showMessageDialog(getMainFrame(),
                                        new String[] {
                                          msg1,
                                          e.toString()
                                        },
                                        getResourceString("connectError"),
                                        JOptionPane.ERROR_MESSAGE);
      }
    }

    setStatusText(""); //$NON-NLS-1$
  }

  // Static fields to store needed information about layer picker
  private static final String SELECT_PROJECT_QUESTION =
    DevApp.getResourceString("selectProjectQuestion");

  private static final String SWITCH_PROJECT_QUESTION =
    DevApp.getResourceString("switchProjectQuestion");

  private static final String SWITCH_PROJECT_TITLE =
    DevApp.getResourceString("switchProjectTitle");

  public static final String NO_LAYER_SELECTED =
    DevApp.getResourceString("noProjectSelected");

  public static final String LAYER_PICKER = "HUB_LAYER_PICKER";


  /**
   ** Prompts the user for the version layer they wish to use
   */
  public boolean pickVersionLayer () {
    // If a layer has been chosen before, ask the user to confirm
    // releasing the current session layer, then reinitialize the
    // connection before showing the picker again.

    if (mEverShownChooseLayerDialog) {
      // A repeat pick asks the user to confirm and shuts down tasks. It then re-runs project
      // initialization on the same client so tasks start without the old layer.
      String dialogText;
      if (mVersionLayerDisplayName != null && ! mVersionLayerDisplayName.equals(NO_LAYER_SELECTED))
        dialogText = MessageFormat.format(
                                          SWITCH_PROJECT_QUESTION,
                                          new Object[] {
                                            mVersionLayerDisplayName
                                          });
      else
        dialogText = SELECT_PROJECT_QUESTION;
              
      int result = DevOptionPane.showConfirmDialog(DevApp.getMainFrame(), 
                                                   dialogText, 
                                                   SWITCH_PROJECT_TITLE, 
                                                   JOptionPane.YES_NO_OPTION, 
                                                   JOptionPane.QUESTION_MESSAGE);
      // Only an explicit No cancels. Closing the dialog returns CLOSED_OPTION, which goes on to
      // switch projects.
      if (result == JOptionPane.NO_OPTION) {
        return false;
      }
    
      // Otherwise, the user did want to choose a project.  The running
      // tasks must agree to shut down first.
      if (!verifyShutdown()) {
        return false;
      }
      
      // The client is read before preProjectInitialization, which rebuilds the UI and task manager
      // but leaves the project model in place.
      DevClient client = getProjectModel().getClient();
      
      // Perform pre-project initialization
      preProjectInitialization();
    
      // clear the clipboard
      DevClipboard.getClipboard().setContents(null, null);

      // Now, repeat project initialization
      initializeClient(client);
      
      // set the version layer pick variables back to default
      mBoundVersionLayer = false;
      mVersionLayerDisplayName = null;
    }
    
    try {
      LayerPicker picker = ((LayerPicker) getProjectModel()
                            .getTool(LAYER_PICKER));
      
      if (picker == null) {
        return false;
      }
      LayerInfo layerInfo = picker.getLayer();
      if (layerInfo == null) {
        return false;
      }
      // Set only once a layer was actually chosen. A cancelled first pick leaves the next call
      // without the confirmation step.
      mEverShownChooseLayerDialog = true; 
      String layerName = layerInfo.getName();
      
      // The "no project" choice is recognised by its localized display string, which clears the
      // session layer and leaves tasks read-only.
      if (NO_LAYER_SELECTED.equals(layerName)) {
        mVersionLayerDisplayName = NO_LAYER_SELECTED;
        
        // Release any existing session layer.
        getProjectModel().getVersionClient().setSessionLayer(null);
        mShowChooseLayerDialog = false;
        mBoundVersionLayer = false;
      } else {
        mVersionLayerDisplayName = layerInfo.getDisplayName();
        getProjectModel().getVersionClient().setSessionLayer(layerName);
        mShowChooseLayerDialog = false;
        mBoundVersionLayer = true;
      }
    }
    catch (ClassCastException cce)
    {
		// A tool registered under LAYER_PICKER that is not a LayerPicker is printed and ignored.
		// The method still returns true.
		cce.printStackTrace();
    }
    return true;
  }


  // keep track of whether a version layer has been bound
  // (false when the user is at "no project")
  boolean mBoundVersionLayer=false;

  boolean mShowChooseLayerDialog = true;

  boolean mEverShownChooseLayerDialog = false;

  // Keep track of the display name of the currently chosen layer.  Used for making
  // titlebar nicer.
  protected String mVersionLayerDisplayName = null;

  /**
   * Get the display name of the currently chosen version layer.
   *
   *@returns the display name of the current version layer.
   */
  public String getVersionLayerDisplayName() {
    return mVersionLayerDisplayName;
  }


  /**
   ** Clean-up work performed when the connection is lost.
   */
  public void disconnectFromServer () {
    super.disconnectFromServer();
    mEverDisconnected = true;
    setTitle(DevApp.getResourceString("hub.title")); //$NON-NLS-1$
    mBoundVersionLayer = false;
    mVersionLayerDisplayName = null;
    mShowChooseLayerDialog = true;
    mEverShownChooseLayerDialog = false;
  }

  /**
   ** Attempts to shutdown the hub gracefully.  This will call any cancel
   ** dialogs if work currently being performed in other tool views
   ** can be cancelled.
   *
   *  @return true if a successful shutdown has occurred, false otherwise.
   */
  public boolean verifyShutdown () {
    // Finder windows close first. The current task stops only if every task agreed to shut down.
    Finder.closeAll();

    if (mTaskManager != null)
    {
      boolean okToShutdown = mTaskManager.shutdownTasks();
      if (okToShutdown && null != mCurrentTask) {
        mCurrentTask.stopTask();
      }
      return okToShutdown;
    }
    else {
      return true;
    }
  }

  //---------------------------------------------------------------------------

  /**
   ** Creates the base menubar for use by the reader.
   */
  private DevActionSet createBaseMenuBar(boolean pBaseMenu)
  {
    XuillDevActionSet das = new XuillDevActionSet
        ("Hub Menubar", pBaseMenu ? "atg.ui.hub.BaseMenuBar" : "atg.ui.hub.MenuBar");
    das.addAction(mExitAction);

    das.addAction(mDisabledUndo);
    das.addAction(mDisabledRedo);
    das.addAction(mDisabledCut);
    das.addAction(mDisabledCopy);
    das.addAction(mDisabledPaste);
    das.addAction(mDisabledDelete);

    das.addAction(mSelectVersionAction);
    das.addAction(mConnectAction);
    das.addAction(mDisconnectAction);
    das.addAction(getShutdownAction());
    das.addAction(getRestartAction());

    das.addAction(mDisabledDocBrowserRebuildIndex);
    das.addAction(mDisabledCompBrowserRebuildIndex);
    das.addAction(mSetHttpSessionAction);
    das.addAction(mSetUpdateLayerAction);
    das.addAction(mDisabledCompBrowserNewClassLoader);
    
    das.addAction(mEditPreferencesAction);

    // The Help action goes only into the base menu bar, so the merged task menus built with false
    // do not duplicate it.
    if (pBaseMenu) {
      // only add the help once
      HelpAction action = new HelpAction
        ("devAppHelpURL", "help"); //$NON-NLS-1$ //$NON-NLS-2$
      das.addAction(action);
    }

    // These items go at the end.
    das.addAction(new DynamoAdminBrowseAction
                  ("devAppManualsHelpURL", "dynamoManuals")); //$NON-NLS-1$ //$NON-NLS-2$

    das.addAction(new HelpAction
                  ("devAppAboutHelpURL", "about")); //$NON-NLS-1$ //$NON-NLS-2$

    return das;
  }

  //---------------------------------------------------------------------------
  /**
   ** Returns the Hub's component browser.
   *
   *  @return the component browser
   */

  ComponentBrowser getComponentBrowser()
  {
    return mComponentBrowser;
  }

  //---------------------------------------------------------------------------
  /**
   ** Sets the Hub's component browser.
   *
   *  @param pComponentBrowser The component browser corresponding
   *                           to this Hub.
   */

  void setComponentBrowser(ComponentBrowser pComponentBrowser)
  {
    mComponentBrowser = pComponentBrowser;
  }

  protected void
    createProjectModel (DevClient client) {
    // When compatibility fails, no project model, task manager or filters are created, so
    // getProjectModel stays null and initializeClient skips module setup.
    if (!checkModuleCompatibility(client)) {
      return;
    }

    setTitle(DevApp.getResourceString("hub.title") + " - " + client.getClientName()); //$NON-NLS-1$ //$NON-NLS-2$

    try {
      DevSession session = client.getSession();
      mUser = session.getUser();
      mSecurityDomain = session.getSecurityDomain();
    } catch(RemoteException e) {
      e.printStackTrace();
    }

    // A fresh TaskManager and registry replace any previous ones. preProjectInitialization is
    // expected to have destroyed the old tasks first.
    mTaskManager = new TaskManager();
    mTaskManager.addTransientTaskEventListener(mHubMenu);
    mComponentExtensionRegistry = new ComponentExtensionRegistry();
    setProjectModel(new ProjectModel(client, mTaskManager, 
                                     mComponentExtensionRegistry, this, 
                                     PROGRESS_INIT_VALUE, 
                                     PROGRESS_MID_VALUE));

    setStatusText(DevApp.getResourceString("hub.creatingTasks")); //$NON-NLS-1$

    // Two tasks share the single ComponentBrowser held by the hub and differ only in the initial
    // view name.
    TaskComponentBrowser byModule =
      new TaskComponentBrowser("By Module", "byModule");
    TaskComponentBrowser byPath =
      new TaskComponentBrowser("By Path", "byTree");
    
    mTaskManager.registerTask(byModule);
    mTaskManager.registerTask(byPath);
    mTaskManager.registerTask(new TaskDocumentBrowser());
    mTaskManager.registerTask(new TaskStaffAdmin());
    mTaskManager.registerTask(new TaskStaffGroups());
    mTaskManager.registerTask(new J2eeEditorManagerTask());

    /* Dynamometer is only available outside DAF mode */
    if (!getProjectModel().getClient().isDafMode()) {
      mTaskManager.registerTask(new TaskDynamometer());
    }
    
    // A fixed step between PROGRESS_MID_VALUE (65) and moduleInit's 75.
    updateProgressBar(this, 70);

    //These filters hide menu items based on security permissions.
    mSecurityItemFilter = new DevSecurityItemFilter(
        mUser, mSecurityDomain);
    // The frame menu and navigation menu each combine several filters. An item is hidden if any
    // one of them filters it.
    mFrameMenuItemFilter =
      new MultiFilterItemFilter(
                                new ItemFilter[] {
                                  new DevVersionLayerPickerFilter(mTaskManager),
                                  mSecurityItemFilter});

    mNavMenuItemFilter =
      new MultiFilterItemFilter(
                                new ItemFilter[] {
                                  new TaskExistsFilter(),
                                  mSecurityItemFilter,
                                  new PreviewSiteFilter(mTaskManager)});
  }

  /**
   ** Examines the client's module configuration for consistency with the other
   ** clients currently running in this JVM.
   */
  private boolean checkModuleCompatibility (DevClient client) {
    //
    // Only do compatibility checking when we're not already running
    // "locally" (i.e., from the server itself), or when we're not going
    // to work against the server running on this machine.
    if (!mUsingServerVM && mEverDisconnected && !"localhost".equals(getHostname())) { //$NON-NLS-1$
      String clientName = client.getClientName();
      // Keeps only the text after the first '@' in the client name, for use in messages. A name
      // with no '@' is kept whole, since indexOf returns -1 and the substring then starts at 0.
      clientName = clientName.substring(clientName.indexOf('@') + 1);
      AppLauncher launcher = AppLauncher.getAppLauncher(getClass());

      if (launcher == null) {
        // if not launched via AppLauncher then we can't do this check
        return true;
      }
      
      AppModuleManager manager = launcher.getAppModuleManager();
      String[] versionedModuleNames = null;
      if (manager instanceof MultiInstallLocalAppModuleManager) {
        MultiInstallLocalAppModuleManager appModuleManager = 
           (MultiInstallLocalAppModuleManager) manager;
        String moduleVersionInfo = appModuleManager.getVersionator().getVersionInfo();
        // Each entry is expected as "name/version". The split on "/" below reads index 1, so an
        // entry without a '/' would throw ArrayIndexOutOfBoundsException.
        versionedModuleNames = moduleVersionInfo.split(",");
      }

      // The local module list is built once and cached in mModuleNames. Later connections compare
      // against the same names and the first version found. A module counts only if its manifest
      // carries ATG-Client-Update-Directory.
      if (mModuleNames == null) {
        // we need to find the names of the modules running locally.
        List modules = launcher.getModules();
        Vector moduleNames = new Vector();
        
        Iterator iter = modules.iterator();
        while (iter.hasNext()) {
          AppModule module = (AppModule) iter.next();
          String moduleVersion = module.getManifest().getMainAttributes().getValue("ATG-Client-Update-Directory"); //$NON-NLS-1$
          if (moduleVersion != null) {
            String moduleName = module.getName();
            moduleNames.addElement(moduleName);
            // Only the first module with an update directory sets mModuleVersion. Every remote
            // module is later compared against that single value.
            if (mModuleVersion == null) {
              mModuleVersion = moduleVersion;
            }
          }
        }
        mModuleNames = new String[moduleNames.size()];
        moduleNames.copyInto(mModuleNames);
      }

      // check the version of each client module on the remote host.
      // See UpdateAgent for a description of the weirdness of finding remote
      // resources.

      // look up the update agent on the remote host
      UpdateAgent agent = null;

      // Any failure looking up the agent is treated the same as no agent, which leads to the error
      // dialog and refusal below.
      try {
        agent = (UpdateAgent)client.getAgent(UPDATE_AGENT_PATH);
      }
      catch (Throwable t) {
      }

      if (agent == null) {
        String msg1 = MessageFormat.format(getResourceString("hubUpdateAgentError1"),
                                           clientName);
        String msg2 = getResourceString("hubUpdateAgentError2");
        DevOptionPane.showMessageDialog(getMainFrame(),
                                        new String[] {
                                          msg1,
                                          msg2
                                        },
                                        getResourceString("connectError"),
                                        JOptionPane.ERROR_MESSAGE);
        return false;
      }

      try {
        if (!agent.isLicensedLocale(Locale.getDefault())) {
          Object[] msgArgs = new Object[] {
            clientName,
            Locale.getDefault().getDisplayName()
          };

          String msg = MessageFormat.format(getResourceString("hubUpdateLocaleError"),
                                            msgArgs);
          DevOptionPane.showMessageDialog(getMainFrame(),
                                          msg,
                                          getResourceString("connectError"),
                                          JOptionPane.ERROR_MESSAGE);
          return false;
        }

        String[] moduleNames = agent.getModuleNames();
        URL dynamoModuleResourceBase = agent.getDynamoModuleResourceBaseURL();
        URL dasModuleResourceBase = agent.getModuleResourceBaseForDAS();

        for (int i = 0; i < moduleNames.length; i++) {
          
          String moduleName = moduleNames[i];
          String modulePath = null;
          String manifestPath = null;
          
          if (versionedModuleNames != null) {
            // The loop does not break on a match, so the last versioned entry that matches wins
            // and sets manifestPath.
            for (int y = 0 ; y < versionedModuleNames.length ; y++) {
              boolean isVersionedModule = false;
              String [] versionedModule = versionedModuleNames[y].split("/");
              String versionedModuleName = versionedModule[0];
              String moduleVersion = versionedModule[1];
                
              // A dotted module such as "A.B" matches a versioned entry named "A", comparing only
              // the part before the first dot and ignoring case. An undotted name must match the
              // whole entry.
              if (moduleName.indexOf(".") >=0 && 
                  versionedModuleName.equalsIgnoreCase(moduleName.substring(0, moduleName.indexOf(".")))){
                isVersionedModule = true;
              } else {
                if (versionedModuleName.equalsIgnoreCase(moduleName)){
                  isVersionedModule = true;
                }
              }
              if (isVersionedModule) {
                modulePath = moduleName.replace('.','/');
                // Versioned path layout: name + version + "/" + module path with dots turned into
                // slashes, then META-INF/MANIFEST.MF. For example, "A.B" with entry "A/1" gives
                // "A1/A/B/META-INF/MANIFEST.MF".
                manifestPath = versionedModuleName + moduleVersion + '/' +
                modulePath + '/' +
                "META-INF/MANIFEST.MF";
              }
            }
          }
          // Non-versioned modules keep their manifest under the module path.
          if (manifestPath == null) {
            modulePath = moduleName.replace('.', '/');
            manifestPath = modulePath + '/' +
              "META-INF/MANIFEST.MF"; //$NON-NLS-1$
          }
          
          // The query form is resolved against the Dynamo resource base. The path form in
          // manifestPath is used only against the DAS base below.
          String manifestQuery = new StringBuilder().append("?moduleName=").append(moduleName)
                    .append("&resourceURI=")
                    .append("META-INF/MANIFEST.MF")
                    .toString();
          
          URL manifestURL = null;
          
          try {
            manifestURL = new URL(dynamoModuleResourceBase,
                                    manifestQuery);
          }  catch (MalformedURLException e) {
            
            String msg1 = MessageFormat.format(getResourceString("hubUpdateMfUrlError"),
                                               moduleName);
            String msg2 =
              dynamoModuleResourceBase.toString() + manifestQuery;
            
            DevOptionPane.showMessageDialog(getMainFrame(),
                                            new String[] {
                                              msg1,
                                              msg2
                                            },
                                            getResourceString("warningTitle"),
                                            JOptionPane.WARNING_MESSAGE);
            // A malformed URL only warns and skips this module, so the compatibility check can
            // still succeed without it.
            continue;
          }

          URL dasManifestURL = null;

          try {
            if (dasModuleResourceBase != null)
              dasManifestURL = new URL(dasModuleResourceBase, manifestPath);
          }
          catch (MalformedURLException e) {
            String msg1 = MessageFormat.format(getResourceString("hubUpdateMfUrlError"),
                                               moduleName);
            String msg2 = dasModuleResourceBase.toString() + manifestPath;
            
            DevOptionPane.showMessageDialog(getMainFrame(),
                                            new String[] {
                                              msg1,
                                              msg2
                                            },
                                            getResourceString("warningTitle"),
                                            JOptionPane.WARNING_MESSAGE);
            continue;
          }

          String moduleVersion = null;

          InputStream stream = null;
          Manifest manifest = null;


          // The Dynamo-run URL is tried first. The DAS URL is a fallback used only when the first
          // read produced no manifest.
          try {
            // first try as a Dynamo-run component
            stream = manifestURL.openStream();
            manifest = new Manifest(stream);
          }
          catch (IOException e) {
            if (stream != null) {
              try {
                stream.close();
              }
              catch (IOException e2) {
              }
            }
          }

          // If a stream opened here and Manifest parsing failed, this stream is closed by the
          // common close below. The earlier failed stream was already closed in the catch.
          if (manifest == null && dasManifestURL != null) {
            // we couldn't find the Dynamo-run component, so mess with DAS...
            try {
              stream = dasManifestURL.openStream();
              manifest = new Manifest(stream);
            }
            catch (IOException e) {
            }
          }

          if (manifest != null) {
            // Get the version information
            moduleVersion = manifest.getMainAttributes().getValue("ATG-Client-Update-Directory"); //$NON-NLS-1$
          }
          else if (dasManifestURL != null) {
              String msg1 = MessageFormat.format(getResourceString("hubUpdateMfDasUrlReadError"),
                                                 moduleName);
              DevOptionPane.showMessageDialog(getMainFrame(),
                                              new String[] {
                                                msg1,
                                                manifestURL.toString(),
                                                dasManifestURL.toString()
                                              },
                                              getResourceString("warningTitle"),
                                              JOptionPane.WARNING_MESSAGE);
          }
          else {
            String msg1 = MessageFormat.format(getResourceString("hubUpdateMfUrlReadError"),
                                               moduleName);
            
            DevOptionPane.showMessageDialog(getMainFrame(),
                                            new String[] {
                                              msg1,
                                              manifestURL.toString()
                                            },
                                            getResourceString("warningTitle"),
                                            JOptionPane.WARNING_MESSAGE);
          }
          
          if (stream != null) {
            try {
              stream.close();
            }
            catch (IOException e) {
            }
          }

          // A module whose manifest could not be read, or has no update directory, is not
          // compared. Only readable, versioned modules can fail the check.
          if (moduleVersion != null) {
            // Check to see if it's the same version
            boolean found = false;
            
            for (int j = 0; j < mModuleNames.length; j++) {
              if (moduleName.equals(mModuleNames[j])) {
                found = true;
                break;
              }
            }
            // The remote module must also be installed locally. Otherwise connecting is refused
            // before the version comparison.
            if (!found) {
              String msg = MessageFormat.format(getResourceString("hubUpdateMissingModuleError"),
                                                clientName,
                                                moduleName);
              
              DevOptionPane.showMessageDialog(getMainFrame(),
                                              UIUtilities.createConsumableMessage(msg),
                                              getResourceString("connectError"),
                                              JOptionPane.WARNING_MESSAGE);
              return false;
            }
            if (!moduleVersion.equals(mModuleVersion)) {
              String msg1 = MessageFormat.format(getResourceString("hubUpdateVersionError"),
                                                 clientName,
                                                 moduleName,
                                                 moduleVersion,
                                                 mModuleVersion);

              DevOptionPane.showMessageDialog(getMainFrame(),
                                              UIUtilities.createConsumableMessage(msg1),
                                              getResourceString("connectError"),
                                              JOptionPane.WARNING_MESSAGE);

              return false;
            }
          }
        }

        return true;
      }
      catch (NoSuchMethodError e) {
        String msg1 = MessageFormat.format(getResourceString("hubUpdateMethodError"),
                                           clientName);
        String msg2 = getResourceString("hubUpdateAgentError2");

        DevOptionPane.showMessageDialog(getMainFrame(),
                                        new String[] {
                                          msg1,
                                          msg2
                                        },
                                        getResourceString("connectError"),
                                        JOptionPane.ERROR_MESSAGE);

        return false;
      }
      catch (RemoteException e) {
        String msg1 = MessageFormat.format(getResourceString("hubUpdateRemoteError"),
                                           clientName);

        DevOptionPane.showMessageDialog(getMainFrame(),
                                        new String[] {
                                          msg1,
                                          e.toString()
                                        },
                                        getResourceString("connectError"),
                                        JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    return true;
  }

  private void moduleInit() {
    // must be constructed after resource table is loaded.
    mHubNavigator.setLabel(""); //$NON-NLS-1$

    constructFrameMenu();
    setStatusText(DevApp.getResourceString("hub.initializingTasks")); //$NON-NLS-1$

    updateProgressBar(this, 75);

    try {
      ProjectModel pm = getProjectModel();

      if (null != pm) {
        try {
          // Task initialization advances the progress bar from 75 to 95, and the finally block
          // sets it to 100.
          mTaskManager.initTasks(this, 75, 95);
        }
        catch (TaskInitializationException tie) {
          DevOptionPane.showMessageDialog
            (getMainFrame(), tie, "Component Initialization Error", JOptionPane.ERROR_MESSAGE);
        }

        // Tasks selected before a project model existed get the model here, once initialization is
        // done.
        if (mPreSetProjectModel) {
          mTaskManager.setProjectModel(pm);
        }

        // The startup task from atg.ui.hub.task is selected only once, on the first successful
        // init. Each '%' is turned into a space so the property can hold keys with spaces.
        if (sTask != null) {
          sTask = StringUtils.replace(sTask, "%", " ");
          selectTask(sTask);
          sTask = null;
        }
      }
    }
    finally {
      // The navigation menu is built even if initialization fails, so the hub menu is never left
      // empty after a connect.
      constructHubMenu();
      updateProgressBar(this, PROGRESS_MAXIMUM);
    }
  }

  void constructFrameMenu() {
    MenuFactory menuFactory = new MenuFactory();
    menuFactory.addActionSet(mBaseMenuBar);
    setJMenuBar(menuFactory.createFrameMenu(mFrameMenuItemFilter));
  }

  /**
   * Overrided to process the F1 keyevent.
   */
  protected void processKeyEvent(KeyEvent keyEvent){
      super.processKeyEvent(keyEvent); 
      // 0x70 is the key code of F1. Other keys only get the default processing.
      if (keyEvent.getKeyCode() != (0x70 /* KeyEvent.VK_F1*/ )){
	  return;
      }
    
      if (mCurrentTask == null) {
	  HelpAction mHelpAction = 
	      new HelpAction(("devAppHelpURL"), "help"); //$NON-NLS-1$ //$NON-NLS-2$
	  mHelpAction.actionPerformed(new ActionEvent(this, 0, "ACCF1Help"));
	  return;
      }
      

      // we have a current task, scan the ItemList for the help action.
      XclContext context = mCurrentTask.getMenuDefinition();
      if ( context == null) {
	  HelpAction mHelpAction = 
	      new HelpAction(("devAppHelpURL"), "help"); //$NON-NLS-1$ //$NON-NLS-2$
	  mHelpAction.actionPerformed(new ActionEvent(this, 0, "ACCF1Help"));
	  return;
      }
      
      
      // invoke the help actions found in the menu definition.
      Enumeration listElements = context.listElements();
      // Every HelpAction element in the task's menu definition is invoked, so several help actions
      // open several pages.
      while (	listElements.hasMoreElements()){
	  Object temp = listElements.nextElement();
	  if (temp instanceof HelpAction){
	      HelpAction mHelpAction = 
		  (HelpAction)temp;
	      mHelpAction.actionPerformed(new ActionEvent(this, 
							  0, 
							  "ACCF1Help"));
	  }
      }
  }

  void constructHubMenu() {

    // Construct our ActionSet. Menu structure is defined in the first
    // XML file we come to, but individual tool menu-items are defined
    // in a second XML file. This means we cannot get away with plugging
    // this ActionSet in as the sole input to our first MenuFactory.

    // Construct our ActionSet
    XuillDevActionSet xdas = new XuillDevActionSet
      ("Hub Navigation Menu",
          "atg.ui.hub.NavMenu",
	new DevActionResolver() {
	  // Each navigation menu key is resolved to its task. An unknown key yields a NavigationAction
	  // for a null task.
	  public DevAction resolveDevActionForKey(String pActionKey) { 
	    return new NavigationAction(getTaskManager().getTask(pActionKey));
	  }
	});

    // Get the factory started and plug in our ActionSet
    MenuFactory factory = new MenuFactory();
    factory.addActionSet(xdas);

    // Plug in whatever action-sets are registered as menu extensions
    Vector extensions =
      mTaskManager.getMenuExtensions();
    if (extensions != null) {

      for (int i = 0; i < extensions.size(); i++) {
	DevActionSet das = (DevActionSet)extensions.elementAt(i);
	if (das != null) {
	  factory.addActionSet(das);
	}
      }
    }

    // Merge the action sets together so that we get menu structure
    // from first action-set, while getting menu items from all
    // action-sets.
    factory.mergeActionSets();

    // Now apply menu-manipulation behavior defined from
    // other components that have registered an interest.
    Vector inspectors =
      mTaskManager.getMenuInspectors();
    if (inspectors != null) {
      for (int i = 0; i < inspectors.size(); i++) {

	MenuInspector mi =
	  (MenuInspector)inspectors.elementAt(i);
	if (mi != null) {
	  mi.inspectMenu(getProjectModel(), factory);
	}
      }
    }


    MenuBuilder mb = mHubMenu.getMenuBuilder();


    mNavigationBar.add(factory.buildMenu(mb, mNavMenuItemFilter),
                       BorderLayout.CENTER);

    // After the navigation menu is built it is shown as an overlay. buildUIComponents starts with
    // it hidden.
    mMenuOverlay.setOverlayMode(true);
    mMenuOverlay.setShowMenu(true);
    mOverlayPanel.doLayout();
    mOverlayPanel.revalidate();
  }

  /**
   * Builds all of the elements for the main Hub application
   * window.
   */
  void buildUIComponents() {
    // The content pane is rebuilt on every preProjectInitialization, so all panels and bars below
    // are new objects each time.
    mContentPane = new HubContentPane(TOOL_BAR_HEIGHT, HUB_MENU_WIDTH,
                                      new Insets(CP_TOP, CP_LEFT, CP_BOTTOM,
                                                 CP_RIGHT));
    mContentPane.setOpaque(false);
    setContentPane(mContentPane);

    // build menu
    constructFrameMenu();

    // add toolbar components
    mNorthPanel = new JPanel() {
        public void paint(Graphics pGraphics) {
          super.paint(pGraphics);
        }

        public Dimension getMinimumSize()
        {
          return new Dimension(300, TOOL_BAR_HEIGHT);
        }

        public Dimension getPreferredSize()
        {
          return getMinimumSize();
        }
    };
    mNorthPanel.setOpaque(false);
    mNorthPanel.setLayout(new BoxLayout(mNorthPanel, BoxLayout.X_AXIS));
    mContentPane.add(mNorthPanel, BorderLayout.NORTH);

    // add status bar
    mSouthPanel = new JPanel(new BorderLayout());
    mSouthPanel.setBorder(BorderFactory.createEmptyBorder
                          (TOOLBAR_TOP_BORDER, 0, 0, 0));
    Dimension prefSize = new Dimension(300, STATUS_BAR_HEIGHT);
    mSouthPanel.setMinimumSize(prefSize);
    mSouthPanel.setPreferredSize(prefSize);
    mContentPane.add(mSouthPanel, BorderLayout.SOUTH);

    mStatusBar = new JPanel();
    mStatusBar.setLayout(new BorderLayout());
    mStatusBar.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    mSouthPanel.add(mStatusBar, BorderLayout.CENTER);

    mStatusLabel = new DevLabel();
    mStatusLabel.setHorizontalAlignment(SwingConstants.LEFT);
    mStatusLabel.setVerticalAlignment(SwingConstants.CENTER);
    mStatusLabel.setText(""); //$NON-NLS-1$
    mStatusLabel.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));
    mStatusBar.add(mStatusLabel, BorderLayout.CENTER);

    mProgressBar = new DevProgressBar();
    // A height of 100 is only a request; the status bar's BorderLayout EAST slot gives it the
    // status bar's height.
    prefSize = new Dimension(PROGRESS_BAR_WIDTH, 100);
    mProgressBar.setMinimumSize(prefSize);
    mProgressBar.setPreferredSize(prefSize);

    mTaskPanel = new TaskPanel();
    mTaskPanel.setBorder(BorderFactory.createEmptyBorder
                         (TASK_TOP_INSET, 0, TASK_BOTTOM_INSET, 0));
    mTaskPanel.setForeground(Color.white);
    mTaskPanel.setOpaque(false);

    // add menu bar components
    mHubMenu = new HubMenu(this, TOOL_BAR_HEIGHT);
    mHubMenu.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));
    mHubMenu.addMenuSelectionListener(this);
    mHubMenu.setOpaque(false);
    // mHubNavigator is set here. The constructor's setLabel call relies on
    // preProjectInitialization having run this first.
    mHubNavigator = mHubMenu.getHubNavigator();
    mNorthPanel.add(mHubNavigator);
    mNorthPanel.add(Box.createHorizontalGlue());

    mNavigationBar = new JPanel(new BorderLayout());
    mNavigationBar.setOpaque(false);
    mNavigationBar.add(mHubMenu, BorderLayout.CENTER);

    mMenuOverlay = new MenuOverlay(HUB_MENU_WIDTH);
    mMenuOverlay.setOverlayMode(true);
    mMenuOverlay.setShowMenu(false);

    mOverlayPanel = new JPanel(mMenuOverlay)
    {
      // Optimized drawing is off while the menu overlays the work area, so Swing paints both
      // overlapping children.
      public boolean isOptimizedDrawingEnabled() {
        MenuOverlay mo = mMenuOverlay;
        return (!mo.isOverlayMode() || !mo.isShowMenu());
      }
    };
    mOverlayPanel.add(mNavigationBar, MenuOverlay.MENU);
    mOverlayPanel.add(mTaskPanel, MenuOverlay.WORKAREA);
    mOverlayPanel.setOpaque(false);
    mContentPane.add(mOverlayPanel, BorderLayout.CENTER);

    // add window listener
    addWindowListener(new WindowAdapter() {
      // DO_NOTHING_ON_CLOSE in the constructor makes closing the window go only through
      // exitApplication.
      public void windowClosing(WindowEvent e) {
        exitApplication();
      }
    });
  
  }

  public BufferedImage getHubMenuImage()
  {
    return mContentPane.getHubMenuImage();
  }

  public static boolean selectTask(String pTaskKey)
  {
    return getHub().getHubMenu().selectMenu(pTaskKey);
  }

  /**
   * Invoked when a menu component is selected.
   */
  public void menuComponentSelected(HubMenuSelectionEvent pEvent) {
  }

  synchronized void taskSelected() {
    mMenuOverlay.setOverlayMode(true);
    mMenuOverlay.setShowMenu(false);
    mOverlayPanel.doLayout();
    mOverlayPanel.revalidate();
  }

  synchronized void taskSelected(String pTaskKey) {
    Task task = mTaskManager.getTask(pTaskKey);

    //Force a repaint to make sure the animation starts from a known location
    JPanel contentPane = (JPanel)getContentPane();
    // Painting now gives the animation a known starting image. Note that it uses the frame's
    // height, not the content pane's.
    contentPane.paintImmediately(0, 0, contentPane.getSize().width, getSize().height);

    UIUtilities.startBusyOperation(this);
    try {
      // The version layer is checked before the task is started.

      // Silently stop any transient tasks.
      if (mCurrentTask != null) {
        // A task that refuses to stop keeps the current selection. The return happens inside the
        // try, so the finally still ends the busy state.
        if (!mCurrentTask.stopTask()) {
          return;
        }
      }
      
      // The project model is handed to the task manager for this key before the task starts.
      mTaskManager.setProjectModel(getProjectModel(), pTaskKey);
        
      // Versioned tasks need a layer decision first. Cancelling the picker aborts selection, and
      // without a bound layer the task is set read-only.
      if (task instanceof VersionedTask && ((VersionedTask) task).isVersioned()) {
        if (mShowChooseLayerDialog) {
          boolean layerPicked = pickVersionLayer();
          if (!layerPicked)
            return;
        }
        
        if (!mBoundVersionLayer) {
          ((VersionedTask)task).setReadOnly();
        }

        setTitle(DevApp.getResourceString("hub.title") + " - " +
                 getProjectModel().getClient().getClientName() + " - " +
                 mVersionLayerDisplayName);
      }
      else {
        setTitle(DevApp.getResourceString("hub.title") + " - " +
                 getProjectModel().getClient().getClientName());
      }
        

      // Set the content pane so it knows we've called this code for the
      // first time.
      mContentPane.setInitialView(false);

      // show the content
      mMenuOverlay.setOverlayMode(true);
      mMenuOverlay.setShowMenu(false);
      mOverlayPanel.doLayout();
      mOverlayPanel.revalidate();

      // Start the next task.
      mCurrentTask = task;
      task.startTask();
      mTaskPanel.show(mTaskManager, task);

      // reload the menu bar
      reloadMenu();
    }
    finally {
      UIUtilities.endBusyOperation(this);
    }
  }

  public void reloadMenu() {

    if (mCurrentTask == null)
      return;

    JToolBar toolBar = null;
    JMenuBar menuBar = null;

    MultiTask multiTask = null;
    if (mCurrentTask instanceof MultiTask) {
      multiTask = (MultiTask) mCurrentTask;
    }

    String taskKey = mCurrentTask.getTaskKey();

    // Get the correct menu
    if (multiTask == null) {
      // retrieve menubar
      menuBar = (JMenuBar) mTaskManager.getTaskData(taskKey, "MENUBAR");

      if (menuBar == null) {
        menuBar = 
          createMenuBarFactory(mCurrentTask).createFrameMenu(mFrameMenuItemFilter);
        mTaskManager.setTaskData(taskKey, "MENUBAR", menuBar);
      }

      // retrieve toolbar
      toolBar = (JToolBar) mTaskManager.getTaskData(taskKey, "TOOLBAR");

      if (toolBar == null) {
        toolBar = createTaskToolBar(mCurrentTask);
        mTaskManager.setTaskData(mCurrentTask.getTaskKey(), "TOOLBAR", toolBar);
      }

    } else {
      // A MultiTask keeps menus per sub-task in MultiTaskInfo. The toolbar is created together
      // with the menu bar and only when the menu bar is missing.
      MultiTaskInfo mti = multiTask.getCurrentTaskInfo();
      if (mti != null) {
        if (mti.getMenuBar() == null) {
          MenuFactory factory = createMenuBarFactory(mti.getTask(),
                                                     mti.getTaskExtensions());
          mti.setMenuBar(factory.createFrameMenu(mFrameMenuItemFilter));
          mti.setToolBar(createTaskToolBar(mti.getTask()));
        }

        toolBar = mti.getToolBar();
        menuBar = mti.getMenuBar();
      }
    }

    // setJMenuBar may receive null when a MultiTask has no current info, and the toolbar is then
    // removed as well.
    setJMenuBar(menuBar);

    // Now the toolbar
    if (mToolBar != null) {
      mNorthPanel.remove(mToolBar);
    }

    if (toolBar != null) {
      mNorthPanel.add(toolBar);
    }

    mToolBar = toolBar;
  }

  JToolBar createTaskToolBar(Task pTask) {
    MenuFactory factory = createToolBarFactory(pTask);
    // createToolBarFactory never returns null, so this branch does not occur with the shown
    // factory.
    if (factory == null)
      return null;
    HubToolBar hubToolbar = new HubToolBar();
    JToolBar toolbar = (JToolBar)factory.createMenu(hubToolbar);

    // put some space at the end.
    toolbar.setOpaque(false);
    // The trailing strut leaves OFFSET_FROM_IMAGE_EDGE (6) pixels after the last toolbar button.
    toolbar.add(Box.createHorizontalStrut(OFFSET_FROM_IMAGE_EDGE));
    
    return toolbar;
  }

  public void menuSelected() {
    mMenuOverlay.setShowMenu(!mMenuOverlay.isShowMenu());
    mOverlayPanel.doLayout();
    mOverlayPanel.revalidate();
  }

  public void closeHubMenu() { 
    if (mMenuOverlay.isShowMenu()) {
      mMenuOverlay.setShowMenu(false);
      mOverlayPanel.doLayout();
      mOverlayPanel.revalidate();
    }
  }

  public void menuItemSelected() { 
    mMenuOverlay.setOverlayMode(true);
    mMenuOverlay.setShowMenu(true);
    mOverlayPanel.doLayout();
    mOverlayPanel.revalidate();
  }

  public static boolean isVerifySession() {
    return smVerifySession;
  }

  public static void setVerifySession(boolean smVerifySession) {
    Hub.smVerifySession = smVerifySession;
  }



  //---------------------------------------------------------------------------
  // MAIN: creates the instance of the application
  //---------------------------------------------------------------------------

  private static SplashScreen smSplashScreen;


  /**
   ** Launches the Hub.
   */
  public static void main(String[] args) {
    run(args, null);
  }

  public static void run(String[] args, final String pPassword) {
    String javaVersion = DynamoEnv.getProperty("java.version");

    // first needs to verify the JRE version
    if (javaVersion.equals("") || AppUtils.checkJREVersion()) { //$NON-NLS-1$

      try {
        // debugging LAF
        String lfname =  getPreferences().getUseJavaLAF() ?
          UIManager.getCrossPlatformLookAndFeelClassName() : UIManager.getSystemLookAndFeelClassName();
        UIManager.setLookAndFeel(lfname);
      }
      catch (Exception exc) {}

      initContextClassLoaders();
    
      DevFrame.setFrameIcon
        (DevApp.getResourceIcon("hub.frameIcon")); //$NON-NLS-1$
    
    
      smSplashScreen =
        new SplashScreen("hub.splashScreen"); //$NON-NLS-1$
      smSplashScreen.countdown();
    
      // mode is -local, -server or -client
      String mode = args.length > 0 ? args[0] : ""; //$NON-NLS-1$
      final boolean serverMode = mode.equals("-server");  //$NON-NLS-1$
      final boolean localMode = mode.equals("-local");  //$NON-NLS-1$
    
      String host = null;
      String port = null;
      String username = null;
      String password = pPassword;

      // Options start at index 1 because args[0] is the mode. A flag at the end with no value
      // stops parsing.
      for (int i = 1; i < args.length; i++) {
        if (args[i].equals("-host")) { //$NON-NLS-1$
          i++;
          if (i == args.length) {
            break;
          }

          host = args[i];
        }
        else if (args[i].equals("-port")) { //$NON-NLS-1$
          i++;
          if (i == args.length) {
            break;
          }

          port = args[i];
        }
        else if (args[i].equals("-user")) { //$NON-NLS-1$
          i++;
          if (i == args.length) {
            break;
          }

          username = args[i];
        }
        else if (args[i].equals("-password")) { //$NON-NLS-1$
          // -password takes no value. It prompts on the console unless a password was passed in to
          // run.
          if (pPassword == null) {
            password =
              PasswordPrompter.getPassword
              ("Password: ");
          }
        }
      }

      if (localMode) {
        host = "localhost"; //$NON-NLS-1$
      }

      try {
        // Run connection logic.
        final String rmiPort = port;
        final DevClient client;

        // Server mode never builds a client from arguments. A null client leaves connecting to
        // connectToServer.
        if (serverMode)
          client = null;
        else
          client = clientFromArgs(host, port, username, password);

        // save off the parameters (so user doesn't need to type them
        // into the connection dialog.
        if (client != null) {
          // Preferences are saved only after a successful authentication.
          UserPreferences prefs = DevApp.getPreferences();
          prefs.setServerHostName(host);
          prefs.setServerPort(port);
          prefs.setServerUserName(username);
        }

        // We need two steps - one to initialize the mHub variable and
        // create the GUI, and then when we go back in the event loop,
        // connect to the server.

        // start1 builds the UI and requests that start2 be run
        // after it returns back into the event loop.
      
        Runnable start1;
        final Runnable start2;

        start2 = new Runnable() {
            public void run() {
              try {
                if (client != null) {
                  // force a repaint before connecting.
                  mHub.forceRepaint();
                }

                mHub.connectToServer(client);
              }
              catch (RuntimeException t) {
                t.printStackTrace();
                throw t;
              }
            }
          };

        start1 = new Runnable() {
            public void run() {
              try {
                // The hub is created and shown inside invokeAndWait, so mHub is set before start2
                // runs. Connecting is deferred with invokeLater so the window paints first.
                mHub = new Hub();
                if (serverMode)
                  mHub.setUsingServerVM(true);

                if (serverMode || localMode) {
                  mHub.setHostname("localhost"); //$NON-NLS-1$
                  mHub.setPort(rmiPort);
                }

                mHub.show();
                mHub.toFront();
                smSplashScreen.dispose();
              
                // this will run us in the AWT event queue after the above
                // events occur (like UI display).
                SwingUtilities.invokeLater(start2);
              }
              catch (RuntimeException t) {
                t.printStackTrace();
                throw t;
              }
            }
          };

        // build the UI synchronously on the event thread.
        SwingUtilities.invokeAndWait(start1);
      }
      catch (InvocationTargetException ite) {
        Throwable target = ite.getTargetException();

        target.printStackTrace();
      }
      catch (Throwable t) {
        t.printStackTrace();
      }
    } 
    else {

      String[] message = AppUtils.getIncompatibleJREMessage();
      DevOptionPane.showMessageDialog
        (null, message, DevApp.getResourceString("incompatibleJRETitle"),
         JOptionPane.ERROR_MESSAGE);
    }     
  }

  /**
   *  Change the context class loader in threads that come with the VM.
   */
  private static void initContextClassLoaders () {
    // Don't execute if we're running on the server itself (DAF mode)
    // because it may be a different class loder.
    if (DynamoEnv.getProperty("atg.dynamo.daf") != null) {
      return;
    }
    ClassLoader loader = Hub.class.getClassLoader();
    ThreadGroup g = Thread.currentThread().getThreadGroup();
    // activeCount is an estimate. Threads started after it may be missed, and unused array slots
    // stay null, so nulls are skipped.
    Thread[] t = new Thread[g.activeCount()];
    g.enumerate(t);
    for (int i = 0; i < t.length; i++) {
      try {
	if (t[i] != null) {
	  t[i].setContextClassLoader(loader);
        }
      }
      catch (IllegalThreadStateException exc) { }
    }
  }

  /**
   ** Perform the command-line gesture in which username,
   ** host, port, and password are all provided
   */
  private static DevClient clientFromArgs(String pHost, String pPort, String pUsername, String pPassword) {
    // All four values are required. If any is missing, no connection is tried from the command
    // line.
    if (pHost == null || pPort == null || pUsername == null || pPassword == null)
      return null;

    // Actually use those to authenticate
    try {
      return
        RemoteDevClientImpl.getClient(pHost,Integer.parseInt(pPort),pUsername,pPassword);
    }
    catch (DevSecurityException dse)
    {
      DevOptionPane.showMessageDialog(null,
                                      getResourceString("securityFailureText"),
                                      getResourceString("securityFailureDescription"),
                                      JOptionPane.ERROR_MESSAGE);
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
    }
    return null;
  }


  //---------------------------------------------------------------------------
  // the Task Components
  //---------------------------------------------------------------------------

  class EditPreferencesAction
    extends DevAction
  {
    EditPreferencesAction () {
      super("editPreferences");  //$NON-NLS-1$
    }

    public void actionPerformed (ActionEvent pEvent) {
      HubPreferencesEditor.editPreferences(Hub.this);
    }
  }

  /**
   ** Action to launch browsing the ATG DAPS server's manuals.
   */
  class DynamoAdminBrowseAction
    extends DevAction
  {
    String mHelpId;

    DynamoAdminBrowseAction (String helpId, String actionId) {
      super(actionId, true);
      mHelpId = DevApp.getResourceString(helpId);
    }

    public void actionPerformed(ActionEvent e) {
      actionPerformed();
    }


    public void actionPerformed() {
      try {
        if (getProjectModel() != null) {
          String host = getProjectModel().getComponentClient().getAdminServerHttpPrefix();
          HtmlBrowser.viewUrl(host + '/' + mHelpId);
        }
      } catch (IOException exc) {
      }
    }
  }


  class TaskComponentBrowser
    extends AbstractTask
  {
    String mViewName;

    /**
     * Create a component browser task with the given menu id and
     * initial view name.
     */
    public TaskComponentBrowser(String pMenuID, String pViewName)
    {
      super(pMenuID);
      mViewName = pViewName;
    }

    /**
     * Construct the component browser if it doesn't exist yet.
     */
    public void init() throws TaskInitializationException {

      if (getComponentBrowser() == null) {
        setComponentBrowser(new ComponentBrowser(Hub.this));
      }
    }

    /**
     * Cleanup the component browser - will not be functional
     * after destroying it.
     */
    public void destroy() {
      setComponentBrowser(null);
      // The browser definitions are static and shared by both browser tasks. Destroying either
      // task clears the cache for both.
      sComponentBrowserMenuBarDefinition = null;
      sComponentBrowserToolBarDefinition = null;
    }

    /**
     * Shutdown the component browser - will be functional.
     */
    public boolean shutdown() {
      if (getComponentBrowser() != null) {
        return getComponentBrowser().closeAll();
      }
      else {
        return true;
      }
    }
      
    /**
     * Set the project model - caught by the hub if we've been selected
     * prior to initializing a project model.
     */
    public void setProjectModel(ProjectModel pProjectModel)
    {
      super.setProjectModel(pProjectModel);

      // The shared ComponentBrowser exists only after init. Calling this before init throws
      // NullPointerException.
      getComponentBrowser().setProjectModel(pProjectModel);
    }
        
    /**
     * The visible component of this task.
     */
    public JComponent getComponent()
    {
      return getComponentBrowser();
    }

    /**
     * Start up the component browser with the correct initial view.
     */
    public void startTask()
    {
      getComponentBrowser().setView(mViewName);
    }

    /**
     * Stop the component browser.
     */
    public boolean stopTask()
    {
      // Only the "byTree" view clears the application status text when it stops.
      if ((mViewName != null) && mViewName.equals("byTree")) {
        DevApp.setAppStatusText(null);
      }
      return true;
    }

    /**
     * Get the menu tree for this task.  This is what is put in the menubar.
     */
    public DevActionSet getMenuBar()
    {
      if (sComponentBrowserMenuBarDefinition == null) {
        sComponentBrowserMenuBarDefinition = getComponentBrowser().getMenuBar();
      }

      return sComponentBrowserMenuBarDefinition;
    }

    /**
     * Get the toolbar tree for this task.  This is what is put in the toolbar.
     */
    public DevActionSet getToolBar()
    {
      if (sComponentBrowserToolBarDefinition == null) {
        sComponentBrowserToolBarDefinition = getComponentBrowser().getToolBar();
      }
      
      return sComponentBrowserToolBarDefinition;
    }
  }

  /**
   * Cached toolbar and menubar definitions produced by the component
   * browser, shared by the component browser tasks.
   */
  private static XuillDevActionSet sComponentBrowserToolBarDefinition;
  private static XuillDevActionSet sComponentBrowserMenuBarDefinition;


  class TaskDocumentBrowser
    extends AbstractTask
  {
    DocumentBrowser mDocumentBrowser;

    /**
     * Construct the document browser task.
     */
    public TaskDocumentBrowser() {
      super("Pages");
    }
        
    /**
     * Init the document browser (create it).
     */
    public void init() throws TaskInitializationException
    {
      mDocumentBrowser = new DocumentBrowser(Hub.this);
    }

    /**
     * Destroy the document browser.
     */
    public void destroy() {
      mDocumentBrowser = null;
    }

    /**
     * Shutdown requested.  Attempt to shutdown the document browser.
     */
    public boolean shutdown() {
      if (mDocumentBrowser != null) {
        return mDocumentBrowser.closeAll();
      }
      else {
        return true;
      }
    }
        
    /**
     * Set the project model on the document browser.
     */
    public void setProjectModel(ProjectModel pProjectModel)
    {
      super.setProjectModel(pProjectModel);

      // Requires init to have created mDocumentBrowser.
      mDocumentBrowser.setDocumentClient(pProjectModel.getDocumentClient());
    }
        
    /**
     * Get the component to display - this is the document browser.
     */
    public JComponent getComponent()
    {
      return mDocumentBrowser;
    }

    /**
     * Get the definitions for the merged menu bar.
     */
    public XclContext getMenuDefinition()
    {
      return mDocumentBrowser.getMenuDefinition();
    }
  }

  class TaskDynamometer
    extends AbstractTask
  {
    ServerMeter mServerMeter;

    /**
     * Construct a Dynamometer task.
     */
    public TaskDynamometer() {
      super("Dynamometer");
    }
        
    /**
     * Init the dynamometer (create it).
     */
    public void init() throws TaskInitializationException
    {
      mServerMeter = new ServerMeter(true);
    }

    /**
     * Start Dynamometer.
     */
    public void startTask()
    {
      if (mServerMeter != null) {
        mServerMeter.startUIThreads();
      }
    }

    /**
     * Stop it.
     */
    public boolean stopTask()
    {
      if (mServerMeter != null) {
        mServerMeter.stopUIThreads();
      }
      return true;
    }

    /**
     * Destroy the dynamometer.
     */
    public void destroy() {
      mServerMeter = null;
    }

        
    /**
     * The component.
     */
    public JComponent getComponent()
    {
      return mServerMeter;
    }

    /**
     * The menubar.
     */
    public DevActionSet getMenuBar()
    {
      return mServerMeter.getMenuBar();
    }

    /**
     * The toolbar.
     */
    public DevActionSet getToolBar()
    {
      return mServerMeter.getToolBar();
    }
  }



  /**
   ** Action to pick the version layer
   */
  protected DevAction mSelectVersionAction = new SelectVersionAction();

  class SelectVersionAction extends DevAction
  {

    SelectVersionAction()
    {
      super("devAppSelectVersion");  //$NON-NLS-1$
    }

    public void actionPerformed(ActionEvent e) {
      pickVersionLayer();
    }

  }


  /**
   ** pop-up layer picker for choosing the update layer
   */
  protected DevAction mSetUpdateLayerAction = new SetUpdateLayerAction();

  class SetUpdateLayerAction
    extends DevAction
  {
    SetUpdateLayerAction () {
      super("devAppSetUpdateLayer");  //$NON-NLS-1$
    }

    public void actionPerformed (ActionEvent e) {
      VirtualFileSystemDescriptor updateLayer =
        getProjectModel().getComponentClient().getDefaultUpdateDescriptor();

      updateLayer =
        ConfigFileSystemPicker.getConfigFileSystemDescriptor(Hub.this,
                                                             getProjectModel(),
                                                             true,
                                                             updateLayer);

      if (updateLayer != null)
        getProjectModel().getComponentClient().setDefaultUpdateDescriptor(updateLayer);
    }
  }

  /**
   * Action to pop-up an http session picker for setting
   * the attached HttpSession.
   */
  protected DevAction mSetHttpSessionAction = new SetHttpSessionAction();

  class SetHttpSessionAction
    extends DevAction
  {
    SetHttpSessionAction () {
      super("devAppSetHttpSession");  //$NON-NLS-1$
    }

    public void actionPerformed (ActionEvent e) {
      String id = HttpSessionPicker.getHttpSessionId(Hub.this, getProjectModel());

      if (id != null)
        getProjectModel().getComponentClient().setAttachedHttpSessionId(id);
    }
  }

  /**
   ** Action that does nothing.
   ** Please note that it is disabled by default.
   */
  public class DisabledAction extends DevAction {

    public DisabledAction(String pActionName) {
      super(pActionName);
      setEnabled(false);
    }
    public void actionPerformed(ActionEvent ae) {
    }
  }

  /**
   ** Thread for performing connect-time task initialization.
   */
  class InitializationThread extends Thread {
    public InitializationThread() {
    }

    public void run() {
      UIUtilities.startBusyOperation(Hub.this);
      try {
        ProjectModel pm = getProjectModel();
      
        // do initialization.
        if (null != pm) {
          try {
            mTaskManager.initTasks();
          }
          catch (TaskInitializationException tie) {
            DevOptionPane.showMessageDialog
              (null, tie, "Component Initialization Error", JOptionPane.ERROR_MESSAGE);
          }
          if (mPreSetProjectModel) {
            mTaskManager.setProjectModel(pm);
          }
        }
      }
      finally {
        UIUtilities.endBusyOperation(Hub.this);
      }
    }
  }


  class TaskExistsFilter implements ItemFilter {

    public boolean filterItem(Item pItem) {
      // Determine if we're navigable
      if (pItem instanceof ItemList) {
        return false;
      }

      // Submenus are never hidden. A leaf item is hidden when no task is registered under its key.
      return (getTaskManager().getTask(pItem.getKey()) == null);
    }
  }


  public static class DevVersionLayerPickerFilter implements ItemFilter {
    TaskManager mTaskManager;

    public DevVersionLayerPickerFilter (TaskManager pTaskManager) {
      mTaskManager = pTaskManager;
    }
    
    /**
     * @param pItem a menu item
     * @return true if the item should be filtered
     */
    public boolean filterItem(Item pItem) {
      // Hides only the "devAppSelectVersion" item, and only when no versioned tasks exist. A null
      // item is kept.
      if (mTaskManager.versionedTasksExist() || (pItem == null) ||
          !pItem.getKey().equals("devAppSelectVersion")) {
        return false;
      }
      else {
        return true;
      }
    }
  }

    /**
    ** Hides "preview site" when the internal users task is running.
    */
  public static class PreviewSiteFilter implements ItemFilter {
    TaskManager mTaskManager;
    boolean isRunningInternalUsers;

    public PreviewSiteFilter (TaskManager pTaskManager) {
      mTaskManager = pTaskManager;
      // Checked once at construction. A task registered later under "internalUsers" does not
      // change this filter.
      Task task = pTaskManager.getTask("internalUsers");
      if (task != null) {
         isRunningInternalUsers = true;
      }
    }
    
    /**
     * @param pItem a menu item
     * @return true if the item should be filtered
     */
    public boolean filterItem(Item pItem) {
      if (isRunningInternalUsers && (pItem != null) &&
          pItem.getKey().equals("navPreviewSite")) {
        return true;
      }
      else {
        return false;
      }
    }
  }

  /**
  ** Security Item Filter used to determine which menu options to show based
  **  on a users permissions.
  **/
  public static class DevSecurityItemFilter implements ItemFilter {
    private User mUser;
    private SecurityDomain mSecurityDomain;

    public DevSecurityItemFilter(User pUser, SecurityDomain pSecurityDomain) {
      mUser = pUser;
      mSecurityDomain = pSecurityDomain;
    }

    /**
    * should we filter this item?
    * @returns true if the item should be filtered (not included)
    **/
    public boolean filterItem(Item pItem) {
      // Without both a user and a domain, nothing is hidden. Any access-check exception hides the
      // item.
      if ((mSecurityDomain != null) && (mUser != null)) {
        try {
          return (!mSecurityDomain.hasAccess(mUser, DevSecurityDomain.USE, pItem));
        } catch (InvalidResourceException e) {
          e.printStackTrace();
          return true;
        } catch (InvalidAccessRightException e) {
          e.printStackTrace();
          return true;
        }
      }
      return false;
    }
  }
}
