package atg.ui.j2edit.model;

import atg.core.io.FileUtils;
import atg.core.util.ManifestUtils;
import atg.core.util.StringUtils;
import atg.nucleus.ValueFormatter;
import atg.nucleus.logging.ApplicationLogging;
import atg.servlet.minimal.J2EEModuleType;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;
import atg.vfs.file.LocalFileSystem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;
import java.util.jar.Manifest;

/**
 * <p>
 * A J2eeModuleInfo contains information about a J2EE module (one per Dynamo Module).
 * Specifically, it tracks information about J2EE applications installed in the Dynamo
 * module. Each application has a Dynamo application name and optionally, a relative
 * path from the dynamo module to the application source archive.
 * </p>
 *
 **/
public class J2eeModuleInfoImpl
    implements Serializable, J2eeModuleInfo, ValueFormatter
{
  static final long serialVersionUID = -361980958394712952L;

  private static final String SC = File.separator;

  // Source control version identifier.
  private static final String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/J2eeModuleInfoImpl.java#3 $$Change: 1174377 $";

  /** Subdirectory within the module that J2ee applications are staged */
  private static final String APPLICATION_STAGE_PATH = "j2ee-apps";

  private static final String META_INF_NAME = "META-INF";
  private static final String WEB_INF_NAME = "WEB-INF";
  private static final String APPLICATION_XML_NAME = "application.xml";
  private static final String WEB_XML_NAME = "web.xml";
  private static final String CONNECTOR_XML_NAME = "ra.xml";
  private static final String EJB_XML_NAME = "ejb-jar.xml";

  /** relative path from root of extracted EAR to the application.xml (top-level) */
  private static final String APPLICATION_XML_PATH = META_INF_NAME + SC
      + APPLICATION_XML_NAME;

  /** relative path from root of extracted EAR to the web.xml (for stand-alone module) */
  private static final String STAND_ALONE_WEB_MODULE_XML_PATH = WEB_INF_NAME + SC
      + WEB_XML_NAME;

  /** relative path from root of extracted EAR to the ejb-jar.xml (for stand-alone module) */
  private static final String STAND_ALONE_EJB_MODULE_XML_PATH = META_INF_NAME + SC
      + EJB_XML_NAME;

  /** relative path from root of extracted EAR to the ra.xml (for stand-alone module) */
  private static final String STAND_ALONE_CONNECTOR_MODULE_XML_PATH = META_INF_NAME + SC
      + CONNECTOR_XML_NAME;

  /** command-line args for darina */
  private static final String DARINA_STAGE_DIR_OPTION = "-stage-dir";
  private static final String DARINA_NO_DAR = "-no-dar";

  private static final String MANIFEST_VER = "Manifest-Version: 1.0";
  private static final String MANIFEST_CONFIG_PATH = "ATG-Config-Path: config/";
  private static final String MANIFEST_REQUIRED = "ATG-Required: ";

  /** the default path where web application resources go */
  public static final String DEFAULT_STAND_ALONE_WEB_PATH = SC + WEB_INF_NAME;

  /** the default path where application configuration files and resources go */
  public static final String DEFAULT_APPLICATION_PATH = SC + META_INF_NAME + SC + "DYNAMO-INF";

  private String mModuleRootDirectoryName; // fully qualified, includes trailing File.separator
  private String mRelativeModulePath; // relative to DYNAMO_ROOT
  private String mDynamoModuleName; // dotted module name
  private String mDarFileName;

  private TreeMap mInstalledApplications = new TreeMap();

  //-- list of module names

  private LinkedList mRequiredModules;

  // Special case code to check for apps that also live in the j2ee-apps dir
  private boolean mJ2eeAppsDirSpecialCase = true;

  // ------------------
  /**
   *  Create a J2eeModule, respresentating the Dynamo module
   *  (directory in the DYNAMO_ROOT) containing the j2ee applications.
   *  <p>
   *  @param pModuleRootDirName the full path to the root directory of the Dynamo module
   *  that contains any staged J2EE applications, or j2ee-apps directory
   *  @param pDynamoRoot DYNAMO_ROOT
   *  @param pJ2eeAppsDirSpecialCase enable(true) or disable(false) report of apps in j2ee-apps dir
   */
  public J2eeModuleInfoImpl (String pModuleRootDirName, File pDynamoRoot, boolean pJ2eeAppsDirSpecialCase)
  {
    this(pModuleRootDirName, pDynamoRoot, pJ2eeAppsDirSpecialCase, null);
  }

  // ------------------
  /**
   *  Create a J2eeModule, respresentating the Dynamo module
   *  (directory in the DYNAMO_ROOT) containing the j2ee applications.
   *  <p>
   *  @param pModuleRootDirName the full path to the root directory of the Dynamo module
   *  that contains any staged J2EE applications, or j2ee-apps directory
   *  @param pDynamoRoot DYNAMO_ROOT
   *  @param pJ2eeAppsDirSpecialCase enable(true) or disable(false) report of apps in j2ee-apps dir
   *  @param pAgent contains ignore list
   */
  public J2eeModuleInfoImpl (String pModuleRootDirName, File pDynamoRoot, boolean pJ2eeAppsDirSpecialCase, CachingAgent pAgent)
  {
    // Special case code to check for apps that also live in the j2ee-apps dir
    setJ2eeAppsDirSpecialCase(pJ2eeAppsDirSpecialCase);

    // For now always require base module...
    mRequiredModules = new LinkedList();
    // "DAS" is always in the list until setRequiredDynamoModules replaces it, so the manifest
    // names at least this module by default.
    mRequiredModules.add("DAS");

    // With a null directory name, the root, relative path and module name all stay null.
    if (pModuleRootDirName != null) {

      // Ensure path ends with slash i.e. File.separator
      if (!pModuleRootDirName.endsWith(SC + ""))
        pModuleRootDirName = pModuleRootDirName + SC;

      // Callers join names straight onto this value with no separator (getModuleRoot() + name), so
      // it must end with File.separator.
      mModuleRootDirectoryName = pModuleRootDirName;

      // strip DYNAMO_ROOT and the trailing separator
      int begin = pDynamoRoot.getAbsolutePath().length() + 1;
      // The path has just been given a trailing separator, so end stops right before it.
      int end = pModuleRootDirName.length() - 1;

      // When begin is not below end, the module dir is DYNAMO_ROOT itself or shorter, and
      // substring would be empty or would throw; File.separator is used instead so later path
      // joins still work.
      if (begin < end) {
        mRelativeModulePath = pModuleRootDirName.substring(begin, end);
      } else {
        // The module is the same as DYNAMO_ROOT, init to File.separator so things work
        mRelativeModulePath = File.separator;
      }

      // File path to dotted notation
      mDynamoModuleName = mRelativeModulePath.replace(File.separatorChar, '.');
    }

    // This runs last because it reads the module root and the j2ee-apps flag set above.
    this.buildApplicationList(pAgent);
  }

  // ------------------
  /**
   * Construct a J2eeModule, loading up the list of applications.
   * @param pModuleRootDirName this Module root directory
   * @param pDynamoRoot the root directory for Dynamo
   */
  public J2eeModuleInfoImpl (String pModuleRootDirName, File pDynamoRoot)
  {
    this(pModuleRootDirName, pDynamoRoot, true, null);
  }

  // ------------------
  /**
   * Construct a J2eeModule, loading up the list of applications.
   * @param pModuleRootDirName this Module root directory
   * @param pDynamoRoot the root directory for Dynamo
   * @param pAgent contains ignore list to filter out
   */
  public J2eeModuleInfoImpl (String pModuleRootDirName, File pDynamoRoot, CachingAgent pAgent)
  {
    this(pModuleRootDirName, pDynamoRoot, true, pAgent);
  }

  // ------------------
  /**
   * Builds a lookup key from the module name and the application name.
   */ 
  public static final String makeKey (J2eeModuleInfo pModule, String pApplicationName)
  {
    return makeKey(pModule.getModuleName(), pApplicationName);
  }

  // ------------------
  /**
   * Builds a lookup key from the module name and the application name.
   */ 
  public static final String makeKey (String pModuleName, String pApplicationName) {
    return  pModuleName + ":" + pApplicationName;
  }

  // ------------------
  /**
   * Get the relative path of this module from DYNAMO_ROOT.
   *
   * @return the relative path of this module
   */
  public String getRelativeModulePath () { return mRelativeModulePath; }

  // ------------------
  /**
   * Returns the Dynamo module name. (e.g. foo.module)
   *
   * @return the Dynamo module name
   */
  public String getModuleName () { return mDynamoModuleName; }

  // ------------------
  /**
   * Returns the Staging directory root for this DynamoModule --
   * the same as the Module Root, which contatins the root of the
   * extracted application EARs.
   * @return the staging dir
   */ 
  public String getStagingDirectoryRoot ()
  {
    return getModuleRoot();
  }

  // ------------------
  /**
   * Returns the root of an applications's staging directory
   *
   * @param applicationName the dynamo application name
   * @return the staging directory for this application
   */
  public String getApplicationStagingDirectory (String applicationName)
  {
    // Application names use '/'. They are turned into the local separator before being joined onto
    // the module root, which already ends in a separator.
    if ('/' != File.separatorChar)
      applicationName = applicationName.replace('/', File.separatorChar);
    return getModuleRoot() + applicationName;
  }

  // ------------------
  /**
   * Set the list of Modules (Strings) on which the applications in this module depend.
   */ 
  public void setRequiredDynamoModules (LinkedList pRequiredModules)
  {
    mRequiredModules = pRequiredModules;
  }

  // ------------------
  /**
   * Get the list of Modules (Strings) on which the applications in this module depend.
   */ 
  public LinkedList getRequiredDynamoModules ()
  {
    return mRequiredModules;
  }

  // ------------------
  /**
   * Returns the full path to the Dynamo module in which J2EE applications
   * are staged.
   *
   * @return the module root
   */
  public String getModuleRoot () { return mModuleRootDirectoryName; }

  // ------------------
  /**
   * Get a specified application including staging, archive locations, etc.
   */ 
  public Application getApplication (String pApplicationName)
  {
    return (Application) mInstalledApplications.get(pApplicationName);
  }

  // ------------------
  /**
   * Get info about this module and its installed applications.
   */ 
  public String getInfo ()
  {
    String result = "Module Name: " + getModuleName() + "\n";
    result += "  root: " + getModuleRoot() + "\n";
    result += "  relative module path: " + getRelativeModulePath() + "\n";
    result += "  staging directory root: " + getStagingDirectoryRoot() + "\n";
    result += "  applications:\n";
    String[] applications = getApplicationNames();
    // Entries are not separated by line breaks, so all applications run together on one line.
    for (int ii = 0; ii < applications.length; ii++)
      result += "    name: " + applications[ii] +
              " archive: " + getSourceArchiveFileName(applications[ii]);
    return result;
  }

  // ------------------
  /**
   *  Determine whether or not this module should check the j2ee-apps dir.
   */
  public boolean isJ2eeAppsDirSpecialCase ()
  {
    return mJ2eeAppsDirSpecialCase;
  }

  // ------------------
  /**
   *  Set whether or not this module check the j2ee-apps dir.
   */
  public void setJ2eeAppsDirSpecialCase (boolean pBool)
  {
    mJ2eeAppsDirSpecialCase = pBool;
  }

  // ------------------
  /**
   * Get the Dynamo manifest from the Module Root.
   *
   * @return Manifest or null if it can't be found/read.
   */
  public Manifest getDynamoManifest ()
  {
    Manifest manifest = null;
    File moduleRootDir = new File(getModuleRoot());
    VirtualFileSystem vfs = new LocalFileSystem(moduleRootDir,true,false);

    try {
      // The virtual file system is rooted at the module directory, so "/" stands for the module
      // root. A read failure gives null rather than an exception.
      manifest =  ManifestUtils.getManifest(vfs.getFile(new VirtualPath("/","/")));
    } catch (IOException e) {
      // Nothing to do just return what is set to be null
    }

    return manifest;
  }

  // ------------------
  /**
   * Returns the name of the dar file for this module.
   * @return the name of the dar file for this module.
   */ 
  public String getDarFileName ()
  {
    return mDarFileName;
  }

  // ------------------
  /**
   * Returns the name of the dar file for an application with the specified name.
   * @param pApplicationName application name
   * @return the name of the dar file for an application.
   */ 
  public String getDarFileName (String pApplicationName)
  {
    Application app = this.getApplication(pApplicationName);
    // Throws NullPointerException when the application is not in the map. A type with no extension
    // appends the text "null".
    return StringUtils.removeExtension(pApplicationName)+ getArchiveExtensionForApplicationType(app.getModuleType());
  }

  // ------------------
  /**
   * Returns the file extension of the archive for an application with the 
   * specified name. Possible returnable values are ".dar" or ".war" or ".jar" or ".rar",
   * or null for other types.
   * @param pApplicationName the specified application name
   * @return the archive extension for the application.
   */ 
  public String getArchiveExtensionForApplication(String pApplicationName)
  {
    Application app = getApplication(pApplicationName);
    // Throws NullPointerException for an unknown application name. It returns null for
    // MODULE_TYPE_NONE.
    return getArchiveExtensionForApplicationType(app.getModuleType());
  }

  // ------------------
  /**
   * Set the name of the dar file that this module creates.
   * @param pName
   */ 
  public void setDarFileName (String pName)
  {
    mDarFileName = pName;
  }

  // ------------------
  /**
   * Returns the names of the deployed applications
   * in this module.
   *
   * @return the names of the deployed applications
   */
  public String[] getApplicationNames ()
  {
    return (String[]) mInstalledApplications.keySet().toArray
    (new String[mInstalledApplications.size ()]);
  }

  // ------------------
  /**
   * Get path to the archive file (EAR or WAR or RAR file -- NOT dar) 
   * relative to <moduleRoot>. The <moduleRoot>/<archiveFileName> path 
   * results in the full path to the archive file.  This file may or may 
   * not exist in the file system.  You can check the existence of this
   * file with the archiveExists routine.
   *
   * @return path to the archive file relative to <moduleRoot>
   */
  public String getSourceArchiveFileName (String pApplicationName)
  {
    Application app = getApplication(pApplicationName);
    return app != null ? app.getSourceArchiveFileName() : null;
  }

  // ------------------
  /**
   * Return true if this module contains the specified application.
   * <p>
   * Note that this check both exact match and for a j2ee-apps/application
   * that might be installed name is containing application name (no path.)
   *
   * @param String the name of the application
   * @return true if the named application is contained in this module
   */
  public boolean containsApplication (String pApplicationName)
  {
    // The two extra lookups find an application given without its j2ee-apps prefix, whichever
    // separator the stored key was built with.
    return mInstalledApplications.containsKey (pApplicationName) ||
        mInstalledApplications.containsKey (APPLICATION_STAGE_PATH + '/' + pApplicationName) ||
        mInstalledApplications.containsKey (APPLICATION_STAGE_PATH + '\\' + pApplicationName);
  }


  // ------------------
  /**
   * Returns the map of installed applications, keyed by application name,
   * each with an Application -- name, module type, archiveFileName, etc.
   * @return the map of installed applications
   */
  private TreeMap getInstalledApplicationMap ()
  {
    return mInstalledApplications;
  }

  // ------------------
  /**
   * Adds a module application name to this module, replacing any existing entry.
   *
   * @param String the name of the application that is being added.
   * @param String archiveFileName (the relative path to the source archive -- .ear or .war or .rar)
   */
  public Application addModuleApplicationName (String pApplicationName,
                                     String pArchiveName,
                                     J2EEModuleType pModuleType)
  {
    Application app = new Application(pArchiveName,pModuleType);
    // TreeMap keys are kept in sorted order, so getApplicationNames and dump list applications
    // alphabetically. A duplicate name replaces the earlier entry.
    mInstalledApplications.put (pApplicationName, app); 
    return app;
  }

  // ------------------
  /**
   * Return true if the archive (.ear or .war or .rar) for the specified application
   * exists in this module. This only makes sense if the application is not exploded,
   * but it could be. If this property is null then the archive does not exist.
   * If the property points to a file name and that file exists in the file system, then
   * this returns true.
   *
   * Note: Since the archive file name is relative to the module root, this checks for
   * the existence of of new File(getModuleRoot(), getSourceArchiveFileName(applicationName))
   *
   * @param the name of the application in question
   * @return whether or not the archive for the specified application exists.
   */
  public boolean archiveExists (String pApplicationName)
  {
    String archiveName = getSourceArchiveFileName(pApplicationName);

    if (archiveName != null) {
      return (new File(getModuleRoot(), archiveName)).exists ();
    }
    return false;
  }

  // ------------------
  /**
   * The path to the manifest is <moduleRoot>/META-INF/MANIFEST.MF
   * @return the fully qualified path to the manifest 
   */
  public String getManifestFilePath () { return getModuleRoot() + META_INF_NAME + SC + "MANIFEST.MF"; }

  // ------------------
  /**
   * Get the Path to the application xml.
   * @return the fully qualified path to the application xml in the staging dir.
   * @throw IllegalArgumentException on an unsupported module type.
   */
  public String getApplicationXmlPath (String pApplicationName, J2EEModuleType pModuleType)
                        throws IllegalArgumentException
  {
    String path = this.getApplicationStagingDirectory(pApplicationName) + SC ;
    if (pModuleType.equals(J2EEModuleType.MODULE_TYPE_APPLICATION)) {
      path += APPLICATION_XML_PATH;
    } else if (pModuleType.equals(J2EEModuleType.MODULE_TYPE_WAR)) {
      path += STAND_ALONE_WEB_MODULE_XML_PATH;
    } else if (pModuleType.equals(J2EEModuleType.MODULE_TYPE_EJB_JAR)) {
      path += STAND_ALONE_EJB_MODULE_XML_PATH;
    } else if (pModuleType.equals(J2EEModuleType.MODULE_TYPE_CONNECTOR)) {
      path += STAND_ALONE_CONNECTOR_MODULE_XML_PATH;
    } else {
      throw new IllegalArgumentException("pModuleType of " + pModuleType + " not supported");
    }

    return path;
  }

  // ------------------
  /**
   * Writes the manifest of this module to <moduleRoot>/META-INF/MANIFEST.MF.
   */
  public void writeModuleManifest()
      throws IOException
  {
    BufferedWriter bw = null;
    FileWriter fw = null;
    File manifestMf = new File(getManifestFilePath());

    // The META-INF directory is not created here, so createNewFile throws IOException if it is
    // missing.
    manifestMf.createNewFile();

    try {
      fw = new FileWriter(manifestMf);
      bw = new BufferedWriter(fw);
  
      bw.write(MANIFEST_VER);
      bw.newLine();
  
      bw.write(MANIFEST_CONFIG_PATH);
      bw.newLine();
  
      //Anyhow currently the only required module is DAS...
      String modules = MANIFEST_REQUIRED;
      // Each module name is written after a space, so the header reads "ATG-Required:  DAS" with
      // two spaces. An empty list writes the bare header.
      for (int i=0; i<getRequiredDynamoModules().size(); i++) {
         modules = modules + " " + getRequiredDynamoModules().get(i);
      }
      bw.write(modules);
      bw.newLine();

    } finally {
      // close the buffered writer first so its contents are flushed
      try {
        // The buffered writer is closed first so its buffered text is flushed to the file. The
        // inner finally still closes the FileWriter if that close throws.
        if (bw != null) {
          bw.close();
        }
      }
      finally {
        if (fw != null)
          fw.close();
      }
    }
  }

  //-----------------------------------------------
  /**
   * Return true if the specified application (by relative path) has
   * been "staged" and then is determined to be installed and ready
   * for use. Questionable cases return false.
   *
   * @param the application (or application archive name -- eg MonApp.dar) 
   * @return true if the application is staged, else false.
   */
  public boolean isStaged (String applicationName)
  {
    boolean staged = false;
    File stageDir = new File(getApplicationStagingDirectory(applicationName));
    if (stageDir.exists() && stageDir.isDirectory())
      staged = true;
    return staged;
  }

  //-----------------------------------------------
  /**
   * Recursively delete the staging directory of the specified application.
   * Do it using VFS.
   *
   * @param application name 
   * @return true on success, false on failure
   */

  public boolean deleteStagingDirectory (String applicationName)
                 throws java.io.IOException, SecurityException
  {
     String dirName = getApplicationStagingDirectory(applicationName);
     // Nothing is deleted, and false is returned, when the staging path is missing or is not a
     // directory.
     if (this.isStaged(applicationName)) {
        VirtualFileSystem vfs = new LocalFileSystem(new File(dirName));
        return VirtualFileUtils.deleteAll(vfs.getFile("/"));
     }
     return false;
  }

  //-----------------------------------------------
  /**
   * Delete the source archives (.dar, .ear, .war, .rar) for an application
   * if they exist.
   *
   * @param the name of the application
   */

  public void deleteSourceArchives (String applicationName)
                 throws java.io.IOException, SecurityException
  {
      String dirName = getApplicationStagingDirectory(applicationName);
      // Archives are looked up beside the staging directory as <stagingDir>.<ext>, not at the
      // recorded source archive path. The results of delete() are ignored.
      File archive = new File(dirName+".dar");
      if (archive.exists())
          archive.delete();
      archive = new File(dirName+".ear");
      if (archive.exists())
          archive.delete();
      archive = new File(dirName+".war");
      if (archive.exists())
          archive.delete();
      archive = new File(dirName+".rar");
      if (archive.exists())
          archive.delete();
  }

  /**
   * Delete the source archives and the staging directory of an application.
   */
  public void deleteApplication (String pApplicationName)
            throws J2eeAgentException
  {
      // first try and delete the source archives, then try and delete the staging dir.
       try
       {
           // Archives are removed before the staging directory. If archive removal fails, the
           // staging directory is left untouched.
           this.deleteSourceArchives(pApplicationName);
       }
       catch (SecurityException se)
       {
           String errMsg = Resources.getString("unableToDeleteSourceArchive");
           String goodErrMsg = MessageFormat.format(errMsg, pApplicationName);
           throw new J2eeAgentException(goodErrMsg);
       }
       catch (IOException ioe)
       {
           String errMsg = Resources.getString("unableToDeleteSourceArchive");
           String goodErrMsg = MessageFormat.format(errMsg, pApplicationName);
           throw new J2eeAgentException(goodErrMsg);
       }

       try
       {
           // A false return, meaning the directory is absent or the delete failed, is not
           // reported. A SecurityException from this call is not converted here.
           this.deleteStagingDirectory(pApplicationName);
       }
       catch (IOException ioe)
       {
           String errMsg = Resources.getString("unableToDeleteStagingDirectory");
           String goodErrMsg = MessageFormat.format(errMsg, pApplicationName);
           throw new J2eeAgentException(goodErrMsg);
       }
  }


  //-----------------------------------------------
  /**
   * Make sure that the necessary staging directories directories 
   * exist for the specified application. If the overwrite option
   * is specified blow away any existing directories.
   * @param pApplicationName application name/relative path
   * @param pOverwrite overwrite any existing staging directories
   * @param pDefault make META-INF/DYNAMO-INF as well
   * @param pModuleType if not null, the module type
   *        -- if WAR then also make the WEB-INF dir
   * @param pLogger log errors to this log
   * @return error message, if any
   */
  public String makeStageDirectory (String pApplicationName, boolean pOverwrite,
                                    boolean pDefault,
                                    J2EEModuleType pModuleType,
                                    ApplicationLogging pLogger)
  {
    String errorMsg = null;

    // If the delete fails, the message is recorded but the method goes on and tries to create the
    // directories anyway.
    if (pOverwrite && this.isStaged(pApplicationName)) {
      String stageDirName = this.getApplicationStagingDirectory(pApplicationName);
      try {
        FileUtils.deleteDir (stageDirName);
      } catch (java.io.IOException ioe) {
        errorMsg =
          MessageFormat.format(Resources.getString("unableToDeleteStagingDirectory"),
                             stageDirName, pApplicationName);
        if (pLogger != null) {
          pLogger.logError(errorMsg);
        }
      }
    }

    String stageDirRoot = this.getApplicationStagingDirectory(pApplicationName);
    File path = new File (stageDirRoot);
    boolean ok = true;

    if (!path.exists()) {
      // The first failure decides the returned message, and the later directories are skipped once
      // ok is false.
      ok = path.mkdirs();
      if (!ok) {
        String msg =
          MessageFormat.format(Resources.getString("unableToCreateStagingDirectory"),
                               path.getAbsolutePath(), pApplicationName);
         if (pLogger != null) {
           pLogger.logError(msg);
         }
         if (errorMsg == null) {
           errorMsg = msg;
         }
       }
    }

    // Now try to make the default directories if asked to
    if (ok && pDefault) {
      // The constant begins with a separator, so it can be appended straight onto the staging
      // root, which has no trailing separator.
      path = new File (stageDirRoot + this.DEFAULT_APPLICATION_PATH);
      if (!path.exists()) {
        ok = path.mkdirs();
        if (!ok) {
          String msg =
            MessageFormat.format(Resources.getString("unableToCreateStagingDirectory"),
                                 path.getAbsolutePath(), pApplicationName);
          if (pLogger != null) {
            pLogger.logError(msg);
          }
          if (errorMsg == null) {
            errorMsg = msg;
          }
        }
      }
    }

    // Lastly create what we'd need for a standalone WAR if the 
    // user selected to create WAR type staging area
    if (ok && pModuleType != null && pModuleType.equals(J2EEModuleType.MODULE_TYPE_WAR)) {
      path = new File (stageDirRoot + this.DEFAULT_STAND_ALONE_WEB_PATH);
      if (!path.exists()) {
        ok = path.mkdirs();
        if (!ok) {
          String msg =
            MessageFormat.format(Resources.getString("unableToCreateStagingDirectory"),
                                 path.getAbsolutePath(), pApplicationName);
          if (pLogger != null) {
            pLogger.logError(msg);
          }
          if (errorMsg == null) {
            errorMsg = msg;
          }
        }
      }
    }

    return errorMsg;
  }


  // ------------------
  /**
   * Returns the J2EE Module type of the source archive <code>archiveName</code>
   * based on the fileName's extension. <code>archiveName</code> is expected to
   * be the name of a j2ee archive -- not a larger relative path containing a dir, etc.
   * Possible values for application module types are:<UL>
   *   <LI>MODULE_TYPE_APPLICATION</LI>
   *   <LI>MODULE_TYPE_WAR</LI>
   *   <LI>MODULE_TYPE_EJB_JAR</LI>
   *   <LI>MODULE_TYPE_CONNECTOR</LI>
   *   <LI>MODULE_TYPE_NONE</LI>
   * <UL>
   *
   * @param pArchiveName the name of a general J2EE module archive
   * @return the module type for the given archive name
   */
  public static J2EEModuleType getModuleTypeFromArchiveName (String pArchiveName)
  {
    // The match is case-insensitive, so "FOO.EAR" is an application. A null name throws.
    pArchiveName = pArchiveName.toLowerCase();

    // ".dar" is treated as an application, just like ".ear".
    if (pArchiveName.endsWith(".ear") || 
        pArchiveName.endsWith(".dar")) {
        return J2EEModuleType.MODULE_TYPE_APPLICATION;
    } else if (pArchiveName.endsWith(".war")) {
         return J2EEModuleType.MODULE_TYPE_WAR;
    } else if (pArchiveName.endsWith(".rar")) {
        return J2EEModuleType.MODULE_TYPE_CONNECTOR;
    } else if (pArchiveName.endsWith(".jar")) {
        return J2EEModuleType.MODULE_TYPE_EJB_JAR;
    }

    return J2EEModuleType.MODULE_TYPE_NONE;
  }

  // ------------------
  /**
   * Returns the default archive extension for an application based on its type.
   * Possible values are<UL>
   *   <LI>MODULE_TYPE_APPLICATION - ".dar"</LI>
   *   <LI>MODULE_TYPE_WAR - ".war"</LI>
   *   <LI>MODULE_TYPE_EJB_JAR - ".jar"</LI>
   *   <LI>MODULE_TYPE_CONNECTOR ".rar"</LI>
   *   <LI>MODULE_TYPE_NONE - null</LI>
   * <UL>
   *
   * @param pType the J2EE module type of the application
   * @return the default extension for an application type
   */
  public static String getArchiveExtensionForApplicationType (J2EEModuleType pType)
  {
    // A null type throws NullPointerException.
    if (pType.equals(J2EEModuleType.MODULE_TYPE_APPLICATION)) {
        return(".dar");
    } else if (pType.equals(J2EEModuleType.MODULE_TYPE_WAR)) {
        return(".war");
    } else if (pType.equals(J2EEModuleType.MODULE_TYPE_EJB_JAR)) {
        return(".jar");
    } else if (pType.equals(J2EEModuleType.MODULE_TYPE_CONNECTOR)) {
        return(".rar");
    }
    return null;
  }

  // ------------------
  /**
   * Returns the command line arguments for darina 
   * to build and dar file for the specified application.
   * <p>
   * Darina build with arguments:
   * stageDir -build -o DAR_FILE_NAME
   * <p>
   * @param pApplicationName pApplicationName of the application
   * @param pArchiveNname archive name
   * @return the darina build dar command-line arguments
   */
  public String[] getDarinaBuildDarFileArgs (String pApplicationName, String pArchiveName) {
    String[] args =
    {
      this.getApplicationStagingDirectory(pApplicationName),
      "-build",
      "-o",
      pArchiveName
    };
    return args;
  }

  // ------------------
  /**
   * Returns the command line arguments for darina to
   * build and validate the specified application.
   * <p>
   * Darina build with arguments:
   * stageDir -build -no-dar
   * <p>
   * @param pApplicationName - name of the application
   * @param pBuildAll - build or buildall
   * @return the darina build command-line arguments
   */
  public String[] getDarinaBuildConfigurationArgs  (String pApplicationName, boolean pBuildAll) {
    String[] args =
    {
       this.getApplicationStagingDirectory(pApplicationName),
       pBuildAll ?
       "-buildall" :
       "-build",
       this.DARINA_NO_DAR
    };

    return args;
  }

  // ------------------
  /**
   * Returns the command line arguments for darina to stage the specified application.
   * <p/>
   * Darina staging arguments:
   * <p/>
   * archive-file-path -stage-dir STAGING_DIR -no-dar
   * <p/>
   * @param applicationName
   * @return the list of command-line arguments for darina staging
   */
  public String[] getDarinaStageApplicationArgs (String pApplicationName)
  {
    String archiveName = this.getSourceArchiveFileName (pApplicationName);
    String[] arguments =
    {
        this.getModuleRoot() + archiveName,
        this.DARINA_STAGE_DIR_OPTION,
        this.getApplicationStagingDirectory (pApplicationName),
        this.DARINA_NO_DAR
    };

    return arguments;
  }

  // ------------------
  /**
   * Returns the command line arguments for darina to
   * validate the staged application.
   * <p>
   * Darina validation arguments:
   * no arguments.
   * @return the darina validation command-line arguments
   */
  public String[] getDarinaValidateStagedApplicationArgs ()
  {
    String[] arguments = { };
    return arguments;
  }


  // ------------------
  /**
   * Returns the dotted Dynamo module name.
   *
   * @return the dotted Dynamo module name
   */
  public String toString ()
  {
    return getModuleName();
  }

  // ------------------
  /**
   * Returns the detailed string representation of this Module.
   *
   * @return the detailed string representation of this object
   */
   public String formatValue ()
   {
     return formatLongValue();
   }
  
  // ------------------
  /**
   * Returns the detailed string representation of this Module.
   * 
   * @return the detailed string representation of this object
   */
  public String formatLongValue ()
  {
    String result = "<b>Module:</b> " + getRelativeModulePath() + "<br><b>Applications: </b>";

    String[] applications = getApplicationNames();
    // getApplicationNames never returns null, so the list is always opened. Items are not closed,
    // and an empty module yields an empty list.
    if (applications != null) {
      result += "<ul>";
      for (int ii = 0; ii < applications.length; ii++) {
        boolean staged = isStaged(applications[ii]);
        String sourceArchive = getSourceArchiveFileName(applications[ii]);
        result += "<li><b>Name:</b> " + applications[ii] + " <b> staged: </b>" + staged +
                  (sourceArchive != null ? " <b>archive: </b>" + sourceArchive : "");
      }
    }
    result += "</ul>";
    return result;
  }

  //----------------------------------------
  /**
   * Dump the object attributes to a string.
   * @return a string containing the attributes and their values for this object.
   */ 
  public String dump ()
  {
    String applications = "";

    Iterator i = getInstalledApplicationMap().keySet().iterator();
    while (i.hasNext()) {
      String element = (String) i.next();
      // Every key comes from the map itself, so app is never null here.
      Application app = getApplication(element);
      applications += "\n        " + element + "(" + app.toString() + ") ";
    }

    return "J2eeModuleInfo[\n" +
      "   module=" + getModuleName() + "\n" +
      "   moduleRoot=" + getModuleRoot() + "\n" +
      "   applications=[" + "\n" +
                  applications + "\n" +
      "    ]\n" +
      "   stagingDirectoryRoot=" + getStagingDirectoryRoot() + "\n" +
      " ]";
  }

  //-----------------------------------------------
  /**
   * Try to determine the directory type here.
   * @param pDirectory a staged application configuration directory
   * @return J2EEModuleType if the given directory can be determined to represent one of the
   *         j2ee archive types; else MODULE_TYPE_NONE is returned.
   */
  public J2EEModuleType getModuleTypeFromDirectory (File pDirectory)
  {
    File appXml = new File(pDirectory, APPLICATION_XML_PATH);
    // Each descriptor must be a readable file and not a directory. The checks go in a fixed order,
    // so a tree that has both META-INF/application.xml and WEB-INF/web.xml is reported as an
    // application.
    if (!appXml.isDirectory() && appXml.canRead()) {
      return J2EEModuleType.MODULE_TYPE_APPLICATION;
    }
    File webXml = new File(pDirectory, STAND_ALONE_WEB_MODULE_XML_PATH);
    if (!webXml.isDirectory() && webXml.canRead()) {
      return J2EEModuleType.MODULE_TYPE_WAR;
    }
    File ejbXml = new File(pDirectory, STAND_ALONE_EJB_MODULE_XML_PATH);
    if (!ejbXml.isDirectory() && ejbXml.canRead()) {
      return J2EEModuleType.MODULE_TYPE_EJB_JAR;
    }
    File connectorXml = new File(pDirectory, STAND_ALONE_CONNECTOR_MODULE_XML_PATH);
    if (!connectorXml.isDirectory() && connectorXml.canRead()) {
      return J2EEModuleType.MODULE_TYPE_CONNECTOR;
    }
    return J2EEModuleType.MODULE_TYPE_NONE;
  }

  //-------------------------------------
  /**
   * Fill in the map with staged j2ee applications installed under <pModuleRoot>/pSubPath
   * @param pStageRoot module root
   * @param pSubPath optional sub path (may be null)
   * @param pAgent CachingAgent that contains ignoreDirs logic, used if not null
   */
  private void getStagedJ2eeApplications (File pStageRoot, String pSubPath, CachingAgent pAgent)
  {
    File fileStage = pStageRoot;
    if (pSubPath != null)
      fileStage = new File(pStageRoot, pSubPath);

    // list() returns null when the directory is missing or unreadable, and then nothing is added.
    String[] dirs = fileStage.list();

    if (dirs != null) {
      for (int ii = 0; ii < dirs.length; ii++) {

        // Skip the ignoreDir entries
        if ((pAgent == null)  || (!pAgent.isIgnoredDirName(dirs[ii]))) {

          File stage = new File(fileStage, dirs[ii]);

          if (stage.isDirectory() && stage.canRead()) {
            J2EEModuleType type = this.getModuleTypeFromDirectory(stage);
            if (type != J2EEModuleType.MODULE_TYPE_NONE) {
              String appName = null;
              // Staged names always use '/', whatever File.separatorChar is.
              // getApplicationStagingDirectory turns them back into local paths.
              if (pSubPath != null)
                appName = pSubPath.replace(File.separatorChar, '/') + "/" + dirs[ii];
              else
                appName = dirs[ii];
              // Staged-only entries have no source archive yet, so archive-based calls return null
              // or false for them.
              Application app = this.addModuleApplicationName(appName, null, type);
              app.setStaged(true);
            }
          }
        }
      }
    }
  }

  //-------------------------------------
  /**
   * Fill in the map with archives found under <pModuleRoot>/pSubPath
   * @param pStageRoot module root
   * @param pSubPath optional sub path (may be null)
   * @param pAgent CachingAgent that contains ignoreDirs logic, used if not null
   */
  private void getJ2eeApplicationArchives (File pStageRoot, String pSubPath, CachingAgent pAgent)
  {
    File fileStage = pStageRoot;
    if (pSubPath != null)
      fileStage = new File(pStageRoot, pSubPath);

    String[] archives = fileStage.list();

    if (archives != null) {
      for (int ii = 0; ii < archives.length; ii++) {

        // Skip the ignoreDir entries
        if ((pAgent == null)  || (!pAgent.isIgnoredDirName(archives[ii]))) {

          J2EEModuleType type = this.getModuleTypeFromArchiveName(archives[ii]);

          if (type != J2EEModuleType.MODULE_TYPE_NONE) {
            File stage = new File(fileStage, archives[ii]);

            // A ".jar" counts as an application only when J2eeDirUtils judges it a stand-alone EJB
            // archive. Directories named like archives and unreadable files are skipped as well.
            if ((type.equals(J2EEModuleType.MODULE_TYPE_EJB_JAR) &&
                 !J2eeDirUtils.isStandAloneEjbArchive(stage))  ||
                stage.isDirectory() ||
                !stage.canRead()) {
              continue; // skip it
            }

            String archiveName = null;
            // Unlike staged names, archive paths keep the platform separator because they are
            // later joined onto the module root as file paths.
            if (pSubPath != null)
              archiveName = pSubPath + java.io.File.separator + archives[ii];
            else
              archiveName = archives[ii];
            String appName = this.calculateApplicationName(archiveName);
            Application app = this.getApplication(appName);
            // If a staged entry already exists under the same name, it is kept and only given the
            // archive path. A second archive with the same base name, such as foo.ear and foo.war,
            // overwrites the archive path recorded by the first one.
            if (app == null) {
              app = this.addModuleApplicationName(appName, archiveName, type);
            } else {
              app.setSourceArchiveFileName(archiveName);
            }
          }
        }
      }
    }
  }

  //-----------------------------------------------
  /**
   *  Fill in the map of applications in this module: staged application
   *  directories first, then source archives, each in the module root and,
   *  if enabled, in its j2ee-apps directory.
   */
   private void buildApplicationList (CachingAgent pAgent)
     {
         String stageDirRootPath = this.getModuleRoot();
         if (stageDirRootPath == null)
           return;
         File stageDirRoot = new File(stageDirRootPath);

         // see what we have staged out of the box
         if (stageDirRoot.exists() && stageDirRoot.canRead())
         {
             // Staged directories are scanned before archives. An archive whose name without its
             // extension matches a staged entry then only adds its archive path to that entry and
             // does not replace it, so the staged flag survives.
             this.getStagedJ2eeApplications(stageDirRoot, null, pAgent);
             // The j2ee-apps scan gives keys such as "j2ee-apps/foo", always with '/'.
             // containsApplication checks this prefix with both separators.
             if (this.isJ2eeAppsDirSpecialCase())
               this.getStagedJ2eeApplications(stageDirRoot, APPLICATION_STAGE_PATH, pAgent);

             // Archives found here go through calculateApplicationName, so "foo.ear" is keyed as
             // "foo", which is the same key a staged "foo" directory gets.
             this.getJ2eeApplicationArchives(stageDirRoot, null, pAgent);
             if (this.isJ2eeAppsDirSpecialCase())
               this.getJ2eeApplicationArchives(stageDirRoot, APPLICATION_STAGE_PATH, pAgent);
         }

     }

  // ------------------
  /**
   * Calculates the name of the application that results from
   * staging the specified source archive fileName.
   * <p>
   * The name is the archive file name without its extension
   * (.ear or .dar or .war or .rar or .jar).
   *
   * In the special case where an archive resides directly in a j2ee-apps
   * directory the name is of the form:
   *   j2ee-apps/<application-name>
   *
   * @param archiveFileName - name of the archive we're installing from
   * @return the name of the application, or the archive name unaltered
   *         if the archive type is not supported.
   */
  public static String calculateApplicationName (String pArchiveName)
  {
    // Note - the names returned will never have a trailing slash
    if (getModuleTypeFromArchiveName(pArchiveName)  != J2EEModuleType.MODULE_TYPE_NONE)
    {
      // removeExtension strips the last extension from the bare file name, so "dir/foo.ear" gives
      // "foo".
      String strName = StringUtils.removeExtension(getFileNameFromPath(pArchiveName));

      // See if the path contains j2ee-apps
      if(-1 != pArchiveName.indexOf(APPLICATION_STAGE_PATH))
      {
        File file = new File(pArchiveName);

        // If the parent's name equals j2ee-apps, then we're
        // just under that j2ee-apps dir and prefix the name with it.
        String strParentName = file.getParentFile().getName();
        // Only archives directly under j2ee-apps get the prefix: "j2ee-apps/foo.ear" gives
        // "j2ee-apps/foo", and "j2ee-apps/x/foo.ear" gives just "foo".
        if (strParentName.equals(APPLICATION_STAGE_PATH))
          strName = APPLICATION_STAGE_PATH + '/' + strName;
      }
      return strName;
    }
    else
      // if the file name extension is unknown just return
      // the archive file name unaltered
      return pArchiveName;
  }


  // ------------------
  /**
   * Returns the file extension.
   * @param fileName
   * @return the file extension, or null if there is none.
   */
  public static String getExtension(String pFileName)
  {
    int index;
    // The search looks at the whole string, so a dot in a directory name with no dot in the file
    // name returns text from the directory part. A trailing dot returns an empty string.
    if((index = pFileName.lastIndexOf('.')) < 0) return null;
    return pFileName.substring(index+1,pFileName.length());
  }

  //-----------------------------------------------
  /** 
   * Return the file name from a fully qualified path to file name
   *
   * @param fully qualified path to file name
   * @return file name
   */
  public static String getFileNameFromPath ( String pPath) {
    File path = new File(pPath);
    return path.getName();
  }
}
