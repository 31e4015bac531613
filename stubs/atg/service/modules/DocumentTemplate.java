// Stand-in for the outside modules package: a template for a new page, run by the document
// wizard it names.
package atg.service.modules;

import java.util.Properties;

/**
 * A page template, kept by a module as templates/document/NAME.properties. Besides the keys of
 * Template (wizardClass naming an atg.ui.document.wizard.DocumentWizard subclass):
 * <pre>
 *   templateFile=atg/ui/document/templates/blank.jsp
 *   defaultName=untitled.jsp
 *   helpID=documentWizardBlankHelpID
 *   titleIncluded=true
 * </pre>
 * templateFile is a resource on the client's class path holding the page text, a MessageFormat
 * pattern whose {0} is the title; defaultName, helpID and titleIncluded (default false) are
 * optional.
 */
public class DocumentTemplate extends Template {
  static final long serialVersionUID = 1L;

  String mTemplateFile;
  String mDefaultName;
  String mHelpID;
  boolean mTitleIncluded;

  public DocumentTemplate(String pName, Properties pProperties) {
    super(pName, pProperties);
    mTemplateFile = pProperties.getProperty("templateFile");
    mDefaultName = pProperties.getProperty("defaultName");
    mHelpID = pProperties.getProperty("helpID");
    mTitleIncluded = Boolean.parseBoolean(pProperties.getProperty("titleIncluded", "false").trim());
  }

  /** The class path resource holding the page text. */
  public String getTemplateFile() {
    return mTemplateFile;
  }

  /** The name proposed for the new page, or null. */
  public String getDefaultName() {
    return mDefaultName;
  }

  public String getHelpID() {
    return mHelpID;
  }

  /** True if the wizard asks for a title, passed to the page text as {0}. */
  public boolean isTitleIncluded() {
    return mTitleIncluded;
  }
}
