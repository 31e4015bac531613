package atg.ui.j2edit;

import atg.core.util.StringUtils;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevPopupMenu;
import atg.ui.common.DevTree;
import atg.ui.common.UIUtilities;
import atg.ui.common.model.ProjectModel;
import atg.ui.hub.task.AbstractTask;
import atg.ui.hub.task.Task;
import atg.ui.j2edit.model.J2eeContainerApplicationDirectoryClient;
import atg.ui.j2edit.model.J2eeModuleInfo;
import atg.ui.j2edit.model.J2eeModuleInfoImpl;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;
import atg.xcl.XclTemplate;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This is an AppTask used for managing J2eeAppTasks.
 * This is the base class with some EditManagerTask Framework 'stuff'.
 */
public abstract class EditorManagerTask extends AbstractTask
  implements AppTaskConnectorFactory {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/EditorManagerTask.java#3 $$Change: 1174377 $";
  //-------------------------------------
  // Static constants
  //-------------------------------------
  protected static final String ROOT_NODE_TEXT =
    Resources.getString("rootNodeText");
  protected static final String EDITOR_MANAGER_CTX_NAME = "EditorManager";

  protected static final Icon PROJECT_ICON =
    UIUtilities.loadImageIcon(Resources.getString("projectIcon"));

  protected static final Icon APPLICATION_ICON =
    UIUtilities.loadImageIcon(Resources.getString("applicationIcon"));

  private static final XclTemplate MANAGER_COMPONENT =
    Xuill.getTemplate("atg.ui.j2edit.ManagerComponent");
  //-------------------------------------
  // Instance members
  //-------------------------------------
  private DevTree mTree;
  private DefaultMutableTreeNode mNode;
  // Create a hashmap,
  // key = app mgr id
  // value = task
  private HashMap mEditorTasks= new HashMap();
  private XclContext mContext;
  private JPanel mRootPanel;
  // list of registered appTaskConnector instances
  private ArrayList mAppTaskConnectorFactories =
    new ArrayList();
  //-------------------------------------
  /**
   * Creates the task and registers it as its own connector factory.
   */
  public EditorManagerTask(String pTaskId) {
    super(pTaskId);
    // The task registers itself, so the factory list always starts with this task.
    registerAppTaskConnectorFactory(this);
  }
  //-------------------------------------
  /**
   * This method is abstract and the extending subclass must implement it.
   * The extending subclass should return an array of actions to display
   * when the user pops up the menu on a tree node
   * Use operations that you want the user to perform on an
   * appManager node.
   * Some operations shouldn't be on the popup menu.
   * @return array of actions to display based on what node the
   * user last selected
   */
  protected abstract Action[] getPopupActions();

  //-------------------------------------
  /**
   * Abstract method that subclasses must implement to update the state
   * of their menu components for the current selection
   */
  protected abstract void updateMenuComponentsState();

  //-------------------------------------
  /**
   * Returns a connector object for this task,
   * a DocBrowserTaskConnector
   */
  public AppTaskConnector createConnector() {
    return new DocBrowserTaskConnector();
  }
  //-------------------------------------
  public void setProjectModel(ProjectModel pModel) {
    super.setProjectModel(pModel);
  }
  //-------------------------------------
  /**
   * Standard getComponent Task override, This handles the
   * the ManagerComponent.xuill file for this task.
   * @see atg.ui.hub.task.AbstractTask#getComponent
   * @return JComponent
   */
  public JComponent getComponent() {
    // The panel and tree are built only once; later calls return the same panel, and startTask
    // depends on this to have mTree set before the refresh.
    if (mRootPanel == null) {
      XclContext ctx = new XclContext();
      mTree = new DevTree();
      // Registering with the tool tip manager is needed, otherwise the tool tips set by the
      // renderer are never shown.
      ToolTipManager.sharedInstance().registerComponent(mTree);

      // The tree has to be in the context before the template is built, because the template
      // places it inside the "root" panel.
      ctx.putElement("appTree", mTree);
      MANAGER_COMPONENT.buildContext(ctx);
      mRootPanel = (JPanel)ctx.getElement("root");
      mTree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);

      mTree.setEditable(false);
      mTree.setScrollsOnExpand(true);
      mTree.setShowsRootHandles(true);
      mTree.setRootVisible(false);
      // The default renderer is wrapped rather than replaced, keeping its look while adding icons
      // and tool tips.
      mTree.setCellRenderer(new CellRenderer(mTree.getCellRenderer()));
      mTree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
          public void valueChanged(TreeSelectionEvent pEvent) {
            // The selection listener keeps mNode in step with the tree so that the menu state
            // matches the node that is selected.
            mNode = (DefaultMutableTreeNode)
              mTree.getLastSelectedPathComponent();
            updateMenuComponentsState();
          }
        });

      // Listen for mouse events on the tree
      mTree.addMouseListener(new MouseAdapter() {
          public void mousePressed(MouseEvent pEvent) {
            int row = mTree.getRowForLocation(pEvent.getX(),
              pEvent.getY());

            // Keep the most recently selected node up to date
            mNode = (DefaultMutableTreeNode)
              mTree.getLastSelectedPathComponent();

            // A double click on an empty area gives row -1 and opens nothing.
            if (row != -1 && pEvent.getClickCount() == 2) {
              // Open a project for editing...
              open(mNode);
            }
          }

          public void mouseReleased(MouseEvent pEvent) {
            TreePath selPath =
              mTree.getPathForLocation(pEvent.getX(), pEvent.getY());

            // Button 2 or 3 opens the popup. The clicked path is selected first so that the
            // selection checks in popupNodeMenu and the actions refer to the node under the
            // pointer.
            if (selPath != null &&
                (pEvent.getModifiers() & (InputEvent.BUTTON2_MASK |
                    InputEvent.BUTTON3_MASK)) != 0) {
              mTree.setSelectionPath(selPath);
              // The 5 pixel offset places the menu so that the pointer rests just inside it.
              popupNodeMenu(selPath, pEvent.getX() - 5, pEvent.getY() - 5);
            }
          }
        });
    }
    return mRootPanel;
  }
  //-------------------------------------
  /**
   * At startTask time we must refresh the list of modules/app currently in
   * use
   */
  public void startTask() {
    // Call getComponent to force it to initialize
    getComponent();
    refreshApplicationList();
  }
  //-------------------------------------
  /**
   * This initializes a context for this task
   * This affects the menu bar at the top of the hub
   * @see atg.ui.hub.task.AbstractTask#getMenuDefinition
   * @return XclContext
   */
  public XclContext getMenuDefinition() {
    if (mContext == null) {
      mContext = createMenuContext();
    }
    // The menu state is refreshed on every call, not only when the context is first created, so it
    // reflects the current selection.
    updateMenuComponentsState();
    return mContext;
  }
  //-------------------------------------
  /**
   * Abstract method that subclasses must implement to customize the
   * menus as they desire
   */
  protected abstract XclContext createMenuContext();
  //-------------------------------------
  // opens the given tree node for editing; implemented by subclasses
  protected abstract void open(DefaultMutableTreeNode pNode);
  //-------------------------------------
  // called by j2eeTasks when they are closed by the user
  // so they can be removed from this tasklist
  public boolean removeTransientTask(Task pTask) {
    String key = pTask.getTaskKey();
    // An unknown key yields null here, and that null is passed on to the transient task manager.
    J2eeAppTask task = (J2eeAppTask)mEditorTasks.get(key);
    // The map entry is dropped only if the transient task manager agreed to remove the task, so a
    // refused close keeps this task reachable by its key.
    if (getTransientTaskManager().removeTransientTask(this, task)) {
      mEditorTasks.remove(key);
      return true;
    }
    return false;
  }
  //-------------------------------------
  public void open() {
    open(mNode);
  }
  //-------------------------------------
  // app task connector factory stuff for cross AppTasks communication
  public ArrayList getAppTaskConnectorFactories() {
    return mAppTaskConnectorFactories;
  }

  public void registerAppTaskConnectorFactory(AppTaskConnectorFactory pFactory) {
    mAppTaskConnectorFactories.add(pFactory);
  }
  //-------------------------------------
  /**
   * This is the method used when this task needs to refresh the
   * the list of modules/app being edited by users
   */
  public void refreshApplicationList() {
    updateTreeComponents();
    updateMenuComponentsState();
  }
  //-------------------------------------
  public String makeKey(J2eeModuleInfo pModule, String pApplicationName) {
    return J2eeModuleInfoImpl.makeKey(pModule, pApplicationName);
  }
  //-------------------------------------
  protected J2eeAppTask getAppTaskById(String pId) {
    return (J2eeAppTask) mEditorTasks.get(pId);
  }
  //-------------------------------------
  protected J2eeContainerApplicationDirectoryClient getAppDirClient() {
    return getProjectModel().getContainerAppDirClient();
  }
  //-------------------------------------
  protected DevTree getTree() {
    return mTree;
  }
  //-------------------------------------
  /**
   * Creates a map of the installed modules of pClient, keyed and
   * sorted by module name
   */
  protected TreeMap getDynamoJ2eeModuleMap(J2eeContainerApplicationDirectoryClient pClient) {
    J2eeModuleInfo[] modules = pClient.getInstalledJ2eeModules();
    // A TreeMap keeps modules sorted by name; modules with the same name keep only the last one.
    TreeMap moduleMap = new TreeMap();
    for (int i=0; i<modules.length; i++) {
      moduleMap.put(modules[i].getModuleName(), modules[i]);
    }
    return moduleMap;
  }
  //-------------------------------------
  /**
   * Creates a treeview model of the currently installed modules and applications
   * Installed Applications is a tree style view of application information
   */
  protected DefaultTreeModel getInstalledJ2eeApplicationTreeModel() {
    J2eeModuleInfo[] j2eeModules = getAppDirClient().getInstalledJ2eeModules();

    DefaultMutableTreeNode root = new DefaultMutableTreeNode(
      new Object() {
        public String toString() {
          return ROOT_NODE_TEXT;
        }
      });
    DefaultTreeModel model = new DefaultTreeModel(root);

    // A null module list leaves a tree with only the hidden root.
    if (j2eeModules != null) {
      // Now iterate the installed modules to populate the tree
      for (int moduleIndex = 0; moduleIndex < j2eeModules.length;
           moduleIndex++) {
        // Module nodes allow children and application nodes do not; the renderer picks its icon
        // from getAllowsChildren, so this flag decides the project or application icon.
        DefaultMutableTreeNode module = new DefaultMutableTreeNode(
          new ModuleNodeValue(j2eeModules[moduleIndex]), true);
        model.insertNodeInto(module, root, moduleIndex);
        String [] applicationNames = j2eeModules[moduleIndex].
          getApplicationNames();

        if (applicationNames != null) {
          for (int appIndex = 0; appIndex < applicationNames.length; appIndex++) {
            ApplicationNodeValue anv = new ApplicationNodeValue(applicationNames[appIndex]);
            anv.setApplication(j2eeModules[moduleIndex].
                               getApplication(applicationNames[appIndex]));
            DefaultMutableTreeNode app = new DefaultMutableTreeNode(anv, false);
            model.insertNodeInto(app, module, appIndex);
          } // end for
        } // end if
      } // end for
    } // end if
    return model;
  }
  //-------------------------------------
  /**
   * This is what is called when we want to update the tree that
   * shows application/module info.
   * It will ask the server for installed app/module info again
   */
  protected void updateTreeComponents() {
    DefaultTreeModel model = getInstalledJ2eeApplicationTreeModel();
    // Replacing the model drops the old nodes, while mNode may still refer to a node from the
    // previous model until the selection changes.
    mTree.setModel(model);
    // Every leaf is made visible, so each module starts out expanded after a refresh.
    mTree.makeLeavesVisible(
      ((DefaultMutableTreeNode)model.getRoot()).getPath());
  }
  //-------------------------------------
  /**
   * Method used to select an OR/PF.
   * Will first iterate the treeview to find module.
   * If app is empty, the module will be selected
   * Else, it will iterator app names under that module and selects the app
   */
  protected boolean selectApplication(String pDynamoModuleName, String pApplicationName) {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)getTree().getModel().getRoot();
    if (root != null) {
      Enumeration modules = root.children();
      // Only the first module whose name matches is examined; with an application name given, a
      // miss under that module returns false without checking later modules.
      while (modules.hasMoreElements()) {
        DefaultMutableTreeNode module = (DefaultMutableTreeNode)modules.nextElement();
        ModuleNodeValue mnv = (ModuleNodeValue)module.getUserObject();

        if (mnv.toString().equals(pDynamoModuleName)) {
          // An empty application name selects the module node itself. That branch does not return
          // true, so the loop continues and the method ends by returning false.
          if (StringUtils.isEmpty(pApplicationName)) {
            TreePath path = new TreePath(module.getPath());
            mTree.scrollPathToVisible(path);
            mTree.setSelectionPath(path);
          } else {
            Enumeration applications = module.children();
            while (applications.hasMoreElements()) {
              DefaultMutableTreeNode application = (DefaultMutableTreeNode)applications.nextElement();
              ApplicationNodeValue anv = (ApplicationNodeValue)application.getUserObject();

              if (anv.getApplicationName().equals(pApplicationName)) {
                TreePath path = new TreePath(application.getPath());
                mTree.scrollPathToVisible(path);
                mTree.setSelectionPath(path);
                return true;
              }
            }
            return false;
          }
        }
      }
    }
    return false;
  }
  //-------------------------------------
  /**
   * This is a method used to see if the user is already editing a
   * module or pf, pass it a list of key names to search for
   * @return returns the array list of opened j2eeATs or null if nothing open**/
  protected ArrayList getOpenApplications(String[] pKeys) {
    ArrayList list = new ArrayList();

    if (pKeys != null) {
      for (int i = 0; i < pKeys.length; i++) {
        Object task = mEditorTasks.get(pKeys[i]);
        if (task != null) {
          list.add(task);
        }
      }
    }
    // Returns null rather than an empty list; callers test for null to mean nothing is open.
    return (list.size() == 0) ? null : list;
  }
  //-------------------------------------
  /**
   * Shows an error dialog if editors are open for the current selection.
   * @return true if the user was warned
   */
  protected boolean warnUserAboutOpenEditors() {
    ArrayList openApps = getOpenApplications(getApplicationKeysAssociatedWithSelection());

    if (openApps != null) {

      DevOptionPane.showMessageDialog(getComponent(),
        Resources.getString("errorOpenApps"),
        Resources.getString("errorOpenAppsTitle"),
        JOptionPane.ERROR_MESSAGE);

      return true;
    }
    return false;
  }
  //-------------------------------------
  /**
   * This method will find the key for the selected tree view node.
   * If a module is selected, then a key is created for each of its applications
   * Otherwise, only the key of the selected application is created
   * The goal is to get all of the app/module keys affected
   */
  protected String[] getApplicationKeysAssociatedWithSelection() {
    // Stays null when a selected module reports no application names, and getOpenApplications
    // treats a null array as nothing open.
    String keys[] = null;
    J2eeModuleInfo module = null;

    if (isModuleSelected()) {
      module = getSelectedModule();

      String[] applications = module.getApplicationNames();

      if (applications != null) {
        keys = new String[applications.length];
        for (int i = 0; i < applications.length; i++) {
          keys[i] = makeKey(module, applications[i]);
        }
      }
    } else {
      // With nothing selected, module and the application name are both null and are passed to
      // makeKey as they are.
      module = getModuleForSelectedApplication();
      keys = new String[] {
             makeKey(module, getSelectedApplicationName())
      };
    }
    return keys;
  }
  //-------------------------------------
  /**
   * Checks the value of pName for spaces and tabs.
   * Also disallows commonly used extensions eg .ear & .jar
   */
  protected boolean validateName(String pName) {
    // Empty names and any space or tab are rejected before the extension checks.
    if (StringUtils.isEmpty(pName) ||
        -1 != pName.indexOf(' ') ||
        -1 != pName.indexOf('\t'))
      return false;

    // Path separators are folded to '.' and case is lowered, so "Foo/Bar.EAR" is checked as
    // "foo.bar.ear" and rejected.
    String lcName =
      pName.toLowerCase().replace('/', '.').replace('\\', '.');

    // Project names cannot end with jar, dar, or ear extensions,
    // or with a period.
    return (!lcName.endsWith(".jar") && !lcName.endsWith(".dar") &&
            !lcName.endsWith(".ear") && !lcName.endsWith("."));
  }
  //-------------------------------------
  /**
   * Replaces all '/' and '\' with a '.', returns null for an empty name
   */
  protected String normalizeProjectName(String pProjectName) {
    if (!StringUtils.isEmpty(pProjectName)) {
      return pProjectName.replace('/', '.').replace('\\', '.');
    }
    return null;
  }
  //-------------------------------------
  /**
   * Returns the name of the currently selected module, or null if
   * no module is selected.
   */
  protected String getSelectedProjectName() {
    if (isModuleSelected()) {
      return getSelectedModule().getModuleName();
    }
    return null;
  }
  //-------------------------------------
  /**
   * Returns an array list of transient tasks that match pModuleName and pAppName.
   * if pAppName is null, then matches anytask that starts with pModuleName & ':'
   * else, matches only tasks that match pModuleName:pAppName
   */
  protected ArrayList getTransientTasksFor(String pModuleName,
                                           String pAppName) {
    ArrayList tasks = new ArrayList();
    // A null pAppName turns this into a prefix search over "module:"; the trailing colon keeps
    // "Foo" from matching tasks under "Foo2".
    String findKey = (pAppName == null) ?
                     pModuleName + ":" : pModuleName + ":" + pAppName ;
    String key;
    Iterator iter = mEditorTasks.keySet().iterator();

    while (iter.hasNext()) {
      key = (String) iter.next();
      // When pAppName is null, a key that fails startsWith may still fall into the equals branch,
      // but it cannot equal a key that it does not start with, so only prefix matches are added.
      if (pAppName == null && key.startsWith(findKey)) {
        tasks.add(mEditorTasks.get(key));
      } else if (key.equals(findKey)) {
        tasks.add(mEditorTasks.get(key));
      }
    } // end while
    return tasks;
  }
  //-------------------------------------
  /**
   * This validates that no portions of the module name exist in pModuleMap.
   * <p>If the new name contains the same hierarchy as an existing module name,
   * then it is not valid.  e.g. Testing.Testing.Testing is not valid when
   * Testing.Testing already exists AND Testing.Testing.Testing is not valid when
   * Testing can be found in the map, but Testing.Testing1 is valid.
   * if pAllowExactMatch is true then an illegal name should not report
   * to be invalid if the module name is an exact match of a name in pModuleMap
   */
  protected boolean validateProjectName(String pModuleName, TreeMap pModuleMap,
                                        boolean pAllowExactMatch) {
    String modName;

    if (!validateName(pModuleName))
      return false;

    // Normalizing after validateName keeps the comparison keys in the same dotted form as the
    // module map entries.
    pModuleName = normalizeProjectName(pModuleName);

    Iterator i = pModuleMap.keySet().iterator();

    while (i.hasNext()) {
      modName = (String)i.next();

      // An exact name match ends the whole scan at once; with pAllowExactMatch true the name is
      // accepted even if another entry would conflict by prefix.
      if (modName.equals(pModuleName))
        return pAllowExactMatch;
      else {
        // Check for a match somewhere in the hierarchy since this
        // is effectively a tree structure.
        StringTokenizer newModule = new StringTokenizer(pModuleName, ".", false);
        StringTokenizer oldModule = new StringTokenizer(modName, ".", false);
        int matchCount = 0;
        boolean modulePathDiffers = false;

        // Tokens are compared pairwise from the left and the walk stops at the first mismatch or
        // when either name runs out of segments.
        while (!modulePathDiffers && newModule.hasMoreTokens() &&
               oldModule.hasMoreTokens()) {
          if (newModule.nextToken().equals(oldModule.nextToken())){
            ++matchCount;
          }
          else {
            modulePathDiffers = true;
          }
        }

        // A shared leading segment with no mismatch means one name is a prefix of the other. The
        // name is rejected then, since a name that runs out together with the existing one was
        // already handled as an exact match above. Example: "Testing.Testing.Testing" against
        // "Testing.Testing" matches 2 tokens, the new name still has one left, so it is rejected;
        // "Testing.Testing1" differs at the second token and passes this entry.
        if (!modulePathDiffers && matchCount > 0) {
          return (!newModule.hasMoreTokens() && !oldModule.hasMoreTokens());
        }
      }
    }

    // Reached only when no entry was an exact match or a prefix in either direction; an empty map
    // always yields true here.
    return true;
  }
  //-------------------------------------
  /**
   * This validates that no portions of the application name exist in pModuleMap
   * under pModuleName tree.
   */
  protected boolean validateApplicationName(String pModuleName, String pAppName,
                                            TreeMap pModuleMap) {
    // The module name is normalized so that the lookup below matches the dotted map keys.
    pModuleName = normalizeProjectName(pModuleName);

    if (StringUtils.isEmpty(pAppName))
      return false;

    // Slashes become periods first, so "a/b" is rejected by the period check that follows.
    pAppName = normalizeProjectName(pAppName);

    // no periods allowed in PF names.
    if (-1 != pAppName.indexOf('.'))
      return false;

    if (!validateName(pAppName))
      return false;

    // Verify the app name doesn't already exist in that module.
    J2eeModuleInfo module =
      (J2eeModuleInfo)pModuleMap.get(pModuleName);

    // An unknown module has no applications yet, so any valid name is accepted.
    if (module == null)
      return true;
    else
      return !module.containsApplication(pAppName);
  }
  //-------------------------------------
  /**
   * Closes the editors open under the module or app specified by the
   * <code>pModuleName</code> and <code>pAppName</code> input parameters.
   * If <code>pAppName</code> is null then closes all editors under
   * <code>pModuleName</code>.
   */
  protected boolean promptToCloseEditors(String pModuleName,
                                         String pAppName) {
    // Gets the editors for this module/app pair...
    ArrayList tasks = getTransientTasksFor(pModuleName, pAppName);

    // Stops at the first editor whose shutdown returns false; editors already shut down earlier in
    // the loop stay closed.
    for (int i = 0; i < tasks.size(); i++) {
      J2eeAppTask task = (J2eeAppTask)tasks.get(i);
      // Prompt the user to save if app is dirty.
      if (!task.shutdown())
        return false;
    }
    // User decided to save/exit
    // or no files were dirty.
    return true;
  }
  //-------------------------------------
  /**
   * Returns true if the user has the module node selected in the tree.
   * if the user has an app selected, then this returns false
   */
  protected boolean isModuleSelected() {
    // A null mNode, meaning no selection, counts as neither a module nor an application being
    // selected.
    return (null != mNode) &&
      (mNode.getUserObject() instanceof ModuleNodeValue);
  }
  //-------------------------------------
  protected J2eeModuleInfo getJ2eeModuleInfo(DefaultMutableTreeNode pNode) {
    return((ModuleNodeValue)pNode.getUserObject()).getModuleInfo();
  }
  //-------------------------------------
  /**
   * Returns true if the user has an application node selected in the tree.
   */
  public boolean isApplicationSelected() {
    return (null != mNode) &&
      (mNode.getUserObject() instanceof ApplicationNodeValue);
  }
  //-------------------------------------
  /** This is for extending classes to grab the current selected module*/
  public J2eeModuleInfo getSelectedModule() {
    if (isModuleSelected())
      return getJ2eeModuleInfo(mNode);

    return null;
  }
  //-------------------------------------
  /** This is for extending classes to grab the current selected application*/
  protected String getSelectedApplicationName() {
    if (isApplicationSelected())
      return getSelectedApplicationValue().getApplicationName();

    return null;
  }
  //-------------------------------------
  /** This is for extending classes to grab the module of the current selected application*/
  public J2eeModuleInfo getSelectedApplicationModule() {
    if (isApplicationSelected())  {
      // An application node's parent is always a module node in the tree built by
      // getInstalledJ2eeApplicationTreeModel.
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode)mNode.getParent();

      return getJ2eeModuleInfo(parent);
    }
    return null;
  }
  //-------------------------------------
  /** Returns the node value of the current selected application, or null */
  protected ApplicationNodeValue getSelectedApplicationValue() {
    if (isApplicationSelected())
      return (ApplicationNodeValue)mNode.getUserObject();

    return null;
  }
  //-------------------------------------
  /**
   * Returns the module of the selected application, or null if
   * no application is selected.
   */
  protected J2eeModuleInfo getModuleForSelectedApplication() {
    J2eeModuleInfo module = null;

    if (isApplicationSelected()) {
      DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode)mNode.getParent();
      ModuleNodeValue mnv = (ModuleNodeValue)moduleNode.getUserObject();
      module = mnv.getModuleInfo();
    }
    return module;
  }
  //-------------------------------------
  /**
   * Brings up the context sensitive popup menu for the tree
   * @param pPath the path that was clicked
   * @param pX x position of the menu
   * @param pY y position of the menu
   */
  private void popupNodeMenu(TreePath pPath, int pX, int pY) {
    // Popup the menu if the path is not null
    // and a module or application is selected
    if (pPath != null && (isApplicationSelected() || isModuleSelected())) {
      DevPopupMenu popup =
        new DevPopupMenu(getPopupActions());

      popup.show(mTree, pX, pY);
      // The menu item selection is cleared after showing, so no item starts out highlighted.
      popup.setSelected(null);
    }
  }
  //-------------------------------------
  /**
   * Opens an editor task for the application, or selects the
   * existing one if it is already open.
   */
  protected void openJ2eeApplication(J2eeModuleInfo pModule, String pApplicationName) {
    boolean taskCreated = false;
    String id = makeKey(pModule, pApplicationName);

    J2eeAppTask task =
      (J2eeAppTask) mEditorTasks.get(id);

    // The task goes into mEditorTasks before it is opened so that a later removeTransientTask or
    // lookup by key finds it; an existing key only brings the open editor to the front.
    if (task == null) {
      taskCreated = true;
      task = new J2eeAppTask(id, this);
      // Store in the map for task removal later...
      mEditorTasks.put(id, task);
      getTransientTaskManager().addTransientTask(this, task);
      task.setManagerTask(this);
      task.openJ2eeApplication(pModule, pApplicationName);
    }  else {
      // already open, bring its editor to the front
      getTransientTaskManager().selectTransientTask(id);
    }
  }
  //-------------------------------------
  /**
   * A renderer class for the module/application tree
   * This will give icons for the tree nodes
   * This will also give a nice tool tip
   */
  class CellRenderer implements TreeCellRenderer {
    private TreeCellRenderer mRealRenderer;

    public CellRenderer(TreeCellRenderer pRenderer) {
      mRealRenderer = pRenderer;
    }

    public Component getTreeCellRendererComponent(JTree pTree, Object pValue,
      boolean pSelected, boolean pExpanded, boolean pLeaf, int pRow,
      boolean pHasFocus) {
      JComponent renderer = (JComponent)
        mRealRenderer.getTreeCellRendererComponent(pTree, pValue,
        pSelected, pExpanded, pLeaf, pRow, pHasFocus);

      DefaultMutableTreeNode node = (DefaultMutableTreeNode)pValue;

      ((JLabel)renderer).setIcon(node.getAllowsChildren() ? PROJECT_ICON : APPLICATION_ICON);
      renderer.setToolTipText(getToolTipText(node));
      return renderer;
    }
    // Add in a method to set the tool tip text correctly
    public String getToolTipText(DefaultMutableTreeNode pNode) {
      if (pNode != null) {
        Object value = pNode.getUserObject();
        if (value instanceof ApplicationNodeValue) {
          return ((ApplicationNodeValue)value).getToolTipText();
        }

        if (value instanceof ModuleNodeValue){
          // A module's tool tip is its module root.
          return ((ModuleNodeValue)value).getModuleInfo().getModuleRoot();
        }
      }
      return null;
    }
  }
}
