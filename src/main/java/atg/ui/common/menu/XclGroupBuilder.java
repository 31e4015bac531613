/*
 * Builds BuilderGroup objects from XML elements for the XCL builder framework. The name, before
 * and after attributes set the group's name and placement. Child items of the element are added to
 * the group by their key. A missing or empty name gives a generated name.
 */
package atg.ui.common.menu;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.ObjectBuilder;

import org.w3c.dom.Element;

/**
 *
 * This class is not to be used directly.
 *
 **/
public class XclGroupBuilder
implements ObjectBuilder, ContainerBuilder {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/XclGroupBuilder.java#3 $" +
            "$Change: 1174377 $";

    public Object buildObject( ContextBuilder pBuilder, Element pElement ) {
        String insertAfterGroupName = pElement.getAttribute( "after" );
        String insertBeforeGroupName = pElement.getAttribute( "before" );
        String groupName = pElement.getAttribute( "name" );

        // An empty name makes BuilderGroup generate a __GROUP_ name numbered from a shared
        // counter.
        BuilderGroup bg = new BuilderGroup( groupName );
        // An absent DOM attribute comes back as an empty string, so the length check decides.
        // before is checked first and wins when both attributes are set.
        if( insertBeforeGroupName != null && insertBeforeGroupName.length() > 0 ) {
            bg.setInsertGroupName( insertBeforeGroupName );
            bg.setInsertType( ItemList.INSERT_BEFORE );
        } else if( insertAfterGroupName != null && insertAfterGroupName.length() > 0 ) {
            bg.setInsertGroupName( insertAfterGroupName );
            bg.setInsertType( ItemList.INSERT_AFTER );
        }

        return bg;
    }

    public void configureContainer( ContextBuilder pBuilder, Object pParent,
            Element pContainerElement ) {
    }

    public void addToContainer( ContextBuilder pBuilder, Object pParent, Object pChild,
            Element pComponentElement ) {
        // The parent is expected to be a BuilderGroup. Adding by key replaces an earlier child
        // with the same key.
        BuilderGroup bg =( BuilderGroup )pParent;
        Item item =( Item )pChild;
        bg.addItem( item );
    }
}
