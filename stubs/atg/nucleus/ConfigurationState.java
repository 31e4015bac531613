// Stand-in for the server framework's ConfigurationState: the editable state of a component's
// configuration: property values plus scope, description and event listeners.
package atg.nucleus;

import atg.naming.NameResolver;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A component state as configured. Besides the property values it holds the scope (default
 * "global"), a description, and for each event set the listeners to register (a ConfigurationRef
 * or ConfigurationRefArray). Only writable properties are recorded from a bean.
 */
public abstract class ConfigurationState extends ComponentState {
  private static final long serialVersionUID = 1L;

  String mScope;
  String mDescription;
  Hashtable<String, ConfigurationProperty> mEventListeners = new Hashtable<String, ConfigurationProperty>();

  ConfigurationState(Class pClass) throws IntrospectionException {
    super(pClass);
  }

  public String getScope() {
    return (mScope != null) ? mScope : Nucleus.GLOBAL_SCOPE;
  }

  public void setScope(String pScope) {
    String old = mScope;
    mScope = pScope;
    if (mChangeSupport != null)
      mChangeSupport.firePropertyChange("$scope", old, pScope);
  }

  public String getDescription() {
    return mDescription;
  }

  public void setDescription(String pDescription) {
    String old = mDescription;
    mDescription = pDescription;
    if (mChangeSupport != null)
      mChangeSupport.firePropertyChange("$description", old, pDescription);
  }

  //-------------------------------------
  // Event sets

  public Enumeration listEventSetNames() {
    Vector<String> names = new Vector<String>();
    for (EventSetDescriptor esd : getBeanInfo().getEventSetDescriptors())
      names.addElement(esd.getName());
    return names.elements();
  }

  public EventSetDescriptor getEventSetDescriptor(String pName) {
    for (EventSetDescriptor esd : getBeanInfo().getEventSetDescriptors())
      if (esd.getName().equals(pName))
        return esd;
    return null;
  }

  public ConfigurationProperty getEventListeners(String pEventSetName) {
    return mEventListeners.get(pEventSetName);
  }

  public void setEventListeners(String pEventSetName, ConfigurationProperty pListeners) {
    ConfigurationProperty old = (pListeners == null) ? mEventListeners.remove(pEventSetName)
      : mEventListeners.put(pEventSetName, pListeners);
    if (mChangeSupport != null)
      mChangeSupport.firePropertyChange(pEventSetName, old, pListeners);
  }

  //-------------------------------------
  // Bean transfer

  boolean recordProperty(PropertyDescriptor pDescriptor, Object pValue) {
    return pDescriptor.getWriteMethod() != null;
  }

  /**
   * Sets the properties, then adds the configured listeners through each event set's add method.
   */
  public void saveToBean(Object pBean, NameResolver pResolver) throws ConfigurationException {
    ConfigurationException failure = null;
    try {
      super.saveToBean(pBean, pResolver);
    }
    catch (ConfigurationException exc) {
      failure = exc;
    }
    for (Map.Entry<String, ConfigurationProperty> entry : mEventListeners.entrySet()) {
      EventSetDescriptor esd = getEventSetDescriptor(entry.getKey());
      try {
        if (esd == null)
          throw new ConfigurationException("No event set " + entry.getKey() + " in " + mClassName);
        Class arrayType = Array.newInstance(esd.getListenerType(), 0).getClass();
        Object listeners = entry.getValue().getValue(arrayType, pResolver);
        if (listeners != null && !listeners.getClass().isArray())
          listeners = new Object[] { listeners };
        for (int i = 0; listeners != null && i < Array.getLength(listeners); i++)
          esd.getAddListenerMethod().invoke(pBean, Array.get(listeners, i));
      }
      catch (ConfigurationException exc) {
        if (failure == null)
          failure = exc;
      }
      catch (Exception exc) {
        if (failure == null)
          failure = new ConfigurationException("Cannot add listeners " + entry.getKey(), exc);
      }
    }
    if (failure != null)
      throw failure;
  }

  //-------------------------------------
  // Text

  /**
   * The ConfigurationProperty for the text of a property of type pType in a properties file;
   * relative component paths are taken from the folder pBase. Text for a string, or for a type
   * with a property editor, is a constant of the edited value (the text itself if the editor
   * refuses it); an array of such types is split at commas. Text for any other type names
   * components: an array type gives a ConfigurationRefArray, a Map or Dictionary type a
   * ConfigurationRefMap of "key=path" pairs, any other type a ConfigurationRef. Empty text for a
   * type that is not a string is the constant null.
   */
  static ConfigurationProperty fromText(String pText, Class pType, String pBase) {
    if (pType == null || pType == String.class || pType == Object.class)
      return new ConfigurationConstant(pText);
    String text = pText.trim();
    if (text.length() == 0)
      return ConfigurationConstant.NULL;
    PropertyEditor editor = PropertyEditors.getPropertyEditor(pType);
    if (editor != null) {
      try {
        editor.setAsText(text);
        return new ConfigurationConstant(editor.getValue());
      }
      catch (IllegalArgumentException exc) {
        return new ConfigurationConstant(pText);
      }
    }
    Vector<String> items = new Vector<String>();
    for (StringTokenizer st = new StringTokenizer(text, ","); st.hasMoreTokens();)
      items.addElement(st.nextToken().trim());
    if (pType.isArray()) {
      Class element = pType.getComponentType();
      if (element == String.class || PropertyEditors.getPropertyEditor(element) != null) {
        Object array = Array.newInstance(element, items.size());
        for (int i = 0; i < items.size(); i++) {
          Object value = fromText(items.elementAt(i), element, pBase);
          if (!(value instanceof ConfigurationConstant))
            return new ConfigurationConstant(pText);
          Object constant = ((ConfigurationConstant) value).getConstantValue();
          if (constant != null && !element.isPrimitive() && !element.isInstance(constant))
            return new ConfigurationConstant(pText);
          Array.set(array, i, constant);
        }
        return new ConfigurationConstant(array);
      }
      String[] names = new String[items.size()];
      for (int i = 0; i < names.length; i++)
        names[i] = Nucleus.toAbsoluteName(items.elementAt(i), pBase);
      return new ConfigurationRefArray(element, names);
    }
    if (Map.class.isAssignableFrom(pType) || java.util.Dictionary.class.isAssignableFrom(pType)) {
      Hashtable<String, String> map = new Hashtable<String, String>();
      for (String item : items) {
        int eq = item.indexOf('=');
        if (eq > 0)
          map.put(item.substring(0, eq).trim(), Nucleus.toAbsoluteName(item.substring(eq + 1).trim(), pBase));
      }
      return new ConfigurationRefMap(map);
    }
    return new ConfigurationRef(Nucleus.toAbsoluteName(text, pBase));
  }
}
