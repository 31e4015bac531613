/*
 * Filters components and properties, accepting only those whose type is primitive boolean, Boolean
 * or String, and keeps one action listener set through the pass-back interface.
 */
package atg.ui.document.wizard;

import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.model.PropertyFilter;
import atg.ui.common.wizard.PassBackActionListener;
import atg.ui.component.model.ComponentFilter;
import atg.ui.component.model.ComponentTreeObject;

import java.awt.event.ActionListener;
import java.beans.PropertyDescriptor;

class ValueParamFilter
  implements ComponentFilter, PropertyFilter, PassBackActionListener 
{
  /**
   * Stays null until setLocalActionListener is called, and the getter returns it unchanged.
   */
  ActionListener al = null;

  public boolean acceptComponent(ComponentTreeObject comp)
  {
    return acceptType(comp.getComponentClass());
  }

  public boolean acceptProperty(PropertyDescriptor desc)
  {
    return acceptType(desc.getPropertyType());
  }
  
  public boolean acceptProperty(DynamicPropertyDescriptor desc)
  {
    return acceptType(desc.getPropertyType());
  }

  /**
   * isAssignableFrom also matches subtypes, but boolean.class matches only itself. A null class
   * throws NullPointerException.
   */
  boolean acceptType(Class cl)
  {
    return (boolean.class.isAssignableFrom(cl) || Boolean.class.isAssignableFrom(cl))
      || String.class.isAssignableFrom(cl);
  }
            
  public String toString()
  {
    return "boolean, String or Enumeration";
  }

  public void setLocalActionListener(ActionListener pal)
  {
    al = pal;
  }
  public ActionListener getLocalActionListener()
  {
    return al;
  }
}
