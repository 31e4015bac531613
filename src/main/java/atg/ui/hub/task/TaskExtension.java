package atg.ui.hub.task;

import atg.ui.common.DevActionSet;
import atg.ui.common.model.ProjectModel;
import atg.xcl.XclContext;

/**
 * An interface for a piece of functionality that can be added to a Hub Task panel.
 * An extension can contribute menu and toolbar actions to the hub for the
 * current project. This allows developers to add context-sensitivity to the Hub.
 */
public interface TaskExtension {
	public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/TaskExtension.java#3 $$Change: 1174377 $";

	/**
	 * Return the Task Key. This must be a string value.
	 */
	String getTaskKey();
	
	/**
	 * Initialize this task extension. Perform whatever should be necessary to
	 * make this task function properly.  
	 * At a minimum, this should create the component that will be used to visualize this task.
	 *
	 * @exception TaskInitializationException if the initialization fails, then this exception should
	 * be thrown (to prevent the Hub from thinking that this task is installed and will function 
	 * properly). If this exception is thrown, then this task will not be displayed to the user. 
	 */
	void init() throws TaskInitializationException;
	
	/**
	 * Shutdown this task extension. Note that if this method returns
	 * <CODE>false</CODE> then the Hub will not execute a <CODE>destroy</CODE> on this task.
	 *
	 * @return true if tool extension can be uninitialized
	 */
	boolean shutdown();
	
	/**
	 * Perform whatever operations to clean up as a result of <CODE>init</CODE> 
	 * There is no guarantee that this will be called.
	 */
	void destroy();
	
	/**
	 * Set the project.
	 */
	void setProjectModel( ProjectModel pProjectModel );
	
	/**
	 * Get the value set using <CODE>setProjectModel</CODE>. The default implementation of this
	 * interface calls <CODE>DevApp.getGlobalApp().getProjectModel</CODE> if this method is
	 * called before any call to <CODE>setProjectModel</CODE> is made. 
	 */
	ProjectModel getProjectModel();
	 
	/**
	 * Checks that each feature it needs is installed in order.
	 *
	 * @return true if all features were there and installed.
	 *         false otherwise.
	 */
	boolean shouldInstall();
	
	/**
	 * Set the TransientTaskManager. This object will be used to 
	 * add and remove transient tasks from the Hub. 
	 */
	void setTransientTaskManager( TransientTaskManager pTransientTaskManager );
	
	/**
	 * Return the transient task manager. 
	 */
	TransientTaskManager getTransientTaskManager();
	
	/**
	 * Returns a definition of a menu bar that is created by this task extension. Creating
	 * a menubar from within a task will get the resources from the task and add the menubar
	 * to the hub.
	 *
	 * @return the DevActionSet corresponding to this task Extension's menu bar.
	 */
	DevActionSet getMenuBar();
	
	/**
	 * Returns a definition of a toolbar that is created by this task extension. Creating
	 * a toolbar from within a task will get the resources from the task and add the toolbar
	 * to the hub. If you already have a toolbar that you are using for this task, then it 
	 * will be added to the hub.
	 *
	 * @return the DevActionSet corresponding to the toolbar for this task extension
	 */
	DevActionSet getToolBar();
	
	/**
	 * Get the menu definition for this extension. This is the toplevel
	 * menu definition for this extension point.  
	 * Returned menu definition has the following form: 
	 * <PRE>
	 * &lt;menu-definition&gt;
	 *   &lt;menu&gt;
	 *     ...
	 *   &lt;/menu&gt;
	 * &lt;/menu-definition&gt;
	 * </PRE>
	 *
	 * @return null or valid menu definition
	 */
	XclContext getMenuDefinition();
}
