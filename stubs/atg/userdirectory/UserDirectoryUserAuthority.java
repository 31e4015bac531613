// Stand-in for the outside user directory package: a user authority whose personae are the
// principals of some user directories.
package atg.userdirectory;

import atg.security.Persona;
import atg.security.UserAuthority;

import java.security.Principal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Gives a persona for each user, organization and role of the user directories of the property
 * userDirectories (directory name to UserDirectory). A principal's persona is named by its primary
 * key and encloses the keys of its effective principals, so with an AccountUserDirectory it is the
 * persona the account signs in with.
 */
public class UserDirectoryUserAuthority implements UserAuthority {
  private Map mUserDirectories;

  public Map getUserDirectories() {
    return mUserDirectories;
  }

  public void setUserDirectories(Map pUserDirectories) {
    mUserDirectories = pUserDirectories;
  }

  /** The principal of pType (User, Organization or Role) with that key in directory pDirectory. */
  private static DirectoryPrincipal find(UserDirectory pDirectory, Class pType, Object pKey) {
    if (pDirectory == null || pType == null)
      return null;
    if (pType == Organization.class)
      return pDirectory.findOrganizationByPrimaryKey(pKey);
    if (pType == User.class)
      return pDirectory.findUserByPrimaryKey(pKey);
    if (pType == Role.class)
      return pDirectory.findRoleByPrimaryKey(pKey);
    return null;
  }

  private static final Class[] TYPES = { User.class, Role.class, Organization.class };

  private static Persona personaOf(DirectoryPrincipal pPrincipal) {
    Set enclosing = new HashSet();
    if (pPrincipal instanceof OrganizationalEntity) {
      Iterator principals = ((OrganizationalEntity) pPrincipal).getEffectivePrincipals().iterator();
      while (principals.hasNext())
        enclosing.add(String.valueOf(((DirectoryPrincipal) principals.next()).getPrimaryKey()));
    }
    return new Persona(String.valueOf(pPrincipal.getPrimaryKey()), enclosing);
  }

  /** The persona of the principal of that type and key in the named directory, or null. */
  public Persona getPersona(String pUserDirectoryName, Class pType, String pKey) {
    if (mUserDirectories == null)
      return null;
    DirectoryPrincipal principal =
      find((UserDirectory) mUserDirectories.get(pUserDirectoryName), pType, pKey);
    return (principal == null) ? null : personaOf(principal);
  }

  /** The persona of the first principal, in any directory, whose key is pName. */
  public Persona getPersona(String pName) {
    Principal principal = getPrincipalForPersonaName(pName);
    return (principal == null) ? null : personaOf((DirectoryPrincipal) principal);
  }

  public Principal getPrincipalForPersona(Persona pPersona) {
    return (pPersona == null) ? null : getPrincipalForPersonaName(pPersona.getName());
  }

  /** The name of the first directory with a principal for pPersona, or null. */
  public String getUserDirectoryName(Persona pPersona) {
    if (pPersona == null || mUserDirectories == null)
      return null;
    for (Iterator i = mUserDirectories.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry) i.next();
      for (int t = 0; t < TYPES.length; t++) {
        if (find((UserDirectory) entry.getValue(), TYPES[t], pPersona.getName()) != null)
          return (String) entry.getKey();
      }
    }
    return null;
  }

  private Principal getPrincipalForPersonaName(String pName) {
    if (pName == null || mUserDirectories == null)
      return null;
    for (Iterator i = mUserDirectories.values().iterator(); i.hasNext(); ) {
      UserDirectory directory = (UserDirectory) i.next();
      for (int t = 0; t < TYPES.length; t++) {
        DirectoryPrincipal principal = find(directory, TYPES[t], pName);
        if (principal != null)
          return principal;
      }
    }
    return null;
  }
}
