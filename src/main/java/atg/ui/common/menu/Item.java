/*
 * Abstract node of the menu tree, wrapping a DevAction from which key, menu text and privilege are
 * read, plus a group name. Subclasses override buildItem to emit entries through a MenuBuilder,
 * merge and addToItemList to combine trees, and isEmptyOrFiltered to report whether they would
 * show anything. The base versions build nothing, merge nothing and report non-empty.
 */
package atg.ui.common.menu;

import atg.ui.common.DevAction;
import atg.ui.common.DevPrivileged;
import atg.ui.common.MenuBuilder;

/**
 *
 * This is the abstract base type for elements in the menu factory hierarchy.
 *
 **/

public abstract class Item
implements DevPrivileged {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/Item.java#3 $" +
            "$Change: 1174377 $";

    /**
     * Read once, when the class loads, from the system property of that name. True turns on the
     * trace output printed by ItemList.
     */
    public static boolean sDebug = Boolean.getBoolean( "atg.ui.common.menu.debug" );

    Item mParent;
    DevAction mDevAction;
    String mGroup = "";

    // ----------------------------------

    public Item() {
    }

    public Item( DevAction pDevAction ) {
        mDevAction = pDevAction;
    }

    // ----------------------------------

    public String toString() {
        return "key: " + getKey() + " text: " + getText() + " group: " + getGroup();
    }

    // ----------------------------------

    public String getText() {
        // Throws NullPointerException when no DevAction is set, as after the no-argument
        // constructor. The same holds for getKey, setPrivilege and getPrivilege.
        return mDevAction.getMenuText();
    }

    public String getKey() {
        return mDevAction.getKey();
    }

    // ----------------------------------

    public String getGroup() {
        return mGroup;
    }

    // ----------------------------------

    public DevAction getDevAction() {
        return mDevAction;
    }

    // ----------------------------------

    public void setDevAction( DevAction pDevAction ) {
        mDevAction = pDevAction;
    }

    // ----------------------------------

    public boolean buildItem( Object pParent, MenuBuilder pBuilder, ItemFilter pFilter ) {
        // The base case adds nothing and returns false, so it never counts toward a group's entry
        // total.
        return false;
    }

    // ----------------------------------

    public void merge( ItemList pItemList, String pGroupName ) {
    }

    // ----------------------------------

    boolean isEmptyOrFiltered( ItemFilter pFilter ) {
        // Returning false means an item of this base behaviour keeps its parent submenu from being
        // treated as empty.
        return false;
    }

    // ----------------------------------

    public abstract void addToItemList( ItemList pItemList, String pGroupName );

    // ----------------------------------

    public abstract void dump();

    // ----------------------------------

    protected boolean isFiltered( ItemFilter pFilter ) {
        // A null filter lets every item through. Otherwise, filterItem returning true hides the
        // item.
        return pFilter != null && pFilter.filterItem( this );
    }

    // ----------------------------------

    public void setPrivilege( String pPrivilege ) {
        // The privilege is stored on the DevAction, so every item wrapping the same action object
        // sees the change.
        mDevAction.setPrivilege( pPrivilege );
    }

    // ----------------------------------

    public String getPrivilege() {
        return mDevAction.getPrivilege();
    }
}
