package atg.ui.common.propeditor;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeanState;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.ui.common.DevTableRowIndex;
import atg.ui.common.SortableTableModel;
import atg.ui.common.model.PropertyFilter;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

//--------------------------------------------------------------------------------
/**
 * This is an AbstractTableModel used to configure a table to display a
 * contiguous range of linear dynamic beans (DynamicBean or DynamicBeanState).
 *
 * This model displays a UNION combination of the properties for each bean.
 * i.e. It shows all the properties found on ALL registered dynamic beans.
 **/
public class MultipleDynamicBeanTableModel extends AbstractTableModel
	implements PropertyTableModel,PropertyChangeListener, SortableTableModel
{
	//-----------------------------------------------------------------------------------
	// fields

	/**
	 * The revision information of this source file.
	 **/
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/MultipleDynamicBeanTableModel.java#3 $$Change: 1174377 $";

	static final long serialVersionUID = -5843090439874311723L;
	public static final int INTERSECTION = 0;	
	public static final int UNION = 1;

	//-----------------------------------------------------------------------------------
	// fields

	private PropertyFilter	mPropertyFilter;
	private String[]		mExcludedProperties;
	protected Vector		mColumns = new Vector();	// of Column objs
    private Vector			mRows = new Vector();		// of Row objs
	private PropertyChangeSupport changeSupport;
    private boolean			mAscendingOrder = false;
	private boolean			mDisplayOnly = false;
	private String[]		mReadOnlyProperties;
	private int				mMode = 0;

    private int mSortedColumn = -1;


	//-----------------------------------------------------------------------------------
	// fields

	/**
	 * These are the configured properties for this table model.
	 **/
	protected String[] mFixedPropertyNames;

	Comparator mComparator;

	//-----------------------------------------------------------------------------------
	/**
	 * Create a MultipleDynamicBeanTableModel whose columns will be the
	 * union of the properties returned by {@link atg.beans.DynamicBeanInfo#getPropertyNames()}
	 * for this model's Rows beans.
	 **/
	public MultipleDynamicBeanTableModel( PropertyFilter pFilter, boolean pDisplayOnly)
	{
		super();
		mDisplayOnly = pDisplayOnly;
		changeSupport = new PropertyChangeSupport(this);
		mPropertyFilter = pFilter;

		// Column " " is the row-number column at index 0. getValueAt serves it as
		// DevTableRowIndex, and Row.isReadOnly always treats it as read-only.
		Column column = getColumn(" ");
		if (column == null) {
			column = new Column(" ");
			mColumns.addElement(column);
		}
		
		fireTableStructureChanged();
	}

	//-----------------------------------------------------------------------------------
	/**
	 * Create a MultipleDynamicBeanTableModel whose columns will be the
	 * union of the properties returned by {@link atg.beans.DynamicBeanInfo#getPropertyNames()}
	 * for this model's Rows beans.  Properties are NOT filtered according
	 * to the property filter
	 **/
	 public MultipleDynamicBeanTableModel()
	{
		this(null, false);
	}

	//-----------------------------------------------------------------------------------
	/**
	 * Indicates wether the user set fix column properties.
	 * @return boolean
	 */
	 public boolean isFixedColumn()
	{
		return mFixedPropertyNames != null;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Returns the index of an existing Row object based on this beans unique ID and bean
	 * Object 
	 * @param pBeanId A unique bean identifier
	 * @param pBean the bean object
	 * @return the row index, or -1 if no row matches
	 */
	public int indexOf(Object pBeanId, Object pBean) {
		//search by beanId first
		for (int i=0; i<mRows.size(); i++) {
			Row row = getRow(i);
			// A row matches on either an equal ID or the same bean instance. getBeanID() is
			// dereferenced, so a row holding a null ID cannot be searched.
			if (row.getBeanID().equals(pBeanId) || row.getBean() == pBean)
				return i;

		}
		return -1;
	}

	/**
	 * Adds the bean to the list of beans whose properties will be shared by
	 * the table for viewing and editing.
	 **/
	 public void addBean(Object pBeanID, Object pBean)
		   throws IntrospectionException, PropertyNotFoundException 
	{
		
		// A null bean, or one already present by ID or by instance, is ignored silently.
		if ((null != pBean)&&(-1 == indexOf(pBeanID, pBean)))
		{
			
			// Only DynamicBeanState beans are listened to. Their changes repaint all rows through
			// propertyChange.
			if (pBean instanceof DynamicBeanState) {
				((DynamicBeanState)pBean).addPropertyChangeListener( this );
			}
			
			// DynamicBeans Row
			Row row = new Row(pBeanID, pBean, DynamicBeans.getBeanInfo(pBean));
			mRows.addElement(row);

			// add all columns and describe all rows			
			boolean structureChanged = false;
			String[] columnNames = row.getPropertyNames();
			
			if (null != columnNames)
			{
				// Excluded properties are dropped before columns are made, so they never gain a
				// column or a reference from this row.
				if(mExcludedProperties != null){
					List l = new ArrayList(Arrays.asList(columnNames));
					l.removeAll(Arrays.asList(this.mExcludedProperties));
					columnNames = new String[l.size()];
					l.toArray(columnNames);
				}

				for (int i=0; i<columnNames.length; i++) {
					
					DynamicPropertyDescriptor dpd = row.getColumnDescriptor(columnNames[i]);
					// A property becomes a column only if no filter is set or the filter accepts
					// its descriptor.
					if (null == mPropertyFilter ||  mPropertyFilter.acceptProperty(dpd)) {
						structureChanged = structureChanged | addColumnRef(columnNames[i], row);
					} 
				}
			}			
			// If a column was added or referenced, a full structure change is fired. Otherwise
			// only the newly appended last row is reported.
			if (structureChanged) {	 // changing column count or names fires differenty than just row changes
				fireTableStructureChanged();
			} else {
				fireTableRowsInserted(getRowCount()-1,getRowCount()-1);
			}
		}
	}
	
	//-----------------------------------------------------------------------------------
	public void removeBean(Object pBeanID, Object pBean) {

		int index = indexOf(pBeanID, pBean);

		if (-1 != index) {

			if (pBean instanceof DynamicBeanState)
				((DynamicBeanState)pBean).removePropertyChangeListener( this );
			
			// drop this row's references from its columns
			boolean structureChanged = false;
			Row row = getRow(index);
			String[] columnNames = row.getPropertyNames();
			// This walks every property name from the bean info, not only those that passed the
			// filter or exclusion. Names without a column find index -1 and are skipped.
			for (int i=0; i<columnNames.length; i++) {
				structureChanged = structureChanged | removeColumnRef(columnNames[i], row);
			}
			mRows.removeElementAt(index);
			if (structureChanged)
				fireTableStructureChanged();
			
			// The delete event is fired even after a structure change has already been fired.
			fireTableRowsDeleted(index, index);
		}
		
	}

	//-----------------------------------------------------------------------------------
	public Object getBean(int pRowIndex) {
		return getRow(pRowIndex).getBean();
	}

	//-----------------------------------------------------------------------------------
	public Object[] getBeans()
	{
		Vector beans = new Vector();
		for (int i=0; i<mRows.size(); i++) {
			Row row = getRow(i);
			beans.addElement(row.getBean());
		}
			
		if (beans.size() > 0) {
				Object[] objs = new Object[beans.size()];
				beans.copyInto(objs);
				return objs;
		}
		else
			return null;
	}


	//-----------------------------------------------------------------------------------
	/**
	 * Returns the managed bean object at a specified index.
	 * @param pIndex int  the index whose bean is returned
	 * @return Object
	 */
	 public Object getBeanAtIndex(int pIndex)
	{
		Row row = getRow(pIndex);

		if (row != null)
			return row.getBean();

		return null;
	}

	//-----------------------------------------------------------------------------------
	/**
	 *  sets a fixed list of properties to display in table. Sets also the number
	 *  of fixed columns.
	 * @param pPropertyNames
	 */
	public void setSelectedProperties(String[] pPropertyNames) {
		mFixedPropertyNames = pPropertyNames;
		// Column 0 stays reserved for the row-number column, so the vector holds one slot per
		// fixed property plus one. Slots are null until addColumnRef fills them; e.g. 3 names give
		// size 4, with slots 1..3 empty at first.
		mColumns.setSize(pPropertyNames.length+1);
		fireTableStructureChanged();
	}

	//-----------------------------------------------------------------------------------
	/**
	 *  sets the list of properties to exclude from the table.
	 *
	 * @param pPropertyNames
	 */
	public void setExcludedProperties(String[] pPropertyNames) {
		this.mExcludedProperties = pPropertyNames;
		// Columns that already exist for the excluded names are removed here. Beans added later
		// are filtered in addBean.
		if(mColumns.size()>0){
			for(int k=0;pPropertyNames!=null && k<pPropertyNames.length;k++){
				Column column = getColumn(pPropertyNames[k]);
				if(column!=null){
					mColumns.remove(column);
				}
			}
			fireTableStructureChanged();
		}

	}

	//-----------------------------------------------------------------------------------
	/**
	 *	Sets the names of the columns which are to be changed to display-only fields.
	 * @param pPropertyNames String[]
	 */
	public void setReadOnlyProperties(String[] pPropertyNames)
	{
		mReadOnlyProperties = pPropertyNames;
	}

	//-----------------------------------------------------------------------------------
	/**
	 * Adds a refernece to the Row with respect to the column described by the specified
	 * Property name, creating the column if needed.
	 * @param pColumnName String
	 * @param pRow Row
	 * @return whether a column reference to the row was added
	 */
	protected boolean addColumnRef(String pColumnName, Row pRow) {

		boolean structureChanged = false;

		Column column = getColumn(pColumnName);

		if (null == column) {
			
			if (isFixedColumn()) {
				
				// In fixed mode a column is only created for a listed property, and it goes in
				// slot i+1 to match the order given to setSelectedProperties. Properties that are
				// not listed get no column.
				for (int i=0; i<mFixedPropertyNames.length; ++i) {
					if(mFixedPropertyNames[i].equals(pColumnName)){
						column = new Column(pColumnName, pRow.getDisplayName(pColumnName));
						mColumns.setElementAt(column, i+1);
					}
				}
				  
			} else {			
				column = new Column(pColumnName, pRow.getDisplayName(pColumnName));
				mColumns.addElement(column);
			}		
		} 


		// Returning true whenever a reference is added means addBean fires a full structure change
		// even when the column already existed.
		if (column != null) {
			column.addRef(pRow);
			structureChanged = true;
		}
		
		return structureChanged;

	}
	//-----------------------------------------------------------------------------------
	/**
	 * Removes a sreference to the Row with respect to the column described by the specified
	 * Property name.  This method flags a structural change of this table if a column is removed.
	 * @param pColumnName String
	 * @param pRow Row
	 * @return a flag descroping whether this table model's structure has changed
	 */
	protected boolean removeColumnRef(String pColumnName, Row pRow) {

		boolean structureChanged = false;

		int index = getColumnIndexByName(pColumnName);
		if (-1 != index) {
			Column column = getColumn(index);
			// removeRef reports true once no row refers to the column. In fixed mode the column
			// keeps its slot, so the structure is reported unchanged.
			if (column.removeRef(pRow)) {
				if (isFixedColumn())
					return false;
				mColumns.removeElementAt(index);
				structureChanged = true;
			}
		}
		
		return structureChanged;

	}

	//-----------------------------------------------------------------------------------
	public PropertyFilter getPropertyFilter() {
		return mPropertyFilter;
	}

	//-----------------------------------------------------------------------------------
	/**
	 * This method notifies the model whether all bean information should be displayed-only.
	 * If the property is set to true, then all fields are designated read-only,
	 * otherwise individual properties can be marked as read-only by subclasses or set
	 * by setReadOnlyProperties(String[]) method.
	 * @param pDisplayOnly boolean
	 */
	public void setDisplayOnly(boolean pDisplayOnly)
	{
		mDisplayOnly = pDisplayOnly;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Returns whether this model is setup for displaying data only.
	 * @return boolean
	 */
	public boolean isDisplayOnly()
	{
		return mDisplayOnly;
	}
	//-----------------------------------------------------------------------------------
	public String getColumnPropertyName(int pColumnIndex) {

		if ( pColumnIndex < 0 || pColumnIndex >= mColumns.size() )
			return null;

		Column col = getColumn(pColumnIndex);
		if (col != null) {
			return col.getName();
		} else {
			return null;
		}
	}

	//-----------------------------------------------------------------------------------

	public String getColumnName(int pColumnIndex)
	{
		if ( pColumnIndex < 0 || pColumnIndex >= mColumns.size() )
			return null;

		Column col = getColumn(pColumnIndex);

		if (col ==null)
			return null;

		String displayName = col.getDisplayName();

		if (displayName == null) {
			// The display name is looked up from row 1, not row 0, and getRow returns null when
			// fewer than two rows exist. getDisplayName on Column never returns null, so this
			// branch only runs with a null column name.
			Row row = getRow(1);
			if (row != null) {
				displayName = row.getDisplayName(col.getName());
				col.setDisplayName(displayName);
			}
		}
		
		if (displayName == null) {
			return col.getName();
		}

		return displayName;
	}

	/**
	 * Return the column's class.
	 **/
	public Class getColumnClass(int pColumnNumber)
	{
		return Object.class;
	}

	//-----------------------------------------------------------------------------------
	/**
	 * Return whether this cell should be editable.
	 **/
	public boolean isCellEditable(int pRowIndex, int pColumnIndex)
	{
		if (mDisplayOnly) {
			return false;	// table is not editable
		}

		String columnName = getColumnPropertyName(pColumnIndex);

		return (columnName == null ? false : !(getRow(pRowIndex).isReadOnly(columnName)));
	}
	//-----------------------------------------------------------------------------------
	public void setValueAt(Object pNewValue,
						   int pRowIndex,
						   int pColumnIndex)
	{

		if ( isCellEditable(pRowIndex, pColumnIndex) ) {
			Object oldValue = getValueAt(pRowIndex, pColumnIndex);

			// A property is written only when the new value differs from the old one, with nulls
			// handled on both sides. Listeners are told only if the bean accepted the write.
			if ( (oldValue != null && !oldValue.equals(pNewValue)) ||
				 (oldValue == null && pNewValue != null) ) {
				String columnName = getColumnPropertyName(pColumnIndex);
				if (getRow(pRowIndex).setPropertyValue(columnName, pNewValue )) {
					changeSupport.firePropertyChange( columnName, oldValue, pNewValue );
				}
			}
		}
	}
	//-----------------------------------------------------------------------------------
	public Row getRow(int pRowIndex)
	{
		if ((pRowIndex < 0) || pRowIndex >= mRows.size())
			return null;

		return (Row)(mRows.elementAt(pRowIndex));
	}
	//-----------------------------------------------------------------------------------
	protected void _setRow( Row pRow, int pRowIndex ) {
		mRows.setElementAt( pRow, pRowIndex );
	}
	//-----------------------------------------------------------------------------------
	public Column getColumn(int pColumnIndex)
	{
		if ( pColumnIndex < 0 || pColumnIndex >= mColumns.size() )
			return null;

		Column column = null;

		// The bounds were already checked above, so this catch only covers a concurrent shrink of
		// the vector.
		try {
			column = (Column)(mColumns.elementAt(pColumnIndex));
		} catch (ArrayIndexOutOfBoundsException e)
		{
			System.out.println("Table column access error: " + e);
			return null;
		}

		return column;
	}

	//-----------------------------------------------------------------------------------
	public int getColumnIndexByName(String pColumnName)
	{
		if (pColumnName == null)
			return -1;

		for (int i=0; i<mColumns.size(); i++) {

			Column column = getColumn(i);

			if ((column != null) && column.getName().equals(pColumnName))
				return i;

		}
		
		return -1;

	}

	//-----------------------------------------------------------------------------------
	public Column getColumn(String pColumnName)
	{

		int index = getColumnIndexByName(pColumnName);

		if (-1 != index)
			return getColumn(index);
		else
			return null;

	}

	public void sort(int pColumn, boolean pAscending) {
		mAscendingOrder = pAscending;
		mSortedColumn = pColumn;
		mComparator = createComparator();
		sort();
	}


	public void sort() {
		// Nothing is sorted until sort(int, boolean) has built a comparator. After that, this call
		// re-sorts using the last column and direction.
		if (mComparator == null)
			return;
		Collections.sort(mRows, mComparator);
		fireTableRowsUpdated(0, getRowCount()-1);
	}

	public Object rowAt(int pRowIndex) {
		return mRows.elementAt(pRowIndex);
	}

	public int indexOfRow(Object pRowObject) {
		return mRows.indexOf(pRowObject);
	}

	public int getSortedColumn() {
		return mSortedColumn;
	}

	public boolean isInAscendingSortOrder() {
		return mAscendingOrder;
	}

	public boolean isColumnSortable(int pColumn) {

		// Column 0 holds row numbers computed from the position, so sorting by it is not allowed.
		if (pColumn == 0) // not allow to sort row number column
			return false;

		return true;
	}	

	protected Comparator createComparator() {
		return new Comparator() {
			public int compare(Object pObject1, Object pObject2) {
				if (pObject1 == null && pObject2 == null)
					return 0;

				// The column is resolved at compare time, so a changed column layout changes which
				// property is compared. Null rows and null values sort first when ascending and
				// last when descending.
				String mColumnPropertyName = getColumnPropertyName(mSortedColumn);
				if (mColumnPropertyName == null)
					return 0;
				Row mRow1 = (Row)pObject1;
				Row mRow2 = (Row)pObject2;
				if (mRow1 == null && mRow2 == null)
					return 0;
				 if (mRow1 == null && mAscendingOrder && mRow2!=null)
					return -1;
				else if (mRow1 == null && !mAscendingOrder && mRow2!=null)
					return 1;
				else if (mRow2 == null && mAscendingOrder && mRow1!=null)
					return 1;
				else if (mRow2 == null && !mAscendingOrder && mRow1!=null)
					return -1;

				mColumnPropertyName = getColumnPropertyName(mSortedColumn);
			
				Object mPropertyValue1 = mRow1.getPropertyValue(mColumnPropertyName);
				Object mPropertyValue2 = mRow2.getPropertyValue(mColumnPropertyName);

				if (mPropertyValue1 == null && mPropertyValue2 == null) {
					return 0;
				} else if (mPropertyValue1 == null && mAscendingOrder && mPropertyValue2!=null) {
					return -1;
				} else if (mPropertyValue1 == null && !mAscendingOrder && mPropertyValue2!=null) {
					return 1;
				} else if (mPropertyValue2 == null && mAscendingOrder && mPropertyValue1!=null) {
					return 1;
				} else if (mPropertyValue2 == null && !mAscendingOrder && mPropertyValue1!=null) {
					return -1;
				}

				// Values that are not mutually Comparable fall back to a case-insensitive
				// comparison of their toString() text.
				try {
					if (mAscendingOrder) {
						return ((Comparable)mPropertyValue1).compareTo(mPropertyValue2);
					} else 
						return ((Comparable)mPropertyValue2).compareTo(mPropertyValue1);
				} catch (ClassCastException cpe) {
					if (mAscendingOrder) {
						return (mPropertyValue1.toString().toLowerCase()).compareTo(mPropertyValue2.toString().toLowerCase());
					} else 
						return (mPropertyValue2.toString().toLowerCase()).compareTo(mPropertyValue1.toString().toLowerCase());
				}
			}
		};
	}


	//-----------------------------------------------------------------------------------
	/**
	 * Return the number of rows in this model.
	 **/
	public int getRowCount()
	{
		return mRows.size();
	}

	//-----------------------------------------------------------------------------------
	/**
	 * Return the number of columns in this model.
	 **/
	public int getColumnCount()
	{
		return mColumns.size();
	}
	//-----------------------------------------------------------------------------------
	public Object getValueAt(int pRow,
							int pColumn) throws IllegalArgumentException
	{
		if ((pRow < 0 || pRow >= getRowCount()) ||
			(pColumn < 0 || pColumn >= getColumnCount()))
			return null;

		Row row = getRow(pRow);
		
		if (row != null) {
			// Row numbers are 1-based; e.g. row index 0 shows as 1.
			if (pColumn == 0) //row number
				return new DevTableRowIndex(pRow + 1);

			String colName = getColumnPropertyName(pColumn);
			if (colName != null)
				return row.getPropertyValue(colName);
			
		}

		return null;
	}

	//-----------------------------------------------------------------------------------
	public void propertyChange( PropertyChangeEvent event ) {
		String name = event.getPropertyName();

		if (name != null) {
			// Any named change repaints every row, because the event does not say which row it
			// came from.
			fireTableRowsUpdated(0, getRowCount() -1 );
		}
	}
	//-----------------------------------------------------------------------------------
	// interface PropertyEditorTableModel

	public DynamicPropertyDescriptor getDynamicPropertyDescriptor( int pRowIndex, int pColumnIndex ) {

		String columnName = getColumnPropertyName( pColumnIndex );
		Row row = getRow( pRowIndex );

		if ((row != null) && (columnName != null)) {
			return row.getColumnDescriptor (columnName);
		} else {
			return null;
		}
	}

	//-----------------------------------------------------------------------------------
	public String getPropertyName( int pRowIndex, int pColumnIndex ) {

		return getColumnPropertyName( pColumnIndex );
	}
	//-----------------------------------------------------------------------------------
	public PropertyEditor getPropertyEditor( int pRowIndex, int pColumnIndex ) {

		String columnName = getColumnPropertyName( pColumnIndex );
		Row row = getRow( pRowIndex );
		if ((row != null) && (columnName != null)) {
			return row.getPropertyEditor(columnName);
		} else {
			return null;
		}
	}
	//-----------------------------------------------------------------------------------
	public Class getPropertyType( int pRowIndex, int pColumnIndex ) {

		String columnName = getColumnPropertyName( pColumnIndex );
		Row row = getRow( pRowIndex );

		if ((null == row) || (null == columnName)) {
			return null;
		} else {
			return row.getPropertyType( columnName );
		}
	}
	//-----------------------------------------------------------------------------------
	public boolean isNameColumn( int pColumnIndex ) {

		return false;
	}
	//-----------------------------------------------------------------------------------
	public boolean isReadOnly(int pRowIndex, int pColumnIndex) {
		return !isCellEditable( pRowIndex, pColumnIndex);
	}
	//-----------------------------------------------------------------------------------
	public boolean isRequired( int pRowIndex, int pColumnIndex ) {

		String columnName = getColumnPropertyName( pColumnIndex );
		return ( columnName == null ? false : getRow( pRowIndex ).isRequired(columnName) );
	}
	//-----------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------
	/**
	 * Add the specified listener to this model's property change support object.
	 *
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		changeSupport.addPropertyChangeListener( listener );
	}

	/**
	 * Remove the specified listener to this model's property change support object.
	 *
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		changeSupport.removePropertyChangeListener( listener );
	}

	public String getPropertyDisplayName( int pRowIndex, int pColumnIndex ) {

		// This passes the column property name into the Row lookups below.
		String columnName = getColumnPropertyName( pColumnIndex );
		Row row = getRow( pRowIndex );

		if ((null == row) || (null == columnName)) {
			return null;
		} else {
			if (!isRequired( pRowIndex, pColumnIndex )) {
				return row.getDisplayName( columnName );
			} else {
				// Required properties are marked with a trailing " *".
				return row.getDisplayName( columnName ) + " *";
			}
		}
	}

	//-----------------------------------------------------------------------------------
	/**
	* Determines whether any bean displayed on this table has modifications.
	* @return true if any bean, aka row, has been modified; false otherwise
	*/
	public boolean isModified() {
		int rows = getRowCount();
		// The loop stops at the first modified row.
		for( int i = rows-1; i >= 0; i-- )
		{
			if( getRow( i ).isModified() ){
				return true;
			}
		}
		return false;
	}

	//-----------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------
	/**
	 * This inner class stores the information for a single row in the table model.
	 **/
	 public class Row
	{
		private DynamicBeanInfo mDynamicBeanInfo;
		private boolean			mModified = false;
		private Hashtable		mPropertyNames;
		private Object			mBeanID;
		private Object			mBean;

		//-----------------------------------------------------------------------------------
		public Row(Object pBeanID, Object pBean, DynamicBeanInfo pDynamicBeanInfo)
		{
			mBeanID = pBeanID;
			mBean = pBean;
			mDynamicBeanInfo = pDynamicBeanInfo;
			initializePropertyInfo();
		}
		//-----------------------------------------------------------------------------------
		public void setModified( boolean pModified ) {
			mModified = pModified;
		}
		//-----------------------------------------------------------------------------------
		public boolean isModified() {
			return mModified;
		}
		//-----------------------------------------------------------------------------------
		public DynamicBeanInfo getDynamicBeanInfo() {
			return mDynamicBeanInfo;
		}
		//-----------------------------------------------------------------------------------
		public Object getBean() {
			return mBean;

		}
		//-----------------------------------------------------------------------------------
		public Object getBeanID() {
			return mBeanID;
		}
		//-----------------------------------------------------------------------------------
		public String[] getPropertyNames() {
			if (null != mDynamicBeanInfo) {
				return mDynamicBeanInfo.getPropertyNames();
			} else
				return null;
		}
		//-----------------------------------------------------------------------------------
		public DynamicPropertyDescriptor getColumnDescriptor(String pColumnName) {
			return mDynamicBeanInfo.getPropertyDescriptor(pColumnName);
		}
		//-----------------------------------------------------------------------------------
		public Object getPropertyValue(String pPropertyName) {
			Object res = null;
			try
			{
				res = DynamicBeans.getPropertyValue(mBean, pPropertyName );
			}
			catch ( PropertyNotFoundException pnfe ) {
				System.out.println( "Missing property value for " + pPropertyName );
			}
			return res;
		}
		//-----------------------------------------------------------------------------------
		public boolean setPropertyValue(String pPropertyName, Object pValue)
		{
			boolean changed = false;
			try
			{
				DynamicBeans.setPropertyValue(mBean, pPropertyName, pValue );
				// A row is marked modified only after a successful write. A missing property
				// leaves it unchanged and makes the method return false.
				setModified( true );
				changed = true;
			}
			catch ( PropertyNotFoundException pnfe ) {
				System.out.println( "Missing property value for " + pPropertyName );
			}
			return changed;
		}
		//-----------------------------------------------------------------------------------
		public Class getPropertyType(String pPropertyName) {
			DynamicPropertyDescriptor dpd = mDynamicBeanInfo.getPropertyDescriptor(pPropertyName);
			if (dpd == null)
				return null;
			else
				return dpd.getPropertyType();
		}
		//-----------------------------------------------------------------------------------
		public boolean isReadOnly(String pPropertyName) {
			// Read-only applies when the whole model is display-only, the descriptor is not
			// writable, the UI marks it unwritable, or the name appears in mReadOnlyProperties. A
			// missing bean info or descriptor also counts as read-only.
			if ( pPropertyName.equals(" ")  ) {
				return true; // the row number column
			} else if (mDynamicBeanInfo == null) {
				System.err.println("property " + pPropertyName + " has no BeanInfo");
				return true;
			} else if (mDynamicBeanInfo.getPropertyDescriptor(pPropertyName) == null) {
				System.err.println("property " + pPropertyName + " has no property descriptor");
				return true;
			} else {
				if (mReadOnlyProperties != null) {
					List l = new ArrayList(Arrays.asList(mReadOnlyProperties));
					return ((mDisplayOnly) ||
							!(mDynamicBeanInfo.getPropertyDescriptor(pPropertyName).isWritable()) ||
	 					!(PropertyDescriptorUtilities.isPropertyUIWritable(
								mDynamicBeanInfo.getPropertyDescriptor(pPropertyName))) ||
							l.contains(pPropertyName));
				} else {
					return ((mDisplayOnly) ||
							!(mDynamicBeanInfo.getPropertyDescriptor(pPropertyName).isWritable()) ||
							!(PropertyDescriptorUtilities.isPropertyUIWritable(
								mDynamicBeanInfo.getPropertyDescriptor(pPropertyName))));
				}
			}

		}
		//-----------------------------------------------------------------------------------
		public boolean isRequired(String pPropertyName) {
			if (mDynamicBeanInfo != null &&
				mDynamicBeanInfo.getPropertyDescriptor(pPropertyName) != null)
				return mDynamicBeanInfo.getPropertyDescriptor(pPropertyName).isRequired();
			else
				System.out.println("Property " + pPropertyName + " can't get propertyDescriptor");
				// This return runs in both branches, because the else branch holds only the
				// println statement.
				return false;
		}
		//-----------------------------------------------------------------------------------
		public String getDisplayName(String pPropertyName)
		{
			DynamicPropertyDescriptor dpd = mDynamicBeanInfo.getPropertyDescriptor(pPropertyName);
			if (dpd == null)
				return null;
			else
				return dpd.getDisplayName();

		}
		//-----------------------------------------------------------------------------------
		/**
		 * Intiailize from the property descriptors of the base bean,using the property filter
		 * to sort out properties.
		 **/
		protected void initializePropertyInfo() {
			if (null != mDynamicBeanInfo) {
				// Only property names that pass the model filter are kept. The Hashtable is used
				// as a set, with "" as the value.
				mPropertyNames = new Hashtable();

				String[] names = mDynamicBeanInfo.getPropertyNames();
				for (int i=0; null != names && i<names.length; i++) {
					DynamicPropertyDescriptor pd = mDynamicBeanInfo.getPropertyDescriptor( names[i] );
					PropertyFilter filter = getPropertyFilter();
					if (filter == null || filter.acceptProperty(pd)) {
						mPropertyNames.put(names[i], "");
					}
				}
			}
		}

		//-----------------------------------------------------------------------------------
		public PropertyEditor getPropertyEditor( String pPropertyName ) {

			DynamicPropertyDescriptor dpd = mDynamicBeanInfo.getPropertyDescriptor(pPropertyName);
			if (dpd == null)
				return null;
			else {
				return dpd.getUIPropertyEditor();
			}
		}


	} // Row

	//-----------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------
	/**
	 * This inner class stores the information for a single column in the table model.
	 **/
	 public class Column
	{
		//-----------------------------------------------------------------------------------
		/**
		 * The property name associated with this column.
		 **/
		private String mName;

		/**
		 * The value of the display name is label for the column.  This value may
		 * not be set by the client, and when not, the value of this property is the same as the
		 * object name.
		 **/
		private String mDisplayName;
		/**
		 * A collection of Row objects
		 **/
		private Vector mReferences = new Vector(5);

		//-----------------------------------------------------------------------------------
		public Column(String name)
		{
			mName = name;
		}
		//-----------------------------------------------------------------------------------
		public Column(String pName, String pDisplayName)
		{
			mName = pName;
			mDisplayName = pDisplayName;
		}
		//-----------------------------------------------------------------------------------
		public String getDisplayName()
		{
			if (mDisplayName == null)
				return mName;

			return mDisplayName;
		}
		//-----------------------------------------------------------------------------------
		public void setDisplayName( String pDisplayName ) {
			mDisplayName = pDisplayName;
		}
		//-----------------------------------------------------------------------------------
		public String getName()
		{
			return mName;
		}
		//-----------------------------------------------------------------------------------

		/**
		 * Adds a reference to the Row with respect to this column.  This is used to
		 * know when to remove the properties
		 **/
		 public void addRef(Row pRow)
		{
			// A row is counted at most once per column, so a single removeRef is enough to release
			// it.
			if (!mReferences.contains(pRow))
				mReferences.addElement( pRow );
		}
		//-----------------------------------------------------------------------------------
		public boolean removeRef(Row pRow)
		{
			mReferences.removeElement(pRow);
			// This returns true when the column has no rows left, and that tells the caller to
			// drop the column.
			return (mReferences.size() == 0);

		}
		//-----------------------------------------------------------------------------------
		public int refCount()
		{
			return mReferences.size();

		}

		//-----------------------------------------------------------------------------------
		public Row getRowReference(int pRowReferenceIndex)
		{
			return (Row)(mReferences.elementAt(pRowReferenceIndex));

		}


	} // Column

	/**
	 * Moves one or more rows from the inclusive range <code>startIndex</code> to
	 * <code>endIndex</code> to the <code>toIndex</code> row.
	 *
	 * @param startIndex int, must not be greater than <code>endIndex</code>
	 * @param endIndex int, must not be less than <code>startIndex</code>
	 * @param toIndex int; nothing is moved when {@code startIndex <= toIndex && toIndex <= endIndex}
	 **/
	public void moveRow( int startIndex, int endIndex, int toIndex )
	{
		// The range must lie inside the current rows and startIndex must not exceed endIndex, or
		// an ArrayIndexOutOfBoundsException is thrown. A target inside the range leaves the rows
		// unchanged.
		if ( startIndex < 0 || startIndex >= getRowCount() )
			throw new ArrayIndexOutOfBoundsException( startIndex );
		else if ( endIndex < 0 || endIndex >= getRowCount() )
			throw new ArrayIndexOutOfBoundsException( endIndex );
		else if ( startIndex > endIndex )
			throw new ArrayIndexOutOfBoundsException();
		else if ( startIndex <= toIndex && toIndex <= endIndex )
			return;

		// When moving up, each removed row goes in at toIndex, which then advances to keep the
		// block in order; e.g. start=5, end=6, to=1 puts rows 5,6 at 1,2. When moving down,
		// each removal shifts the rest of the block left to startIndex, so every row is taken from
		// startIndex and reinserted at a fixed toIndex without advancing it.
		boolean shift = (toIndex < startIndex);

		for ( int i = startIndex; i <= endIndex; ++i )
		{
			Object aRow = rowAt( shift ? i : startIndex );
			mRows.removeElementAt( shift ? i : startIndex );
			mRows.insertElementAt( aRow, toIndex );
			if ( shift )
				++toIndex;
		}

		// A move reorders many rows at once, so a full data change is fired rather than per-row
		// events.
		fireTableDataChanged();
	}
	
} // MultipleDynamicBeanTableModel

// end of class
