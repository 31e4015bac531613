package atg.ui.common.menu;

import atg.ui.common.DevAction;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.PropertyBuilder;

import org.w3c.dom.Element;

/**
 *
 * This is the XCL builder for a menu item. Besides creating the
 * menu item from the DevAction described in the XML <menu-item/>
 * element, it handles menu item properties that are set using the
 * <property/> element. This is how keyboard accelerators can get
 * attached to menu items.
 *
 */

public class XclMenuItemBuilder implements ObjectBuilder, PropertyBuilder
{
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/XclMenuItemBuilder.java#3 $$Change: 1174377 $";

    //-------------------------------------
    /**
     *
     * Builds a menu item from a DevAction.
     */

    public Object buildObject(ContextBuilder pBuilder, Element pElement){
        String key = pElement.getAttribute("key");

        // The action set is read from the context key "XuillDevActionSet", which
        // XuillDevActionSet.mergeHierarchy fills with itself before it builds the template.
        XuillDevActionSet xdas = (XuillDevActionSet) pBuilder.getContext().getElement("XuillDevActionSet");

        // Without an action set in the context, no menu item is built and null goes back to the
        // builder.
        if ( null == xdas )
            return null;

        DevAction da = xdas.getActionForKey(key);

        return new ActionItem(da);
    }

    //-------------------------------------
    /**
     * Sets properties on the action object associated with a menu item.
     */
    public void assignProperty(ContextBuilder pBuilder, Object pObject, String pName, Object pValue, Element pElement)
    {
        // Properties aimed at anything other than an Item are silently ignored.
        if ( !(pObject instanceof Item) )
            return;

        Item item = (Item)pObject;

        DevAction da = item.getDevAction();

        // Each <property/> name and value is stored on the item's DevAction, which is how a
        // keyboard accelerator reaches the action.
        da.putValue(pName, pValue);
    }


}
