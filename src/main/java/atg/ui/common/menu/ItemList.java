/*
 * Holds a menu or submenu as named groups of items, each group a BuilderGroup kept in an
 * order-preserving table, and turns that tree into real menus through a MenuBuilder. Items are
 * found by key across all groups. Adding an action under an existing action key replaces the
 * action, while a submenu of that key cannot be replaced. merge walks this list's groups oldest
 * first and copies each group's placement and items into another list, recursing into submenus
 * that already exist there.
 */
package atg.ui.common.menu;

import atg.core.util.OrderedHashtable;
import atg.ui.common.DevAction;
import atg.ui.common.DevActionSet;
import atg.ui.common.MenuBuilder;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 *
 * This class is a container of Item objects, and represents the root
 * menu item or a submenu.
 *
 **/
public class ItemList
extends Item {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/ItemList.java#3 $" +
            "$Change: 1174377 $";

    /**
     * Key of the unnamed root list; isRoot compares the action key against it.
     */
    public static final String ROOT_IDENTIFIER = "/";

    /**
     * Insert types stored on a BuilderGroup, saying whether it goes before or after its named
     * neighbour group.
     */
    public static final int INSERT_BEFORE = 0;
    public static final int INSERT_AFTER = 1;

    /**
     * Maps group name to BuilderGroup. Groups keep insertion order unless putBefore placed one
     * earlier, and this order is the order groups appear in the built menu.
     */
    InsertableOrderedHashtable mGroups;

    // ----------------------------------

    public ItemList() {
        mGroups = new InsertableOrderedHashtable( 5 );
        // The root gets an anonymous action that does nothing and always reports the root key, so
        // getKey and isRoot work without a resource key.
        setDevAction( new DevAction() {
            public void actionPerformed( ActionEvent pActionEvent ) {
            }

            public String getKey() {
                return ROOT_IDENTIFIER;
            }

            public String getText() {
                return "";
            }
        } );
        // Also stores the root key as the action's "Name" value.
        getDevAction().putValue( "Name", ROOT_IDENTIFIER );
    }

    // ----------------------------------

    public ItemList( String pResourceKey ) {
        // A submenu whose action is built from the resource key through ItemListAction.
        super( new ItemListAction( pResourceKey ) );
        mGroups = new InsertableOrderedHashtable( 5 );
    }

    // ----------------------------------

    public ItemList( DevAction pAction ) {
        super( pAction );
        mGroups = new InsertableOrderedHashtable( 5 );
    }

    // ----------------------------------

    public InsertableOrderedHashtable getGroups() {
        return mGroups;
    }

    // ----------------------------------

    public String toString() {
        return "ItemList action = " + getDevAction().getMenuText();
    }

    // ----------------------------------

    public boolean isRoot() {
        return getDevAction().getKey().equals( ROOT_IDENTIFIER );
    }

    // ----------------------------------

    public BuilderGroup getGroup( String pGroupName ) {
        return (BuilderGroup) mGroups.get( pGroupName );
    }

    public void addGroup( BuilderGroup pGroup ) {
        // A group added under an existing name replaces that group and all of its items.
        mGroups.put( pGroup.getName(), pGroup );
    }

    // ----------------------------------

    public BuilderGroup getOrCreateGroup( String pGroupName ) {
        BuilderGroup group = getGroup( pGroupName );
        if( group == null ) {
            group = new BuilderGroup( pGroupName );
            // A newly created group goes at the end of the order.
            mGroups.put( pGroupName, group );
        }
        return group;
    }

    // ----------------------------------

    public BuilderGroup getOrCreateAndInsertGroup( String pInsertGroup, int pInsertPos,
            String pGroupName ) {
        BuilderGroup group = getGroup( pGroupName );

        if( sDebug )
            System.out.println( "ItemList.getOrCreateAndInsertGroup() pInsertGroup = " + pInsertGroup
                     + " pInsertPos = " + pInsertPos + " pGroupName = " + pGroupName );

        // Only creates a group. If one with this name already exists, it is returned with its
        // position and insert settings untouched.
        if( group == null ) {
            group = new BuilderGroup( pGroupName );
            group.setInsertGroupName( pInsertGroup );
            group.setInsertType( pInsertPos );

            // Inserting after X means inserting before the group that follows X. For example, with
            // groups A, B, C and a new group N after A, the loop finds A and takes B as the insert
            // point, giving A, N, B, C. If X is last, the insert point becomes null and N is
            // appended. The name match ignores case.
            if( pInsertPos == INSERT_AFTER ) {
                Enumeration e = mGroups.keysOldestToNewest();
                String groupName;
                while( e.hasMoreElements() ) {
                    groupName = (String) e.nextElement();

                    if( groupName.equalsIgnoreCase( pInsertGroup ) ) {
                        if( e.hasMoreElements() ) {
                            pInsertGroup = (String) e.nextElement();
                            BuilderGroup insertGroup = getGroup( pInsertGroup );

                            // If the following group had itself been placed after X, it is
                            // retargeted to follow the new group, so its recorded placement
                            // matches where it now sits.
                            if( insertGroup.getInsertType() == INSERT_AFTER )
                                insertGroup.setInsertGroupName( pGroupName );
                        } else
                            pInsertGroup = null;
                        break;
                    }
                }
            }

            // A null insert point appends. putBefore also appends when the named group does not
            // exist, because it falls back to a plain put.
            if( pInsertGroup == null )
                mGroups.put( pGroupName, group );
            else {
                mGroups.putBefore( pInsertGroup, pGroupName, group );
            }
        }
        return group;
    }

    // ----------------------------------

    public void addItemList( ItemList pItemList, String pGroupName ) {
        if( sDebug ) {
            System.out.println( "ItemList.addItemList() adding il.key = \"" +
                                pItemList.getKey() +
                                "\" to ItemList key = \"" + getKey() + "\" group = \"" + pGroupName + "\"" );
        }
        // Stores the submenu under its own key in this one group, replacing any item of that key
        // there; other groups are not checked.
        BuilderGroup group = getOrCreateGroup( pGroupName );
        group.put( pItemList.getKey(), pItemList );
    }

    // ----------------------------------

    public ItemList getOrCreateItemList( String pItemResourceKey, String pGroup ) {
        if( pItemResourceKey == null )
            return null;

        // The new list is built before the lookup so that debug mode can warn about missing menu
        // text. It is discarded if an item with that key already exists.
        ItemList itemList = new ItemList( pItemResourceKey );
        if( sDebug ) {
            String iltext = itemList.getText();
            if( iltext == null )
                System.err.println( "MenuFactory Warning: No menu text specified for resource key \""
                         + pItemResourceKey + "\"" );
        }
        // An existing item of that key, in any group, is returned instead of adding a second
        // submenu.
        ItemList current = (ItemList) getItem( pItemResourceKey );
        if( current != null ) {
            return current;
        }
        addItemList( itemList, pGroup );
        return itemList;
    }

    // ----------------------------------

    /**
     * Searches through all of the groups for any ItemList or ActionItem 
     * from this ItemList.
     **/
    public Item getItem( String pItemKey ) {
        OrderedHashtable items;
        Item item;
        // Every group is searched, and the first group found holding the key supplies the result.
        // Null means the key is absent from all groups.
        Enumeration elements = mGroups.elements();

        while( elements.hasMoreElements() ) {
            items = ( (BuilderGroup) elements.nextElement() ).getItems();
            item = (Item) items.get( pItemKey );
            if( item != null )
                return item;
        }

        return null;
    }

    // ----------------------------------

    public void addActionItem( String pResourceKey, String pGroupName, DevActionSet pActionSet )
    throws Exception {
        // Each failure case returns quietly: a null key, no action for the key, or no menu text. A
        // message is printed only when debugging.
        if( pResourceKey == null )
            return ;

        DevAction da = pActionSet.getActionForKey( pResourceKey );
        if( da == null ) {
            if( sDebug )
                System.err.println( "MenuFactory: Null DevAction for " + "resource key: \""
                         + pResourceKey + "\"" );
            return ;
        }

        String menuText = da.getMenuText();
        if( menuText == null ) {
            if( sDebug )
                System.err.println( "MenuFactory:  Null menu text for, \""
                   + pResourceKey
                   + "\" in group \""
                   + pGroupName
                   + "\"" );
            return ;
        }

        // The lookup uses the resource key, which is the key the item is stored under.
        Item item = getItem( pResourceKey );

        // key does not exist in menu

        if( item == null ) {
            // A new key goes into the named group, stored under the resource key.
            ActionItem ai = new ActionItem( da );
            BuilderGroup group = getOrCreateGroup( pGroupName );
            String text = ai.getText();
            if( text != null ) {
                group.put( pResourceKey, ai );
            } else {
                if( sDebug ) {
                    System.err.println( "MenuFactory (a): error loading \"" + da.getKey() + "\":  No menu text" );
                }
                // Dump stack
                Thread.currentThread().dumpStack();
            }
        }

        // key already exists in menu

        else {
            // An existing action keeps its place and group but takes the new DevAction. An
            // existing submenu raises an Exception instead.
            if( item instanceof ActionItem ) {
                item.setDevAction( da );
            } else {
                // The item exists and is a submenu.

                // This is an error.
                throw new Exception( "Can't override submenu \"" + item.getText() + "\" with action \"" + pResourceKey
                                      + "\"" );
            }
        }
    }

    // ----------------------------------

    public void addActionItem( ActionItem pActionItem, String pGroupName ) {
        // Unlike the resource-key overload, a match is handled by putting the new item into the
        // named group, which replaces the old entry only if it sits in that same group. A clash
        // with a submenu is printed, not thrown.
        Item item = getItem( pActionItem.getKey() );
        BuilderGroup group = getOrCreateGroup( pGroupName );

        // not found in this build list, so add to current group

        if( item == null ) {
            String text = pActionItem.getText();
            if( sDebug ) {
                System.out.println( "ItemList.addActionItem() adding item \"" +
                                    pActionItem.getKey() +
                                    "\" text = \"" + text + "\" group = \"" + pGroupName + "\"" +
                                    " to ItemList key = \"" + getKey() + "\"" );
            }
            group.put( pActionItem.getKey(), pActionItem );
        }

        // found a match, ok to override action but not a sub menu

        else {
            if( item instanceof ActionItem )
                group.put( pActionItem.getKey(), pActionItem );
            else {
                // The item exists and is a submenu.
                // This is an error.
                System.err.println( "MenuFactory: Can't override submenu \"" + item.getText() + "\""
                        + " with action \"" + pActionItem.getText() + "\"" );
            }
        }
    }

    // ----------------------------------

    public void merge( ItemList pItemList, String pGroupName ) {
        InsertableOrderedHashtable groupTable = getGroups();
        BuilderGroup bg;
        Item item, existingItem;
        OrderedHashtable groupItems;
        String groupKey;
        String insertGroupName;

        if( groupTable == null )
            return ;

        if( sDebug )
            System.out.println( "ItemList.merge() merging " +
                                "ItemList key = \"" + getKey() +
                                "\" into \"" + pItemList.getKey() + "\"" );

        // Groups are visited oldest first, so groups appended to the target keep their relative
        // order.
        Enumeration groupKeys = groupTable.keysOldestToNewest();
        while( groupKeys.hasMoreElements() ) {
            groupKey = (String) groupKeys.nextElement();
            if( sDebug ) {
                System.out.println( "  group = \"" + groupKey + "\"" );
            }

            bg = (BuilderGroup) groupTable.get( groupKey );
            insertGroupName = bg.getInsertGroupName();

            // A group with a placement is created at that position in the target before its items
            // arrive. Other groups are created at the end by the add calls below.
            if( insertGroupName != null ) {
                pItemList.getOrCreateAndInsertGroup( insertGroupName, bg.getInsertType(), bg.getName() );
            }

            groupItems = bg.getItems();

            Enumeration items = groupItems.elementsOldestToNewest();
            while( items.hasMoreElements() ) {
                item = (Item) items.nextElement();

                // Check if item exists by that key

                existingItem = pItemList.getItem( item.getKey() );

                // If item already exists, then merge the two items together.

                if( existingItem != null ) {
                    // When the key already names a submenu in the target, the item is merged into
                    // that submenu, so two lists with the same key combine their groups
                    // recursively. Otherwise the item is merged into the target itself, where an
                    // action replaces the action of the same key.
                    if( existingItem instanceof ItemList ) {
                        item.merge( (ItemList) existingItem, groupKey );
                    } else {
                        item.merge( pItemList, groupKey );
                    }
                    continue;
                }

                // If non existent then just add the item to
                // the ItemList.

                if( sDebug ) {
                    System.out.println( "    In ItemList \"" + getKey() +
                                        "\"  key \"" + item.getKey() +
                                        "\" does not exist in ItemList \"" +
                                        pItemList.getKey() + "\"" );
                }
                // A key new to the target goes into the group of the same name there. An ItemList
                // adds itself as a submenu, and an ActionItem adds itself as an action.
                item.addToItemList( pItemList, groupKey );
            }
        }
    }

    // ----------------------------------

    public void addToItemList( ItemList pItemList, String pGroupName ) {
        pItemList.addItemList( this, pGroupName );
    }

    // ----------------------------------

    public void dump() {
        OrderedHashtable group;
        Item item;
        InsertableOrderedHashtable groupTable = getGroups();
        if( null == groupTable )
            return ;

		System.out.println("ItemList  key = \"" + getKey() + "\"");
        // Prints each group and its items oldest first; submenus print their own contents through
        // their dump.
        Enumeration groupKeys = groupTable.keysOldestToNewest();
        while( groupKeys.hasMoreElements() ) {
            String groupKey =( String )groupKeys.nextElement();
            System.out.println( "group = \"" + groupKey + "\"" );
            group = ( (BuilderGroup) groupTable.get( groupKey ) ).getItems();

            Enumeration items = group.elementsOldestToNewest();
            while( items.hasMoreElements() ) {
                item = (Item) items.nextElement();
                item.dump();
            }
        }
        System.out.println( "" );
    }

    // ----------------------------------

    public boolean buildItem( Object parent, MenuBuilder mb, ItemFilter filter ) {
        // A list with no groups produces no menu at all.
        if( mGroups.size() == 0 )
            return false;

        // Also skipped when the list itself, or every leaf beneath it, is filtered, so no empty
        // submenu is created.
        if( isEmptyOrFiltered( filter ) )
            return false;

        // The submenu object returned by the builder becomes the parent for all children.
        Object newMenu = mb.addMenu( parent, getDevAction() );
        buildSubItems( newMenu, mb, filter );
        return true;
    }

    // ----------------------------------

    boolean isEmptyOrFiltered( ItemFilter pFilter ) {
        // True if this list is filtered or no item beneath it, at any depth, survives the filter;
        // a list with no items counts as empty. The scan stops at the first visible item.
        if( isFiltered( pFilter ) )
            return true;

        Enumeration groups = mGroups.elements();
        while( groups.hasMoreElements() ) {
            OrderedHashtable groupItems =( ( BuilderGroup )groups.nextElement() ).getItems();
            Enumeration items = groupItems.elements();
            while( items.hasMoreElements() ) {
                Item item =( Item )items.nextElement();
                if( ! item.isEmptyOrFiltered( pFilter ) )
                    return false;
            }
        }

        return true;
    }

    // ----------------------------------

    public int buildSubItems( Object parent, MenuBuilder mb, ItemFilter filter ) {
        int itemsCreated = 0;
        int groupCount = 0;
        int groupSize = mGroups.size();

        Enumeration groups = mGroups.elements();
        while( groups.hasMoreElements() ) {
            OrderedHashtable groupItems =( ( BuilderGroup )groups.nextElement() ).getItems();
            Enumeration items = groupItems.elements();
            int itemCount = 0;
            while( items.hasMoreElements() ) {
                Item item =( Item )items.nextElement();
                if( item.buildItem( parent, mb, filter ) )
                    ++itemCount;
            }
            // A separator follows a group only if the group produced at least one entry and is not
            // the last group. For example, three groups yielding 2, 0 and 1 entries give two
            // items, a separator, then one item; the empty middle group adds no separator.
            if( ++groupCount != groupSize && itemCount > 0 )
                mb.addMenuSeparator( parent );

            itemsCreated += itemCount;
        }

        // The count covers entries added at this level only, not separators or entries inside
        // submenus.
        return itemsCreated;
    }
}
