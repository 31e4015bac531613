package atg.ui.hub.task;

import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

/**
 * This object represents a single task within a MultiTask.
 */
public class MultiTaskInfo {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/hub/task/MultiTaskInfo.java#3 $$Change: 1174377 $";
  
  /**
   * the identifier of this task. This will be used to look up the task in this MultiTask.
   */
  private String mIdentifier;
	
  /**
   * the task object represented by this object
   */
	private Task mTask;

  /**
   * the menu bar of this task. 
   */
	private JMenuBar mMenuBar;

  /**
   * the toolbar of this task
   */
	private JToolBar mToolBar;

  /**
   * the task extensions of this task
   */
	private Vector mExtensions;

	public MultiTaskInfo( Task pTask ) {
		mTask = pTask;
		// The identifier defaults to the task key until set otherwise.
		setIdentifier( pTask.getTaskKey() );
	}

	public MultiTaskInfo( Task pTask, String pTaskIdentifier ) {
		this( pTask );
		setIdentifier( pTaskIdentifier );
	}

  /** ID */
	public String getIdentifier() {
		return mIdentifier;
	}

	public void setIdentifier( String pIdentifier ) {
		mIdentifier = pIdentifier;
	}

  /** Toolbar */
	public JToolBar getToolBar() {
		return mToolBar;
	}

	public void setToolBar( JToolBar pToolBar ) {
		mToolBar = pToolBar;
	}

  /** Menu bar */
	public JMenuBar getMenuBar() {
		return mMenuBar;
	}

	public void setMenuBar( JMenuBar pMenuBar ) {
		mMenuBar = pMenuBar;
	}

  /** Task object */
	public Task getTask() { return mTask; }

  /** Task extensions */
  public void addTaskExtension( TaskExtension pExtension ) {
    // The list is created on first add, so getTaskExtensions returns null until then.
    if (mExtensions==null)
      mExtensions = new Vector();
    mExtensions.addElement( pExtension );
  }
  
  /** Task extensions */
	public Vector getTaskExtensions() {
    return mExtensions;
	}
	
}
