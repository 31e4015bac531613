/*
 * Gives client-side access to named registries by forwarding each request to a RegistryAgent over
 * RMI, while keeping a per-registry RegistryCache of descriptors, tree objects and items. Reads of
 * a single descriptor, tree object or item look in the cache first and fill it from the agent on a
 * miss. Bulk descriptor fetches also seed the cache. Puts, removals, renames and ACL changes touch
 * the cached entry for the path, and flush drops a registry's whole cache. A RemoteException goes
 * to the inherited handleRemoteException, after which the method returns its null, false or
 * default value.
 */
package atg.ui.common.model;

import atg.service.registry.Descriptor;
import atg.service.registry.RegistryException;
import atg.service.registry.RegistryFilter;
import atg.service.registry.RegistryTreeNode;
import atg.service.registry.RegistryTreeObject;
import atg.service.registry.Translator;
import atg.ui.security.acl.ClientACLEditable;
import atg.ui.security.acl.PrincipalPersona;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

public class RegistryClientImpl extends BasicClientImpl implements RegistryClient {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/RegistryClientImpl.java#3 $$Change: 1174377 $";

  /**
   * Set once by the constructor; every remote operation below calls through it.
   */
  RegistryAgent mAgent;
  /**
   * Maps a registry name to its RegistryCache. Entries are created lazily by the read methods and
   * the bulk descriptor fetches, and flush removes one whole entry; the mutating methods only
   * touch an existing entry and never create one.
   */
  Map mRegistryCache = new HashMap();

  public RegistryClientImpl(RegistryAgent pAgent)
  {
    mAgent = pAgent;
  }

  public RegistryAgent getAgent() { return mAgent; }

  public Descriptor getDescriptor(String pRegistry, 
                                  String pPath) throws RegistryException {
    Descriptor descriptor = null;
    // Looks in the cache first; if the registry has no cache yet, one is created and registered so
    // that the fetched descriptor has a place to go.
    RegistryCache cache = (RegistryCache) mRegistryCache.get(pRegistry);

    if (cache != null)
      descriptor = cache.getDescriptor(pPath);
    else {
      cache = new RegistryCache(pRegistry);
      mRegistryCache.put(pRegistry,cache);
    }

    if (descriptor == null) {
      try {
        // Reached on a cache miss, and always right after a new cache was created.
        descriptor = mAgent.getDescriptor(pRegistry,pPath);
      } catch (RemoteException exc) { handleRemoteException(exc); }
      // The result is stored whether or not it is null, unlike getTreeObject, which caches only
      // non-null objects.
      cache.putDescriptor(pPath,descriptor);
    }

    return descriptor;
  }

  public RegistryTreeObject getTreeObject(String pRegistry,
                                          String pPath) throws RegistryException {
    RegistryTreeObject obj = null;
    RegistryCache cache = (RegistryCache) mRegistryCache.get(pRegistry);

    if (cache != null)
      obj = cache.getTreeObject(pPath);
    else {
      cache = new RegistryCache(pRegistry);
      mRegistryCache.put(pRegistry,cache);
    }

    if (obj == null) {
      try {
        obj = mAgent.getTreeObject(pRegistry, pPath);
      } catch (RemoteException exc) { 
        handleRemoteException(exc);
      }
      // Only found objects are cached, so a path the agent does not know is asked of the agent
      // again on every call.
      if (obj != null)
        cache.putTreeObject(pPath,obj);
    }

    return obj;
  }

  public RegistryTreeObject[] getTreeObjects(String pRegistry,
                                             String[] pPaths) throws RegistryException {
    // A null path array yields null rather than an empty array; an empty array yields an empty
    // result.
    if (pPaths == null)
      return null;

    RegistryTreeObject[] objects = new RegistryTreeObject[pPaths.length];
    // Each path goes through getTreeObject, so cached entries are reused and misses fill the
    // cache; order is kept, e.g. paths {"a","b"} give a two-element array with a's object at index
    // 0, and a path the agent cannot find leaves null at its index.
    for (int i = 0; i < pPaths.length; i++)
      objects[i] = getTreeObject(pRegistry,pPaths[i]);

    return objects;
  }

  public RegistryTreeObject[] listObjects(String pRegistry,
                                          String pPath,
                                          RegistryFilter pFilter,
                                          boolean pCheckSubdirs) throws RegistryException 
  {
    // Listings are not cached, and the same holds for listDirectories, listItems, getTreeNodes and
    // getDirectoryNodes: each call goes to the agent and yields null if the remote call fails and
    // handleRemoteException returns.
    RegistryTreeObject[] objects = null;
    try {
      objects = mAgent.listObjects(pRegistry,pPath,pFilter,pCheckSubdirs);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }

    return objects;
  }

  public RegistryTreeObject[] listDirectories(String pRegistry,
                                              String pPath, 
                                              boolean pCheckSubdirs) throws RegistryException
  {
    RegistryTreeObject[] objects = null;
    try {
      objects = mAgent.listDirectories(pRegistry,pPath,pCheckSubdirs);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }

    return objects;
  }

  public RegistryTreeObject[] listItems(String pRegistry,
                                        String pPath) throws RegistryException
  {
      RegistryTreeObject[] objects = null;
      try {
        objects = mAgent.listItems(pRegistry,pPath);
      } catch (RemoteException exc) { 
        handleRemoteException(exc);
      }
	  
      return objects;
  }

  public Descriptor[] getDescriptors(String pRegistry,
                                     String pPath) throws RegistryException
  {
    Descriptor[] descriptors = null;
    try {
      descriptors = mAgent.getDescriptors(pRegistry,pPath);

      // cache descriptors
      RegistryCache cache = (RegistryCache) mRegistryCache.get(pRegistry);
      if (cache == null) {
        cache = new RegistryCache(pRegistry);
        mRegistryCache.put(pRegistry,cache);
      }
      // Each fetched descriptor is seeded into the cache under its own getID(), so a later
      // getDescriptor call whose path equals that ID is answered locally.
      for (int index = 0; index < descriptors.length; index++)
        cache.putDescriptor(descriptors[index].getID(),descriptors[index]);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }

    return descriptors;
  }

  public Descriptor[] getDirectoriesAndDescriptors(String pRegistry,
                                                   String pPath)throws RegistryException
  {
    Descriptor[] descriptors = null;
    try {
      descriptors = mAgent.getDirectoriesAndDescriptors(pRegistry,pPath);

      // cache descriptors
      RegistryCache cache = (RegistryCache) mRegistryCache.get(pRegistry);
      if (cache == null) {
        cache = new RegistryCache(pRegistry);
        mRegistryCache.put(pRegistry,cache);
      }
      // Same seeding as getDescriptors: every returned element, directory or not, is cached under
      // its ID.
      for (int index = 0; index < descriptors.length; index++)
        cache.putDescriptor(descriptors[index].getID(),descriptors[index]);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }

    return descriptors;
  }

  public RegistryTreeNode getTreeNodes(String pRegistry, 
                                       String pPath,
                                       RegistryFilter pFilter) throws RegistryException 
  {
    RegistryTreeNode node = null;
    try {
      node = mAgent.getTreeNodes(pRegistry,pPath,pFilter);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
    return node;
  }

  public RegistryTreeNode getDirectoryNodes(String pRegistry, 
                                            String pPath) throws RegistryException 
  {
    RegistryTreeNode node = null;
    try {
      node = mAgent.getDirectoryNodes(pRegistry,pPath);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
    return node;
  }

  public boolean addDirectory(String pRegistry, 
                              String pPath) throws RegistryException 
  {
    try {
      return mAgent.addDirectory(pRegistry,pPath);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    } return false;
  }

  public Object getItem(String pRegistry, 
                        String pPath) throws RegistryException 
  {
    Object object = null;
    RegistryCache cache = (RegistryCache) mRegistryCache.get(pRegistry);

    if (cache != null)
      object = cache.getItem(pPath);
    else {
      cache = new RegistryCache(pRegistry);
      mRegistryCache.put(pRegistry,cache);
    }

    // Only this two-argument form uses the cache; a miss goes remote through the four-argument
    // form with a null context and a null translator.
    if (object == null)
      object = getItem(pRegistry,pPath,null,null);

    // Null results are not stored, so a missing item is fetched again on the next call.
    if (object != null)
      cache.putItem(pPath,object);

    return object;
  }

  public Object getItem(String pRegistry, 
                        String pPath, 
                        Object pContext) throws RegistryException 
  {
    return getItem(pRegistry,pPath,pContext,null);
  }

  /**
   * The context and translator forms never read or write the cache, so every call reaches the
   * agent.
   */
  public Object getItem(String pRegistry, 
                        String pPath, 
                        Object pContext,
                        Translator pTranslator) throws RegistryException 
  {
    try {
      return mAgent.getItem(pRegistry,pPath,pContext,pTranslator);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
    // Reached only when handleRemoteException returns instead of throwing.
    return null;
  }

  public boolean putItem(String pRegistry, 
                         String pPath, 
                         Object pItem) throws RegistryException 
  {
    RegistryCache cache = (RegistryCache) mRegistryCache.get(pRegistry);
    // Before the write, the cached entry for the path is touched with the same single-argument
    // putItem that flushItem uses, and no cache is created if the registry has none; this
    // three-argument overload is the only putItem form that does this.
    if (cache != null)
      cache.putItem(pPath);

    return putItem(pRegistry,pPath,pItem,null,null);
  }

  public boolean putItem(String pRegistry, 
                         String pPath, 
                         Object pItem,
                         Object pContext) throws RegistryException {
    return putItem(pRegistry,pPath,pItem,pContext,null);
  }

  public boolean putItem(String pRegistry, 
                         String pPath, 
                         Object pItem,
                         Object pContext,
                         Translator pTranslator) throws RegistryException {
    try {
      return mAgent.putItem(pRegistry,pPath,pItem,pContext,pTranslator);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
    return false;
  }

  public boolean removeItem(String pRegistry, 
                            String pPath) throws RegistryException
  {
    RegistryCache cache = (RegistryCache) mRegistryCache.get(pRegistry);
    // The cached entry is dropped before the remote removal, so it is gone even if the agent call
    // then fails.
    if (cache != null)
      cache.removeItem(pPath);

    try {
      return mAgent.removeItem(pRegistry,pPath);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
    return false;
  }

  public boolean renameItem(String pRegistry, 
                            String pPath, 
                            String pRenamedPath) throws RegistryException
  {
    RegistryCache cache = (RegistryCache) mRegistryCache.get(pRegistry);
    // Only the old path is dropped from the cache; nothing is cached under pRenamedPath until it
    // is next read.
    if (cache != null)
      cache.removeItem(pPath);

    try {
      return mAgent.renameItem(pRegistry,pPath,pRenamedPath);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
    return false;
  }

  public boolean copyItem(String pRegistry, 
                          String pPath, 
                          String pCopyPath) throws RegistryException
  {
    // Copying leaves the cache as it is; the copy is fetched from the agent when it is first read.
    try {
      return mAgent.copyItem(pRegistry,pPath,pCopyPath);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
    return false;
  }

  public String getUniquePathname(String pRegistry, 
                                  String pPath, 
                                  String pName)
  {
      String uniqueName = null;
    try {
      uniqueName = mAgent.getUniquePathname(pRegistry,pPath,pName);
    } catch (RemoteException exc) { handleRemoteException(exc); }
    return uniqueName;
  }

  public String getPathPrefix(String pRegistry)
  {
    String prefix = null;
    try {
      prefix = mAgent.getPathPrefix(pRegistry);
    } catch (RemoteException exc) { handleRemoteException(exc); }
    return prefix;
  }

  public boolean checkOutItem(String pRegistry, RegistryTreeObject pItem)
  {
    boolean status = false;
    try {
      status = mAgent.checkOutItem(pRegistry,pItem);
    } catch (RemoteException exc) { handleRemoteException(exc); }
    return status;
  }

  public boolean itemExists(String pRegistry, String pPath) {
    RegistryTreeObject obj = null;
    RegistryCache cache = (RegistryCache) mRegistryCache.get(pRegistry);

    if (cache != null)
      obj = cache.getTreeObject(pPath);
    else {
      // A cache is created here even though this method never stores into it.
      cache = new RegistryCache(pRegistry);
      mRegistryCache.put(pRegistry,cache);
    }

    // A cached tree object counts as proof of existence without a remote call; cached descriptors
    // and items are not consulted, and the agent's answer is not cached.
    if (obj != null) return true;

    boolean exists = false;
    try {
      exists = mAgent.itemExists(pRegistry,pPath);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }

    return exists;
  }

  public ClientACLEditable getACLState(String pRegistry, String pPath) throws RegistryException
  {
    ClientACLEditable acl = null;
    try {
      acl = mAgent.getACLState(pRegistry,pPath);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
    return acl;
  }

  public void setACLState(String pRegistry, 
                          String pPath, 
                          ClientACLEditable pACLState) throws RegistryException
  {
    try {
      mAgent.setACLState(pRegistry,pPath,pACLState);
      // The cached item is touched only after the agent accepted the new ACL, so if setACLState
      // throws RemoteException the cached copy stays as it was.
      flushItem(pRegistry,pPath);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
  }

  public PrincipalPersona getOwner(String pRegistry, String pPath) throws RegistryException
  {
    PrincipalPersona owner = null;
    try {
      owner = mAgent.getOwner(pRegistry,pPath);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
    return owner;
  }

  public void setOwner(String pRegistry, 
                       String pPath, 
                       PrincipalPersona pOwner) throws RegistryException
  {
    try {
      // Unlike setACLState, changing the owner leaves the cache as it is.
      mAgent.setOwner(pRegistry,pPath,pOwner);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
  }

  public String getDefaultUpdateLayer(String pRegistry) throws RegistryException
  {
    String name = null;
    try {
      name = mAgent.getDefaultUpdateLayer(pRegistry);
    } catch (RemoteException e) {handleRemoteException(e);}

    return name;
  }

  public boolean isRegistrySecured(String pRegistry)
  {
    boolean isSecured = false;
    try {
      isSecured = mAgent.isRegistrySecured(pRegistry);
    } catch (Exception e) {}

    return isSecured;
  }

  public String getRegistryName(String pKey)
  {
    String name = null;
    try {
      name = mAgent.getRegistryName(pKey);
    } catch (RemoteException e) {handleRemoteException(e);}

    return name;
  }

  public void flush(String pRegistry)
  {
    // The local cache goes first, so the next read for this registry builds a fresh RegistryCache
    // even if the remote flush fails.
    mRegistryCache.remove(pRegistry);
    try {
      mAgent.flush(pRegistry);
    } catch (RemoteException exc) { 
      handleRemoteException(exc);
    }
  }

  public void flushItem(String pRegistry, 
                        String pPath)
  {
    RegistryCache cache = (RegistryCache) mRegistryCache.get(pRegistry);
    // Works locally only: no agent call is made, and nothing happens when the registry has no
    // cache yet.
    if (cache != null)
      cache.putItem(pPath);
  }

}   // RegistryClientImpl
