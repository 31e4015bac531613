package atg.ui.common.propeditor;

import atg.ui.common.DevTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a property value as text in a text field, converting through the cell's property editor;
 * Enter ends the edit. Text that is no valid value keeps the edit going. With emptyIsNull set,
 * empty text gives null.
 */
public class ObjectCellEditor
  extends DetailCellEditor
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/ObjectCellEditor.java#3 $$Change: 1174377 $";

  JTextField mTextField;

  /** The text shown for the value when editing started */
  String mShownText = "";

  boolean mEmptyIsNull = false;

  //-------------------------------------
  public ObjectCellEditor()
  {
    mTextField = new DevTextField();
    mTextField.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
    mTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        stopCellEditing();
      }
    });
    add(mTextField, BorderLayout.CENTER);
  }

  //-------------------------------------
  public void setEmptyIsNull(boolean pEmptyIsNull)
  {
    mEmptyIsNull = pEmptyIsNull;
  }

  //-------------------------------------
  public Component getTableCellEditorComponent(JTable pTable, Object pValue,
                                               boolean pIsSelected, int pRow, int pColumn)
  {
    Component c = super.getTableCellEditorComponent(pTable, pValue, pIsSelected, pRow, pColumn);
    // Takes the table's font on every edit, so the text matches the table's cells.
    mTextField.setFont(pTable.getFont());
    return c;
  }

  //-------------------------------------
  /**
   * Takes the value and shows its text.
   */
  public void setValue(Object pValue)
  {
    super.setValue(pValue);
    // Records the text of the value as set, so stopCellEditing can recognise unchanged text and
    // keep the value without converting it back.
    mShownText = convertToString(pValue);
    mTextField.setText(mShownText);
  }

  //-------------------------------------
  /**
   * Passes the focus to the text field, so that a table starting an edit can give the editor
   * the focus.
   */
  public void requestFocus()
  {
    mTextField.requestFocus();
  }

  //-------------------------------------
  public boolean startCellEditing(EventObject pEvent)
  {
    // A null event comes from an edit started without one, as editCellAt(row, column) does. The
    // field then takes the focus with all its text selected, so typing replaces it.
    if (pEvent == null) {
      mTextField.requestFocus();
      mTextField.selectAll();
    }
    return true;
  }

  //-------------------------------------
  /**
   * Converts the text to the value and ends the edit; text that can't be converted keeps the edit
   * going. Unchanged text keeps the value as it was.
   */
  public boolean stopCellEditing()
  {
    String text = mTextField.getText();
    // Unchanged text skips conversion, so a value whose text would not convert back exactly is
    // kept as it was.
    if (!text.equals(mShownText)) {
      Object value;
      // With emptyIsNull off, empty text goes through convertFromString like any other text.
      if (mEmptyIsNull && text.length() == 0) {
        value = null;
      }
      else {
        try {
          value = convertFromString(text);
        }
        catch (IllegalArgumentException e) {
          // Returning false keeps the editor open, still showing the text that failed to convert.
          return false;
        }
      }
      // super.setValue is called, not this.setValue, so the field keeps the typed text and
      // mShownText stays as it was.
      super.setValue(value);
    }
    return super.stopCellEditing();
  }
}
