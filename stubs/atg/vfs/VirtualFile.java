// Stand-in for the outside virtual file package: one file or directory of a virtual file system,
// with the java.io.File-like members its callers use.
package atg.vfs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A file or directory at a path of a {@link VirtualFileSystem}. Paths, names and parents are worked
 * out here from the path; subclasses reach the storage.
 */
public abstract class VirtualFile {
  protected VirtualFileSystem mFileSystem;
  protected VirtualPath mPath;

  protected VirtualFile(VirtualFileSystem pFileSystem, VirtualPath pPath) {
    mFileSystem = pFileSystem;
    mPath = pPath;
  }

  public VirtualPath getVirtualPath() {
    return mPath;
  }

  /** The last name of the path; "" for the root. */
  public String getName() {
    return mPath.getName();
  }

  /** Same as {@link #getAbsolutePath}. */
  public String getPath() {
    return getAbsolutePath();
  }

  /** The path from the file system's root, e.g. "/docs/a.jsp", or "/" for the root. */
  public String getAbsolutePath() {
    return mPath.toString();
  }

  /** Virtual paths always start at the root. */
  public boolean isAbsolute() {
    return true;
  }

  /** The path of the enclosing directory, or null for the root. */
  public String getParent() {
    VirtualPath parent = mPath.getParent();
    return (parent == null) ? null : parent.toString();
  }

  /** The enclosing directory, or null for the root. */
  public VirtualFile getParentFile() {
    VirtualPath parent = mPath.getParent();
    return (parent == null) ? null : mFileSystem.getFile(parent);
  }

  /** The file named pName in this directory. */
  public VirtualFile getChild(String pName) {
    return mFileSystem.getFile(mPath.append(pName));
  }

  public boolean isFile() {
    return exists() && !isDirectory();
  }

  /** The names in this directory that pFilter accepts; null if this is not a directory. */
  public String[] list(VirtualFilenameFilter pFilter) {
    String[] names = list();
    if (names == null)
      return null;
    List<String> accepted = new ArrayList<>();
    for (String name : names) {
      if (pFilter.accept(this, name))
        accepted.add(name);
    }
    return accepted.toArray(new String[0]);
  }

  public String toString() {
    return getAbsolutePath();
  }

  public abstract boolean exists();

  public abstract boolean isDirectory();

  public abstract boolean canRead();

  public abstract boolean canWrite();

  /** Time of the last change in milliseconds, 0 if unknown or missing. */
  public abstract long lastModified();

  /** Length in bytes, 0 for a directory or a missing file. */
  public abstract long length();

  /** The names in this directory, or null if this is not a directory. */
  public abstract String[] list();

  /** Makes this directory and any missing parents; false if nothing was made. */
  public abstract boolean mkdirs();

  /** Deletes this file or empty directory; false if it failed. */
  public abstract boolean delete();

  /** Moves this file to pDest of the same file system; false if it failed. */
  public abstract boolean renameTo(VirtualFile pDest);

  public abstract InputStream getInputStream() throws IOException;

  /** Opens this file for writing, making missing parent directories first. */
  public abstract OutputStream getOutputStream() throws IOException;
}
