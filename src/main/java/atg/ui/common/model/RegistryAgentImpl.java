package atg.ui.common.model;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericRMIService;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceMap;
import atg.security.AccessControlList;
import atg.security.Persona;
import atg.security.UserAuthority;
import atg.service.registry.Descriptor;
import atg.service.registry.Registry;
import atg.service.registry.RegistryException;
import atg.service.registry.RegistryFilter;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.Translator;
import atg.service.registry.VirtualFileRegistry;
import atg.service.registry.secure.RegistrySecurityException;
import atg.service.registry.secure.SecuredRegistry;
import atg.service.registry.secure.SecuredRegistryObject;
import atg.ui.security.acl.ACLStateImpl;
import atg.ui.security.acl.ACLUtils;
import atg.ui.security.acl.ClientACLEditable;
import atg.ui.security.acl.PrincipalPersona;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

/**
 * A Remotable agent to manipulate registry data on the server using ACL state data.
 */
public class RegistryAgentImpl
  extends GenericRMIService
  implements RegistryAgent
{
  //----------------------------------------
  // static constants
  //----------------------------------------
  static final long serialVersionUID = -1157866657623029908L;

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/RegistryAgentImpl.java#3 $$Change: 1174377 $";

  /**
   * Version reported by getVersionId, which clients can compare to check that they speak the same
   * agent protocol.
   */
  public static final String XML_REGISTRY_AGENT_VERSION_ID = "5.0";

  static final String RESOURCE_NAME = "atg.ui.common.model.ModelResources";
  /**
   * Loaded once when the class initializes; a missing bundle makes class loading fail, not just
   * the later message lookups.
   */
  static final ResourceBundle RESOURCES = ResourceBundle.getBundle(RESOURCE_NAME);

  //----------------------------------------
  // Member variables
  //----------------------------------------
  /**
   * Dev Session that Client is registered with.
   */
  DevSessionImpl mSession;

  /**
   * The map of registries available.
   */
  ServiceMap mRegistryMap;

  //----------------------------------------
  // Constructors
  //----------------------------------------

  public RegistryAgentImpl()
  throws RemoteException
  {
  }

  //----------------------------------------
  // Session management methods
  //----------------------------------------

  public String getVersionId() {
    // Always the fixed constant, independent of the session or any registry.
    return XML_REGISTRY_AGENT_VERSION_ID;
  }

  //----------------------------------------
  // public methods
  //----------------------------------------

  // ---- identity methods ----

  /**
   * Return the item descriptor named by the pathname.
   */
  public Descriptor getDescriptor(String pRegistry, String pPath)
  throws RegistryException
  {
    // findRegistry throws RegistryException when the name does not resolve to a Registry, so an
    // unknown registry name is reported to the caller, never returned as null.
    return findRegistry(pRegistry).getDescriptor(pPath);
  }

  /**
   * Return the RegistryTreeObject represented by the given pathname.  The tree object will have
   * been populated.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to examine
   * @return the RegistryTreeObject found
   * @exception RegistryException if a problem occurs
   */
  public RegistryTreeObject getTreeObject(String pRegistry, String pPath)
  throws RegistryException
  {
    Registry registry = findRegistry(pRegistry);
    // The remote contract promises a populated object, but this method adds no population step of
    // its own and relies on the registry to do it.
    return registry.getTreeObject(pPath);
  }

  /**
   * Return the tree objects described by the given filter in the directory at the given pathname.
   * The tree objects will have been populated.
   *
   * @param pRegistry the name of the registry
   * @param pPath the pathname to the directory
   * @param pFilter the filter to apply
   * @param pCheckSubdirs whether subdirectories are to be checked
   * @return the array of objects matching the filter, or an empty array
   * @exception RegistryException if a problem occurs
   */
  public RegistryTreeObject[] listObjects(String pRegistry, String pPath, RegistryFilter pFilter, boolean pCheckSubdirs)
  throws RegistryException
  {
    // Pure delegation; the empty-array result on no match comes from the registry, not from this
    // method.
    return findRegistry(pRegistry).listObjects(pPath, pFilter, pCheckSubdirs);
  }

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
  throws RegistryException
  {
    return findRegistry(pRegistry).listDirectories(pPath, pCheckSubdirs);
  }

  /**
   * Return the item (not directory) tree objects located at the given
   * pathname.  Tree object pointers will be populated.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the directory to be listed
   * @return the array of objects located in the directory, or an empty array
   * @exception RegistryException if a problem occurs
   */
  public RegistryTreeObject[] listItems(String pRegistry, String pPath)
  throws RegistryException
  {
    return findRegistry(pRegistry).listItems(pPath);
  }

  /**
   * Return the item descriptors for the items in the directory at the given pathname.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the directory to be listed
   * @return the array of item descriptors of the contents of the directory
   * @exception RegistryException if a problem occurs
   */
  public Descriptor[] getDescriptors(String pRegistry, String pPath)
  throws RegistryException
  {
    return findRegistry(pRegistry).getDescriptors(pPath);
  }

  /**
   * Return the directories and item descriptors located at the
   * pathname.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the directory to be listed
   * @return the array of directory descriptors
   * @see Descriptor
   * @exception RegistryException if a problem occurs
   */
  public Descriptor[] getDirectoriesAndDescriptors(String pRegistry, String pPath)
  throws RegistryException
  {
    return findRegistry(pRegistry).getDirectoriesAndDescriptors(pPath);
  }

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
  throws RegistryException
  {
    Registry registry = findRegistry(pRegistry);
    // pFilter is passed through unchanged, so a null filter is handed to the registry as is.
    return registry.getTreeNodes(pPath, pFilter);
  }

  /**
   * Return the tree of directories located at the pathname.  The
   * RegistryTreeNode object is not guaranteed to be populated;
   * values can be requested from the registry via RegistryTreeNode.getPathname()
   * and RegistryTreeNode.getRegistryItem().
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to be listed
   * @return the RegistryTreeObject for the directory and its child directories,
   *         or null if no results
   * @exception RegistryException if the pathname is not valid
   */
  public RegistryTreeNode getDirectoryNodes(String pRegistry, String pPath)
  throws RegistryException
  {
    Registry registry = findRegistry(pRegistry);
    return registry.getDirectoryNodes(pPath);
  }

  // ---- editing methods ----

  /**
   * Create a directory in the registry at the given pathname.  If the
   * registry is a layered one, only non-existent intermediate directories
   * are created in the current layer.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to be created
   * @return true if successful; false otherwise.  If the intermediate
   *        directories already exist they do not cause a boolean false there.
   *        However, one cannot implicitly add directories into someone else's
   *        layer of a layered registry.  They must be explicitly create at the
   *        layer below.
   * @exception RegistryException if a problem occurs
   */
  public boolean addDirectory(String pRegistry, String pPath)
  throws RegistryException
  {
    // Security failures must still reach the caller, while any other registry failure, including
    // an unknown registry name, turns into a false result.
    try {
      return findRegistry(pRegistry).addDirectory(pPath);
    } catch(RegistryException exc) {
      // The cast to Object is needed for the instanceof check to compile; the subclass test is the
      // part that matters.
      if((Object) exc instanceof RegistrySecurityException)
        throw exc;
      else
        return false;
    }
  }

  /**
   * Return the registry item named by the pathname.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to be queried
   * @return the item (for example, a GSARepositoryItem), or null if not found
   * @exception RegistryException if a problem occurs, including if the item
   * descriptor is not found
   */
  public Object getItem(String pRegistry, String pPath, Object pContext, Translator pTranslator)
  throws RegistryException
  {
    return findRegistry(pRegistry).getItem(pPath, pContext, pTranslator);
  }

  /**
   * Create or update the registry item named by the pathname.
   * Intermediate pathname directories will be created if necessary.
   *
   * @param pRegistry the name of the registry to use
   * @param pPath the pathname to be created or updated
   * @param pItem the item (for example, a GSARepositoryItem) to be updated
   * @param pContext the security context to use
   * @return true if successful; false otherwise
   * @exception RegistryException if a problem occurs
   */
  public boolean putItem(String pRegistry, String pPath, Object pItem, Object pContext, Translator pTranslator)
  throws RegistryException
  {
    // Unlike the other editing methods, putItem does not catch RegistryException, so every
    // failure, security or not, propagates.
    boolean ret = findRegistry(pRegistry).putItem(pPath, pItem, pContext, pTranslator);
    // Checking ret first means failed writes are never logged; mSession is dereferenced only when
    // debug logging is on, so a missing session only matters then.
    if (ret && isLoggingDebug()) {
      logDebug(ResourceUtils.getMsgResource("registryAgentUpdatedItem", RESOURCE_NAME, RESOURCES,
                                            new String[] {mSession.getUserName(), pPath}));
    }
    return ret;
  }

  /**
   * Remove the registry item named by the pathname.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to be removed
   * @return true if successful; false otherwise
   * @exception RegistryException if a problem occurs
   */
  public boolean removeItem(String pRegistry, String pPath)
  throws RegistryException
  {
    try {
      // As in addDirectory, only RegistrySecurityException propagates; other failures, and a
      // registry that cannot be found, return false.
      boolean ret = findRegistry(pRegistry).removeItem(pPath);
      if (ret && isLoggingDebug()) {
        logDebug(ResourceUtils.getMsgResource("registryAgentDeletedItem", RESOURCE_NAME, RESOURCES,
                                              new String[] {mSession.getUserName(), pPath}));
      }
      return ret;
    } catch(RegistryException exc) {
      if((Object) exc instanceof RegistrySecurityException)
        throw exc;
      else
        return false;
    }
  }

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
  throws RegistryException
  {
    try {
      // The log message names both paths, the old one first, matching the argument order of the
      // message resource.
      boolean ret = findRegistry(pRegistry).renameItem(pOldPath, pNewPath);
      if (ret && isLoggingDebug()) {
        logDebug(ResourceUtils.getMsgResource("registryAgentRenamedItem", RESOURCE_NAME, RESOURCES,
                                              new String[] {mSession.getUserName(), pOldPath, pNewPath}));
      }
      return ret;
    } catch(RegistryException exc) {
      if((Object) exc instanceof RegistrySecurityException)
        throw exc;
      else
        return false;
    }
  }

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
  throws RegistryException
  {
    try {
      // Same error policy as renameItem: only security exceptions escape, everything else yields
      // false.
      boolean ret = findRegistry(pRegistry).copyItem(pOldPath, pNewPath);
      if (ret && isLoggingDebug()) {
        logDebug(ResourceUtils.getMsgResource("registryAgentCopiedItem", RESOURCE_NAME, RESOURCES,
                                              new String[] {mSession.getUserName(), pOldPath, pNewPath}));
      }
      return ret;
    } catch(RegistryException exc) {
      if((Object) exc instanceof RegistrySecurityException)
        throw exc;
      else
        return false;
    }
  }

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
  public String getUniquePathname(String pRegistry, String pDirectory, String pName)
  {
    try {
      // A failure to find the registry gives null, the same result the contract gives when the
      // directory cannot be found, so callers cannot tell the two apart.
      return findRegistry(pRegistry).getUniquePathname(pDirectory, pName);
    } catch(RegistryException exc) {
      return null;
    }
  }

  /**
   * Return the prefix used to construct pathnames, including its trailing path separator.
   */
  public String getPathPrefix(String pRegistry)
  {
    try
    {
      // Null on an unknown registry instead of an exception, because this method declares no
      // RegistryException.
      return findRegistry(pRegistry).getPathPrefix();
    }
    catch(RegistryException exc)
    {
      return null;
    }
  }

  /**
   * Items are not checked out by this agent.
   *
   * @param pRegistry the name of the registry to query
   * @param pObject the object to be checked out
   * @return always false
   */
  public boolean checkOutItem(String pRegistry, RegistryTreeObject pObject) {
    // Always false; the object is neither examined nor changed.
    return false;
  }

  // ---- caching methods ----

  /**
   * Return if an item with the pathname exists.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to examine
   * @return if the item exists in the registry; false if the registry is not found
   */
  public boolean itemExists(String pRegistry, String pPath)
  {
    try
    {
      // An unknown registry gives false, so it cannot be told apart from a missing item.
      return findRegistry(pRegistry).itemExists(pPath);
    } catch (RegistryException e)
    {
      return false;
    }
  }

  /**
   * Flush the cache of registry items.
   *
   * @param pRegistry the name of the registry to clear
   */
  public void flush(String pRegistry)
  {
    try
    {
      // An unknown registry is ignored silently; flushing such a registry is a no-op.
      findRegistry(pRegistry).flush();
    } catch (RegistryException exc)
    {
    }
  }

  // ---- ACL and ownership methods  ----

  /**
   * Return the ACL information for an item's ACL.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the item of interest
   * @return the ACL state information for the item
   * @exception RegistryException if a problem occurs
   */
  public ClientACLEditable getACLState(String pRegistry, String pPath)
  throws RegistryException
  {
    Registry registry = null;
    ACLStateImpl aclState = null;

    try
    {
      // An unknown registry is logged as an error and answered with null, not thrown, although the
      // method does declare RegistryException.
      registry = findRegistry(pRegistry);
    } catch (RegistryException e)
    {
      if(isLoggingError())
        logError(e);
      return null;
    }

    // On a registry that is not secured, the result is null, the same as for a secured registry
    // that has no object at the path.
    if(registry instanceof SecuredRegistry)
    {
      SecuredRegistry securedRegistry = (SecuredRegistry) registry;
      try
      {
        SecuredRegistryObject object = securedRegistry.getSecuredObject(pPath);
        if(object != null)
        {
          aclState = new ACLStateImpl(pPath,object);
        }
      } catch(atg.security.SecurityException e)
      {
        if (isLoggingDebug())
          logDebug(e);
        // A SecurityException is wrapped in RegistrySecurityException so callers see the same
        // exception type the editing methods rethrow.
        throw new RegistrySecurityException(e);
      }
    }
    return aclState;
  }

  /**
   * Save an item's updated ACL state.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the item whose ACL state is to be changed
   * @param pACLState the new ACL state for the item
   * @exception RegistryException if a problem occurs
   */
  public void setACLState(String pRegistry, String pPath, ClientACLEditable pACLState)
  throws RegistryException
  {
    Registry registry = null;

    try
    {
      registry = findRegistry(pRegistry);
    } catch (RegistryException e)
    {
      // Unknown registry: the ACL change is dropped without any error or log.
      return;
    }

    if(registry instanceof SecuredRegistry)
    {
      SecuredRegistry securedRegistry = (SecuredRegistry) registry;
      try
      {
        SecuredRegistryObject object = securedRegistry.getSecuredObject(pPath);
        // The cast requires pACLState to be an ACLStateImpl, as getACLState returns; any other
        // ClientACLEditable causes a ClassCastException. A missing object at the path leaves
        // nothing to change.
        if(object != null)
        {
          AccessControlList acl = ACLUtils.createACL(object, ((ACLStateImpl) pACLState));
          object.setAccessControlList(acl);
        }
      } catch(atg.security.SecurityException e)
      {
        if (isLoggingDebug())
          logDebug(e);
        throw new RegistrySecurityException(e);
      }
    }
  }

  /**
   * Return the ownership information for an item.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the item whose owner is to be queried
   * @return the PrincipalPersona information for the item
   * @exception RegistryException if a problem occurs
   */
  public PrincipalPersona getOwner(String pRegistry, String pPath)
  throws RegistryException
  {
    Registry registry = null;
    PrincipalPersona owner = null;

    try
    {
      registry = findRegistry(pRegistry);
    } catch (RegistryException e)
    {
      // Null here means the registry was not found; it is also returned for unsecured registries
      // and for objects without an owner.
      return null;
    }

    if(registry instanceof SecuredRegistry)
    {
      SecuredRegistry securedRegistry = (SecuredRegistry) registry;
      try
      {
        SecuredRegistryObject object = securedRegistry.getSecuredObject(pPath);
        Persona ownerPersona = (object != null) ? object.getOwner() : null;
        // With no owner set, null is returned instead of a PrincipalPersona.
        if(ownerPersona != null)
        {
          UserAuthority ua = ACLUtils.getUserAuthority(object);
          owner = ACLUtils.makePrincipalPersona(ua,ownerPersona);
        }
      } catch(atg.security.SecurityException e)
      {
        if (isLoggingDebug())
          logDebug(e);
        throw new RegistrySecurityException(e);
      }
    }
    return owner;
  }

  /**
   * Set the owner for an item.
   *
   * @param pRegistry the name of the registry to query
   * @param pPath the pathname to the item whose owner is to be changed
   * @param pOwner the new owner of the item
   * @exception RegistryException if a problem occurs
   */
  public void setOwner(String pRegistry, String pPath, PrincipalPersona pOwner)
  throws RegistryException
  {
    Registry registry = null;

    try
    {
      // Unknown registry: the owner change is dropped silently.
      registry = findRegistry(pRegistry);
    } catch (RegistryException e)
    {
      return;
    }

    if(registry instanceof SecuredRegistry)
    {
      SecuredRegistry securedRegistry = (SecuredRegistry) registry;
      try
      {
        SecuredRegistryObject object = securedRegistry.getSecuredObject(pPath);
        // A missing object at the path leaves nothing to change.
        if(object == null)
          return;
        UserAuthority userAuthority = ACLUtils.getUserAuthority(object);
        // A null pOwner stays null and is passed to setOwner, which clears the owner.
        Persona owner = null;
        if(pOwner != null)
          owner = ACLUtils.makePersona(userAuthority,pOwner);
        object.setOwner(owner);
      } catch(atg.security.SecurityException e)
      {
        if (isLoggingDebug())
          logDebug(e);
        throw new RegistrySecurityException(e);
      }
    }
  }

  /**
   * Only a VirtualFileRegistry has layers; every other registry type answers null. An unknown
   * registry throws instead.
   */
  public String getDefaultUpdateLayer(String pRegistry)
    throws RegistryException
  {
    Registry registry = findRegistry(pRegistry);

    if(registry instanceof VirtualFileRegistry)
    {
      return ((VirtualFileRegistry)registry).getDefaultUpdateLayer();
    }
    else
      return null;
  }

  public boolean isRegistrySecured(String pRegistry)
    throws RegistryException
  {
    Registry registry = findRegistry(pRegistry);

    // The null check can never fail, since findRegistry throws instead of returning null; an
    // unknown registry reaches the caller as RegistryException.
    return (registry != null) && (registry instanceof SecuredRegistry);
  }

  //----------------------------------------
  // public methods
  //----------------------------------------
  public String getRegistryName(String pKey)
  {
    String name = null;

    // A map entry may be either a plain name or a service; a service is reported by its absolute
    // Nucleus name. Any other entry type, a missing key or no map at all gives null.
    if (mRegistryMap != null) {
      Object object = mRegistryMap.get(pKey);

      if (object != null) {
        if (object instanceof java.lang.String)
          name = (String)object;
        else if (object instanceof GenericService)
          name = ((GenericService)object).getAbsoluteName();
      }
    }
    return name;
  }


  //----------------------------------------
  // protected methods
  //----------------------------------------

  protected Registry findRegistry(String pRegistry)
    throws RegistryException
  {
    // Resolves the name as a Nucleus component; anything that is missing or is not a Registry is
    // reported with one message naming the requested registry.
    Object object = resolveName(pRegistry);
    if (object != null && object instanceof Registry) {
      return (Registry)object;
    }
    else {
      throw new RegistryException(ResourceUtils.getMsgResource("registryAgentNotARegistry", RESOURCE_NAME, RESOURCES, new Object[] {pRegistry}));
    }
  }

  //----------------------------------------
  // property: session
  //----------------------------------------
  public void setSession(DevSessionImpl pSession) { mSession = pSession; }
  public DevSessionImpl getSession() { return mSession; }


  //----------------------------------------
  // property: RegistryMap

  public void setRegistryMap(ServiceMap pMap) { mRegistryMap = pMap; }
  public ServiceMap getRegistryMap() { return mRegistryMap; }

}
