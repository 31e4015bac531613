// Stand-in for the outside application launcher: what callers see of a launched module.
package atg.applauncher;

import java.util.jar.Manifest;

/** A module the application was launched with. */
public interface AppModuleInterface {
  /** The module name, dot separated for nested modules ("A.B"). */
  String getName();

  /** The module's META-INF/MANIFEST.MF. */
  Manifest getManifest();
}
