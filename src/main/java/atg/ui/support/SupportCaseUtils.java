/*
 * Turns a SupportCaseData into the plain-text body of a support email, and splits delimited
 * strings into trimmed arrays. createMessageBody writes labelled lines in a fixed order. Each
 * label comes from SupportResources through one of the KEY_ constants and is followed by a space
 * and the value. Optional sections appear only when their values are non-blank. parseStringArray
 * splits on the first listed delimiter present in the value. Both methods are static and keep no
 * state.
 */
package atg.ui.support;

import atg.ui.support.model.SupportCaseData;

import java.util.StringTokenizer;

/**  
 * Utility and static functions for SupportCase classes.
 *  
 */
public class SupportCaseUtils {
  //-------------------------------------
  // Class version string
  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/support/SupportCaseUtils.java#3 $$Change: 1174377 $";
  
  /**
   * These are resource keys passed to SupportResources.getString to fetch label text.
   * createMessageBody looks up every key from KEY_SYNOPSIS through KEY_AUTODETECT.
   */
  public final static String KEY_SUPPORT_ADDR = "supportEmailAddress";
  public final static String KEY_SUPPORT_SUBJECT_PREFIX = "supportSubjectPrefix";
  public final static String KEY_SYNOPSIS = "emailSynopsisLabel";
  public final static String KEY_SEVERITY = "emailSeverityLabel";
  public final static String KEY_DETAILS = "emailDetailsLabel";
  public final static String KEY_EMAIL = "emailEmailLabel";
  public final static String KEY_NAME = "emailNameLabel";
  public final static String KEY_COMPANY = "emailCompanyLabel";
  public final static String KEY_PHONE = "emailPhoneLabel";
  public final static String KEY_OS = "emailOSLabel";
  public final static String KEY_JDK = "emailJVMLabel";
  public final static String KEY_DYNPROD = "emailDynamoProductsLabel";
  public final static String KEY_APPSERVER = "emailAppServerLabel";
  public final static String KEY_DYNVERSION = "emailDynamoVersionLabel";
  public final static String KEY_DYNPATCH = "emailDynamoPatchLabel";
  public final static String KEY_CLASSPATH = "emailClasspathLabel";
  public final static String KEY_CONFIGPATH = "emailConfigpathLabel";
  public final static String KEY_HTTPSERVER = "emailHTTPServerLabel";
  public final static String KEY_DATABASESERVER = "emailDatabaseServerLabel";
  public final static String KEY_AUTODETECT = "autoDetectUsed";

  // ------------------------------------
  // Public methods

  public static String createMessageBody(SupportCaseData pData) {
    // The sections go in this order: severity, summary, details, software versions, path block,
    // OS/JVM with auto-detect flag, HTTP and database servers, a separator, then contact details.
    StringBuffer body = new StringBuffer();
    
    // Severity and Summary
    body.append(SupportResources.getString(KEY_SEVERITY));
    body.append(" ");
    body.append(pData.getSeverity());
    body.append("\n\n");

    body.append(SupportResources.getString(KEY_SYNOPSIS));
    body.append(" ");
    // Only the summary is mapped from null to an empty string. Severity and details are appended
    // as they are, and StringBuffer writes a null object as the text "null".
    body.append(pData.getSummary()==null?"":pData.getSummary());
    body.append("\n\n");

    // Details
    body.append(SupportResources.getString(KEY_DETAILS));
    body.append(" ");
    body.append(pData.getDetails());
    body.append("\n\n");
    
    // Software versions
    if( pData.getDynamoVersion()!=null &&
    		pData.getDynamoVersion().trim().length()>0 ) {
    	body.append(SupportResources.getString(KEY_DYNVERSION));
    	body.append(" ");
    	body.append(pData.getDynamoVersion());
    	// The patch level is shown only with a non-blank version, on the same line. For example,
    	// version "11.2" with patch "p1" gives "<version label> 11.2 <patch label> p1".
    	if( pData.getDynamoPatchLevel()!=null &&
    			pData.getDynamoPatchLevel().trim().length()>0 ) {
    		body.append(" ");
        	body.append(SupportResources.getString(KEY_DYNPATCH));
        	body.append(" ");
        	body.append(pData.getDynamoPatchLevel());
    	}
    	body.append("\n");
    }
    
    if( pData.getAppServer()!=null &&
    		pData.getAppServer().trim().length()>0 ) {
    	body.append(SupportResources.getString(KEY_APPSERVER));
    	body.append(" ");
    	body.append(pData.getAppServer()==null?"":pData.getAppServer());
    	body.append("\n");    	
    }
    
    if( pData.getDynamoProducts()!=null &&
    		pData.getDynamoProducts().length>0 ) {
    	body.append(SupportResources.getString(KEY_DYNPROD));
    	
    	// The first product follows the label on its line. Each later product starts with a
    	// newline and 16 spaces, then the usual single space. So {"A","B"} yields "<label> A",
    	// then a line of 17 spaces and "B", with no break after the last entry until the line
    	// below.
    	for (int i=0; i<pData.getDynamoProducts().length; i++) {
    	  body.append(" ");
    	  body.append(pData.getDynamoProducts()[i]);
        
    	  if (i<pData.getDynamoProducts().length-1)
    	    body.append("\n                ");                       
    	}
      body.append("\n");
    }

    // This test and the one at the end of the block are the same condition. The
    // classpath/configpath lines are framed by blank lines only when at least one path is
    // non-blank, and nothing extra is written otherwise.
    if( (pData.getClasspath()!=null && pData.getClasspath().trim().length()>0) ||
    		(pData.getConfigpath()!=null && pData.getConfigpath().trim().length()>0 ) )
      body.append("\n");          
    
    if( pData.getClasspath()!=null &&
        pData.getClasspath().trim().length()>0 ) {
      body.append(SupportResources.getString(KEY_CLASSPATH));
      body.append(" ");
      body.append(pData.getClasspath());      
      body.append("\n");
    }
    
    if( pData.getConfigpath()!=null &&
        pData.getConfigpath().trim().length()>0 ) {
      body.append(SupportResources.getString(KEY_CONFIGPATH));
      body.append(" ");
      body.append(pData.getConfigpath());      
      body.append("\n");
    }
    
    if( (pData.getClasspath()!=null && pData.getClasspath().trim().length()>0) ||
      (pData.getConfigpath()!=null && pData.getConfigpath().trim().length()>0 ) )
      body.append("\n");
      
   	// This flag records whether an OS or JVM line was written. The auto-detect line below depends
   	// on it and is omitted when both vendors are blank.
   	boolean osOrJVM = false;
    if( pData.getOSVendor()!=null &&
    		pData.getOSVendor().trim().length()>0 ) {
    	body.append(SupportResources.getString(KEY_OS));
    	body.append(" ");
    	body.append(pData.getOSVendor());
    	// The version is printed only after a non-blank vendor, separated by one space. A version
    	// with no vendor is dropped.
    	if( pData.getOSVersion() != null &&
    			pData.getOSVersion().trim().length()>0 ) 
        body.append(" " + pData.getOSVersion());    	
      body.append("\n");	    
      osOrJVM = true;
    }
    
    if( pData.getJVMVendor()!=null &&
    		pData.getJVMVendor().trim().length()>0) {
    	body.append(SupportResources.getString(KEY_JDK));
    	body.append(" ");
    	body.append(pData.getJVMVendor());
    	if( pData.getJavaVersion() != null &&
    			pData.getJavaVersion().trim().length()>0 ) {
    		body.append(" " + pData.getJavaVersion());
    	}
    	body.append("\n");
    	osOrJVM = true;
    }  
    
    if( osOrJVM ) {
    	body.append(SupportResources.getString(KEY_AUTODETECT));
    	body.append(" ");
    	body.append(pData.getAutoDetect());
    	body.append("\n");
    }
    	    
    if( pData.getHTTPServer()!=null && pData.getHTTPServer().trim().length()>0 ) {
      body.append(SupportResources.getString(KEY_HTTPSERVER));
      body.append(" ");
      // The server version gets no blank check, so it is always appended after the name and a
      // space.
      body.append(pData.getHTTPServer() + " " + pData.getHTTPVersion());
      body.append("\n");
    }
    
    if( pData.getDatabaseServer()!=null && pData.getDatabaseServer().trim().length()>0 ) {
      body.append(SupportResources.getString(KEY_DATABASESERVER));
      body.append(" ");
      body.append(pData.getDatabaseServer() + " " + pData.getDatabaseVersion());
      body.append("\n");
    }    
    
    // The contact fields below have no blank checks and are always written, even when empty or
    // null.
    body.append("\n--------------------\n\n");
    
    // User info
    body.append(SupportResources.getString(KEY_NAME));
    body.append(" ");
    body.append(pData.getName());    
    body.append("\n");
    
    body.append(SupportResources.getString(KEY_COMPANY));
    body.append(" ");
    body.append(pData.getCompany());
    body.append("\n");

    body.append(SupportResources.getString(KEY_EMAIL));
    body.append(" ");
    body.append(pData.getCustomerEmail());
    body.append("\n");

    body.append(SupportResources.getString(KEY_PHONE));
    body.append(" ");
    body.append(pData.getPhone());
    body.append("\n");
        
    return body.toString();
  }

	  //-------------------------------------
	  /**
	   * Parse given value into array of Strings.
	   *  
	   * @param pRawValue - pRawValue
	   * @param delimiters - delimiters
	   *  
	   * @return null if there's no raw value. Otherwise gets array of values separated
	   * by the first specified delimiter found in the value.
	   */
	  public static String[] parseStringArray(String pRawValue, 
	                                          String[] delimiters)
	  {
	    // A null input gives null rather than an empty array.
	    if(pRawValue == null)
	      return null;
	    
	    if(delimiters != null)
	    {
	      // Delimiters are tried in array order, and the first one found anywhere in the value is
	      // used alone. For example, "a, b;c" with {";", ","} splits on ";" into ["a, b", "c"].
	      for(int j = 0; j < delimiters.length; j++)
	      {
	        if(pRawValue.indexOf(delimiters[j]) != -1)
	        {
	          // StringTokenizer treats each character of the delimiter string as a separator and
	          // skips empty tokens. So "a,,b" gives two values, and countTokens sizes the array
	          // before the loop fills it.
	          StringTokenizer tokens = new StringTokenizer(pRawValue, delimiters[j]);
	          int numValues = tokens.countTokens();
	          String[] values = new String[numValues];
	          
	          for(int i = 0; i < numValues; i++)
	            values[i] = tokens.nextToken().trim();
	            
	          return values;
	        }
	      }
	    }
	    
	    // If no delimiter occurs, or delimiters is null, the result is a one-element array holding
	    // the raw value untrimmed.
	    String[] values = { pRawValue };
	    return values;
	  }

}
