// Stand-in for the server framework's ConfigurationProperty: the value of one property in a
// component state (a constant, a reference to a component, to several, or to another component's
// property).
package atg.nucleus;

import atg.naming.NameResolver;

import java.io.Serializable;

/**
 * A configured property value. Subclasses turn it into the object to set on a bean (getValue) and
 * into the text written in a properties file (toText).
 */
public abstract class ConfigurationProperty implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * The object to set on a property of type pType, components found through pResolver.
   */
  abstract Object getValue(Class pType, NameResolver pResolver) throws ConfigurationException;

  /**
   * The text of this value in a properties file, for a property of type pType (null if unknown).
   */
  abstract String toText(Class pType);

  /**
   * Resolves a component name, failing if nothing has it.
   */
  static Object resolve(String pName, NameResolver pResolver) throws ConfigurationException {
    Object value = (pResolver == null) ? null : pResolver.resolveName(pName);
    if (value == null)
      throw new ConfigurationException("Unable to resolve component " + pName);
    return value;
  }
}
