// Stand-in for the outside registry package: a registry whose items carry ACLs and owners.
package atg.service.registry.secure;

import atg.security.SecurityException;
import atg.service.registry.Registry;

/** A registry whose items are secured objects. */
public interface SecuredRegistry extends Registry {
  /** The secured object for the item or folder at pPath. */
  SecuredRegistryObject getSecuredObject(String pPath) throws SecurityException;
}
