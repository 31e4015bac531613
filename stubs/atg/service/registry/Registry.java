// Stand-in for the outside registry package: a tree of named items and folders that the
// registry agent reads and edits.
package atg.service.registry;

/**
 * A hierarchical store of items. Pathnames use "/" as separator, relative to the registry's
 * root "/".
 */
public interface Registry {
  Descriptor getDescriptor(String pPath) throws RegistryException;

  /** The object at pPath, or null if there is none. */
  RegistryTreeObject getTreeObject(String pPath) throws RegistryException;

  /** The children of the folder pPath that pFilter (if any) accepts. */
  RegistryTreeObject[] listObjects(String pPath, RegistryFilter pFilter, boolean pCheckSubdirs)
    throws RegistryException;

  /** The subfolders of the folder pPath; pCheckSubdirs sets their hasSubdirectories flags. */
  RegistryTreeObject[] listDirectories(String pPath, boolean pCheckSubdirs)
    throws RegistryException;

  /** The items (not folders) of the folder pPath. */
  RegistryTreeObject[] listItems(String pPath) throws RegistryException;

  /** The descriptors of the items of the folder pPath. */
  Descriptor[] getDescriptors(String pPath) throws RegistryException;

  /** The descriptors of the folders and items of the folder pPath. */
  Descriptor[] getDirectoriesAndDescriptors(String pPath) throws RegistryException;

  /** The tree of folders and items below pPath that pFilter (if any) accepts. */
  RegistryTreeNode getTreeNodes(String pPath, RegistryFilter pFilter) throws RegistryException;

  /** The tree of folders below pPath. */
  RegistryTreeNode getDirectoryNodes(String pPath) throws RegistryException;

  boolean addDirectory(String pPath) throws RegistryException;

  /** The item at pPath, read through pTranslator if given; null if there is none. */
  Object getItem(String pPath, Object pContext, Translator pTranslator) throws RegistryException;

  /** Creates or replaces the item at pPath, creating missing folders. */
  boolean putItem(String pPath, Object pItem, Object pContext, Translator pTranslator)
    throws RegistryException;

  boolean removeItem(String pPath) throws RegistryException;

  boolean renameItem(String pOldPath, String pNewPath) throws RegistryException;

  boolean copyItem(String pOldPath, String pNewPath) throws RegistryException;

  /**
   * A pathname in pDirectory not used yet: pDirectory + "/" + pName, or, if that is taken,
   * with "(n)" appended to the name, n one more than the highest number in use. Null if the
   * folder does not exist.
   */
  String getUniquePathname(String pDirectory, String pName);

  /** The prefix of the registry's pathnames, with its trailing separator. */
  String getPathPrefix();

  boolean itemExists(String pPath);

  /** Drops any cached items. */
  void flush();
}
