package atg.ui.common.model;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is a bean info class for the EventDispatcher class.
 */
public class EventDispatcherBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion =
    "$Id$";
  
  //-----------------------------------------------------------------------
  //------------------- STATIC VARIABLES ----------------------------------
  //-----------------------------------------------------------------------
  
  static EventDispatcherBeanInfo mBeanInfo;
  /**
   * Static caches; null means "not yet generated", and the matching setter can replace them.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  static ResourceBundle mResourceBundle;
  
  
  //-----------------------------------------------------------------------
  //------------------- AUXILIARY METHODS ---------------------------------
  //-----------------------------------------------------------------------
  
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.ui.common.model.ModelBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   *   Retrieves the shared instance of this class, creating it if needed.
   *   @return an instance of EventDispatcherBeanInfo
   **/

  private EventDispatcherBeanInfo getEventDispatcherBeanInfo()
  {
    _initResourceBundle();    
    if (mBeanInfo == null) {
      mBeanInfo = new EventDispatcherBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   *  Generates the bean descriptor for atg.ui.common.model.EventDispatcher.
   **/

  private void generateBeanDescriptorData()
  {
    // Descriptors are set on the shared instance so that every instance reports the same metadata.
    EventDispatcherBeanInfo eventDispatcherBeanInfo = getEventDispatcherBeanInfo();

    //  Fill in BeanInfo property:  beanDescriptor
    beanDescriptor = new BeanDescriptor(EventDispatcher.class);
    eventDispatcherBeanInfo.setBeanDescriptor(beanDescriptor);

    // Merge in any attribute/values from the Class itself.
    mergeSuperclassAttributeBeanInfos(EventDispatcher.class, eventDispatcherBeanInfo);
  }

  /**
   *  Generates the event set descriptors for the atg.ui.common.model.EventDispatcher class.
   **/
  
  private void generateEventSetDescriptorData()
  {
    // No event sets of its own; the result comes only from the superclass merge.
    EventDispatcherBeanInfo eventDispatcherBeanInfo = getEventDispatcherBeanInfo();

    //  Fill in BeanInfo property:  eventSetDescriptors
    ConcurrentHashMap tmpEventSets = new ConcurrentHashMap();
    
    // Merge in any event descriptors from superclass.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(EventDispatcher.class, eventDispatcherBeanInfo, tmpEventSets);
  }

  /**
   *  Generates the method descriptors for the atg.ui.common.model.EventDispatcher class.
   **/

  private void generateMethodDescriptorData()
  {
    EventDispatcherBeanInfo eventDispatcherBeanInfo = getEventDispatcherBeanInfo();

    //  Fill in BeanInfo property:  methodDescriptors
    ConcurrentHashMap tmpMethods = new ConcurrentHashMap();
    
    // Set up method descriptors for all of the methods in this class.
    //  Store method descriptor as:  getWaitTimeout()
    try {
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(EventDispatcher.class, "getWaitTimeout", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      tmpMethods.put(EventDispatcherBeanInfo.methodSignature(methodDescriptor.getMethod()), 
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.ui.common.model.EventDispatcher.getWaitTimeout:");
      t.printStackTrace();
    }
    
    //  Store method descriptor as:  setWaitTimeout()
    try {
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(EventDispatcher.class, "setWaitTimeout", null, null));
      methodDescriptor.setExpert(false);
      // The no-argument setter is hidden because it has no effect and does not form a property
      // with getWaitTimeout.
      methodDescriptor.setHidden(true);
      tmpMethods.put(EventDispatcherBeanInfo.methodSignature(methodDescriptor.getMethod()), 
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.ui.common.model.EventDispatcher.setWaitTimeout:");
      t.printStackTrace();
    }
    
    //  Store method descriptor as:  getEventWaitTime()
    try {
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(EventDispatcher.class, "getEventWaitTime", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      tmpMethods.put(EventDispatcherBeanInfo.methodSignature(methodDescriptor.getMethod()), 
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.ui.common.model.EventDispatcher.getEventWaitTime:");
      t.printStackTrace();
    }
    
    //  Store method descriptor as:  setEventWaitTime(int)
    try {
      ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pEventWaitTime");
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(EventDispatcher.class, "setEventWaitTime", 
        new String[] { "int" }, null), new ParameterDescriptor[] {  parameterDescriptor  });
      methodDescriptor.setExpert(false);
      // Hidden as a method but still exposed as the write half of the eventWaitTime property
      // below.
      methodDescriptor.setHidden(true);
      tmpMethods.put(EventDispatcherBeanInfo.methodSignature(methodDescriptor.getMethod()), 
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.ui.common.model.EventDispatcher.setEventWaitTime:");
      t.printStackTrace();
    }
    
    //  Store method descriptor as:  getRef()
    try {
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(EventDispatcher.class, "getRef", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Marked non-portable because a RemoteRef only has meaning inside this virtual machine.
      methodDescriptor.setValue("portable", "false");
      tmpMethods.put(EventDispatcherBeanInfo.methodSignature(methodDescriptor.getMethod()), 
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.ui.common.model.EventDispatcher.getRef:");
      t.printStackTrace();
    }
    
    //  Store method descriptor as:  sendEvent(java.lang.Object)
    try {
      ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pEvent");
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(EventDispatcher.class, "sendEvent", 
        new String[] { "java.lang.Object" }, null), new ParameterDescriptor[] {  parameterDescriptor  });
      methodDescriptor.setExpert(false);
      // Server-side queue operations and polling are hidden from bean tools; they are meant to be
      // called directly.
      methodDescriptor.setHidden(true);
      tmpMethods.put(EventDispatcherBeanInfo.methodSignature(methodDescriptor.getMethod()), 
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.ui.common.model.EventDispatcher.sendEvent:");
      t.printStackTrace();
    }
    
    //  Store method descriptor as:  getEvents()
    try {
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(EventDispatcher.class, "getEvents", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      tmpMethods.put(EventDispatcherBeanInfo.methodSignature(methodDescriptor.getMethod()), 
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.ui.common.model.EventDispatcher.getEvents:");
      t.printStackTrace();
    }
    
    //  Store method descriptor as:  shutdown()
    try {
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(EventDispatcher.class, "shutdown", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      tmpMethods.put(EventDispatcherBeanInfo.methodSignature(methodDescriptor.getMethod()), 
        methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.ui.common.model.EventDispatcher.shutdown:");
      t.printStackTrace();
    }
    // Merge in any method descriptors from superclass.
    methodDescriptors = mergeSuperclassMethodBeanInfos(EventDispatcher.class, eventDispatcherBeanInfo, tmpMethods);
  }

  /**
   *  Generates the property descriptor list for the atg.ui.common.model.EventDispatcher class.
   **/

  private void generatePropertyDescriptorData()
  {
    EventDispatcherBeanInfo eventDispatcherBeanInfo = getEventDispatcherBeanInfo();

    //  Fill in BeanInfo property:  propertyDescriptors
    ConcurrentHashMap tmpProperties = new ConcurrentHashMap();

    // Set up property descriptors for all of the properties in this class.
    //  Store property waitTimeout
    try { 
      // Read-only: there is no write method, because setWaitTimeout takes no argument.
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("waitTimeout", 
        methodReferenceFor(EventDispatcher.class, "getWaitTimeout", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      tmpProperties.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.ui.common.model.EventDispatcher.waitTimeout:");
      t.printStackTrace();
    }
    //  Store property events
    try { 
      // Exposed as a property only through its getter. Reading it through bean tools removes the
      // pending events and can block.
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("events", 
        methodReferenceFor(EventDispatcher.class, "getEvents", null, "java.lang.Object[]"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      tmpProperties.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.ui.common.model.EventDispatcher.events:");
      t.printStackTrace();
    }
    //  Store property ref
    try { 
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("ref", 
        methodReferenceFor(EventDispatcher.class, "getRef", null, "java.rmi.server.RemoteRef"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setValue("portable", "false");
      tmpProperties.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.ui.common.model.EventDispatcher.ref:");
      t.printStackTrace();
    }
    //  Store property eventWaitTime
    try { 
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("eventWaitTime", 
        methodReferenceFor(EventDispatcher.class, "getEventWaitTime", null, "int"), 
        methodReferenceFor(EventDispatcher.class, "setEventWaitTime", new String[] { "int" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      tmpProperties.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.ui.common.model.EventDispatcher.eventWaitTime:");
      t.printStackTrace();
    }
    // Merge in any property descriptors from superclass.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(EventDispatcher.class, eventDispatcherBeanInfo, tmpProperties);
  }

  //-----------------------------------------------------------------------
  //------------------- API METHODS ---------------------------------------
  //-----------------------------------------------------------------------
  
  /**
   *  Retrieves the bean descriptor for atg.ui.common.model.EventDispatcher.
   *  @return an instance of java.beans.BeanDescriptor
   **/

  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   *  Explicitly sets the bean descriptor for atg.ui.common.model.EventDispatcher.
   *  @param pBeanDescriptor an instance of java.beans.BeanDescriptor
   **/
  
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
  {
    beanDescriptor = pBeanDescriptor;
  }

  /**
   *  Retrieves the event set descriptors for the atg.ui.common.model.EventDispatcher class.
   *  @return an array of java.beans.EventSetDescriptor objects
   **/
  
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   *  Explicitly sets the event set descriptors for the atg.ui.common.model.EventDispatcher class.
   *  @param pEventSetDescriptors an array of java.beans.EventSetDescriptor objects
   **/
  
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)
  {
    eventSetDescriptors = pEventSetDescriptors;
  }
  
  /**
   *  Retrieves the method descriptors for the atg.ui.common.model.EventDispatcher class,
   *  merged with those of its superclasses.
   *  @return an array of java.beans.MethodDescriptor objects
   **/

  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  /**
   *  Explicitly sets the method descriptors for the atg.ui.common.model.EventDispatcher class.
   *  @param pMethodDescriptors an array of java.beans.MethodDescriptor objects
   **/

  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)
  {
    methodDescriptors = pMethodDescriptors;
  }
  
  /**
   *  Retrieves the property descriptors for the atg.ui.common.model.EventDispatcher class.
   *  @return an array of java.beans.PropertyDescriptor objects
   **/
  
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   *  Explicitly sets the property descriptors for the atg.ui.common.model.EventDispatcher class.
   *  @param pPropertyDescriptors an array of java.beans.PropertyDescriptor objects
   **/
  
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)
  {
    propertyDescriptors = pPropertyDescriptors;
  }

}
