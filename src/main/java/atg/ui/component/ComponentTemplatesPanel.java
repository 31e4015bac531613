package atg.ui.component;

import atg.service.modules.ComponentTemplate;
import atg.service.modules.Module;
import atg.service.modules.Template;
import atg.ui.common.model.ProjectModel;

/**
 *  A panel for displaying ComponentTemplate elements.
**/
public class ComponentTemplatesPanel
  extends TemplatesPanel
{
  //-------------------------------------
  /**
   * Class version string.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ComponentTemplatesPanel.java#3 $$Change: 1174377 $"; // CLASS_VERSION

  //-------------------------------------  
  /**
   * Creates a templates panel for the given project model.
   **/
  public ComponentTemplatesPanel (ProjectModel pModel)
  {
    super(pModel);
  }

  //-------------------------------------  
  /**
   * Returns the list of Templates for the given module.
   **/
  public Template[] getTemplates (Module pModule)
  {
    // The double cast through Object compiles whatever array type the module returns; if that
    // array is not a Template[] at runtime, this throws ClassCastException.
    return (Template[]) (Object) pModule.getComponentTemplates();
  }

  //-------------------------------------  
  /**
   * Returns the selected ComponentTemplate.
   **/
  public ComponentTemplate getSelectedComponentTemplate ()
  {
    // Returns null when nothing is selected; the cast assumes the list holds only component
    // templates.
    return (ComponentTemplate) getTemplateList().getSelectedValue();
  }
}
