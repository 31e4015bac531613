package atg.ui.common.propeditor;

import atg.beans.PropertyNotFoundException;

import java.awt.Component;
import java.awt.Container;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DynamicBeanFormPanel
  extends JPanel
  implements SingleBeanDisplayComponent,
  DetailEditorDisplayComponent,
  ModifyOnUpdateComponent,
  PropertyChangeListener
  {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/DynamicBeanFormPanel.java#3 $$Change: 1174377 $";

  Hashtable mFormComponents;

  DynamicBeanFormModel mFormModel;

  Collection mDetailEditorManagers;

  boolean mRefresh = true;

  /**
   * Key is used to identify the component within a component set.
   */
  private String mKey;

  public DynamicBeanFormPanel ()
    {
    }

  /**
   * This should be called after all components are added to this
   * panel; the form components are collected on the first call,
   * so components added later will be missed.
   * @param obj The bean to be bound
   */
  public void setBean (Object obj) 
    throws IntrospectionException,
    PropertyNotFoundException 
    {
    // Components are collected only once, on the first call; mFormComponents stays non-null even
    // if none were found.
    if (mFormComponents == null)
      {
      mFormComponents = new Hashtable ();
      initialize ();
      }
    // The model is null when no form components were found, so in that case the bean is dropped
    // and getBean returns null.
    if (mFormModel != null)
      {
      mFormModel.setBean (obj);
      }
    // Runs even without a model; this works only while mFormComponents is empty, because
    // resetComponent needs mFormModel.
    reset ();
    return;
    }

  /**
   * Returns the bean bound to this panel
   * @return The bean bound to this panel
   */
  public Object getBean ()
    {
    if (mFormModel != null)
      return mFormModel.getBean ();
    return null;
    }

  public void setDetailEditorManagers (Collection pDetailEditorManagers)
    {
    mDetailEditorManagers = pDetailEditorManagers;
    // Before the first setBean there are no components yet; traverseUI passes the stored managers
    // on when it finds them.
    if (mFormComponents != null && mDetailEditorManagers != null)
      {
      Enumeration elements = mFormComponents.elements ();
      while (elements.hasMoreElements ())
        {
        Component comp = (Component) elements.nextElement ();
        if (comp instanceof DetailEditorDisplayComponent)
          {
          ( (DetailEditorDisplayComponent) comp).setDetailEditorManagers
            (mDetailEditorManagers);
          }
        }
      }
    return;
    }

  /**
   * Collects the form components and creates the form model
   * for their property names.
   */
  void initialize ()
    {
    traverseUI (this);
    // With no named form components no model is created, so callers must treat mFormModel as
    // possibly null.
    if (mFormComponents.size () > 0)
      {
      // The names come from the table keys, so each property name appears once; the order follows
      // Hashtable iteration, not the layout.
      String[] propertyNames = new String[mFormComponents.size ()];
      int i = 0;
      Enumeration e = mFormComponents.keys ();
      while (e.hasMoreElements ())
        {
        propertyNames[i++] = (String) e.nextElement ();
        }
      mFormModel = new DynamicBeanFormModel (propertyNames);
      }
    return;
    }

  /**
   * Recursively registers the form components found in the container.
   */
  void traverseUI (Container pContainer)
    {
    Component[] child = pContainer.getComponents ();
    for (int i = 0; child != null && i < child.length; i++)
      {
      // A form component is not searched further, so form components nested inside another one are
      // never registered.
      if (child[i] instanceof FormComponent)
        {
        String propertyName = ( (FormComponent) child[i]).getPropertyName ();
        // A component with a null property name is not stored, but it still gets the managers and
        // the listener.
        if (propertyName != null)
          {
          // When two components share a property name the later one replaces the earlier one, so
          // only one of them is reset and updated.
          mFormComponents.put (propertyName, child[i]);
          }
        if (child[i] instanceof DetailEditorDisplayComponent)
          {
          ( (DetailEditorDisplayComponent) child[i])
            .setDetailEditorManagers (mDetailEditorManagers);
          }
        if (child[i] instanceof JComponent)
          {
          ( (JComponent) child[i]).addPropertyChangeListener (this);
          }
        }
      else if (child[i] instanceof Container)
        {
        traverseUI ( (Container) child[i]);
        }
      }
    return;
    }

  /**
   * Passes on unnamed property changes from the form components.
   */
  public void propertyChange (PropertyChangeEvent evt)
    {
    // Only changes with a null or empty property name are passed on, again as an unnamed event, so
    // listeners of this panel see one general change signal.
    if (evt.getPropertyName () == null ||
        evt.getPropertyName ().equals (""))
      {
      firePropertyChange ("", null, null);
      }
    return;
    }

  /**
   * This gets the value from the bean and updates the
   * form element with it.
   * @param pComponent The form component to be reset
   */
  protected void resetComponent (FormComponent pComponent)
       throws PropertyNotFoundException
    {
    Object value;
    String name = pComponent.getPropertyName ();
    if (name != null)
      {
      // With no bean, the component is cleared to null and keeps whichever descriptor it was given
      // before.
      if (mFormModel.getBean () != null)
        {
        value = mFormModel.getPropertyValue (name);
        // The descriptor is set before the value so the component can use it to show that value.
        pComponent.setDynamicPropertyDescriptor
          (mFormModel.getDynamicPropertyDescriptor (name));
        pComponent.setValue (value);
        }
      else
        {
        pComponent.setValue (null);
        }
      }
    return;
    }

  /**
   * This gets the value from the form element and updates the
   * bean with it.
   * @param pComponent The form component whose property is to be updated.
   */
  public void updateComponent (FormComponent pComponent)
       throws PropertyNotFoundException
    {
    String name = pComponent.getPropertyName ();
    if (name != null && mFormModel.getBean () != null)
      {
      // The component is not read only.
      if ( ! pComponent.isReadOnly ())
        {
        // throws if the bean has no such property
        mFormModel.getPropertyEditor (name);
        Object val = pComponent.getValue ();
        mFormModel.setPropertyValue (name, val);
        }
      }
    return;
    }

  //-------------------------------------
  /**
   * This method can be called to reset the form values. These
   * will be obtained from the bean that has been set.
   */
  public void reset ()
       throws PropertyNotFoundException
    {
    // Throws a NullPointerException if called before setBean has built the component table.
    Enumeration e = mFormComponents.elements ();
    while (e.hasMoreElements ())
      {
      FormComponent c = (FormComponent) e.nextElement ();
      resetComponent (c);
      }
    return;
    }

  //-------------------------------------
  /**
   * This method takes the information which is in the
   * UI and updates the bean. It does this by calling the
   * updateComponent method on each element it knows about.
   */
  public void update ()
       throws PropertyNotFoundException
    {
    // Cleared while values are written, so refresh calls set off by those writes do not reset the
    // form halfway; it is set back to true even when an exception is thrown.
    mRefresh = false;
    try
      {
      Enumeration e = mFormComponents.elements ();
      while (e.hasMoreElements ())
        {
        FormComponent c = (FormComponent) e.nextElement ();
        updateComponent (c);
        }
      }
    finally
      {
      mRefresh = true;
      }
    return;
    }

  /**
   * Refresh display based upon model
   */
  public void refresh() throws PropertyNotFoundException  {
    if (mRefresh) {
        reset();
    }
  }//refresh

  /**
   * Key is used to identify the component within a component set.
   * Should not be called directly, this method is called when
   * a component is added to a component set.
   * @param pKey
   */
  public void setKey(String pKey)
  {
    mKey = pKey;
  }

  /**
   * Key is used to identify the component within a component set.
   * @return String
   */
  public String getKey()
  {
  return mKey;
  }

  }
