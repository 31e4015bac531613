// Stand-in for the outside package's BeanInfo of SimpleSQLFormHandler: tells the component tools the
// functional category of the class (the component index groups components by it); the
// properties, methods and events are found by introspection.
package atg.droplet.sql;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/** The bean descriptor of SimpleSQLFormHandler, with its functional component category. */
public class SimpleSQLFormHandlerBeanInfo extends SimpleBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(SimpleSQLFormHandler.class);
    bd.setShortDescription("Edits the rows of a database table from a form");
    bd.setValue("functionalComponentCategory", "Form Handlers");
    return bd;
  }
}
