/*
 * Builds ItemList menus from XML elements for the XCL builder framework and attaches children to
 * them. An element without a key attribute becomes a root list; one with a key becomes a submenu
 * whose action comes from that resource key.
 */
package atg.ui.common.menu;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;
import atg.xcl.XclException;

import org.w3c.dom.Element;

/**
 *
 * This class is not to be used directly.
 *
 **/
public class XclMenuBuilder
implements ObjectBuilder, ContainerBuilder {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/XclMenuBuilder.java#3 $" +
            "$Change: 1174377 $";

    public Object buildObject( ContextBuilder pBuilder, Element pElement ) {
        String key = pElement.getAttribute( "key" );

        // The DOM returns an empty string for an absent attribute, so both null and empty mean no
        // key.
        if( null == key || 0 == key.length() )
            return new ItemList();
        else
            return new ItemList( key );
    }

    public void configureContainer( ContextBuilder pBuilder, Object pParent, Element pContainerElement ) {
    }

    public void addToContainer( ContextBuilder pBuilder, Object pParent, Object pChild, Element pComponentElement )
    throws XclException {
        ItemList il =( ItemList )pParent;
        if( pChild instanceof BuilderGroup ) {
            BuilderGroup bg =( BuilderGroup )pChild;
            // A group with the same name as an existing one replaces it along with its items.
            il.addGroup( bg );
        } else if( pChild instanceof ItemList ) {
            // Submenus and actions outside any explicit group share the empty-named group, created
            // on first use. Children of any other type are ignored.
            il.addItemList( (ItemList)pChild, "" );
        } else if( pChild instanceof ActionItem ) {
            il.addActionItem( (ActionItem)pChild, "" );
        }
    }
}
