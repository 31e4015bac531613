// Stand-in for the outside modules package: a template a module offers to the client's
// "new" wizards. Serializable, as modules cross RMI.
package atg.service.modules;

import java.io.Serializable;
import java.util.Properties;

/**
 * A named template. A module keeps each template in a Java properties file (see Module); the
 * file's base name is the template name unless the key templateName gives one. Keys read here:
 * <pre>
 *   templateName=SQL Query
 *   defaultDescription=A component that runs an SQL query
 *   wizardClass=atg.ui.component.wizard.SQLQueryWizard
 * </pre>
 * wizardClass names the client class that runs the template.
 */
public abstract class Template implements Serializable {
  static final long serialVersionUID = 1L;

  String mTemplateName;
  String mDefaultDescription;
  String mWizardClass;

  protected Template(String pName, Properties pProperties) {
    mTemplateName = pProperties.getProperty("templateName", pName);
    mDefaultDescription = pProperties.getProperty("defaultDescription");
    mWizardClass = pProperties.getProperty("wizardClass");
  }

  public String getTemplateName() {
    return mTemplateName;
  }

  public String getDefaultDescription() {
    return mDefaultDescription;
  }

  /** The name of the wizard class that runs this template. */
  public String getWizardClass() {
    return mWizardClass;
  }

  public String toString() {
    return mTemplateName;
  }
}
