/*
 * Builds an empty TabSpecification and fills it from child elements. One Component becomes the
 * tab's content and an Icon becomes its icon; any other child type is rejected with an
 * XclException.
 */
package atg.ui.xuill;

import atg.ui.common.TabSpecification;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import java.awt.Component;

import javax.swing.Icon;

import org.w3c.dom.Element;

public class TabSpecificationBuilder implements ObjectBuilder,
                                                ContainerBuilder {
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/TabSpecificationBuilder.java#3 $$Change: 1174377 $";

    public Object buildObject(ContextBuilder pBuilder, Element pElement)
    {
        return new TabSpecification();
    }

    /**
     * Nothing to configure, because the specification is filled entirely by addToContainer.
     */
    public void configureContainer(ContextBuilder pBuilder,
                                   Object pParent,
                                   Element pContainerElement)
        throws XclException
    {
    }

    public void addToContainer(ContextBuilder pBuilder,
                               Object pParent,
                               Object pChild,
                               Element pComponentElement)
        throws XclException
    {
        TabSpecification tabSpec = (TabSpecification)pParent;

        // The Component test comes first, so an object that is both a Component and an Icon is
        // taken as the content.
        if (pChild instanceof Component) {
            // A second Component child is an error, while a later Icon simply replaces an earlier
            // one.
            if (tabSpec.getComponent() != null)
                throw new XclException("Only one child of a tab " +
                                       "specification is permitted.");

            tabSpec.setComponent((Component)pChild);
        } else if (pChild instanceof Icon) {
            tabSpec.setIcon((Icon)pChild);
        } else {
            throw new XclException("Unrecognized child type for tab " +
                                   "specification: " + pChild.getClass());
        }
    }
}
