// Stand-in for the outside virtual file package: a tree of files reached by paths that start at
// its own root, whatever holds them (a local directory, an archive).
package atg.vfs;

/**
 * A file system whose paths use "/" and start at its root. Subclasses make the files.
 */
public abstract class VirtualFileSystem {
  String mName;
  boolean mReadOnly;

  protected VirtualFileSystem(String pName, boolean pReadOnly) {
    mName = pName;
    mReadOnly = pReadOnly;
  }

  /** Returns the file at pPath; never null for a path. */
  public abstract VirtualFile getFile(VirtualPath pPath);

  /** Returns the file at pPath, read with {@link #separator}; null if pPath is null. */
  public VirtualFile getFile(String pPath) {
    return (pPath == null) ? null : getFile(new VirtualPath(pPath, separator()));
  }

  /** The separator of this file system's paths: always "/". */
  public String separator() {
    return "/";
  }

  /** True if files cannot be written, made, renamed or deleted. */
  public boolean isReadOnly() {
    return mReadOnly;
  }

  /** Describes this file system; its name is also its display name. */
  public VirtualFileSystemDescriptor getDescriptor() {
    return new VirtualFileSystemDescriptor(mName, mName, mReadOnly);
  }

  public String toString() {
    return mName;
  }
}
