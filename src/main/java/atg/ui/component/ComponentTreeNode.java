package atg.ui.component;

import atg.ui.common.DevApp;
import atg.ui.component.model.ComponentTreeObject;

import javax.swing.tree.DefaultMutableTreeNode;

// Customized tree node used to display Nucleus components, component name
// contexts and properties.
// A tree node may be in the process of populating itself.  When it completes
// the population process, it notifies all threads waiting for the population
// to finish.

public class ComponentTreeNode extends DefaultMutableTreeNode
{
  /**
   * Class identification
   */
  static final long serialVersionUID = 8218304598650530130L;
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentTreeNode.java#3 $$Change: 1174377 $";

  // New node has not been populated
  boolean mPopulated = false;

  // Something else is populating this node
  boolean mPopulateInProgress = false;

  //-------------------------------------
  static final String POPULATE_IN_PROGRESS = DevApp.getResourceString("compBrowserReadInProgress");

  //-------------------------------------
  // CONSTRUCTORS
  //-------------------------------------

  /** 
   * Constructs a new <code>ComponentTreeNode</code>.
   */
  public ComponentTreeNode() {
    super();
  }

  /**
   * Constructs a <code>ComponentTreeNode</code> containing the specified
   * <code>ComponentTreeObject</code>.
   *
   * @param pObject the component tree object to use as this node's user
   *   object.
   */
  public ComponentTreeNode(ComponentTreeObject pObject) {
    super(pObject);
  }

  //-------------------------------------
  // MEMBER FUNCTIONS
  //-------------------------------------
  
  /**
   * Returns the component tree object stored in this node.
   *
   * @return the component tree object for this node.
   */
  public ComponentTreeObject getComponentTreeObject() {
    return (ComponentTreeObject)getUserObject();
  }

  /**
   * Sets the component tree object stored in this node.
   *
   * @param pObject the component tree object for this node.
   */
  public void setComponentTreeObject(ComponentTreeObject pObject) {
    setUserObject(pObject);
  }
  
  /**
   * Indicates if this node has already been populated.
   *
   * @return <code>true</code> if this node has been populated; 
   *   <code>false</code> if this node hasn't been populated.
   */
  public synchronized boolean isPopulated() {
    // Synchronized so the flag is read under the same lock that setPopulated and
    // setPopulateInProgress hold while changing it and calling notifyAll.
    return mPopulated;
  }

  /**
   * Sets the populated flag on this node.  If this method is called 
   * with a <code>true</code> argument, then this node is marked 
   * as populated.  This method also sets the populate in progress 
   * flag to <code>false</code> and notifies all threads that are
   * waiting for this node to be populated.
   *
   * @param pPopulated set to <code>true</code> if this node has been
   *   populated.
   */
  public synchronized void setPopulated(boolean pPopulated) {
    // Calling this with false still clears the in-progress flag and wakes waiters, so a failed
    // population releases waiting threads without marking the node populated.
    mPopulated = pPopulated;
    mPopulateInProgress = false;

    // Waiters must recheck both flags after waking, because the same notifyAll also fires when
    // population ends without success.
    notifyAll();
  }

  /**
   * Indicates if the population of this node is in progress.
   *
   * @return <code>true</code> if a thread is populating this node;
   *   <code>false</code> if no thread is populating this node.
   */
  public synchronized boolean isPopulateInProgress() {
    return mPopulateInProgress;
  }

  /**
   * Sets the populate in progress flag on this node.
   *
   * @param pPopulateInProgress set to <code>true</code> if a thread
   *   is populating this node.
   */
  public synchronized void setPopulateInProgress(boolean pPopulateInProgress) {
    mPopulateInProgress = pPopulateInProgress;

    // Waiters are woken on every change to the flag, including when it is set to true, so each
    // wake is not a sign that population has finished.
    notifyAll();
  }

  /**
   * Indicates if this tree node allows children.  This method returns
   * <code>true</code> if the object stored in this node is a component
   * name context.
   *
   * @return <code>true</code> if this node is allowed nodes.
   */
  public boolean getAllowsChildren() {
    // Throws NullPointerException when the node has no user object, as with the no-argument
    // constructor.
    return getComponentTreeObject().isNameContext();
  }

  /**
   * Returns a string representation of this node.
   *
   * @return the string representation of this node.
   */
  public String toString() {
    // Reads the flag without the lock, so a label can briefly show a stale in-progress state; this
    // avoids blocking on a node that is being populated.
    if (mPopulateInProgress) {
      return super.toString() + " " + POPULATE_IN_PROGRESS;
    }
    return super.toString();
  }
}
