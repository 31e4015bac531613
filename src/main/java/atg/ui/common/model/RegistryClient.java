package atg.ui.common.model;

import atg.service.registry.Descriptor;
import atg.service.registry.RegistryException;
import atg.service.registry.RegistryFilter;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.Translator;
import atg.ui.security.acl.ClientACLEditable;
import atg.ui.security.acl.PrincipalPersona;

/**
 * DCC methods to manipulate registry data.
 */
public interface RegistryClient
{
  //---------------------------------------
  // Static constants
  //---------------------------------------

  // The class version string
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/RegistryClient.java#3 $$Change: 1174377 $";

  /**
   * Same component path as RegistryAgent.REGISTRY_AGENT; the two must stay equal to reach the same
   * agent.
   */
  public static final String REGISTRY_AGENT = "/atg/devtools/RegistryAgent";

  //---------------------------------------
  // Registry navigation methods
  //---------------------------------------
  /**
   * Return the item descriptor named by the pathname.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the item to be examined
   * @return the Descriptor found at the pathname
   * @exception RegistryException if a problem occurs
   */
  public Descriptor getDescriptor(String pRegistry, String pPath)
    throws RegistryException;

  /**
   * Return the tree object handle named by the pathname.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the item to be returned
   * @return the RegistryTreeObject found at the pathname
   * @exception RegistryException if a problem occurs
   */
  public RegistryTreeObject getTreeObject(String pRegistry, String pPath)
    throws RegistryException;

  /**
   * Return the tree objects described by the given filter in the directory at the given pathname.
   *
   * @param pRegistry the name of the registry
   * @param pPath the pathname to the directory
   * @param pFilter the filter to apply
   * @param pCheckSubdirs whether subdirectories are to be checked
   * @return the RegistryTreeObject objects in the directory, or null
   * @exception RegistryException if a problem occurs
   */
  public RegistryTreeObject[] listObjects(String pRegistry, String pPath, RegistryFilter pFilter, boolean pCheckSubdirs)
    throws RegistryException;

  /**
   * Return the RegistryTreeObjects for the requested pathnames.
   *
   * @param pRegistry the name of the registry to query
   * @param pPaths the pathnames to the items to be examined
   * @return the RegistryTreeObject array that was found
   * @exception RegistryException if a problem occurs
   */
  public RegistryTreeObject[] getTreeObjects(String pRegistry, String[] pPaths)
    throws RegistryException;

  /**
   * Return the directories located at the given pathname.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the directory to be listed
   * @param pCheckSubdirs whether subdirectories are to be checked
   * @return the RegistryTreeObject array or an empty array
   * @exception RegistryException if a problem occurs
   */
  public RegistryTreeObject[] listDirectories(String pRegistry, String pPath, boolean pCheckSubdirs)
    throws RegistryException;

  /**
   * Return the item (not directory) tree objects located at the given
   * pathname.  Tree object pointers will be populated.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the directory to be listed
   * @return the RegistryTreeObject array or an empty array
   * @exception RegistryException if a problem occurs
   */
  public RegistryTreeObject[] listItems(String pRegistry, String pPath)
    throws RegistryException;

  /**
   * Return the item descriptors for the items in the directory at the given pathname.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the directory to be examined
   * @return the array of Descriptor objects or an empty array
   * @exception RegistryException if a problem occurs
   */
  public Descriptor[] getDescriptors(String pRegistry, String pPath)
    throws RegistryException;

  /**
   * Return the directories and item descriptors located at the
   * pathname.
   *
   * @param pPath the pathname to the directory to be listed
   * @return the array of directory descriptors
   * @see Descriptor
   * @exception RegistryException if a problem occurs
   */
  public Descriptor[] getDirectoriesAndDescriptors(String pRegistry, String pPath)
    throws RegistryException;

  /**
   * Return the tree of directories and items located at the pathname.  The
   * RegistryTreeNode object is not guaranteed to be populated;
   * values can be requested from the registry via RegistryTreeNode.getPathname()
   * and RegistryTreeNode.getObject().
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the directory to be listed
   * @param pFilter the name filter to apply; may be null
   * @return the RegistryTreeObject for the directory and its child items
   *         and directories, or null if no results
   * @exception RegistryException if the pathname is not valid
   */
  public RegistryTreeNode getTreeNodes(String pRegistry, String pPath, RegistryFilter pFilter)
    throws RegistryException;

  /**
   * Return the tree of directories located at the pathname.  The
   * RegistryTreeNode object is not guaranteed to be populated;
   * values can be requested from the registry via RegistryTreeNode.getPathname()
   * and RegistryTreeNode.getObject().
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to be listed
   * @return the RegistryTreeObject for the directory and its child directories,
   *         or null if no results
   * @exception RegistryException if the pathname is not valid
   */
  public RegistryTreeNode getDirectoryNodes(String pRegistry, String pPath)
    throws RegistryException;


  //---------------------------------------
  // Editing methods
  //---------------------------------------

  /**
  * Create a directory in the registry at the given
  * pathname.  If the intermediate directories do not already exist,
  * they will be created.
  *
  * @param pRegistry the name of the registry to query
  * @param pPath the pathname to be created
  * @return true if successful; false otherwise
  * @exception RegistryException if a problem occurs
  */
  public boolean addDirectory(String pRegistry, String pPath)
    throws RegistryException;

  /**
   * Return the registry item named by the pathname.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to be queried
   * @return the item (for example, a GSARepositoryItem), or null if not found
   * @exception RegistryException if a problem occurs, including if the item
   * descriptor is not found
   */
  public Object getItem(String pRegistry, String pPath)
    throws RegistryException;

  /**
   * Return the registry item named by the pathname.
   *
   * @param pPath the pathname to be queried
   * @return the item (for example, a GSARepositoryItem), or null if not found
   * @exception RegistryException if a problem occurs, including if the item
   * descriptor is not found
   */
    public Object getItem(String pRegistry, String pPath, Object pContext)
      throws RegistryException;
  /**
   * Return the registry item named by the pathname.
   *
   * @param pPath the pathname to be queried
   * @return the item (for example, a GSARepositoryItem), or null if not found
   * @exception RegistryException if a problem occurs, including if the item
   * descriptor is not found
   */
  public Object getItem(String pRegistry, String pPath, Object pContext, Translator pTranslator)
    throws RegistryException;

  /**
   * Create or update the registry using the given pathname.  Intermediate
   * pathname directories will be created if they do not exist.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to be created or updated
   * @param pItem the item (for example, a GSARepositoryItem) to be updated
   * @return true if successful; false otherwise
   * @exception RegistryException if a problem occurs
   */
  public boolean putItem(String pRegistry, String pPath, Object pItem)
    throws RegistryException;

  /**
   * Create or update the registry using the given pathname.  Intermediate
   * pathname directories will be created if they do not exist.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to be created or updated
   * @param pItem the item (for example, a GSARepositoryItem) to be updated
   * @param pContext the security context to use
   * @return true if successful; false otherwise
   * @exception RegistryException if a problem occurs
   */
  public boolean putItem(String pRegistry, String pPath, Object pItem, Object pContext)
    throws RegistryException;

  /**
   * Create or update the registry using the given pathname.  Intermediate
   * pathname directories will be created if they do not exist.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to be created or updated
   * @param pItem the item (for example, a GSARepositoryItem) to be updated
   * @param pContext the security context to use
   * @return true if successful; false otherwise
   * @exception RegistryException if a problem occurs
   */
  public boolean putItem(String pRegistry, String pPath, Object pItem, Object pContext, Translator pTranslator)
    throws RegistryException;

  /**
   * Remove the registry item named by the pathname.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the item to be removed
   * @return true if successful; false otherwise
   * @exception RegistryException if a problem occurs
   */
  public boolean removeItem(String pRegistry, String pPath)
    throws RegistryException;

  /**
   * Change the name of a registry item.
   *
   * @param pRegistry the name of the registry to query
   * @param pOldPath the pathname of the existing item
   * @param pNewPath the pathname to be given to the item
   * @return true if successful; false otherwise
   * @exception RegistryException if a problem occurs
   */
  public boolean renameItem(String pRegistry, String pOldPath, String pNewPath)
    throws RegistryException;

  /**
   * Make a copy of a registry item.
   *
   * @param pRegistry the name of the registry to query
   * @param pOldPath the name of the entry to be copied
   * @param pNewPath the name to be given to the copied item
   * @return true if successful; false otherwise
   * @exception RegistryException if a problem occurs
   */
  public boolean copyItem(String pRegistry, String pOldPath, String pNewPath)
    throws RegistryException;

  /**
   * Return a pathname that is guaranteed to be unique within the given
   * directory.  If the pathname is not currently used, the pathname is
   * constructed by appending the pathSeparator to the directory, and then
   * appending the name.  If the name is used, then the name has string
   * "(" + xx + ")" appened to it, where xx is an integer one greater than
   * the highest value currently used.
   *
   * @param pRegistry the name of the registry to query
   * @param pDirectory the pathname to the directory to use
   * @param pName the name of the item, optional
   * @return the pathname within the directory of the item, or null if the
   *          directory cannot be found.  If the name is not an empty String,
   *          then the pathname is guaranteed to be available.
   */
  public String getUniquePathname(String pRegistry, String pDirectory, String pName);

  /**
   * Return the prefix used to construct pathnames, including its trailing path separator.
   * @param pRegistry the name of the registry to query
   */
  public String getPathPrefix(String pRegistry);

  /**
   * Prepare a Registry item object for use by adding relevant infomation from
   * the registry parameter into the object.
   *
   * @param pRegistry the name of the registry to query
   * @param pObject the object to be checked out
   * @return true if the object was modified
   */
  public boolean checkOutItem(String pRegistry, RegistryTreeObject pObject);

  /**
   * Return if an item with the pathname exists.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to look for
   * @return if the path name exists
   */
  public boolean itemExists(String pRegistry, String pPath);

  /**
   * Return the ACL information for an item's ACL.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the item of interest
   * @return the ACL state information for the item
   * @exception RegistryException if a problem occurs
   */
  public ClientACLEditable getACLState(String pRegistry, String pPath)
      throws RegistryException;

  /**
   * Save an item's updated ACL state.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the item whose ACL state is to be changed
   * @param pACLState the new ACL state for the item
   * @exception RegistryException if a problem occurs
   */
  public void setACLState(String pRegistry, String pPath, ClientACLEditable pACLState)
    throws RegistryException;

  /**
   * Return the ownership information for an item.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the item whose owner is to be queried
   * @return the PrincipalPersona information for the item
   * @exception RegistryException if a problem occurs
   */
  public PrincipalPersona getOwner(String pRegistry, String pPath)
      throws RegistryException;

  /**
   * Set the owner for an item.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the item whose owner is to be changed
   * @param pOwner the new owner of the item
   * @exception RegistryException if a problem occurs
   */
  public void setOwner(String pRegistry, String pPath, PrincipalPersona pOwner)
    throws RegistryException;

  /**
   * Return the name of the default layer that new items should be added into.
   *
   * @param pRegistry the registry to query
   * @return null if the registry is not layered
   */
  public String getDefaultUpdateLayer(String pRegistry)
    throws RegistryException;

  /**
   * Return whether the registry is secure or not.
   *
   * @param pRegistry the name of the registry to query
   */
  public boolean isRegistrySecured(String pRegistry);

  /**
   * Return the name of the registry.
   *
   * @param pRegistry the name of the registry to query
   */
  public String getRegistryName(String pRegistry);

  /**
   * Flush the cache of registry items.
   *
   * @param pRegistry the name of the registry to query
   */
  public void flush(String pRegistry);

  /**
   * Flush the item from the cache of registry items.
   *
   * @param pPath the pathname to flush
   */
  public void flushItem(String pRegistry, String pPath);
}
