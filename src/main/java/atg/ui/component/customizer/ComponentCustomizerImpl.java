package atg.ui.component.customizer;

import atg.ui.common.DevActionSet;

import java.util.Enumeration;
import java.util.Vector;

/***
 ** This class provides an implementation of 
 **	<CODE>ComponentCustomizer</CODE>.  Customizers should extend this class.
 ***/
public abstract class ComponentCustomizerImpl implements ComponentCustomizer {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/ComponentCustomizerImpl.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Member Variables
  //-------------------------------------
	/** The component dirty listeners **/
  private Vector dirtyListeners;

	/** The customizer's context. **/
	protected CustomizerContext context;

  //-------------------------------------
  // member function
  //-------------------------------------
	/***
	 ** Fires a component dirty event.
	 ***/
	public void fireComponentDirty()
	{
		// No listener has registered yet, so there is nobody to notify and no event is built.
		if (dirtyListeners == null)
			return;
		
		// One event object is shared by all listeners in the same firing.
		ComponentDirtyEvent event = new ComponentDirtyEvent(this);
		Enumeration elements = dirtyListeners.elements();
		while (elements.hasMoreElements()) 
		{
			ComponentDirtyListener listener = (ComponentDirtyListener)elements.nextElement();
			// Listeners are called in the order they were added; a listener added twice is called
			// twice.
			listener.componentDirty(event);
		}
	}

	/***
	 ** Returns the customizer's context.
	 **
	 ** @return The customizer context.
	 ***/
	public CustomizerContext getCustomizerContext()
	{
		return context;
	}

  //-------------------------------------
  // ComponentCustomizer methods
  //-------------------------------------

  /***
	 ** Registers a component dirty listener with the component enhancer.  Any
	 ** object that needs to be notified of dirty events should implement the
	 ** <CODE>ComponentDirtyListener</CODE> interface and add itself to the
	 ** component customiser.
	 **
	 ** @param pListener The listener to add.
	 ***/
  public void addComponentDirtyListener(ComponentDirtyListener pListener)
	{
		// Add the dirty listener
		if (dirtyListeners == null)
			dirtyListeners = new Vector();

		// Duplicates are not checked, so adding the same listener twice means it is notified
		// twice.
		dirtyListeners.addElement(pListener);
	}

  //------------------------------------
  /**
   ** Commits the changes within the customizer.  Updates to custom components don't
	 ** get commited until this call.
   **/
  public void commit() 
	{
	}

  /***
	 ** Removes a component dirty listener from this customizer.
	 **
	 ** @param pListener the listener to remove.
	 ***/
  public void removeComponentDirtyListener(ComponentDirtyListener pListener)
	{
		// Remove the dirty listener
		if (dirtyListeners != null)
			dirtyListeners.removeElement(pListener);
	}

	/** 
	 ** Notifies the customizer that it's being destroyed.
	 **/
 	public void dispose() 
	{
	}

  //-------------------------------------
  /**
   ** This implementation returns <CODE>null</CODE> since this customizer
	 ** does not support Actions.
   **/
  public DevActionSet getActionSet()
  {
    // Subclasses that offer actions must override this.
    return null;
  }
	
	/***
	 ** Returns false by default.  Subclasses should override this function if the
	 * 	tab has any dirty state.
	 ***/
	public boolean isDirty()
	{
		// The default case is that no update is needed.
		return false;
	}
	public void refresh() {
	}

	/***
	 ** Commits the changes.  Subclasses may override this method.
   **
   ** @return true if the save succeeded, else false.
	 ***/
	public boolean save() 
	{
		// The default save always succeeds once commit returns; subclasses that can fail must
		// override it.
		commit();
    return true;
	}

	/***
	 ** Sets the customizer's context.	This can be used by customizers
	 ** to access the <i>Component Editor</i>.
	 ***/
	public void setCustomizerContext(CustomizerContext pContext)
	{
		// The context is used by the CustomizerTabImpl accessors; until it is set they return
		// null.
		context = pContext;
	}
}
