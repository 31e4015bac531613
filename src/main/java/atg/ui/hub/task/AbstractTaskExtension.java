package atg.ui.hub.task;

import atg.ui.common.DevActionSet;
import atg.ui.common.DevApp;
import atg.ui.common.model.ProjectModel;
import atg.xcl.XclContext;

/**
 * A default implementor of the TaskExtension interface. You can 
 * extend this class to get a basic framework for implementing a 
 * task extension. The primary methods that you will need to override 
 * are <CODE>init</CODE> and <CODE>getMenuDefinition</CODE>.
 *  
 * @see TaskExtension
 */
public class AbstractTaskExtension implements TaskExtension {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/AbstractTaskExtension.java#3 $$Change: 1174377 $";

	
	private String mTaskKey;
	private ProjectModel mProjectModel;
	private TransientTaskManager mTransientTaskManager;
	
   /**
    * Create a new instance. You must specify the TaskKey in a subclass.
    */
	public AbstractTaskExtension() {}

   /**
	* Create a new instance with the specified TaskKey. The TaskKey is important
	* in setting up the menu.
	* @param pTaskKey the key of this task
	*/
	public AbstractTaskExtension( String pTaskKey ) {
		mTaskKey = pTaskKey;
	}

	public String getTaskKey() { 
		return mTaskKey; 
	}

	public void init() 
	 throws TaskInitializationException {}

	public boolean shutdown() { return true; }

	public void destroy() {}

	/**
	 * Returns the set model, otherwise the application's global model; passing null to
	 * setProjectModel restores that fallback.
	 */
	public ProjectModel getProjectModel() {
		// fall back to the application's project model until one has been set
		if (mProjectModel != null)
			return mProjectModel;
		return DevApp.getGlobalApp().getProjectModel();
	}

	public void setProjectModel( ProjectModel pProjectModel ) {
		mProjectModel = pProjectModel;
	}

	/**
	 * Extensions install by default; override to return false when a required feature is missing.
	 */
	public boolean shouldInstall() { return true; }

	public TransientTaskManager getTransientTaskManager() {
		return mTransientTaskManager;
	}

	public void setTransientTaskManager( TransientTaskManager pTransientTaskManager ) {
		mTransientTaskManager =  pTransientTaskManager;
	}

	/**
	 * Null means no menu bar, toolbar or navigation menu is contributed.
	 */
	public DevActionSet getMenuBar() { return null; }
	public DevActionSet getToolBar() { return null; }
	
	public DevActionSet getNavigationMenu() { return null; }

	public XclContext getMenuDefinition() { return null; }
}
