// Stand-in for the host's BeanInfo of the SQLQueryForEach servlet bean: gives the bean descriptor
// values the page editor reads (the functional category its droplet picker lists, the page wizard,
// the parameter descriptors); the properties are found by introspection.
package atg.droplet.sql;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;
import atg.servlet.DynamoServlet;
import atg.droplet.ParamDescriptor;

/** The bean descriptor of SQLQueryForEach, with its category, page wizard and parameters. */
public class SQLQueryForEachBeanInfo extends SimpleBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(SQLQueryForEach.class);
    bd.setShortDescription("Runs a database query and renders its output parameter for each row");
    bd.setValue("functionalComponentCategory", "Servlet Beans");
    bd.setValue("pageWizard", "atg.ui.document.wizard.SQLQueryForEachDropletWizard");
    bd.setValue("paramDescriptors", new ParamDescriptor[] {
      new ParamDescriptor("queryBean", "The query component to run",
          Object.class, false, false, null),
      new ParamDescriptor("sortProperties", "The properties to sort by",
          String.class, true, false, null),
      new ParamDescriptor("outputStart", "Rendered before the first row",
          DynamoServlet.class, true, false, null),
      new ParamDescriptor("output", "Rendered for each row",
          DynamoServlet.class, true, false, null),
      new ParamDescriptor("outputEnd", "Rendered after the last row",
          DynamoServlet.class, true, false, null),
      new ParamDescriptor("empty", "Rendered when the query gives no rows",
          DynamoServlet.class, true, false, null)
    });
    return bd;
  }
}
