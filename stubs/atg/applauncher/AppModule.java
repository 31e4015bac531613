// Stand-in for the outside application launcher: a module directory and its manifest.
package atg.applauncher;

import java.io.File;
import java.util.jar.Manifest;

/** A module: its name, its directory and the manifest read from META-INF/MANIFEST.MF there. */
public class AppModule implements AppModuleInterface {
  String mName;
  File mDirectory;
  Manifest mManifest;

  public AppModule(String pName, File pDirectory, Manifest pManifest) {
    mName = pName;
    mDirectory = pDirectory;
    mManifest = pManifest;
  }

  public String getName() {
    return mName;
  }

  public Manifest getManifest() {
    return mManifest;
  }

  public File getDirectory() {
    return mDirectory;
  }

  public String toString() {
    return mName;
  }
}
