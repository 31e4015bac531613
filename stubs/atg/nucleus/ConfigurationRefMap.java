// Stand-in for the server framework's ConfigurationRefMap: a property value that maps keys to
// components, given by their paths (the value of a ServiceMap property).
package atg.nucleus;

import atg.naming.NameResolver;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

/**
 * A map of keys to component paths; applied, it becomes a ServiceMap (or other Map of the
 * property's type) of the resolved components. Its text is "key=path" pairs joined by commas.
 */
public class ConfigurationRefMap extends ConfigurationProperty {
  private static final long serialVersionUID = 1L;

  Hashtable mRefMap = new Hashtable();

  /**
   * @param pRefMap keys to component paths
   */
  public ConfigurationRefMap(Dictionary pRefMap) {
    for (Enumeration e = pRefMap.keys(); e.hasMoreElements();) {
      Object key = e.nextElement();
      mRefMap.put(key, pRefMap.get(key));
    }
  }

  /** The keys and the paths of their components. */
  public Dictionary getRefMap() {
    return mRefMap;
  }

  Object getValue(Class pType, NameResolver pResolver) throws ConfigurationException {
    Map map;
    try {
      map = (pType == null || pType.isInterface() || !Map.class.isAssignableFrom(pType))
        ? new ServiceMap() : (Map) pType.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException exc) {
      throw new ConfigurationException("Cannot make a " + pType.getName(), exc);
    }
    for (Enumeration e = mRefMap.keys(); e.hasMoreElements();) {
      Object key = e.nextElement();
      map.put(key, resolve((String) mRefMap.get(key), pResolver));
    }
    return map;
  }

  String toText(Class pType) {
    StringBuilder sb = new StringBuilder();
    for (Enumeration e = mRefMap.keys(); e.hasMoreElements();) {
      Object key = e.nextElement();
      sb.append(sb.length() > 0 ? "," : "").append(key).append('=').append(mRefMap.get(key));
    }
    return sb.toString();
  }

  public String toString() {
    return toText(null);
  }
}
