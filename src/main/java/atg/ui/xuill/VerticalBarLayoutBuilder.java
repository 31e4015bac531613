/*
 * Installs a VerticalBarLayout on a container using its optional align and gap attributes, then
 * adds child components to the container in the order they arrive.
 */
package atg.ui.xuill;

import atg.ui.common.VerticalBarLayout;
import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclException;

import java.awt.Component;
import java.awt.Container;

import org.w3c.dom.Element;

public class VerticalBarLayoutBuilder implements ContainerBuilder {
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/xuill/VerticalBarLayoutBuilder.java#3 $$Change: 1174377 $";

    public void configureContainer(ContextBuilder pBuilder,
                                   Object pParent,
                                   Element pContainerElement)
        throws XclException
    {
        // Get the optional alignment parameter (1 = top, 0 = center, 3 = bottom)
        int align = 1;
        String alignmentValue = pContainerElement.getAttribute("align");
        // An empty or missing align keeps the top default. Values are matched case-sensitively,
        // and anything else is rejected with an XclException.
        if (alignmentValue.length() > 0) {
            if (alignmentValue.equals("top"))
                align = 1;
            else if (alignmentValue.equals("center"))
                align = 0;
            else if (alignmentValue.equals("bottom"))
                align = 3;
            else throw new XclException("Invalid alignment value for " +
                                        "VerticalBarLayout: " + alignmentValue);
        }

        // The gap defaults to 0. A non-numeric value throws NumberFormatException from parseInt,
        // not an XclException; e.g. "8px" fails while "8" gives a gap of 8.
        int gap = 0;
        String gapValue = pContainerElement.getAttribute("gap");
        if (gapValue.length() > 0)
            gap = Integer.parseInt(gapValue);

        ((Container)pParent).setLayout(new VerticalBarLayout(align, gap));
    }

    /**
     * A plain add appends the child, and the layout installed in configureContainer positions it.
     */
    public void addToContainer(ContextBuilder pBuilder,
                               Object pParent,
                               Object pChild,
                               Element pComponentElement)
        throws XclException
    {
        ((Container)pParent).add((Component)pChild);
    }
}
