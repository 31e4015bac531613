/*
 * Places the children of a JSplitPane according to each child element's anchor attribute, and
 * clears the pane's border when the container is configured.
 */
package atg.ui.xuill;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.Component;

import javax.swing.JSplitPane;

import org.w3c.dom.Element;

public class SplitPaneBuilder implements ContainerBuilder {
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/SplitPaneBuilder.java#3 $$Change: 1174377 $";

    public void configureContainer( ContextBuilder pBuilder,
                                    Object pParent,
                                    Element pContainerElement)
        throws XclException
    {
        ((JSplitPane)pParent).setBorder(null);
    }

    public void addToContainer( ContextBuilder pBuilder,
                                Object pParent,
                                Object pChild,
                                Element pComponentElement)
        throws XclException
    {
        // The anchor is required: an absent or empty attribute aborts with an XclException before
        // the pane is touched.
        String anchor = pComponentElement.getAttribute("anchor");
        if (anchor.length() == 0)
            throw new XclException("No anchor found for SplitLayout " +
                                   "constraint");

        // Orientation is set again for every child, so the last child added decides it; e.g. a
        // north child followed by an east child leaves the split horizontal.
        JSplitPane pane = (JSplitPane)pParent;

        // Find the orientation and set the component
        if (anchor.equals("north") || anchor.equals("south")) {
            pane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        } else {
            pane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        }
        // Only north and west go to the left (top) slot. South, east and any other non-empty value
        // go to the right (bottom) slot, replacing whatever was there.
        if (anchor.equals("north") || anchor.equals("west")) {
            pane.setLeftComponent((Component)pChild);
        } else {
            pane.setRightComponent((Component)pChild);
        }
    }

}
