package atg.ui.j2edit;

import atg.ui.common.DevTabbedPane;
import atg.ui.common.model.ProjectModel;
import atg.ui.hub.task.AbstractTaskExtension;
import atg.ui.hub.task.MultiTask;
import atg.ui.hub.task.MultiTaskInfo;
import atg.ui.hub.task.TaskExtension;
import atg.ui.hub.task.TransientTask;
import atg.ui.j2edit.model.J2eeContainerApplicationDirectoryClient;
import atg.ui.j2edit.model.J2eeModuleInfo;
import atg.ui.xuill.Xuill;
import atg.xcl.XclContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Stack;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//------------------------------------------------------------------------------------------------------------------------
/**
 * Task that is created when a J2EE application from the tree is selected. It <br>
 * manages the creation of the task UIs for the application depending on<br>
 * the module type.
 */
//------------------------------------------------------------------------------------------------------------------------
public class J2eeAppTask extends MultiTask implements ChangeListener, TransientTask {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/J2eeAppTask.java#3 $$Change: 1174377 $";
    //--------------------------------------------------------------------------------------------------------------------

////////////////////////////////////////////
// Static Constants
////////////////////////////////////////////
    public static final boolean DEBUG = false;

    private static final String COMMON_MENU_DEFINITION =
        "atg.ui.j2edit.J2eeAppTaskMenuDefinition";

    private static final String J2EE_APP_TASK = "J2eeAppTask";

////////////////////////////////////////////
// Data Members
////////////////////////////////////////////

	// The tabbed pane on which the editors for this task are placed
    private DevTabbedPane mTabbedPane;
    /**
     * Set by openJ2eeApplication; stays null until that call, so getJ2eeModuleInfo returns null
     * before it.
     */
    private J2eeModuleInfo mModuleInfo;
    private String mApplicationName;
    private TaskExtension mCommonExtensions;
	private EditorManagerTask mManager;
	/**
	 * Connectors still waiting to be initialized. They are popped one at a time, so they run in
	 * the reverse order of the factory list.
	 */
	private Stack mConnectorStack;
	/**
	 * Every connector made for the current application, in factory order; refreshTasks walks this
	 * list and skips it while it is null.
	 */
	private ArrayList mConnectors;


////////////////////////////////////////////
// Constructors
////////////////////////////////////////////

    public J2eeAppTask(String pTaskID, EditorManagerTask pManger) {
	    // The tabbed pane is made here and never replaced, so getComponent always returns the same
	    // instance.
	    super(pTaskID);
		setManagerTask(pManger);
        mTabbedPane = new DevTabbedPane();
        // Tab selection drives task switching: each selection change stops the old task and starts
        // the new one in stateChanged.
        mTabbedPane.addChangeListener(this);
    }

////////////////////////////////////////////
// Public Methods
////////////////////////////////////////////

	public void initialized(AppTaskConnector pConnector) {
		// Callback from a connector when its own initialization is done. It starts the next
		// connector, so connectors initialize one after another and never all at once.
		initializeNextConnector();
	}

	public void setManagerTask(EditorManagerTask pManager) {
		mManager = pManager;
	}

	public EditorManagerTask getManagerTask() {
		return mManager;
	}

	public void openJ2eeApplication(J2eeModuleInfo pModuleInfo,
									String pApplicationName)
	{
        mApplicationName = pApplicationName;
        mModuleInfo = pModuleInfo;
		// Each call builds a fresh set of connectors, so opening again drops the earlier connector
		// list and pending stack.
		Iterator litr = getManagerTask().getAppTaskConnectorFactories().listIterator();
		mConnectors = new ArrayList();
		mConnectorStack = new Stack();
		while (litr.hasNext()) {
			AppTaskConnectorFactory factory = (AppTaskConnectorFactory)litr.next();
			AppTaskConnector connector = factory.createConnector();
			// Pushing in factory order makes the last factory's connector the first one popped and
			// initialized.
			mConnectorStack.push(connector);
			mConnectors.add(connector);
		}
		// Only the first connector starts here; the rest follow as each one calls initialized.
		initializeNextConnector();
	}

	/**
	 * Order matters: the common menu extension and the managed-task setup must be in place before
	 * the component is added as a tab, because adding the first tab can fire stateChanged, which
	 * looks the info up by its key.
	 */
	public void addTaskInfo(MultiTaskInfo pInfo){
		// Add the common menus
		pInfo.addTaskExtension(getCommonExtensions());
		// Put the taskinfo from the connector
		getTaskInfos().add(pInfo);
        // Setup the Managed Task for each TaskInfo
        initializeTask(pInfo, null);

		// The tab title is the info identifier; stateChanged finds the task again by this title,
		// so the identifier must match the task key.
		mTabbedPane.add(pInfo.getIdentifier(), pInfo.getTask().getComponent());
	}

	public void removeTaskInfo(MultiTaskInfo pInfo)
	{
			// Only the tab is removed; the info stays in getTaskInfos.
			mTabbedPane.remove(pInfo.getTask().getComponent());
	}

	public void refreshTasks() {
		if (getConnectors() != null) {
		    Iterator itr = getConnectors().iterator();
		    while (itr.hasNext()) {
			    AppTaskConnector connector = (AppTaskConnector)itr.next();
				connector.refreshTasks(this);
			}
		}
	}
//------------------------------------------------------------------------------------------------------------------------
// TransientTask Interface
//------------------------------------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------------------------------
    /**
     * Implementation of the TransientTask interface used to trigger closing of a task when the properties have
     * been closed or saved.
     */
    //--------------------------------------------------------------------------------------------------------------------
    public boolean close()
    {
		// Without a manager there is nothing to deregister from, yet close still reports success.
		if (getManagerTask() != null) {
			getManagerTask().removeTransientTask(this);
		}

		return true;
    }


////////////////////////////////////////////
// Implementation of Abstract Members
////////////////////////////////////////////

    //--------------------------------------------------------------------------------------------------------------------
    /**
     * Returns the JComponent that will be displayed on the workspace as the panel for the task.
     */
    //--------------------------------------------------------------------------------------------------------------------
    public javax.swing.JComponent getComponent() {

        return mTabbedPane;
    } // getComponent()


    //--------------------------------------------------------------------------------------------------------------------
    /**
     * Sets the ProjectModel by delegating to the superclass.
     */
    //--------------------------------------------------------------------------------------------------------------------
    public void setProjectModel(ProjectModel pModel) {
        super.setProjectModel(pModel);
    }

    //--------------------------------------------------------------------------------------------------------------------
    /**
     * Accessor for the J2eeModuleInfo for this application task.
     */
    //--------------------------------------------------------------------------------------------------------------------
    public J2eeModuleInfo getJ2eeModuleInfo()
    {
        return mModuleInfo;
    } // getJ2eeModuleInfo()

    //--------------------------------------------------------------------------------------------------------------------
    /**
     * Accessor for the application name of the J2EE module for this application task.
     */
    //--------------------------------------------------------------------------------------------------------------------
    public String getJ2eeApplicationName()
    {
        return mApplicationName;
    } // getJ2eeApplicationName()

	//--------------------------------------------------------------------------------------------------------------------
	/** Own this component's state changes**/
	//--------------------------------------------------------------------------------------------------------------------
    public void stateChanged(ChangeEvent pNotUsed) {
        // The index is -1 when no tab is selected, for example after the last tab is removed; then
        // only the menus are refreshed.
        int index = mTabbedPane.getSelectedIndex();

        if(index >= 0) {
            // Get the current MultiTaskInfo (if any)
            MultiTaskInfo mti = getCurrentTaskInfo();

            // Recycle the existing task
            if(mti != null)
                mti.getTask().stopTask();

            // Get the MultiTaskInfo that is being selected
            mti = getTaskInfoByTaskKey(mTabbedPane.getTitleAt(index));

            // Update the current taskinfo
            setCurrentTaskInfo(mti);

            // The lookup by tab title can fail, leaving no current task running.
            if(mti != null)
                mti.getTask().startTask();
        }

		// Runs even when no tab is selected, so menus track the empty state too.
		refreshMenuAndToolbar();
    } // stateChanged(ChangeEvent)


	//--------------------------------------------------------------------------------------------------------------------
	/** Returns the name for the J2eeAppTask. */
	//--------------------------------------------------------------------------------------------------------------------
	public String getTaskDisplayName() {
		// Example: a key "app:/a/b/mod" is shown as "app:mod"; only the text after the last slash
		// following the first colon is kept. A key with no colon is shown unchanged.
		String strTaskKey = getTaskKey();
		int idxColon = strTaskKey.indexOf(":");

        if (idxColon != -1) {
            String strPrefix = strTaskKey.substring(0, idxColon + 1);
            String strRest = strTaskKey.substring(idxColon + 1);
            int idxSlash = strRest.lastIndexOf("/");

            if (-1 != idxSlash) {
                strRest = strRest.substring(idxSlash + 1);
            }

            return strPrefix + strRest;
        } else {
            return strTaskKey;
		}
    } // getTaskDisplayName()


	//--------------------------------------------------------------------------------------------------------------------
	/** Overrides the parent to show no tool tip for this task. */
	//--------------------------------------------------------------------------------------------------------------------
    public String getTaskToolTipText() {
        return null;
    }

    public void startTask() {
		super.startTask();
		// Connectors refresh their tasks each time this task is started, not only when it is first
		// opened.
		refreshTasks();
	}


////////////////////////////////////////////
// Protected Methods
////////////////////////////////////////////

	private void initializeNextConnector() {
		// An empty stack means every connector has been initialized, so the chain ends here.
		if (!mConnectorStack.empty()) {
			AppTaskConnector connector = (AppTaskConnector)mConnectorStack.pop();
			connector.initialize(this);
		}
	}

	protected Collection getConnectors() {
		return mConnectors;
	}

	protected J2eeContainerApplicationDirectoryClient getDirectoryClient() {
		return getProjectModel().getContainerAppDirClient();
	}

		//--------------------------------------------------------------------------------------------------------------------
	/** Creates the common TaskExtension object */
	//--------------------------------------------------------------------------------------------------------------------
	protected TaskExtension getCommonExtensions() {
        // Made lazily and then shared, so every task info added carries the same extension object.
        if (mCommonExtensions == null) {
			mCommonExtensions = new CommonTaskExtension();
		}

		return mCommonExtensions;
	}

////////////////////////////////////////////
// Private Inner Classes
////////////////////////////////////////////

    //--------------------------------------------------------------------------------------------------------------------
    /**
     * TaskExtension associated with this task to reuse the menus across the views
     */
    //--------------------------------------------------------------------------------------------------------------------
	class CommonTaskExtension extends AbstractTaskExtension {

        private XclContext mContext;

        /**
         * Create the common XclContext that will be used when the user right-clicks
         * on the JTree node.
         *
         * @return XslContext that is used to create a JPopupMenu for the users right-click event.
         */
        public XclContext getMenuDefinition() {
            // The context is built once and cached, so the menu template is read only on the first
            // request.
            if(mContext == null) {
				mContext = new XclContext();
                // The task must be placed in the context before the template builds, so that menu
                // items can refer to it by this name.
                mContext.putElement(J2EE_APP_TASK, J2eeAppTask.this);
                Xuill.getTemplate(COMMON_MENU_DEFINITION).buildContext(mContext);
            }
            return mContext;
		}
	}

} // class J2eeAppTask
