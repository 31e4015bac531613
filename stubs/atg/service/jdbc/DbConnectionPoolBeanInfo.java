// Stand-in for the outside package's BeanInfo of DbConnectionPool: tells the component tools the
// functional category of the class (the component index groups components by it); the
// properties, methods and events are found by introspection.
package atg.service.jdbc;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/** The bean descriptor of DbConnectionPool, with its functional component category. */
public class DbConnectionPoolBeanInfo extends SimpleBeanInfo {
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(DbConnectionPool.class);
    bd.setShortDescription("Names the connection pools and their tables and columns");
    bd.setValue("functionalComponentCategory", "Database");
    return bd;
  }
}
