// Stand-in for the host's BeanInfo of the For servlet bean: gives the bean descriptor values the
// page editor reads (the functional category its droplet picker lists, the page wizard, the
// parameter descriptors); the properties are found by introspection.
package atg.droplet;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;
import atg.servlet.DynamoServlet;

/** The bean descriptor of For, with its category, page wizard and parameters. */
public class ForBeanInfo extends SimpleBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(For.class);
    bd.setShortDescription("Renders its output parameter a number of times");
    bd.setValue("functionalComponentCategory", "Servlet Beans");
    bd.setValue("pageWizard", "atg.ui.document.wizard.ForDropletWizard");
    bd.setValue("paramDescriptors", new ParamDescriptor[] {
      new ParamDescriptor("howMany", "The number of times to render output",
          Integer.class, false, false, null),
      new ParamDescriptor("output", "Rendered once for each index",
          DynamoServlet.class, true, false, null)
    });
    return bd;
  }
}
