package atg.ui.j2edit.model;

/** This subclass is a typed Exception to communicate error messages between
 * subsystems, carrying a reason code and an optional J2eeModuleInfo.
 */
public class J2eeAgentException 
  extends Exception
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/J2eeAgentException.java#3 $$Change: 1174377 $";

  // error codes
  public static final int GENERAL = 0;
  /**
   * Reason codes held in mReason. setReason accepts any int without range checks, so values
   * outside these constants are possible.
   */
  public static final int FILE_PERMISSION = 1; // insufficient permissions on one or more files
  public static final int DIRECTORY_PERMISSION = 2; // insufficient permissions on one or more directories
  public static final int ALREADY_EXISTS = 3; // deployed application already exists at the staging dir
  public static final int MODULE_NAME_IS_NULL = 4; // module name passed in is null
  public static final int APPLICATION_NAME_IS_NULL = 5; // application name in module passed in is null
  public static final int J2EE_NAME_IS_NULL = 6; // j2ee name in module passed in is null

  // instance data
  private J2eeModuleInfo mAppInfo = null;
  /**
   * GENERAL unless a reason is given; the detail-message constructors always leave GENERAL.
   */
  private int mReason = GENERAL;

  //-------------------------------------
  /** 
    * Instantiates a J2eeAgentException with the specified detail message.
    * 
    * @param pDescription the detail message
    */
  public J2eeAgentException (String pDescription)
  {
    super(pDescription);
    setReason(GENERAL);
  }

  //-------------------------------------
  /** 
    * Instantiates a J2eeAgentException specifying the reason of the exception.
    * 
    * @param pType the reason for the exception
    * @param pDescription the detail message
    */
  public J2eeAgentException (int pType, String pDescription)
  {
    super(pDescription);
    setReason(pType);
  }
  
  //-------------------------------------
  /** 
    * Instantiates a J2eeAgentException with the specified detail message and
    * J2eeModuleInfo object.
    * 
    * @param pDescription the detail message
    * @param pAppInfo the J2eeModuleInfo object
    */
  public J2eeAgentException (String pDescription, J2eeModuleInfo pAppInfo)
  {
    this(pDescription);
    // Only this constructor sets the module; with the others getJ2eeModuleInfo returns null.
    mAppInfo = pAppInfo;
  }

  //-------------------------------------
  public String getDescription ()
  {
    // Same text as getMessage.
    return getMessage();
  }
  
  //-------------------------------------
  public J2eeModuleInfo getJ2eeModuleInfo ()
  {
    return mAppInfo;
  }

  //-------------------------------------
  public String toString ()
  {
    // Prefixes the simple class name instead of Throwable's fully qualified one.
    return "J2eeAgentException: " + getDescription();
  }

  /**
   * @return Returns the reason.
   */
  public int getReason() {
    return mReason;
  }


  /**
   * @param reason The reason to set.
   */
  public void setReason(int reason) {
    mReason = reason;
  }
}
