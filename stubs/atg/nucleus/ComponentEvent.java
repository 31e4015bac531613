// Stand-in for the server framework's ComponentEvent: a live component was activated (created and
// started) or deactivated (removed) in a Nucleus.
package atg.nucleus;

import java.util.EventObject;

/**
 * Sent by Nucleus to its ComponentListeners; gives the component's absolute path and the
 * component.
 */
public class ComponentEvent extends EventObject {
  String mPath;
  transient Object mComponent;

  public ComponentEvent(Nucleus pSource, String pPath, Object pComponent) {
    super(pSource);
    mPath = pPath;
    mComponent = pComponent;
  }

  public String getPath() {
    return mPath;
  }

  public Object getComponent() {
    return mComponent;
  }
}
