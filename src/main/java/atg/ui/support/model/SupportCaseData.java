package atg.ui.support.model;

import java.io.File;
import java.io.Serializable;

/**
 * A wrapper class for support case data items passed between client and server.
 *
 */
public class SupportCaseData
     implements Serializable {

    //-------------------------------------
    /**
     * Class version string
     * */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/model/SupportCaseData.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // property: customerEmail
    private String mCustomerEmail;
    
    /**
     * @return email-address of the customer
     */
    public String getCustomerEmail() { return mCustomerEmail; }
    
    /**
     * @param  pCustomerEmail email-address of the customer
     */
    public void setCustomerEmail(String pCustomerEmail) { mCustomerEmail = pCustomerEmail; }


    //-------------------------------------
    // property: emailCC
    private String[] mEmailCC;
    
    /**
     * @return e-mail addresses to receive case updates
     */
    public String[] getEmailCC() { return mEmailCC; }
    
    /**
     * @param pEmailCC e-mail addresses to receive case updates
     */
    public void setEmailCC(String[] pEmailCC) { mEmailCC = pEmailCC; }
    
    //-------------------------------------
    // property: name
    private String mName;
    
    /**
     * @return name of the customer
     */
    public String getName() { return mName; }

    /**
     * @param pName name of the customer
     */
    public void setName(String pName) { mName = pName; }

    //-------------------------------------
    // property: company
    private String mCompany;
    
    /**
     * @return company name
     */
    public String getCompany() { return mCompany; }

    /**
     * @param pCompany company name
     */
    public void setCompany(String pCompany) { mCompany = pCompany; }

    //-------------------------------------
    // property: phone
    private String mPhone;
    
    /**
     * @return contact phone number
     */
    public String getPhone() { return mPhone; }

    /**
     * @param pPhone contact phone number
     */
    public void setPhone(String pPhone) { mPhone = pPhone; }

    //-------------------------------------
    // property: caseNumber
    private String mCaseNumber;
    
    /**
     * @return case number
     */
    public String getCaseNumber() { return mCaseNumber; }

    /**
     * @param pCaseNumber case number
     */
    public void setCaseNumber(String pCaseNumber) { mCaseNumber = pCaseNumber; }
    
    //-------------------------------------
    // property: existingCase
    private boolean mExistingCase;
    
    /**
     * @return true if case number already exists
     */
    public boolean isExistingCase() { return mExistingCase; }

    /**
     * @param pExistingCase true if case number already exists
     */
    public void setExistingCase(boolean pExistingCase) { mExistingCase = pExistingCase; }


    //-------------------------------------
    // property: severity
    private String mSeverity;

    /**
     * @return severity level of the case
     */
    public String getSeverity() { return mSeverity; }

    /**
     * @param pSeverity severity level of the case
     */
    public void setSeverity(String pSeverity) { mSeverity = pSeverity; }


    //-------------------------------------
    // property: summary
    private String mSummary;

    /**
     * @return summary of the case
     */
    public String getSummary() { return mSummary; }

    /**
     * @param pSummary summary of the case
     */
    public void setSummary(String pSummary) { mSummary = pSummary; }


    //-------------------------------------
    // property: details
    private String mDetails;

    /**
     * @return details of the case
     */
    public String getDetails() { return mDetails; }

    /**
     * @param pDetails details of the case
     */
    public void setDetails(String pDetails) { mDetails = pDetails; }


    //-------------------------------------
    // property: OSVendor
    private String mOSVendor;

    /**
     * @return OS vendor
     */
    public String getOSVendor() { return mOSVendor; }

    /**
     * @param pOSVendor OS vendor
     */
    public void setOSVendor(String pOSVendor) { mOSVendor = pOSVendor; }


    //-------------------------------------
    // property: OSVersion
    private String mOSVersion;

    /**
     * @return OS version
     */
    public String getOSVersion() { return mOSVersion; }

    /**
     * @param pOSVersion OS version
     */
    public void setOSVersion(String pOSVersion) { mOSVersion = pOSVersion; }


    //-------------------------------------
    // property: jvmVendor
    private String mJVMVendor;

    /**
     * @return JVM vendor
     */
    public String getJVMVendor() { return mJVMVendor; }

    /**
     * @param pJVMVendor JVM vendor
     */
    public void setJVMVendor(String pJVMVendor) { mJVMVendor = pJVMVendor; }


    //-------------------------------------
    // property: javaVersion
    private String mJavaVersion;

    /**
     * @return Java version
     */
    public String getJavaVersion() { return mJavaVersion; }

    /**
     * @param pJavaVersion Java version
     */
    public void setJavaVersion(String pJavaVersion) { mJavaVersion = pJavaVersion; }


    //-------------------------------------
    // property: dynamoProducts
    private String[] mDynamoProducts;

    /**
     * @return array of Dynamo products installed on the system
     */
    public String[] getDynamoProducts() { return mDynamoProducts; }

    /**
     * @param pDynamoProducts array of Dynamo products installed on the system
     */
    public void setDynamoProducts(String[] pDynamoProducts) { mDynamoProducts = pDynamoProducts; }


    //-------------------------------------
    // property: appServer
    private String mAppServer;

    /**
     * @return app server name
     */
    public String getAppServer() { return mAppServer; }

    /**
     * @param pAppServer app server name
     */
    public void setAppServer(String pAppServer) { mAppServer = pAppServer; }


    //-------------------------------------
    // property: dynamoVersion
    private String mDynamoVersion;

    /**
     * @return Dynamo version
     */
    public String getDynamoVersion() { return mDynamoVersion; }

    /**
     * @param pDynamoVersion Dynamo version
     */
    public void setDynamoVersion(String pDynamoVersion) { mDynamoVersion = pDynamoVersion; }


    //-------------------------------------
    // property: dynamoPatchLevel
    private String mDynamoPatchLevel;

    /**
     * @return Dynamo patch level
     */
    public String getDynamoPatchLevel() { return mDynamoPatchLevel; }

    /**
     * @param pDynamoPatchLevel Dynamo patch level
     */
    public void setDynamoPatchLevel(String pDynamoPatchLevel) { mDynamoPatchLevel = pDynamoPatchLevel; }


    //-------------------------------------
    // property: classpath
    private String mClasspath;

    /**
     * @return classpath
     */
    public String getClasspath() { return mClasspath; }

    /**
     * @param pClasspath classpath
     */
    public void setClasspath(String pClasspath) { mClasspath = pClasspath; }


    //-------------------------------------
    // property: configpath
    private String mConfigpath;

    /**
     * @return configpath
     */
    public String getConfigpath() { return mConfigpath; }

    /**
     * @param pConfigpath configpath
     */
    public void setConfigpath(String pConfigpath) { mConfigpath = pConfigpath; }

    //-------------------------------------
    // property: HTTPServer
    private String mHTTPServer;

    /**
     * @return HTTP server
     */
    public String getHTTPServer() { return mHTTPServer; }

    /**
     * @param pHTTPServer HTTP server
     */
    public void setHTTPServer(String pHTTPServer) { mHTTPServer = pHTTPServer; }

    //-------------------------------------
    // property: HTTPVersion
    private String mHTTPVersion;

    /**
     * @return HTTP version
     */
    public String getHTTPVersion() { return mHTTPVersion; }

    /**
     * @param pHTTPVersion HTTP version
     */
    public void setHTTPVersion(String pHTTPVersion) { mHTTPVersion = pHTTPVersion; }


    //-------------------------------------
    // property: databaseServer
    private String mDatabaseServer;

    /**
     * @return database server
     */
    public String getDatabaseServer() { return mDatabaseServer; }

    /**
     * @param pDatabaseServer database server
     */
    public void setDatabaseServer(String pDatabaseServer) { mDatabaseServer = pDatabaseServer; }


    //-------------------------------------
    // property: databaseVersion
    private String mDatabaseVersion;

    /**
     * @return database version
     */
    public String getDatabaseVersion() { return mDatabaseVersion; }

    /**
     * @param pDatabaseVersion database version
     */
    public void setDatabaseVersion(String pDatabaseVersion) { mDatabaseVersion = pDatabaseVersion; }


    //-------------------------------------
    // property: fileAttachments
    private File[] mFileAttachments;

    /**
     * @return file attachments
     */
    public File[] getFileAttachments() { return mFileAttachments; }

    /**
     * @param pFileAttachments file attachments
     */
    public void setFileAttachments(File[] pFileAttachments) { mFileAttachments = pFileAttachments; }

    //-------------------------------------
    // property: components
    private File[] mComponents;

    /**
     * @return components
     */
    public File[] getComponents() { return mComponents; }

    /**
     * @param pComponents components
     */
    public void setComponents(File[] pComponents) { mComponents = pComponents; }

    //-------------------------------------
    // property: autoDetect
    private boolean mAutoDetect;

    /**
     * @return true if user wants auto-detect to proceed
     */
    public boolean getAutoDetect() { return mAutoDetect; }

    /**
     * @param pAutoDetect if true auto-detect is turned on.
     */
    public void setAutoDetect(boolean pAutoDetect) { mAutoDetect = pAutoDetect; }

    /**
     * @return textual representation of the data object;
     */
    @Override
    public String toString() {
        // The format is one line of "Label: value" pairs separated by commas. Null fields print as
        // "null" through StringBuffer.append.
        StringBuffer sb = new StringBuffer();
        sb.append("Name: ");
        sb.append(mName);
        sb.append(", Email: ");
        sb.append(mCustomerEmail);
        sb.append(", Phone: ");
        sb.append(mPhone);
        sb.append(", Company: ");
        sb.append(mCompany);
        // The CC list is wrapped in brackets with one trailing space after each address. For
        // example, two addresses a and b print as "[ a b ]".
        sb.append(", Email CC: [ ");
        // A null array prints as "[ null]". An empty array prints as "[ ]", so the two cases can
        // be told apart.
        if (mEmailCC != null) {
            for (int i = 0; i < mEmailCC.length; i++ )
                sb.append(mEmailCC[i] + " ");
        }
        else
            sb.append(mEmailCC);
        sb.append("]");
        sb.append(", Existing Caes: ");
        sb.append(mExistingCase);
        sb.append(", Case Number: ");
        sb.append(mCaseNumber);
        sb.append(", Severity: ");
        sb.append(mSeverity);
        sb.append(", Summary: ");
        sb.append(mSummary);
        sb.append(", Details: ");
        sb.append(mDetails);
        sb.append(", App Server: ");
        sb.append(mAppServer);
        sb.append(", Dynamo Version: ");
        // Version and patch level are joined with " p". For example, version 11.2 with patch level
        // 3 prints "11.2 p3", and a missing patch level prints "11.2 pnull".
        sb.append(mDynamoVersion + " p" + mDynamoPatchLevel);
        sb.append(", Classpath: ");
        sb.append(mClasspath);
        sb.append(", Configpath: ");
        sb.append(mConfigpath);
        sb.append(", Dynamo Products: [ ");
        // A null products array prints as "[ ]", the same as an empty one, unlike the CC list
        // above.
        if (mDynamoProducts != null)
            for (int i = 0; i < mDynamoProducts.length; i++ )
                sb.append(mDynamoProducts[i] + " ");
        sb.append("]");
        sb.append(", Auto-detect: ");
        sb.append(mAutoDetect);
        sb.append(", OS: ");
        // Vendor and version share one field, separated by a space. If both are null, it prints
        // "null null".
        sb.append(mOSVendor + " " + mOSVersion);
        sb.append(", JVM: ");
        sb.append(mJVMVendor + " " + mJavaVersion);
        sb.append(", HTTP Server: ");
        sb.append(mHTTPServer + " " + mHTTPVersion);
        sb.append(", Database Server: ");
        sb.append(mDatabaseServer + " " + mDatabaseVersion);
        sb.append(", File Attachments: [");
        // Attachments are printed with File.toString, which gives the path each File was built
        // with. No file is opened or read.
        if (mFileAttachments != null) {
            // Each element is dereferenced, so every entry in a non-null array must be non-null.
            for (int i = 0; i < mFileAttachments.length; i++ )
                sb.append(mFileAttachments[i].toString() + " ");
        }
        sb.append("]");
        sb.append(", Components: [");
        // Components follow the same rule as attachments: a null array prints "[]", and each
        // element must be non-null.
        if (mComponents != null) {
            for (int i = 0; i < mComponents.length; i++ )
                sb.append(mComponents[i].toString() + " ");
        }
        sb.append("]");
        // The result can include the classpath, configpath, contact details and case details in
        // full. Keep this in mind before logging it.
        return sb.toString();
    }
}
