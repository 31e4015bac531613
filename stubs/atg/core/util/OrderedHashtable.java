// Stand-in for the outside insertion-ordered hashtable: a Hashtable that also keeps its entries
// in a linked list, so keys and values enumerate oldest to newest. Replacing a value keeps the
// entry's slot; subclasses can move entries through getHashtableEntry and the entry links.
package atg.core.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/** A Hashtable that remembers insertion order. */
public class OrderedHashtable extends Hashtable {

  /** One link of the insertion order: a key, its value and its neighbours. */
  protected static class OrderedHashtableEntry implements Serializable {
    Object mKey;
    Object mValue;
    OrderedHashtableEntry mPrev = this;
    OrderedHashtableEntry mNext = this;

    OrderedHashtableEntry(Object pKey, Object pValue) {
      mKey = pKey;
      mValue = pValue;
    }

    public Object getKey() { return mKey; }

    public Object getValue() { return mValue; }

    /** Unlinks this entry from the order (the table mapping is untouched). */
    public void remove() {
      mPrev.mNext = mNext;
      mNext.mPrev = mPrev;
      mPrev = mNext = this;
    }

    /** Links this (unlinked) entry into the order just in front of pEntry. */
    public void insertBefore(OrderedHashtableEntry pEntry) {
      mNext = pEntry;
      mPrev = pEntry.mPrev;
      pEntry.mPrev.mNext = this;
      pEntry.mPrev = this;
    }
  }

  /** Sentinel of the circular order list: its next is the oldest entry. */
  private final OrderedHashtableEntry mHead = new OrderedHashtableEntry(null, null);
  private final Map<Object, OrderedHashtableEntry> mEntries = new HashMap<>();

  public OrderedHashtable(int pInitialCapacity, float pLoadFactor) {
    super(pInitialCapacity, pLoadFactor);
  }

  public OrderedHashtable(int pInitialCapacity) {
    super(pInitialCapacity);
  }

  public OrderedHashtable() {
    super();
  }

  /** The order entry for pKey, or null. */
  protected synchronized OrderedHashtableEntry getHashtableEntry(Object pKey) {
    return pKey == null ? null : mEntries.get(pKey);
  }

  public synchronized Object put(Object pKey, Object pValue) {
    Object old = super.put(pKey, pValue);
    OrderedHashtableEntry e = mEntries.get(pKey);
    if (e == null) {
      e = new OrderedHashtableEntry(pKey, pValue);
      mEntries.put(pKey, e);
      e.insertBefore(mHead);
    } else {
      e.mValue = pValue;
    }
    return old;
  }

  public synchronized Object remove(Object pKey) {
    Object old = super.remove(pKey);
    OrderedHashtableEntry e = mEntries.remove(pKey);
    if (e != null) e.remove();
    return old;
  }

  public synchronized void clear() {
    super.clear();
    mEntries.clear();
    mHead.mPrev = mHead.mNext = mHead;
  }

  /** Keys, oldest first. */
  public synchronized Enumeration keys() {
    return keysOldestToNewest();
  }

  /** Values, oldest first. */
  public synchronized Enumeration elements() {
    return elementsOldestToNewest();
  }

  /** Keys in insertion order (a snapshot). */
  public synchronized Enumeration keysOldestToNewest() {
    List<Object> l = new ArrayList<>();
    for (OrderedHashtableEntry e = mHead.mNext; e != mHead; e = e.mNext) l.add(e.mKey);
    return Collections.enumeration(l);
  }

  /** Values in insertion order (a snapshot). */
  public synchronized Enumeration elementsOldestToNewest() {
    List<Object> l = new ArrayList<>();
    for (OrderedHashtableEntry e = mHead.mNext; e != mHead; e = e.mNext) l.add(e.mValue);
    return Collections.enumeration(l);
  }
}
