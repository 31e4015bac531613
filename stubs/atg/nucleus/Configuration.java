// Stand-in for the server framework's Configuration: what the configuration path says about one
// component path (its class, scope, description, property text and the files it comes from).
package atg.nucleus;

import java.util.Properties;

/**
 * The configuration found for a component path. See PropertyConfiguration for the files it is
 * read from.
 */
public abstract class Configuration {
  String mPath;

  Configuration(String pPath) {
    mPath = pPath;
  }

  /** The class of the component. */
  public abstract Class getServiceClass();

  /** The $description, or else the component's name: a component always has a description. */
  public String getDescription() {
    return getProperties().getProperty(PropertyConfiguration.DESCRIPTION, Nucleus.baseName(mPath));
  }

  /** The scope of the component, "global" unless configured otherwise. */
  public String getScope() {
    return getProperties().getProperty(PropertyConfiguration.SCOPE, Nucleus.GLOBAL_SCOPE).trim();
  }

  /** The files this configuration comes from, lowest layer first. */
  public ConfigurationSource[] getSources() {
    return new ConfigurationSource[0];
  }

  /** The merged text of the configuration, special keys ($class...) included. */
  Properties getProperties() {
    // Always empty in this stub, unlike the framework, which merges the configured properties
    // files.
    return new Properties();
  }
}
