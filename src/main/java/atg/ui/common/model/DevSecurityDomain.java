/*
 * Access check for developer-tool operations, keyed on privilege names rather than on stored
 * resources. hasAccess lets through any key that is not a DevPrivileged and any null privilege.
 * Otherwise it maps the privilege name to a persona of the user authority and grants access only
 * if the user holds that persona. A privilege with no matching persona is decided by
 * allowUnknownPrivileges, which defaults to false, and the decision is printed to standard error.
 * The resource-management methods all refuse with exceptions, and deserialization reloads the
 * personae of a client-side user authority.
 */
package atg.ui.common.model;

import atg.security.AccessControlEntry;
import atg.security.AccessRight;
import atg.security.ClientUserAuthority;
import atg.security.GenericAccessRight;
import atg.security.GenericSecurityDomain;
import atg.security.InvalidAccessControlEntryException;
import atg.security.InvalidAccessRightException;
import atg.security.InvalidResourceException;
import atg.security.PermissionDeniedException;
import atg.security.Persona;
import atg.security.SecuredResource;
import atg.security.User;
import atg.security.UserAuthority;
import atg.ui.common.DevPrivileged;
import atg.ui.common.DevResourceBundle;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Enumeration;

public class DevSecurityDomain
  extends GenericSecurityDomain
  implements Serializable
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/DevSecurityDomain.java#3 $$Change: 1174377 $";
  
  private static final DevResourceBundle sResources = DevResourceBundle.getBundle("atg.ui.common.model.DevSecurityDomainResources");

  /**
   * Message patterns from the resource bundle. Each is formatted with the privilege name as
   * argument zero when an unknown privilege is allowed or denied.
   */
  private static final String ALLOW_UNKNOWN_PRIVILEGE = sResources.getString("allowUnknownPrivilege");
  private static final String DENY_UNKNOWN_PRIVILEGE = sResources.getString("denyUnknownPrivilege");
  
  public static final GenericAccessRight USE = new GenericAccessRight("use");

  public DevSecurityDomain()
  {
    // Every instance registers the single use access right when it is constructed.
    addAccessRight(USE);
  }

  /**
    * Whether access is granted for privileges that match no persona
    * in the user authority.
    */
  public boolean getAllowUnknownPrivileges()
  {
    return mAllowUnknownPrivileges;
  }
  public void setAllowUnknownPrivileges(boolean allow)
  {
    mAllowUnknownPrivileges = allow;
  }

  /**
   * Example: for a DevPrivileged key whose privilege is "admin", if the user authority has no
   * "admin" persona, allowUnknownPrivileges decides; otherwise the result is whether pUser holds
   * that persona. pDesiredAccess is never consulted.
   */
  public boolean hasAccess(User pUser, AccessRight pDesiredAccess, Object pResourceKey)
    throws InvalidResourceException, InvalidAccessRightException
  {
    // Only objects of class DevPrivileged will hold attributes that encode the
    // required privilege as their resource keys.  If it's not a DevPrivileged
    // then just allow access.

    if (! (pResourceKey instanceof DevPrivileged)) {
      return true;
    }

    try {
      DevPrivileged dp = (DevPrivileged) pResourceKey;
      String privilegeName = dp.getPrivilege();

      // A null privilege indicates they are allowed to do anything.

      if (privilegeName == null) {
        return true;
      }

      // See whether the privilege refers to a persona in the user auth.
      // If it doesn't, the allowUnknownPrivileges setting decides.

      Persona privPersona = getUserAuthority().getPersona(privilegeName);

      if (privPersona == null) {
        if (mAllowUnknownPrivileges) {
          System.err.println(MessageFormat.format(ALLOW_UNKNOWN_PRIVILEGE, privilegeName));
          return true;
        }
        System.err.println(MessageFormat.format(DENY_UNKNOWN_PRIVILEGE, privilegeName));
        return false;
      }

      return pUser.hasPersona(privPersona);
    }
    catch (ClassCastException e) {
      // Any ClassCastException raised inside the try is reported as an invalid resource instead of
      // propagating.
      throw new InvalidResourceException();
    }
  }

  public SecuredResource createResourceAsUser(User pUser, Object pObject, Object pResourceKey, AccessControlEntry[] pInitialAcl)
    throws InvalidResourceException, InvalidAccessControlEntryException, PermissionDeniedException
  {
    // Resources cannot be created, fetched or listed through this domain, since access is decided
    // in hasAccess alone.
    throw new InvalidResourceException();
  }

  public SecuredResource getResource(Object pResourceKey)
    throws InvalidResourceException, PermissionDeniedException
  {
    throw new InvalidResourceException();
  }

  public Enumeration getResources() throws PermissionDeniedException
  {
    throw new PermissionDeniedException();
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    // After the default fields are restored, personae are reloaded only when the authority is a
    // ClientUserAuthority.
    in.defaultReadObject();
    UserAuthority authority = getUserAuthority();
    if (authority instanceof ClientUserAuthority)
      ((ClientUserAuthority) authority).loadPersonae(4);
  }

  private boolean mAllowUnknownPrivileges = false;
}
