/*
 * Presents a file in a virtual file system as a java.io.File so code written against File can use
 * it. Each instance holds either a VirtualFile looked up through the VirtualFileSystem or, when
 * built from a path not starting with the separator, only a bare name. The overridden File methods
 * delegate to the VirtualFile and give false, 0, null or the bare name when there is none. Type
 * and permission checks and the name and absolute path are cached on first use, while lastModified
 * and length are read from the VirtualFile each time.
 */
package atg.ui.common;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;

import java.io.File;
import java.io.IOException;

/**
 * VFile
 * This class layers on File and creates a file representation
 * off the given virtual file.
 **/
public class VFile extends File
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/VFile.java#3 $$Change: 1174377 $";
  

  /**
   * Null when only a bare name was given; most methods test this first.
   */
  private VirtualFile    mVirtualFile;
  /**
   * Lazy caches, where null means not yet asked; once filled they are never cleared, renameTo
   * included.
   */
  private Boolean       mIsFile;
  private Boolean       mCanWrite;
  private Boolean       mCanRead;
  private Boolean       mIsDir;
  /**
   * Holds the whole bare path when there is no VirtualFile, otherwise the VirtualFile's name
   * cached by getName.
   */
  private String        mFileName;
  private String        mAbsolutePath;
  private VirtualFileSystem         mVfs;
  
  
  /*---------------------------------------------------------------------------*
  | Constructors
  *----------------------------------------------------------------------------*/
  
  public VFile (VirtualFileSystem pVfs, VirtualFile pVirtualFile)
  {
    super ("-- bad file 1 --");
    mVfs = pVfs;
    mVirtualFile = pVirtualFile;
  }
  
  
  public VFile (VirtualFileSystem pVfs, VirtualFile pDir, String pFileName)
  {
    super ("-- bad file 2 --");
    mVfs = pVfs;
    // E.g. a directory "/docs", name "a.txt" and separator "/" give "/docs/a.txt", which is then
    // looked up in the VFS.
    String absolutePath = pDir.getAbsolutePath () + mVfs.separator () + pFileName;
    mVirtualFile = mVfs.getFile (absolutePath);
  }
  

  /**
   * constructor
   **/
  public VFile (VirtualFileSystem pVfs, String pPath)
  {
    super ("-- bad file 3 -- ");
    mVfs = pVfs;
    // Only paths starting with the VFS separator are resolved to a
    // virtual file; anything else is kept as a bare file name
    if (pPath.startsWith (mVfs.separator ()))
    {
      mVirtualFile = mVfs.getFile (pPath);
    }
    else
    {
      mFileName = pPath;
    }
  }


  /*---------------------------------------------------------------------------*
  | Method Overrides
  *----------------------------------------------------------------------------*/

  public VirtualFile getVirtualFile ()
  {
    return mVirtualFile;
  }

  public VirtualFileSystem getVirtualFileSystem ()
  {
    return mVfs;
  }


  public boolean exists ()
  {
    return ((mVirtualFile != null) && mVirtualFile.exists ());
  }

  public String toString ()
  {
    // toString and getPath both return the absolute path, or the bare name when there is no
    // VirtualFile.
    return getPath ();
  }

  public String getPath ()
  {
    return getAbsolutePath ();
  }

  public int hashCode ()
  {
    if (mVirtualFile != null)
    {
      // Built from the same string equals compares, so equal VFiles get equal hash codes.
      return mVirtualFile.getAbsolutePath ().hashCode ();
    }
    else
    {
      return mFileName.hashCode ();
    }
  }

  public boolean equals (Object pObj)
  {
    if (!(pObj instanceof VFile))
    {
      return false;
    }
    VFile other = (VFile) pObj;
    String path = (mVirtualFile != null) ? mVirtualFile.getAbsolutePath () : mFileName;
    String otherPath = (other.mVirtualFile != null) ? other.mVirtualFile.getAbsolutePath () : other.mFileName;
    // A VFile with a VirtualFile and one holding only a bare name are equal when that name matches
    // the other's absolute path.
    return (path == null) ? (otherPath == null) : path.equals (otherPath);
  }

  public String getName ()
  {
    if ((mFileName == null) && (mVirtualFile != null))
    {
      mFileName = mVirtualFile.getName ();
    }
    // The result is never null, even with neither a name nor a VirtualFile.
    return ((mFileName == null) ? "" : mFileName);
  }

  public boolean isDirectory ()
  {
    if (mVirtualFile == null)
    {
      return false;
    }
    if (mIsDir == null)
    {
      mIsDir = new Boolean (mVirtualFile.isDirectory ());
    }
    return mIsDir;
  }

  public String getParent ()
  {
    if (mVirtualFile != null)
    {
      VirtualFile parent = mVirtualFile.getParentFile ();
      if (parent != null)
      {
        String parentPath = parent.getAbsolutePath ();
        // Mapping an empty parent path to "/" means a parent that exists is never reported with an
        // empty path.
        if ("".equals (parentPath))
        {
          parentPath = "/";
        }
        return parentPath;
      }
    }
    return null;
  }

  public File getParentFile ()
  {
    // When getParent returns null, there is no parent file.
    String parent = getParent ();
    if (parent == null)
    {
      return null;
    }
    // The parent path is looked up again through the VFS to build a new VFile.
    return new VFile (mVfs, mVfs.getFile (parent));
  }

  public boolean isAbsolute ()
  {
    return ((mVirtualFile != null) && mVirtualFile.isAbsolute ());
  }

  public String getAbsolutePath ()
  {
    if (mVirtualFile == null)
    {
      return mFileName;
    }
    if (mAbsolutePath == null)
    {
      mAbsolutePath = mVirtualFile.getAbsolutePath ();
    }
    return mAbsolutePath;
  }

  public File getCanonicalFile ()
    throws IOException
  {
    return new VFile (mVfs, mVfs.getFile (getCanonicalPath ()));
  }

  public String getCanonicalPath ()
  {
    // No resolution is done, so the canonical path equals the absolute path and getCanonicalFile
    // looks that path up again.
    return getAbsolutePath ();
  }

  public boolean canRead ()
  {
    if (mVirtualFile == null)
    {
      return false;
    }
    if (mCanRead == null)
    {
      mCanRead = new Boolean (mVirtualFile.canRead ());
    }
    return mCanRead;
  }

  public boolean canWrite ()
  {
    if (mVirtualFile == null)
    {
      return false;
    }
    if (mCanWrite == null)
    {
      mCanWrite = new Boolean (mVirtualFile.canWrite ());
    }
    return mCanWrite;
  }

  public boolean isFile ()
  {
    if (mVirtualFile == null)
    {
      return false;
    }
    if (mIsFile == null)
    {
      mIsFile = new Boolean (mVirtualFile.isFile ());
    }
    return mIsFile;
  }

  public long lastModified ()
  {
    if (mVirtualFile == null)
    {
      return 0;
    }
    return mVirtualFile.lastModified ();
  }

  public long length ()
  {
    if (mVirtualFile == null)
    {
      return 0;
    }
    return mVirtualFile.length ();
  }

  public boolean renameTo (File pDest)
  {

    if (mVirtualFile == null)
    {
      return false;
    }

    // The destination is resolved by its absolute path in this VFile's own file system, whatever
    // File subclass it is.
    VirtualFile vf =
      (VirtualFile) getVirtualFileSystem ().getFile (pDest.getAbsolutePath ());

    boolean renamed = mVirtualFile.renameTo (vf);
    if (renamed)
    {
      // The cached name is cleared and read again so getName reflects the new name; the cached
      // absolute path is cleared too.
      mFileName = null;
      mAbsolutePath = null;
      getName ();
    }

    return renamed;
  }

  public boolean delete ()
  {
    // Returns false without a VirtualFile; otherwise the VirtualFile decides.
    return (mVirtualFile != null) && mVirtualFile.delete ();
  }
}
