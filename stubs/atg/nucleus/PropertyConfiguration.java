// Stand-in for the server framework's PropertyConfiguration: a component configured by
// .properties files in the layers of the configuration path.
package atg.nucleus;

import java.util.Properties;

/**
 * A configuration read from the file "path.properties" in each layer of the configuration path
 * that has one; a later layer's value of a key overrides an earlier one's. Special keys: $class
 * (the component's class), $scope (default "global"), $description, and
 * "$listeners.eventSet" (see DefaultedConfigurationState). A configuration with no $class, or
 * one whose class cannot be loaded, cannot be created as a component; it reports
 * java.lang.Object as its class.
 */
public class PropertyConfiguration extends Configuration {
  static final String CLASS = "$class";
  static final String SCOPE = "$scope";
  static final String DESCRIPTION = "$description";
  static final String LISTENERS_PREFIX = "$listeners.";

  Properties mProperties;
  ConfigurationSource[] mSources;
  ClassLoader mClassLoader;
  Class mServiceClass;

  PropertyConfiguration(String pPath, Properties pProperties, ConfigurationSource[] pSources,
                        ClassLoader pClassLoader) {
    super(pPath);
    mProperties = pProperties;
    mSources = pSources;
    mClassLoader = pClassLoader;
  }

  /**
   * The class named by $class, loaded through the configuration's class loader; Object when it
   * cannot be loaded.
   */
  public Class getServiceClass() {
    if (mServiceClass == null) {
      String name = mProperties.getProperty(CLASS);
      if (name == null)
        return Object.class;
      try {
        mServiceClass = Class.forName(name.trim(), false, mClassLoader);
      }
      catch (ClassNotFoundException | LinkageError exc) {
        return Object.class;
      }
    }
    return mServiceClass;
  }

  public ConfigurationSource[] getSources() {
    return mSources;
  }

  Properties getProperties() {
    return mProperties;
  }
}
