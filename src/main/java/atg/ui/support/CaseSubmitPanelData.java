/*
 * Holds the values of a support case submission form: contact details, platform and server
 * details, and two flags. They are kept as plain properties with matching getters and setters and
 * no checks. Serializable with a fixed serialVersionUID, so serialized instances stay readable as
 * long as the field set remains compatible.
 */
package atg.ui.support;

import java.io.Serializable;
import java.util.HashMap;

public class CaseSubmitPanelData implements Serializable {
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/CaseSubmitPanelData.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // Members
    static final long serialVersionUID = 8916136519685129627L;
    
    private String          mCustomerEmail;
    private String          mName;
    private String          mCompany;
    private String          mPhone;
    /**
     * Both flags are false until set, as Java defaults boolean fields; every string field starts
     * null.
     */
    private boolean         mAutoDetectPlatformInfo;
    private boolean         mSendDynamoInfo;
    private String          mOSName;
    private String          mOSVersion;
    private String          mJVMVendor;
    private String          mJavaVersion;
    private String          mHTTPServer;
    private String          mHTTPVersion;
    private String          mDatabaseServer;
    private String          mDatabaseVersion;
    /**
     * Starts as an empty map, so getCollapsedStates returns non-null unless setCollapsedStates is
     * given null. Serializing this object also serializes the map, so its keys and values must be
     * serializable too.
     */
    private HashMap         mCollapsedStates = new HashMap();


    public String getCustomerEmail()
    {
        return mCustomerEmail;
    }
    public void setCustomerEmail( String pCustomerEmail )
    {
        mCustomerEmail = pCustomerEmail;
    }        

    public String getName()
    {
        return mName;
    }
    public void setName( String pName )
    {
        mName = pName;
    }
    public String getCompany()
    {
        return mCompany;
    }
    public void setCompany( String pCompany )
    {
        mCompany = pCompany;
    }
    public String getPhone()
    {
        return mPhone;
    }
    public void setPhone( String pPhone )
    {
        mPhone = pPhone;
    }
    public boolean isAutoDetectPlatformInfo()
    {
        return mAutoDetectPlatformInfo;
    }
    public void setAutoDetectPlatformInfo( boolean pAutoDetectPlatformInfo )
    {
        mAutoDetectPlatformInfo = pAutoDetectPlatformInfo;
    }
    public boolean isSendDynamoInfo()
    {
        return mSendDynamoInfo;
    }
    public void setSendDynamoInfo( boolean pSendDynamoInfo )
    {
        mSendDynamoInfo = pSendDynamoInfo;
    }
    public String getOSName()
    {
        return mOSName;
    }
    public void setOSName( String pOSName )
    {
        mOSName = pOSName;
    }
    public String getOSVersion()
    {
        return mOSVersion;
    }
    public void setOSVersion( String pOSVersion )
    {
        mOSVersion = pOSVersion;
    }
    public String getJVMVendor()
    {
        return mJVMVendor;
    }
    public void setJVMVendor( String pJVMVendor )
    {
        mJVMVendor = pJVMVendor;
    }
    public String getJavaVersion()
    {
        return mJavaVersion;
    }
    public void setJavaVersion( String pJavaVersion )
    {
        mJavaVersion = pJavaVersion;
    }
    public String getHTTPServer()
    {
        return mHTTPServer;
    }
    public void setHTTPServer( String pHTTPServer )
    {
        mHTTPServer = pHTTPServer;
    }
    public String getHTTPVersion()
    {
        return mHTTPVersion;
    }
    public void setHTTPVersion( String pHTTPVersion )
    {
        mHTTPVersion = pHTTPVersion;
    }
    public String getDatabaseServer()
    {
        return mDatabaseServer;
    }
    public void setDatabaseServer( String pDatabaseServer )
    {
        mDatabaseServer = pDatabaseServer;
    }
    public String getDatabaseVersion()
    {
        return mDatabaseVersion;
    }
    public void setDatabaseVersion( String pDatabaseVersion )
    {
        mDatabaseVersion = pDatabaseVersion;
    }
    
    /**
     * Returns the live map rather than a copy, so callers that put entries into it change this
     * object's state directly.
     */
    public HashMap getCollapsedStates(){
        return mCollapsedStates;
    }

    /**
     * Stores the reference as given, so later changes to the passed map show through this object.
     */
    public void setCollapsedStates(HashMap pCollapsedStates){
        mCollapsedStates = pCollapsedStates;
    }
}
