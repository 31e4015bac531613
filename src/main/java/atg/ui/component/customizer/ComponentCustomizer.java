package atg.ui.component.customizer;

import atg.ui.common.DevActionSet;

import java.awt.Component;

/***
 ** This class defines methods for a component customizer.  The 
 ** <CODE>ComponentCustomizerImpl</CODE> provides an implementation for this
 ** class.
 ***/
public interface ComponentCustomizer {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/ComponentCustomizer.java#3 $$Change: 1174377 $";

  //------------------------------------
  /**
   ** Registers a component dirty listener with the component enhancer.
   **
   ** @param pListener the listener to add.
   **/
  public void addComponentDirtyListener(ComponentDirtyListener pListener);

  //------------------------------------
  /**
   ** Commits the changes within the customizer.  Updates to custom components don't
	 ** get commited until this call.
   **/
  public void commit();

  //------------------------------------
  /**
   ** Removes a component dirty listener from this customizer.
   **
   ** @param pListener the listener to remove.
   **/
  public void removeComponentDirtyListener(ComponentDirtyListener pListener);

  //------------------------------------
  /**
   ** Notifies the customizer that it's being destroyed.
   **/
  public void dispose();

  //-------------------------------------
  /**
   ** Returns a DevActionSet that contains actions that can be added to
   ** the component editor frame if this tab is selected.
   *  Return null for actions don't exist.
   ** 
   ** @return A DevActionSet for this customizer.
   **/
  public DevActionSet getActionSet();

  //------------------------------------
  /**
   ** Returns a reference to the enhancer's component.
   **
   ** @return The customizer component.
   **/
  public Component getComponent();

  //------------------------------------
  /**
   ** Returns true if the customizer is dirty.  In other words, this method
   ** returns true if a save is necessary.
   **
   ** @return a boolean indicating the dirty state.
   **/
  public boolean isDirty();

  /**
   ** Updates the customizer data for the current component.
   **/
  public void refresh();
  
  //------------------------------------
  /**
   ** Saves the customizer's data.
   **/
  public boolean save();

  /**
   ** Sets the customizer's context.  This can be used by customizers
   ** to access the <i>Component Editor</i>.
   **/
  public void setCustomizerContext(CustomizerContext pContext);
}
