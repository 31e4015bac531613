package atg.ui.common.propeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

//-----------------------------------------------------------------------------
//  Class:	TagCellEditor
//-----------------------------------------------------------------------------

/**
 * PropertyCellEditor used when we have a PropertyEditor and we want
 * to use the tag values for the combo.  If there is not PropertyEditor,
 * then do nothing.
 */
public
class TagCellEditor extends PropertyCellEditor implements ItemListener
{
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/TagCellEditor.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // Members

    String mNullTag = null;
    /**
     * This stays false until startCellEditing's deferred task runs. Item events fired while the
     * combo is refilled therefore never commit an edit.
     */
    boolean mStopOnChange = false;
    TagComboBox mComboBox = new TagComboBox(this);

    //-----------------------------------
    /**
     * Create a combo box editor for the property editor's tag strings
     */
    public TagCellEditor ()
    {
        // Item changes are routed to itemStateChanged. That method commits only while
        // mStopOnChange is true.
        mComboBox.addItemListener (this);
        setLayout (new BorderLayout());
        add (mComboBox, "Center");
    }

    //-----------------------------------
    public Component getTableCellEditorComponent (JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  int row,
                                                  int column)
    {
        //-------------------------------------
        // The superclass knows how to set up stuff basic to when
        // we intiate editing.

        Component c = super.getTableCellEditorComponent
                (table, value, isSelected, row, column);

        //-------------------------------------
        // Match the combo box font to the table's font.

        mComboBox.setFont (table.getFont());

        //-------------------------------------
        // Fill the combobox from the property editor, if we have one.

        mStopOnChange = false;
        // The flag is cleared just before refilling, so the selection changes made by the refill
        // do not end the edit.
        initTagComboBox (this, mComboBox, value, mNullTag);

        return c;
    }

    //-----------------------------------
    public boolean stopCellEditing ()
    {
        // A selected item equal to the null tag stores null. Any other item, including a null
        // selection, goes through convertFromString.
        String valStr = (String) mComboBox.getSelectedItem();
        
        //-------------------------------------
        // Check to see if the string is the special null tag.  If we
        // aren't checking to add this special tag then don't worry
        // about it.

        if (mNullTag == null ||
            valStr == null ||
            !valStr.equals (mNullTag))
            setValue (convertFromString (valStr));
        else
            setValue (null);

        return super.stopCellEditing();
    }

    //-----------------------------------
    public boolean startCellEditing (EventObject pEvent)
    {
        //-------------------------------------
        // Since this might be called as the user is selecting
        // our item, wait until they are finished with event
        // processing to set the flag.  If we always stop the editing
        // on item changes, then us using the keyboard won't work.

        SwingUtilities.invokeLater (new Runnable()
        {
            // This runs after the current event finishes. An item change made by the click that
            // started editing therefore does not stop it at once.
            public void run()
            {
                mStopOnChange = true;
            }
        });

        // If this was not caused from an event, assume we want to start
        // editing the field.
        
        if (pEvent == null)
            mComboBox.requestFocus ();
        
        return true;
    }

    //-----------------------------------
    /**
     * Set and get the null tag.  This should be the string
     * that signals that the property should be set to null.
     */
    public void setNullString (String pNullString)
    {
        // This is read each time editing starts, so set it before then. Null means no null entry
        // is offered.
        mNullTag = pNullString;
    }

    //-----------------------------------
    /**
     * Set and get the null tag.  This should be the string
     * that signals that the property should be set to null.
     */
    public String getNullString ()
    {
        return mNullTag;
    }

    //-----------------------------------
    public void itemStateChanged (ItemEvent pEvent)
    {
        // Keyboard browsing works only while the flag is false. Once set, any item change ends the
        // edit.
        if (mStopOnChange)
        {
            SwingUtilities.invokeLater (new Runnable()
            {
                public void run()
                {
                    // The commit is deferred until the combo has finished handling its own event.
                    stopCellEditing();
                }
            });
        }
    }

    //-------------------------------------
    // Static methods.


    //-----------------------------------
    /**
     * Fill the combo box with the tag values and select the current value.
     */
    protected static void initTagComboBox (PropertyCellEditor pCellEditor,
                                           JComboBox pComboBox,
                                           Object pValue,
                                           String pNullTag)
    {
        if (pCellEditor.getPropertyEditor() != null)
        {
            //-------------------------------------
            // Set up to check for tag values.

            String[] tags = pCellEditor.getPropertyEditor().getTags();

            //-------------------------------------
            // Pull in any tag values, plus the null tag if there is one.

            if (tags != null)
            {
                // The old items are replaced only when the editor has tags. With no tags, the
                // previous edit's items remain.
                pComboBox.removeAllItems();
                for (int i = 0; i < tags.length; i++)
                    pComboBox.addItem (tags[i]);
                                       
                // The null tag is always appended after the real tags. For tags A and B it becomes
                // the third item.
                if (pNullTag != null)
                    pComboBox.addItem (pNullTag);
            }

            //-------------------------------------
            // Select the converted string for the value.  If it
            // can't be converted, use the value's toString().

            if (pValue == null)
            {
                // A null value shows the null tag if there is one. Otherwise it shows the first
                // item, and nothing when the combo is empty.
                if (pNullTag != null)
                    pComboBox.setSelectedItem (pNullTag);
                else
                {
                    if (pComboBox.getItemCount() > 0)
                        pComboBox.setSelectedIndex (0);
                }
            }
            else
            {
                // If convertToString yields null, toString is used instead. A string not in the
                // list may still be set as the selection.
                String s = pCellEditor.convertToString (pValue);
                if (s != null)
                    pComboBox.setSelectedItem (s);
                else
                    pComboBox.setSelectedItem (pValue.toString());
            }
        }
    }
}
