package atg.ui.common.propeditor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;

import java.beans.IntrospectionException;
import java.beans.PropertyEditor;

/**
 * This is the model for dynamic bean forms. It uses the DynamicBeans
 * class to get and set property values in a Java bean. It also uses the
 * bean's dynamic property descriptors to get property editors for the
 * properties of the bean so they can be updated or displayed.
 */
public class DynamicBeanFormModel
  {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/DynamicBeanFormModel.java#3 $$Change: 1174377 $";

  //-------------------------------------
  Object mBean;

  DynamicBeanInfo mBeanInfo;

  String[] mPropertyNames;

  //-------------------------------------
  /**
   *@param pPropertyNames The names of the properties which
   *will be manipulated by this model.  These will have to match
   *the names of the form elements from which the updates will
   *come when update is called. It will also have to match
   *the names of the properties which we updated when reset()
   *is called.
   */
  public DynamicBeanFormModel (String[] pPropertyNames)
    {
    // The array is stored as given, not copied, so later changes by the caller show through.
    mPropertyNames = pPropertyNames;
    }

  //-------------------------------------
  /**
   * This takes the bean which will be manipulated by the
   * form and looks up its dynamic bean info. A null bean
   * clears the bean info.
   */
  public void setBean (Object pBean) throws IntrospectionException,
    PropertyNotFoundException
    {
    mBean = pBean;
    if (mBean != null)
      {
      // May throw IntrospectionException; by then mBean has already been replaced, so the bean and
      // its info can disagree.
      mBeanInfo = DynamicBeans.getBeanInfo (mBean);
      }
    else
      {
      mBeanInfo = null;
      }
    return;
    }

  //-------------------------------------
  /**
   * Return the bean manipulated by the form.
   */
  public Object getBean ()
    {
    return mBean;
    }

  //-------------------------------------
  public PropertyEditor getPropertyEditor (String pName)
       throws PropertyNotFoundException
    {
    // Throws a NullPointerException if no bean has been set, because the bean info is only looked
    // up in setBean.
    DynamicPropertyDescriptor pd = mBeanInfo.getPropertyDescriptor(pName);
    if (pd != null) {
      return pd.getUIPropertyEditor();
    } else {
      throw new PropertyNotFoundException(pName);
    }
    }

  //-------------------------------------
  public DynamicPropertyDescriptor getDynamicPropertyDescriptor(String pName)
         throws PropertyNotFoundException
  {
    // Like getPropertyEditor, this needs a non-null bean to have been set first, and it throws
    // rather than returning null for an unknown name.
    DynamicPropertyDescriptor dpd = mBeanInfo.getPropertyDescriptor(pName);
    if (dpd == null)
      throw new PropertyNotFoundException(pName);
    return dpd;
  }

  //-------------------------------------
  public Object getPropertyValue (String pName) throws PropertyNotFoundException
    {
    return DynamicBeans.getPropertyValue (mBean, pName);
    }

  /**
   * This will call wrapper methods to update the current property of
   * the bean managed by this manager. An empty string and null are
   * treated as the same value, so switching between them is skipped.
   */
  public void setPropertyValue (String pName, Object pValue) throws PropertyNotFoundException
    {
    // The old value is read first so that a change between null and the empty string can be
    // dropped; any other value, including an unchanged one, is always written.
    Object oldValue = DynamicBeans.getPropertyValue (mBean, pName);
    // A form field that is cleared gives "" while the bean holds null; writing it would turn null
    // into "".
    if ( pValue instanceof String && oldValue == null &&
        ( (String) pValue).equals( "" ) )
      {
      return;
      }
    // The reverse case: a null from the form would overwrite a bean value that is already "".
    if (pValue == null && oldValue instanceof String &&
        ( (String) oldValue).equals( "" ) )
      {
      return;
      }
    DynamicBeans.setPropertyValue(mBean, pName, pValue);
    return;
    }

  }
