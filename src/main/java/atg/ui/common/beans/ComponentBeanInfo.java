package atg.ui.common.beans;

import atg.droplet.ParamDescriptor;

import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

//--------------------------------------------------------------------------------
// Class: ComponentBeanInfo
//--------------------------------------------------------------------------------
/**
 * Utilities for getting at extended bean information made available by custom
 * bean info implemenations.
 **/
public class ComponentBeanInfo extends SimpleBeanInfo
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/beans/ComponentBeanInfo.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // BeanDescriptor metadata keys.
  //-------------------------------------

  public static final String PARAM_DESCRIPTORS = "paramDescriptors";
  /**
   * This key and PARAM_DESCRIPTORS name values a custom BeanInfo stores in its BeanDescriptor with
   * setValue; each accessor returns null when the key is absent.
   */
  public static final String COMPONENT_CUSTOMIZER = "componentCustomizer";

  //-------------------------------------
  // BeanDescriptor accessors
  //-------------------------------------

  /**
   * Returns the functional subcategory that this component's BeanInfo specifies.
   **/
  public static String getFunctionalComponentCategory(BeanInfo pInfo)
  {
    // The cast assumes the BeanInfo stored a String under this key; any other type throws
    // ClassCastException.
    return (String)pInfo.getBeanDescriptor().getValue("functionalComponentCategory");
  }

  //--------------------------------------------------------------------------------
  /**
   * Returns the feature subcategory that this component's BeanInfo specifies.
   **/
  public static String getFeatureComponentCategory(BeanInfo pInfo)
  {
    return (String)pInfo.getBeanDescriptor().getValue("featureComponentCategory");
  }

  //--------------------------------------------------------------------------------
  /**
   * Returns a ComponentEditor class if one is specified in the bean's BeanInfo.
   **/
  public static Class getComponentCustomizerClass(BeanInfo pInfo)
  {
    // The value is a class name string, not a Class, so it has to be loaded here.
    return loadClass(pInfo, (String)pInfo.getBeanDescriptor().getValue(COMPONENT_CUSTOMIZER));
  }

  //--------------------------------------------------------------------------------
  /**
   * Returns a PageWizardDialog class if one is specified in the bean's BeanInfo.
   **/
  public static Class getPageWizardClass(BeanInfo pInfo)
  {
    return loadClass(pInfo, (String)pInfo.getBeanDescriptor().getValue("pageWizard"));
  }

  //--------------------------------------------------------------------------------
  /**
   * Returns an array of ParamDescriptors for all paramaters used by the bean.
   **/
  public static ParamDescriptor [] getParamDescriptors(BeanInfo pInfo)
  {
    // The cast assumes the stored value is a ParamDescriptor array; null is returned when none is
    // set.
    return (ParamDescriptor [])pInfo.getBeanDescriptor().getValue(PARAM_DESCRIPTORS);
  }

  //--------------------------------------------------------------------------------
  /**
   * Loads and returns the class with name supplied.  The appropriate class
   * loader is used.
   **/
  private static Class loadClass(BeanInfo info, String className)
  {
    if (className != null)
    {
      try {
        // The bean class's own loader is used so classes named by the bean resolve in the same
        // loader context as the bean.
        ClassLoader loader = info.getBeanDescriptor().getBeanClass().getClassLoader();
        // A null loader means the bootstrap loader, which cannot be called directly, so
        // Class.forName is used instead.
        return loader == null ? Class.forName(className) : loader.loadClass(className);
      }
      catch (Exception e) {
        // Load failures are printed and swallowed; callers see the same null as when no class name
        // is set.
        e.printStackTrace();
      }
    }
    return null;
  }
}
