// Stand-in for the outside dynamic bean access point: bean infos and property get/set for
// ordinary Java beans (java.beans introspection), for DynamicBeanState wrappers, and for
// classes with a registered typer (bean info) and property mapper (values).
package atg.beans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** Static access to bean infos and property values of any bean. */
public class DynamicBeans {

  static final Map<Class, DynamicBeanTyper> sTypers = new LinkedHashMap<>();
  static final Map<Class, DynamicPropertyMapper> sMappers = new LinkedHashMap<>();
  static final Map<Class, DynamicBeanInfo> sClassInfos = new WeakHashMap<>();

  /** Makes pTyper give the bean info of instances of pClass (and its subclasses). */
  public static synchronized void registerBeanTyper(Class pClass, DynamicBeanTyper pTyper) {
    sTypers.put(pClass, pTyper);
  }

  /** Makes pMapper get and set properties of instances of pClass (and its subclasses). */
  public static synchronized void registerPropertyMapper(Class pClass,
                                                         DynamicPropertyMapper pMapper) {
    sMappers.put(pClass, pMapper);
  }

  /** True when instances of pClass describe their own properties (typer, mapper or state). */
  public static boolean isDynamicBean(Class pClass) {
    if (pClass == null) return false;
    if (DynamicBeanState.class.isAssignableFrom(pClass)) return true;
    return find(sTypers, pClass) != null || find(sMappers, pClass) != null;
  }

  /** The bean info of the instance pBean (null for null). */
  public static DynamicBeanInfo getBeanInfo(Object pBean) throws IntrospectionException {
    if (pBean == null) return null;
    if (pBean instanceof DynamicBeanState)
      return getBeanInfo(((DynamicBeanState) pBean).getBean());
    DynamicBeanTyper typer = find(sTypers, pBean.getClass());
    if (typer != null) return typer.getBeanInfo(pBean);
    return getBeanInfoFromType(pBean.getClass());
  }

  /**
   * The bean info of a type: for a Class, the (cached) introspection of the class; for any other
   * object, the bean info of that object.
   */
  public static DynamicBeanInfo getBeanInfoFromType(Object pType) throws IntrospectionException {
    if (pType instanceof Class) return getBeanInfoFromType((Class) pType);
    return getBeanInfo(pType);
  }

  /** The introspected bean info of pClass (null for null). */
  public static DynamicBeanInfo getBeanInfoFromType(Class pClass) throws IntrospectionException {
    if (pClass == null) return null;
    synchronized (sClassInfos) {
      DynamicBeanInfo info = sClassInfos.get(pClass);
      if (info == null) {
        info = new IntrospectedBeanInfo(Introspector.getBeanInfo(pClass));
        sClassInfos.put(pClass, info);
      }
      return info;
    }
  }

  /** The descriptor of property pName of pBean, or null. */
  public static DynamicPropertyDescriptor getPropertyDescriptor(Object pBean, String pName)
    throws IntrospectionException
  {
    DynamicBeanInfo info = getBeanInfo(pBean);
    return info == null ? null : info.getPropertyDescriptor(pName);
  }

  /**
   * The value of property pName of pBean. Throws PropertyNotFoundException if pBean is null or
   * has no readable property of that name; an exception of the getter is rethrown unchecked.
   */
  public static Object getPropertyValue(Object pBean, String pName)
    throws PropertyNotFoundException
  {
    if (pBean == null) throw new PropertyNotFoundException(pName);
    if (pBean instanceof DynamicBeanState)
      return ((DynamicBeanState) pBean).getPropertyValue(pName);
    DynamicPropertyMapper mapper = find(sMappers, pBean.getClass());
    if (mapper != null) return mapper.getPropertyValue(pBean, pName);
    Method m = javaProperty(pBean, pName).getReadMethod();
    if (m == null) throw new PropertyNotFoundException(pName + " is not readable");
    return invoke(m, pBean);
  }

  /**
   * Sets property pName of pBean to pValue. Throws PropertyNotFoundException if pBean is null or
   * has no writable property of that name; an exception of the setter is rethrown unchecked.
   */
  public static void setPropertyValue(Object pBean, String pName, Object pValue)
    throws PropertyNotFoundException
  {
    if (pBean == null) throw new PropertyNotFoundException(pName);
    if (pBean instanceof DynamicBeanState) {
      ((DynamicBeanState) pBean).setPropertyValue(pName, pValue);
      return;
    }
    DynamicPropertyMapper mapper = find(sMappers, pBean.getClass());
    if (mapper != null) {
      mapper.setPropertyValue(pBean, pName, pValue);
      return;
    }
    Method m = javaProperty(pBean, pName).getWriteMethod();
    if (m == null) throw new PropertyNotFoundException(pName + " is not writable");
    invoke(m, pBean, pValue);
  }

  //-------------------------------------

  /** The entry registered for pClass or its nearest superclass or interface. */
  static synchronized <T> T find(Map<Class, T> pMap, Class pClass) {
    for (Class c = pClass; c != null; c = c.getSuperclass()) {
      T t = pMap.get(c);
      if (t != null) return t;
    }
    for (Map.Entry<Class, T> e : pMap.entrySet()) {
      if (e.getKey().isAssignableFrom(pClass)) return e.getValue();
    }
    return null;
  }

  static PropertyDescriptor javaProperty(Object pBean, String pName)
    throws PropertyNotFoundException
  {
    try {
      for (PropertyDescriptor pd : Introspector.getBeanInfo(pBean.getClass())
             .getPropertyDescriptors()) {
        if (pd.getName().equals(pName)) return pd;
      }
    } catch (IntrospectionException exc) {
      // treated as a missing property below
    }
    throw new PropertyNotFoundException(pName);
  }

  static Object invoke(Method pMethod, Object pBean, Object... pArgs) {
    try {
      pMethod.setAccessible(true);
    } catch (RuntimeException exc) {
      // a module does not open it: try as is
    }
    try {
      return pMethod.invoke(pBean, pArgs);
    } catch (InvocationTargetException exc) {
      Throwable t = exc.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException) t;
      if (t instanceof Error) throw (Error) t;
      throw new IllegalStateException(t);
    } catch (IllegalAccessException exc) {
      throw new IllegalStateException(exc);
    }
  }

  /** The DynamicBeanInfo of a java.beans BeanInfo; serializable. */
  static class IntrospectedBeanInfo implements DynamicBeanInfo, Serializable {
    DynamicBeanDescriptor mBeanDescriptor;
    Map<String, DynamicPropertyDescriptor> mProperties = new LinkedHashMap<>();

    IntrospectedBeanInfo(BeanInfo pInfo) {
      mBeanDescriptor = new DynamicBeanDescriptor(pInfo.getBeanDescriptor());
      for (PropertyDescriptor pd : pInfo.getPropertyDescriptors())
        mProperties.put(pd.getName(), new DynamicPropertyDescriptor(pd));
    }

    public DynamicBeanDescriptor getBeanDescriptor() {
      return mBeanDescriptor;
    }

    public DynamicPropertyDescriptor getPropertyDescriptor(String pName) {
      return mProperties.get(pName);
    }

    public DynamicPropertyDescriptor[] getPropertyDescriptors() {
      return mProperties.values().toArray(new DynamicPropertyDescriptor[mProperties.size()]);
    }

    public String[] getPropertyNames() {
      return mProperties.keySet().toArray(new String[mProperties.size()]);
    }
  }
}
