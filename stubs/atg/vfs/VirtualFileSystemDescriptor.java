// Stand-in for the outside virtual file package: what a client is told about a server file
// system (name, display name, whether it is read only).
package atg.vfs;

import java.io.Serializable;

/**
 * Describes a virtual file system; sent to clients, so it holds only strings and flags.
 */
public class VirtualFileSystemDescriptor implements Serializable {
  String mName;
  String mDisplayName;
  boolean mReadOnly;

  public VirtualFileSystemDescriptor(String pName, String pDisplayName, boolean pReadOnly) {
    mName = pName;
    mDisplayName = pDisplayName;
    mReadOnly = pReadOnly;
  }

  /** The name that identifies the file system. */
  public String getName() {
    return mName;
  }

  /** The name shown to a user. */
  public String getDisplayName() {
    return mDisplayName;
  }

  public boolean isReadOnly() {
    return mReadOnly;
  }

  public String toString() {
    return mDisplayName;
  }
}
