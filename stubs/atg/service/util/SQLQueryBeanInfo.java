// Stand-in for the outside package's BeanInfo of SQLQuery: tells the component tools the
// functional category of the class (the component index groups components by it); the
// properties, methods and events are found by introspection.
package atg.service.util;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/** The bean descriptor of SQLQuery, with its functional component category. */
public class SQLQueryBeanInfo extends SimpleBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(SQLQuery.class);
    bd.setShortDescription("An SQL query and the data source it runs against");
    bd.setValue("functionalComponentCategory", "Database");
    return bd;
  }
}
