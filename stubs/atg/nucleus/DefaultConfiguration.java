// Stand-in for the server framework's DefaultConfiguration: the configuration of a folder that
// has no properties file of its own.
package atg.nucleus;

/**
 * A folder of the configuration path with no properties file: it stands for a GenericContext
 * holding the components below it.
 */
public class DefaultConfiguration extends Configuration {
  public DefaultConfiguration(String pPath) {
    super(pPath);
  }

  public Class getServiceClass() {
    return GenericContext.class;
  }
}
