package atg.ui.xuill;

import atg.ui.common.DevUnderlinePanel;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import java.awt.Component;
import java.awt.Container;

import org.w3c.dom.Element;

/**
 * Builds the DevUnderlinePanel heading element for input composites.<br>
 * <h3> XML Parameters:</h3>
 * None
 *
 */
public class UnderlinePanelBuilder implements ObjectBuilder, ContainerBuilder {
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/UnderlinePanelBuilder.java#3 $$Change: 1174377 $";
    
    /**
     * Object Builder over-ride (Creates the underline panel).
     * XML Parameters: None
     * @param pBuilder Parent context builder
     * @param pElement Underline panel element
     * @throws XclException
     */
    public Object buildObject(ContextBuilder pBuilder, Element pElement) 
        throws XclException
    {
        // No element attributes are read; the panel is always built with its defaults.
        return new DevUnderlinePanel();
    }
    
    /**
     * Intentionally empty: the panel needs no configuration from the element.
     */
    public void configureContainer(ContextBuilder pBuilder, Object pParent, 
                                   Element pContainerElement)
        throws XclException
    {
    }
    
    /**
     * Adds the child (Component) to the parent container
     * @param pBuilder Parent context builder
     * @param pParent DevUnderlinePanel to which the child will be added
     * @param pChild Child to be added to pParent
     * @param pComponentElement Not used.
     * @throws XclException
     */
    public void addToContainer(ContextBuilder pBuilder, Object pParent, 
                               Object pChild, Element pComponentElement)
        throws XclException
    {
        ((Container)pParent).add((Component)pChild);
    }    
}
