package atg.ui.document;

import atg.service.modules.DocumentTemplate;
import atg.service.modules.Module;
import atg.service.modules.Template;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.TemplatesPanel;

/**
 * This class overrides TemplatesPanel and specifies any functionality 
 * specific to choosing from a list of DocumentTemplates.
 */


public class DocumentTemplatesPanel extends TemplatesPanel {

  // Constants:
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/DocumentTemplatesPanel.java#3 $$Change: 1174377 $";

  //--------------------------
  // Constructors:
  //--------------------------

  public DocumentTemplatesPanel(ProjectModel pModel) {
    super(pModel);
  }


  //---------------------------
  // Member Functions:
  //---------------------------
  public Template[] getTemplates(Module pModule) {
    // The cast assumes the module's document templates come back in an array whose runtime type is
    // Template[].
    return (Template[])pModule.getDocumentTemplates();
  }

  public DocumentTemplate getSelectedDocumentTemplate() {
    // The cast assumes the list holds only DocumentTemplate entries, as supplied by getTemplates.
    return (DocumentTemplate)getTemplateList().getSelectedValue();
  }


}
