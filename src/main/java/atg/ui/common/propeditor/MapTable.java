package atg.ui.common.propeditor;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * <code>MapTable</code> is a <code>PropertyTable</code> that stores a Map in a
 * JTable.
 * <p>
 * The index (or key) is stored in the first column and the value is stored in
 * the second. Only the second column is editable. This table has an underlying
 * <code>MapTableModel</code>.
 * <p>
 * Requires a MapTableModel.
 * 
 */
public class MapTable extends PropertyTable {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/MapTable.java#3 $$Change: 1174377 $";

  public MapTable() {
    super(new DynamicBeanTableConfiguration());
  }

  /**
   * Constructs a <code>MapTable</code> from the specified TableConfiguration
   * 
   * @param pTableConfig
   *          the map table configuration
   */
  public MapTable(PropertyTableConfiguration pTableConfig) {
    super(pTableConfig);
  }

  public MapTableModel getMapTableModel() {
    return (MapTableModel) getModel();
  }

  /**
   * @see javax.swing.JTable#createDefaultDataModel()
   */
  @Override
  protected TableModel createDefaultDataModel() {
    return new MapTableModel(String.class, null, "", new HashMap());
  }

  /**
   * @return Map
   */
  public Map getContents() {
    return getMapTableModel().getContents();
  }

  /**
   * addKey adds an element to the Map if its key isn't already present
   * 
   * @param pKey
   *          new element key
   */
  public void addKey(String pKey) {
    int index = getMapTableModel().addKey(pKey);
    // A negative index means the key already existed, and then nothing is selected.
    if (index >= 0)
      editAndSelectCell(index, 1);
  }

  /**
   * removeElement removes the specified element
   * 
   * @param pIndex
   *          index of element to be removed
   */
  public void removeElement(final int pIndex) {
    getMapTableModel().removeElement(pIndex);

    // inform PropertyTableRenderer of model properties' change
    tableChanged(null);
    // Deferred until the model change has been processed; afterwards the row that moved into the
    // removed slot is edited, or the selection is cleared if the last row was removed.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        int length = getMapTableModel().getRowCount();
        if (pIndex >= length)
          clearSelection();
        else
          editAndSelectCell(pIndex, 1);
      }
    });
  }
}
