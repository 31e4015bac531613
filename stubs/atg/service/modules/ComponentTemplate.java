// Stand-in for the outside modules package: a template for a new component, run by the
// component wizard it names.
package atg.service.modules;

import java.util.Properties;

/**
 * A component template, kept by a module as templates/component/NAME.properties: the keys of
 * Template (wizardClass naming an atg.ui.component.wizard.ComponentWizard subclass) and
 * <pre>
 *   componentClass=atg.service.util.SQLQuery
 * </pre>
 * the class of the component the wizard makes (optional).
 */
public class ComponentTemplate extends Template {
  static final long serialVersionUID = 1L;

  String mComponentClass;

  public ComponentTemplate(String pName, Properties pProperties) {
    super(pName, pProperties);
    mComponentClass = pProperties.getProperty("componentClass");
  }

  /** The name of the class of the component the template makes, or null. */
  public String getComponentClass() {
    return mComponentClass;
  }
}
