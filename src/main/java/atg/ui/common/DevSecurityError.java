/*
 * Turns a security exception into display text by looking up its exact runtime class in two static
 * tables filled from one resource bundle. One table holds patterns that take the component's
 * pathname, the other fixed messages. getMessage tries the pathname pattern first for component
 * security exceptions, then the fixed message, and last the exception's own string form. Both
 * tables are filled once in static initializers when the class loads, keyed by the same eight
 * component-denied exception classes.
 */
package atg.ui.common;

import atg.nucleus.ComponentControlDeniedException;
import atg.nucleus.ComponentCreateDeniedException;
import atg.nucleus.ComponentExecuteDeniedException;
import atg.nucleus.ComponentListDeniedException;
import atg.nucleus.ComponentReadDeniedException;
import atg.nucleus.ComponentRemoveDeniedException;
import atg.nucleus.ComponentRenameDeniedException;
import atg.nucleus.ComponentSecurityException;
import atg.nucleus.ComponentWriteDeniedException;

import java.text.MessageFormat;
import java.util.Hashtable;

/**
 *  Maps security exceptions to messages suitable for display.
 */
public class
  DevSecurityError
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevSecurityError.java#3 $$Change: 1174377 $";
  //-------------------------------------
  //-------------------------------------
  public static final DevResourceBundle sResources = 
    DevResourceBundle.getBundle(
      "atg.ui.common.DevSecurityResources"
    );
  //-------------------------------------
  //-------------------------------------
  /**
   *  Maps a security exception class to a formatted message string. 
   *  
   *  These messages must be formatted in the same manner
   *  as MessageFormat.format
   */
  public static Hashtable sFormattedExceptionResources = new Hashtable();
  static {
    // Keys are Class objects and lookup uses getClass(), so only the exact class matches; a
    // subclass of one of these exceptions finds no entry here and falls through to the later
    // steps.
    sFormattedExceptionResources.put(
      ComponentCreateDeniedException.class, 
      sResources.getString("namedComponentCreateDenied")
    );
    sFormattedExceptionResources.put(
      ComponentRemoveDeniedException.class,
      sResources.getString("namedComponentRemoveDenied")
    );
    sFormattedExceptionResources.put(
      ComponentReadDeniedException.class, 
      sResources.getString("namedComponentReadDenied")
    );
    sFormattedExceptionResources.put(
      ComponentWriteDeniedException.class,
      sResources.getString("namedComponentWriteDenied")
    );
    sFormattedExceptionResources.put(
      ComponentListDeniedException.class, 
      sResources.getString("namedComponentListDenied")
    );
    sFormattedExceptionResources.put(
      ComponentControlDeniedException.class, 
      sResources.getString("namedComponentControlDenied")
    );
    sFormattedExceptionResources.put(
      ComponentExecuteDeniedException.class, 
      sResources.getString("namedComponentExecuteDenied")
    );
    sFormattedExceptionResources.put(
      ComponentRenameDeniedException.class, 
      sResources.getString("namedComponentRenameDenied")
    );
  }
  //-------------------------------------
  /**
   *  Maps a security exception class to a message string.
   */
  public static Hashtable sExceptionResources;
  static  {
    // Holds the same eight classes as the formatted table, so every class with a pathname pattern
    // also has a plain message, used when the pathname is null.
    sExceptionResources = new Hashtable();
    sExceptionResources.put(
      ComponentCreateDeniedException.class,
      sResources.getString("componentCreateDenied")
    );
    sExceptionResources.put(
      ComponentRemoveDeniedException.class,
      sResources.getString("componentRemoveDenied")
    );
    sExceptionResources.put(
      ComponentReadDeniedException.class, 
      sResources.getString("componentReadDenied")
    );
    sExceptionResources.put(
      ComponentWriteDeniedException.class,
      sResources.getString("componentWriteDenied")
    );
    sExceptionResources.put(
      ComponentListDeniedException.class, 
      sResources.getString("componentListDenied")
    );
    sExceptionResources.put(
      ComponentControlDeniedException.class, 
      sResources.getString("componentControlDenied")
    );
    sExceptionResources.put(
      ComponentExecuteDeniedException.class, 
      sResources.getString("componentExecuteDenied")
    );
    sExceptionResources.put(
      ComponentRenameDeniedException.class, 
      sResources.getString("componentRenameDenied")
    );
  }
  //-------------------------------------
  //-------------------------------------
  /**
   *  Finds the appropriate message associated with the security exception's class.
   *  For a component security exception with a pathname, a formatted message
   *  naming the component is used if one is available.
   *  @param  se  the exception to get information from.  The message returned
   *  will be based on the class of this exception.
   */
  static public String 
  getMessage(
    atg.security.SecurityException se
  ) {
    //-------------------------------------
    if (((Object) se) instanceof ComponentSecurityException) {
      ComponentSecurityException cse = (ComponentSecurityException) (Object) se;
      String pathname = cse.getPathname();
      // A null pathname skips the pattern, since there is no component name to insert.
      if (pathname != null) {
        String messageFormat = (
          (String) sFormattedExceptionResources.get(se.getClass())
        );
        if (messageFormat != null) {
          // The pathname is argument 0 of the pattern. For example, a ComponentReadDeniedException
          // with pathname /a/b formats the namedComponentReadDenied text with /a/b in place of
          // {0}. MessageFormat syntax applies, so a literal apostrophe in the pattern must be
          // doubled.
          return MessageFormat.format(messageFormat,pathname);
        }
      }
    }
    //-------------------------------------
    String message = (String) sExceptionResources.get(se.getClass());
    // Reached for any class in neither table; Throwable.toString gives the class name, followed by
    // ": " and the detail message when that message is not null.
    if (message == null) {
      message = se.toString();
    }
    //-------------------------------------
    return message;
  }
  //-------------------------------------
  //-------------------------------------
}
