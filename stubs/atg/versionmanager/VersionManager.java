// Stand-in for the outside version manager: a component that knows its workspaces by name and
// the versioned file systems. It keeps no versions itself.
package atg.versionmanager;

import atg.versionmanager.exceptions.VersionException;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The workspaces named by workspaceNames; no file system is versioned here. */
public class VersionManager {
  Map<String, Workspace> mWorkspaces = new LinkedHashMap<>();

  public void setWorkspaceNames(String[] pNames) {
    Map<String, Workspace> workspaces = new LinkedHashMap<>();
    for (int i = 0; pNames != null && i < pNames.length; i++)
      workspaces.put(pNames[i], new Workspace(pNames[i]));
    mWorkspaces = workspaces;
  }

  public String[] getWorkspaceNames() {
    return mWorkspaces.keySet().toArray(new String[0]);
  }

  public Workspace getWorkspaceByName(String pName) throws VersionException {
    Workspace workspace = mWorkspaces.get(pName);
    if (workspace == null) throw new VersionException("No workspace named " + pName);
    return workspace;
  }

  /** The versioned virtual file system components: none. */
  public Set getVersionedVirtualFileSystemsSet() {
    return new HashSet();
  }
}
