// Stand-in for the server framework's ComponentName: an absolute component path.
package atg.nucleus.naming;

import java.io.Serializable;

/**
 * The absolute path of a component or folder, e.g. "/atg/devtools".
 */
public class ComponentName implements Serializable {
  private static final long serialVersionUID = 1L;

  String mName;

  public ComponentName(String pName) {
    mName = pName;
  }

  public String toString() {
    return mName;
  }
}
