package atg.ui.common;

import atg.ui.common.event.MethodSelectEvent;
import atg.ui.common.event.MethodSelectListener;
import atg.ui.common.model.ProjectModel;
import atg.ui.component.ComponentEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.MethodDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** JTable implementation to contain list of methods shareable by different
    DevApp implementations
 */
public class MethodTable extends DevMultiEditorTable
  implements ActionListener, MouseListener {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/common/MethodTable.java#3 $$Change: 1174377 $";


  static final String METHOD_RESULT_TITLE = DevApp.getResourceString("componentEditorMethodInvocationResult");
  static final String METHOD_ERROR        = DevApp.getResourceString("componentEditorMethodInvocationError");
  static final String METHOD_SUCCESS      = DevApp.getResourceString("componentEditorMethodInvocationSuccess");

  /**
   * Key for the client property that carries the row of the pressed invoke button from the editor
   * to actionPerformed.
   */
  static final String METHOD_SELECTED_ROW = "methodSelectedRow";


  /** the project model */
  ProjectModel mModel;

  /** Instance of the componenteditor, if present*/
  ComponentEditor mComponentEditor = null;

  /** Construct a method table with the given model
      @param   pModel model to associate w/ table
   */
  public MethodTable(ProjectModel pModel) {
    this(pModel, null);
  }

  public MethodTable(ProjectModel pModel, ComponentEditor pCompEditor) {
    // associate the project model
    mModel = pModel;

    // set the comp editor in the mComponentEditor
    mComponentEditor = pCompEditor;

    // set up renderers and editors
    initialize();
  }


  //-------------------------------------
  /** Get the default editor for the specified cell
      @param   row Row of cell for which to determine editor
      @param   column Column of cell for which to determine editor
      @return TableCellEditor
   */
  public javax.swing.table.TableCellEditor getDefaultEditor(int row, int column) {
    // Editors are picked by column class, and the model reports Object when there is no live
    // state. That class is where the invoke editor is registered.
    return getDefaultEditor(getColumnClass(column));
  }


  //-------------------------------------
  /** Get the table's model cast as the appropriate model type
   */
  public MethodModel getMethodModel() {
    return (MethodModel) getModel();
  }


  //-------------------------------------
  /** Set up the default editor, renderer and selection mode. */
  public void initialize() {

    // create the invoke cell editor
    InvokeCellEditor invokeEditor = new InvokeCellEditor(true);

    // listen to action events
    invokeEditor.getInvokeButton().addActionListener(this);

    // set it as the default for objects
    setDefaultEditor(Object.class, invokeEditor);

    // create the invoke cell renderer
    setDefaultRenderer(Object.class, new InvokeCellEditor(false));

    // set the selection model to single select
    setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

  }  // init


  //
  //  Mouse Listener methods
  //


  //-------------------------------------
  /** Listen for double-clicks. */
  public void mouseClicked(MouseEvent e)
  {
    if ( e.getClickCount() == 2 )
    {
      // double-clicks are currently ignored
    }
  }

  //-------------------------------------
  public void mousePressed(MouseEvent e)
  {
  }

  //-------------------------------------
  public void mouseReleased(MouseEvent e)
  {
  }

  //-------------------------------------
  public void mouseEntered(MouseEvent e)
  {
  }

  //-------------------------------------
  public void mouseExited(MouseEvent e)
  {
  }


  //
  //  Action Listener methods
  //


  //-------------------------------------
  /** Invoke the method for the row of the pressed invoke button, or the
      selected row, and show the result.
   */
  public void actionPerformed(ActionEvent e) {

    // get index of selected cell
    int row = getSelectedRow();

    // if this is a button event (it should be)...
    if (e.getSource() instanceof DevButton) {

      // cast source as button
      DevButton b = (DevButton)e.getSource();

      // get the property cell being edited
      Object o = b.getClientProperty(METHOD_SELECTED_ROW);

      // if there is a cell
      if (o != null) {

        // extract row from cell
        row = ((Integer)o).intValue();

      } // if cell
    } // if button


    // get the model from the table
    MethodModel model = getMethodModel();

    // An out-of-range row or an empty model makes invokeMethod return null, which then shows the
    // success message even though nothing ran.
    try {

      // ask the model to invoke the respective method
      String result = model.invokeMethod(row);

      // if we got a result...
      if (result != null) {

        // build up list of items for dialog
        Object[] messages = {
          model.getMethodName(row) + "() =",
            result
        };

        // tell the user the result
        DevOptionPane.showMessageDialog(UIUtilities.getWindowAncestor(this),
                                      messages,
                                      METHOD_RESULT_TITLE,
                                      JOptionPane.PLAIN_MESSAGE);

      } // if result

      // else method invoked but no return value
      else {

        // build up the message
        Object []  messages = {
          MessageFormat.format(METHOD_SUCCESS, model.getMethodName(row) + "() ")
            };

        // tell the user it work
        DevOptionPane.showMessageDialog(UIUtilities.getWindowAncestor(this),
                                      messages,
                                      METHOD_RESULT_TITLE,
                                      JOptionPane.PLAIN_MESSAGE);

      } // else no value

    } // try

    catch (InvocationTargetException ite) {
      // Shows the exception thrown inside the invoked method instead of the reflective wrapper.
      showInvocationErrorDialog(ite.getTargetException());
    }
    catch (NoSuchMethodException nsme) {
      showInvocationErrorDialog(nsme);
    }
    catch (IllegalAccessException iae) {
      showInvocationErrorDialog(iae);
    }
    catch (atg.security.SecurityException se) {
      // Security failures get their own dialog, not the generic error dialog.
      DevSecurityDialog.showSecurityDialog(this, se);
    }


  }


  //-------------------------------------
  /** Present an error message dialog.
   */
  public void showInvocationErrorDialog(Throwable t) {

    // build up list of items for dialog
    Object[] messages = { t.getClass().getName(), t.getMessage()
    };

    // search up to parent frame for accurate centering
    DevOptionPane.showMessageDialog(UIUtilities.getWindowAncestor(this),
                                  messages,
                                  METHOD_ERROR,
                                  JOptionPane.ERROR_MESSAGE);

  }


  //
  //  MethodSelectListener methods
  //


  //-------------------------------------
  /** Add a <I>MethodSelectListener</I> to the table.
   */
  public void addMethodSelectListener(MethodSelectListener pListener) {
    listenerList.add(MethodSelectListener.class, pListener);
  }



  //
  //  ListSelectionListener methods
  //


  //-------------------------------------
  /** Handler for selection changes; notifies the method select listeners. */
  public void valueChanged(ListSelectionEvent e) {

    // let superclass do necessary stuff
    super.valueChanged( e );

    // this should mean it was just a deselection
    if ( e.getFirstIndex() == -1 || e.getLastIndex() == -1 )
      return;


    // get the list of registered listeners
    Object[] listeners = listenerList.getListenerList();

    // create an event object (on the fly - just when its needed)
    MethodSelectEvent selectEvent = null;

    // for each registered listener
    for (int i = listeners.length-2 ; i >= 0 ; i-=2) {

      // if this is a MethodSelect listener...
      if (listeners[i] == MethodSelectListener.class) {

        // if we don't have an event yet...
        if (selectEvent == null) {

          // create it with the currently selected row
          int index = getSelectedRow();

          // get the method descriptor for the selected row
          MethodDescriptor md = getMethodModel().getMethodDescriptor(index);

          // No valid descriptor means no event, so the remaining listeners are not called either.
          if ( md == null )
            return;

          // use it to create the event
          selectEvent = new MethodSelectEvent(this,
                                              index,
                                              md);

        } // if the event was never created


        // generate the event for this listener
        ((MethodSelectListener)listeners[i+1]).methodSelect(selectEvent);


      } // if this is a MethodSelectListener
    }
  }


  //-------------------------------------
  /**
     Panel which provides the look of a button and a label in one, with the
     cell's value being displayed in label space and an invoke button
     to allow the user to invoke the method.
   */
  class InvokeCellEditor extends JPanel
    implements TableCellEditor, TableCellRenderer {


    //
    // member data
    //

    /** label object for display */
    JLabel  mLabel;

    /** button object for display */
    JButton mInvokeButton;


    //-------------------------------------
    /**
       Construct an InvokeCellEditor
    */
    public InvokeCellEditor(boolean pEnabled) {

      // set the layout manager
      setLayout(new BorderLayout());

      // create the label piece
      mLabel = new DevLabel();
      // The label must be opaque, or the background colours set below would not paint.
      mLabel.setOpaque(true);
      mLabel.setBackground(Color.white);

      // pad label text on the left
      mLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

      // put the label in center
      add(mLabel, BorderLayout.CENTER);

      // create the button piece
      mInvokeButton = new DevButton("methodTableInvokeButtonText");

      // listen for changes to the button model
      mInvokeButton.getModel().addChangeListener(new ChangeListener() {
          // Clicks fire on press instead of release. The editor can be swapped before the release
          // arrives, and the click would then be lost.
          public void stateChanged(ChangeEvent e) {

            // if this change was for a press
            if (mInvokeButton.getModel().isPressed()) {

              // emulate a click, which would have occured on release
              mInvokeButton.doClick();
            }

          }
        }
        );

      mInvokeButton.setFocusPainted(false);
      // Removes key bindings from the button so keystrokes in the table do not trigger an invoke.
      mInvokeButton.resetKeyboardActions();

      // put the button on west side of panel
      add(mInvokeButton, BorderLayout.WEST);

    }


    //-------------------------------------
    /** Called when using the cell for edit
     */
    public Component getTableCellEditorComponent(JTable  table,
                                                 Object  value,
                                                 boolean isSelected,
                                                 int     row,
                                                 int     column)
    {
      // Set on each call because one instance is reused for every row.
      setValue(value);
      mLabel.setForeground(table.getSelectionForeground());
      // The editing cell always shows selection colours, since editing implies the row is
      // selected.
      mLabel.setBackground(table.getSelectionBackground());

      // disable the invoke button according to status of the cell
      mInvokeButton.setEnabled(table.isCellEditable(row, column));

      // associate the current row w/ the button
      mInvokeButton.putClientProperty(METHOD_SELECTED_ROW, new Integer(row));

      return this;
    }


    //-------------------------------------
    /** Called when using the cell for render
     */
    public Component getTableCellRendererComponent(JTable  table,
                                                 Object  value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int     row,
                                                 int     column)
    {
      setValue(value);

      // if the cell is shown as selected...
      if (isSelected) {

        // show label selected
        mLabel.setForeground(table.getSelectionForeground());
        mLabel.setBackground(table.getSelectionBackground());
      }
      // if the cell is shown NOT as selected....
      else {

        // show normal colors
        mLabel.setForeground(table.getForeground());
        mLabel.setBackground(table.getBackground());
      }

      // disable the invoke button according to status of the cell
      mInvokeButton.setEnabled(table.isCellEditable(row, column));

      return this;
    }


    //-------------------------------------
    /** Returns the value contained in the editor
     */
    public Object getCellEditorValue()
    {
      // return null in case any editor calls this method
      return null;
    }


    //-------------------------------------
    /** Asks the editor if it can start editing using anEvent.
     */
    public boolean 	isCellEditable(EventObject anEvent)
    {
      return true;
    }


    //-------------------------------------
    /** Returns true if the editing cell should be selected, false otherwise.
     */
    public boolean 	shouldSelectCell(EventObject anEvent)
    {
      return true;
    }


    //-------------------------------------
    /** Tells the editor to stop editing and accept any partially edited value
     * as the value of the editor.
     */
    public boolean 	stopCellEditing()
    {
      return true;
    }


    //-------------------------------------
    /** Tells the editor to cancel editing and not accept any partially edited
     * value.
     */
    public void 	cancelCellEditing()
    {
    }


    //-------------------------------------
    /** Adds a listener to the list that's notified when the editor stops, or
     * cancels editing.
     * @param l - CellEditorListener
     */
    public void addCellEditorListener(CellEditorListener l)
    {
    }


    //-------------------------------------
    /** Removes a listener from the list that's notified
     * @param l - CellEditorListener
     */
    public void removeCellEditorListener(CellEditorListener  l)
    {
    }


    //-------------------------------------
    /** set the value of this cell editor
     */
    public void setValue(Object obj) {
      if (obj != null) {
        mLabel.setText(obj.toString());
      }
      else {
        mLabel.setText("");
      }
    }


    //-------------------------------------
    /** Get the invoke button
     */
    public JButton getInvokeButton() {
      return mInvokeButton;
    }

  }  // InvokeCellEditor



}
