package atg.ui.common;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

/**
 * The default implementation for the list of attributes to be displayed.
 * Note we never remove the objects that get added to us unless they explicitly
 * call remove() or clear(), and for each time they call add(item), we keep a reference.
 */
public class DefaultCheckBoxListModel
  extends AbstractListModel
  implements CheckBoxListModel
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DefaultCheckBoxListModel.java#3 $$Change: 1174377 $";

  private ArrayList mItems;


  /** Create a default listmodel with an initial capacity of 7 elements */
  public DefaultCheckBoxListModel() {
    mItems = new ArrayList(7);
  }

  /** Create a listmodel and pre-size the internal storage */
  public DefaultCheckBoxListModel(int pInitialCapacity) {
    mItems = new ArrayList(pInitialCapacity);
  }

  /** Create a listmodel and populate it from the parameter array. */
  public DefaultCheckBoxListModel(CheckBoxListItem [] pItems) {
    mItems = new ArrayList(pItems.length);

    for (int i=0; i < pItems.length; i++) {
        mItems.add(pItems[i]);
    }
  }

  /**
   * Add the specified item to the list, at the end.
   */
  public void add(CheckBoxListItem pNewItem) {
    int index = mItems.size();
    mItems.add(pNewItem);
    this.fireIntervalAdded(this, index, index);
  }

  /**
   * Add a string to the list, at the end.
   */
  public void add(String pLabel) {
      add(new GenericCheckBoxListItem(pLabel));
  }

  /**
   * Add a string to the list, with the initial "checked" state as specified.
   */
  public void add(String pLabel, boolean pInitialState) {
      add(new GenericCheckBoxListItem(pLabel, pInitialState));
  }

  /**
   * Remove all items.
   */
  public void clear() {
    int oldSize = mItems.size();
    mItems.clear();
    // The removed range reaches oldSize, one index past the last removed item; on an empty list it
    // still fires with 0 to 0.
    this.fireIntervalRemoved(this, 0, oldSize);
  }


  /**
   * Insert the specified item to the list, at the specified index.
   */
  public void insert(CheckBoxListItem pNewItem, int pIndex) {
    mItems.add(pIndex, pNewItem);
    // Every row from the inserted one down shifts, so the whole tail is reported as changed rather
    // than as an added interval.
    this.fireContentsChanged(this, pIndex, mItems.size() -1 );    
  }


  /**
   * Add a string to the list, at the specified index.
   */
  public void insert(String pLabel, int pIndex) {
      insert (new GenericCheckBoxListItem(pLabel), pIndex);
  }


  /**
   * Add a string to the list, with the initial "checked" state as specified, at
   * the specified index.
   */
  public void insert(String pLabel, boolean pInitialState, int pIndex) {
      insert (new GenericCheckBoxListItem(pLabel, pInitialState), pIndex);
  }
  


  /**
   * Remove the item at the specified index.
   */
  public void remove(int pIndex) {
    mItems.remove(pIndex);
    // After the removal, the rows from pIndex on are reported as changed; the range includes the
    // old last index.
    this.fireContentsChanged(this, pIndex, mItems.size());
  }


  // - - - - - Implementation of the ListModel interface - - - - - - - - - -

  public Object getElementAt(int pIndex) {
    return mItems.get(pIndex);
  }

  /**
   * Return the number of elements in the list.
   * @see javax.swing.ListModel#getSize()
   */
  public int getSize() {
    return mItems.size();
  }


  /**
   * Return a Set with one item for each CheckBoxListItem
   * object in our model that's currently checked in the display.
   */
  public Set getCheckedItems() {
    // A TreeSet needs items that are Comparable, or adding the second item throws
    // ClassCastException; items that compare as equal collapse into one entry.
    TreeSet checkedItems = new TreeSet();
    CheckBoxListItem item;

    int len = mItems.size();
    for (int i=0; i < len ; i++) {
        item = (CheckBoxListItem)mItems.get(i);
        if (item.isChecked())
            checkedItems.add(item);
    }
    return checkedItems;
  }


  /**
   * Given the index of an item in our model, toggle whether that
   * line is marked as "checked". Disabled items are left unchanged.
   */
  public void toggleChecked(int pIndex) {
    CheckBoxListItem item = (CheckBoxListItem)mItems.get(pIndex);
    // Disabled items are left alone, and no event is fired for them.
    if (item.isEnabled()) {
        item.toggleChecked();        
        this.fireContentsChanged(this, pIndex, pIndex);
    }
  }

}
