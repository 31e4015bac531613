// Stand-in for the outside file helpers: copy, delete (recursively) and name-of-path, on the
// local file system.
package atg.core.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/** Local file helpers. */
public class FileUtils {

  /** Copies pSource to pDest, replacing pDest, and creating its parent directories. */
  public static void copyFile(String pSource, String pDest) throws IOException {
    Path dest = new File(pDest).toPath();
    if (dest.getParent() != null) Files.createDirectories(dest.getParent());
    Files.copy(new File(pSource).toPath(), dest, StandardCopyOption.REPLACE_EXISTING,
               StandardCopyOption.COPY_ATTRIBUTES);
  }

  /** Deletes pName (a file or a directory with everything below it); a missing name is fine. */
  public static void deleteDir(String pName) throws IOException {
    delete(new File(pName));
  }

  /** Deletes the file pName; a missing file is fine. */
  public static void deleteFile(String pName) throws IOException {
    File f = new File(pName);
    if (f.exists() && !f.delete()) throw new IOException("Unable to delete " + pName);
  }

  /** The last element of a path, after the last '/' or the platform separator. */
  public static String getName(String pPath) {
    if (pPath == null) return null;
    int i = Math.max(pPath.lastIndexOf('/'), pPath.lastIndexOf(File.separatorChar));
    return pPath.substring(i + 1);
  }

  static void delete(File pFile) throws IOException {
    if (!pFile.exists()) return;
    File[] children = Files.isSymbolicLink(pFile.toPath()) ? null : pFile.listFiles();
    if (children != null) {
      for (File c : children) delete(c);
    }
    if (!pFile.delete()) throw new IOException("Unable to delete " + pFile);
  }
}
