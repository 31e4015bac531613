// Stand-in for the outside pending-edit wrapper of a bean: property writes are held (and
// announced to listeners) until applyChanges writes them into a bean; reads see the held values
// over the bean's own.
package atg.beans;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.LinkedHashMap;
import java.util.Map;

/** A bean with uncommitted property changes. */
public class DynamicBeanState {
  Object mBean;
  Map<String, Object> mChanges = new LinkedHashMap<>();
  PropertyChangeSupport mSupport = new PropertyChangeSupport(this);

  public DynamicBeanState(Object pBean) {
    mBean = pBean;
  }

  /** The wrapped bean. */
  public Object getBean() {
    return mBean;
  }

  /** The held value of pName if it was changed, else the bean's value. */
  public Object getPropertyValue(String pName) throws PropertyNotFoundException {
    if (mChanges.containsKey(pName)) return mChanges.get(pName);
    return DynamicBeans.getPropertyValue(mBean, pName);
  }

  /** Holds pValue for pName and tells the listeners; the bean is not touched. */
  public void setPropertyValue(String pName, Object pValue) throws PropertyNotFoundException {
    Object old = getPropertyValue(pName);
    mChanges.put(pName, pValue);
    mSupport.firePropertyChange(pName, old, pValue);
  }

  /** Writes every held change into pBean, in the order the changes were made. */
  public void applyChanges(Object pBean) throws PropertyNotFoundException {
    for (Map.Entry<String, Object> e : mChanges.entrySet())
      DynamicBeans.setPropertyValue(pBean, e.getKey(), e.getValue());
  }

  public void addPropertyChangeListener(PropertyChangeListener pListener) {
    mSupport.addPropertyChangeListener(pListener);
  }

  public void removePropertyChangeListener(PropertyChangeListener pListener) {
    mSupport.removePropertyChangeListener(pListener);
  }
}
