package atg.ui.j2edit.model;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualPath;
import atg.vfs.zip.ZipFileSystem;

import java.io.File;
import java.io.IOException;

/**
 *  This class provides some static methods to make some actions that we
 * can perform on our j2ee directories.
 */
public class J2eeDirUtils {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/J2eeDirUtils.java#3 $$Change: 1174377 $";

    /**
     * Paths are relative to the candidate root and joined with File.separator so they resolve on
     * the local file system; a root is of a kind only if every entry in its array exists and is
     * readable.
     */
    private static final String APPLICATION_DIR_TEST[] = {
                                                          "META-INF" +
                                                              File.separator +
                                                              "application.xml"
                                                         };
    private static final String WAR_DIR_TEST[]         = {
                                                          "WEB-INF" +
                                                              File.separator +
                                                              "web.xml"
                                                         };
    private static final String EJB_DIR_TEST[]         = {
                                                          "META-INF" +
                                                              File.separator +
                                                              "ejb-jar.xml"
                                                         };
    private static final String CONNECTOR_DIR_TEST[]   = {
                                                          "META-INF" +
                                                              File.separator +
                                                              "ra.xml"
                                                         };
    /**
     * Same descriptor path as EJB_DIR_TEST, as a VirtualPath for lookup inside a zip archive
     * rather than on disk.
     */
    private static final VirtualPath ZIP_EJB_DIR_TEST  =
        new VirtualPath(EJB_DIR_TEST[0],File.separator);

    /**
     *   This method allows us to make sure that a given directory contains
     *  every readable path listed in the pDirPattern String array.
     *
     * @param pDirPattern A String array containing each relative path to check for.
     * @param pRoot       The Root directory containing them all.
     * @return an boolean providing whether each elements contained in pDirPattern have been found.
     */
    public static boolean dirMatch( String[] pDirPattern,
                                    File pRoot )
    {
        boolean match = true;
        int i = 0;

        // Stops at the first missing or unreadable path. An empty pattern array matches any root
        // and returns true.
        while( match && i < pDirPattern.length) {
            File test = new File(pRoot,pDirPattern[i]);
            match = test.exists() && test.canRead();
            i++;
        }
        return match;
    }

    /**
     *   This method allows us to check if the pRoot directory provided corresponds
     *  effectively to a j2ee directory.
     *   This should be the root directory of a j2ee directory.
     *
     * @param pRoot   A File object representing the directory.
     * @return A boolean value to indicate if it correspond to a j2ee directory.
     */
    public static boolean isJ2eeRootDirectory( File pRoot )
    {
        boolean isJ2eeRoot = false;

        // A plain file or an unreadable directory is never a root. The || chain stops at the first
        // kind that matches.
        if( pRoot.isDirectory() && pRoot.canRead() ) {
            isJ2eeRoot =
                dirMatch(APPLICATION_DIR_TEST, pRoot) ||
                    dirMatch(WAR_DIR_TEST, pRoot) ||
                    dirMatch(EJB_DIR_TEST, pRoot) ||
                    dirMatch(CONNECTOR_DIR_TEST, pRoot);
        }
        return isJ2eeRoot;
    }

    /**
     *   This method allows us to test if its a stand alone ejb file.
     */
    public static boolean isStandAloneEjbArchive( File pFile )
    {
        boolean isEjbArchive = false;

        // Any IOException while opening or reading the archive, such as for a file that is not a
        // zip, gives false rather than an error.
        try {
            ZipFileSystem zfs = new ZipFileSystem( pFile, true );
            VirtualFile vf = zfs.getFile(ZIP_EJB_DIR_TEST);
            isEjbArchive = (vf != null && vf.exists());
        }catch(IOException ioe ) { }

        return isEjbArchive;
    }
    
    /** Convert from / or \ to operating system's local 
     *  path separator character. */
    public static String toLocalFSPathSeparator( String pPathString )
    {
      // Only the non-native separator is replaced; on Windows "a/b\c" becomes "a\b\c", elsewhere
      // it becomes "a/b/c".
      if( File.separator.equals("\\") ) {
        return pPathString.replace('/','\\');
      } else {
        return pPathString.replace('\\','/');
      }
    }

    /**
     * Make a cache key for a EJB/WAR module and an application name
     *
     * @param pModule - EJB/WAR module info
     * @param pAppName - application name 
     * @return the staging directory root with '/' separators, followed by
     * ":" and the application name
     */
    public static String makeCacheKey( J2eeModuleInfo pModule,
                                       String pAppName)
    {
        // Throws ClassCastException for any J2eeModuleInfo that is not a J2eeModuleInfoImpl.
        return makeCacheKey((J2eeModuleInfoImpl)pModule,pAppName);
    }

    public static String makeCacheKey( J2eeModuleInfoImpl pModule,
                                       String pAppName)
    {
        // Normalizing to '/' and forcing a trailing slash make "C:\stage\mod" and "C:/stage/mod/"
        // give the same key; with app "shop" both yield "C:/stage/mod/:shop".
        String key = pModule.getStagingDirectoryRoot().replace('\\', '/');
        if (!key.endsWith("/")) {
            key += '/';
        }
        key += ":";
        key += pAppName;
        return key;
    }

}
