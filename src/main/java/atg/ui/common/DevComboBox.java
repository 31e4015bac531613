package atg.ui.common;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Subclass of JComboBox whose only reason for being is to set a default font
 * for all instances. Entries are displayed exactly as they are added, no
 * extra markers are added.
 */
public class DevComboBox
    extends JComboBox {

  /**
   * Version id.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DevComboBox.java#3 $$Change: 1174377 $";

  /**
   * Support object handling font refreshing.
   */
  FontRefreshSupport mSupport;

  /**
   * Creates constructor that sets a default font.
   */
  public DevComboBox() {
    super();
    // mSupport is created by updateUI during super(); setFont must come after it.
    setFont("defaultFont");
  }

  /**
   * Creates a DevComboBox that takes the
   * ComboBoxModel for its items.
   *
   * @param pModel  the ComboBoxModel that provides the displayed
   *                list of items
   */
  public DevComboBox(final ComboBoxModel pModel) {
    super(pModel);
    setFont("defaultFont");
  }

  /**
   * Creates a DevComboBox that contains the elements
   * in the specified array.
   *
   * @param pItems  the array of Objects to insert into the combo
   *                box
   */
  public DevComboBox(final Object[] pItems) {
    super(pItems);
    setFont("defaultFont");
  }

  /**
   * Creates a DevComboBox that contains the elements
   * in the specified Vector. By default, the first item in
   * the vector becomes the selected item.
   *
   * @param  pItems  an array of Strings or Icons to insert into the
   *                 combo box; a null value creates an empty combo box
   */
  public DevComboBox(final Vector pItems) {
    // A null Vector creates an empty combo box.
    super(pItems);
    setFont("defaultFont");
  }

  /**
   * Adds an item to the list of combo box items. The
   * new item will become the selected item.
   *
   * @param pObject  the object to be added to the combo box
   */
  public void addItemAndSelect(final Object pObject) {
    // With a duplicate object already present, setSelectedItem selects the first equal entry, not
    // necessarily the one just added.
    addItem(pObject);
    setSelectedItem(pObject);
  }

  /**
   * Returns the elements of this combo box as an Array of
   * Objects in the order they appear in the combo box.
   *
   * @return Array  the array of Object to be returned
   */
  public Object[] asArray() {
    int cnt = getItemCount();
    Object[] items = new Object[cnt];

    // An empty combo box returns a zero-length array, never null.
    if (cnt > 0) {
      for (int ii = 0 ; ii < cnt ; ii++) {
        items[ii] = getItemAt(ii);
      }
    }
    return items;
  }

  /**
   * Returns the elements of this combo box as an ArrayList of
   * Objects in the order they appear in the combo box.
   *
   * @return ArrayList  the ArrayList of Object to be returned
   */
  public ArrayList asArrayList() {
    int cnt = getItemCount();
    ArrayList list = new ArrayList(cnt);

    // An empty combo box returns an empty list, never null.
    if (cnt > 0) {
      for (int ii = 0 ; ii < cnt ; ii++) {
        list.add(getItemAt(ii));
      }
    }
    return list;
  }

  /**
   * Returns current selection as String, or null if the selection is not a String.
   *
   * @return  String   The current selection, or null
   */
  public String getSelectedString() {
    Object object = getSelectedItem();
    if (object instanceof String) {
      return (String)object;
    }
    return null;
  }

  /**
   * Selects the item at the given index. An index of -1 clears the
   * selection; an index outside the list is ignored.
   *
   * @param anIndex      index of the item to select
   */
  public void setSelectedIndex(final int anIndex) {
    // Reads dataModel directly, so the index is checked against the model currently installed.
    int size = dataModel.getSize();
    if (anIndex == -1) {
      setSelectedItem(null);
    } else if (anIndex >= -1 && anIndex < size) {
      setSelectedItem(dataModel.getElementAt(anIndex));
    }
  }

  /**
   * Overridden to support refreshing fonts.
   *
   * @param pFont         font to set, unable to be refreshed
   */
  public void setFont(final Font pFont) {
    super.setFont(mSupport.setFont(pFont));
  }

  /**
   * Overridden to support refreshing fonts.
   *
   * @param pRegisteredFontName registered name of desired font
   */
  public void setFont(final String pRegisteredFontName) {
    super.setFont(mSupport.setFont(pRegisteredFontName));
  }

  /**
   * Overridden to support refreshing fonts.
   *
   * @param pRegisteredFontName registered name of desired font
   * @param pStyle              style of desired font
   */
  public void setFont(final String pRegisteredFontName, final int pStyle) {
    super.setFont(mSupport.setFont(pRegisteredFontName, pStyle));
  }

  /**
   * Use this to set font when Look&Feel is no longer in effect in UI.
   */
  public void updateUI() {
    // Be certain the mSupport is instantiated..
    if (mSupport == null) {
      // updateUI runs from the JComboBox constructor before field initialisers, so mSupport is
      // created lazily here.
      mSupport = new FontRefreshSupport(this);
    }

    // Set LAF font to default font from support..
    super.setFont(mSupport.getFont());

    // Do the super updateUI..
    super.updateUI();
  }

  /**
   * Case-insensitive bubble sort of the model in place; the cast requires a DefaultComboBoxModel.
   * Null entries are never swapped, so they stay put and block ordering across them.
   */
  public void alphaSort () {
    DefaultComboBoxModel model = (DefaultComboBoxModel)getModel();
    Object e1, e2;
    int count = 1;
    int length = getModel().getSize();
    // Passes continue until one makes no swaps, even after length - 1 passes.
    for (int n = 0; n < length - 1 || count != 0; n++) {
      count = 0;
      for (int j = 0; j < length - 1; j++) {
        e1 = model.getElementAt(j);
        e2 = model.getElementAt(j + 1);
        if (e1 != null && e2 != null &&
            (e1.toString().toUpperCase().compareTo(e2.toString().toUpperCase()) > 0)) {
          // Each swap is two removes and two inserts, so model listeners see four change events
          // per swap.
          model.removeElementAt(j);
          model.insertElementAt (e2, j);
          model.removeElementAt(j + 1);
          model.insertElementAt (e1, j + 1);
          count++;
        }
      }
    }
  }

  /**
   * The model must be a DevComboBoxModel already kept in sorted order. pObject must be non-null,
   * and no existing element may be null.
   */
  public void addSortedElement(final Object pObject) {
 //for a sorted combobox
    DevComboBoxModel model = (DevComboBoxModel)getModel ();
    String stringValue = pObject.toString().toUpperCase();
    for (int i = 0; i < model.getSize(); i++) {
      // The new item goes before the first strictly greater entry, so an equal entry, compared
      // case-insensitively, stays ahead of it; for example "b" goes before "C" but after an
      // existing "B".
      if (stringValue.compareTo(model.getElementAt(i).toString().toUpperCase()) < 0) {
        model.insertElementAt(pObject, i);
        return;
      }
    }
    // Reached when no existing entry sorts after the new one, so it is appended.
    model.addObject(pObject);
  }

} // ** end of public class DevComboBox **
