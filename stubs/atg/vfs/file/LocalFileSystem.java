// Stand-in for the outside virtual file package: a virtual file system over a local directory.
package atg.vfs.file;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualPath;

import java.io.File;

/**
 * The files under a local directory: the virtual path "/a/b" is the file a/b in it. Its name is the
 * directory's absolute path.
 */
public class LocalFileSystem extends VirtualFileSystem {
  File mRoot;

  /** A writable file system over pRoot, which is not made if missing. */
  public LocalFileSystem(File pRoot) {
    this(pRoot, false, false);
  }

  /**
   * A file system over pRoot; pReadOnly forbids every change, pCreateRoot makes the directory if
   * it is missing.
   */
  public LocalFileSystem(File pRoot, boolean pReadOnly, boolean pCreateRoot) {
    super(pRoot.getAbsolutePath(), pReadOnly);
    mRoot = pRoot.getAbsoluteFile();
    if (pCreateRoot)
      mRoot.mkdirs();
  }

  public VirtualFile getFile(VirtualPath pPath) {
    String relative = pPath.getPath(File.separator);
    File file = (relative.length() == 0) ? mRoot : new File(mRoot, relative);
    return new LocalFile(this, pPath, file);
  }
}
