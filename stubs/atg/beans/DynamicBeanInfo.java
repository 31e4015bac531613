// Stand-in for the outside description of a (possibly dynamic) bean: its descriptor and its
// property descriptors, by name.
package atg.beans;

/** The bean and property descriptors of a bean or bean type. */
public interface DynamicBeanInfo {
  /** The descriptor of the bean as a whole. */
  DynamicBeanDescriptor getBeanDescriptor();

  /** The descriptor of the property pName, or null if there is none. */
  DynamicPropertyDescriptor getPropertyDescriptor(String pName);

  /** All property descriptors. */
  DynamicPropertyDescriptor[] getPropertyDescriptors();

  /** The names of all properties, in the order of getPropertyDescriptors. */
  String[] getPropertyNames();
}
