package atg.ui.common.propeditor;

import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.beans.PropertyEditor;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * Base of the cell editors of property tables. The editor is a panel (with a border layout) that
 * subclasses fill with their own components. Each time editing starts it records the table, row
 * and column, and from a PropertyTableModel the property editor and type of the cell; the edited
 * value is kept here and returned by getCellEditorValue.
 */
public class PropertyCellEditor
  extends JPanel
  implements TableCellEditor
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/PropertyCellEditor.java#3 $$Change: 1174377 $";

  /** The table being edited */
  JTable mTable;

  /** Row and model column of the cell being edited */
  int mRow = -1;
  int mColumn = -1;

  /** Property editor and type of the cell being edited */
  PropertyEditor mPropertyEditor;
  Class mType;

  /** The edited value */
  Object mValue;

  protected transient ChangeEvent mChangeEvent;

  //-------------------------------------
  public PropertyCellEditor()
  {
    super(new BorderLayout());
  }

  //-------------------------------------
  /**
   * Records the cell and its property editor and type, and takes the cell's value.
   */
  public Component getTableCellEditorComponent(JTable pTable, Object pValue,
                                               boolean pIsSelected, int pRow, int pColumn)
  {
    mTable = pTable;
    mRow = pRow;
    // The column is kept as a model index, so the cell still maps to the same property after
    // columns are moved. The row is kept as the table passed it.
    mColumn = pTable.convertColumnIndexToModel(pColumn);
    // These are cleared first, so a cell whose model is not a PropertyTableModel does not inherit
    // the editor or type of the cell edited before.
    mPropertyEditor = null;
    mType = null;

    TableModel model = pTable.getModel();
    if (model instanceof PropertyTableModel) {
      mPropertyEditor = ((PropertyTableModel)model).getPropertyEditor(mRow, mColumn);
      mType = ((PropertyTableModel)model).getPropertyType(mRow, mColumn);
    }
    // With no type from the model, the value's class is used, and Object for a null value. For
    // example, a String value gives String.class.
    if (mType == null)
      mType = (pValue != null) ? pValue.getClass() : Object.class;

    setFont(pTable.getFont());
    setBackground(pTable.getBackground());
    // The value is set last, so a subclass overriding setValue already sees this cell's property
    // editor and type.
    setValue(pValue);
    return this;
  }

  //-------------------------------------
  // accessors of the cell being edited

  /** Returns the property editor of the cell, null if it has none. */
  public PropertyEditor getPropertyEditor()
  {
    return mPropertyEditor;
  }

  /** Returns the property type of the cell, never null. */
  public Class getType()
  {
    return (mType != null) ? mType : Object.class;
  }

  /** Returns the table being edited when it is a PropertyTable, else null. */
  public PropertyTable getPropertyTable()
  {
    return (mTable instanceof PropertyTable) ? (PropertyTable)mTable : null;
  }

  public int getRow()
  {
    return mRow;
  }

  /** Returns the model column of the cell. */
  public int getColumn()
  {
    return mColumn;
  }

  //-------------------------------------
  // value

  public void setValue(Object pValue)
  {
    mValue = pValue;
  }

  public Object getCellEditorValue()
  {
    return mValue;
  }

  /**
   * Returns the text for a value through the cell's property editor; values it can't convert
   * show as their own text.
   */
  public String convertToString(Object pValue)
  {
    if (pValue == null)
      return "";
    String s = PropertyUtils.convertToString(pValue, getPropertyEditor(), getType());
    // When the property editor gives no text, arrays go through convertArrayToString and other
    // values use toString.
    if (s == null)
      s = pValue.getClass().isArray() ? UIUtilities.convertArrayToString(pValue) : pValue.toString();
    return s;
  }

  /**
   * Returns the value for a text through the cell's property editor.
   *
   * @exception IllegalArgumentException if the text is no valid value; the user has been told
   */
  public Object convertFromString(String pValue)
  {
    return PropertyUtils.convertFromString(pValue, getPropertyEditor(), getType());
  }

  //-------------------------------------
  // CellEditor

  /**
   * A single click starts editing.
   */
  public boolean isCellEditable(EventObject pEvent)
  {
    if (pEvent instanceof MouseEvent)
      return ((MouseEvent)pEvent).getClickCount() >= 1;
    return true;
  }

  /**
   * Lets the editor get ready through startCellEditing.
   */
  public boolean shouldSelectCell(EventObject pEvent)
  {
    // The result of startCellEditing decides whether the cell is selected.
    return startCellEditing(pEvent);
  }

  /**
   * Called when editing starts, with the event that started it or null; subclasses take the
   * focus or arm themselves here.
   */
  public boolean startCellEditing(EventObject pEvent)
  {
    return true;
  }

  public boolean stopCellEditing()
  {
    fireEditingStopped();
    return true;
  }

  public void cancelCellEditing()
  {
    fireEditingCanceled();
  }

  public void addCellEditorListener(CellEditorListener pListener)
  {
    listenerList.add(CellEditorListener.class, pListener);
  }

  public void removeCellEditorListener(CellEditorListener pListener)
  {
    listenerList.remove(CellEditorListener.class, pListener);
  }

  protected void fireEditingStopped()
  {
    Object[] listeners = listenerList.getListenerList();
    // The listener list holds class/listener pairs. Walking it from the end notifies the listener
    // added last first.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == CellEditorListener.class) {
        // One ChangeEvent, with this editor as source, is made on first need and shared by every
        // later notification.
        if (mChangeEvent == null)
          mChangeEvent = new ChangeEvent(this);
        ((CellEditorListener)listeners[i + 1]).editingStopped(mChangeEvent);
      }
    }
  }

  protected void fireEditingCanceled()
  {
    Object[] listeners = listenerList.getListenerList();
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == CellEditorListener.class) {
        if (mChangeEvent == null)
          mChangeEvent = new ChangeEvent(this);
        ((CellEditorListener)listeners[i + 1]).editingCanceled(mChangeEvent);
      }
    }
  }
}
