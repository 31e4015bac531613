// Stand-in for the outside application launcher: finds installed modules below a root
// directory and reads their manifests.
package atg.applauncher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Manifest;

/** Module "A.B" is the directory root/A/B, with its manifest in META-INF/MANIFEST.MF. */
public class AppModuleManager {
  File mRoot;

  public AppModuleManager(File pRoot) {
    mRoot = pRoot;
  }

  public File getRoot() {
    return mRoot;
  }

  /** The directory of module pName. */
  public File getModuleDirectory(String pName) {
    return new File(mRoot, pName.replace('.', File.separatorChar));
  }

  /** The module pName with its manifest (an empty one if the module has none). */
  public AppModule getModule(String pName) throws IOException {
    File dir = getModuleDirectory(pName);
    if (!dir.isDirectory())
      throw new IOException("No module " + pName + " in " + mRoot);
    Manifest manifest = new Manifest();
    File mf = new File(dir, "META-INF" + File.separator + "MANIFEST.MF");
    if (mf.isFile()) {
      try (InputStream in = new FileInputStream(mf)) {
        manifest.read(in);
      }
    }
    return new AppModule(pName, dir, manifest);
  }

  /** The file pPath (relative, "/" separated) of module pModule. */
  public File getResourceFile(String pModule, String pPath) {
    return new File(getModuleDirectory(pModule), pPath.replace('/', File.separatorChar));
  }

  public boolean resourceExists(String pModule, String pPath) {
    return getResourceFile(pModule, pPath).exists();
  }
}
