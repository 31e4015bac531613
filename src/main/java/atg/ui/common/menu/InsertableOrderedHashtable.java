package atg.ui.common.menu;

import atg.core.util.OrderedHashtable;

/**
 *
 * Modification of OrderedHashtable to add an entry before a specified key
 *
 **/

public class InsertableOrderedHashtable
extends OrderedHashtable {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.2/Java/atg/ui/common/menu/InsertableOrderedHashtable.java#3 $" +
            "$Change: 1174377 $";

    //----------------------------------------

    /**
     *  Constructs a new, empty ordered hashtable with the specified initial
     *  capacity and the specified load factor.
     *  @param pInitialCapacity the initial capacity of the orderedhashtable.
     *  @param pLoadFactor the load factor of the orderedhashtable.
     *  @see OrderedHashtable
     **/

    public InsertableOrderedHashtable( int pInitialCapacity, float pLoadFactor ) {
        super( pInitialCapacity, pLoadFactor );
    }

    //----------------------------------------

    /**
     *  Constructs a new, empty ordered hashtable with the specified initial
     *  capacity and default load factor.
     *  @param pInitialCapacity the initial capacity of the orderedhashtable.
     *  @see OrderedHashtable
     **/

    public InsertableOrderedHashtable( int pInitialCapacity ) {
        super( pInitialCapacity );
    }

    //----------------------------------------

    /**
     *  Constructs a new, empty ordered hashtable with a default capacity and
     *  load factor.
     *  @see OrderedHashtable
     **/

    public InsertableOrderedHashtable() {
        super();
    }

    //----------------------------------------

    /**
     *  Inserts a key/value pair before the given key
     **/

    public synchronized Object putBefore( Object beforeObjectKey, Object key, Object value ) {
        if( value == null )
            throw new NullPointerException();

        // Both lookups happen before any change, so the new-key check reflects the table as it
        // was.
        OrderedHashtableEntry beforeEntry = super.getHashtableEntry( beforeObjectKey );
        OrderedHashtableEntry entry = super.getHashtableEntry( key );

        // Only a new key with an existing "before" key is moved into place

        if( entry == null && beforeEntry != null ) {
            // The put appends the entry at the end of the order, and the next steps move it in
            // front of the "before" entry.
            super.put( key, value );
            entry = getHashtableEntry( key );

            // Unlink the new entry from the end of the order

            entry.remove();

            // and relink it in front of the "before" entry

            entry.insertBefore( beforeEntry );
            // A missing "before" key or an existing key falls through to a plain put, which
            // appends or replaces in place.
            return null; // there was no previous value
        } else
            return super.put( key, value );
    }
}
