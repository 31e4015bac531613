// Stand-in for the outside virtual file package: a read-only virtual file system over the entries
// of a zip or jar archive.
package atg.vfs.zip;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualPath;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The entries of an archive as files: "/META-INF/MANIFEST.MF" is that entry, and every folder of an
 * entry name is a directory, whether the archive lists it or not. Reading only: every change fails.
 */
public class ZipFileSystem extends VirtualFileSystem {
  ZipFile mZip;
  /** Entry by path without leading "/", for the files. */
  Map<String, ZipEntry> mEntries = new HashMap<>();
  /** Names in each directory, by the directory's path without leading "/" ("" is the root). */
  Map<String, TreeSet<String>> mDirectories = new HashMap<>();

  public ZipFileSystem(File pArchive) throws IOException {
    this(pArchive, true);
  }

  /** Opens pArchive; pReadOnly is only recorded, as the archive is never written. */
  public ZipFileSystem(File pArchive, boolean pReadOnly) throws IOException {
    super(pArchive.getAbsolutePath(), pReadOnly);
    mZip = new ZipFile(pArchive);
    mDirectories.put("", new TreeSet<>());
    Enumeration<? extends ZipEntry> entries = mZip.entries();
    while (entries.hasMoreElements()) {
      ZipEntry entry = entries.nextElement();
      VirtualPath path = new VirtualPath(entry.getName(), "/");
      if (entry.isDirectory())
        addDirectory(path);
      else if (path.getParent() != null) {
        mEntries.put(path.getPath("/"), entry);
        addDirectory(path.getParent());
        mDirectories.get(path.getParent().getPath("/")).add(path.getName());
      }
    }
  }

  void addDirectory(VirtualPath pPath) {
    String key = pPath.getPath("/");
    if (mDirectories.containsKey(key))
      return;
    mDirectories.put(key, new TreeSet<>());
    addDirectory(pPath.getParent());
    mDirectories.get(pPath.getParent().getPath("/")).add(pPath.getName());
  }

  public VirtualFile getFile(VirtualPath pPath) {
    return new EntryFile(pPath);
  }

  /** Closes the archive; its files cannot be read afterwards. */
  public void close() throws IOException {
    mZip.close();
  }

  /** A file or directory of the archive. */
  class EntryFile extends VirtualFile {
    String mKey;

    EntryFile(VirtualPath pPath) {
      super(ZipFileSystem.this, pPath);
      mKey = pPath.getPath("/");
    }

    public boolean exists() {
      return mEntries.containsKey(mKey) || isDirectory();
    }

    public boolean isDirectory() {
      return mDirectories.containsKey(mKey);
    }

    public boolean canRead() {
      return exists();
    }

    public boolean canWrite() {
      return false;
    }

    public long lastModified() {
      ZipEntry entry = mEntries.get(mKey);
      return (entry == null || entry.getTime() < 0) ? 0 : entry.getTime();
    }

    public long length() {
      ZipEntry entry = mEntries.get(mKey);
      return (entry == null || entry.getSize() < 0) ? 0 : entry.getSize();
    }

    public String[] list() {
      TreeSet<String> names = mDirectories.get(mKey);
      return (names == null) ? null : names.toArray(new String[0]);
    }

    public boolean mkdirs() {
      return false;
    }

    public boolean delete() {
      return false;
    }

    public boolean renameTo(VirtualFile pDest) {
      return false;
    }

    public InputStream getInputStream() throws IOException {
      ZipEntry entry = mEntries.get(mKey);
      if (entry == null)
        throw new IOException("No such file in " + ZipFileSystem.this + ": " + this);
      return mZip.getInputStream(entry);
    }

    public OutputStream getOutputStream() throws IOException {
      throw new IOException("Archives are read only: " + ZipFileSystem.this);
    }
  }
}
