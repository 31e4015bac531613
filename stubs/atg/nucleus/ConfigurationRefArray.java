// Stand-in for the server framework's ConfigurationRefArray: a property value that is an array of
// components, given by their paths.
package atg.nucleus;

import atg.naming.NameResolver;

import java.lang.reflect.Array;

/**
 * An array of component references; applied, it becomes an array of the element type holding the
 * resolved components. Its text is the paths joined by commas.
 */
public class ConfigurationRefArray extends ConfigurationProperty {
  private static final long serialVersionUID = 1L;

  String mElementClassName;
  String[] mRefNames;

  ConfigurationRefArray(Class pElementType, String[] pRefNames) {
    mElementClassName = pElementType.getName();
    mRefNames = pRefNames;
  }

  public static ConfigurationRefArray createFromConfigurationRefs(Class pElementType,
                                                                  ConfigurationRef[] pRefs) {
    String[] names = new String[pRefs.length];
    for (int i = 0; i < pRefs.length; i++)
      names[i] = pRefs[i].getRefName();
    return new ConfigurationRefArray(pElementType, names);
  }

  public ConfigurationRef[] getAsConfigurationRefs() {
    ConfigurationRef[] refs = new ConfigurationRef[mRefNames.length];
    for (int i = 0; i < refs.length; i++)
      refs[i] = new ConfigurationRef(mRefNames[i]);
    return refs;
  }

  Object getValue(Class pType, NameResolver pResolver) throws ConfigurationException {
    Class element = (pType != null && pType.isArray()) ? pType.getComponentType() : Object.class;
    Object array = Array.newInstance(element, mRefNames.length);
    for (int i = 0; i < mRefNames.length; i++)
      Array.set(array, i, resolve(mRefNames[i], pResolver));
    return array;
  }

  String toText(Class pType) {
    return String.join(",", mRefNames);
  }

  public String toString() {
    return String.join(",", mRefNames);
  }
}
