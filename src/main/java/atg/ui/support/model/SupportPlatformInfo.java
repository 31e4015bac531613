package atg.ui.support.model;

import java.io.Serializable;

/**
 * A "data-blob" class to place some remote platform information. 
 *
 */
public class SupportPlatformInfo
     implements Serializable {

    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/support/model/SupportPlatformInfo.java#3 $$Change: 1174377 $";


    //-------------------------------------
    // property: OS
    private String mOS;

    /**
     * @return operating system name
     */
    public String getOS() { return mOS; }

    /**
     * @param pOS operating system name
     */
    public void setOS(String pOS) { mOS = pOS; }


    //-------------------------------------
    // property: OSVersion
    private String mOSVersion;

    /**
     * @return operating system version
     */
    public String getOSVersion() { return mOSVersion; }

    /**
     * @param pOSVersion operating system version
     */
    public void setOSVersion(String pOSVersion) { mOSVersion = pOSVersion; }


    //-------------------------------------
    // property: JVMVendor
    private String mJVMVendor;

    /**
     * @return JVM vendor name
     */
    public String getJVMVendor() { return mJVMVendor; }

    /**
     * @param pJVMVendor JVM vendor name
     */
    public void setJVMVendor(String pJVMVendor) { mJVMVendor = pJVMVendor; }


    //-------------------------------------
    // property: javaVersion
    private String mJavaVersion;

    /**
     * @return  JVM version
     */
    public String getJavaVersion() {return mJavaVersion; }

    /**
     * @param pJavaVersion JVM version
     */
    public void setJavaVersion(String pJavaVersion) { mJavaVersion = pJavaVersion; }

}
