package atg.ui.document.sgmleditor;

import atg.droplet.ParamDescriptor;
import atg.ui.common.DevApp;
import atg.ui.common.DevLabel;
import atg.ui.common.event.ParamSelectEvent;
import atg.ui.common.event.ParamSelectListener;
import atg.ui.common.model.ProjectModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.BeanDescriptor;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Table editor for page element parameters.
 *
 */
public class DropletEditor extends ElementEditorImpl implements ParamSelectListener {
    //----------------------------------------------------------------------------
    // INSTANCE VARIABLES
    //----------------------------------------------------------------------------
    
    /** Input parameter table. */
    private ParamSheet          mParamTable;
    
    /** Output parameter table. */
    private OParamSheet         mOparamTable;
    
    /** Scroll pane for the above. */
    private JScrollPane         mParamScroller;
    
    /** Scroll pane for the above. */
    private JScrollPane         mOparamScroller;
    
    /** Split pane for the above. */
    private JSplitPane          mSplitPane;
    
    /** Page name labels. */
    protected JLabel            mIconLabel, mNameLabel, mPathLabel;
    
    /** Whether the output parameter table is shown. */
    private boolean             mOParamTableVisible;
    
    /** Split pane position */
    private int                 mSplitPanePosition = -1;
    
    /** The JTextArea used to hold the help text for each selected parameter. */
    private JTextArea       mStatusText;
    
    /** Droplet's Bean Descriptor. */
    private BeanDescriptor      mBeanDescriptor;
    
    //----------------------------------------------------------------------------
    // STATIC VARIABLES
    //----------------------------------------------------------------------------
    
    /** Editor title. */
    public static final String smTitle = DevApp.getResourceString("dropletEditorTitle");
    
    /** Undo text. */
    public static final String smUndoText = DevApp.getResourceString("dropletEditorUndoText");
    
    /** Class version. */
    public static final String CLASS_VERSION = 
        "$Id: //product/DAS/version/11.2/Java/atg/ui/document/sgmleditor/DropletEditor.java#3 $$Change: 1174377 $";
    
    //----------------------------------------------------------------------------
    // METHODS
    //----------------------------------------------------------------------------

    public void paramSelect(ParamSelectEvent pEvent) {

        ParamDescriptor paramDesc = getDropletElement().getParamDescriptor(pEvent.getName());
        if(paramDesc != null) {
            if(paramDesc.getShortDescription() != null) {
                mStatusText.setText(paramDesc.getShortDescription());
            }
        }
    }  
    
    //----------------------------------------------------------------------------
    /**
     * Called when the frame is closing.
     */
    public void frameClosing() {
    }
      
    //----------------------------------------------------------------------------
    /**
     * Returns the droplet element being edited.
     *
     * @return The droplet element being edited.
     */
    public DynamoPageDocument.DropletElement getDropletElement() {
        // Fails with ClassCastException when the current element is not a droplet element. A null
        // element is returned as null.
        return (DynamoPageDocument.DropletElement)mElement;
    }
    
    //----------------------------------------------------------------------------
    /**
     * Initialize. Clears out the table model and then repopulates it with the
     * data from the associated element.
     *
     * @param projectModel Project model.
     * @param elem Target element (being edited).
     * @param documentChanged flag to indicate whether or not the document has changed.
     */
    public void setElement(ProjectModel projectModel, SGMLElement elem, 
                           boolean documentChanged) {
        // If we happen to get called on a param or oparam child, set 
        // the root element instead.
        if (elem instanceof DynamoPageDocument.ParamElement ||
            elem instanceof DynamoPageDocument.OutputParamElement ||
            elem instanceof DynamoPageDocument.D3BeanImport) {
                // Only one level up: a param, oparam or import tag shows the tables of its
                // enclosing element.
                elem = (SGMLElement)elem.getParentElement();
        }
        
        // Compares references, not contents.
        boolean elementChanged = getElement() != elem;
        if (elementChanged || documentChanged) {
            super.setElement(projectModel, elem, documentChanged);
            
            // Tables are built on the first call that passes a new element or a changed document.
            // The first call must do one of these, because the code below uses the tables
            // unconditionally.
            if (null == mParamTable) {
                initialize(projectModel);
            }
        }

        // Load the table
        SheetModel paramModel = (SheetModel)mParamTable.getModel();
        SheetModel oparamModel = (SheetModel)mOparamTable.getModel();
        // Both tables are cleared and reloaded on every call, even when neither the element nor
        // the document changed.
        paramModel.clear();
        oparamModel.clear();
        
        // A document-only change keeps the element already held by the models.
        if (elementChanged) {
            paramModel.setSGMLElement(elem);
            oparamModel.setSGMLElement(elem);
        }

        DynamoPageDocument.DropletElement de = getDropletElement();
        if (null != de) {
            BeanDescriptor bd = de.getBeanDescriptor();
            paramModel.loadParamDescriptors(bd, false);
            oparamModel.loadParamDescriptors(bd, false);
            paramModel.loadParamDescriptors(de.getScopeParameters(), true);
        }
        // Calling-page parameters and loadState run whether or not a droplet element is present.
        // With no droplet element, only these fill the input table.
        paramModel.loadParamsFromCallingPage();
        paramModel.loadState();
        oparamModel.loadState();
        
        // Must follow the loading above, since the layout depends on the output table's row count.
        setEditorContent();
    }
    
    /**
     * Builds the parameter tables and lays out the editor.
     */
    private void initialize(ProjectModel projectModel) {
        // Create the paramValueList table
        ParamSheetModel paramModel = new ParamSheetModel();
        paramModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent tme) {
                // mParamTable is assigned further down, so this listener relies on no event
                // arriving before that.
                mParamTable.tableChanged(tme, getPageEditorFrame(), getDropletElement());
            }
        });
        
        OParamSheetModel oparamModel = new OParamSheetModel();
        oparamModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent tme) {
                oparamTableChanged(tme);
            }
        });
        
        mParamTable = new ParamSheet(projectModel, paramModel, getPageEditorFrame());
        mParamTable.setBorder(new EmptyBorder(0, 0, 0, 0));
        mParamTable.addParamSelectListener(this);
        mParamScroller = new JScrollPane(mParamTable);
        
        mOparamTable = new OParamSheet(projectModel, oparamModel);
        mOparamTable.setBorder(new EmptyBorder(0, 0, 0, 0));
        mOparamScroller = new JScrollPane(mOparamTable);
        
        mSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, mParamScroller, mOparamScroller);
        mSplitPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        
        setLayout(new BorderLayout());
        add(mSplitPane, BorderLayout.CENTER);
        
        JLabel label = new DevLabel(smTitle);
        add(label, BorderLayout.NORTH);
        
        mStatusText = new JTextArea();
        mStatusText.setEditable(false);
        mStatusText.setLineWrap(true);
        mStatusText.setWrapStyleWord(true);
        add(mStatusText, BorderLayout.SOUTH);
        
        // Taken from this editor's size at the moment initialize runs, and used as the preferred
        // viewport size of both tables.
        Dimension size = getSize();
        Dimension minSize = new Dimension();
        mParamTable.setMinimumSize(minSize);
        mParamTable.setPreferredScrollableViewportSize(size);
        mOparamTable.setMinimumSize(minSize);
        mOparamTable.setPreferredScrollableViewportSize(size);
    }
    
    //----------------------------------------------------------------------------
    /**
     * Fixup the editor pane contents.
     */
    private void setEditorContent() {
        SheetModel oparamModel = (SheetModel)mOparamTable.getModel();
        // The split pane is shown only when there are output rows. Otherwise the input scroller
        // alone fills the center.
        if (oparamModel.getRowCount() > 0) {
            if (!mOParamTableVisible) {
                remove(mParamScroller);
                mSplitPane.setTopComponent(mParamScroller);
                add(mSplitPane, BorderLayout.CENTER);
                mOParamTableVisible = true;
            }
        }
        else {
            if (mOParamTableVisible) {
                // Saved before the split pane is removed, so the divider returns to the same place
                // when output rows come back.
                mSplitPanePosition = mSplitPane.getDividerLocation();
                remove(mSplitPane);
                mSplitPane.remove(mParamScroller);
                add(mParamScroller, BorderLayout.CENTER);
                mOParamTableVisible = false;
            }
        }

        // Reset the slider position. I need to use the invokeLater here to make
        // sure it hits the queue after the normal order of operations.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                // -1 means no position has been saved yet, so the divider starts halfway.
                if (-1 == mSplitPanePosition)
                    mSplitPane.setDividerLocation(0.5);
                else
                    mSplitPane.setDividerLocation(mSplitPanePosition);
            }
        });
    }
    
    //----------------------------------------------------------------------------
    /**
     * Gets the oparam element for a given output param.
     *
     * @param elem Root element to search within (typically a droplet).
     * @param pOparamName Name of oparam being searched.
     * @return The output element, or null if none was found.
     */
    public static DynamoPageDocument.OutputParamElement getOParamElementByName(SGMLElement elem, String pOparamName) {
        // Only direct children are searched, from last to first, so with duplicate names the last
        // matching oparam is returned. Names are compared with case-sensitive equals, and children
        // without a name are skipped.
        for (int i = elem.getElementCount() - 1; i >= 0; i--) {
            SGMLElement child = (SGMLElement)elem.getElement(i);
            if (child instanceof DynamoPageDocument.OutputParamElement) {
                DynamoPageDocument.OutputParamElement ope = (DynamoPageDocument.OutputParamElement)child;
                String name = (String)DynamoPageDocument.getImmediateAttribute(ope.getAttributes(), "name");
                if (null != name && name.equals(pOparamName))
                    return ope;
            }
        }
        return null;
    }
    
    //----------------------------------------------------------------------------
    /**
     * Handle oparam entry changes.
     *
     * @param tme Associated table model event.
     */
    private void oparamTableChanged(TableModelEvent tme) {
        // Only updates of a real row are handled. A column of -1 means the whole row changed,
        // which needs only a repaint.
        if (tme.getType() == TableModelEvent.UPDATE && tme.getFirstRow() >= 0) {
            int row = tme.getFirstRow();
            OParamSheetModel model = (OParamSheetModel)mOparamTable.getModel();
            if (tme.getColumn() == -1) {
                mOparamTable.repaint();
            }
            else {
                DynamoPageEditorFrame pef = getPageEditorFrame();
                // Column 1 holds the Boolean check flag and column 0 the oparam name. An unchecked
                // row is marked checked and a new oparam is inserted.
                if (!((Boolean)model.getValueAt(row, 1)).booleanValue()) {
                    model.setValue(row, new Boolean(true));
                    
                    DynamoPageDocument.DropletElement elem = getDropletElement();
                    int insertPos = ParamSheet.getInsertionPoint(elem);
                    
                    // Did I just add the first parameter or oparam???
                    boolean enclosingTagIsEmpty = null == ParamSheet.getLastParamElement(elem);
                    // Example: oparam "output" as the droplet's first child gives "\t\n\t<oparam
                    // name=\"output\">\n\t\t\0\n\t</oparam>". When the droplet already has params,
                    // it gives "\n<oparam name=\"output\">\n\t\0\n</oparam>".
                    String addIndent = enclosingTagIsEmpty ? "\t" : "";
                    String oparamName = (String)model.getValueAt(row, 0);
                    String oparam = "\n" +
                                    addIndent + "<oparam name=\"" + oparamName + "\">\n\t" +
                                    addIndent + "\0\n" +
                                    addIndent + "</oparam>";
                    if (enclosingTagIsEmpty)
                        oparam = "\t" + oparam;
                    pef.insertTextAt(oparam, smUndoText, insertPos);
                }
                else {
                    // Already checked. Do we have this oparam? If so place the cursor within it.
                    String name = (String)model.getValueAt(row, 0);
                    DynamoPageDocument.OutputParamElement ope = getOParamElementByName(getDropletElement(), name);
                    if (null != ope) {
                        try {
                            // Assumes the body is the oparam's second child. A null child leaves
                            // the caret unchanged.
                            Element child = ope.getElement(1);
                            if (null != child) {
                                JTextComponent editor = getPageEditorFrame().getTextEditor();
                                int cursorPos = child.getStartOffset(), cursorOffset = 0;
                                // We inserted the empty params above with a TAB.
                                String text = editor.getText(child.getStartOffset(), child.getEndOffset() - child.getStartOffset());
                                if (null != text) {
                                    // The caret goes after the leading whitespace. Example: body
                                    // "\n\t\tfoo" gives offset 3. A body made only of whitespace
                                    // and longer than 2 characters gets half its length instead,
                                    // so 6 blanks give 3, placing the caret mid-body.
                                    for (int i = 0; i < text.length() && Character.isWhitespace(text.charAt(i)); i++)
                                        cursorOffset++;
                                    
                                    if (cursorOffset > 2 && text.length() == cursorOffset)
                                        cursorOffset/=2;
                                }
                                editor.setCaretPosition(cursorPos + cursorOffset);
                            }
                        }
                        catch (Exception e) { }
                    }
                }
                // Queued so focus moves to the text editor after the table finishes handling this
                // event.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        getPageEditorFrame().setFocusOnEditor();
                    }
                });
            }
        }
    }
}
