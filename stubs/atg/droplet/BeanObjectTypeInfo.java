// Stand-in for atg.droplet.BeanObjectTypeInfo: the type of a page value known by its bean info
// (a component, or a property reached from one).
package atg.droplet;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;

/**
 * A value type given by bean info, with the class of the value and the descriptor of the property
 * it was reached through when known.
 */
public class BeanObjectTypeInfo implements ObjectTypeInfo {
  private Class mClass;
  private DynamicBeanInfo mBeanInfo;
  private DynamicPropertyDescriptor mPropertyDescriptor;

  public BeanObjectTypeInfo(DynamicBeanInfo pBeanInfo) {
    this(null, pBeanInfo, null);
  }

  public BeanObjectTypeInfo(Class pClass, DynamicBeanInfo pBeanInfo,
                            DynamicPropertyDescriptor pPropertyDescriptor) {
    mClass = pClass;
    mBeanInfo = pBeanInfo;
    mPropertyDescriptor = pPropertyDescriptor;
  }

  public Class getClassInfo() {
    return mClass;
  }

  public DynamicBeanInfo getBeanInfo() {
    return mBeanInfo;
  }

  /** The descriptor of the property the value was reached through, or null. */
  public DynamicPropertyDescriptor getPropertyDescriptor() {
    return mPropertyDescriptor;
  }
}
