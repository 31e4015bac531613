package atg.ui.common.menu;

/**
 *
 * An ItemFilter implementation provides a mechanism to prevent
 * Item's from being inserted into the menu hierarchy.
 *
 **/
public interface ItemFilter {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/ItemFilter.java#3 $" +
            "$Change: 1174377 $";

    /**
     * Return true to keep the item out of the menu.
     */
    public boolean filterItem( Item pItem );
}
