// Stand-in for the outside virtual file package: chooses files by directory and name.
package atg.vfs;

/**
 * Accepts or rejects the file named pName in directory pDir.
 */
public interface VirtualFilenameFilter {
  boolean accept(VirtualFile pDir, String pName);
}
