package atg.ui.common.propeditor;

import atg.beans.PropertyNotFoundException;

import java.beans.IntrospectionException;

//-----------------------------------------------------------------------------
//  Class:	SingleBeanDisplayComponent
//-----------------------------------------------------------------------------

/**
 * An interface used by all single object display components.  Examples
 * of these are bean and property editors.
 */
public
interface SingleBeanDisplayComponent extends BeanDisplayComponent
{
    /**
     * Interface fields are implicitly final, unlike the CLASS_VERSION fields of the classes here.
     * Callers of setBean through this interface must handle both checked exceptions. Implementors
     * may throw fewer. When several beans are held, getBean returns only the first.
     */
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/SingleBeanDisplayComponent.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // Public methods.

    //-----------------------------------
    /**
     * Set the bean that this component is displaying to the passed in
     * bean. This method will throw one of two exceptions if there is a
     * problem introspecting the bean.
     *
     * @param pBean the new bean to display in the panel.
     * @exception IntrospectionException thrown in case of a general
     * introspection error from beaninfo
     * @exception PropertyNotFoundException thrown in case a particular
     * property can not be found for whatever reason...
     */
    public void setBean (Object pBean)
    throws IntrospectionException, PropertyNotFoundException;

    //-----------------------------------
    /**
     * Return the bean associated with the current beandisplaycomponent.
     * (the bean whose property values we are editing).  If there is more
     * than one bean, then it will return the first bean found.
     *
     * @return bean being managed by the property panel
     */
    public Object getBean ();
}
