package atg.ui.j2edit.model;

import atg.core.util.DOMUtils;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFileSystem;
import atg.vfs.zip.ZipFileSystem;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//--------------------------------------------------------------------------------
/**
  * Stages J2EE archives: expands an application, web, EJB or connector archive into a staging
  * directory. For an application, each module archive that its META-INF/application.xml names
  * is then expanded, in place, into a directory with the archive's name.
  */
public class Stager {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/Stager.java#3 $$Change: 1174377 $";

  /** The root of a virtual file system */
  public static final VirtualPath VPATH_ROOT = new VirtualPath("", "/");

  /** The descriptor of an application, relative to its root */
  static final String APPLICATION_XML = "META-INF/application.xml";

  /** Stagers of the module types an application descriptor names */
  static final ModuleStager[] sModuleStagers = {
    new JavaModuleStager(), new EjbModuleStager(), new ConnectorModuleStager(), new WebModuleStager()
  };

  //------------------------------------------------------------------------------
  /**
    * Expands the archive into the staging directory, creating the directory if needed, and
    * then the modules of an application archive.
    *
    * @exception StagerException if the archive is missing, the directory can't be made or a
    *            module can't be staged
    * @exception IOException if the archive can't be read or the files can't be written
    */
  public static void stage (File pArchive, File pStageDir)
    throws StagerException, IOException
  {
    // A directory or a missing path is refused before anything is created or written.
    if (!pArchive.isFile())
      throw new StagerException("Archive not found: " + pArchive.getAbsolutePath());
    // An existing directory is used as it is; nothing here clears it, so the copied entries land
    // beside or over files already there.
    if (!pStageDir.isDirectory() && !pStageDir.mkdirs())
      throw new StagerException("Could not create staging directory: " + pStageDir.getAbsolutePath());

    // The archive is read as a file system of its own, so the whole tree copies in one call from
    // root to root.
    ZipFileSystem archiveFs = new ZipFileSystem(pArchive);
    try {
      VirtualFileSystem stageFs = new LocalFileSystem(pStageDir);
      VirtualFileUtils.copyDirectory(archiveFs.getFile(VPATH_ROOT), stageFs.getFile(VPATH_ROOT));
    }
    finally {
      // Closed even when the copy fails. The modules below are read from the staged copy, not from
      // this archive.
      archiveFs.close();
    }

    stageModules(pStageDir);
  }

  //------------------------------------------------------------------------------
  /**
    * Expands the module archives named by the application descriptor of a staged application;
    * does nothing when the staged archive is no application.
    */
  static void stageModules (File pStageDir)
    throws StagerException
  {
    File appXml = new File(pStageDir, APPLICATION_XML);
    // Web, EJB and connector archives have no application descriptor; they are done once copied.
    if (!appXml.isFile())
      return;

    Document doc;
    try {
      doc = DOMUtils.getDocumentBuilder().parse(appXml);
    }
    catch (Exception exc) {
      // Any parse or read failure becomes a StagerException that carries only the message.
      throw new StagerException("Can't read " + appXml.getAbsolutePath() + ": " + exc.getMessage());
    }

    VirtualFileSystem stageFs = new LocalFileSystem(pStageDir);
    // Only direct children of the root element count. Whitespace text, comments and other
    // non-module elements are skipped.
    NodeList modules = doc.getDocumentElement().getChildNodes();
    for (int i = 0; i < modules.getLength(); i++) {
      Node module = modules.item(i);
      if (module.getNodeType() != Node.ELEMENT_NODE || !"module".equals(localName(module)))
        continue;
      // Each stager looks for its own tag, so one module element can be staged by several stagers,
      // in the order of sModuleStagers.
      for (int s = 0; s < sModuleStagers.length; s++) {
        Element typeNode = DOMUtils.getChildElementByTagName((Element)module, sModuleStagers[s].getModuleNameTag());
        // A web module names its archive in its web-uri.
        if (typeNode != null && sModuleStagers[s] instanceof WebModuleStager)
          typeNode = DOMUtils.getChildElementByTagName(typeNode, "web-uri");
        if (typeNode != null)
          sModuleStagers[s].stage(typeNode, stageFs, stageFs);
      }
    }
  }

  /** The name of a node without its namespace prefix */
  static String localName (Node pNode)
  {
    // The local name is null when the document was built without namespace awareness; the full
    // node name, prefix included, is used then.
    return (pNode.getLocalName() != null) ? pNode.getLocalName() : pNode.getNodeName();
  }

  //------------------------------------------------------------------------------
  /**
    * Stages web modules, archives with the extension .war.
    */
  static class WebModuleStager extends ModuleStager {
    public String getArchiveExtension() {
      return ".war";
    }

    public String getModuleNameTag() {
      return "web";
    }
  }
}
