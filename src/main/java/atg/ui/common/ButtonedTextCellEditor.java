package atg.ui.common;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * This class is used to edit table cells which may have a button.
 *
 */
public abstract class ButtonedTextCellEditor 
  implements TableCellEditor, Serializable
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/ButtonedTextCellEditor.java#3 $$Change: 1174377 $";

  /**
   * Fixed so serialized editors stay compatible; the transient fields are not restored on
   * deserialization.
   */
  static final long serialVersionUID = -1928501290513220919L;

  //-------------------------------------
  // Properties
  //-------------------------------------

  protected JPanel mPanel;
  protected JTextField mTextField;
  protected JButton mButton;


  //-------------------------------------
  // Members
  //-------------------------------------
  protected EventListenerList listenerList = new EventListenerList ();
  protected transient ChangeEvent mChangeEvent;


  //-------------------------------------
  // EmptyBorder
  //-------------------------------------
  protected transient EmptyBorder smEmptyBorder =
    new EmptyBorder (0, 0, 0, 0);


  //-------------------------------------
  // Constructor
  //-------------------------------------
  /**
   *  Constructor with a default button.
   */
  public ButtonedTextCellEditor ()
  {
    // A null button makes the constructor build its own dot button.
    this (null);
  }


  /**
   * Constructs a new <code>ButtonedTextCellEditor</code> with the specified button.
   *
   * @param pButton a <code>JButton</code> that will be used to display ellipses ("...").
   */
  public ButtonedTextCellEditor (JButton pButton)
  {
    super ();

    // Panel
    mPanel = new JPanel ();
    mPanel.setLayout (new BorderLayout ());
    mPanel.setBorder (BorderFactory.createEmptyBorder ());
    // This replaces the border set on the previous line.
    mPanel.setBorder (smEmptyBorder);


    // Text Field
    mTextField = new DevTextField ();
    mTextField.setBorder (BorderFactory.createEmptyBorder ());
    mTextField.addActionListener (new ActionListener ()
    {
      public void actionPerformed (ActionEvent pActionEvent)
      {
        // Pressing Enter in the text field commits the edit.
        fireEditingStopped ();
      }
    });
    mPanel.add ("Center", mTextField);


    if (pButton == null)
    {
      mButton = new EditorButton (EditorButton.DOT);
    }
    else
    {
      mButton = pButton;
    }

    
    mButton.addActionListener (new ActionListener ()
    {
      public void actionPerformed (ActionEvent pActionEvent)
      {
        callDotPressed ();
      }
    });
    mPanel.add ("East", mButton);
  }


  //-------------------------------------
  // Method: Get/Set Text
  //-------------------------------------

  /**
   * Sets the value being displayed.
   *
   * @param pObject The object being edited.
   */
  public void setValue (Object pObject)
  {
    // A null value is shown as an empty field.
    mTextField.setText (null == pObject ? "" : pObject.toString ());
  }


  /**
   * Gets the new value of the object.
   */
  public Object getValue ()
  {
    return getCellEditorValue ();
  }


  //-------------------------------------
  // Method: callDotPressed
  //-------------------------------------
  void callDotPressed ()
  {
    dotButtonPressed ();
  }


  /**
   * Derived classes should override this method.
   */
  public void dotButtonPressed ()
  {
  }


  //-------------------------------------
  // Method: Add/Remove Cell Editor
  //-------------------------------------
  
  /**
   * Adds a <code>CellEditorListener</code> to this <code>ButtonedTextCellEditor</code>.
   *
   * @param pListener 
   */
  public void addCellEditorListener (CellEditorListener pListener)
  {
    listenerList.add (CellEditorListener.class, pListener);
  }

  
  /**
   * Removes a <code>CellEditorListener</code> from this <code>ButtonedTextCellEditor</code>.
   *
   * @param pListener 
   */
  public void removeCellEditorListener (CellEditorListener pListener)
  {
    listenerList.remove (CellEditorListener.class, pListener);
  }


  /*
   * Notify all listeners that have registered interest for
   * notification on this event type.  The event instance 
   * is lazily created using the parameters passed into 
   * the fire method.
   * @see EventListenerList
   */
  protected void fireEditingStopped ()
  {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      // The listener list stores class and listener pairs, hence the step of two and walking back
      // from the end.
      if (listeners[i]==CellEditorListener.class) {
        // Lazily create the event:
        if (mChangeEvent == null)
          mChangeEvent = new ChangeEvent(this);
        ((CellEditorListener)listeners[i+1]).editingStopped(mChangeEvent);
      }          
    }
  }

  /*
   * Notify all listeners that have registered interest for
   * notification on this event type.  The event instance 
   * is lazily created using the parameters passed into 
   * the fire method.
   * @see EventListenerList
   */
  protected void fireEditingCanceled ()
  {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==CellEditorListener.class) {
        // Lazily create the event:
        if (mChangeEvent == null)
          mChangeEvent = new ChangeEvent(this);
        ((CellEditorListener)listeners[i+1]).editingCanceled (mChangeEvent);
      }              
    }
  }


  //-------------------------------------
  // Method: Return the value of the text field
  //-------------------------------------

  /**
   * Returns the value contained in the editor.
   *
   * @return The new value, converted to the appropriate type.
   */
  public Object getCellEditorValue ()
  {
    // The edited value is always returned as a String, whatever type the cell held.
    return mTextField.getText ();
  }


  /**
   * Returns true if <code>pEventObject</code> is <b>not</b> a MouseEvent.  Otherwise,
   * it returns true if at least one click has occurred, and
   * returns false otherwise.
   *
   * @param pEventObject the event object
   * @return true  if cell is ready for editing, false otherwise
   * @see #shouldSelectCell
   */
  public boolean isCellEditable (EventObject pEventObject)
  {
    if (pEventObject instanceof MouseEvent) { 
      // A single click starts editing, unlike editors that wait for a double click.
      return ((MouseEvent)pEventObject).getClickCount() >= 1;
    }
    return true;
  }

  
  /**
   * Asks the editor if it can select the cell contained in <code>pEventObject</code>.
   *
   * @param pEventObject the event object
   * @return true if the event is an AWT event
   */
  public boolean shouldSelectCell (EventObject pEventObject)
  {
    if(pEventObject == null) {
      // With no event, focus goes to the editor panel, though the result is still false.
      mPanel.requestFocus();
    }
    return pEventObject instanceof AWTEvent;
  }


  /**
   * Notifies all listeners that the editing has stopped.
   *
   * @return true
   */
  public boolean stopCellEditing () 
  {
    fireEditingStopped ();
    // Editing always stops; no validation is done.
    return true;
  }


  /**
   * Tells the editor to cancel editing and not accept any partially
   * edited value.
   */
  public void cancelCellEditing () 
  {
    fireEditingCanceled ();
  }


  /**
   * Returns the editor panel holding the text field and the button.
   *
   * @param table the <code>JTable</code> that is asking the editor to edit;
   *              can be <code>null</code>
   * @param value the value of the cell to be edited; it is up to the
   *              specific editor to interpret and draw the value.  For example,
   *              if value is the string "true", it could be rendered as a
   *              string or it could be rendered as a check box that is checked.
   *              <code>null</code> is a valid value
   * @param isSelected  true if the cell is to be rendered with
   *                    highlighting
   * @param row     the row of the cell being edited
   * @param column  the column of the cell being edited
   * @return the editor panel
   */
  public Component getTableCellEditorComponent (JTable table, Object value,
                                                boolean isSelected,
                                                int row, int column)
  {
    setValue (value);
    // The button is made visible each time, undoing any hiding done elsewhere.
    mButton.setVisible (true);
    return mPanel;
  }

}
