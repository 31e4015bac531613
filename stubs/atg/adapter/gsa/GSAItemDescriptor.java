// Stand-in for the outside SQL repository adapter: the descriptor of an item type, which may
// extend a parent item type.
package atg.adapter.gsa;

import atg.beans.DynamicBeanDescriptor;
import atg.beans.DynamicPropertyDescriptor;
import atg.repository.RepositoryItemDescriptor;

/** An item type with its properties and an optional parent type. */
public class GSAItemDescriptor implements RepositoryItemDescriptor {
  DynamicBeanDescriptor mBeanDescriptor;
  DynamicPropertyDescriptor[] mPropertyDescriptors;
  GSAItemDescriptor mParentDescriptor;

  public GSAItemDescriptor(DynamicBeanDescriptor pBeanDescriptor,
                           DynamicPropertyDescriptor[] pPropertyDescriptors,
                           GSAItemDescriptor pParentDescriptor) {
    mBeanDescriptor = pBeanDescriptor;
    mPropertyDescriptors = pPropertyDescriptors;
    mParentDescriptor = pParentDescriptor;
  }

  public DynamicBeanDescriptor getBeanDescriptor() {
    return mBeanDescriptor;
  }

  /** The item type this one extends, or null. */
  public GSAItemDescriptor getParentDescriptor() {
    return mParentDescriptor;
  }

  public DynamicPropertyDescriptor getPropertyDescriptor(String pName) {
    for (int i = 0; i < mPropertyDescriptors.length; i++)
      if (mPropertyDescriptors[i].getName().equals(pName)) return mPropertyDescriptors[i];
    return null;
  }

  public DynamicPropertyDescriptor[] getPropertyDescriptors() {
    return mPropertyDescriptors;
  }

  public String[] getPropertyNames() {
    String[] names = new String[mPropertyDescriptors.length];
    for (int i = 0; i < names.length; i++) names[i] = mPropertyDescriptors[i].getName();
    return names;
  }
}
