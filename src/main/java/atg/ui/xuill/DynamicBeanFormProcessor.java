package atg.ui.xuill;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.ui.common.propeditor.SingleBeanDisplayComponent;

import java.beans.IntrospectionException;
import java.beans.PropertyEditor;

/**
 *
 * <p> This class processes forms whose beans are dynamic beans.
 */

public class DynamicBeanFormProcessor extends FormProcessor implements SingleBeanDisplayComponent
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/DynamicBeanFormProcessor.java#3 $$Change: 1174377 $";

  /**
   * The bean currently being edited by this processor.
   */
  Object mBean;

  /**
   * The dynamic bean info for the bean.
   */
  DynamicBeanInfo mBeanInfo;
  
    /**
   * The key for an associated JComponent to get bound to this class.
   */
  private String mKey;

  /**
   * Construct a DynamicBeanFormProcessor.
   */
  public DynamicBeanFormProcessor()
  {
  }

  /**
   * Construct a DynamicBeanFormProcessor with the Form to be used.
   */
  public DynamicBeanFormProcessor(Form pForm)
  {
    super(pForm);
  }

  /**
   * Construct a DynamicBeanFormProcessor with the specified Form and bean.
   */
  public DynamicBeanFormProcessor(Form pForm, Object pBean) throws IntrospectionException,
    PropertyNotFoundException
  {
    super(pForm);
    setBean(pBean);
  }

  /**
   * Set the current bean object.
   */
  public void setBean(Object pBean) throws IntrospectionException,
    PropertyNotFoundException
  {
    // The bean info is always refreshed together with the bean so property lookups match the
    // current bean.
    mBean = pBean;
    if (mBean != null) {
      mBeanInfo = DynamicBeans.getBeanInfo(mBean);
    } else {
      mBeanInfo = null;
    }

    // With a null bean the form is left as it was, since reset would read from no bean.
    if (mBean != null)
      reset();
  }

  /**
   * Reset the form from the current bean.
   */
  public void refresh() throws PropertyNotFoundException
  {
    // Calling this before a bean is set leaves reset to work on a null bean.
    reset();
  }

  /**
   * Set the current bean object without resetting the form.
   */
  public void setBeanNoReset(Object pBean) throws IntrospectionException,
    PropertyNotFoundException
  {
    // Unlike setBean, the form still shows the previous bean's values until refresh is called.
    mBean = pBean;
    if (mBean == null) {
      mBeanInfo = null;
    } else {
      mBeanInfo = DynamicBeans.getBeanInfo(mBean);
    }
  }

  /**
   * Return the current bean.
   */
  public Object getBean()
  {
    return mBean;
  }

  /**
   * Get the PropertyEditor for the named property.
   * @param pName The property name.
   * @return The PropertyEditor that can convert this property.
   */
  protected PropertyEditor getPropertyEditor(String pName)
    throws PropertyNotFoundException
  {
    // Requires a bean to be set; with no bean, mBeanInfo is null and this throws
    // NullPointerException.
    DynamicPropertyDescriptor pd = mBeanInfo.getPropertyDescriptor(pName);

    if (pd != null)
      return pd.createLocalePropertyEditor();
    else
      throw new PropertyNotFoundException(pName);
  }

  /**
   * Get the dynamic property descriptor for the named property.
   * @param pName The property name.
   * @return The PropertyDescriptor that represents this property.
   */
  protected DynamicPropertyDescriptor getDynamicPropertyDescriptor(String pName)
    throws PropertyNotFoundException
  {
    DynamicPropertyDescriptor dpd = mBeanInfo.getPropertyDescriptor(pName);
    if (dpd != null)
      return dpd;
    else
      throw new PropertyNotFoundException(pName);
  }

  /**
   * Return the current value of the named property.
   * @param pName The property name.
   * @return The property value.
   */
  protected Object getPropertyValue(String pName) throws PropertyNotFoundException
  {
    // The bean is read directly at call time, not through the cached bean info.
    return DynamicBeans.getPropertyValue(mBean, pName);
  }

  /**
   * Set the value of the named property.
   * @param pName Name of the property to set.
   * @param pValue Value of the property.
   */
  protected void setPropertyValue(String pName, Object pValue)
    throws PropertyNotFoundException
  {
    DynamicBeans.setPropertyValue(mBean, pName, pValue);
  }

  /**
   * Set an application-specific key that uniquely identifies this bean.
   * This may be used to associate the bean with a particular data structure
   * or serve as a lookup to find the bean.
   */
  public void setKey(String pKey)
  {
    mKey = pKey;
  }

  /**
   * Returns the current application-specific key, if any.
   * This may be used to associate the bean with a particular data structure
   * or serve as a lookup to find the bean.
   */
  public String getKey()
  {
    return mKey;
  }
}
