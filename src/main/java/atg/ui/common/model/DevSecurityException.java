/*
 * Checked exception declared by DevSession's authentication, agent lookup and shutdown methods;
 * DevClientImpl catches and drops it.
 */
package atg.ui.common.model;

public class DevSecurityException extends Exception
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevSecurityException.java#3 $$Change: 1174377 $";
  
  public DevSecurityException()
  {
  }

  public DevSecurityException(String message)
  {
    super(message);
  }
}
