package atg.ui.support.model;

import atg.nucleus.DynamoEnv;
import atg.nucleus.GenericRMIService;
import atg.nucleus.Nucleus;
import atg.ui.support.SupportResources;

import java.io.BufferedReader;
import java.io.FileReader;
import java.rmi.RemoteException;
import java.util.Vector;

//--------------------------------------------------------------------------------
/**
 * Basic implementation of the SupportAgent interface
 *
 * @see atg.ui.support.model.SupportAgent 
 * @version $Id: //product/DAS/version/11.2/Java/atg/ui/support/model/SupportAgentImpl.java#3 $
 */
public class SupportAgentImpl extends GenericRMIService implements SupportAgent {
  // Constants
  //----------------------------------------

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/support/model/SupportAgentImpl.java#3 $$Change: 1174377 $";
  /**
   * These are standard JVM system properties, read through DynamoEnv.
   */
  public static final String PROP_OS_NAME = "os.name";
  public static final String PROP_OS_VERSION = "os.version";
  public static final String PROP_JVM_VENDOR = "java.vm.vendor";
  public static final String PROP_JAVA_VERSION = "java.version";
  public static final String PROP_CLASSPATH = "java.class.path";
  public static final String PROP_FILE_SEPARATOR = "file.separator";

  /**
   * The patch history file is found at <dynamo root>/patch/patch_history.txt, built with the
   * platform's file separator.
   */
  public static final String PROP_APPSERVER = "atg.dynamo.appserver";
  public static final String PROP_DYNAMOROOT = "atg.dynamo.root";  
  public static final String PATCH_DIRECTORY = "patch";
  public static final String PATCH_FILE_NAME = "patch_history.txt";
  public static final String DYNAMO_APPSERVER_NAME = "Dynamo";
  /**
   * A version token such as "X1.2_p3" splits at the last "_p" into version "1.2" and patch level
   * "3".
   */
  public static final String PATCH_STRING_SEPARATOR = "_p";

  public static final String KEY_LICENSE_LIST = "licenseList";

  //----------------------------------------

  // Members
  //----------------------------------------
  private String mDynamoVersion;
  private String mDynamoPatchLevel;
  private boolean mVersionPatchSet = false;  

  //----------------------------------------

  // Constructors
  //----------------------------------------

  //--------------------------------------------------------------------------------
  /**
   * Basic implementation of the SupportAgent interface
   * @see atg.ui.support.model.SupportAgent
   */
  public SupportAgentImpl() throws RemoteException {

    super();

  }

  // Methods
  //----------------------------------------

  //--------------------------------------------------------------------------------
  /**
   * Determines platform-specific information of the server:
   * <UL>
   *  <LI> OS - Operating system ("os.name" system property) </LI>
   *  <LI> OSVersion - Operating system version ("os.version") </LI>
   *  <LI> JVM Vendor - the Java machine vendor ("java.vm.vendor") </LI>
   *  <LI> Java VM Version - version of java ("java.version") </LI>
   * </UL>
   */
  public SupportPlatformInfo getPlatformInfo() throws RemoteException {

    SupportPlatformInfo spi = new SupportPlatformInfo();

    // First, determine the OS based on the system property PROP_OS_NAME
    String os = DynamoEnv.getProperty(PROP_OS_NAME);
    spi.setOS(os);

    // Determine the OS version based on the system property PROP_OS_VERSION
    String osVer = DynamoEnv.getProperty(PROP_OS_VERSION);
    spi.setOSVersion(osVer);

    // Dynamo JVM info based on the system property PROP_JVM_VENDOR
    String jvmVendor = DynamoEnv.getProperty(PROP_JVM_VENDOR);
    spi.setJVMVendor(jvmVendor);

    // Java version based on the system property PROP_JAVA_VERSION
    String javaVersion = DynamoEnv.getProperty(PROP_JAVA_VERSION);
    spi.setJavaVersion(javaVersion);

    return spi;
  }

  //--------------------------------------------------------------------------------
  /**
   * Returns the entries of the licenseList from the resource bundle
   * that resolve in the global Nucleus.
   * @see atg.ui.support.model.SupportAgent#getLicenseChecklist
   */
  public String[] getLicenseChecklist() throws RemoteException
  {
    // This is null when licenseList is missing or blank, and then the loop below throws
    // NullPointerException.
    String[] licenses = SupportResources.getStringArray(KEY_LICENSE_LIST);
    Vector runningLicenses = new Vector();
    Nucleus n = Nucleus.getGlobalNucleus();
    for (int i = 0; i < licenses.length; i++)
    {
      // Only names that resolve in the global Nucleus are returned. Resolution is called with a
      // false flag, and entries that do not resolve are dropped.
      if (n.resolveName(licenses[i], n, false) != null)
      {
        runningLicenses.add(licenses[i]);
      }
    }
    String[] runningLicenseArray = new String[runningLicenses.size()];
    for (int i = 0; i < runningLicenseArray.length; i++)
    {
      runningLicenseArray[i] = (String)runningLicenses.elementAt(i);
    }    
    return runningLicenseArray;
  }

   //--------------------------------------------------------------------------------
  /**
   * Returns the value for java.class.path.
   */
  public String getClasspath() throws RemoteException {
    return DynamoEnv.getProperty(PROP_CLASSPATH);
  }

  //--------------------------------------------------------------------------------
  /**
   * Returns the config path for the Nucleus server as a concatenated String
   * delineating multiple entries with ";".
   * @see atg.ui.support.model.SupportAgent#getConfigpath
   */
  public String getConfigpath() throws RemoteException {
    // Get the configpath from the nucleus, return an empty string if no values are available.
    String[] configpath = Nucleus.getGlobalNucleus().getConfigPathNames();

    StringBuffer sb = new StringBuffer();
    // If there are no config path entries, the result is an empty string. Otherwise the entries
    // are joined with ";", for example "a;b".
    if (configpath.length != 0) {
      sb.append(configpath[0]);
      for (int i=1; i < configpath.length; ++i) {
        sb.append(";");
        sb.append(configpath[i]);
      }
    }
    return sb.toString();
  }

  //--------------------------------------------------------------------------------
  /**
   * Returns the value of the Dynamo appserver property, or "Dynamo" if no entry
   * exists. 
   */
  public String getAppserverName() throws RemoteException {
    // Returns the value in PROP_APPSERVER, 
    // or "Dynamo" if no value is available
    String name = DynamoEnv.getProperty(PROP_APPSERVER);

    if (name != null)
      return name;
    else
      return DYNAMO_APPSERVER_NAME;
  }

  //--------------------------------------------------------------------------------
  /**
   * Returns the Dynamo version the User is running.
   * @see atg.ui.support.model.SupportAgent#getDynamoVersion  
   */
  public String getDynamoVersion() throws RemoteException {

    // The patch file is read again on each call until a parse succeeds. If it never succeeds, the
    // result stays null.
    if(!mVersionPatchSet) {
      initVersionPatchInfo();
    }
    return mDynamoVersion;
  }
  
  //--------------------------------------------------------------------------------
  /**
   * Returns the Dynamo patch level the User is running.
   * @see atg.ui.support.model.SupportAgent#getDynamoPatchLevel  
   */
  public String getDynamoPatchLevel() throws RemoteException {

    if(!mVersionPatchSet) {
      initVersionPatchInfo();
    }        
    return mDynamoPatchLevel;
  }

  
  //--------------------------------------------------------------------------------
  /** 
   * Set the user's Dynamo version and patch level based on data in the patch history text file.
   * The patch level for unpatched versions is set to 0.
   */
  private void initVersionPatchInfo() {
  
    FileReader fr = null;
    BufferedReader reader = null;
    try {

      String dynamoRoot = DynamoEnv.getProperty(PROP_DYNAMOROOT);
      String fileSeparator = DynamoEnv.getProperty(PROP_FILE_SEPARATOR);
      String fileName = dynamoRoot + fileSeparator + PATCH_DIRECTORY + fileSeparator + PATCH_FILE_NAME;
      
      fr = new FileReader(fileName);
      reader = new BufferedReader(fr);
      
      String lastLine = null;
      String currentLine = null;
      
      do {
        // Blank lines are skipped, so the last non-blank line of the file is taken as the current
        // patch.
        if(currentLine != null && !currentLine.trim().equals("")) {
          lastLine = currentLine;        
        }

        currentLine = reader.readLine();
      } 
      while(currentLine != null);

      if(lastLine != null) {
        lastLine = lastLine.trim();
  
        // Success - we have the most recent patch
        String dynVersion = lastLine.substring(0, lastLine.indexOf(" "));

        // Get the version/patch number
        int firstNumber = 0;

        // Leading non-digits are dropped. If the token has no digit at all, firstNumber stays 0
        // and the whole token is kept.
        for(int i=0; i<dynVersion.length(); i++) {
          char c = dynVersion.charAt(i);
          
          if(Character.isDigit(c)) {
            firstNumber = i;
            break;
          }        
        }

        int lastVersionChar = dynVersion.lastIndexOf(PATCH_STRING_SEPARATOR);        
        // With no "_p" separator, the version runs to the end of the token and the patch level is
        // "0".
        if(lastVersionChar == -1) {
          lastVersionChar = dynVersion.length();
        }

        mDynamoVersion = dynVersion.substring(firstNumber, lastVersionChar);
        
        if(dynVersion.lastIndexOf(PATCH_STRING_SEPARATOR) != -1) {        
            
          mDynamoPatchLevel = dynVersion.substring(dynVersion.lastIndexOf(PATCH_STRING_SEPARATOR) + PATCH_STRING_SEPARATOR.length());      
        }
        else {
            mDynamoPatchLevel = "0";
        }        
        // The flag is set only after both fields are assigned, so a failed parse allows a retry on
        // the next call.
        mVersionPatchSet = true;
      }
    }
    catch(Exception e) {
        // Leave the version and patch level as they are
    }
    finally {
      // The reader wraps fr, so closing fr first leaves the second close as a harmless extra call.
      try { if(fr != null) fr.close(); } catch (Exception e) {}
      try { if(reader != null) reader.close(); } catch (Exception e) {}
    } 
  }
}
