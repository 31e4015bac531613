package atg.ui.j2edit.model;

/**
 * Thrown when a J2EE archive or one of its modules can't be staged; the message says what
 * failed.
 */
public class StagerException extends Exception
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/j2edit/model/StagerException.java#3 $$Change: 1174377 $";

  /**
   * Only a message is kept; no cause is chained.
   */
  public StagerException(String pMessage)
  {
    super(pMessage);
  }
}
