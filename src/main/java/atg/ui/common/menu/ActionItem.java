/*
 * Wraps a single DevAction as a leaf of the menu tree. When the tree is built, it asks the
 * MenuBuilder for one menu item unless the filter rejects it. When trees are merged, it hands
 * itself to the target ItemList, which stores it by key in the named group. Key, text, privilege
 * and filtering all come from the Item base.
 */
package atg.ui.common.menu;

import atg.ui.common.DevAction;
import atg.ui.common.MenuBuilder;

/**
 *
 * This class represents an action in the menu hierarchy.
 *
 **/
public class ActionItem
extends Item {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/ActionItem.java#3 $" +
            "$Change: 1174377 $";

    private int mPriority;

    public ActionItem() {
    }

    public ActionItem( DevAction pAction ) {
        super( pAction );
    }

    /**
     * Returns true only when an entry was added, so the enclosing list can count entries per group
     * and decide on separators. A filtered item adds nothing and returns false.
     */
    public boolean buildItem( Object pParent, MenuBuilder pMenuBuilder, ItemFilter pItemFilter ) {
        if( isFiltered( pItemFilter ) )
            return false;
        pMenuBuilder.addMenuItem( pParent, getDevAction() );
        return true;
    }

    /**
     * A leaf has no children, so it counts as empty only when filtered. An ItemList relies on this
     * to skip submenus with no visible leaves.
     */
    boolean isEmptyOrFiltered( ItemFilter pItemFilter ) {
        return isFiltered( pItemFilter );
    }

    /**
     * Merging a leaf is just adding it. addActionItem stores it under its key in the named group,
     * replacing an action of that key but not a submenu.
     */
    public void merge( ItemList pItemList, String pGroupName ) {
        addToItemList( pItemList, pGroupName );
    }

    public void addToItemList( ItemList pItemList, String pGroupName ) {
        pItemList.addActionItem( this, pGroupName );
    }

    /**
     * Does nothing when no action is set, because the key lives on the DevAction and not on the
     * item.
     */
    public void setKey( String pKey ) {
        DevAction action = getDevAction();
        if( action != null )
            action.setKey( pKey );
    }

    // ----------------------------------------

    /**
     * Set the priority of the menu item.
     **/

    public void setPriority( int pPriority ) {
        mPriority = pPriority;
    }

    public int getPriority() {
        return mPriority;
    }

    // ----------------------------------------

    public void dump() {
        System.out.println( "  ActionItem, key = \"" + getKey() + "\"" );
    }

    // ----------------------------------------

    public String toString() {
        return "ActionItem key = " + getKey();
    }

}
