// Stand-in for the outside virtual file package: copying, reading, writing, finding and deleting
// virtual files.
package atg.vfs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Static helpers over {@link VirtualFile}; the two files of a copy may be in different file
 * systems.
 */
public class VirtualFileUtils {
  static final int BUFFER_SIZE = 8192;

  /** Returns the whole content of pFile. */
  public static byte[] readBytes(VirtualFile pFile) throws IOException {
    try (InputStream in = pFile.getInputStream()) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      in.transferTo(out);
      return out.toByteArray();
    }
  }

  /** Replaces the content of pFile with pBytes. */
  public static void writeBytes(VirtualFile pFile, byte[] pBytes) throws IOException {
    try (OutputStream out = pFile.getOutputStream()) {
      out.write(pBytes);
    }
  }

  /** Copies the content of file pSrc to pDest. */
  public static void copyFile(VirtualFile pSrc, VirtualFile pDest) throws IOException {
    copyFile(pSrc, pDest, null);
  }

  /** Copies what directory pSrc holds, at every depth, into directory pDest, making it. */
  public static void copyDirectory(VirtualFile pSrc, VirtualFile pDest) throws IOException {
    copyDirectory(pSrc, pDest, null);
  }

  /**
   * Like {@link #copyDirectory(VirtualFile, VirtualFile)}, telling pListener about each file;
   * the copy stops, without error, as soon as pListener returns false.
   */
  public static void copyDirectory(VirtualFile pSrc, VirtualFile pDest,
                                   FileCopyStatusListener pListener) throws IOException {
    copyTree(pSrc, pDest, pListener);
  }

  /** Returns false if pListener stopped the copy. */
  static boolean copyTree(VirtualFile pSrc, VirtualFile pDest, FileCopyStatusListener pListener)
    throws IOException
  {
    String[] names = pSrc.list();
    if (names == null)
      throw new IOException("Not a directory: " + pSrc);
    if (!pDest.isDirectory() && !pDest.mkdirs())
      throw new IOException("Cannot make directory: " + pDest);
    for (String name : names) {
      VirtualFile src = pSrc.getChild(name);
      VirtualFile dest = pDest.getChild(name);
      boolean goOn = src.isDirectory() ? copyTree(src, dest, pListener)
                                       : copyFile(src, dest, pListener);
      if (!goOn)
        return false;
    }
    return true;
  }

  /** Returns false if pListener stopped the copy. */
  static boolean copyFile(VirtualFile pSrc, VirtualFile pDest, FileCopyStatusListener pListener)
    throws IOException
  {
    if (pListener != null)
      pListener.copyingFile(pSrc);
    long total = pSrc.length();
    long done = 0;
    byte[] buffer = new byte[BUFFER_SIZE];
    try (InputStream in = pSrc.getInputStream(); OutputStream out = pDest.getOutputStream()) {
      int n;
      while ((n = in.read(buffer)) > 0) {
        out.write(buffer, 0, n);
        done += n;
        if (pListener != null && !pListener.transferred(done, total))
          return false;
      }
    }
    return true;
  }

  /** Deletes pFile and, for a directory, everything in it; false if anything remains. */
  public static boolean deleteAll(VirtualFile pFile) {
    if (pFile.isDirectory()) {
      String[] names = pFile.list();
      for (int i = 0; names != null && i < names.length; i++)
        deleteAll(pFile.getChild(names[i]));
    }
    return pFile.delete();
  }

  /** Returns the files below directory pTop, at every depth, that pFilter accepts. */
  public static Enumeration find(VirtualFile pTop, VirtualFilenameFilter pFilter) {
    Vector<VirtualFile> found = new Vector<>();
    find(pTop, pFilter, found);
    return found.elements();
  }

  static void find(VirtualFile pDir, VirtualFilenameFilter pFilter, Vector<VirtualFile> pFound) {
    String[] names = pDir.list();
    for (int i = 0; names != null && i < names.length; i++) {
      VirtualFile child = pDir.getChild(names[i]);
      if (pFilter.accept(pDir, names[i]))
        pFound.add(child);
      if (child.isDirectory())
        find(child, pFilter, pFound);
    }
  }
}
