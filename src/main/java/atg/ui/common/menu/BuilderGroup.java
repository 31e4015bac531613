package atg.ui.common.menu;

import atg.core.util.OrderedHashtable;

import java.util.Enumeration;

/**
 *
 * This class represents a group of items; groups are separated from
 * each other by separators in the menu.
 *
 **/
public class BuilderGroup {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/BuilderGroup.java#3 $" +
            "$Change: 1174377 $";

    public static String AUTO_GROUP_NAME_PREFIX = "__GROUP_";
    /**
     * A shared, unsynchronized counter gives unnamed groups unique names such as "__GROUP_0" and
     * "__GROUP_1".
     */
    public static int sAutoGroupCount = 0;

    private String mInsertBeforeGroup = null;
    private String mName;
    private int mInsertType;
    private OrderedHashtable mItems = new OrderedHashtable( 5 );

    // ------------------------------------

    public BuilderGroup() {
        this( null );
    }

    public BuilderGroup( String pName ) {
        if( pName == null || pName.length() == 0 )
            mName = AUTO_GROUP_NAME_PREFIX + sAutoGroupCount++;
        else
            mName = pName;
    }
    // Methods that act like those of OrderedHashTable to buffer group from ItemList's

    public void put( Object pKey, Item pValue ) {
        mItems.put( pKey, pValue );
    }

    // ------------------------------------

    public Item get( Object pKey ) {
        return (Item) mItems.get( pKey );
    }

    // ------------------------------------

    public OrderedHashtable getItems() {
        return mItems;
    }

    // The name of the group this group is inserted relative to

    public void setInsertGroupName( String pGroupName ) {
        mInsertBeforeGroup = pGroupName;
    }

    public String getInsertGroupName() {
        return mInsertBeforeGroup;
    }

    // ------------------------------------
    // set if this group is to be inserted before or after the mInsertBeforeGroup group

    public void setInsertType( int pInsertType ) {
        mInsertType = pInsertType;
    }

    public int getInsertType() {
        return mInsertType;
    }

    // ------------------------------------

    public String toString() {
        String res = "BuilderGroup name = \"" + getName() + "\"";
        if( mInsertBeforeGroup != null )
            res += " insert before group, \"" + mInsertBeforeGroup + "\"";
        return res;
    }

    // ------------------------------------

    public String getName() {
        return mName;
    }

    // ------------------------------------

    public void addItem( Item pItem ) {
        // A later item with the same key replaces the earlier one, and it keeps the earlier slot
        // only if OrderedHashtable keeps order on overwrite.
        mItems.put( pItem.getKey(), pItem );
    }

    // ------------------------------------

    public void merge( ItemList pItemList ) {
        // Items are copied oldest first into the same-named group of the target, so relative order
        // is kept and same-key items are replaced.
        BuilderGroup bg = pItemList.getOrCreateGroup( getName() );
        Enumeration enu = mItems.elementsOldestToNewest();
        Item item;

        while( enu.hasMoreElements() ) {
            item = (Item) enu.nextElement();
            bg.put( item.getKey(), item );

        }
    }
}
