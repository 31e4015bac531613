package atg.ui.common.propeditor;

import atg.beans.DynamicPropertyDescriptor;
import atg.ui.common.EditorButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A property cell editor with a detail button at its right. The button shows when one of the
 * detail editor managers offers a detail editor for the cell's property; pressing it opens that
 * editor on the cell's value, and its result, once accepted, ends the edit.
 */
public class DetailCellEditor
  extends PropertyCellEditor
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/DetailCellEditor.java#3 $$Change: 1174377 $";

  /** The managers asked for a detail editor, in order */
  Collection mDetailEditorManagers = PropertyDetailEditorManager.defaultManagers();

  /** The detail editor for the cell being edited, null if none */
  PropertyDetailEditor mDetailEditor;

  JButton mDetailButton;

  //-------------------------------------
  public DetailCellEditor()
  {
    mDetailButton = new EditorButton(EditorButton.DOT);
    // Hidden until a detail editor is found for the cell being edited.
    mDetailButton.setVisible(false);
    mDetailButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        detailButtonPressed();
      }
    });
    add(mDetailButton, BorderLayout.EAST);
  }

  //-------------------------------------
  public void setDetailEditorManagers(Collection pManagers)
  {
    mDetailEditorManagers = pManagers;
  }

  //-------------------------------------
  /**
   * Looks up the detail editor for the cell's property and shows the button if there is one.
   */
  public Component getTableCellEditorComponent(JTable pTable, Object pValue,
                                               boolean pIsSelected, int pRow, int pColumn)
  {
    Component c = super.getTableCellEditorComponent(pTable, pValue, pIsSelected, pRow, pColumn);

    // Reset on every edit, so the editor found for a previous cell never carries over.
    mDetailEditor = null;
    TableModel model = pTable.getModel();
    // With no managers, or a model other than a PropertyTableModel, the button stays hidden.
    if (mDetailEditorManagers != null && model instanceof PropertyTableModel) {
      DynamicPropertyDescriptor descriptor =
        ((PropertyTableModel)model).getDynamicPropertyDescriptor(getRow(), getColumn());
      if (descriptor != null)
        mDetailEditor = PropertyDetailEditorManager.findEditor(mDetailEditorManagers, descriptor, getPropertyEditor());
    }
    mDetailButton.setVisible(mDetailEditor != null);
    return c;
  }

  //-------------------------------------
  /**
   * Opens the detail editor on the cell's value. When it closes with its result accepted the
   * result becomes the value and the edit ends; otherwise the edit is cancelled.
   */
  public void detailButtonPressed()
  {
    // Held in a final local, so the handler works on the editor that was opened even if another
    // edit replaces mDetailEditor before it closes.
    final PropertyDetailEditor editor = mDetailEditor;
    if (editor == null)
      return;
    PropertyTable table = getPropertyTable();
    // Without a table, the default configuration is used.
    PropertyTableConfiguration config = (table != null) ?
      table.createDefaultTableConfiguration() : new DynamicBeanTableConfiguration();

    editor.editDetails(this, getCellEditorValue(), config, new PropertyDetailEditor.Handler() {
      // The editor dialogs pass true when closed with OK, false when cancelled or closed.
      public void editDone(boolean pAccepted) {
        if (pAccepted) {
          // The value is set before editing stops, because the table reads getCellEditorValue when
          // told the edit has stopped.
          setValue(editor.getEditResult());
          fireEditingStopped();
        }
        else {
          fireEditingCanceled();
        }
      }
    });
  }
}
