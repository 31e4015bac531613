// Stand-in for the outside hook that describes beans of a class whose properties are not its
// Java properties (registered with DynamicBeans.registerBeanTyper).
package atg.beans;

import java.beans.IntrospectionException;

/** Gives the bean info of instances of the classes it is registered for. */
public interface DynamicBeanTyper {
  /** The bean info of pBean. */
  DynamicBeanInfo getBeanInfo(Object pBean) throws IntrospectionException;
}
