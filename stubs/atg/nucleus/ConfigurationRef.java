// Stand-in for the server framework's ConfigurationRef: a property value that is another
// component, given by its path.
package atg.nucleus;

import atg.naming.NameResolver;

/**
 * A reference to the component at a path; its text is the path.
 */
public class ConfigurationRef extends ConfigurationProperty {
  private static final long serialVersionUID = 1L;

  String mRefName;

  public ConfigurationRef(String pRefName) {
    mRefName = pRefName;
  }

  public String getRefName() {
    return mRefName;
  }

  Object getValue(Class pType, NameResolver pResolver) throws ConfigurationException {
    return resolve(mRefName, pResolver);
  }

  String toText(Class pType) {
    return mRefName;
  }

  public String toString() {
    return mRefName;
  }
}
