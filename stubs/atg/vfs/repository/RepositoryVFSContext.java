// Stand-in for the outside virtual file package: the item type that repository-backed file
// systems of the server work with.
package atg.vfs.repository;

/**
 * Holds, for the whole server, the repository item type that repository file systems use.
 */
public class RepositoryVFSContext {
  static volatile String sItemType;

  public static void setItemTypeContext(String pItemType) {
    sItemType = pItemType;
  }
}
