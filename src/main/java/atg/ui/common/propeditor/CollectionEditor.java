package atg.ui.common.propeditor;

import atg.ui.common.CommittableEditor;
import atg.ui.common.DevApp;
import atg.ui.common.DevButton;
import atg.ui.common.UIUtilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** This is an editor pane for user editing of linear collections.
 */
public class CollectionEditor extends JPanel
    implements ActionListener, CommittableEditor
{
    public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.2/Java/atg/ui/common/propeditor/CollectionEditor.java#3 $$Change: 1174377 $";
    
    //-------------------------------------
    // Constants
    //-------------------------------------
    static final String ADD_BEFORE_TEXT = DevApp.getResourceString("arrayAddBefore");
    static final String ADD_AFTER_TEXT = DevApp.getResourceString("arrayAddAfter");
    static final String MOVE_DOWN_TEXT = DevApp.getResourceString("arrayMoveDown");
    static final String MOVE_UP_TEXT = DevApp.getResourceString("arrayMoveUp");
    static final String REMOVE_TEXT = DevApp.getResourceString("arrayRemove");

    //-------------------------------------
    // Properties
    //-------------------------------------
    /**
     * The model of the collection being edited
     */
    protected CollectionTableModel mCollectionModel;
  
    /**
     * The Title of the pane
     */
    protected JLabel mTitleLabel;
  
    /**
     * The button to add an element before the selected element
     */
    protected JButton mAddBeforeButton;
  
    /**
     * The button to add an element after the selected element
     */
    protected JButton mAddAfterButton;
  
    /**
     * The button to move the selected element down one position
     */
    protected JButton mMoveDownButton;
  
    /**
     * The button to move the selected element up one position
     */
    protected JButton mMoveUpButton;
  
    /**
     * The button to remove the selected element
     */
    protected JButton mRemoveButton;
     
    /**
     * The table to display the collection elements
     */
    protected CollectionTable mCollectionTable;

       
    //-------------------------------------
    // Constructors
    //-------------------------------------
    public CollectionEditor (CollectionTableModel pModel) {
        this(new DynamicBeanTableConfiguration(), pModel);
    }
    
    /**
     * Builds the table before the panel, because createCollectionEditor puts that table in a
     * scroll pane, and updateButtonStatus needs the buttons that method creates.
     */
    public CollectionEditor (PropertyTableConfiguration pTableConfig, CollectionTableModel pModel) {
        mCollectionModel = pModel;
        mCollectionTable = new CollectionTable(pTableConfig, mCollectionModel);
        createCollectionEditor();
        updateButtonStatus();
                
        // Every selection change re-runs updateButtonStatus, so the move and remove buttons always
        // match the current row.
        mCollectionTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    updateButtonStatus();
                }
            }
        );

        // Rows added, removed or moved by the buttons change the row count without touching the
        // selection, so model events must refresh the buttons too.
        mCollectionModel.addTableModelListener(
            new TableModelListener(){
                public void tableChanged(TableModelEvent e) {
                    updateButtonStatus();
                }
            }
        );
    }

    /**
     * Initializes the collection editor pane.
     */
    public void createCollectionEditor(){
        // Collection table panel
        setLayout(new BorderLayout(5,5));
        setBorder(UIUtilities.createGeneralPaneBorder());
        // create and insert scroll pane for table
        JScrollPane scrollPane = new JScrollPane(mCollectionTable);
        // Gives the empty area below the last row the table's own background, so it does not show
        // as a separate band.
        scrollPane.getViewport().setBackground(mCollectionTable.getBackground());

        add(scrollPane, BorderLayout.CENTER);
    
		// Side column for component buttons
		JPanel outersidePanel = new JPanel(new BorderLayout(5,5));

		JPanel sidePanel = new JPanel();
		// Zero rows means any number of rows in one column, so the five buttons stack vertically
		// with equal size.
		sidePanel.setLayout(new GridLayout(0,1,5,5));

		// Add Before button
		mAddBeforeButton = new DevButton(ADD_BEFORE_TEXT, 2);
		mAddBeforeButton.addActionListener(this);
		sidePanel.add(mAddBeforeButton);

		// AddAfter button
		mAddAfterButton = new DevButton(ADD_AFTER_TEXT, 2);
		mAddAfterButton.addActionListener(this);
		sidePanel.add(mAddAfterButton);

		// Move Up button
		mMoveUpButton = new DevButton(MOVE_UP_TEXT, 2);
		mMoveUpButton.addActionListener(this);
		sidePanel.add(mMoveUpButton);

		// Move Down button
		mMoveDownButton = new DevButton(MOVE_DOWN_TEXT, 2);
		mMoveDownButton.addActionListener(this);
		sidePanel.add(mMoveDownButton);

		// Remove button
		mRemoveButton = new DevButton(REMOVE_TEXT, 2);
		mRemoveButton.addActionListener(this);
		sidePanel.add(mRemoveButton);

		// Placing the button grid at NORTH of an outer panel keeps the buttons at their natural
		// height at the top, instead of stretching to the height of the table.
		outersidePanel.add(sidePanel, BorderLayout.NORTH);

		add(outersidePanel, BorderLayout.EAST);


    }
    
    /**
     * Update the state of the collection editor buttons to make sense given
     * the collection editor's current state.
     */
    void updateButtonStatus () {
        int sel = mCollectionTable.getSelectedRow();
        int size = mCollectionModel.getRowCount();

        // With no selection sel is -1, so move down is enabled whenever the list is not empty;
        // actionPerformed then ignores the click. For the last of 3 rows, 2 + 1 < 3 is false.
        mMoveDownButton.setEnabled(sel + 1 < size);
        // Enabled only when some row above the selected one exists, that is for sel of 1 or more.
        mMoveUpButton.setEnabled(sel - 1 >= 0);
        // Remove depends only on the list being non-empty, so it stays enabled with no selection
        // and a click then does nothing.
        mRemoveButton.setEnabled(size > 0);
    }

    /**
     * Only the model reference is replaced; the listener from the constructor stays on the old
     * model, so button state no longer follows row changes in the new one.
     */
    public void setModel (CollectionTableModel pModel) {
        mCollectionModel = pModel;
        mCollectionTable.setModel(mCollectionModel);
    }

    //-------------------------------------
    // Public Methods
    //-------------------------------------
    /** 
     * Handle user action events.
     */
    public void actionPerformed(ActionEvent e) { 
        // Commits any cell still being edited before the rows shift, so a typed value goes to its
        // own row and not to whatever index it holds after the change.
        mCollectionTable.stopEditing();
        int sel = mCollectionTable.getSelectedRow();

        if (e.getSource() == mAddBeforeButton) {
            if (sel >= 0) {
                // add a new row before sel
                mCollectionTable.addElement(sel); 
            } else {
                // add a new row at the beginning
                mCollectionTable.addElement(0);
            }
        } else if (e.getSource() == mAddAfterButton) {
            // With nothing selected a new element goes at index getRowCount(), the end of the
            // list, which is a valid insert position.
            if (sel >= 0) {
                // add a new row after sel
                mCollectionTable.addElement(sel + 1); 
            } else {
                // add a new row at the end
                mCollectionTable.addElement(mCollectionModel.getRowCount());
            }
        } else if (e.getSource() == mMoveDownButton) {
            // Only the selection check guards the move; the button state is what keeps sel below
            // the last row.
            if (sel >= 0) {
                // move the selected row down one position
                mCollectionTable.moveElementDown(sel); 
            }
        } else if (e.getSource() == mMoveUpButton) {
            // Only the selection check guards the move; the button state is what keeps sel above
            // 0.
            if (sel >= 0) {
                // move the selected row up one position
                mCollectionTable.moveElementUp(sel); 
            }
        } else if (e.getSource() == mRemoveButton) {
            if (sel >= 0) {
                // remove the selected row
                mCollectionTable.removeElement(sel);
            }
        } 
    }

    /**
     * Returns the model's list itself, which holds every edit already applied through the table.
     */
    public Collection getContents () {
        return mCollectionTable.getContents();
    }

    public void stopEditing () {
        mCollectionTable.stopEditing();
    }
    
}
