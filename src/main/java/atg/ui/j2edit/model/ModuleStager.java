package atg.ui.j2edit.model;

import atg.core.util.DOMUtils;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFile;
import atg.vfs.zip.ZipFileSystem;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

//--------------------------------------------------------------------------------
/**
  * Base class for staging J2EE modules into a virtual file system by
  * extracting their archives.
  *
  */
abstract class ModuleStager {

  //------------------------------------------------------------------------------
  /**
    * Returns the extension of modules archive files for this type of module.
    * For example, java modules would return ".jar"
    *
    * @return The module archive extension.
    */
  public abstract String getArchiveExtension ();

  //------------------------------------------------------------------------------
  /**
    * Returns the tag name for this type of module.
    */
  public abstract String getModuleNameTag ();

  //------------------------------------------------------------------------------
  /**
    * Stages the module archive named by the given node, if it exists in the
    * destination file system, by extracting it there.
    *
    * @param pModuleTypeNode The node whose text content names the module
    *             archive to be staged.
    * @param pSourceFileSystem Not used.
    * @param pDestFileSystem The virtual file system containing the archive and
    *             to which the module should be staged.
    */
  public void stage (Node pModuleTypeNode, VirtualFileSystem pSourceFileSystem, VirtualFileSystem pDestFileSystem)
    throws StagerException
  {
    String archiveFileName = getArchiveFileName(pModuleTypeNode);
   	// The cast assumes the destination file system hands back LocalFile instances.
   	LocalFile vfArchive = (LocalFile)pDestFileSystem.getFile (new VirtualPath (archiveFileName, "/"));
    if(vfArchive.exists()){
	  stageModuleArchive(vfArchive.getFile(), pDestFileSystem);
	}
  }

  //------------------------------------------------------------------------------
  /**
    * Gets the archive file name, adding the archive extension as necessary.
    */
  public String getArchiveFileName (Node pModuleTypeNode)
  {
    // Get the archive file name, making sure the extension is added.
    String fileName = DOMUtils.getTextContent ((Element)pModuleTypeNode);
    // Appends the extension only when it is missing, so "foo" and "foo.jar" both give "foo.jar".
    if (!fileName.endsWith (getArchiveExtension ()))
      fileName += getArchiveExtension ();

    return fileName;
  }

  //------------------------------------------------------------------------------
  /**
    * Transfers the contents of the given archive file to the given
    * virtual file system.
    */
  public void stageModuleArchive (File pArchive, VirtualFileSystem pDestFileSystem)
    throws StagerException
  {
    String destFileName = pArchive.getName();
    VirtualPath destPath = new VirtualPath (destFileName, File.separator);
    if(pArchive.exists()){
        // Rename the archive out of the way so that a directory with the
        // archive's name can be created to hold its extracted contents.
        File tempArchive = new File (pArchive.getParent(),"XX" + pArchive.getName());
        boolean renamed = pArchive.renameTo(tempArchive);
        // From here on pArchive names the renamed file, so the error message and the later delete
        // refer to it.
        pArchive = tempArchive;
        if(!renamed){
        	throw new StagerException("Unable to rename archive: "+pArchive.getAbsolutePath());
        }
        try{
	      VirtualPath vpDest = new VirtualPath(destFileName,"/");
	      VirtualFile destDir = pDestFileSystem.getFile(vpDest);
	      // The directory is created under the original archive name; if it cannot be created,
	      // staging stops and the renamed archive is left in place.
	      boolean exists = destDir.mkdirs();
	      if(!exists){
	            throw new StagerException("Could not create destination directory: "+vpDest);
          }
	      
	      ZipFileSystem archiveFs = new ZipFileSystem (pArchive);
          
	      VirtualFileUtils.copyDirectory(
	      		archiveFs.getFile(Stager.VPATH_ROOT), 
	      		pDestFileSystem.getFile(destPath));
	      // Closing the zip before the delete releases the archive, and a close failure is ignored
	      // so the delete is still attempted.
	      try{
	      	archiveFs.close();
	      }
	      catch(IOException ioe){
	      	
	      }
	      pArchive.delete();
	    }
	    
		catch (java.io.IOException ioe){
			// On a copy failure the renamed "XX" archive stays on disk, and the message gives only
			// the original file name.
			throw new StagerException ("Can't stage archive: "+destFileName);
		}
      }
  }


  //------------------------------------------------------------------------------
  /**
	* Gets the value of a child node given the name of the node in the
	* XML file.
	*
	* @param pParentNode The parent node to start looking for the node name in
	*/
  protected String getChildNodeValueByTagName (Node pParentNode, String pTagName)
  {
    Element element = DOMUtils.getChildElementByTagName ((Element)pParentNode, pTagName);
    if (element != null)
      return DOMUtils.getTextContent (element);
    else
      return null;
  }

  //------------------------------------------------------------------------------
  /**
	* Strips the archive extension from the file name.
	*
	* @param pFileName Name of the file to strip
	*/
  protected String stripExtension (String pFileName)
  {
	  String ext = getArchiveExtension();
	  // Remove extension, if any
	  if (pFileName.endsWith(getArchiveExtension()))
	  {
		  // Example: "app.jar" minus ".jar" gives length 7 - 4 = 3, leaving "app".
		  int len = pFileName.length() - ext.length();
		  pFileName = pFileName.substring(0, len);
	  }
	  return pFileName;
  }  

}
