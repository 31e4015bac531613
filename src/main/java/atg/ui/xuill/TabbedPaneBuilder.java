/*
 * Creates a tabbed pane from an element's placement and type attributes and fills it with tabs.
 * Each child is a TabSpecification that adds itself to the pane through addTo. An unknown
 * attribute value stops the build with an XclException instead of falling back to a default.
 */
package atg.ui.xuill;

import atg.ui.common.DevTabbedPane;
import atg.ui.common.TabSpecification;
import atg.ui.common.UnderlineTabbedPane;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import javax.swing.JTabbedPane;

import org.w3c.dom.Element;

public class TabbedPaneBuilder implements ObjectBuilder,
                                          ContainerBuilder {
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/TabbedPaneBuilder.java#3 $$Change: 1174377 $";

    public Object buildObject(ContextBuilder pBuilder, Element pElement)
        throws XclException
    {
        // Get the placement
        int placement;
        String placementAttr = pElement.getAttribute("placement");
        // A missing placement means top. Matching is case-sensitive, so "Top" is rejected as
        // invalid.
        if (placementAttr.length() == 0) {
            placement = JTabbedPane.TOP;
        } else if (placementAttr.equals("top")) {
            placement = JTabbedPane.TOP;
        } else if (placementAttr.equals("bottom")) {
            placement = JTabbedPane.BOTTOM;
        } else if (placementAttr.equals("left")) {
            placement = JTabbedPane.LEFT;
        } else if (placementAttr.equals("right")) {
            placement = JTabbedPane.RIGHT;
        } else {
            throw new XclException("Invalid placement value for tabbed " +
                                   "pane: " + placementAttr);
        }
        
        // Get the type.
        String typeAttr = pElement.getAttribute("type");
        // No type attribute gives a DevTabbedPane and "underline" gives an UnderlineTabbedPane,
        // both built with the placement chosen above. Any other value is an error.
        if (typeAttr.length() == 0) {
            return new DevTabbedPane(placement);
        } else if (typeAttr.equals("underline")) {
            return new UnderlineTabbedPane(placement);
        } else {
            throw new XclException ("Invalid type for tabbed pane: " + 
                    typeAttr);
        }
    }
    

    public void configureContainer(ContextBuilder pBuilder,
                                   Object pParent,
                                   Element pContainerElement)
        throws XclException
    {
    }

    /**
     * Children must be TabSpecification objects and the parent a JTabbedPane, or the casts throw
     * ClassCastException; placing the tab is left to TabSpecification.addTo.
     */
    public void addToContainer(ContextBuilder pBuilder,
                               Object pParent,
                               Object pChild,
                               Element pComponentElement)
        throws XclException
    {
        ((TabSpecification)pChild).addTo((JTabbedPane)pParent);
    }

}
