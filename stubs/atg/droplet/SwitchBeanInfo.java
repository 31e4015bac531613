// Stand-in for the host's BeanInfo of the Switch servlet bean: gives the bean descriptor values the
// page editor reads (the functional category its droplet picker lists, the page wizard, the
// parameter descriptors); the properties are found by introspection.
package atg.droplet;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;
import atg.servlet.DynamoServlet;

/** The bean descriptor of Switch, with its category, page wizard and parameters. */
public class SwitchBeanInfo extends SimpleBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(Switch.class);
    bd.setShortDescription(
        "Renders the output parameter named by the value of its value parameter");
    bd.setValue("functionalComponentCategory", "Servlet Beans");
    bd.setValue("pageWizard", "atg.ui.document.wizard.SwitchDropletWizard");
    bd.setValue("paramDescriptors", new ParamDescriptor[] {
      new ParamDescriptor("value", "The value that selects the output parameter",
          Object.class, false, false, null),
      new ParamDescriptor("unset", "Rendered when the value is not set",
          DynamoServlet.class, true, false, null),
      new ParamDescriptor("default", "Rendered when no other output parameter matches",
          DynamoServlet.class, true, false, null)
    });
    return bd;
  }
}
