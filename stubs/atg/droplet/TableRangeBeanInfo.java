// Stand-in for the host's BeanInfo of the TableRange servlet bean: gives the bean descriptor values
// the page editor reads (the functional category its droplet picker lists, the page wizard, the
// parameter descriptors); the properties are found by introspection.
package atg.droplet;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;
import atg.servlet.DynamoServlet;

/** The bean descriptor of TableRange, with its category, page wizard and parameters. */
public class TableRangeBeanInfo extends SimpleBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(TableRange.class);
    bd.setShortDescription(
        "Renders a range of the elements of an array as the rows and columns of a table");
    bd.setValue("functionalComponentCategory", "Servlet Beans");
    bd.setValue("pageWizard", "atg.ui.document.wizard.TableRangeDropletWizard");
    bd.setValue("paramDescriptors", new ParamDescriptor[] {
      new ParamDescriptor("array", "The array to go through", Object.class, false, false, null),
      new ParamDescriptor("start", "The index of the first element",
          Integer.class, true, false, null),
      new ParamDescriptor("howMany", "The number of elements to render",
          Integer.class, true, false, null),
      new ParamDescriptor("numColumns", "The number of columns", Integer.class, true, false, null),
      new ParamDescriptor("sortProperties", "The properties to sort by",
          String.class, true, false, null),
      new ParamDescriptor("outputStart", "Rendered before the first row",
          DynamoServlet.class, true, false, null),
      new ParamDescriptor("outputRowStart", "Rendered at the start of each row",
          DynamoServlet.class, true, false, null),
      new ParamDescriptor("output", "Rendered for each element",
          DynamoServlet.class, true, false, null),
      new ParamDescriptor("outputRowEnd", "Rendered at the end of each row",
          DynamoServlet.class, true, false, null),
      new ParamDescriptor("outputEnd", "Rendered after the last row",
          DynamoServlet.class, true, false, null),
      new ParamDescriptor("empty", "Rendered when the array is empty",
          DynamoServlet.class, true, false, null)
    });
    return bd;
  }
}
