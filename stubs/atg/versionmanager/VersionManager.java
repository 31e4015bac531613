// Stand-in for the outside version manager: a component that knows no workspaces and no
// versioned file systems. It keeps no versions itself.
package atg.versionmanager;

import atg.versionmanager.exceptions.VersionException;

import java.util.HashSet;
import java.util.Set;

/** No workspaces; no file system is versioned here. */
public class VersionManager {
  /**
   * This stub throws for every name, unlike the real version manager, which returns its existing
   * workspaces.
   */
  public Workspace getWorkspaceByName(String pName) throws VersionException {
    throw new VersionException("No workspace named " + pName);
  }

  /** The versioned virtual file system components: none. */
  public Set getVersionedVirtualFileSystemsSet() {
    return new HashSet();
  }
}
