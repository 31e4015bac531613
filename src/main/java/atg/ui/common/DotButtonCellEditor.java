package atg.ui.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * A table cell editor made of a value component, which the subclass creates, and a dot button
 * at its right that calls dotButtonPressed, typically to pick a value from a chooser. The editor
 * is an action listener so that the value component can commit the edit, e.g. on Enter.
 */
public abstract class DotButtonCellEditor
  extends JPanel
  implements TableCellEditor, ActionListener
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/DotButtonCellEditor.java#3 $$Change: 1174377 $";

  /** The component showing and editing the value */
  protected JComponent mValueComponent;

  /** The dot button */
  protected JButton mDotButton;

  /**
   * Made lazily by the fire methods and reused; its source is always this editor.
   */
  protected transient ChangeEvent mChangeEvent;

  //-------------------------------------
  public DotButtonCellEditor()
  {
    super(new BorderLayout());
    // Subclasses build their component here, so createValueComponent runs before their own
    // constructor body.
    mValueComponent = createValueComponent();
    // createValueComponent must return a component; a null fails when it is added.
    add(mValueComponent, BorderLayout.CENTER);

    mDotButton = new EditorButton(EditorButton.DOT);
    mDotButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The edit is not stopped here; the subclass commits it if it sets a value.
        dotButtonPressed();
      }
    });
    add(mDotButton, BorderLayout.EAST);
  }

  //-------------------------------------
  /** Creates the component that shows and edits the value. */
  public abstract JComponent createValueComponent();

  /** Called when the dot button is pressed. */
  public abstract void dotButtonPressed();

  /** Shows the given value in the value component. */
  public abstract void setValue(Object pValue);

  public abstract Object getCellEditorValue();

  //-------------------------------------
  /**
   * Commits the edit; the value component sends its actions here.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Commits without checking the value, since stopCellEditing always accepts.
    stopCellEditing();
  }

  //-------------------------------------
  // TableCellEditor

  public Component getTableCellEditorComponent(JTable pTable, Object pValue,
                                               boolean pIsSelected, int pRow, int pColumn)
  {
    // The font is taken from the table each time, so the editor matches the table it is in.
    setFont(pTable.getFont());
    mValueComponent.setFont(pTable.getFont());
    setValue(pValue);
    return this;
  }

  /**
   * A single click is enough to start editing.
   */
  public boolean isCellEditable(EventObject pEvent)
  {
    if (pEvent instanceof MouseEvent)
      return ((MouseEvent)pEvent).getClickCount() >= 1;
    return true;
  }

  public boolean shouldSelectCell(EventObject pEvent)
  {
    return true;
  }

  public boolean stopCellEditing()
  {
    // Always accepts; the table then reads getCellEditorValue.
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
    // The list holds class and listener pairs, hence the step of 2; walking backward notifies the
    // latest listener first.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == CellEditorListener.class) {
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
