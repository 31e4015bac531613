// Stand-in for the server framework's ComponentState: a snapshot of a component's property values
// that can be sent to a client, edited there, and applied back to a bean.
package atg.nucleus;

import atg.naming.NameResolver;
import atg.naming.NameUnresolver;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The class of a component and a ConfigurationProperty for each property that has a value. The
 * class travels by name and is loaded through Nucleus's class loader where the state is used; its
 * JavaBeans information gives the property names and descriptors. Setting a property notifies the
 * property change listeners.
 */
public abstract class ComponentState implements Serializable {
  private static final long serialVersionUID = 1L;

  String mClassName;
  Hashtable<String, ConfigurationProperty> mProperties = new Hashtable<String, ConfigurationProperty>();
  transient Class mClass;
  transient BeanInfo mBeanInfo;
  transient PropertyChangeSupport mChangeSupport;

  ComponentState(Class pClass) throws IntrospectionException {
    mClass = pClass;
    mClassName = pClass.getName();
    mBeanInfo = Introspector.getBeanInfo(pClass);
  }

  public Class getComponentClass() {
    if (mClass == null) {
      try {
        mClass = Class.forName(mClassName, false, Nucleus.getClassLoader());
      }
      catch (ClassNotFoundException exc) {
        throw new IllegalStateException("Cannot load the component class " + mClassName, exc);
      }
    }
    return mClass;
  }

  public BeanInfo getBeanInfo() {
    if (mBeanInfo == null) {
      try {
        mBeanInfo = Introspector.getBeanInfo(getComponentClass());
      }
      catch (IntrospectionException exc) {
        throw new IllegalStateException("Cannot introspect " + mClassName, exc);
      }
    }
    return mBeanInfo;
  }

  /** The names of all the JavaBeans properties of the class. */
  public Enumeration listPropertyNames() {
    Vector<String> names = new Vector<String>();
    for (PropertyDescriptor pd : getBeanInfo().getPropertyDescriptors())
      names.addElement(pd.getName());
    return names.elements();
  }

  public PropertyDescriptor getPropertyDescriptor(String pName) {
    for (PropertyDescriptor pd : getBeanInfo().getPropertyDescriptors())
      if (pd.getName().equals(pName))
        return pd;
    return null;
  }

  public MethodDescriptor[] getMethodDescriptors() {
    return getBeanInfo().getMethodDescriptors();
  }

  /** The value of a property, or null if it has none. */
  public ConfigurationProperty getProperty(String pName) {
    return mProperties.get(pName);
  }

  /** Sets (or, with null, clears) the value of a property. */
  public void setProperty(String pName, ConfigurationProperty pValue) {
    ConfigurationProperty old = (pValue == null) ? mProperties.remove(pName)
      : mProperties.put(pName, pValue);
    if (mChangeSupport != null)
      mChangeSupport.firePropertyChange(pName, old, pValue);
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener pListener) {
    if (mChangeSupport == null)
      mChangeSupport = new PropertyChangeSupport(this);
    mChangeSupport.addPropertyChangeListener(pListener);
  }

  //-------------------------------------
  // Bean transfer

  /**
   * Records the values of pBean's properties (those recordProperty accepts): a component known to
   * pUnresolver as a ConfigurationRef, an array of such components as a ConfigurationRefArray,
   * anything else as a ConfigurationConstant. Properties that read null or fail are left out.
   */
  public void loadFromBean(Object pBean, NameUnresolver pUnresolver) {
    for (PropertyDescriptor pd : getBeanInfo().getPropertyDescriptors()) {
      if (pd.getReadMethod() == null || pd.getName().equals("class"))
        continue;
      Object value;
      try {
        value = pd.getReadMethod().invoke(pBean);
      }
      catch (Exception exc) {
        continue;
      }
      if (value != null && recordProperty(pd, value))
        mProperties.put(pd.getName(), toProperty(value, pUnresolver));
    }
  }

  /** Whether loadFromBean records a property: here every readable one. */
  boolean recordProperty(PropertyDescriptor pDescriptor, Object pValue) {
    return true;
  }

  /**
   * Sets the properties (those propertiesToSave gives) on pBean through its setters, components
   * resolved by pResolver. Every property is tried; the first failure is thrown at the end.
   */
  public void saveToBean(Object pBean, NameResolver pResolver) throws ConfigurationException {
    ConfigurationException failure = null;
    for (String name : propertiesToSave()) {
      PropertyDescriptor pd = getPropertyDescriptor(name);
      try {
        if (pd == null || pd.getWriteMethod() == null)
          throw new ConfigurationException("No writable property " + name + " in " + mClassName);
        ConfigurationProperty property = mProperties.get(name);
        Object value = (property == null) ? null : property.getValue(pd.getPropertyType(), pResolver);
        pd.getWriteMethod().invoke(pBean, value);
      }
      catch (ConfigurationException exc) {
        if (failure == null)
          failure = exc;
      }
      catch (Exception exc) {
        if (failure == null)
          failure = new ConfigurationException("Cannot set property " + name + " of " + mClassName, exc);
      }
    }
    if (failure != null)
      throw failure;
  }

  /** The names of the properties saveToBean sets: here all that have values. */
  Collection<String> propertiesToSave() {
    return new Vector<String>(mProperties.keySet());
  }

  /**
   * The ConfigurationProperty for a value read from a bean. A constant that cannot be serialized
   * keeps only its text, so the state can always be sent to a client.
   */
  static ConfigurationProperty toProperty(Object pValue, NameUnresolver pUnresolver) {
    boolean simple = pValue instanceof String || pValue instanceof Number
      || pValue instanceof Boolean || pValue instanceof Character;
    if (!simple && pUnresolver != null) {
      String name = pUnresolver.unresolveName(pValue);
      if (name != null)
        return new ConfigurationRef(name);
      if (pValue instanceof Object[] && ((Object[]) pValue).length > 0) {
        Object[] values = (Object[]) pValue;
        String[] names = new String[values.length];
        for (int i = 0; i < values.length && names != null; i++) {
          names[i] = (values[i] == null) ? null : pUnresolver.unresolveName(values[i]);
          if (names[i] == null)
            names = null;
        }
        if (names != null)
          return new ConfigurationRefArray(pValue.getClass().getComponentType(), names);
      }
    }
    if (!simple) {
      try (ObjectOutputStream out = new ObjectOutputStream(OutputStream.nullOutputStream())) {
        out.writeObject(pValue);
      }
      catch (IOException exc) {
        return new ConfigurationConstant(ConfigurationConstant.textOf(pValue));
      }
    }
    return new ConfigurationConstant(pValue);
  }
}
