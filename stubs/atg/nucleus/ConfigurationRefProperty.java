// Stand-in for the server framework's ConfigurationRefProperty: a property value taken from a
// property (or a chain of properties) of another component.
package atg.nucleus;

import atg.naming.NameResolver;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * The value of component.prop1.prop2...; in a properties file it is written "name^=path.prop".
 */
public class ConfigurationRefProperty extends ConfigurationProperty {
  private static final long serialVersionUID = 1L;

  String mRefName;
  String[] mPropertyNames;

  public ConfigurationRefProperty(String pRefName, String[] pPropertyNames) {
    mRefName = pRefName;
    mPropertyNames = pPropertyNames;
  }

  Object getValue(Class pType, NameResolver pResolver) throws ConfigurationException {
    Object value = resolve(mRefName, pResolver);
    for (int i = 0; i < mPropertyNames.length && value != null; i++) {
      try {
        PropertyDescriptor pd = null;
        for (PropertyDescriptor d : Introspector.getBeanInfo(value.getClass()).getPropertyDescriptors())
          if (d.getName().equals(mPropertyNames[i]))
            pd = d;
        if (pd == null || pd.getReadMethod() == null)
          throw new ConfigurationException("No readable property " + mPropertyNames[i] + " in " + this);
        value = pd.getReadMethod().invoke(value);
      }
      catch (ConfigurationException exc) {
        throw exc;
      }
      catch (Exception exc) {
        throw new ConfigurationException("Cannot read " + this, exc);
      }
    }
    return value;
  }

  String toText(Class pType) {
    return toString();
  }

  public String toString() {
    return mRefName + "." + String.join(".", mPropertyNames);
  }
}
