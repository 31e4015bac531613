package atg.ui.security.acl;

import atg.repository.RepositorySecurityException;
import atg.security.PermissionDeniedException;
import atg.service.registry.secure.RegistrySecurityException;
import atg.ui.common.DevOptionPane;
import atg.ui.common.DevResourceBundle;
import atg.ui.common.UIUtilities;

import javax.swing.JOptionPane;

//--------------------------------------------------------------------------
/**
  * This class is an application-specific wrapper for errors so there is one
  * location to customize the messages. This is main communication method to the
  * user!
**/
//--------------------------------------------------------------------------

public class ACLAlert {

  //--------------------------------------------------------------------
  // class members

  public static String CLASS_VERSION = 
		    "$Id: //product/DAS/version/11.2/Java/atg/ui/security/acl/ACLAlert.java#3 $$Change: 1174377 $";

  private static final DevResourceBundle sBundle =
    DevResourceBundle.getBundle ("atg.ui.security.acl.ACLResources");


  //--------------------------------------------------------------------
  // member variables
  
  static final String ERROR_TITLE             = "errorDialogTitle";
  static final String VIOLATION_TITLE         = "violationDialogTitle";
  static final String NO_OBJ_ERROR            = "noObjectError";

  static final String ACCESS_DENIED_ERROR     = "accessDeniedError";
  static final String DEFAULT_MSG             = "defaultError";
  static final String VIOLATION_ERROR         = "violationError";

  public static final String NOT_SECURE_OBJECT_ERROR = "notSecureObjectError";
  public static final String READ_ACL_DENIED_ERROR = "readACLDeniedError";
  public static final String READ_OWNER_DENIED_ERROR = "readOwnerDeniedError";
  public static final String SYNC_ERROR = "syncError";

  //-------------------------------------
   
  public static void error (String pMessage) {
    // A null message falls back to the bundle's default error text, so callers can pass null to
    // get a generic dialog.
    if (pMessage == null)
      pMessage = sBundle.getString(DEFAULT_MSG);
    DevOptionPane.showMessageDialog (
      UIUtilities.getFrame(), 
      pMessage, 
      sBundle.getString(ERROR_TITLE), 
      JOptionPane.ERROR_MESSAGE);
  }

  /**
    This gives access to the messages for a call to error().
    Returns null if the key cannot be found.
   **/
  public static String getACLMessage(String pKey) {
    // Stays null when the lookup fails.
    String msg = null;
    try {
      // Any exception from the lookup, such as a missing key, is swallowed here, so callers must
      // handle a null result.
      msg = sBundle.getString(pKey);
    } catch (Exception e){
    }
    return msg;
  }

  //-------------------------------------
   
  public static void securityViolation (String pMessage) {
    if (pMessage == null)
      pMessage = sBundle.getString(VIOLATION_ERROR);
    DevOptionPane.showMessageDialog (
      UIUtilities.getFrame (), 
      pMessage, 
      sBundle.getString(VIOLATION_TITLE), 
      JOptionPane.ERROR_MESSAGE);
  }

  //-------------------------------------
  /**
    <P>Shows a security violation for the given exception using the users locale.
    <P>For a denied permission the message is looked up in the resource bundle
    under "sv." followed by the name of the access right.
  **/
  //-------------------------------------

  public static void securityViolation(Exception pE) {
    String message = null;
    atg.security.SecurityException e = null;
    // These checks run in sequence, so a later match replaces an earlier one and a direct security
    // exception wins.
    if (pE instanceof RepositorySecurityException) {
      e = ((RepositorySecurityException)pE).getSecurityException();
    }
    if (pE instanceof RegistrySecurityException) {
      e = ((RegistrySecurityException)pE).getSecurityException();
    }
    if (pE instanceof atg.security.SecurityException) {
      e = ((atg.security.SecurityException)pE);
    }

    String accessRightName = null;
    if (e != null) {
      // Only a denied permission gets a specific text; its message is taken as the access right
      // name, so "read" is looked up as "sv.read".
      if (e instanceof PermissionDeniedException) {
	accessRightName = e.getMessage();
	message = getACLMessage("sv."+accessRightName);
      }
    }
    // A null message here, from any other exception or a missing key, shows the generic violation
    // text.
    securityViolation(message);
  }

}
