/*
 * Edits and renders a boolean property cell as a vertical pair of radio buttons, one for true and
 * one for false. The editor component is the renderer component itself. Clicking either button
 * commits at once through stopCellEditing, which stores whether the true button is selected.
 * Rendering lets the superclass set up the cell, then selects the button that matches the Boolean
 * value.
 */
package atg.ui.common.propeditor;

import atg.ui.common.DevApp;
import atg.ui.common.DevRadioButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

//-----------------------------------------------------------------------------
//  Class:	RadioBooleanRenditor
//-----------------------------------------------------------------------------

public
class RadioBooleanRenditor extends PropertyCellEditor implements TableCellRenderer
{
    public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/RadioBooleanRenditor.java#3 $$Change: 1174377 $";

    /**
     * The default labels come from the application's resource strings, and the no-argument
     * constructor passes them on.
     */
    public static final String sDefaultTrueText =
        DevApp.getResourceString ("defaultTrueText");
    public static final String sDefaultFalseText =
        DevApp.getResourceString ("defaultFalseText");

    //-------------------------------------
    // Members

    JPanel mRadioPanel = new JPanel();
    /**
     * Both buttons share one ButtonGroup, so the stored value can be read from the true button
     * alone.
     */
    DevRadioButton mTrueButton = new DevRadioButton();
    DevRadioButton mFalseButton = new DevRadioButton();

    //-----------------------------------
    public RadioBooleanRenditor ()
    {
        this (sDefaultTrueText, sDefaultFalseText);
    }

    //-----------------------------------
    /**
     * Create a radio button editor with the given true and false labels
     */
    public RadioBooleanRenditor (String pTrueText, String pFalseText)
    {
        setTrueText (pTrueText);
        setFalseText (pFalseText);

        // Grouping makes the pair mutually exclusive, so stopCellEditing can take false to mean
        // simply that the true button is not selected.
        ButtonGroup group = new ButtonGroup();
        group.add (mTrueButton);
        group.add (mFalseButton);

        // Each click on either button ends editing at once, so the choice is committed without the
        // user leaving the cell.
        mTrueButton.addActionListener (new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                stopCellEditing();
            }
        });

        mFalseButton.addActionListener (new ActionListener()
        {
            public void actionPerformed (ActionEvent e)
            {
                stopCellEditing();
            }
        });

        mRadioPanel.setLayout (new BoxLayout (mRadioPanel, BoxLayout.Y_AXIS));
        mRadioPanel.add (mTrueButton);
        mRadioPanel.add (mFalseButton);

        // Empty borders keep the buttons close together, which keeps the panel's preferred height
        // small, and that height becomes the row height in other tables.
        mTrueButton.setBorder (BorderFactory.createEmptyBorder());
        mFalseButton.setBorder (BorderFactory.createEmptyBorder());
        // match the panel and buttons to the editor's background
        mRadioPanel.setBackground (getBackground());
        mTrueButton.setBackground (getBackground());
        mFalseButton.setBackground (getBackground());

        setLayout (new BorderLayout());
        add (mRadioPanel, "Center");
    }

    //-----------------------------------
    public void setTrueText (String pText)
    {
        mTrueButton.setText (pText);
    }

    //-----------------------------------
    public void setFalseText (String pText)
    {
        mFalseButton.setText (pText);
    }

    //-----------------------------------
    public Component getTableCellEditorComponent (
        JTable pTable,
        Object pValue,
        boolean pIsSelected,
        int pRow,
        int pColumn)
    {
        // Editing and rendering share one component, and hasFocus is passed as false because the
        // editor call has no focus flag of its own.
        return getTableCellRendererComponent (pTable,
                                              pValue,
                                              pIsSelected,
                                              false,
                                              pRow,
                                              pColumn);
    }

    //-----------------------------------
    public boolean stopCellEditing ()
    {
        // The true button's state alone decides the value: true when it is selected, false
        // otherwise. The value is stored before the superclass finishes editing.
        setValue (new Boolean (mTrueButton.isSelected()));
        return super.stopCellEditing();
    }

    //-----------------------------------
    public Component getTableCellRendererComponent (JTable pTable,
                                                    Object pValue,
                                                    boolean pIsSelected,
                                                    boolean pHasFocus,
                                                    int pRow,
                                                    int pColumn)
    {
        // In any table other than the property table, the row is resized to the panel's preferred
        // height so that both stacked buttons fit.
        if (getPropertyTable() != pTable)
            pTable.setRowHeight (pRow, mRadioPanel.getPreferredSize().height);

        // let superclass do the set up of our members
        Component c = super.getTableCellEditorComponent (pTable, pValue, pIsSelected, pRow, pColumn);
        // The value must be a Boolean or null. A null value leaves whichever button was selected
        // before unchanged.
        Boolean val = (Boolean)pValue;
        if (val != null)
        {
            boolean isTrue = val.booleanValue ();
            if (isTrue)
                mTrueButton.setSelected (true);
            else
                mFalseButton.setSelected (true);
        }

        return c;
    }

}
