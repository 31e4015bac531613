// Stand-in for the outside descriptor of a bean as a whole (class, names, texts, attributes).
package atg.beans;

import java.beans.BeanDescriptor;

/** Describes a bean type. */
public class DynamicBeanDescriptor extends DynamicFeatureDescriptor {
  Class mBeanClass;

  public DynamicBeanDescriptor(Class pBeanClass, String pName) {
    super(pName);
    mBeanClass = pBeanClass;
  }

  /** Copies a java.beans bean descriptor. */
  public DynamicBeanDescriptor(BeanDescriptor pDescriptor) {
    super(pDescriptor);
    mBeanClass = pDescriptor.getBeanClass();
  }

  /** The class of the beans described, if there is one. */
  public Class getBeanClass() {
    return mBeanClass;
  }
}
