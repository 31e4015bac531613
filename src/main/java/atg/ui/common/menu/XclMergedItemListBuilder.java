package atg.ui.common.menu;

import atg.xcl.ContainerBuilder;
import atg.xcl.ContextBuilder;
import atg.xcl.XclContext;
import atg.xcl.XclException;

import org.w3c.dom.Element;

//--------------------------------------------------------
/**
 * A container builder that merges ItemList children by item-list-id.
 * Given the item-list-id of a child element, the child ItemList is
 * merged with the ItemList already stored in the ContextBuilder's
 * context under that id. If there is no element under that id yet,
 * the child ItemList is stored in the context with that item-list-id.
 *
 * Only ItemList objects are accepted as children.
 */

public class XclMergedItemListBuilder implements ContainerBuilder
{
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/XclMergedItemListBuilder.java#3 $$Change: 1174377 $";

    //-------------------------------------
    public void configureContainer(ContextBuilder pBuilder, Object pParent, Element pContainerElement)
    {
    }

    //-------------------------------------
    public void addToContainer(ContextBuilder pBuilder, Object pParent, Object pChild, Element pChildElement)
         throws XclException
    {
        // Any child that is not an ItemList fails the whole build with an XclException.
        if ( !(pChild instanceof ItemList) )
            throw new XclException("Attempt to add "+pChild.getClass().getName()+" to XclMergedItemListBuilder; ItemList is the only valid child class");

        String id = pChildElement.getAttribute("item-list-id");
        if ( id == null )
            throw new XclException("No item-list-id specified for XclMergedItemListBuilder");

        XclContext context = pBuilder.getContext();
        // The context is shared by the whole template, so the same item-list-id seen again in a
        // later element finds the list stored the first time.
        Object o = context.getElement(id);
        // merge is called on the new child with the stored list as argument, and the context keeps
        // the stored list. An id that already holds something other than an ItemList fails the
        // build.
        if ( o == null )
        {
            // The first ItemList seen for an id becomes the stored list itself.
            context.putElement(id, pChild);
        }
        else if ( o instanceof ItemList )
        {
            ((ItemList)pChild).merge((ItemList)o,null);
        }
        else
            throw new XclException("XclMergedItemListBuilder item-list-id \""+id+"\" is a "+o.getClass().getName()+"; ItemList is the only valid class for item-list-id");
    }

}
