package atg.ui.common;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualPath;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

/**
 * A FileSystemView implementation that returns VFile objects for any
 * file system object.
 */
public class VirtualFileSystemView
  extends FileSystemView
{
  // --- [ Class version string ] ---------------------------------------

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/VirtualFileSystemView.java#3 $$Change: 1174377 $";

  // ---------------------------------------
  /**
   * Default directory name for newly-created directories: NewFolder
   */
  public static final String DEFAULT_NEW_DIR_NAME = "NewFolder";

  // --- [private data members] -----------------------------------------

  /** virtual file system interface **/
  private VirtualFileSystem mVfs;

  // --------------------------------------------------------------------
  /**
   * Create a new virtual file system view.
   *
   * @param pVfs the virtual file system representation
   */
  public VirtualFileSystemView(VirtualFileSystem pVfs)
  {
    super();

    // Every lookup below goes through mVfs, so it must be non-null.
    mVfs = pVfs;
  }

  // --------------------------------------------------------------------
  /**
   * Returns the virtual file system interface associated with this view.
   *
   * @return the virtual file system
   */
  public VirtualFileSystem getVirtualFileSystem()
  {
    return mVfs;
  }

  // --------------------------------------------------------------------
  /**
   * Returns true if the file passed in is the root of the file system.
   *
   * @param pFile is a directory that is a potential file system root.
   * @return true if the passed in file is a VFileRoot or its absolute
   * path is "/"
   */
  public boolean isRoot(File pFile)
  {
    if (pFile instanceof VFileRoot)
      return true;

    // Any File whose absolute path is exactly "/" counts as root, even if it is not a VFileRoot.
    boolean isRoot = "/".equals(pFile.getAbsolutePath());

    return isRoot;
  }

  // --------------------------------------------------------------------
  /**
   * Returns the system display name of a File for display within a
   * JFileChooser: "/" for the root, otherwise the name returned by
   * getName().
   *
   * @param pFile is the file for which you want a display name.
   * @return the display name of the file passed in, or null for a null file.
   */
  public String getSystemDisplayName(File pFile)
  {
    String name = null;

    if (pFile != null)
    {
      if (isRoot(pFile))
        name = "/";
      else
        name = pFile.getName();
    }

    return name;
  }

  // --------------------------------------------------------------------
  /**
   * Returns an icon for a file; no icons are provided for virtual files.
   * @param pFile File to get the icon for.
   */
  public Icon getSystemIcon(File pFile)
  {
    return null;
  }

  // --------------------------------------------------------------------
  /**
   * Create a new folder (directory) in the given container directory
   * and return it.
   *
   * @param pContainingDir the parent directory to hold the new directory
   * @return the newly-created folder as a File object.
   */
  public File createNewFolder(File pContainingDir)
    throws IOException
  {
    if (pContainingDir == null)
      throw new IOException("Containing directory is null:");

    String      parentPath = pContainingDir.getAbsolutePath();
    // The separator comes from the virtual file system, not the platform, so built paths match
    // what mVfs expects.
    String      separator  = mVfs.separator();
    VirtualFile vf;
    int         i;

    // Avoids doubling the separator when the parent is the root, e.g. "/NewFolder" rather than
    // "//NewFolder".
    if (!parentPath.endsWith(separator))
      parentPath += separator;

    i  = 1;
    vf = mVfs.getFile(parentPath + DEFAULT_NEW_DIR_NAME);

    //
    // Loop until we find a valid, usable new directory name...
    //
    while ((vf.exists()) && (i < 100))
    {
      vf = mVfs.getFile(parentPath + DEFAULT_NEW_DIR_NAME + i++);
    }

    //
    // If we didn't find a usable name then quit with an exception.
    //
    if (vf.exists())
    {
      throw new IOException("Directory already exists: " + 
                            vf.getAbsolutePath());
    }

    //
    // Make this new directory valid...
    //
    vf.mkdirs();

    return new VFile(mVfs, vf);
  }

  // --------------------------------------------------------------------
  /**
   * Returns true if the file is hidden from the user.
   *
   * @param pFile is the file to check
   * @return always false; no virtual file is hidden.
   */
  public boolean isHiddenFile(File pFile)
  {
    return false;
  }

  // --------------------------------------------------------------------
  /**
   * Returns true if the file system root.
   *
   * @param pDir is the directory to check
   * @return true if this directory is the file system root.
   */
  public boolean isFileSystemRoot(File pDir)
  {
    return isRoot(pDir);
  }

  // --------------------------------------------------------------------
  /**
   * Returns true if the directory passed in is a drive
   *
   * @param pDir is the directory to check
   * @return always false; the virtual file system has no drives.
   */
  public boolean isDrive(File pDir)
  {
    return false;
  }

  // --------------------------------------------------------------------
  /**
   * Returns true if the directory passed in is a floppy drive.
   *
   * @param pDir is the directory to check
   * @return always false; the virtual file system has no floppy drives.
   */
  public boolean isFloppyDrive(File pDir)
  {
    return false;
  }

  // --------------------------------------------------------------------
  /**
   * Returns true if the directory passed in is computer (virtual)
   * directory.
   *
   * @param pDir is the directory to check
   * @return true if the directory passed in is the file system root
   */
  public boolean isComputerNode(File pDir)
  {
    return isRoot(pDir);
  }

  // --------------------------------------------------------------------
  /**
   * Returns the roots of the file system.
   *
   * @return an array holding the single virtual file system root.
   */
  public File[] getRoots()
  {
    // Each call builds a new root object, so callers cannot rely on identity between calls.
    return new File[] { new VFileRoot(getVirtualFileSystem()) };
  }

  // --------------------------------------------------------------------
  /**
   * Returns the home directory, which is the file system root.
   *
   * @return the file system root
   */
  public File getHomeDirectory()
  {
    return new VFileRoot(getVirtualFileSystem());
  }

  // --------------------------------------------------------------------
  /**
   * Returns the default directory, which is the home directory.
   *
   * @return the home directory
   */
  public File getDefaultDirectory()
  {
    return getHomeDirectory();
  }

  // --------------------------------------------------------------------
  /**
   * Create a File object that wraps the equivalent VirtualFile.
   *
   * @param pDir the parent directory (null if pFileName is a full path)
   * @param pFileName the name of the file to be created
   * @return the equivalent File object
   */
  public File createFileObject(File pDir,
                               String pFileName)
  {
    VirtualFile vf = null;

    // A null directory means pFileName is taken as a full path in the virtual file system.
    if (pDir == null)
      vf = mVfs.getFile(pFileName);
    else
      vf = mVfs.getFile(pDir.getAbsolutePath() + mVfs.separator() + pFileName);

    // The root is returned as a VFileRoot so isRoot recognises it by type.
    if (vf.getAbsolutePath().equals("/"))
      return new VFileRoot(getVirtualFileSystem(), vf);

    return new VFile(getVirtualFileSystem(), vf);
  }

  // --------------------------------------------------------------------
  /**
   * Creates a File object from the supplied path.
   *
   * @param pPath the path to be converted to a File.
   * @return the created File for the supplied path name.
   */
  public File createFileObject(String pPath)
  {
    // Only a path equal to the separator itself maps to the root. Every other path, including an
    // empty one, becomes a plain VFile.
    if (pPath.equals(mVfs.separator()))
      return new VFileRoot(getVirtualFileSystem());

    return new VFile(getVirtualFileSystem(), pPath);
  }

  // --------------------------------------------------------------------
  /**
   * Gets the list of files contained in a directory.
   *
   * @param pDir the source directory
   * @param pUseFileHiding ignored; no virtual file is hidden
   * @return an array of files contained in the supplied container directory.
   */
  public File[] getFiles(File    pDir,
                         boolean pUseFileHiding)
  {
    // A missing directory or any failure while listing yields an empty array (failures are
    // printed), so a returned array is never null.
    Vector files   = new Vector();
    String dirPath = pDir.getAbsolutePath();
    VirtualFile vdir = mVfs.getFile(dirPath);

    if (vdir != null)
    {
      try
      {
        String[] names = vdir.list();
        String   separator = mVfs.separator();
        // A null listing is treated as no entries.
        int nameCount  = (names == null) ?
                           0 :
                           names.length;
  
        for (int i  = 0;
                 i  < nameCount;
                 i += 1)
        {
          // Each child is looked up again by its full path, so every VFile wraps its own virtual
          // file.
          String fullname = (dirPath.endsWith(separator) ? dirPath : dirPath + separator) + names[i];
  
          //
          // Get a virtual file reference to do the file tests that we want.
          //
          files.addElement(new VFile(getVirtualFileSystem(),
                                     mVfs.getFile(fullname)));
        }
  
        File [] returnFiles = new File[files.size()];
  
        files.copyInto(returnFiles);

        return returnFiles;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

    return new File [0];
  }

  // --------------------------------------------------------------------
  /**
   * Returns the parent directory of dir.
   *
   * @param pDir the source of the search
   * @return the parent directory of dir, or the file system root if the
   * parent cannot be found.
   */
  public File getParentDirectory(File pDir)
  {
    VirtualFile vdir = mVfs.getFile(pDir.getAbsolutePath());

    if (vdir != null)
    {
      String parentFilename = vdir.getParent();

      // A parent of "/" and no parent at all both resolve to the root object, so the root's parent
      // is the root itself.
      if (parentFilename != null && !"/".equals(parentFilename))
      {
        return new VFile(getVirtualFileSystem(), 
                         mVfs.getFile(parentFilename));
      }
    }

    return new VFileRoot(getVirtualFileSystem(),
                         mVfs.getFile("/"));
  }

  // --------------------------------------------------------------------
  /**
   * Return the virtual filesystem file referenced by the pathname supplied.
   */
  public VirtualFile getFile(String pPath)
  {
    return mVfs.getFile(pPath);
  }

  // --------------------------------------------------------------------
  /**
   * Return the virtual filesystem file referenced by the pathname supplied.
   */
  public VirtualFile getFile(VirtualPath pPath)
  {
    return mVfs.getFile(pPath);
  }

  // --------------------------------------------------------------------
  /**
   * Return the virtual filesystem file referenced by the pathname supplied.
   */
  public VirtualFile getFile(VirtualFile pParentDir,
                             String      pFileName)
  {
    // Example: parent path "/docs" and name "a.jsp" give "/docs/a.jsp" when the separator is "/".
    return mVfs.getFile(pParentDir.getPath() +
                        mVfs.separator() +
                        pFileName);
  }

  // --------------------------------------------------------------------
  /**
   * Return the virtual filesystem file referenced by the pathname supplied.
   */
  public VirtualFile getFile(String pDirName,
                             String pFileName)
  {
    return mVfs.getFile(pDirName + mVfs.separator() + pFileName);
  }
}
