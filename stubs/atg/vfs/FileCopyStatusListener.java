// Stand-in for the outside virtual file package: follows the progress of a directory copy.
package atg.vfs;

/**
 * Told by {@link VirtualFileUtils#copyDirectory(VirtualFile, VirtualFile, FileCopyStatusListener)}
 * about each file and its bytes.
 */
public interface FileCopyStatusListener {
  /** Called before pSourceFile is copied. */
  void copyingFile(VirtualFile pSourceFile);

  /** Called after each block of the current file; returning false stops the copy. */
  boolean transferred(long pTransferred, long pTotal);
}
