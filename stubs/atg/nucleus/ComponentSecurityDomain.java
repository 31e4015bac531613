// Stand-in for the server framework's ComponentSecurityDomain: the access rights on components and
// the lookup of a component's secured resource.
package atg.nucleus;

import atg.security.AccessControlEntry;
import atg.security.AccessRight;
import atg.security.GenericAccessRight;
import atg.security.InvalidResourceException;
import atg.security.PermissionDeniedException;
import atg.security.SecuredResource;
import atg.security.User;

/**
 * The rights a user may hold on a component. Component configurations in this stand-in carry no
 * access control lists, so no component is a secured resource: getResource finds none (the
 * callers then allow access) and createResourceAsUser makes none.
 */
public class ComponentSecurityDomain extends GenericService {
  public static final AccessRight CREATE = new GenericAccessRight("create");
  public static final AccessRight REMOVE = new GenericAccessRight("remove");
  public static final AccessRight READ = new GenericAccessRight("read");
  public static final AccessRight WRITE = new GenericAccessRight("write");
  public static final AccessRight LIST = new GenericAccessRight("list");
  public static final AccessRight CONTROL = new GenericAccessRight("control");
  public static final AccessRight EXECUTE = new GenericAccessRight("execute");
  public static final AccessRight RENAME = new GenericAccessRight("rename");

  /**
   * The secured resource of the component whose configuration state is pResourceKey: none.
   */
  public SecuredResource getResource(Object pResourceKey)
    throws InvalidResourceException, PermissionDeniedException
  {
    return null;
  }

  /**
   * Makes a component a secured resource with an initial access control list: none is made, as
   * components keep no lists here.
   */
  public SecuredResource createResourceAsUser(User pUser, Object pObject, Object pResourceKey,
                                              AccessControlEntry[] pInitialAcl)
    throws InvalidResourceException, PermissionDeniedException
  {
    return null;
  }
}
