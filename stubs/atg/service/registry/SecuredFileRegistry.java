// Stand-in for the outside registry package: a file registry whose items and folders have an
// owner and an access control list, kept in memory while the server runs.
package atg.service.registry;

import atg.security.AccessControlList;
import atg.security.AccessRight;
import atg.security.Persona;
import atg.security.SecurityContext;
import atg.security.StandardAccessRights;
import atg.security.UserAuthority;
import atg.service.registry.secure.SecuredRegistry;
import atg.service.registry.secure.SecuredRegistryObject;
import atg.vfs.VirtualFile;

import java.util.HashMap;
import java.util.Map;

/**
 * A VirtualFileRegistry whose items and folders are secured objects: each has an owner and an
 * ACL (none at first), read and set through getSecuredObject. The personae come from the user
 * authority of the property userAuthority; the rights are the standard ones. Access itself is not
 * checked: every object grants every right.
 */
public class SecuredFileRegistry extends VirtualFileRegistry implements SecuredRegistry {
  static final AccessRight[] RIGHTS = {
    StandardAccessRights.READ, StandardAccessRights.WRITE, StandardAccessRights.DESTROY,
    StandardAccessRights.READ_OWNER, StandardAccessRights.WRITE_OWNER,
    StandardAccessRights.READ_ACL, StandardAccessRights.WRITE_ACL
  };

  final SecurityContext mSecurityContext = new SecurityContext();
  final Map<String, Persona> mOwners = new HashMap<>();
  final Map<String, AccessControlList> mAcls = new HashMap<>();

  public SecuredFileRegistry() {
    mSecurityContext.setAccessRights(RIGHTS);
  }

  /** The authority of the owners' and ACL entries' personae. */
  public void setUserAuthority(UserAuthority pUserAuthority) {
    mSecurityContext.setUserAuthority(pUserAuthority);
  }

  public UserAuthority getUserAuthority() {
    return mSecurityContext.getUserAuthority();
  }

  /** The secured object for the item or folder at pPath, or null if there is none. */
  public SecuredRegistryObject getSecuredObject(String pPath) {
    if (!itemExists(pPath))
      return null;
    final String path = normalize(pPath);
    return new SecuredRegistryObject() {
      public SecurityContext getSecurityContext() {
        return mSecurityContext;
      }

      public AccessControlList unsecuredGetAccessControlList() {
        synchronized (mAcls) {
          return mAcls.get(path);
        }
      }

      public Persona unsecuredGetOwner() {
        synchronized (mOwners) {
          return mOwners.get(path);
        }
      }

      public Persona getOwner() {
        return unsecuredGetOwner();
      }

      public void setOwner(Persona pOwner) {
        synchronized (mOwners) {
          mOwners.put(path, pOwner);
        }
      }

      public void setAccessControlList(AccessControlList pACL) {
        synchronized (mAcls) {
          mAcls.put(path, pACL);
        }
      }
    };
  }

  /** Every object is secured and grants every right. */
  RegistryTreeObject treeObject(String pPath, VirtualFile pFile, boolean pCheckSubdirs) {
    RegistryTreeObject obj = super.treeObject(pPath, pFile, pCheckSubdirs);
    obj.setSecured(true);
    obj.setAccessRights(RIGHTS);
    return obj;
  }
}
