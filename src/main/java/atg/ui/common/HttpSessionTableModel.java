package atg.ui.common;

import atg.ui.common.model.HttpSessionInfo;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Read-only table model listing HTTP sessions with their creation and last
 * accessed times.
 */
public class HttpSessionTableModel implements TableModel {

static public String CLASS_VERSION =
  "$Id: //product/DAS/version/11.2/Java/atg/ui/common/HttpSessionTableModel.java#3 $$Change: 1174377 $"; //$NON-NLS-1$

  /** indexes of the columns **/
  public static final int ID_COLUMN = 0;
  public static final int CREATION_TIME_COLUMN = 1;
  public static final int LAST_ACCESSED_TIME_COLUMN = 2;

  /** Class objects for each column **/
  static final Class COLUMN_CLASSES[] = {
    String.class,                   // Session ID
    String.class,                   // Creation time
    String.class,                   // Last accessed time
  };

  /** Column names loaded from resource file **/
  static final String COLUMN_NAMES[] = {
    DevApp.getResourceString("httpSessionIdText"), //$NON-NLS-1$
    DevApp.getResourceString("httpSessionCreationTimeText"), //$NON-NLS-1$
    DevApp.getResourceString("httpSessionLastAccessedTimeText"), //$NON-NLS-1$
  };

  // Session info objects
  HttpSessionInfo[] mSessions;

  //--------------------------------------------------------------------------
  /**
   * Main constructor method
   */
  public HttpSessionTableModel (HttpSessionInfo pSessions[]) {
    // The array is kept as passed, not copied, and is read again on every call. Listeners are
    // never stored, so a JTable is not told when the array's contents change.
    mSessions = pSessions;
  }

  //--------------------------------------------------------------------------
  /**
   * Returns the index of the session info instance with the specified ID
   * or -1 if that session doesn't exist.
   */
  public int indexOf (String id) {
    // Linear scan where the first match wins if ids repeat. Because equals(null) is false, a null
    // id returns -1.
    for (int i = 0; i < mSessions.length; i++) {
      if (mSessions[i].getId().equals (id))
        return i;
    }
    return -1;
  }

  //--------------------------------------------------------------------------
  public int getRowCount(){
    return mSessions.length;
  }

  //--------------------------------------------------------------------------
  public int getColumnCount() {
    // The column count comes from COLUMN_CLASSES, so COLUMN_NAMES and the index constants must
    // stay the same length and order.
    return COLUMN_CLASSES.length;
  }

  //--------------------------------------------------------------------------
  public String getColumnName(int columnIndex) {
    return COLUMN_NAMES[columnIndex];
  }

  //--------------------------------------------------------------------------
  public Class getColumnClass(int columnIndex) {
    return COLUMN_CLASSES[columnIndex];
  }

  //--------------------------------------------------------------------------
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  //--------------------------------------------------------------------------
  public Object getValueAt (int rowIndex, int columnIndex) {
    switch (columnIndex) {
    case ID_COLUMN:
      return mSessions[rowIndex].getId();

    case CREATION_TIME_COLUMN: {
      // A fresh formatter in the JVM default locale is made per call because DateFormat instances
      // are not thread-safe. The long value is milliseconds since the epoch.
      DateFormat formatter = DateFormat.getDateTimeInstance();
      return formatter.format(new Date(mSessions[rowIndex].getCreationTime ()));
    }
    case LAST_ACCESSED_TIME_COLUMN:{
      DateFormat formatter = DateFormat.getDateTimeInstance();
      return formatter.format(new Date(mSessions[rowIndex].getLastAccessedTime ()));
    }

    // An unknown column gives null instead of throwing. A bad row index still throws
    // ArrayIndexOutOfBoundsException.
    default:
      return null;
    }
  }

  //--------------------------------------------------------------------------
  public void setValueAt (Object aValue, int rowIndex, int columnIndex){ }

  //--------------------------------------------------------------------------
  /**
   * Add a new listener for this table
   * @param l The table model listener
   */
  public void addTableModelListener(TableModelListener l) { }

  //--------------------------------------------------------------------------
  /**
   * Removes the listener to this table
   * @param l The table model listener
   */
  public void removeTableModelListener(TableModelListener l) { }
}
