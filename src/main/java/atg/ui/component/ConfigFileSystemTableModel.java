package atg.ui.component;

import atg.ui.common.DevApp;
import atg.vfs.VirtualFileSystemDescriptor;

import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

// Table model for the file system table displaying
// configuration file systems.

public class ConfigFileSystemTableModel implements TableModel
{
  /**
   * Class identification
   */
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.2/Java/atg/ui/component/ConfigFileSystemTableModel.java#3 $$Change: 1174377 $";

  public static final ImageIcon PADLOCK_ICON = DevApp.getResourceIcon("padlockIcon");

  // Columns will be displayed in the just the order they are listed.

  public static final int WRITABLE_COLUMN = 0;
  public static final int NAME_COLUMN = 1;
  public static final int PATH_COLUMN = 2;

  /**
   * Column order must match WRITABLE_COLUMN, NAME_COLUMN and PATH_COLUMN, and COLUMN_NAMES must be
   * the same length, since getColumnCount uses this array's length.
   */
  static final Class[] COLUMN_CLASSES = { ImageIcon.class, 
                                          String.class,
                                          String.class};
  
  /**
   * The icon column has an empty header, so only the icon marks read-only systems.
   */
  static final String[] COLUMN_NAMES = { "",
                                         DevApp.getResourceString("fileSystemNameText"),
                                         DevApp.getResourceString("fileSystemPathText")};

  // List of file systems displayed.

  VirtualFileSystemDescriptor[] mDescriptors;

  // Map file systems name to index.

  Hashtable mDescriptorIndex = new Hashtable();

  //-------------------------------------
  // CONSTRUCTORS
  //-------------------------------------

  /**
   * Constructs a data model for table to display a list of
   * file system descriptors available for configuration editing.
   * 
   * @param pDescriptors the list of file system descriptors to display.
   */
  public ConfigFileSystemTableModel(VirtualFileSystemDescriptor[] pDescriptors) {
    // The array is kept, not copied; changes made to it by the caller show up in the rows but not
    // in mDescriptorIndex.
    mDescriptors = pDescriptors;
    for (int i = 0; i < pDescriptors.length; i++) {
      // Duplicate names keep the last index. For names "a","b","a", indexOf("a") is 2, so row 0
      // cannot be selected by name. A null name makes Hashtable throw.
      mDescriptorIndex.put(mDescriptors[i].getName(), new Integer(i));
    }
  }

  //-------------------------------------
  // MEMBER FUNCTIONS
  //-------------------------------------

  /**
   * Returns the file system descriptor at the specified row in the table.
   *
   * @param rowIndex the index of the row in the table.
   *
   * @return the file system descriptor in the specified row.
   */
  public VirtualFileSystemDescriptor getDescriptorAt(int rowIndex) {
    // Throws ArrayIndexOutOfBoundsException for a row outside 0..length-1; callers pass only
    // selected rows.
    return mDescriptors[rowIndex];
  }

  /**
   * Returns the index of the row containing information about
   * the named file system.
   *
   * @param pName the name of the file system.
   *
   * @return the index of the row containing the file system,
   *   or -1 if the file system is not in the model.
   */
  public int indexOf(String pName)
  {
    Integer idx = (Integer)mDescriptorIndex.get(pName);
    if (idx != null) {
      return idx.intValue();
    }
    return -1;
  }
  
  //---------------------------------
  // TABLEMODEL PROTOCOL
  //---------------------------------

  /**
   * Returns the number of rows in the table.
   *
   * @return the number of rows in the table.
   */
  public int getRowCount()
  {
    return mDescriptors.length;
  }

  /**
   * Returns the number of columns in the table.
   *
   * @return the number of columns in the table.
   */
  public int getColumnCount()
  {
    return COLUMN_CLASSES.length;
  }

  /**
   * Returns the name of the column in the table.  Column
   * names will appear at the top of the table.
   *
   * @param columnIndex index of the column.
   *
   * @return the name of the column.
   */
  public String getColumnName(int columnIndex)
  {
    return COLUMN_NAMES[columnIndex];
  }

  /**
   * Returns the class type of data contained in the column.  If
   * the data is not a string or the name of a class in the java 
   * package, then the class should be associated with a specialized
   * cell renderer.
   *
   * @param columnIndex index of the column.
   *
   * @return the type of data in the column.
   */
  public Class getColumnClass(int columnIndex)
  {
    return COLUMN_CLASSES[columnIndex];
  }

  /**
   * Indicates if the data value for the cell corresponding to the specified
   * row and column is editable by the user.
   *
   * @param rowIndex the index of the row in the table.
   * @param columnIndex the index of the column in the table.
   *
   * @return <code>true</code> if the cell is editable.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    // Nothing is editable.
    //
    return false;
  }

  /**
   * Returns the data in the specified cell.  The type of object
   * returned should be the type specified by the class for the
   * column.
   *
   * @param rowIndex the index of the row in the table.
   * @param columnIndex the index of the column in the table.
   *
   * @return the data in the specified cell.
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    switch (columnIndex) {

    case WRITABLE_COLUMN:
      // Only read-only systems get an icon; writable rows return null, which shows as an empty
      // cell.
      return mDescriptors[rowIndex].isReadOnly() ? PADLOCK_ICON : null;
      
    case NAME_COLUMN:
      // The NAME column shows the display name, while PATH shows getName, which is also the key
      // used by indexOf.
      return mDescriptors[rowIndex].getDisplayName();

    case PATH_COLUMN:
      return mDescriptors[rowIndex].getName();
    }
    // Reached for any column index other than 0, 1 or 2.
    return null;
  }

  /**
   * Does nothing; the cells of this model are not editable.
   *
   * @param rowIndex the index of the row in the table.
   * @param columnIndex the index of the column in the table.
   *
   * @see #getValueAt(int rowIndex, int columnIndex)
   */
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
  }

  /**
   * Does nothing; this data model never fires events.
   *
   * @see javax.swing.event.TableModelListener
   */
  public void addTableModelListener(TableModelListener l)
  {
  }
  
  /**
   * Does nothing; this data model never fires events.
   *
   * @see javax.swing.event.TableModelListener
   */
  public void removeTableModelListener(TableModelListener l)
  {
  }
}
