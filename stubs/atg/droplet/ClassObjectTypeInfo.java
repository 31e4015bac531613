// Stand-in for atg.droplet.ClassObjectTypeInfo: the type of a page value known only by its class;
// its bean info is looked up from the class.
package atg.droplet;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;

/**
 * A value type given by a class. The bean info is that of the class, found when first asked for.
 */
public class ClassObjectTypeInfo implements ObjectTypeInfo {
  private Class mClass;
  private transient DynamicBeanInfo mBeanInfo;

  public ClassObjectTypeInfo(Class pClass) {
    mClass = pClass;
  }

  public Class getClassInfo() {
    return mClass;
  }

  /** The bean info of the class, or null if there is no class or it cannot be introspected. */
  public DynamicBeanInfo getBeanInfo() {
    if (mBeanInfo == null && mClass != null) {
      try {
        mBeanInfo = DynamicBeans.getBeanInfoFromType(mClass);
      }
      catch (Exception e) {
        return null;
      }
    }
    return mBeanInfo;
  }

  public String toString() {
    return mClass == null ? "?" : mClass.getName();
  }
}
