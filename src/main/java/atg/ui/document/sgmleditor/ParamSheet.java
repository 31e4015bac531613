package atg.ui.document.sgmleditor;

import atg.droplet.ParamDescriptor;
import atg.ui.common.DevApp;
import atg.ui.common.DevTextField;
import atg.ui.common.DotButtonCellEditor;
import atg.ui.common.FontUtilities;
import atg.ui.common.UIUtilities;
import atg.ui.common.event.ParamSelectListener;
import atg.ui.common.model.DynamoValue;
import atg.ui.common.model.ProjectModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * ParamSheet is a class used to display a sheet containing parameter names and values.
 *
 **/

public class ParamSheet extends ElementSheet {

    /**
     * Holds the class version string.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/ParamSheet.java#3 $$Change: 1174377 $";

    /**
     * Localized tooltip string for required parameters.
     */
    public static String smRequired =
          DevApp.getResourceString("dropletEditorRequiredToolTip") + " ";
    /**
     * Localized tooltip string for undefined parameters.
     */
    public static String smUndefinedParamToolTip =
          DevApp.getResourceString("dropletEditorUndefinedParamToolTip");

    /**
     * Localized string placed on the Edit menu if this edit is the rightmost
     * edit to be undone or redone.
     */
    public static String smInsertDescription =
          DevApp.getResourceString("dropletEditorUndoText");

    //-------------------------------------
    // Miscellaneous constants.

    /**
     * Common border for table cells (except at the top)
     */
    public static final Border smTableBorder = BorderFactory.createEmptyBorder(0,2,0,0);
    /**
     * minimum column width for the parameter column
     */
    public static final int PARAM_COLUMN_MIN_WIDTH = 40;
    /**
     * minimum column width for the value column
     */
    public static final int VALUE_COLUMN_MIN_WIDTH = 100;

    //-------------------------------------
    // Members.

    /**
     * Default color of foreground.
     */
    private Color mDefaultForeground = getForeground();
    /**
     * Default color of background.
     */
    private Color mDefaultBackground = SystemColor.window;


    // -------------------------------------
    /**
     * Construct the sheet.
     */
    public ParamSheet ( ProjectModel projectModel, SheetModel sheetModel,
                        DynamoPageEditorFrame dpef ) {
        // The sheet model is given to the superclass first, because initialize works on the column
        // model built from it.
        super(projectModel, sheetModel);

        initialize();
    }

    // -------------------------------------
    /**
     * Initialze the sheet.
     */
    private void initialize() {
        // Default editor for column 0 should be string editor.
        //
        TableColumnModel cm = getColumnModel();


        JTextField jtf = new DevTextField();
        jtf.setBorder(new LineBorder(Color.black));
        jtf.setFont( FontUtilities.getDefaultFont());
        // This replaces the line border set just above, so only the empty border is in effect.
        jtf.setBorder(smTableBorder);
        DefaultCellEditor dce = new DefaultCellEditor(jtf);
        // A click count of 0 lets editing of the name cell start without a click threshold.
        dce.setClickCountToStart(0);
        cm.getColumn(0).setCellEditor(dce);
        cm.getColumn(0).setCellRenderer(new ParamCellRenderer());

        ValueCellEditor vce = new ValueCellEditor();
        vce.addKeyListener(this);
        cm.getColumn(1).setCellEditor(vce);
        cm.getColumn(1).setCellRenderer(new ValueCellRenderer());

    }

    // -------------------------------------
    /**
     * A simple class to dump the state of the sheet so that editor can
     * be tested quickly.
     **/
    class DumpAction extends AbstractAction {
        public DumpAction (String pS) {
        super(pS);
        }

        public void actionPerformed (ActionEvent evt) {
          System.out.println("DUMP");
        }
    }

    //-------------------------------------

    /**
      * Add the listener to this object.
      *
      * @param pListener The listener to add.
      */
    public void addParamSelectListener (ParamSelectListener pListener) {
      listenerList.add(ParamSelectListener.class, pListener);
    }

    //-------------------------------------
    // Implementing ElementSheet

    public SGMLElement getSGMLElementFromEvent(TableModelEvent tme) {
        SGMLElement element = null;

        ParamSheetModel model = (ParamSheetModel) tme.getSource();

        // A change to the name column carries the old name, which is the only way to find the
        // element before it was renamed.
        if ( tme instanceof ParamSheetModel.ParamTableModelEvent && 1 != tme.getColumn()) {
            ParamSheetModel.ParamTableModelEvent ptme = (ParamSheetModel.ParamTableModelEvent) tme;
            // It is the name column that is out of whack,
            // so look for the element whose name is the old value
            element = model.getSGMLElement(DynamoPageDocument.ParamElement.class, 
                                           (String) ptme.getOldValue());
        }
        else {
            // We have changed some fact about the value col,
            // or we are adding the thing; use the name column.
            String rowName = (String) model.getValueAt(tme.getFirstRow(), 0);
            element = model.getSGMLElement(DynamoPageDocument.ParamElement.class, rowName);
        }
        return element;
    }

    //-------------------------------------

    /**
     * Returns the offset where new <param> and <oparam> tags should be inserted:
     * the end of the last param tag, or the end of the first child element.
     **/

    public static int getInsertionPoint(SGMLElement elem) {
        SGMLElement child = getLastParamElement(elem);
        if ( null != child ) {
            // New params go right after the last existing param or oparam, keeping them grouped.
            return child.getEndOffset();
        } else {
            // No params yet: insert after the first child element.
            // 
            return elem.getElement(0).getEndOffset();
        }
        
    }

    //-------------------------------------

    /**
     * Returns a reference to the last <param> or <oparam> tag under this element.
     * Returns null if none found.
     **/

    public static SGMLElement getLastParamElement(SGMLElement elem) {
        // The scan runs backwards so the first match is the last param-like child.
        for ( int i = elem.getElementCount() - 1; i>=0; i-- ) {
            SGMLElement child = (SGMLElement) elem.getElement(i);
            if ( child instanceof DynamoPageDocument.OutputParamElement ||
                 child instanceof DynamoPageDocument.ParamElement )
                return child;
        }
        return null;
    }

    //-------------------------------------
    /**
     * This is invoked, indirectly, whenever a cell changes its value.
     * We have to figure out how to translate this into an operation
     * on the source code in this document.
     **/
    
    public void tableChanged(TableModelEvent tme,
                             DynamoPageEditorFrame pef,
                             SGMLWrapperDocument.EnclosingTagSGMLTreeElement currentElement) {
        // The params are edited in the document itself; we always
        // search for the element to alter.

        if (tme.getType() != TableModelEvent.UPDATE )
            return;
        int row = tme.getFirstRow();
        // A negative row means a change without a real row, and there is nothing to edit.
        if (row < 0) return;
        int column = tme.getColumn();

        SheetModel model = (SheetModel) getModel();

        // Column -1 marks a change to the whole row or table, so only a repaint is needed and no
        // document edit.
        if ( column == -1 ) {
            // then a mass update has occurred.
            repaint();
            return;
        }

        SGMLElement element = this.getSGMLElementFromEvent(tme);

        if ( null != element ) {
            // we found the corresponding element in the document:
            Object value = model.getValueAt(row, tme.getColumn());

            // Clearing a cell removes the whole param tag from the document.
            if ( null == value ||
                 value.toString().length() == 0 ) {
                // We must delete the param here...
                // note that the last item on the list is the empty row,
                // so this isn't handled here!
                pef.deleteTextAt(DevApp.getResourceString("anchorEditorDeleteParam"),
                                 element.getStartOffset(),   
                                 element.getEndOffset());
            } else {
                if ( tme.getColumn() == 1 ) {
                    ((DynamoPageDocument.ParamElement) element).setParamValue
                        ( new DynamoValue( (String) value ) );
                }
                else
                    System.out.println("FIX - no means to modify the name column.");
            }

        } else {
            // No such element (note that we could be here
            // after a delete, when we have changed the name,
            // or because we are on the 'new param' row and
            // have just typed the value).  

            String value = (String)model.getValueAt(row, 1);
            // An empty value on a missing element follows a delete, so nothing needs to be
            // inserted.
            if (null == value ||
                value.length() == 0) {
                // a row has been subject to a delete;
                // no action is required here if so.
                return;
            }
            
            ParamDescriptor pd = model.getParamDescriptor(row);
            // A leading tab is added only for the first param, so it is indented under the tag;
            // later params follow the indent of the previous one.
            pef.insertTextAt("\n" +
                             ( null == getLastParamElement((SGMLElement)currentElement ) ?
                               "\t" : "") +
                             "<param name=\"" +
                             pd.getName() +
                             "\" value=\"" +
                             model.getValueAt(row, 1) +
                             "\">",
                             smInsertDescription,
                             getInsertionPoint((SGMLElement)currentElement ));

            // The document is reparsed so the new param element exists for later lookups by name.
            pef.reparseDocument();
        }

    }

    //-------------------------------------
    /**
     * This is the editor that contains a JTextField for the value editor.
      */
    public class ValueCellEditor extends DotButtonCellEditor {
        /**
         * The text field
         */
        JTextField mTextField;
        /**
         * Type of the value
         */
        Class mType;
        
        /**
         * Constructor
         */
        public ValueCellEditor() {
            setBorder(smTableBorder);
        }

        /**
         * Can decide the appropriate value component here.
         * @return the value component
         */
        public JComponent createValueComponent()  {
            mTextField = new DevTextField();
            mTextField.setBorder(BorderFactory.createEmptyBorder());
            mTextField.addActionListener(this);
            return mTextField;
        }
        
        // ---------------------------------
        /**
         * Get a param/variable from the picker dialog.
         */
        public void dotButtonPressed () {
            // Construct a custom param picker chooser
            
            SGMLElement parent = (SGMLElement)ParamSheet.this.getSheetModel().
                getSGMLElement().getParentElement();

            // Without a parent the picker can't determine the
            // scopes to show, so nothing is done then.
            
            if ( null != parent ) {
                // The null label keeps the picker's own title; mType comes from the row set in
                // getTableCellEditorComponent.
                DynamoValue dv = PageValueChooser.getPageValue(UIUtilities.getFrameAncestor(this),
                                               null, 
                                               ParamSheet.this.getProjectModel(),
                                               parent,
                                               mType,
                                               (String) this.getCellEditorValue());

                // A cancelled picker returns null, so the cell keeps its value.
                if (dv != null)
                    setValue(dv.toString());
            }
        }
    
        // ---------------------------------
        /**
         * Implement the set value method (from superclass).
         * @param obj The value to set.
         */
        public void setValue (Object obj) {
            mTextField.setText((null == obj) ? "" : obj.toString());
        }
        
        // ---------------------------------
        /**
         * Get the cell editor value.
         * @return The value.
         */
        public Object getCellEditorValue () {
            return mTextField.getText();
        }
        
        // ---------------------------------
        /**
         * Get a component for the cell based on editor.
         * @return The cell editor component.
         */
        public Component getTableCellEditorComponent (JTable table, Object value,
                                                      boolean isSelected, int row,
                                                      int column) {
            Component c = super.getTableCellEditorComponent(table, value,
                                                            isSelected, row,
                                                            column);
            
            // Compute the type which we should be looking for
            // from the param descriptor.
            mType = ((ParamSheetModel)table.getModel()).getParamDescriptor(row).getParamClass();
            
            return c;
        }

    }
  
    // -------------------------------------
    /**
     * Renders the cell. Will highlight Undefined properties and
     * Required parameters.
     **/
    private class ParamCellRenderer extends JLabel implements TableCellRenderer {

        public ParamCellRenderer() {
            setBorder(smTableBorder);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            setOpaque(true);
            
            setText((null == value) ? "" : value.toString());
            int err = ((ParamSheetModel)table.getModel()).getParamErrorType(row);

            String toolTipText = null;

            // Error types: 1 is an undefined param shown with a row icon, 2 is a required param
            // shown in bold; others are plain.
            switch (err) {
            case 1:
                // undefined parameter
                setIcon(((ParamSheetModel)table.getModel()).getIconForRow(row));
                setFont(FontUtilities.getDefaultFont());
                toolTipText = smUndefinedParamToolTip;
                break;
            case 2:
                // required parameter
                setFont(FontUtilities.getDefaultBoldFont());
                setIcon(null);
                toolTipText = ((ParamSheetModel)table.getModel()).
                    getParamDescriptor(row).getShortDescription();
                // The "required" marker is added to the description when there is one, or stands
                // alone otherwise.
                if ( null != toolTipText &&
                     toolTipText.length() > 0 ) {
                    toolTipText = toolTipText + "  (" + smRequired + ")";
                } else {
                    toolTipText = smRequired;
                }
                break;
            default:
                setFont( FontUtilities.getDefaultFont());
                setIcon(null);
                toolTipText = ((ParamSheetModel)table.getModel()).getParamDescriptor(row).getShortDescription();
                break;
            }
            setToolTipText(toolTipText);
            return this;
        }

        public void setToolTipText(String text) {
            // Blank tooltips are sent as null so no empty tooltip shows.
            if (text != null && text.trim().length() == 0)
                text = null;
            super.setToolTipText(text);
        }

    }

    // -------------------------------------
    /**
     * Renders the value cell, sets the font and tooltip.
     */
    private class ValueCellRenderer extends JLabel implements TableCellRenderer {

        public ValueCellRenderer() {
            setFont(FontUtilities.getDefaultFont());
            setBorder(smTableBorder);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
            setText((null == value) ? "" : value.toString());
            setToolTipText(((ParamSheetModel)table.getModel()).getParamDescriptor(row).getShortDescription());
            return this;
        }

        public void setToolTipText(String text) {
            if (text != null && text.trim().length() == 0)
                text = null;
            super.setToolTipText(text);
        }

    }

}
