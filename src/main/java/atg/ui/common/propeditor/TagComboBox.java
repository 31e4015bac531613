/*
 * Tag combo box for property cells that, while its popup is closed, uses the up and down arrow
 * keys to move the property table's row selection instead of its own. A focus flag makes the first
 * arrow press after the box gains focus do nothing but clear the flag. Later presses select the
 * neighbouring row, keep the current column and stop any edit in progress. All other keys, and
 * arrows while the popup is open, go to normal combo box handling.
 */
package atg.ui.common.propeditor;

import atg.ui.common.DevComboBox;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ListSelectionModel;

//-----------------------------------------------------------------------------
//  Class:	TagComboBox
//-----------------------------------------------------------------------------

/**
 * DevComboBox which can change user's selection from the table using
 * up and down keyboard keys and save focus
 */
public
class TagComboBox extends DevComboBox implements FocusListener
{
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/TagComboBox.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // Members

    TagCellEditor mCellEditor;
    /**
     * Set when focus is gained, and cleared when focus is lost or after any handled arrow press.
     * As a result, only the first arrow press after gaining focus is skipped.
     */
    boolean mFirstHaveKeyboardFocus = false;
    static Map smProcessKeys = new HashMap();
    static
    {
        // Keys are matched by their getKeyText strings, and only the keys matter, since every
        // value is null.
        smProcessKeys.put (KeyEvent.getKeyText (KeyEvent.VK_UP), null);
        smProcessKeys.put (KeyEvent.getKeyText (KeyEvent.VK_DOWN), null);
        smProcessKeys.put (KeyEvent.getKeyText (KeyEvent.VK_KP_UP), null);
        smProcessKeys.put (KeyEvent.getKeyText (KeyEvent.VK_KP_DOWN), null);
    }

    //-----------------------------------
    /**
     * Creates a TagComboBox with the specified TagCellEditor reference
     */
    public TagComboBox (TagCellEditor pCellEditor)
    {
        mCellEditor = pCellEditor;
        addFocusListener (this);
    }

    //-----------------------------------
    /**
     * Processes keookards events occuring on combobox
     */
    public void processKeyEvent (KeyEvent pKeyEvent)
    {
        int code = pKeyEvent.getKeyCode();
        if (smProcessKeys.containsKey (KeyEvent.getKeyText (code)) &&
            !isPopupVisible())
        {
            // Only the press of an arrow key moves the selection; its release is swallowed.
            if (pKeyEvent.getID() != KeyEvent.KEY_PRESSED)
                return;
            if (!mFirstHaveKeyboardFocus)
            {
                PropertyTable table = mCellEditor.getPropertyTable();
                int row = table.getSelectedRow();
                int rowCount = table.getRowCount();

                // Up from row 1 wraps to the last row, and down from the last row wraps to row 1,
                // so wrapping never lands on row 0. With 5 rows, up from row 1 gives 4, down from
                // row 4 gives 1, and up from row 2 gives 1.
                if (code == KeyEvent.VK_UP)
                {
                    if (row == 1)
                        row = rowCount - 1 ;
                    else if (row > 1)
                        row--;
                }
                else if (code == KeyEvent.VK_DOWN)
                {
                    // With no selection, row is -1 and down makes it 0. Keypad arrows match
                    // neither code here, so they reselect the current row.
                    if (row == rowCount - 1)
                        row = 1;
                    else if (row < rowCount)
                        row++;
                }
                ListSelectionModel csm = table.getColumnModel().
                    getSelectionModel();
                // Reselecting the current column keeps the selection in the same column while only
                // the row changes.
                csm.setSelectionInterval (table.getSelectedColumn(),
                                          table.getSelectedColumn());
                ListSelectionModel rsm = table.getSelectionModel();
                rsm.setSelectionInterval (row, row);
                // Stopping the table's active editor commits its current value before the
                // selection moves on.
                if (table.isEditing())
                    table.getCellEditor().stopCellEditing();
            }
            mFirstHaveKeyboardFocus = false;
        }
        else
        {
            super.processKeyEvent (pKeyEvent);
        }
    }
    
    //-----------------------------------
    public void focusGained (FocusEvent pFocusEvent)
    {
        mFirstHaveKeyboardFocus = true;
    }

    //-----------------------------------
    public void focusLost (FocusEvent pFocusEvent)
    {
        mFirstHaveKeyboardFocus = false;
    }
}
