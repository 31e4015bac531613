package atg.ui.component.customizer;

import atg.nucleus.ComponentState;
import atg.nucleus.ConfigurationState;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentEditor;
import atg.ui.component.ComponentEditorFrame;
import atg.ui.component.model.ComponentConfigInfo;

/***
 ** This class provides an implementation for a <CODE>CustomizerTab</CODE>.
 **/
public abstract class CustomizerTabImpl extends ComponentCustomizerImpl implements CustomizerTab {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/CustomizerTabImpl.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Protected Methods
  //-------------------------------------
	/**
	 ** Returns the currently active Component Editor.  Returns <CODE>null</CODE> 
	 ** if no Component Editor has been set in the customizer context.
	 **/
  protected ComponentEditor getComponentEditor() {
    // Every accessor here returns null until setCustomizerContext has been called.
    if (context == null)
      return null;
    return context.getComponentEditor();
  }
	
	/**
	 ** Returns the Component Editor Frame that contains this enhancer.
	 ** Returns <CODE>null</CODE> if no Component Editor Frame has been set in
	 ** the enhancer context.
	 **/
  protected ComponentEditorFrame getComponentEditorFrame() {
    if (context == null)
      return null;
    return context.getComponentEditorFrame();
  }

	/**
	 ** Returns the path of the current component as a string.  Returns <CODE>null</CODE>
	 ** if the path has not been set.
	 **/
	protected String getComponentPath() {
    if (context == null)
      return null;
    return context.getComponentPath();
	}

	/**
	 ** Returns the component state for the current component.  Returns
	 ** <CODE>null</CODE> if no ComponentState has been set in the enhancer context.
	 **/
	protected ComponentState getComponentState() {
    if (context == null)
      return null;
    return context.getComponentState();
	}

	/**
	 ** Returns the ComponentConfigInfo object for the currently selected component.
	 ** Returns <CODE>null</CODE> if no ComponentConfigInfo object has been set in the
	 ** customizer context.
	 **/
	protected ComponentConfigInfo getComponentConfigInfo() {
    if (context == null) {
      return null;
    }
    return context.getComponentConfigInfo();
	}
	
	/**
	 ** Returns the component configuration state.
	 **/
	protected ConfigurationState getConfigurationState() {
		ComponentConfigInfo info = getComponentConfigInfo();
		if (info == null) {
			return null;
		}
		// Null flows through when there is no context or no config info; BasicsTab uses this for
		// isActive.
		return info.getState();
	}

	/**
	 ** Returns the Current Project Model for construction naming services
	 */
	 protected ProjectModel getProjectModel() {
	   if (context == null) {
      return null;
    }
    return context.getProjectModel();
	 }
}
