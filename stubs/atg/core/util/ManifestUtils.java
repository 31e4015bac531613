// Stand-in for the outside manifest helper: reads META-INF/MANIFEST.MF below a directory of a
// virtual file system.
package atg.core.util;

import atg.vfs.VirtualFile;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Manifest;

/** Manifest helpers. */
public class ManifestUtils {

  /** The manifest under pRoot's META-INF, or null if there is none. */
  public static Manifest getManifest(VirtualFile pRoot) throws IOException {
    if (pRoot == null) return null;
    VirtualFile metaInf = pRoot.getChild("META-INF");
    if (metaInf == null || !metaInf.exists()) return null;
    VirtualFile mf = metaInf.getChild("MANIFEST.MF");
    if (mf == null || !mf.exists()) return null;
    try (InputStream in = mf.getInputStream()) {
      return new Manifest(in);
    }
  }
}
