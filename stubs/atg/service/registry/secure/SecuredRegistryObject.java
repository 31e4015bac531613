// Stand-in for the outside registry package: one secured item of a secured registry.
package atg.service.registry.secure;

import atg.security.AccessControlList;
import atg.security.Persona;
import atg.security.SecuredObject;
import atg.security.SecurityException;

/** A registry item or folder with an owner and an ACL that can be read and changed. */
public interface SecuredRegistryObject extends SecuredObject {
  Persona getOwner() throws SecurityException;

  void setOwner(Persona pOwner) throws SecurityException;

  void setAccessControlList(AccessControlList pACL) throws SecurityException;
}
