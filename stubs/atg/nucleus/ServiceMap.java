// Stand-in for the server framework's ServiceMap: a map of names to components, the value of a
// property configured as "key=/component/path" pairs.
package atg.nucleus;

import java.util.Hashtable;

/**
 * Names mapped to components (see ConfigurationRefMap).
 */
public class ServiceMap extends Hashtable<Object, Object> {
  private static final long serialVersionUID = 1L;
}
