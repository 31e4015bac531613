package atg.ui.j2edit.model;

/**
 * A J2eeModuleInfo provides information about a j2ee module
 * at design time.
 */
public interface J2eeModuleInfo
  extends java.io.Serializable
{
  /**
   * Since the interface extends Serializable, every implementation and its serialized fields must
   * be serializable. A module can belong to several applications, so per-application data is
   * looked up by name; getApplicationNames lists those names and containsApplication tests one.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/J2eeModuleInfo.java#3 $$Change: 1174377 $";

  /**
   * Return the name of this module.
   */
  public String getModuleName();
  
  /** Return the absolute dir/path to the module root.
   */
  public String getModuleRoot();
  
  /** Return the module path relative to the J2EE application manifest root.
   * The application manifest root is the parent directory of META-INF/application.xml
   */
  public String getRelativeModulePath();
   
  /**
   * Return the absolute pathname to the staging directory
   * for this module.
   */
  public String getStagingDirectoryRoot();
  
  /** Return the names of the applications to which this module belongs.
   */
  public String[] getApplicationNames();

  /** Return the J2EE Application object containing the J2EE deployment
   *  information for this module.
   */
  public Application getApplication(String pApplicationName);
  
  /** Return the name of the application archive from which the module expanded.
   */
  public String getSourceArchiveFileName(String pApplicationName);
  
  /** Return whether this module is a member of the named application.
   */
  public boolean containsApplication(String pApplicationName);
   
  /*
   * @return a textual representation of this object
   * @see java.lang.Object#toString()
   */
  public String toString();
}
