package atg.ui.hub.task;

import javax.swing.JComponent;

/**
 * This interface defines behavior for a Task. 
 * It extends TaskExtension.
 * A Task contains a JComponent which can be displayed in the Hub.
 * Usually, the Component returned by this interface will be a JPanel populated
 * with a large number of buttons, checkboxes, editors, etc. this component will
 * then be added to the Hub.
 * 
 */
public interface Task extends TaskExtension {
	public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/Task.java#3 $$Change: 1174377 $";
	
	/** 
	 * This method is called by the Hub framework when this task becomes the
	 * current task. Tasks can do whatever they might need to do in order to 
	 * start (like register listeners, etc.).
	 */
	public void startTask();  

	/**
	 * This method is called by the Hub framework when it thinks this task will
	 * no longer be the current task. Tasks should clean up anything here that they might do in the
	 * <CODE>startTask</CODE> method. If a task does not return true, then the Hub will not change
	 * to the new task. Modal tasks might want to always return false to this
	 * method in order to prevent the user from navigating to another task.
	 * 
	 * <P>This only means that the Hub should be able to change tasks at any time with your consent.
	 * In no way does it guarantee that your task will have a <CODE>startTask</CODE> invoked again.
	 * 
	 * @return true if the Task is stopped successfully, false otherwise. If a task
	 * cannot be stopped (for instance, the user is editing something), then this should
	 * return false.
	 */
	public boolean stopTask();
	
	/** 
	 * Returns the JComponent that should be added to the Hub 
	 */
	public JComponent getComponent();
}
