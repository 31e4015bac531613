package atg.ui.common;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;

import java.io.File;

/**
 * VFileRoot
 * A VFile representing the root directory of a virtual file system;
 * it is always a directory and has no parent.
 **/
public class VFileRoot extends VFile
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/VFileRoot.java#3 $$Change: 1174377 $";


  // ------------------------------------
  // constructors
  // ------------------------------------

  /**
   * constructor
   **/
  public VFileRoot (VirtualFileSystem pVfs, VirtualFile pVF)
  {
    // Used when the root virtual file is already at hand.
    super (pVfs, pVF);
  }
  

  /**
   * constructor
   **/
  public VFileRoot (VirtualFileSystem pVfs)
  {
    // Resolves the root from "/" in the given VFS.
    super (pVfs, pVfs.getFile ("/"));
  }


  // ------------------------------------
  // methods
  // ------------------------------------


  public boolean isDirectory ()
  {
    // Always a directory, whatever the virtual file says.
    return true;
  }

  public String getParent ()
  {
    return null;
  }

  public File getParentFile ()
  {
    // Returning null here, rather than a VFile on null, ends upward walks at the root.
    return null;
  }
}
