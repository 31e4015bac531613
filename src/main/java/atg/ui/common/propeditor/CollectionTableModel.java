/*
 * A table model over a caller-supplied List, where each row is one element of a single component
 * class. Cells are edited through one shared DynamicPropertyDescriptor built from the component
 * class and its bean info. Add, remove and move change the list in place and fire the matching row
 * events, which CollectionTable and CollectionEditor react to.
 */
package atg.ui.common.propeditor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.DevApp;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CollectionTableModel extends AbstractTableModel implements PropertyTableModel {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/CollectionTableModel.java#3 $$Change: 1174377 $";
    
	static final long serialVersionUID = -6719847561526384744L;
  
	//------------------------------------------
	// Constants
	//----------------------------------------------
	static final String INDEX_TEXT = DevApp.getResourceString("arrayTableIndexColumnText");
	static final String VALUE_TEXT = DevApp.getResourceString("arrayTableValueColumnText");
  
	Class mComponentClass;
	DynamicBeanInfo mComponentBeanInfo;
	DynamicPropertyDescriptor mDescriptor;
	String mPropertyName;
	List mContents;

	/**
	 * With the index column at -1, getColumnCount returns max(-1, 0) + 1 = 1. Only the value
	 * column exists, so the index-column checks in getColumnName, getValueAt and isNameColumn
	 * never match a real column.
	 */
	int mValueColumn = 0;
	int mIndexColumn = -1;	

	/**
	 * Created on the first addPropertyChangeListener call and left out of serialization because it
	 * is transient.
	 */
	transient PropertyChangeSupport changeSupport;

	public CollectionTableModel(Class pComponentClass, DynamicBeanInfo pComponentBeanInfo, 
    			String pName, List pContents) {
		mComponentClass = pComponentClass;
		if(pComponentBeanInfo != null) {
			mComponentBeanInfo = pComponentBeanInfo;
		} else{
			// look up the bean info for the component type; on failure
			// it stays null
			try {
				mComponentBeanInfo = DynamicBeans.getBeanInfoFromType(pComponentClass);
			} catch(Throwable t) {
			}
		}
		mPropertyName = pName;
		mContents = pContents;
		// The anonymous descriptor reads mComponentBeanInfo when asked, so it reports what the
		// constructor resolved, or null if the lookup failed.
		mDescriptor =  new DynamicPropertyDescriptor(mPropertyName) {
			public DynamicBeanInfo getPropertyBeanInfo() {
				return mComponentBeanInfo;
			}
		};
		mDescriptor.setPropertyType(mComponentClass);

		
	}
 
	public String getColumnName(int column) {
		if (column == mIndexColumn) return INDEX_TEXT;
		if (column == mValueColumn) return VALUE_TEXT;
		return null;
	}

	public Class getColumnClass(int columnIndex) {
		if(columnIndex == mIndexColumn) 
			return String.class;
		return Object.class;
	}

	public int getColumnCount() {
		return Math.max(mIndexColumn,mValueColumn) + 1;
	}

	public int getRowCount() {
		return mContents.size();
	}

	public DynamicPropertyDescriptor getDynamicPropertyDescriptor(int pRow, int pColumn) {
		// One descriptor serves every row and its display name is rewritten on each call. For
		// example, property items and row 3 give items[3], so a caller holding it sees the last
		// row requested.
		mDescriptor.setDisplayName(mDescriptor.getName() + '[' + pRow + ']');
		return mDescriptor;
	}

	public String getPropertyName(int pRowIndex, int pColumnIndex) {
		return mPropertyName;
	}

	public PropertyEditor getPropertyEditor(int pRowIndex, int pColIndex) {
		return mDescriptor.getUIPropertyEditor();
	}

 
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex == mValueColumn;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == mIndexColumn) return Integer.toString(rowIndex);
		// Rows at or past the list size return null instead of throwing.
		if (columnIndex == mValueColumn && rowIndex < mContents.size() ) return mContents.get(rowIndex);
		return null;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if(columnIndex != mValueColumn) return;

		// List.set needs rowIndex in 0..size-1.
		mContents.set(rowIndex, aValue);
		fireTableRowsUpdated(rowIndex, rowIndex);
	}

	public void addElement(int pIndex){
		// pIndex may range from 0 to size inclusive, so size appends. The new element is
		// PropertyTable's default value for the component class.
		mContents.add(pIndex, PropertyTable.getDefaultValue(mComponentClass));
		fireTableRowsInserted(pIndex, pIndex);
	}

	public void removeElement(int pIndex){
		mContents.remove(pIndex);
		fireTableRowsDeleted(pIndex, pIndex);
	}

	public void moveElementDown(int pIndex) {
		// Reversing the two-element view swaps pIndex and pIndex+1 in place, e.g. [a,b,c] with
		// pIndex 0 becomes [b,a,c]. pIndex+1 must be below size or subList throws.
		Collections.reverse(mContents.subList(pIndex, pIndex+2));
		fireTableRowsUpdated(pIndex, pIndex+1);
	}

	public void moveElementUp(int pIndex) {
		// Swaps pIndex-1 and pIndex the same way, so pIndex must be at least 1.
		Collections.reverse(mContents.subList(pIndex-1, pIndex+1));
		fireTableRowsUpdated(pIndex-1, pIndex);
	}

 
	public Class getPropertyType(int rowIndex, int colIndex) {
		return mComponentClass;
	}


	public boolean isNameColumn(int colIndex) {
		return colIndex ==mIndexColumn;
	}

	public boolean isReadOnly(int rowIndex, int colIndex) {
		return false;
	}    

	public boolean isRequired(int rowIndex, int colIndex) {
		return false;
	}

	public int getValueColumn(){
		return mValueColumn;
	}
	public int getIndexColumn(){
		return mIndexColumn;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if(changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		changeSupport.addPropertyChangeListener(listener);
	}


	public void removePropertyChangeListener(PropertyChangeListener listener) {
		// Removing before any listener was added does nothing.
		if(changeSupport != null) {
			changeSupport.removePropertyChangeListener(listener);
		}
	}

	/**
	 * Returns the very list passed to the constructor, so it reflects every edit made through this
	 * model.
	 */
	public List getContents() {
		return mContents;
	}

}
