/*
 * SupportClientImpl answers SupportClient queries by asking the wrapped SupportAgent the first
 * time each value is requested. It then keeps the answer in a field and returns that field on
 * later calls. Each getter treats a null field as "not fetched yet". So a remote call that throws
 * or returns null leaves the field null, and the next call asks the agent again. Remote failures
 * are passed to the inherited handleRemoteException. Running products are not read directly from
 * the agent; they are built by translating the agent's license checklist through a resource map.
 */
package atg.ui.support.model;

import atg.ui.common.model.BasicClientImpl;
import atg.ui.support.SupportResources;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Vector;

/**
 * @see atg.ui.support.model.SupportClient
 */
public
    class SupportClientImpl
    extends BasicClientImpl
    implements SupportClient {
    
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION = 
        "$Id: //product/DAS/version/11.2/Java/atg/ui/support/model/SupportClientImpl.java#3 $$Change: 1174377 $";


    //-------------------------------------
    private SupportAgent mAgent;


    //-------------------------------------
    /**
     * Client implementations hooks up to a specified remote api implementation.
     */
    public SupportClientImpl(SupportAgent pAgent) {
        // Every getter dereferences this agent on its first call, so a null agent fails there
        // rather than when the client is constructed.
        mAgent = pAgent;
    }

    //-------------------------------------
    // property: platformInfo
    private SupportPlatformInfo mPlatformInfo;

    /**
     * @see SupportClient#getPlatformInfo
     */
    public SupportPlatformInfo getPlatformInfo() {

        // Null doubles as "not yet fetched", so a null answer from the agent is never cached and
        // triggers another remote call next time.
        if (mPlatformInfo == null) {
            try {

                mPlatformInfo = mAgent.getPlatformInfo();

            } catch (RemoteException exc) {
                // The catch does not rethrow itself; if handleRemoteException returns normally,
                // control falls through and the cached field is returned, which is null after a
                // failed first fetch.
                handleRemoteException(exc);
            }
        }
        return mPlatformInfo;
    }


    //-------------------------------------
    // property: runningProducts
    private String[] mRunningProducts;

    /**
     * @see SupportClient#getRunningProducts
     */
    public String[] getRunningProducts() {
        
        if (mRunningProducts == null) {
            try {
                Vector moduleList = new Vector();
                String[] licenses = mAgent.getLicenseChecklist();
                Map licenseMapping =
                    SupportResources.getMap(KEY_LICENSE_MAP);

                // Each license key is looked up in the resource map, and keys with no entry are
                // dropped. For example, three licenses of which two are mapped yield two names in
                // checklist order; two licenses mapping to the same name add it twice.
                for (int i = 0; i < licenses.length; i++) {
                    String module = (String) licenseMapping.get(licenses[i]);
                    if (module != null)
                        moduleList.add(module);
                }

                // The Vector is copied into an array sized to exactly the number of mapped names,
                // so the result has no trailing nulls.
                String[] modules = new String[moduleList.size()];

                for (int j = 0; j < modules.length; j++) {
                    modules[j] = (String) moduleList.elementAt(j);
                }
                
                // The cache is set only after the array is complete, so an exception part-way
                // through leaves it null and the next call rebuilds the list from scratch.
                mRunningProducts = modules;

            }
            catch (RemoteException exc) {
                handleRemoteException(exc);
            }
        }

        return mRunningProducts;
    }

    /**
     * Licence to product mapping key.
     */
    public static final String KEY_LICENSE_MAP = "licenseModuleMap";
    

    //-------------------------------------
    // property: serverClasspath
    private String mServerClasspath;

    /**
     * @see SupportClient#getServerClasspath
     */
    public String getServerClasspath() {

        // Same lazy fetch as the platform info: the classpath is requested remotely once, and
        // again only while the cached value is still null.
        if (mServerClasspath == null) {
            try {

                mServerClasspath = mAgent.getClasspath();

            } catch (RemoteException exc) {
                handleRemoteException(exc);
            }
        }
        return mServerClasspath;
    }
    

    //-------------------------------------
    // property: serverConfigpath
    private String mServerConfigpath;

    /**
     * @see SupportClient#getServerConfigpath
     */
    public String getServerConfigpath() {

        if (mServerConfigpath == null) {
            try {

                mServerConfigpath = mAgent.getConfigpath();

            } catch (RemoteException exc) {
                handleRemoteException(exc);
            }
        }
        return mServerConfigpath;
    }


    //-------------------------------------
    private String mAppserverName;

    /**
     * @see SupportClient#getAppserverName
     */
    public String getAppserverName() {
        if (mAppserverName == null) {
            try
              {
                mAppserverName = mAgent.getAppserverName();
              }
            catch (RemoteException exc)
              {
                handleRemoteException(exc);
              }
        }
        return mAppserverName;
    }


    //-------------------------------------
    private String mDynamoVersion;

    /**
     * @see SupportClient#getDynamoVersion
     */
    public String getDynamoVersion() {
        if (mDynamoVersion == null) {
            try
              {
                mDynamoVersion = mAgent.getDynamoVersion();
              }
            catch (RemoteException exc)
              {
                  handleRemoteException(exc);
              }
        }
        return mDynamoVersion;
    }


    //-------------------------------------
    private String mDynamoPatchLevel;

    /**
     * @see SupportClient#getDynamoPatchLevel
     */
    public String getDynamoPatchLevel() {

        // The patch level follows the same pattern and is cached separately from the version, so
        // either can be fetched without the other.
        if (mDynamoPatchLevel == null) {
            try {
                mDynamoPatchLevel = mAgent.getDynamoPatchLevel();
            }
            catch (RemoteException exc) {
                handleRemoteException(exc);
            }
        }
        return mDynamoPatchLevel;
    }
}
