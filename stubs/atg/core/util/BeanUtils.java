// Stand-in for the outside bean helpers: java.beans introspection of a class and the names of
// the properties that carry a given (runtime-retained) annotation.
package atg.core.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** Bean introspection helpers. */
public class BeanUtils {

  /** The java.beans BeanInfo of pClass (null for null). */
  public static BeanInfo getBeanInfo(Class pClass) throws IntrospectionException {
    if (pClass == null) return null;
    return Introspector.getBeanInfo(pClass);
  }

  /**
   * Names of the properties of pClass whose read method, write method or same-named field
   * (declared on the class or a superclass) carries pAnnotation.
   */
  public static Set<String> getPropertiesWithAnnotation(Class pClass,
                                                        Class<? extends Annotation> pAnnotation)
    throws IntrospectionException
  {
    Set<String> ret = new HashSet<>();
    BeanInfo bi = getBeanInfo(pClass);
    if (bi == null) return ret;
    for (PropertyDescriptor pd : bi.getPropertyDescriptors()) {
      if ((pd.getReadMethod() != null && pd.getReadMethod().isAnnotationPresent(pAnnotation)) ||
          (pd.getWriteMethod() != null && pd.getWriteMethod().isAnnotationPresent(pAnnotation)) ||
          fieldHas(pClass, pd.getName(), pAnnotation))
        ret.add(pd.getName());
    }
    return ret;
  }

  static boolean fieldHas(Class pClass, String pName, Class<? extends Annotation> pAnnotation) {
    for (Class c = pClass; c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(pName);
        return f.isAnnotationPresent(pAnnotation);
      } catch (NoSuchFieldException | SecurityException exc) {
        // try the superclass
      }
    }
    return false;
  }
}
