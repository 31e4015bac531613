package atg.ui.common.propeditor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.DevApp;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * <code>MapTableModel</code> is used by <code>MapEditor</code>.
 * <p>
 * MapTableModel manages the contents of a map such that the map is organized in
 * a sorted List of keys. These keys are used as the basis for the number of
 * rows showing in the table.
 * 
 */
public class MapTableModel extends AbstractTableModel implements
    PropertyTableModel {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/MapTableModel.java#3 $$Change: 1174377 $";

  static final long serialVersionUID = -6719847561526384744L;

  /** argument to the getString method for the index column title */
  final static String INDEX_TEXT = DevApp
      .getResourceString("dictTableIndexColumnText");

  /** argument to the getString method for the value column title */
  final static String VALUE_TEXT = DevApp
      .getResourceString("dictTableValueColumnText");

  static final int INDEX_COLUMN = 0;

  static final int VALUE_COLUMN = 1;

  // type of the map values
  Class mComponentClass;

  DynamicBeanInfo mComponentBeanInfo;

  DynamicPropertyDescriptor mDescriptor;

  String mPropertyName;

  // this is a reference to the model data; edits modify the underlying map
  Map mContents;

  // the keys are stored in a sorted order. this list must be kept in sync with
  // the map
  List mKeys;

  // notifies listeners of changes to map entries.
  // remember that transient variables are not written out by default serial
  // methods
  transient PropertyChangeSupport changeSupport;

  public MapTableModel(Class pComponentClass,
      DynamicBeanInfo pComponentBeanInfo, String pName, Map pContents) {
    super();
    mComponentClass = pComponentClass;
    if (pComponentBeanInfo != null) {
      mComponentBeanInfo = pComponentBeanInfo;
    } else {
      // A failure to look up bean info is ignored, leaving mComponentBeanInfo null.
      try {
        mComponentBeanInfo = DynamicBeans.getBeanInfoFromType(pComponentClass);
      } catch (Throwable t) {
      }
    }
    mPropertyName = pName;
    mContents = pContents;
    // mKeys is a sorted copy of the map keys, and every add or remove has to update both lists so
    // that row indexes still match the map.
    mKeys = new ArrayList(pContents.keySet());
    Collections.sort(mKeys);
    mDescriptor = new DynamicPropertyDescriptor(mPropertyName) {
      @Override
      public DynamicBeanInfo getPropertyBeanInfo() {
        return mComponentBeanInfo;
      }
    };

    // set the property type of the descriptor
    mDescriptor.setPropertyType(mComponentClass);
  }

  /**
   * @param column
   *          zero-based column index
   * @return String name of column
   * @see javax.swing.table.TableModel#getColumnName(int)
   */
  @Override
  public String getColumnName(int column) {
    if (column == 0)
      return INDEX_TEXT;
    else if (column == 1)
      return VALUE_TEXT;
    else
      return null;
  }

  @Override
  public Class getColumnClass(int columnIndex) {
    if (columnIndex == 0)
      return String.class;

    return Object.class;
  }

  /**
   * @return the number of columns, always 2
   */
  @Override
  public int getColumnCount() {
    return 2;
  }

  /**
   * @return the number of keys in the map
   */
  @Override
  public int getRowCount() {
    return mKeys.size();
  }

  /**
   * @param pRow
   *          zero-based row
   * @return DynamicPropertyDescriptor for row 'pRow'
   */
  public DynamicPropertyDescriptor getDynamicPropertyDescriptor(int pRow,
      int pColumn) {
    // One shared descriptor is renamed for each row, so the descriptor returned reflects only the
    // most recent call.
    mDescriptor
        .setDisplayName(mDescriptor.getName() + '[' + mKeys.get(pRow) + ']');
    return mDescriptor;
  }

  /**
   * getPropertyName returns the name of the property being displayed at a
   * given row
   * 
   * @return String
   */
  public String getPropertyName(int pRowIndex, int pColumnIndex) {
    return mKeys.get(pRowIndex).toString();
  }

  /**
   * @return PropertyEditor to modify table content at this row
   */
  public PropertyEditor getPropertyEditor(int pRowIndex, int pColIndex) {
    return mDescriptor.getUIPropertyEditor();
  }

  /**
   * @param rowIndex
   *          zero-based row
   * @param columnIndex
   *          zero-based column
   * @return true if this column is editable
   * @see javax.swing.table.TableModel#isCellEditable(int, int)
   */
  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return (columnIndex == 1);
  }

  /**
   * @param rowIndex
   *          zero-based row
   * @param columnIndex
   *          zero-based column
   * @return Object CellValue for (rowIndex, columnIndex)
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  @Override
  public Object getValueAt(int rowIndex, int columnIndex) {
    String key = (String) mKeys.get(rowIndex);

    if (columnIndex == INDEX_COLUMN) {
      return key.toString();
    }

    // Return the value at rowIndex.
    if (columnIndex == VALUE_COLUMN && rowIndex < mContents.size()) {
      return mContents.get(key);
    }

    return null;
  }

  /**
   * @param aValue
   *          new value to assign to table cell
   * @param rowIndex
   *          zero-based row
   * @param columnIndex
   *          zero-based column
   * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
   */
  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    // Do not modify the Map index.
    if (columnIndex != VALUE_COLUMN)
      return;

    String key = (String) mKeys.get(rowIndex);
    mContents.put(key, aValue);
    // inform AbstractTableModel listeners of model's change
    fireTableRowsUpdated(rowIndex, rowIndex);
    // inform PropertyTableRenderer of model properties' change
    if (changeSupport != null)
      changeSupport.firePropertyChange(key, null, null);
  }

  /**
   * addKey adds an element to the Map if its key isn't already present
   * 
   * @param pKey
   *          new element key
   * 
   * @see MapTable#addKey(String)
   */
  public int addKey(String pKey) {
    // A duplicate key is rejected with -1, and the map and key list are left unchanged.
    if (mContents.containsKey(pKey))
      return -1;

    int index = Collections.binarySearch(mKeys, pKey);
    if (index >= 0)
      return -1;

    // This converts binarySearch's negative result into the insertion point, so for example -3
    // becomes index 2 and the list stays sorted.
    index = -(index + 1);

    // The new key receives the default value for the value type before any listener is notified.
    mContents.put(pKey, PropertyTable.getDefaultValue(mComponentClass));
    mKeys.add(index, pKey);
    // inform PropertyTableRenderer of model properties' change
    if (changeSupport != null)
      changeSupport.firePropertyChange(pKey, null, null);
    // inform AbstractTableModel listeners of model's change
    fireTableRowsInserted(index, index);
    return index;
  }

  /**
   * removeElement removes the specified element
   * 
   * @param pIndex
   *          index of element to be removed
   */
  public void removeElement(int pIndex) {
    String key = (String) mKeys.get(pIndex);
    // The key is read before it is removed from the list, because it is needed for the map removal
    // and the event.
    mContents.remove(key);
    mKeys.remove(pIndex);
    // inform PropertyTableRenderer of model properties' change
    if (changeSupport != null)
      changeSupport.firePropertyChange(key, null, null);
    // inform AbstractTableModel listeners of model's change
    fireTableRowsDeleted(pIndex, pIndex);
  }

  /**
   * @return Class of the map values
   * @see atg.ui.common.propeditor.PropertyTableModel#getPropertyType(int, int)
   */
  @Override
  public Class getPropertyType(int rowIndex, int colIndex) {
    return mComponentClass;
  }

  /**
   * @see PropertyTableModel#isNameColumn(int)
   */
  public boolean isNameColumn(int colIndex) {
    return colIndex == INDEX_COLUMN;
  }

  /**
   * @return boolean
   * @see atg.ui.common.propeditor.PropertyTableModel#isReadOnly(int, int)
   */
  public boolean isReadOnly(int rowIndex, int colIndex) {
    return false;
  }

  /**
   * @return boolean
   * @see atg.ui.common.propeditor.PropertyTableModel#isRequired(int, int)
   */
  public boolean isRequired(int rowIndex, int colIndex) {
    return false;
  }

  /**
   * @return Index of value column; 0 implies left
   */
  public int getValueColumn() {
    return 1;
  }

  /**
   * @return Index of index column; 0 implies left
   */
  public int getIndexColumn() {
    return 0;
  }

  /**
   * @return Map contents as a Map
   */
  public Map getContents() {
    // Returns the live map that was passed in, and edits have already been written to it.
    return mContents;
  }

  /**
   * @see atg.ui.common.propeditor.ModifyOnUpdateComponent#addPropertyChangeListener()
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // The support object is created on the first registration, so events fire only when a listener
    // exists.
    if (changeSupport == null)
      changeSupport = new PropertyChangeSupport(this);
    changeSupport.addPropertyChangeListener(listener);
  }

  /**
   * @see atg.ui.common.propeditor.ModifyOnUpdateComponent#removePropertyChangeListener()
   */
  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (changeSupport != null)
      changeSupport.removePropertyChangeListener(listener);
  }

}
