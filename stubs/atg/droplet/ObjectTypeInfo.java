// Stand-in for atg.droplet.ObjectTypeInfo: the type of a page value (a param, bean or property),
// as a class and the bean info of that class.
package atg.droplet;

import atg.beans.DynamicBeanInfo;

import java.io.Serializable;

/**
 * The type of a value used in a page: its class and its bean info (for its properties).
 */
public interface ObjectTypeInfo extends Serializable {
  /** The class of the value, or null if unknown. */
  public Class getClassInfo();

  /** The bean info of the value, or null if there is none. */
  public DynamicBeanInfo getBeanInfo();
}
