// Stand-in for the server framework's ConfigurationEvent: a component configuration was written
// or deleted.
package atg.nucleus;

import java.util.EventObject;

/**
 * Sent to ConfigurationListeners; getPath is the component path of the configuration.
 */
public class ConfigurationEvent extends EventObject {
  String mPath;

  public ConfigurationEvent(Object pSource, String pPath) {
    super(pSource);
    mPath = pPath;
  }

  public String getPath() {
    return mPath;
  }
}
