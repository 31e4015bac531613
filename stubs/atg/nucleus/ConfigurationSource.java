// Stand-in for the server framework's ConfigurationSource: one file (or folder) of the
// configuration path that a component's configuration comes from.
package atg.nucleus;

import atg.vfs.VirtualFileSystemDescriptor;

import java.io.Serializable;

/**
 * A file or folder in one configuration file system (layer): the layer's descriptor and the path
 * in it, e.g. "/atg/devtools/DevAgent.properties". Specific sources belong to the component
 * itself; every source this stand-in makes is specific.
 */
public class ConfigurationSource implements Serializable {
  private static final long serialVersionUID = 1L;

  VirtualFileSystemDescriptor mFileSystemDescriptor;
  String mPath;
  boolean mSpecific;

  public ConfigurationSource(VirtualFileSystemDescriptor pFileSystemDescriptor, String pPath,
                             boolean pSpecific) {
    mFileSystemDescriptor = pFileSystemDescriptor;
    mPath = pPath;
    mSpecific = pSpecific;
  }

  public VirtualFileSystemDescriptor getFileSystemDescriptor() {
    return mFileSystemDescriptor;
  }

  public String getFileSystemName() {
    return mFileSystemDescriptor.getName();
  }

  public String getPath() {
    return mPath;
  }

  public boolean isSpecific() {
    return mSpecific;
  }

  /**
   * The base source of a configuration: the first specific one (in the lowest layer), or null.
   */
  public static ConfigurationSource baseSource(ConfigurationSource[] pSources) {
    for (int i = 0; pSources != null && i < pSources.length; i++)
      if (pSources[i].isSpecific())
        return pSources[i];
    return null;
  }

  public String toString() {
    return getFileSystemName() + mPath;
  }
}
