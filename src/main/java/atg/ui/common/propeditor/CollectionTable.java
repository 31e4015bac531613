/*
 * A PropertyTable that shows a CollectionTableModel and passes add, move and remove requests to
 * it, then calls editAndSelectCell on the affected row's value cell. CollectionEditor calls these
 * methods from its buttons after stopping any edit. Each element operation uses the value-column
 * index that setModel caches.
 */
package atg.ui.common.propeditor;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class CollectionTable extends PropertyTable {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/CollectionTable.java#3 $$Change: 1174377 $";
    
	/**
	 * View index of the model's value column, recomputed on each setModel call.
	 */
	int mValueColumn;

	public CollectionTable() {
		super(new DynamicBeanTableConfiguration());
	}

	public CollectionTable(PropertyTableConfiguration pTableConfig) {
		super(pTableConfig);
	}

	public CollectionTable(CollectionTableModel pModel) {
		this(new DynamicBeanTableConfiguration(), pModel);
	}

	public CollectionTable(PropertyTableConfiguration pTableConfig, CollectionTableModel pModel) {
		super(pTableConfig, pModel);
	}

	/**
	 * The null bean info makes the model look up bean info for String itself.
	 */
	protected TableModel createDefaultDataModel() {
		return new CollectionTableModel(String.class, null, "", new ArrayList());
	}

	public void setModel(TableModel newModel) {
		super.setModel(newModel);
        
		TableColumnModel cm = getColumnModel();
		// With the model's default value column 0 and index column -1 there is only one column, so
		// these widths apply only to models that expose two or more.
		if (cm.getColumnCount() >= 2) {

			getColumnModel().getColumn(0).setMinWidth(50);
			getColumnModel().getColumn(0).setPreferredWidth(50);

			getColumnModel().getColumn(1).setPreferredWidth(9999);
			getColumnModel().getColumn(1).setMaxWidth(9999);

			// Keeps JTable from rebuilding the columns from the model, which would lose the widths
			// set above.
			setAutoCreateColumnsFromModel(false);

		}

		mValueColumn = convertColumnIndexToView(getCollectionTableModel().getValueColumn());
	}

	public CollectionTableModel getCollectionTableModel() {
		return (CollectionTableModel) getModel();
	}

	public Collection getContents() {
		return getCollectionTableModel().getContents();
	}


	public void addElement(final int pIndex) {
		getCollectionTableModel().addElement(pIndex);
		editAndSelectCell(pIndex, mValueColumn);
	}

	public void moveElementDown(final int pIndex) {
		getCollectionTableModel().moveElementDown(pIndex);
		editAndSelectCell(pIndex+1, mValueColumn);
	}

	public void moveElementUp(final int pIndex) {
		getCollectionTableModel().moveElementUp(pIndex);
		editAndSelectCell(pIndex -1, mValueColumn);
	}

	public void removeElement(final int pIndex) {
		// Out-of-range indexes are ignored, including -1 when nothing is selected.
		if (pIndex < 0 || pIndex >= getCollectionTableModel().getRowCount()) {
			return;
		}

		getCollectionTableModel().removeElement(pIndex);

		// Re-select the cells that make sense after the remove.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				int length = getCollectionTableModel().getRowCount();
				if (length == 0) {
					clearSelection();
				} else if (pIndex >= length) {
					editAndSelectCell(length-1, mValueColumn);
				} else {
					editAndSelectCell(pIndex, mValueColumn);
				}
			}
		});
	}


}
