// Stand-in for the outside base of generated BeanInfo classes: finds methods by name and type
// names, keys method descriptors by signature, and merges a class's own descriptors with those
// the Introspector gives for its superclass.
package atg.beaninfo;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Helpers for generated BeanInfo subclasses. */
public class GeneratedBeanInfo extends SimpleBeanInfo {

  /**
   * The method of pClass (public, or declared on it or a superclass) named pName whose parameter
   * types have the (source-style) names pParamTypes and whose return type is named pReturnType. A
   * null pParamTypes or pReturnType matches any. Throws NoSuchMethodException when none matches.
   */
  protected static Method methodReferenceFor(Class pClass, String pName, String[] pParamTypes,
                                             String pReturnType)
    throws NoSuchMethodException
  {
    List<Method> candidates = new ArrayList<>();
    for (Method m : pClass.getMethods()) candidates.add(m);
    for (Class c = pClass; c != null; c = c.getSuperclass()) {
      for (Method m : c.getDeclaredMethods()) candidates.add(m);
    }
    for (Method m : candidates) {
      if (!m.getName().equals(pName)) continue;
      if (pReturnType != null && !m.getReturnType().getTypeName().equals(pReturnType)) continue;
      if (pParamTypes != null) {
        Class[] types = m.getParameterTypes();
        if (types.length != pParamTypes.length) continue;
        boolean same = true;
        for (int i = 0; i < types.length && same; i++)
          same = types[i].getTypeName().equals(pParamTypes[i]);
        if (!same) continue;
      }
      return m;
    }
    throw new NoSuchMethodException(pClass.getName() + "." + pName);
  }

  /** A key naming a method by name and parameter types, e.g. "setFlag(boolean)". */
  protected static String methodSignature(Method pMethod) {
    StringBuilder sb = new StringBuilder(pMethod.getName()).append('(');
    Class[] types = pMethod.getParameterTypes();
    for (int i = 0; i < types.length; i++) {
      if (i > 0) sb.append(',');
      sb.append(types[i].getTypeName());
    }
    return sb.append(')').toString();
  }

  /** Adds the attributes of the superclass's bean descriptor that pInfo's lacks. */
  protected static void mergeSuperclassAttributeBeanInfos(Class pClass, BeanInfo pInfo) {
    BeanInfo sup = superInfo(pClass);
    BeanDescriptor mine = pInfo.getBeanDescriptor();
    if (sup == null || mine == null || sup.getBeanDescriptor() == null) return;
    BeanDescriptor theirs = sup.getBeanDescriptor();
    for (Enumeration<String> e = theirs.attributeNames(); e.hasMoreElements();) {
      String key = e.nextElement();
      if (mine.getValue(key) == null) mine.setValue(key, theirs.getValue(key));
    }
  }

  /** pOwn's event sets plus the superclass's that pOwn does not name. */
  protected static EventSetDescriptor[] mergeSuperclassEventSetBeanInfos(Class pClass,
                                                                         BeanInfo pInfo,
                                                                         Map pOwn) {
    Map<Object, Object> all = new LinkedHashMap<>();
    BeanInfo sup = superInfo(pClass);
    if (sup != null && sup.getEventSetDescriptors() != null) {
      for (EventSetDescriptor d : sup.getEventSetDescriptors()) all.put(d.getName(), d);
    }
    all.putAll(pOwn);
    return all.values().toArray(new EventSetDescriptor[0]);
  }

  /** pOwn's methods (keyed by methodSignature) plus the superclass's that pOwn lacks. */
  protected static MethodDescriptor[] mergeSuperclassMethodBeanInfos(Class pClass,
                                                                     BeanInfo pInfo,
                                                                     Map pOwn) {
    Map<Object, Object> all = new LinkedHashMap<>();
    BeanInfo sup = superInfo(pClass);
    if (sup != null && sup.getMethodDescriptors() != null) {
      for (MethodDescriptor d : sup.getMethodDescriptors())
        all.put(methodSignature(d.getMethod()), d);
    }
    all.putAll(pOwn);
    return all.values().toArray(new MethodDescriptor[0]);
  }

  /** pOwn's properties (keyed by name) plus the superclass's that pOwn does not name. */
  protected static PropertyDescriptor[] mergeSuperclassPropertyBeanInfos(Class pClass,
                                                                         BeanInfo pInfo,
                                                                         Map pOwn) {
    Map<Object, Object> all = new LinkedHashMap<>();
    BeanInfo sup = superInfo(pClass);
    if (sup != null && sup.getPropertyDescriptors() != null) {
      for (PropertyDescriptor d : sup.getPropertyDescriptors()) all.put(d.getName(), d);
    }
    all.putAll(pOwn);
    return all.values().toArray(new PropertyDescriptor[0]);
  }

  /** The Introspector's bean info of pClass's superclass, or null. */
  static BeanInfo superInfo(Class pClass) {
    Class sup = pClass.getSuperclass();
    if (sup == null) return null;
    try {
      return Introspector.getBeanInfo(sup);
    } catch (IntrospectionException exc) {
      return null;
    }
  }
}
