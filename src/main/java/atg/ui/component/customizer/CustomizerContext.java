package atg.ui.component.customizer;

import atg.nucleus.ComponentState;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentEditor;
import atg.ui.component.ComponentEditorFrame;
import atg.ui.component.model.ComponentConfigInfo;
import atg.ui.component.model.ComponentTreeObject;

/***
 ** This interface defines methods needed by customizers to get their context
 ** from the <i>Component Editor</i>.
 ***/
 public interface CustomizerContext {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/customizer/CustomizerContext.java#3 $$Change: 1174377 $";

  /**
	 ** Returns the component configuration information for the current component. 
	 **/
	public ComponentConfigInfo getComponentConfigInfo();

	/**
	 ** Returns the Component Editor that is displaying the current customizer.
   **/
  public ComponentEditor getComponentEditor();

  /**
	 ** Returns the Component Editor Frame that contains the current customizer.
   **/
 	public ComponentEditorFrame getComponentEditorFrame();

	/**
	 ** Returns the component path for the curent component being customized.
	 **/
	public String getComponentPath();

	/**
	 ** Returns the component tree object for the current component.
	 **/
	public ComponentTreeObject getComponentTreeObject();

	/**
	 ** Returns the component state for the current component.
	 **/
	public ComponentState getComponentState();
	
	/**
	 ** Gets the current Project Model for construction naming services
	 */
	 public ProjectModel getProjectModel();
}
