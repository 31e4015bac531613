/*
 * Runs the developer tools main window, a frame with File, Edit, Windows and Help menus around a
 * ProjectView that displays the current project model. Startup goes through main, which shows a
 * splash screen and then, on the Swing event thread, builds the frame either for a client taken
 * from the arguments or by connecting to a server. The menus are emptied and rebuilt whenever the
 * project view signals a change or the project status changes, so which items appear depends on
 * whether a view and a project model exist. Disconnecting, shutting down and exiting each first
 * ask the project view to close all editors, and stop if it refuses.
 */
package atg.ui.devui;

import atg.ui.common.DevAction;
import atg.ui.common.DevApp;
import atg.ui.common.DevFrame;
import atg.ui.common.DevMenu;
import atg.ui.common.DevOptionPane;
import atg.ui.common.HelpAction;
import atg.ui.common.HtmlBrowser;
import atg.ui.common.HttpSessionPicker;
import atg.ui.common.ProjectView;
import atg.ui.common.SplashScreen;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.DevClient;
import atg.ui.common.model.LocalDevClientImpl;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ConfigFileSystemPicker;
import atg.vfs.VirtualFileSystemDescriptor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * DeveloperToolsApp
 *
 * This is the top level frame for the Developer Tool Suite.  It
 * holds the menus and a ProjectView showing the current ProjectModel.
 */
public class DeveloperToolsApp extends DevApp {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/devui/DeveloperToolsApp.java#3 $$Change: 1174377 $";

  /**
   * Suffixes appended to the frame title while connecting, after disconnecting and while the
   * server restarts; see createProjectModel and updateProjectStatus.
   */
  static final String    CONNECTING_TEXT        =
    getResourceString("projectFrameConnecting");
  static final String    DISCONNECTED_TEXT      =
    getResourceString("projectFrameDisconnected");
  static final String    RESTARTING_TEXT        =
    getResourceString("projectFrameRestarting");
  /**
   * Default frame size, used by init only when the developer preferences hold no saved width.
   */
  static final int       DEFAULT_WIDTH          =
    getResourceInt("projectFrameDefaultWidth"); 
  static final int       DEFAULT_HEIGHT         =
    getResourceInt("projectFrameDefaultHeight");

  JMenuBar               menuBar;
  /**
   * These menus are kept so the build methods can clear and refill them in place; the help menu is
   * built once and not kept.
   */
  JMenu                  mFileMenu;
  JMenu                  mEditMenu;
  JMenu                  mWindowsMenu;

  JPanel                 mainPanel;
  ProjectView            projView;

  /**
   * Set by main while startup runs; init drops the reference just before showing the frame.
   */
  public static SplashScreen smSplashScreen;

  /**
   * Performs all initialization (make menus, open windows),
   * then creates the project model for the given client.
   */
  public DeveloperToolsApp(DevClient client) {
    // init runs first, so the menus and projView exist before a project model is created for the
    // client.
    init();
    createProjectModel(client);
  }
  
  /**
   * Performs all initialization, then connects to the server.
   */
  public DeveloperToolsApp() {
    init();
    connectToServer();
  }

  /**
   * Initializes the GUI.
   */
  @Override
  protected void init() {
    super.init();

    // Don't close the frame when the user clicks the close button -- instead
    // exitApplication decides what to do.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    // The menu bar is built before the main panel, so its first fill happens while projView is
    // still null; the build methods check for that, and the updateMenus call below fills them
    // again once the view exists.
    constructMenuBar();
    setJMenuBar(menuBar);

    constructMainPanel();

    getContentPane().add(mainPanel, BorderLayout.CENTER);

    updateMenus(); // make sure that the menus reflect the actions that got set (in particular because of ProjectView)

    // Closing the window goes through exitApplication, which may ask about shutting down a local
    // server and may leave the frame open.
    addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	  exitApplication();
	}
      });

    // Use the saved frame bounds, or the defaults if none are saved
    UIUtilities.getScreenSize();
    // pack runs before setBounds, so the saved or default bounds replace the packed size.
    pack();
    int height = getDeveloperPreferences().getHeight();
    int width = getDeveloperPreferences().getWidth() ;
    int x = getDeveloperPreferences().getX();
    int y = getDeveloperPreferences().getY();
    // A width of zero means no size has been saved; the frame then sits at (5, 5) with 5 added to
    // each default dimension, so a default of 800 by 600 gives 805 by 605.
    if (width == 0) {
      setBounds(5, 5, DEFAULT_WIDTH + 5, DEFAULT_HEIGHT + 5);
    } else {
      setBounds(x, y, width, height);
    }
    smSplashScreen = null;
    show();
  }

  @Override
  protected void createProjectModel(DevClient client) {
    // The title shows the connecting suffix while the superclass creates the model, until
    // updateProjectStatus sets the title again.
    setTitle(getResourceString("projectFrameTitle") + " - " +
             CONNECTING_TEXT);
    super.createProjectModel(client);
  }
  
  @Override
  public void setProjectModel(ProjectModel pProjectModel) {
    super.setProjectModel(pProjectModel);
    // The view gets the model as read back from the superclass, not the argument, so it shows
    // whatever was actually stored.
    projView.setProjectModel(getProjectModel());
    
    // Invalidating and then validating forces the layout to be recomputed for the view's new
    // contents before repainting.
    invalidate();
    validate();
    repaint();                                   
  }
  

  /**
   * Closes all open editors and, if that succeeds, disconnects
   * from the server.
   */
  @Override
  public void disconnectFromServer() {
    // If any editor refuses to close, the connection is kept and nothing else happens.
    if (projView.closeAll()) {
      super.disconnectFromServer();
    }
  }

  /* 
   * Workspace level
   */

  @Override
  public void exitApplication() {
    // Only a local client gets the three-way prompt; every other case, including having no project
    // model, just closes the editors and exits through the superclass.
    if (getProjectModel() != null &&
        getProjectModel().getClient() instanceof LocalDevClientImpl) {
      int result = DevOptionPane.showConfirmDialog(this,
                 DevApp.getResourceString("devAppShutdownOnCloseConfirm"),
                 DevApp.getResourceString("devAppShutdownOnCloseText"),
                 JOptionPane.YES_NO_CANCEL_OPTION,
                 JOptionPane.WARNING_MESSAGE);

      switch (result) {
        case JOptionPane.YES_OPTION :
          // Yes shuts the server down without restarting; shutdownServer first closes all editors
          // itself.
          shutdownServer(false);
          return;

        case JOptionPane.NO_OPTION :
          // No leaves the server running: the frame is disposed and the model closed, but only
          // when every editor closed.
          if (projView.closeAll()) {
            dispose();
            getProjectModel().close();
          }
          return;

        // Cancel, closing the dialog or any other result leaves everything open.
        case JOptionPane.CANCEL_OPTION :
        case JOptionPane.CLOSED_OPTION :
        default :
          return;
      }
    } else {
      if (projView.closeAll()) {
        super.exitApplication();
      }
    }
  }

  @Override
  public void shutdownServer(boolean pRestart) {
    if (projView.closeAll()) {
      super.shutdownServer(pRestart);
    }
  }

  /**
   * The vertical strut puts 10 pixels of space above the project view.
   */
  public void constructMainPanel() {
    mainPanel = new JPanel(new BorderLayout());
    constructProjectView();
    mainPanel.add(Box.createVerticalStrut(10), BorderLayout.NORTH);
    mainPanel.add(projView, BorderLayout.CENTER);
  }
  
  public void constructProjectView() {
    projView = new ProjectView(this);

    // When the project view changes state, make sure the menus are updated
    // to reflect the new state.
    ChangeListener cl = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          updateMenus();
        }
    };
    projView.addChangeListener(cl);
  }

  
  /*---------------------------------------------------------------
   * Menu Handling
   *-------------------------------------------------------------*/
  
  void constructMenuBar() {
    menuBar                = new JMenuBar();
    // JMenuBar.add returns the menu it was given, so these fields hold the same instances shown in
    // the bar.
    mFileMenu              = menuBar.add(getFileMenu());
    mEditMenu              = menuBar.add(getEditMenu());
    mWindowsMenu           = menuBar.add(getWindowsMenu());

    menuBar.add(getHelpMenu());

    // Sets action enablement and the title, and through updateProjectStatus also does the first
    // menu build.
    updateProjectStatus();
  }

  JMenu getFileMenu() {
    JMenu menu = new DevMenu("devAppFileMenu", // NOI18N
			  "devAppFileMnem"); // NOI18N
    return menu;
  }


  void buildFileMenu() {
    // The menu is emptied before each rebuild, so items never pile up across updates; the project
    // items come first only when both a view and a model exist.
    mFileMenu.removeAll();
    if (projView != null && getProjectModel() != null) {
      projView.buildFileMenu(mFileMenu);
      mFileMenu.add(new JSeparator());
    }
    mFileMenu.add(mSetHttpSessionAction);
    mFileMenu.add(mSetUpdateLayerAction);
    mFileMenu.add(new JSeparator());
    mFileMenu.add(mConnectAction);
    mFileMenu.add(mDisconnectAction);
    mFileMenu.add(mShutdownAction);
    mFileMenu.add(getRestartAction());
    mFileMenu.add(new JSeparator());
    mFileMenu.add(mExitAction);
  }


  void buildEditMenu() {
    mEditMenu.removeAll();
    // Find is listed only while a project is open; preferences are always listed.
    if (projView != null && getProjectModel() != null) {
      projView.buildEditMenu(mEditMenu);
      mEditMenu.add(new JSeparator());
      mEditMenu.add(mFindAction);
      mEditMenu.add(new JSeparator());
    }
    mEditMenu.add(mEditPreferencesAction);
  }


  void buildWindowsMenu() {
    // Add menu items
    mWindowsMenu.removeAll();
    // The admin item is always listed, though updateProjectStatus disables it when no project
    // model exists.
    mWindowsMenu.add(mAdminAction);
    if(projView != null) {
      projView.buildWindowsMenu(mWindowsMenu);
    }
    mWindowsMenu.addSeparator();
    mWindowsMenu.add(mShowHelpAction);

    // Enable the "Windows" menu only if it has any items.
    mWindowsMenu.setEnabled(mWindowsMenu.getMenuComponentCount() > 0);
  }


  JMenu getEditMenu() {
    JMenu menu = new DevMenu("devAppEditMenu", // NOI18N
			  "devAppEditMnem"); // NOI18N
    return menu;
  }
  

  /**
   * Rebuild the menus so that they are consistent with the
   * current state.
   */
  void updateMenus() {
    // Each builder clears its own menu first, so this can be called any number of times.
    buildFileMenu();
    buildEditMenu();
    buildWindowsMenu();
  }

  
  JMenu getHelpMenu() {
    JMenu menu = new DevMenu("devAppHelpMenu", // NOI18N
			  "devAppHelpMnem"); // NOI18N

    // The help menu is never rebuilt by updateMenus, so its items stay fixed; the manuals item
    // still follows its action's enabled state.
    menu.add(mHelpAction);
    menu.add(new JSeparator());
    menu.add(mManualsAction);
    menu.add(new JSeparator());
    menu.add(new HelpAction("devAppAboutHelpURL", // NOI18N
                            "devAppAboutHelp")); // NOI18N

    return menu;
  }
  

  JMenu getWindowsMenu() {
    JMenu menu  = new DevMenu("devAppWindowsMenu", // NOI18N
			   "devAppWindowsMnem"); // NOI18N
    return menu;  
  }
  

  JMenu getDebugMenu() {
    JMenu menu  = new DevMenu("devAppDebugMenu"); // NOI18N
    return menu;  
  }
  

  @Override
  public void updateProjectStatus() {
    super.updateProjectStatus();
    // Connected here just means a project model exists; all the project-dependent actions below
    // are enabled or disabled together from this one flag.
    boolean connected = getProjectModel() != null;
    mSetHttpSessionAction.setEnabled(connected);
    mSetUpdateLayerAction.setEnabled(connected);
    mNewComponentAction.setEnabled(connected);
    mNewDocumentAction.setEnabled(connected);
    mFindAction.setEnabled(connected);
    mAdminAction.setEnabled(connected);
    mManualsAction.setEnabled(connected);

    // Restarting takes priority over the client name, so the title shows the restart suffix even
    // while a model is still set.
    if(isServerRestarting()) {
      setTitle(getResourceString("projectFrameTitle") + " - " +
               RESTARTING_TEXT);
    } else if (getProjectModel() != null) {
      setTitle(getResourceString("projectFrameTitle") + " - " +
               getProjectModel().getClient().getClientName());
    } else {
      setTitle(getResourceString("projectFrameTitle") + " - " +
               DISCONNECTED_TEXT);
    }
    // The menus are rebuilt last so their contents match the new connection state.
    updateMenus();
  }


  /*
   * Status bar utility methods
   */

  public void setStatusText(String pString) {
    // No-op.  There's no statusbar in the Developer ToolSuite.
    return;
  }

  /**
   * Each progress bar method returns false, since this frame has no progress bar to drive.
   */
  public boolean activateProgressBar(Object pObject) {
    return false;
  }
  
  public boolean activateProgressBar(Object pObject, int pMin, int pMax) {
    return false;
  }
  
  public boolean incrementProgressBar(Object pObject, int pIncrement) {
    return false;
  }
  
  public boolean updateProgressBar(Object pObject, int pValue) {
    return false;
  }
  
  public boolean releaseProgressBar(Object pObject) {
    return false;
  }
  
  /*
   * Actions:
   */
  
  // File Level
  protected DevAction mSetUpdateLayerAction = new SetUpdateLayerAction();
  class SetUpdateLayerAction extends DevAction {
    SetUpdateLayerAction() {
      super("devAppSetUpdateLayer"); // NOI18N
    }
    public void actionPerformed(ActionEvent e) {
      // The picker starts from the client's current default update layer; a null result leaves
      // that default unchanged.
      VirtualFileSystemDescriptor updateLayer = getProjectModel().getComponentClient().getDefaultUpdateDescriptor();
      updateLayer = ConfigFileSystemPicker.getConfigFileSystemDescriptor(DeveloperToolsApp.this, getProjectModel(), true, updateLayer);
      if (updateLayer != null) {
        getProjectModel().getComponentClient().setDefaultUpdateDescriptor(updateLayer);
      }
    }
  }
  
  protected DevAction mSetHttpSessionAction = new SetHttpSessionAction();
  class SetHttpSessionAction extends DevAction {
    SetHttpSessionAction() {
      super("devAppSetHttpSession"); // NOI18N
    }
    public void actionPerformed(ActionEvent e) {
      // A null id leaves the attached HTTP session unchanged.
      String id = HttpSessionPicker.getHttpSessionId(DeveloperToolsApp.this, getProjectModel());
      if (id != null) {
        getProjectModel().getComponentClient().setAttachedHttpSessionId(id);
      }
    }
  }
  
  protected DevAction mNewComponentAction = new NewComponentAction();
  class NewComponentAction extends DevAction {
    NewComponentAction() {
      super("devAppNewComponent"); // NOI18N
    }
    public void actionPerformed(ActionEvent e) {
      // The creation and find actions pass the event on to the project view, which does the work.
      projView.addNewComponent(e);
    } 
  }

  protected DevAction mNewComponentFolderAction = new NewComponentFolderAction();
  class NewComponentFolderAction extends DevAction {
    NewComponentFolderAction() {
      super("devAppNewComponentFolder"); // NOI18N
    }
    public void actionPerformed(ActionEvent e) {
      projView.addNewComponentFolder(e);
    } 
  }

  protected DevAction mNewDocumentAction = new NewDocumentAction();
  class NewDocumentAction extends DevAction {
    NewDocumentAction() {
      super("devAppNewDocument"); // NOI18N
    }
    public void actionPerformed(ActionEvent e) {
      projView.addNewDocument(e);
    } 
  }
  protected DevAction mNewDocumentFolderAction = new NewDocumentFolderAction();
  class NewDocumentFolderAction extends DevAction {
    NewDocumentFolderAction() {
      super("devAppNewDocumentFolder"); // NOI18N
    }
    public void actionPerformed(ActionEvent e) {
      projView.addNewDocumentFolder(e);
    } 
  }

  FindAction mFindAction = new FindAction();
  class FindAction extends DevAction {
    public FindAction() {
      super("devAppFind"); // NOI18N
    }

    public void actionPerformed(ActionEvent e) {
      projView.findEditor(e);
    } 
  }

  // Edit Level
  
  protected DevAction mEditPreferencesAction= new EditPreferencesAction();
  class EditPreferencesAction extends DevAction {
    EditPreferencesAction() {
      super("devAppEditPreferences"); // NOI18N
    }

    public void actionPerformed(ActionEvent e) {
      // Opens the preferences dialog with this frame as its parent.
      DeveloperPreferencesEditor.editPreferences(DeveloperToolsApp.this);
    }
  }  

  
  // Windows Level
  
  protected DevAction mShowHelpAction = new ShowHelpFrameAction();
  class ShowHelpFrameAction extends DevAction {
    ShowHelpFrameAction() {
      super("devAppShowHelpFrame"); // NOI18N
    }
    public void actionPerformed(ActionEvent e) {
      // Shows the help frame through the shared help action instead of creating a new one.
      mHelpAction.setDisplayed(true);
    }
  }
  
  
  // Help Level

  /**
   * DynamoAdminBrowseAction is a special subclass of DevAction
   * that opens a browser on a resource of the Dynamo Administration
   * server, relative to its HTTP prefix.
   */
  class DynamoAdminBrowseAction extends DevAction {
    /**
     * Resource string read at construction and appended after a slash to the admin server's HTTP
     * prefix, so a prefix P and a value R give the URL P/R.
     */
    String mHelpId;
    
    DynamoAdminBrowseAction(String helpId, String actionId) {
      super(actionId);
      mHelpId = DevApp.getResourceString(helpId);
    }
    
    public void actionPerformed(ActionEvent e) {
      try {
	    // With no project model the action does nothing, and a browser that fails to open is
	    // ignored.
	    if (getProjectModel() != null) {
	      HtmlBrowser.viewUrl(getProjectModel().
	                           getComponentClient().
	                           getAdminServerHttpPrefix() +
	                           '/' + mHelpId);
	    }
      } catch(IOException exc) {
	    // Nothing to do if the browser can't be opened.
      }
    }
  }
  
  
  /**
   * Field initializers run before the constructor body, so these actions already exist when init
   * builds the menus.
   */
  protected DevAction mAdminAction =
    new DynamoAdminBrowseAction("devAppAdminURL", "devAppAdmin"); // NOI18N

  protected HelpAction mHelpAction =
    new HelpAction("devAppDocumentationHelpURL", // NOI18N
	           "devAppDocumentationHelp"); // NOI18N
  
  protected DevAction mManualsAction =
    new DynamoAdminBrowseAction("devAppManualsHelpURL", "devAppManualsHelp"); // NOI18N
  
  
  /*-------------------------------------------------------------
   * Launch
   *------------------------------------------------------------*/

  // Print the stack trace and exit when an exception occurs during startup
  public static void main(String[] args) {
    // Change the frame pane's icon
    DevFrame.setFrameIcon(getResourceIcon("projectFrameIcon")); // NOI18N
    // The splash countdown starts before the frame is built; init later clears this static
    // reference.
    smSplashScreen = new SplashScreen("splashScreenImage");
    smSplashScreen.countdown();

    try {
      // A client from the arguments opens the frame directly on it; with none, the frame connects
      // to a server itself.
      final DevClient client = clientFromArgs(args);
      // invokeAndWait builds the frame on the event thread and blocks main until it finishes, so
      // startup failures reach the catch blocks below.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          try {
            if (client != null) {
              new DeveloperToolsApp(client);
            } else {
              new DeveloperToolsApp();
            }
          } catch(RuntimeException t) {
            t.printStackTrace();
            throw t;
          }
        }
      });
    } catch (InvocationTargetException ite) {
        // Any startup failure prints a stack trace and ends the process with status 1.
        ite.getTargetException().printStackTrace();
        System.exit(1);
    } catch (Throwable t) {
        t.printStackTrace();
        System.exit(1);
    }
  }
}
