package atg.ui.common;

/**
 * An interface signifying that this object corresponds to
 * some preferencable privilege.
 */
public interface DevPrivileged {
  /**
   * Each implementation names the single privilege tied to this object.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevPrivileged.java#3 $$Change: 1174377 $";

  /**
   * Return the privilege.
   */
  public String getPrivilege();

}
