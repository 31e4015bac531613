// Stand-in for the server framework's DefaultedConfigurationState: a configuration state read
// from a component's configuration, or recorded from a bean against the class's defaults.
package atg.nucleus;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.Objects;
import java.util.Properties;

/**
 * A configuration state whose values come from a Configuration (the text of its properties
 * files, read as ConfigurationState.fromText describes, "name^=path.prop" as a
 * ConfigurationRefProperty and "$listeners.eventSet=paths" as the listeners of an event set), or
 * from a bean: loadFromBean then records only the properties whose values differ from those of a
 * new instance of the class, and those the state already has.
 */
public class DefaultedConfigurationState extends SimpleConfigurationState {
  private static final long serialVersionUID = 1L;

  transient Object mDefaults;

  public DefaultedConfigurationState(Class pClass) throws IntrospectionException {
    super(pClass);
  }

  public DefaultedConfigurationState(Configuration pConfiguration) throws IntrospectionException {
    super(pConfiguration.getServiceClass());
    mScope = pConfiguration.getScope();
    mDescription = pConfiguration.getProperties().getProperty(PropertyConfiguration.DESCRIPTION);
    String base = Nucleus.parentName(pConfiguration.mPath);
    Properties props = pConfiguration.getProperties();
    for (String key : props.stringPropertyNames()) {
      String text = props.getProperty(key);
      if (key.startsWith(PropertyConfiguration.LISTENERS_PREFIX)) {
        String set = key.substring(PropertyConfiguration.LISTENERS_PREFIX.length());
        EventSetDescriptor esd = getEventSetDescriptor(set);
        String[] names = text.trim().split("\\s*,\\s*");
        for (int i = 0; i < names.length; i++)
          names[i] = Nucleus.toAbsoluteName(names[i], base);
        mEventListeners.put(set, new ConfigurationRefArray(
          (esd != null) ? esd.getListenerType() : Object.class, names));
      }
      else if (key.startsWith("$"))
        continue;
      else if (key.endsWith("^")) {
        text = text.trim();
        int dot = text.indexOf('.', text.lastIndexOf('/') + 1);
        if (dot > 0)
          mProperties.put(key.substring(0, key.length() - 1), new ConfigurationRefProperty(
            Nucleus.toAbsoluteName(text.substring(0, dot), base), text.substring(dot + 1).split("\\.")));
      }
      else {
        PropertyDescriptor pd = getPropertyDescriptor(key);
        mProperties.put(key, fromText(text, (pd != null) ? pd.getPropertyType() : null, base));
      }
    }
  }

  public void loadFromBean(Object pBean, atg.naming.NameUnresolver pUnresolver) {
    try {
      mDefaults = getComponentClass().getDeclaredConstructor().newInstance();
    }
    catch (Exception exc) {
      mDefaults = null;
    }
    try {
      super.loadFromBean(pBean, pUnresolver);
    }
    finally {
      if (mDefaults instanceof Remote) {
        try {
          UnicastRemoteObject.unexportObject((Remote) mDefaults, true);
        }
        catch (Exception exc) {
        }
      }
      mDefaults = null;
    }
  }

  boolean recordProperty(PropertyDescriptor pDescriptor, Object pValue) {
    if (!super.recordProperty(pDescriptor, pValue))
      return false;
    if (mDefaults == null || mProperties.containsKey(pDescriptor.getName()))
      return true;
    try {
      Object def = pDescriptor.getReadMethod().invoke(mDefaults);
      return !Objects.deepEquals(pValue, def);
    }
    catch (Exception exc) {
      return true;
    }
  }
}
