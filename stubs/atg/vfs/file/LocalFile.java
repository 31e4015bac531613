// Stand-in for the outside virtual file package: a file of a LocalFileSystem, backed by a
// java.io.File.
package atg.vfs.file;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file under a local directory. The write operations fail when the file system is read only.
 */
public class LocalFile extends VirtualFile {
  File mFile;

  LocalFile(LocalFileSystem pFileSystem, VirtualPath pPath, File pFile) {
    super(pFileSystem, pPath);
    mFile = pFile;
  }

  /** The local file behind this one. */
  public File getFile() {
    return mFile;
  }

  boolean writable() {
    return !mFileSystem.isReadOnly();
  }

  public boolean exists() {
    return mFile.exists();
  }

  public boolean isDirectory() {
    return mFile.isDirectory();
  }

  public boolean canRead() {
    return mFile.canRead();
  }

  public boolean canWrite() {
    return writable() && mFile.canWrite();
  }

  public long lastModified() {
    return mFile.lastModified();
  }

  public long length() {
    return mFile.length();
  }

  public String[] list() {
    return mFile.list();
  }

  public boolean mkdirs() {
    return writable() && mFile.mkdirs();
  }

  public boolean delete() {
    return writable() && mFile.delete();
  }

  public boolean renameTo(VirtualFile pDest) {
    return writable() && (pDest instanceof LocalFile) && mFile.renameTo(((LocalFile) pDest).mFile);
  }

  public InputStream getInputStream() throws IOException {
    return new FileInputStream(mFile);
  }

  public OutputStream getOutputStream() throws IOException {
    if (!writable())
      throw new IOException("Read-only file system: " + mFileSystem);
    File parent = mFile.getParentFile();
    if (parent != null && !parent.isDirectory() && !parent.mkdirs())
      throw new IOException("Cannot make directory: " + parent);
    return new FileOutputStream(mFile);
  }
}
