package atg.ui.common.model;

import atg.service.registry.Descriptor;
import atg.service.registry.RegistryTreeObject;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-registry client cache keyed by pathname. Every value is held through a SoftReference, so a
 * lookup may return null after garbage collection even though the key is still present; callers
 * must treat null as a miss. The HashMaps are not synchronized.
 */
public class RegistryCache
{
  //---------------------------------------
  // Static constants
  //---------------------------------------

  // The class version string
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/model/RegistryCache.java#3 $$Change: 1174377 $";

  // --------------------------------------------------------------------------
  // Member variables
  // --------------------------------------------------------------------------
  String mRegistryName;
  /**
   * The three maps are independent; an entry can be present in one and cleared or absent in the
   * others.
   */
  Map mDescriptorCache = new HashMap();
  Map mItemCache = new HashMap();
  Map mObjectCache = new HashMap();

  // --------------------------------------------------------------------------
  // Constructor method
  // --------------------------------------------------------------------------
  public RegistryCache(String pRegistryName)
  {
    super();
    mRegistryName = pRegistryName;
  }

  // --------------------------------------------------------------------------
  // public methods
  // --------------------------------------------------------------------------

  // Handling Descriptors
  public Descriptor getDescriptor(String pPath)
  {
    Descriptor descriptor = null;
    // A stored null descriptor also reads back as null, so it cannot be told apart from a miss.
    SoftReference descriptorRef = (SoftReference) mDescriptorCache.get(pPath);

    if (descriptorRef != null)
      descriptor = (Descriptor) descriptorRef.get();

    return descriptor;
  }

  /**
   * Cache the descriptor for the pathname through a soft reference.
   *
   * Side effect:  Setting mDescriptorCache
   */
  public void putDescriptor(String pPath, Descriptor pDescriptor)
  {
    // Replaces any earlier reference for the path; the previous value is not kept.
    mDescriptorCache.put(pPath, new SoftReference(pDescriptor));
  }

  public RegistryTreeObject getTreeObject(String pPath)
  {
    RegistryTreeObject treeobject = null;
    // Same soft-reference rules as the descriptor cache: a cleared reference reads as a miss.
    SoftReference nodeRef = (SoftReference) mObjectCache.get(pPath);

    if (nodeRef != null)
      treeobject = (RegistryTreeObject) nodeRef.get();

    return treeobject;
  }

  public void putTreeObject(String pPath, RegistryTreeObject pObject)
  {
    // Overwrites any cached tree object for this path.
    mObjectCache.put(pPath, new SoftReference(pObject));
  }


  /**
   * Return the cached item for the pathname, or null if it is not cached
   * or has been cleared.
   */
  public Object getItem(String pPath)
  {
    Object object = null;
    SoftReference itemRef = (SoftReference) mItemCache.get(pPath);
    if (itemRef != null)
      object = itemRef.get();

    return object;
  }

  /**
   * Cache the item for the pathname through a soft reference.
   */
  public void putItem(String pPath, Object pObject)
  {
    mItemCache.put(pPath, new SoftReference(pObject));
  }

  /**
   * Drop every cached entry for the pathname.
   *
   * Side effect:  Removing relevant items from mDescriptorCache, mItemCache, mObjectCache
   */
  public void putItem(String pPath)
  {
    // Despite its name, this one-argument overload stores nothing; it evicts the path from all
    // three maps, exactly like removeItem.
    mDescriptorCache.remove(pPath);
    mItemCache.remove(pPath);
    mObjectCache.remove(pPath);
  }

  /**
   * Drop every cached entry for the pathname.
   *
   * Side effect:  Removing relevant items from mDescriptorCache, mItemCache, mObjectCache
   */
  public void removeItem(String pPath)
  {
    mDescriptorCache.remove(pPath);
    mItemCache.remove(pPath);
    mObjectCache.remove(pPath);
  }

  /**
   * Drop every cached entry for the pathname.
   *
   * Side effect:  Removing relevant items from mDescriptorCache, mItemCache, mObjectCache
   */
  public  void renameItem(String pPath)
  {
    // Only the given path is evicted; an entry cached under a new name, if any, is left untouched.
    mDescriptorCache.remove(pPath);
    mItemCache.remove(pPath);
    mObjectCache.remove(pPath);
  }
}
