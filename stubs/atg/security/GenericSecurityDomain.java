// Stand-in for the outside security package: a base for security domains, configured as a
// component (property userAuthority). It is serializable so a domain can go to the client.
package atg.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * A security domain with a user authority and the access rights it registers. It secures no
 * resource itself: every key is open (getResource gives null) until a subclass says otherwise.
 */
public class GenericSecurityDomain implements SecurityDomain, Serializable {
  private static final long serialVersionUID = 1L;

  private UserAuthority mUserAuthority;
  private final List mAccessRights = new ArrayList();

  public UserAuthority getUserAuthority() {
    return mUserAuthority;
  }

  public void setUserAuthority(UserAuthority pUserAuthority) {
    mUserAuthority = pUserAuthority;
  }

  /** Register an access right of this domain. */
  public void addAccessRight(AccessRight pRight) {
    if (!mAccessRights.contains(pRight))
      mAccessRights.add(pRight);
  }

  public AccessRight[] getAccessRights() {
    return (AccessRight[]) mAccessRights.toArray(new AccessRight[mAccessRights.size()]);
  }

  /** Asks the key's resource; a key without a resource is open. */
  public boolean hasAccess(User pUser, AccessRight pDesiredAccess, Object pResourceKey)
    throws InvalidResourceException, InvalidAccessRightException
  {
    if (!mAccessRights.contains(pDesiredAccess))
      throw new InvalidAccessRightException(String.valueOf(pDesiredAccess));
    try {
      SecuredResource resource = getResource(pResourceKey);
      return resource == null || resource.hasAccess(pUser, pDesiredAccess);
    }
    catch (InvalidResourceException e) {
      throw e;
    }
    catch (SecurityException e) {
      return false;
    }
  }

  /** This domain keeps no resources, so it cannot make one. */
  public SecuredResource createResourceAsUser(User pUser, Object pObject, Object pResourceKey,
                                              AccessControlEntry[] pInitialAcl)
    throws InvalidResourceException, InvalidAccessControlEntryException, PermissionDeniedException
  {
    throw new InvalidResourceException(String.valueOf(pResourceKey));
  }

  public SecuredResource getResource(Object pResourceKey)
    throws InvalidResourceException, PermissionDeniedException
  {
    return null;
  }

  public Enumeration getResources() throws PermissionDeniedException {
    return Collections.enumeration(Collections.EMPTY_LIST);
  }
}
