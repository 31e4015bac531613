package atg.ui.document.wizard;

import atg.core.util.OrderedHashtable;
import atg.droplet.DropletInvocation;
import atg.droplet.ParamDescriptor;
import atg.ui.component.model.ComponentTreeObject;

import java.beans.BeanDescriptor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;

/**
 * Invocation of a component as a droplet: the "bean" attribute holds the component pathname, and
 * parameters keep their insertion order.
 */
public class ComponentDropletInvocation implements DropletInvocation
{
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/wizard/ComponentDropletInvocation.java#3 $$Change: 1174377 $";

  OrderedHashtable mParams = new OrderedHashtable();
  String mDropletAttributeName;
  String mDropletAttributeValue;
  BeanDescriptor mBeanDescriptor;
  PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);

  /** Generate a new DropletInvocation based on the specified component
   * tree object.
   * @param comp the ComponentTreeObject value
  */
  public ComponentDropletInvocation(ComponentTreeObject comp)
  {
    mDropletAttributeName = "bean";
    mDropletAttributeValue = comp.getPathname();
    // The bean descriptor supplies the declared parameter descriptors used when generating text.
    mBeanDescriptor = comp.getBeanInfo().getBeanDescriptor();
  }

  /** Put (or replace) the named parameter in the invocation.
   * To remove a parameter use the <code> removeParameter </code> method.
   * @param name name of the parameter (or output parameter) to set
   * @param value the value of the parameter (or output parameter) to set
  */
  public void putParameter(String name, Parameter value)
  {
    Object oldValue = mParams.get(name);
    mParams.put(name, value);
    // The event's property name is the parameter name; PropertyChangeSupport sends nothing when
    // the old and new values are equal and non-null.
    mChangeSupport.firePropertyChange(name, oldValue, value);
  }

  /** Remove the named parameter from the invocation.
   * @param name name of the parameter to remove
  */
  public void removeParameter(String name)
  {
    // Removing an absent name gives null for both old and new values, so no event is fired.
    Object oldValue = mParams.remove(name);
    mChangeSupport.firePropertyChange(name, oldValue, null);
  }

  /** Fetch the named parameter from the invocation.
   * @param name name of the parameter to fetch
   * @return the parameter with the specified name, or null of no such parameter exists.
  */
  public Parameter getParameter(String name)
  {
    return (Parameter)mParams.get(name);
  }
  
  /** fetch the set of param descriptors defined for this invocation.
  */
  public ParamDescriptor[] getParamDescriptors() {
    // Null when the descriptor has no "paramDescriptors" value; getInvocationText handles that.
    return (ParamDescriptor[]) mBeanDescriptor.getValue("paramDescriptors");
  }

  /** Adds a PropertyListener that tracks changes to this invocation's parameters.
   * @see java.beans.PropertyChangeSupport#addPropertyChangeListener
   * @param listener Listener to add.
  */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    mChangeSupport.addPropertyChangeListener(listener);
  }

  /** Removes a PropertyChangeListener that has been added using the
  * @see #addPropertyChangeListener method.
  * @param listener Listener to remove.
  */
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    mChangeSupport.removePropertyChangeListener(listener);
  }
  
  /** Generate the DTML text for an invocation with the same parameter
   *  as this one
   *
   */
  public String getInvocationText()
  {
    StringBuffer sb = new StringBuffer();
    // the name will be something like <droplet bean="/atg/repository/Repository">
    // note the trailing newline to set off the params
    sb.append("<droplet ").append(mDropletAttributeName).append("=\"").append(mDropletAttributeValue).append("\">\n\0");

    // get all the param descriptors for this invocation
    // add any parameters to every parameter with a descriptor

    ParamDescriptor[] params = getParamDescriptors();
    // Declared parameters come first, in descriptor order; a descriptor without a stored value
    // produces no text.
    if (params != null)
    {
      for (int i = 0; i < params.length; i++)
      {
        Parameter invParam = (Parameter)mParams.get(params[i].getName());
        appendParamText(params[i].getName(), invParam, sb);
      }
    }

    // now make sure that any parameters we have but don't know about are included
    Enumeration e = mParams.keys();
    while (e.hasMoreElements())
    {
      String name = (String)e.nextElement();
      Parameter invParam = (Parameter)mParams.get(name);
      boolean isDeclared = false;
      for (int i = 0; params != null && i < params.length; i++){
        if (params[i].getName().equals(name)) {
          isDeclared = true;
          break;
        }
      }
      if (!isDeclared) {        
        appendParamText(name, invParam, sb);
      }
    }

    sb.append("</droplet>\n");
    return sb.toString();
  }
  
  protected void appendParamText( String name, Parameter invParam, StringBuffer sb )
  {
    if (invParam != null)
    {
      // An output parameter wraps its value in an oparam block; any other is written as an inline
      // value attribute, unescaped.
      if (invParam.isOutput())
        sb.append("\t<oparam name=\"").append(name).append("\">\n\t\t").append(invParam.getValue()).append("\n\t</oparam>\n");
      else
        sb.append("\t<param name=\"").append(name).append("\" value=\"").append(invParam.getValue()).append("\">\n");
    }
  }
}
